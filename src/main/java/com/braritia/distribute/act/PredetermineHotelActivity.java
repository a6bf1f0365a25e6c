/*
 * Stores the hotel, room type, rate plan, customer type and currency extras when the screen is
 * created. A tap on bt_pay passes them to requestCreateOrderData, which fills a CreateOrderReqData
 * with them plus fixed stay, guest and payment values, serialises and encodes it, and posts it
 * with method "createOrder". initView runs before the extras are read, which is harmless because
 * the fields are only used inside the click handler. A successful response goes to
 * createOrderBaseData, which shows the order id.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.CreateOrderReqData;
import com.braritia.distribute.utils.ContextUtil;

/**
 * Hotel booking screen. It takes the hotel, room type, rate plan, customer type, currency and
 * arrival date from the launching intent and posts a createOrder request when bt_pay is clicked.
 */
public class PredetermineHotelActivity extends BaseActivity implements View.OnClickListener {
	private String hotelId;// 酒店id
	private String roomTypeId;// 房间类型id
	private int ratePlanId;// 房间价格计划id
	private String customerType;// 用户的预订身份
	private String currencyCode; 			// 货币类型
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hotel_predetermine);
		initView();
		Intent intent = getIntent();
		hotelId = intent.getStringExtra("hotelId");
		roomTypeId = intent.getStringExtra("roomTypeId");
		// ratePlanId is read as an int that defaults to 0, so a missing extra is sent as "0"
		// through String.valueOf.
		ratePlanId = intent.getIntExtra("ratePlanId", 0);
		customerType = intent.getStringExtra("customerType");
		currencyCode = intent.getStringExtra("currencyCode");
	}

	/**
	 * The arguments are the activity's own fields, passed in by onClick.
	 */
	private void requestCreateOrderData(String hotelId, String roomTypeId,
			int ratePlanId, String customerType, String currencyCode) {
    	CreateOrderReqData data=new CreateOrderReqData();
    	data.setHotelId(hotelId);
    	data.setRoomTypeId(roomTypeId);
    	data.setRatePlanId(String.valueOf(ratePlanId));
    	// 房间列表所查的入住日期起住一晚
    	data.setArrivalDate(getIntent().getStringExtra("arrivaldate"));
    	// The departure date is ContextUtil.nextDay of the same "arrivaldate" extra; that extra is
    	// read from the intent at click time rather than stored in onCreate.
    	data.setDepartureDate(ContextUtil.nextDay(getIntent().getStringExtra("arrivaldate")));
    	data.setCustomerType(customerType);
    	data.setPaymentType("SelfPay");
    	// Room count, guest count, arrival window, total price and guest details below are fixed
    	// values and do not depend on the intent.
    	data.setNumberOfRooms("1");
    	data.setNumberOfCustomers("1");
    	data.setEarliestArrivalTime("12:30");
    	data.setLatestArrivalTime("13:00");
    	data.setCurrencyCode(currencyCode);
    	data.setTotalPrice("359.00");
    	data.setCustomerIPAddress("127.0.0.1");
    	data.setGuaranteeOrCharged("false");
    	data.setConfirmationType("phone");
    	data.setCustomernames("测试用户");
    	data.setContact("呵呵");
    	data.setMobile("13900000000");
    	data.setIdType("IdentityCard");
    	data.setCreateType(3);
		String json=JSON.toJSONString(data);
		String base64Data=ContextUtil.enCodeJsonParams(json);
		// Unlike the flight order, which posts over https, this request goes out over plain http.
		String requestUrl = "http://test.example/openhotel";
		post(requestUrl, null, true, true, new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				createOrderBaseData(response);
				return true;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				return true;
			}
		}, "method","createOrder","data",base64Data);
		
		
	}

	protected void createOrderBaseData(JSONObject response) {
		// Reading "data" with getString and then parsing it works both when the server sends a
		// nested object and when it sends a JSON-encoded string, because getString on an object
		// returns its JSON text.
		JSONObject order = JSON.parseObject(response.getString("data"));
		showToast("预订成功，订单号：" + order.getString("orderId"));
	}

	private void initView() {
		// title
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("预定酒店");
		((TextView) findViewById(R.id.tv_quit)).setVisibility(View.GONE);


		findViewById(R.id.bt_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_pay:
			requestCreateOrderData(hotelId, roomTypeId, ratePlanId, customerType, currencyCode);
			break;
		case R.id.mydata_tv_back:
			finish();
			break;
		default:
			break;
		}
	}

}
