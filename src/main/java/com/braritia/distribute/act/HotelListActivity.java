/*
 * Lists hotels page by page for one city and a one-night stay starting on arrivaldate. The query's
 * city is whatever tv_city_select shows. The city and date pickers write their results back there
 * and into arrivaldate, and then trigger onRefresh. A refresh reloads page one and replaces the
 * adapter's contents. Load-more sets the adapter's adding flag, so the next parse appends instead.
 * After each page the adapter's total decides whether load-more stays enabled. Tapping a row opens
 * HotelDetailsActivity with that hotel's id and the current arrival date.
 */
package com.braritia.distribute.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.HotelListAdapter;
import com.braritia.distribute.bean.HotelItem;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.HotelListReqData;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.widget.DateFormater;
import com.braritia.distribute.widget.XListView;
import com.braritia.distribute.widget.XListView.IXListViewListener;

import java.util.List;

public class HotelListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, IXListViewListener {
	private HotelListAdapter hlAdapter;
	private TextView tv_city_select;
	private static final int REQUEST_COUNT = 10;
	/**
	 * Page index of the current request: reset to 1 by onRefresh and advanced by onLoadMore before
	 * the next page is requested.
	 */
	private int start_num=1;
	private XListView xlv_hotel_list;
	private String arrivaldate;// 入住日期(yyyy-MM-dd)，住一晚

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list_act);
		// initView binds tv_city_select, so it must run before the city text is set from the
		// intent.
		initView();
		tv_city_select.setText(getIntent().getStringExtra("cityName"));
		arrivaldate = getIntent().getStringExtra("arrivaldate");
		// The first page uses the city set just above, which means the intent's "cityName" becomes
		// the query.
		requestHotelListData(1);
	}

	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("酒店列表");
		findViewById(R.id.tv_quit).setVisibility(View.GONE);
		
		hlAdapter = new HotelListAdapter(this);
		xlv_hotel_list = (XListView) findViewById(R.id.xlv_hotel_list);
		xlv_hotel_list.setRefreshTime(DateFormater.formatDateTime(System
				.currentTimeMillis()));
		xlv_hotel_list.setOnItemClickListener(this);
		xlv_hotel_list.setPullRefreshEnable(true);
		// Load-more stays off until a parsed page shows that more records exist.
		xlv_hotel_list.setPullLoadEnable(false);
		xlv_hotel_list.setXListViewListener(this);
		xlv_hotel_list.setDivider(null);
		xlv_hotel_list.setAdapter(hlAdapter);

		tv_city_select = (TextView) findViewById(R.id.tv_city_select);
		tv_city_select.setOnClickListener(this);
		
		findViewById(R.id.ll_start_date).setOnClickListener(this);
	}

	/** 查所选城市的酒店：入住日期起住一晚，第二天离店 */
	private void requestHotelListData(int pageIndex) {
		// The city comes from the TextView, so changing its text in onActivityResult is what
		// changes the query; the page size is always "10".
		requestHotelListData(tv_city_select.getText().toString(), arrivaldate, ContextUtil.nextDay(arrivaldate),
				pageIndex, "10");
	}

	/**
	 * Each argument goes into the request bean; the page index is sent as a string, and the bean
	 * is encoded and posted under method "hotelList".
	 */
	private void requestHotelListData(String cityName,String arrivaldate,String departuredate, int pageIndex, String pageSize) {
		HotelListReqData reqData = new HotelListReqData();
		reqData.setCityName(cityName);
		reqData.setArrivaldate(arrivaldate);
		reqData.setDeparturedate(departuredate);
		reqData.setPageIndex(String.valueOf(pageIndex));
		reqData.setPageSize(pageSize);
		String jsonStr = JSON.toJSONString(reqData);
		String jsonEncodeStr = ContextUtil.enCodeJsonParams(jsonStr);
		post("http://test.api.example/openhotel", null, true, true, new JGNetWorkCallBack() {

			@Override
			public boolean onSuccess(com.alibaba.fastjson.JSONObject response) {

				start_num =start_num++;
				parseHotelListData(response);

				// Both stop calls run because the callback cannot tell whether a refresh or a
				// load-more started the request.
				xlv_hotel_list.stopRefresh();
				xlv_hotel_list.stopLoadMore();
				return true;
			}

			@Override
			public boolean onFail(com.alibaba.fastjson.JSONObject response) {
				// A failure turns load-more off and clears the adding flag, so the next successful
				// request replaces the list rather than appending.
				xlv_hotel_list.setPullLoadEnable(false);
				hlAdapter.setAdding(false);

				xlv_hotel_list.stopRefresh();
				xlv_hotel_list.stopLoadMore();
				return true;
			}
		}, "method", "hotelList", "data", jsonEncodeStr);
	}

	private void parseHotelListData(com.alibaba.fastjson.JSONObject response) {
		String data = response.getString("data");
		JSONObject dataObject = JSON.parseObject(data);
		int currentPage = dataObject.getIntValue("currentPage");
		int pageCount = dataObject.getIntValue("pageCount");
		int totalRecord = dataObject.getIntValue("totalRecord");
		// The "hotel_list" array inside the twice-parsed "data" object maps onto HotelItem.
		List<HotelItem> hotelItems = JSON.parseArray(
				dataObject.getString("hotel_list"), HotelItem.class);

		// The adding flag is set only by onLoadMore: an appended page extends the list, while a
		// first load or refresh replaces it, and the total is updated either way.
		if (hlAdapter.IsAdding()) {
			hlAdapter.addList(hotelItems);
			hlAdapter.setTotal(totalRecord);
		} else {
			hlAdapter.setList(hotelItems);
			hlAdapter.setTotal(totalRecord);
		}
		// hasMore is checked after setTotal, so the switch reflects the page just added.
		if (!hlAdapter.hasMore()) {
			xlv_hotel_list.setPullLoadEnable(false);
		} else {
			xlv_hotel_list.setPullLoadEnable(true);
		}

		hlAdapter.notifyDataSetChanged();

		e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>" + hotelItems.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:// 返回
			finish();
			break;
		case R.id.tv_city_select:
			// Request codes 1000 and 2000 are matched in onActivityResult to tell the city result
			// from the date result.
			skipToForResult(this, CitySelectActivity.class,
					1000, new Intent());
			break;
		case R.id.ll_start_date:
			skipToForResult(this, CalendarActivity.class,
					2000, new Intent());
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// XListView counts its header views in position; with one header, a tap on the first hotel
		// gives position 1 and adapter index 0.
		int i = position - xlv_hotel_list.getHeaderViewsCount();

		HotelItem hotelItem = (HotelItem) hlAdapter.getItem(i);
		String hotelId = hotelItem.getHotelId();
		// Only the hotel id and arrival date are passed, and the details screen works out
		// departure itself.
		skipTo(this, HotelDetailsActivity.class,
				new Intent().putExtra("hotelId", hotelId).putExtra("arrivaldate", arrivaldate));
	}

	@Override
	public void onRefresh() {
		// The page goes back to 1; the refresh time is stamped when the request is sent, not when
		// it succeeds.
		start_num = 1;
		requestHotelListData(start_num);
		xlv_hotel_list.setRefreshTime(DateFormater.formatDateTime(System
				.currentTimeMillis()));
		
	}

	@Override
	public void onLoadMore() {
		// While a page is being appended, further load-more calls are only logged, so no two
		// appends overlap.
		if (hlAdapter.IsAdding()) {
			i("IsAdding()========" + hlAdapter.IsAdding());
		} else {
			if (hlAdapter.hasMore()) {
				// The increment sits inside the log call, so it runs before the request: with
				// start_num at 1, the log shows 1 and page 2 is requested.
				i("start_num========" + start_num++);
				hlAdapter.setAdding(true);
				requestHotelListData(start_num);
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000
				&& Activity.RESULT_OK == resultCode) {
			// The city arrives under "country_name" and the date under "Calendar_date"; each
			// result reloads the list from page one.
			String cityName = data.getStringExtra("country_name");
			tv_city_select.setText(cityName);
			onRefresh();
		} else if (requestCode == 2000 && Activity.RESULT_OK == resultCode) {
			arrivaldate = data.getStringExtra("Calendar_date");
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
