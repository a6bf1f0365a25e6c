/*
 * Abstract list adapter that can append one extra row after the normal items when the last-item
 * flag is set. Subclasses supply the normal count, the normal views and a load-more hook, all
 * package-private.
 */
package com.braritia.distribute.jutils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class JGBaseAdapter extends BaseAdapter {


	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (isLastItemVisibale()) {
			// A position equal to getNormalCount is the extra trailing row.
			if (position == getNormalCount()) {
				return null;
			}
		}
		return null;
	}
	abstract View getNormalView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		// Example: 10 normal items with the flag on gives 11, and index 10 is the extra row.
		return isLastItemVisibale() ? getNormalCount() + 1 : getNormalCount();
	}

	abstract int getNormalCount();

	/**
	 * 滑动到最后条目的时候是否加载更多
	 * @return
	 */
	public boolean isLastItemVisibale() {
		return lastItemVisibale;
	}

	public void setIslastItemVisibale(boolean lastItemVisibale) {
		this.lastItemVisibale = lastItemVisibale;
	}

	/**
	 * Defaults to false, so there is no extra row until setIslastItemVisibale(true) is called.
	 */
	private boolean lastItemVisibale;

	abstract void LoadMore(int position);
}
