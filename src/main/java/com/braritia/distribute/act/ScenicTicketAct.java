/*
 * Shows one supplier's ticket products in a paging list and opens a product's details when a row
 * is tapped. The rows come from the shared Suppliers detail list, which may already hold a first
 * page when the screen opens. init() uses the size of that list to decide whether paging is still
 * needed. Scrolling to the bottom of the FooterListView calls onPaging, which advances page and
 * calls queryScenic. That callback appends to the shared list, refreshes the adapter, and sends
 * message 69 to hide the footer once a short page arrives. A result of 90 from the detail screen
 * is passed back up and closes this screen.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.ScenicTicketAdatper;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.ResultMessage;
import com.braritia.distribute.bean.Supplier;
import com.braritia.distribute.bean.SupplierDetail;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.view.CustomToast;
import com.braritia.distribute.view.FooterListView;

import java.util.List;

public class ScenicTicketAct extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView scenic_ticket_tv_supperName;

	private Supplier supplier;

	private FooterListView ScenicTicket_lv;
	private ScenicTicketAdatper scenicTicketAdatper;
	/**
	 * Number of items already requested beyond the first page, stepped by PAGE_LIMIT; queryScenic
	 * turns it into a 1-based page number.
	 */
	private int page = 0;// 分页偏移量
	/**
	 * Measured height of the footer view; a bottom padding of minus this value collapses the
	 * footer once no more pages exist.
	 */
	private int headContentHeight = 0;
	/**
	 * Used both as the request code for the detail screen and as the result code that makes
	 * onActivityResult close this screen as well.
	 */
	private int forResult = 90;

	/**
	 * Cleared once a page shorter than PAGE_LIMIT is seen and never set again, so from then on
	 * onPaging does nothing.
	 */
	private boolean isPaging_price = true;// 滑动加价
	private View loadMoreView_price = null;// 加载更多加价view

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				CustomToast.showToast(ScenicTicketAct.this, "加载失败，请重试！");
				break;
			case 2:
				CustomToast.showToast(ScenicTicketAct.this, "服务器忙，请稍候再试！");
				break;
			case 4:
				CustomToast.showToast(ScenicTicketAct.this, "景区与旅行社没有授权协议或被景区加入黑名单");
				break;
			case 1:
				ResultMessage msgBody = (ResultMessage) msg.obj;
				// Only the success code is handled, and only by logging the body; any other code
				// falls through with no effect.
				switch (msgBody.getResponse_code()) {
				case Constant.ISSUCCESS:
					if (msgBody.getResponse_body() != null) {
						Log.d("demo", msgBody.getResponse_body().toString());
					}
					break;
				}
				break;
			case 69:// 取消加价加载
				// Sent from queryScenic's callback when fewer than PAGE_LIMIT items come back: the
				// negative padding hides the footer and the flag stops further requests.
				loadMoreView_price.setPadding(0, 0, 0, headContentHeight * -1);
				isPaging_price = false;
				break;
			case 110:
				CustomToast.showToast(ScenicTicketAct.this, "请检查您的网络连接！");
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_ticket_act);
		supplier = (Supplier) getIntent().getSerializableExtra("currentSupplier");
		init();
		setLinstener();
	}

	private void setLinstener() {
		// 列表适配器
		ScenicTicket_lv.setOnAdapterListener(new FooterListView.OnAdapterListener() {
			@Override
			public BaseAdapter onAdapter() {
				return scenicTicketAdatper;
			}
		});
		// 滑到底执行事件（自动翻页执行）
		ScenicTicket_lv.setonPagingListener(new FooterListView.OnPagingListener() {
			@Override
			public void onPaging() {
				if (isPaging_price) {
					// Example with PAGE_LIMIT at 20: the first scroll to the bottom moves page
					// from 0 to 20, so queryScenic asks for start_num 20/20+1 = 2.
					page += Constant.PAGE_LIMIT; // 再加20条
					queryScenic();
				}
			}
		});
	}

	/**
	 * 查询景区列表
	 */
	private void queryScenic() {
		// page是已加载的条数，每页20条
		post(Constant.QUERY_PRODUCT, null, false, true, new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject response) {
				List<SupplierDetail> details = JSON.parseArray(response.getJSONArray("responseBody").toString(),
						SupplierDetail.class);
				// Appends to the shared static list instead of replacing it, so earlier pages stay
				// and their positions remain valid for onItemClick.
				Suppliers.getSupplierDetailList().addAll(details);
				scenicTicketAdatper.notifyDataSetChanged();
				// A short or empty page means no more items: for example, 7 items against a limit
				// of 20 switches paging off.
				if (details.size() < Constant.PAGE_LIMIT) {
					handler.sendEmptyMessage(69);// 没有更多了
				}
				return true;
			}

			@Override
			public boolean onFail(JSONObject response) {
				return false;
			}
		}, "aid", Constant.aid, "oid", Constant.oid, "sid", supplier.getSupplierId(), "rid", Constant.oid,
				"start_num", page / Constant.PAGE_LIMIT + 1);
	}

	private void init() {
		scenic_ticket_tv_supperName = (TextView) this.findViewById(R.id.scenic_ticket_tv_suppername);
		ScenicTicket_lv = (FooterListView) this.findViewById(R.id.scenic_ticket_lv);
		initListViewFooter();
		scenicTicketAdatper = new ScenicTicketAdatper(this);
		ScenicTicket_lv.setAdapter(scenicTicketAdatper);
		ScenicTicket_lv.setOnItemClickListener(this);
		// supplier is null when the intent lacks the extra; only the name header is skipped in
		// that case.
		if (supplier != null) {
			// The length of the level string becomes the number before "A", so a level of "AAAA"
			// shows as "Name(4A)".
			scenic_ticket_tv_supperName.setText(new StringBuffer().append(supplier.getSupplierName()).append("(")
					.append(supplier.getSupplierLevel().length()).append("A)"));
		}
		findViewById(R.id.scenic_ticket_tv_back).setOnClickListener(this);
		// If the shared list was filled before this screen opened and holds less than a full page,
		// paging is switched off at once, in the same way message 69 does it.
		if (Suppliers.getSupplierDetailList().size() > 0) {
			if (Suppliers.getSupplierDetailList().size() < Constant.PAGE_LIMIT) {
				loadMoreView_price.setPadding(0, 0, 0, headContentHeight * -1);
				isPaging_price = false;
			}
			scenicTicketAdatper.notifyDataSetChanged();
		}
	}

	/**
	 * 加载更多页
	 * */
	private void initListViewFooter() {
		loadMoreView_price = getLayoutInflater().inflate(R.layout.loadmoreview, null);
		// The footer isn't laid out yet, so it is measured by hand to learn its height before it
		// is added.
		measureView(loadMoreView_price);
		headContentHeight = loadMoreView_price.getMeasuredHeight();
		// Passing false makes the footer unselectable, so only real rows reach onItemClick.
		ScenicTicket_lv.addFooterView(loadMoreView_price, null, false);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Log.d("demo", position + "----arg2");
		Intent intent = new Intent(this, TicketDetailsAct.class);
		Bundle bundle = new Bundle();
		// position indexes the shared list directly; no header view is added, so list rows and
		// list entries line up.
		bundle.putString("pid", Suppliers.getSupplierDetailList().get(position).getProductId());
		bundle.putSerializable("supplier", supplier);
		intent.putExtras(bundle);
		startActivityForResult(intent, forResult);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scenic_ticket_tv_back:
			finish();
			break;
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so the width depends only on the layout
		// params.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; wrap or match heights are measured
		// unconstrained so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must equal 90; the same result is then set here, so finishing continues up to
		// this screen's caller.
		if (requestCode == forResult && resultCode == forResult) {
			setResult(forResult);
			finish();
		}
	}
}
