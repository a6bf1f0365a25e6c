package com.tianshicoffeeom.app.imgscroll;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the pager adapter of an outside UI library that no registry serves: a support
 * PagerAdapter over a list of views that repeats them without end (position % size), so a pager
 * can start far from 0 and slide both ways. Only the member the app calls.
 */
public class MyPagerAdapter extends PagerAdapter {
	final List<View> views;
	/** the position each view is showing at now */
	private final int[] shownAt;

	public MyPagerAdapter(List<View> views) {
		this.views = views;
		shownAt = new int[views.size()];
	}

	@Override
	public int getCount() {
		return views.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int i = position % views.size();
		View view = views.get(i);
		// after a long jump a view may still sit at its old position
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		shownAt[i] = position;
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// only if the view has not been taken for another position since
		if (shownAt[position % views.size()] == position) {
			container.removeView((View) object);
		}
	}
}
