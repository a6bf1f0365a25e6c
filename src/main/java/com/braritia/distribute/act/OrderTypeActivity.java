/*
 * Lists orders that match the intent's time range, status, and scenic name or order number,
 * loading them one page at a time. Each query runs on a worker thread that posts synchronously,
 * merges the page into the shared static Orders list and then signals the Handler. On the main
 * thread the Handler builds a fresh SearchOrderAdapter and sets it on the list. The footer list's
 * paging callback raises start_num and queries again, until a short page clears isPaging_price.
 */
package com.braritia.distribute.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.SearchOrderAdapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Orders;
import com.braritia.distribute.bean.Ticket;
import com.braritia.distribute.view.FooterListView;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeActivity extends BaseActivity {
	
	private FooterListView OrderType_lv_orderlist; //展示列表list
	
	private String startTime; //开始时间得到已出票列表
	
	private String endTime; //结束时间得到已出票列表
	
	private String state;//订单状态
	
	private SearchOrderAdapter searchOrderAdapter;
	
	private String senicName;//景点或者订单号
	
	/**
	 * ListView所有item 的总高度
	 */
	private int headContentHeight = 0;
	
	/**
	 * 是否需要分页
	 */
	private boolean isPaging_price = true;
	
	/**
	 * 分页时listView底部的加载View
	 */
	private View loadMoreView_price = null;
	
	/**
	 * Handler message code sent at the end of every query attempt, whether or not a page arrived.
	 */
	private final int MYORDER_state=1;//已出票列表得到结果
	
	/**请求的开始页*/
	private int start_num=1;
		
		@SuppressLint("HandlerLeak") 
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Pairs with showProgressDialog in queryResquest, since each query finishes by
				// sending this message.
				dismissProgressDialog();
				switch (msg.what) {
				case MYORDER_state:
                    // Each page creates a new adapter and sets it on the list, rather than
                    // updating the old adapter.
                    searchOrderAdapter = new SearchOrderAdapter(OrderTypeActivity.this);                     
					OrderType_lv_orderlist.setAdapter(searchOrderAdapter);
					break;
				}
			}
		};
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ordertype);
			
			startTime = getIntent().getStringExtra("startTime");
			endTime = getIntent().getStringExtra("endTime");
			state = getIntent().getStringExtra("queryType");//订单状态
			senicName =getIntent().getStringExtra("scenicName");
			init();
			setLinstener();
			
		}
		
		private void setLinstener() {
			OrderType_lv_orderlist.setOnAdapterListener(new FooterListView.OnAdapterListener() {
				
				@Override
				public BaseAdapter onAdapter() {
					// Returns the current adapter, which stays null until the first query message
					// is handled.
					return searchOrderAdapter;
				}
			});
			// 景区分页监听
			
			OrderType_lv_orderlist.setonPagingListener(new FooterListView.OnPagingListener() {
				@Override
				public void onPaging() {
					// start_num is raised before the request, so the worker sends the next page
					// number.
					if (isPaging_price) {
						start_num++;
						queryResquest();
					}
					
				}
			});
		}

		@Override
		protected void onResume() {
			super.onResume();
		
		}
		
		/**
		 * 初始化
		 */
		private void init() {
			OrderType_lv_orderlist = (FooterListView) findViewById(R.id.ordertype_lv_orderlist);
			queryResquest();
		}
		
		
		/**
		 *　显示进度框并启动请求线程
		 */
		private void queryResquest() {
		    showProgressDialog("正在处理，请稍候...");
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Runs off the main thread, so the blocking postSync does not stall the UI.
					// qrCode and productName are always sent empty.
					JSONObject entity = net.postSync(Constant.QUERY_ORDERS, "aid", Constant.aid, "oid", Constant.oid,
							"orderState", state, "start_num", start_num, "qrCode", "", "supplierName", senicName,
							"productName", "", "startTime", startTime, "endTime", endTime);
					if (entity != null && entity.getJSONArray("responseBody") != null) {
						List<Ticket> page = JSON.parseArray(entity.getJSONArray("responseBody").toString(), Ticket.class);
						// 第一页重新开始，之后的页接在后面
						List<Ticket> orders = new ArrayList<Ticket>();
						// Page 1 replaces the shared list; a later page is appended to a copy of
						// the cached entries. For example, 10 new orders on top of 20 cached ones
						// give 30.
						if (start_num > 1) {
							orders.addAll(Orders.getorderList());
						}
						orders.addAll(page);
						Orders.setOrderList(orders);
						// A page shorter than PAGE_LIMIT is taken as the last one and stops
						// paging. If the last page is exactly full, one more request returns fewer
						// rows and stops it.
						if (page.size() < Constant.PAGE_LIMIT) {
							isPaging_price = false;// 没有更多了
						}
					}
					// Also sent when the response is null or has no responseBody, so the progress
					// dialog still closes in that case.
					handler.obtainMessage(MYORDER_state).sendToTarget();
				}
			});
			thread.start();
	}

}
