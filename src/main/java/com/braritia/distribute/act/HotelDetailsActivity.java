/*
 * Shows one hotel, identified by the "hotelId" and "arrivaldate" extras of the launching intent.
 * initView builds a fixed five-image carousel and an empty room list, and then two independent
 * posts go to the same endpoint, told apart only by their "method" parameter. The base-info reply
 * fills the name, address and phone views. The room reply replaces the adapter's list. initView
 * must run before either request, because both callbacks write to views and to the adapter that it
 * binds.
 */
package com.braritia.distribute.act;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.RoomAdapter;
import com.braritia.distribute.bean.Room;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.HotelAllHotelRoomReqData;
import com.braritia.distribute.request.bean.HotelBaseReqData;
import com.braritia.distribute.utils.ContextUtil;
import com.tianshicoffeeom.app.imgscroll.MyImgScroll;
import com.tianshicoffeeom.app.imgscroll.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private MyImgScroll myPager;
	private LinearLayout ovalLayout;
	/**
	 * Filled by InitViewPager and handed to MyPagerAdapter, so it must exist before the pager's
	 * adapter is set.
	 */
	private List<View> listViews;
	private String hotelId;
	private TextView tv_hotel_name;
	private TextView tv_address;
	private TextView tv_area;
	private TextView tv_phone;
	private ListView lv_room_list;
	private  RoomAdapter roAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_details_act);

		// getStringExtra returns null when the extra is absent; the value is passed on unchecked
		// to the adapter and both requests.
		hotelId = getIntent().getStringExtra("hotelId");

		initView();
		requestHotelBaseData(hotelId);
		requestAllHotelRoomData(hotelId);
	}

	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("酒店详情");
		((TextView) findViewById(R.id.tv_quit)).setVisibility(View.GONE);

		ovalLayout = (LinearLayout) findViewById(R.id.vb);

		// Must come before setAdapter below, which wraps listViews; the pager would otherwise get
		// a null list.
		InitViewPager();
		myPager = (MyImgScroll) findViewById(R.id.myvp);
		myPager.setAdapter(new MyPagerAdapter(listViews));

		tv_hotel_name = (TextView) findViewById(R.id.tv_hotel_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_phone = (TextView) findViewById(R.id.tv_phone);

		lv_room_list = (ListView) findViewById(R.id.lv_room_list);
		// A null divider draws no separator between room rows.
		lv_room_list.setDivider(null);
		// The adapter receives the same hotelId sent in the requests.
		roAdapter = new RoomAdapter(this,hotelId);
		lv_room_list.setAdapter(roAdapter);
		lv_room_list.setOnItemClickListener(this);
	}

	private void InitViewPager() {
		listViews = new ArrayList<View>();

		// One ImageView is made per resource, so pages follow this array's order and there are
		// always exactly five.
		int[] imageResId = new int[] { R.drawable.a, R.drawable.b,
				R.drawable.c, R.drawable.d, R.drawable.e };
		for (int i = 0; i < imageResId.length; i++) {
			ImageView image = new ImageView(this);
			image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the pager's index at click time rather than the loop index, so the
					// toast reports whichever page is showing.
					showToast("点击了:" + myPager.getCurIndex());
				}
			});
			image.setImageResource(imageResId[i]);
			// CENTER_CROP fills the page and trims whatever overflows the image's aspect ratio.
			image.setScaleType(ScaleType.CENTER_CROP);
			listViews.add(image);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The request bean becomes JSON, is encoded by ContextUtil.enCodeJsonParams, and travels as
	 * the "data" form value beside "method"; the trailing varargs are read as key/value pairs.
	 */
	private void requestHotelBaseData(String hotelId) {
		HotelBaseReqData reqData = new HotelBaseReqData();
		reqData.setHotelId(hotelId);
		String jsonStr = JSON.toJSONString(reqData);
		String jsonEncodeStr = ContextUtil.enCodeJsonParams(jsonStr);
		post("http://test.api.example/openhotel", null, true, true, new JGNetWorkCallBack() {

			@Override
			public boolean onSuccess(com.alibaba.fastjson.JSONObject response) {

				parseHotelBaseData(response);

				return true;
			}

			@Override
			public boolean onFail(com.alibaba.fastjson.JSONObject response) {

				// On failure the text views keep their layout contents.
				return true;
			}
		}, "method", "getHotelBaseInfo", "data", jsonEncodeStr);
	}

	private void parseHotelBaseData(com.alibaba.fastjson.JSONObject response) {
		String data = response.getString("data");
		// The reply's "data" field is itself a JSON string, so it is parsed a second time before
		// its fields are read.
		JSONObject dataObj = JSON.parseObject(data);
		String hotelName = dataObj.getString("hotelName");
		String introEditor = dataObj.getString("introEditor");
		String address = dataObj.getString("address");
		String starRate = dataObj.getString("starRate");
		String phone = dataObj.getString("phone");
		String ImgUrl = dataObj.getString("ImgUrl");

		tv_hotel_name.setText(hotelName);
		tv_address.setText(address);
		tv_phone.setText(phone);
	}

	private void requestAllHotelRoomData(String hotelId) {
		HotelAllHotelRoomReqData reqData = new HotelAllHotelRoomReqData();
		reqData.setHotelId(hotelId);
		// 酒店列表所查的入住日期起住一晚
		reqData.setArrivaldate(getIntent().getStringExtra("arrivaldate"));
		// Departure is derived from the same extra with ContextUtil.nextDay, so the room query
		// always covers exactly one night.
		reqData.setDeparturedate(ContextUtil.nextDay(getIntent().getStringExtra("arrivaldate")));
		String jsonStr = JSON.toJSONString(reqData);
		String jsonEncodeStr = ContextUtil.enCodeJsonParams(jsonStr);
		post("http://test.api.example/openhotel", null, true, true, new JGNetWorkCallBack() {

			@Override
			public boolean onSuccess(com.alibaba.fastjson.JSONObject response) {

				// "data" is a JSON array mapped element by element onto Room; setList replaces any
				// earlier rows, and notifyDataSetChanged redraws them.
				List<Room> rooms = JSON.parseArray(response.getString("data"),
						Room.class);

				roAdapter.setList(rooms);
				roAdapter.notifyDataSetChanged();
				return true;
			}

			@Override
			public boolean onFail(com.alibaba.fastjson.JSONObject response) {

				return true;
			}
		}, "method", "getAllHotelRoom", "data", jsonEncodeStr);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// lv_room_list is a plain ListView with no headers added here, so position maps directly
		// to the adapter index.
		Room room=(Room) roAdapter.getItem(position);
		
	}

}
