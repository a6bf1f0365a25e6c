/*
 * Shows a paged list of profit statistics in an XListView, filtered by a time range, order type
 * and shop id. onCreate loads page 1 with the default filters. A pull refresh resets the filters
 * and reloads page 1, load-more asks for the next page, and the filter screen's result replaces
 * the filters and reloads from page 1. start_num and the adapter's adding flag are shared between
 * onLoadMore, the network callbacks and parseProfitData: the flag decides whether a page is
 * appended to the list or replaces it. After each response, the adapter's hasMore decides whether
 * load-more stays enabled.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.ProfitListAapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.OrderProfitArray;
import com.braritia.distribute.bean.ProfitList;
import com.braritia.distribute.bean.ProfitOrderNum;
import com.braritia.distribute.bean.ProfitOrderTotal;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.ProfitReqData;
import com.braritia.distribute.widget.DateFormater;
import com.braritia.distribute.widget.XListView;

import java.util.List;

public class ProfitListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private ProfitListAapter plAdapter;
	private XListView lv_msg;
	/**
	 * When isBack is false, the back button is hidden and never gets a listener.
	 */
	private boolean isBack;
	/**
	 * The 1-based page number of the last page requested or loaded.
	 */
	private int start_num = 1;
	/**
	 * The request code used to start ProfitSelectActivity; onActivityResult matches on it.
	 */
	private final int SELECT_REQ_CODE = 10001;
	/**
	 * Default filter values; requestProfitData(boolean) restores them on every refresh.
	 */
	private String startTime="2012-01-01";//YYYY-MM-DD
	private String endTime="2015-01-01";//YYYY-MM-DD
	private String orderType="-1";
	private String microShopId="-1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_profit_list);
		isBack = getIntent().getBooleanExtra("isBack", false);
		initView();
		requestProfitData(true);
	}

	private void initView() {
		// title
		if (isBack) {
			findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		} else {
			findViewById(R.id.mydata_tv_back).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_titleName)).setText("利润");
		((TextView) findViewById(R.id.tv_quit)).setText("筛选");
		((TextView) findViewById(R.id.tv_quit)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_quit)).setCompoundDrawables(null, null, null, null);

		plAdapter = new ProfitListAapter(this);
		lv_msg = (XListView) findViewById(R.id.lv_msg);

		lv_msg.setOnItemClickListener(this);
		lv_msg.setPullRefreshEnable(true);
		// Load-more starts disabled and is switched on only after parseProfitData finds that more
		// records exist.
		lv_msg.setPullLoadEnable(false);
		lv_msg.setXListViewListener(this);
		lv_msg.setDivider(null);
		lv_msg.setAdapter(plAdapter);
	}
	
	/**
	 * Resets the page and all filters to their defaults, so a pull refresh drops any filters
	 * chosen on the select screen.
	 */
	private void requestProfitData(boolean isLoading) {
		start_num = 1;
		startTime="2012-01-01";//YYYY-MM-DD
		endTime="2015-01-01";//YYYY-MM-DD
		orderType="-1";
		microShopId="-1";
		requestProfitData(start_num, 10, startTime , endTime , orderType  , microShopId , true, isLoading);
	}
	/**
	 * isRefresh only controls whether the refresh time label is updated; isLoading only controls
	 * whether the loadStr hint is shown during the request.
	 */
	private void requestProfitData(final int page, final int pageSize,final String startTime ,final String endTime ,final String orderType ,final String microShopId , final boolean isRefresh, boolean isLoading) {
		String hint = isLoading ? loadStr : null;
		String requestUrl = "http://testweixin.example/api/getStatistic";
		post(requestUrl, hint, false, true, new JGNetWorkCallBack() {

			@Override
			public boolean onSuccess(final JSONObject response) {
				if (isRefresh) {
					lv_msg.setRefreshTime(DateFormater.formatDateTime(System.currentTimeMillis()));
				}
				// The page counter takes the page that actually answered, which keeps it in step
				// with the list.
				start_num = page;
				parseProfitData(response);
				lv_msg.stopLoadMore();
				lv_msg.stopRefresh();
				return true;
			}

			@Override
			public boolean onFail(JSONObject response) {
				// A failed page is not added: the adding flag clears and the page counter steps back.
				if (plAdapter.IsAdding()) {
					start_num--;
				}
				plAdapter.setAdding(false);
				lv_msg.stopLoadMore();
				lv_msg.stopRefresh();
				return true;
			}
		}, "companyId", Constant.companyID , "page", page, "pageSize", pageSize , "startTime", startTime , "endTime", endTime , "orderType", orderType , "microShopId", microShopId);
	}

	protected void parseProfitData(JSONObject response) {
		String responseBody = response.getString("responseBody");
		// The body is parsed twice: responseBody is a JSON string whose "data" holds
		// orderNumArray, orderProfitArray, orderTotalArray and orderListArray, and orderListArray
		// in turn holds totalRecord and the record array "data".
		JSONObject dataObj = JSON.parseObject(JSON.parseObject(responseBody).getString("data"));
		ProfitOrderNum pon = JSON.parseObject(dataObj.getString("orderNumArray"), ProfitOrderNum.class);
		OrderProfitArray opa = JSON.parseObject(dataObj.getString("orderProfitArray"), OrderProfitArray.class);
		ProfitOrderTotal pot = JSON.parseObject(dataObj.getString("orderTotalArray"), ProfitOrderTotal.class);
		JSONObject listObj = JSON.parseObject(dataObj.getString("orderListArray"));
		// totalRecord goes through Integer.valueOf further down, so a missing or non-numeric value
		// throws at that point.
		String totalCount = listObj.getString("totalRecord");
		JSONArray list = listObj.getJSONArray("data");
		List<ProfitList> profitLists = JSON.parseArray(list.toString(), ProfitList.class);
		
		e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>" + profitLists.size());
		plAdapter.setPon(pon); 
		plAdapter.setPot(pot); 
		plAdapter.setOpa(opa); 
		// While a load-more is in progress the new page is appended; otherwise it replaces the
		// list, as happens after a refresh or a filter change.
		if (plAdapter.IsAdding()) {
			plAdapter.addList(profitLists);
			plAdapter.setTotal(Integer.valueOf(totalCount));
		} else {
			plAdapter.setList(profitLists);
			plAdapter.setTotal(Integer.valueOf(totalCount));
		}
		
		// This check runs after setTotal, so hasMore works from the total just received.
		if (!plAdapter.hasMore()) {
			lv_msg.setPullLoadEnable(false);
		} else {
			lv_msg.setPullLoadEnable(true);
		}
		plAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			finish();
			break;
		case R.id.tv_quit:
			skipToForResult(this, ProfitSelectActivity.class, SELECT_REQ_CODE, new Intent());
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {
		requestProfitData(false);
	}

	@Override
	public void onLoadMore() {
		// A second load-more during an add is only logged, so at most one next-page request is in
		// flight.
		if (plAdapter.IsAdding()) {
			i("IsAdding()========" + plAdapter.IsAdding());
		} else {
			if (plAdapter.hasMore()) {
				// The increment sits inside the log call: with start_num at 1, the log prints 1
				// and page 2 is requested, so removing the log would stop paging.
				i("start_num========" + start_num++);
				plAdapter.setAdding(true);
				requestProfitData(start_num, 10, startTime , endTime, orderType, microShopId , false, false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is only read when the result is RESULT_OK for SELECT_REQ_CODE; the chosen filters
		// are kept in the fields so that later load-more requests use them.
		if (requestCode == SELECT_REQ_CODE && resultCode == RESULT_OK) {
			ProfitReqData prd = (ProfitReqData) data.getSerializableExtra(ProfitSelectActivity.PROFIT_SELECT);
			startTime = prd.getStart();
			endTime = prd.getEnd();
			orderType = prd.getOrderType();
			microShopId = prd.getMicroShopId();
			start_num = 1;
			// The reload after a filter change starts again from page 1 and shows no loading hint.
			requestProfitData(start_num, 10, startTime, endTime, orderType, microShopId, false, false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
