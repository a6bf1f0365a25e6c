/*
 * Shows the available flights for one fixed route and departure date in a pull-to-refresh list.
 * The request is serialized to JSON, encoded by ContextUtil and posted as the "data" parameter of
 * a queryAvailableFlight call. The first result's flights are handed to PlaneListAdapter. Pulling
 * down repeats the same request, loading more is switched off, and tapping a row expands or
 * collapses its seat list.
 */
package com.braritia.distribute.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.PlaneListAdapter;
import com.braritia.distribute.bean.FlightDetail;
import com.braritia.distribute.bean.FlightItem;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.PlaneListReqData;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.widget.DateFormater;
import com.braritia.distribute.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class PlaneListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final int REQUEST_COUNT = 10;
	private int start_num = 1;
	private XListView xlv_plane_list;
	private PlaneListAdapter plAdapter;
	private boolean open = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plane_search_act);
		initView();
		requestAvailableFlightData("PEK", "SHA", "2014-11-21");
	}

	/**
	 * Each call builds a new request from its three arguments. No page number or count is
	 * included.
	 */
	private void requestAvailableFlightData(String deptAirportCode, String arrvAirportCode, String deptDate) {
		PlaneListReqData data = new PlaneListReqData();
		data.setDeptAirportCode(deptAirportCode);
		data.setArrvAirportCode(arrvAirportCode);
		data.setDeptDate(deptDate);
		String json = JSON.toJSONString(data);
		String base64Data = ContextUtil.enCodeJsonParams(json);
		post("http://test.distribute.example/openflight", "正在请求数据...", true, true, new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject response) {
				start_num = start_num;
				// The refresh indicator is stopped on both success and failure, so a pull-down
				// never stays spinning.
				parsePlanelListData(response);
				xlv_plane_list.stopRefresh();
				return true;
			}

			@Override
			public boolean onFail(JSONObject response) {
				// On failure the adapter's adding state is cleared, and the rows already shown are
				// kept.
				plAdapter.setAdding(false);
				xlv_plane_list.stopRefresh();
				return true;
			}
		}, "method","queryAvailableFlight","data",base64Data);

	}
	protected void parsePlanelListData(JSONObject response) {
		// Only the first FlightItem's flights are listed. A null or empty array, or a first item
		// without flights, replaces the list with an empty one instead of keeping the old rows.
		List<FlightItem> flightItems = JSON.parseArray(response.getString("data"), FlightItem.class);
		// 没有这一天的航班（空的或缺的列表）时显示空列表
		plAdapter.setList(flightItems == null || flightItems.isEmpty() || flightItems.get(0).getFlights() == null
				? new ArrayList<FlightDetail>() : flightItems.get(0).getFlights());
		plAdapter.notifyDataSetChanged();
	}

	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("机票搜索结果");
		TextView tv_quit = (TextView) findViewById(R.id.tv_quit);//隐藏"退出"按钮
		tv_quit.setVisibility(View.GONE);
		plAdapter = new PlaneListAdapter(PlaneListActivity.this);
		xlv_plane_list = (XListView) findViewById(R.id.xlv_plane_list);
		xlv_plane_list.setRefreshTime(DateFormater.formatDateTime(System
				.currentTimeMillis()));
		xlv_plane_list.setOnItemClickListener(this);
		xlv_plane_list.setPullRefreshEnable(true);
		// Pull-up loading is disabled, which matches onLoadMore doing nothing.
		xlv_plane_list.setPullLoadEnable(false);
		xlv_plane_list.setXListViewListener(this);
		xlv_plane_list.setDivider(null);
		xlv_plane_list.setAdapter(plAdapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		requestAvailableFlightData("PEK", "SHA", "2014-11-21");
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 按这一行自己的舱位是否展开来切换（各行各自展开）
		if (view.findViewById(R.id.ll_seatitems_list).getVisibility() != View.VISIBLE) {
			view.findViewById(R.id.ll_seatitems_list).setVisibility(View.VISIBLE);
			open = true;
		}else{
			view.findViewById(R.id.ll_seatitems_list).setVisibility(View.GONE);
			open = false;
		}
	}
}
