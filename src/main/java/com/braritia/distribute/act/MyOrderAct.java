/*
 * Lists the reseller's ticket orders for one state code at a time. The filter state, page number,
 * date range and supplier name are kept in fields. The drop-down popup, the search screen's
 * result, the refresh button and onResume each reset some of these fields and call queryResquest,
 * whose callback replaces both the adapter's list and the shared Orders list. Tapping a row opens
 * PayActivity for unpaid orders (state "0") and OrderTicketInfoAct for all others, so row indexes
 * always refer to the most recently loaded list.
 */
package com.braritia.distribute.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.TicketOrderAdapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Orders;
import com.braritia.distribute.bean.Ticket;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.utils.DPSUtil;
import com.braritia.distribute.widget.XListView;

import java.util.List;

public class MyOrderAct extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	private TextView myorder_tv_checkorder;
	private Button myorder_tv_refersh;
	private Button myorder_tv_search;
	private XListView mListView;

	private String source;

	private TicketOrderAdapter ticketOrderAdapter;

	private Message message;
	/**
	 * Order state code sent as orderState. The popup sets it to "3", "1", "0", "-1" or "9", and
	 * the search screen may also return "8".
	 */
	private String state = "99";
	/**
	 * Page number sent to the server; every path that changes the filter resets it to 1.
	 */
	private int start_num = 1;

	//请求码
	private final int MYORDER_state = 1;
	private final int forSearch = 20;

	private String startTime;
	private String endTime;
	private String supplerName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_act);
		// onResume calls source.equals, so the launching Intent must carry a "source" string.
		source = getIntent().getExtras().getString("source");
		
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("demo", "MYORDERFLAG-->" + Constant.MYORDERFLAG);
		// If either the global MYORDERFLAG or this screen's source is "buy", the screen switches
		// to issued orders with cleared filters. Picking a filter in the popup or returning from
		// search sets source to "" and the flag to "order", so later resumes keep the chosen
		// filter.
		if (Constant.MYORDERFLAG.equals("buy") || source.equals("buy")) {
			state = "1";
			start_num = 1;
			/** 开始时间 */
			startTime = "";
			/** 结束时间 */
			endTime = "";

			/** 供应商名称 */
			supplerName = "";
			myorder_tv_checkorder.setText("已出票订单");
			queryResquest(state, start_num, startTime, endTime, supplerName);
		}
		// Redraws the list on every resume, even when no query was sent.
		if (ticketOrderAdapter != null) ticketOrderAdapter.notifyDataSetChanged();
	}

	private void init() {
		myorder_tv_checkorder = (TextView) findViewById(R.id.myorder_tv_checkorder);
		myorder_tv_refersh = (Button) findViewById(R.id.myorder_tv_refersh);
		myorder_tv_search = (Button) findViewById(R.id.myorder_tv_search);
		// ListView展示
		ticketOrderAdapter = new TicketOrderAdapter(this);
		mListView = (XListView) findViewById(R.id.myorder_lv_orderlist);

		// Both pull gestures start disabled, and nothing in this class turns them back on.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setDivider(null);
		mListView.setAdapter(ticketOrderAdapter);

		myorder_tv_checkorder.setOnClickListener(this);
		myorder_tv_refersh.setOnClickListener(this);
		myorder_tv_search.setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				// Row positions count the XListView header rows, so the header count is subtracted
				// to get the adapter index; with one header, position 1 becomes item 0.
				final int index = postion - mListView.getHeaderViewsCount();
				Intent intent = null;
				if (state.equals("0")) {
					// Only the row index and flag 3 are passed, not the order itself; the loaded
					// list is what queryResquest stores in Orders.
					intent = new Intent(MyOrderAct.this, PayActivity.class);
					intent.putExtra("index", index);

					intent.putExtra("flag", 3);
					startActivity(intent);
				} else {
					// 订单详情
					intent = new Intent(MyOrderAct.this, OrderTicketInfoAct.class);

					intent.putExtra("TicketId", ((Ticket) ticketOrderAdapter.getItem(index)).getTicketId());
					intent.putExtra("flag", state);
					startActivity(intent);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myorder_tv_checkorder:
			
			// The same label toggles the popup: a tap while it is showing dismisses it, otherwise
			// showTicketsType builds it on first use and it drops down below the label.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				showTicketsType(myorder_tv_checkorder);
				popupWindow.showAsDropDown(myorder_tv_checkorder);
			}
			break;

		case R.id.myorder_tv_search:
			startActivityForResult(new Intent(this, OrderSearchAct.class), forSearch);
			break;

		case R.id.myorder_tv_refersh:
			start_num = 1;

			queryResquest(state, start_num, startTime, endTime, supplerName);

			break;

		default:
			break;
		}

	}
	
	/**
	 * 查询订单列表
	 */
	private void queryResquest(final String state, final int start_num, String startTime, String endTime,
			String supperName) {

		post("http://test.distributor.example/mobile/reseller/queryOrdersList", "正在处理，请稍候",false,false,new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				// The requested page is copied into the field only on success, so a failed request
				// keeps the previous page number.
				MyOrderAct.this.start_num = start_num;
				i("page_Num------------" + start_num);
				// Each success replaces the whole list instead of appending to it, and the adapter
				// total is set to this page's size.
				List<Ticket> list = JSON.parseArray(response.getJSONArray("responseBody").toString(), Ticket.class);
				Orders.setOrderList(list);
				ticketOrderAdapter.setList(list);
				ticketOrderAdapter.setTotal(list.size());
				ticketOrderAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				return false;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				mListView.stopLoadMore();
				return false;
			}
		}, "aid", Constant.aid, "oid", Constant.oid, "orderState", state, "start_num", start_num, "qrCode", "", "supplierName", supperName, "productName", "", "startTime",
				startTime, "endTime", endTime);
	}
	private PopupWindow popupWindow;
	private void showTicketsType(View view) {
		if (popupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = mLayoutInflater.inflate(R.layout.tickettype_pop, null);
			// The popup matches the anchor label's width, and its height is 165 dp converted to
			// pixels for the screen density.
			popupWindow = new PopupWindow(contentView, view.getWidth(), DPSUtil.dip2px(this, 165.0F));
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			// 设置弹窗的背景
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			ListView typeListView = (ListView) contentView.findViewById(R.id.querytype_lv_type);

			final String[] typeData = { "已检票订单", "已出票订单", "未支付订单", "已取消订单", "已退票订单" };
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.tickettype_pop_item, R.id.tickettype_pop_tv_con, typeData);
			typeListView.setAdapter(arrayAdapter);
			typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					popupWindow.dismiss();

					// Labels map to state codes: 已检票订单 "3", 已出票订单 "1", 未支付订单 "0", 已取消订单 "-1",
					// 已退票订单 "9". Picking one also clears the search filters and both "buy" flags
					// before reloading page 1.
					if (typeData[position].equals("已检票订单")) {
						state = "3";
					} else if (typeData[position].equals("已出票订单")) {
						state = "1";
					} else if (typeData[position].equals("未支付订单")) {
						state = "0";
					} else if (typeData[position].equals("已取消订单")) {
						state = "-1";
					} else if (typeData[position].equals("已退票订单")) {
						state = "9";
					}
					myorder_tv_checkorder.setText(typeData[position]);

					start_num = 1;
					startTime = "";
					endTime = "";
					supplerName = "";
					source = "";
					Constant.MYORDERFLAG = "order";
					queryResquest(state, start_num, startTime, endTime, supplerName);
				}
			});
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The search screen must finish with forSearch as its result code, and it must return
		// queryType, because state.equals runs on it. Its extras then replace all filters, and the
		// label follows the returned state, including "8", which the popup does not offer.
		if (requestCode == forSearch && resultCode == forSearch) {
			startTime = intent.getStringExtra("startTime");
			endTime = intent.getStringExtra("endTime");
			supplerName = intent.getStringExtra("scenicName");
			state = intent.getStringExtra("queryType");
			start_num = 1;
			source = "";
			Constant.MYORDERFLAG = "order";

			if (state.equals("3")) {
				myorder_tv_checkorder.setText("已检票订单");
			} else if (state.equals("1")) {
				myorder_tv_checkorder.setText("已出票订单");
			} else if (state.equals("0")) {
				myorder_tv_checkorder.setText("未支付订单");
			} else if (state.equals("-1")) {
				myorder_tv_checkorder.setText("已取消订单");
			} else if (state.equals("8")) {
				myorder_tv_checkorder.setText("退票中订单");
			} else if (state.equals("9")) {
				myorder_tv_checkorder.setText("已退票订单");
			} 

			queryResquest(state, start_num, startTime, endTime, supplerName);

		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		i("IsAdding()========" + ticketOrderAdapter.IsAdding());
		// Loads only when the adapter is not already adding rows and reports that more rows exist.
		if (!ticketOrderAdapter.IsAdding() && ticketOrderAdapter.hasMore()) {
			i("start_num========" + (start_num + 1));
			queryResquest(state, start_num, startTime, endTime, supplerName);
		}
	}
}
