/*
 * Base for paged lists. Subclasses render rows from mDataList. Callers replace the list on
 * refresh, append later pages, record the server's total and flag whether a page load is in
 * progress.
 */
package com.braritia.distribute.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 分页列表的适配器基类：mDataList是已加载的行，total是服务器上的总数
 */
public abstract class ListAdapter<T> extends BaseAdapter {
	/**
	 * Runs createList during construction, before any subclass field is set.
	 */
	protected List<T> mDataList = createList();
	private int total;
	private boolean adding;

	/** 空的数据列表 */
	protected abstract List<T> createList();

	/** 刷新：给的列表就是行（改动它之后要notifyDataSetChanged） */
	public void setList(List<T> list) {
		// Keeps the caller's list itself, not a copy.
		mDataList = list;
		adding = false;
	}

	/** 加载更多：把下一页接在后面 */
	public void addList(List<T> list) {
		mDataList.addAll(list);
		adding = false;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean hasMore() {
		// E.g. 20 rows loaded with a total of 45 means more remain; total stays 0 until setTotal
		// is called, so this returns false before then.
		return mDataList.size() < total;
	}

	/** 是否正在加载下一页 */
	public boolean IsAdding() {
		return adding;
	}

	public void setAdding(boolean adding) {
		this.adding = adding;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
