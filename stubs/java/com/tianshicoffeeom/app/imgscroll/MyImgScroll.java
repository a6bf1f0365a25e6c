package com.tianshicoffeeom.app.imgscroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for the image-scroll view of an outside UI library that no registry serves: a plain
 * support ViewPager that also tells which of its views is showing. Only the member the app calls.
 */
public class MyImgScroll extends ViewPager {

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The index (from 0) of the view showing, among the adapter's views. */
	public int getCurIndex() {
		MyPagerAdapter adapter = (MyPagerAdapter) getAdapter();
		return adapter == null ? 0 : getCurrentItem() % adapter.views.size();
	}
}
