/*
 * Base adapter that only keeps its Context for subclasses, which hold and serve their own data.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 数据由子类自己保存的适配器基类
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	protected Context mContext;

	public MyBaseAdapter(Context context) {
		this.mContext = context;
	}
}
