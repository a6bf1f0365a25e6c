/*
 * Takes the flight, cabin, price, tax, time and policy values passed in the launching intent and,
 * when the buy button is tapped, builds a CreateOrderByPassengerReqData holding one passenger. The
 * request is serialised to JSON, encoded with ContextUtil.enCodeJsonParams and posted as the
 * "data" parameter next to method "createOrderByPassenger". onCreate has to run first, because
 * requestCreateOrderByPassenger only reads the fields it fills. On success, CreateOrderByPassenger
 * shows the returned order id and total price in a toast; the failure callback does nothing but
 * return true.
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
import com.braritia.distribute.request.bean.CreateOrderByPassengerReqData;
import com.braritia.distribute.request.bean.PassengerReqData;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;

import java.util.ArrayList;

/**
 * 机票购买界面
 * 
 */
public class PlaneTicketBuyActivity extends BaseActivity implements View.OnClickListener {
 
	private static final String TAG="PlaneTicketBuyActivity";
	private String acFamily;//机票列表传过来的机型

	private String arrvAirportCode;//到达城市

	private String price;//票面价

	private String cabinCode;//票舱

	private String flightNo;//航班号

	private String policyId;//政策id

	private String policyType;// 政策类型

	private String fuelTax;
	private String deptTime;
	private String arrvTime;
	private String deptAirportCode;

	private String order;
	private String ticketType;
	private String linkMan;
	private String linkPhone;
	private String linkTel;
	private String arptTax;
	private String custompoint;
	private String customerId =null;
	private String microShopId =null;
	private String userId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_plane_ticket_buy);
		Intent intent=getIntent();
		// getStringExtra gives null for any key that is absent, and that null is passed into the
		// request unchanged.
		acFamily=intent.getStringExtra("planeType");
		arrvAirportCode=intent.getStringExtra("dstCity");
		price=intent.getStringExtra("parPrice");
		cabinCode=intent.getStringExtra("seatCode");
		flightNo=intent.getStringExtra("flightNo");
		policyId=intent.getStringExtra("policyId");
		fuelTax=intent.getStringExtra("fuelTax");
		arptTax=intent.getStringExtra("airportTax");
		custompoint=intent.getStringExtra("commisionPoint");
		policyType=intent.getStringExtra("policyType");
		deptTime=intent.getStringExtra("depTime");
		arrvTime=intent.getStringExtra("arriTime");
		arrvAirportCode=intent.getStringExtra("dstCity");
		deptAirportCode=intent.getStringExtra("orgCity");
		// ticketType and policyType both come from the same "policyType" extra; the request later
		// sends ticketType as is and also maps it through ContextUtil.getPolicyType for its policy
		// type.
		ticketType=intent.getStringExtra("policyType");
		initView();
	}
	

	private void initView() {
		// title
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("机票下单");
		((TextView) findViewById(R.id.tv_quit)).setVisibility(View.GONE);
		
		// The buy button gets its own listener, so the activity's onClick only has to handle the
		// back button.
		findViewById(R.id.bt_buy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//下新单接口
				requestCreateOrderByPassenger();
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			finish();
			break;
		default:
			break;
		}
	}
	private void requestCreateOrderByPassenger() {
    	CreateOrderByPassengerReqData data=new CreateOrderByPassengerReqData();
    	data.setAcFamily(acFamily);
    	data.setArrvAirportCode(arrvAirportCode);
    	data.setFuelTax(fuelTax);
    	data.setArptTax(arptTax);
    	data.setCabinCode(cabinCode);
    	data.setPrice(price);
    	data.setDeptAirportCode(deptAirportCode);
    	// The intent gives only hour:minute times, so a fixed day is put in front and ":00" after
    	// to form a full date-time; for example "08:30" becomes that day followed by "08:30:00".
    	data.setDeptTime("2014-11-21 "+deptTime+":00");
    	data.setArrvTime("2014-11-21 "+arrvTime+":00");
    	data.setFlightNo(flightNo);
    	data.setPolicyId(policyId);
    	data.setPolicyType(ContextUtil.getPolicyType(ticketType));
    	data.setTicketType(ticketType);
    	// The contact values are fixed strings and do not come from the intent.
    	data.setLinkMan("测试用户");
    	data.setLinkPhone("01000000000");
    	data.setLinkTel("13800000000");
    	// Exactly one passenger is built, and it is wrapped in a one-element list that goes to
    	// setOrder.
    	PassengerReqData prd=new PassengerReqData();
    	prd.setPaxName("测试用户");
    	prd.setPaxFoidId("0000000000000");
    	prd.setPaxFoidTp("1");
    	prd.setPaxType("0");
    	prd.setIsGuest("0");
    	data.setCustompoint(custompoint);
    	data.setCustomerId("1");
    	data.setMicroShopId("2");
    	ArrayList<PassengerReqData> prds=new ArrayList<PassengerReqData>();
    	prds.add(prd);
    	data.setOrder(prds);
    	data.setCreateType(3);
		// The JSON text is logged before encoding, so the log shows the readable request body.
		String json=JSON.toJSONString(data);
		LogUtil.e(TAG, json);
		String base64Data=ContextUtil.enCodeJsonParams(json);
		String requestUrl = "https://test.example/openflight";
		// The arguments after the callback are passed in name, value order, giving the method name
		// and the encoded body.
		post(requestUrl, null, true, true, new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				CreateOrderByPassenger(response);
				return true;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				return true;
			}
		}, "method","createOrderByPassenger","data",base64Data);
    	
    }


	/**
	 * Expects the response to hold a "data" object with orderId and totalPrice; if "data" is
	 * absent, getJSONObject returns null and the next line throws a NullPointerException.
	 */
	protected void CreateOrderByPassenger(JSONObject response) {
		// 服务器返回新订单
		JSONObject order = response.getJSONObject("data");
		showToast("下单成功，订单号：" + order.getString("orderId") + "，金额：¥" + order.getString("totalPrice"));
	}
}
