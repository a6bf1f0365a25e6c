/*
 * Shows the first page of orders in a pull-to-refresh list. onCreate builds the views and sends
 * one request right away. The request bean is serialised to JSON, encoded by ContextUtil and
 * posted as the "data" parameter with method "queryOrders". The success callback decodes and logs
 * the reply's "data" field, then passes the raw response to parseOrderData. parseOrderData fills
 * the shared OrderAdapter and decides whether load-more stays enabled.
 */
package com.braritia.distribute.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.OrderAdapter;
import com.braritia.distribute.bean.Order;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.QueryOrdersReqData;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;
import com.braritia.distribute.widget.XListView;

import java.util.List;

/**
 * @Description 订单列表界面 
 * @ClassName OrderListActivity
 */
public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	protected static final String TAG = "OrderListActivity";
	/**
	 * List view for the orders; set up in initView and used again by parseOrderData to toggle
	 * load-more and stop its footer.
	 */
	private XListView lv_flow;
	/**
	 * Holds the loaded orders; its adding flag decides whether a reply is appended or replaces the
	 * list.
	 */
	private OrderAdapter wdAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_flow_statistics);
		initView();
		// Runs after initView, because the callback path uses wdAdapter and lv_flow, which are
		// null until then.
		requestOrdersData();
	}
	private void initView() {
		
		// The title bar and search box come from a shared layout, so the back button and search
		// field are hidden and the right-hand label becomes a text-only filter button.
		this.findViewById(R.id.mydata_tv_back).setVisibility(View.GONE);
    	((TextView)this.findViewById(R.id.tv_titleName)).setText("订单");
    	((TextView)this.findViewById(R.id.tv_quit)).setText("筛选");
    	((TextView)this.findViewById(R.id.tv_quit)).setCompoundDrawables(null, null, null, null);
    	this.findViewById(R.id.et_flow_search).setVisibility(View.GONE);
		
		wdAdapter = new OrderAdapter(this);
		lv_flow = (XListView) findViewById(R.id.lv_msg);
		lv_flow.setOnItemClickListener(this);
		lv_flow.setPullRefreshEnable(true);
		// Load-more starts off and is turned on only by parseOrderData once the adapter reports
		// more data.
		lv_flow.setPullLoadEnable(false);
		lv_flow.setXListViewListener(this);
		lv_flow.setDivider(null);
		lv_flow.setAdapter(wdAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
	}
	/*
	 * 请求列表
	 */
	private void requestOrdersData() {
			//请求参数
		QueryOrdersReqData  queryOrders = new QueryOrdersReqData();
		// Paging values are sent as strings: page 1, 10 per page, order type "3".
		queryOrders.setPage("1");
		queryOrders.setPageSize("10");
		queryOrders.setOrderType("3");
				
		String json = JSON.toJSONString(queryOrders);
		// The encoded JSON goes out as the value of the "data" key in the key/value pairs at the
		// end of post.
		String base64Data  = ContextUtil.enCodeJsonParams(json);
		
		//请求接口
		post("http://test.ticketing.example/openPzj", null, false, false,
				new JGNetWorkCallBack() {
					@Override
					public boolean onSuccess(JSONObject rs) {
						// The "data" field is encoded the same way as the request, so it is
						// decoded before parsing.
						String shopDatas = rs.getString("data");
						String shopData = ContextUtil.deCodeJsonParams(shopDatas);
						LogUtil.e(TAG, shopData);
						JSONObject weidian_hotel_data = JSON.parseObject(shopData);
						/** @Description 一共有多少页 */
						int pageCount = weidian_hotel_data.getIntValue("pageCount");
						// Gets the whole response object, and parseOrderData reads its
						// "responseBody" array rather than the decoded "data" text.
						parseOrderData(rs);
						return true;
					}

					@Override
					public boolean onFail(JSONObject rs) {
						return false;
					}
				}, "method", "queryOrders", "data", base64Data);
	}
	/** 
	 * @Description 解析订单列表信息
	 */
	private void parseOrderData(JSONObject responstbody) {
		/**@Description 字符串转为JSONObject 或 JSONArray*/
		JSONArray array = responstbody.getJSONArray("responseBody");
		// Round-trips the array through a string so fastjson can bind each element to an Order.
		List<Order> orders = JSON.parseArray(array.toString(), Order.class);
		
		e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>"+orders.size());
    	// In adding mode the page is appended and the flag is cleared, so the next reply replaces
    	// the list unless the flag is set again.
    	if (wdAdapter.IsAdding()) {
    		wdAdapter.setAdding(false);
    		/** 在原数据基础上 添加 到集合中*/
    		wdAdapter.addList(orders);
			// Total is set to the size of this batch alone, not to a count from the server.
			wdAdapter.setTotal(orders.size());
		} else {
			wdAdapter.setList(orders);
			wdAdapter.setTotal(orders.size());
		}
    	if (!wdAdapter.hasMore()) {
    		lv_flow.setPullLoadEnable(false);
		} else {
			lv_flow.setPullLoadEnable(true);
		}
    	// Refreshes the rows after either branch, and then the load-more footer is stopped.
    	wdAdapter.notifyDataSetChanged();
    	lv_flow.stopLoadMore();
	}
}
