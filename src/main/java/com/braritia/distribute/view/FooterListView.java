/*
 * Asks for the next page when the list is scrolled to its end. The list listens to its own scroll
 * events and fetches the current adapter through OnAdapterListener on every event. It calls
 * OnPagingListener.onPaging once for each distinct adapter row count. Nothing happens until both
 * listeners are set and the adapter has rows.
 */
package com.braritia.distribute.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 滑到底部时自动翻页的列表：有数据且最后一行露出时，向分页监听要下一页（同样的行数只要一次）
 */
public class FooterListView extends ListView implements AbsListView.OnScrollListener {
	private OnAdapterListener adapterListener;
	private OnPagingListener pagingListener;
	/** 上次翻页时的行数 */
	private int pagedCount = -1;

	public FooterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list registers itself; a caller's own setOnScrollListener would replace it and turn
		// paging off.
		setOnScrollListener(this);
	}

	public void setOnAdapterListener(OnAdapterListener l) {
		adapterListener = l;
	}

	public void setonPagingListener(OnPagingListener l) {
		pagingListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The adapter is fetched on every event, so a replaced adapter is seen at once.
		BaseAdapter adapter = adapterListener == null ? null : adapterListener.onAdapter();
		if (pagingListener == null || adapter == null || adapter.getCount() == 0) {
			return;
		}
		// 滑到底部
		if (firstVisibleItem + visibleItemCount >= totalItemCount && adapter.getCount() != pagedCount) {
			// The count is recorded before calling out, so repeated scroll events at the same
			// bottom fire only once. For example, at 20 rows paging fires once, and it fires again
			// only when the adapter reaches another count such as 40. A page that adds no rows
			// leaves the count at 20 and ends paging.
			pagedCount = adapter.getCount();
			pagingListener.onPaging();
		}
	}

	public interface OnAdapterListener {
		BaseAdapter onAdapter();
	}

	public interface OnPagingListener {
		void onPaging();
	}
}
