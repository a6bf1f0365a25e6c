/*
 * A ListView with pull-to-refresh and load-more. Dragging down at the top grows a header view's
 * height, and releasing it past a 60 dp threshold calls onRefresh. The footer loads more when it
 * is clicked, or when scrolling stops with the footer as the last visible row. The refreshing and
 * loading flags block repeat calls until the caller ends them with stopRefresh and stopLoadMore.
 * The header goes in at construction and the footer on the first setAdapter call, so getAdapter
 * returns the adapter wrapped with both.
 */
package com.braritia.distribute.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braritia.distribute.R;

/**
 * 下拉刷新、上拉（或点底部）加载更多的列表。头部是刷新提示，底部是"查看更多"。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/** 手指移动距离与头部拉开高度的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * -1 means no gesture is in progress; it is reset on any action other than down or move.
	 */
	private float lastY = -1;
	private IXListViewListener listener;

	/**
	 * The height of this view is the visible pull distance that getVisibleHeight and
	 * setVisibleHeight read and write.
	 */
	private View headerContent;
	private TextView headerHint, headerTime;
	/** 头部拉开超过这个高度，松手即刷新 */
	private int refreshHeight;
	private boolean enablePullRefresh = true, refreshing;

	private View footerView, footerContent;
	private TextView footerHint;
	/**
	 * footerAdded makes sure the footer is added only once.
	 */
	private boolean enablePullLoad, loading, footerAdded;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.vw_xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// At density 2 the threshold is 120 px.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header starts collapsed. addHeaderView's false keeps it from being selected or
		// clicked as a row.
		setVisibleHeight(0);
		addHeaderView(header, null, false);

		footerView = inflater.inflate(R.layout.vw_xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		// Clicking the footer goes through the same checks as loading on scroll.
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer content stays hidden, and loading stays off, until the caller enables it.
		setPullLoadEnable(false);
		// The list registers itself; a caller's own setOnScrollListener would replace it and stop
		// loading on scroll.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		// 底部只加一次，放在数据行之后
		if (!footerAdded) {
			addFooterView(footerView, null, false);
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * After onRefresh the caller must call this: until then refreshing blocks new pulls and holds
	 * the header open at refreshHeight.
	 */
	public void stopRefresh() {
		refreshing = false;
		headerHint.setText("下拉刷新");
		setVisibleHeight(0);
	}

	/**
	 * Until this is called, loading makes startLoadMore ignore every further trigger.
	 */
	public void stopLoadMore() {
		loading = false;
		footerHint.setText("查看更多");
	}

	private int getVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	/**
	 * Negative heights are clamped to 0 so pushing up past closed leaves the header shut. The cast
	 * requires the header content's layout params to be LinearLayout.LayoutParams.
	 */
	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	/**
	 * Calls onLoadMore only when loading is enabled, no load is running and a listener is set.
	 */
	private void startLoadMore() {
		if (enablePullLoad && !loading && listener != null) {
			loading = true;
			footerHint.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is in raw screen pixels since the last move event.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header only grows while the list shows its top. It moves when it is already
			// open, which lets an upward move close it, or when the finger moves down.
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// Finger travel is divided by 1.8: a 90 px move opens the header by 50 px, so
				// reaching 120 px takes about 216 px of travel.
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				headerHint.setText(getVisibleHeight() > refreshHeight ? "松开刷新数据" : "下拉刷新");
				// Keeping the selection at 0 pins the list to its top while the header grows.
				setSelection(0);
			}
			break;
		// Up, cancel and every other action end the gesture.
		default:
			lastY = -1;
			// A release past the threshold starts a refresh, and the header settles at exactly
			// refreshHeight while it runs.
			if (enablePullRefresh && !refreshing && getVisibleHeight() > refreshHeight) {
				refreshing = true;
				headerHint.setText("正在加载...");
				setVisibleHeight(refreshHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				// A release short of the threshold collapses the header; while a refresh runs the
				// header stays open.
				setVisibleHeight(0);
			}
			break;
		}
		// Every event still reaches ListView, so scrolling and row clicks keep working during a
		// pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
