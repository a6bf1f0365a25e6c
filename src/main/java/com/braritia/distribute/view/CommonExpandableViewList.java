/*
 * Holds a shared, mutable static list whose size CommonExpandableView reads when it sets its click
 * listener.
 */
package com.braritia.distribute.view;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理可多个伸缩控件列表
 * 
 */
public class CommonExpandableViewList {
	public static List<CommonExpandableView> commonExpandableViews = new ArrayList<CommonExpandableView>();

}
