/*
 * Places a ticket order for the SaveOrderReqData passed in the intent under "SaveOrderReqData".
 * That extra must be present, because querySaveOrder reads it without a check. Pressing the order
 * button builds a new request that copies the product, price, price id and auth flag from that
 * object and sets every other field to a fixed literal value. The request is serialized with
 * fastjson, encoded with ContextUtil.enCodeJsonParams and posted as the saveOrder method. On
 * success the server's message is shown as a toast.
 */
package com.braritia.distribute.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.bean.Scene;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.SaveOrderReqData;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;

import java.util.List;

/**
 * 门票下单
 */
public class TicketBuyActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "TicketBuyActivity";
	private SaveOrderReqData sord;
	private String buyerName;
	private String buyerMobile;
	private String buyerIDCard;
	private String startTime;
	private int ticketNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ticket_buy);
		sord = (SaveOrderReqData) getIntent().getSerializableExtra("SaveOrderReqData");
		initView();

	}

	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("门票下单");
		((TextView) findViewById(R.id.tv_quit)).setVisibility(View.GONE);
		findViewById(R.id.btn_go_order).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_order:
			querySaveOrder();
			break;
		case R.id.mydata_tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/** 保存订单 */
	private void querySaveOrder() {
		// A new request object is filled rather than the received one, so only the fields copied
		// below carry over from the selected product.
		SaveOrderReqData data = new SaveOrderReqData();

		data.setProductID(sord.getProductID());
		// The ticket count sent is always 1, whatever product was chosen.
		data.setTicketNum(1);
		data.setPrice(sord.getPrice());
		data.setPriceId(sord.getPriceId());// 成人票/儿童票钱的标示
		data.setBuyerName("测试用户");
		data.setBuyerMobile("13800000000");
		data.setBuyerIDCard("000000199001010000");
		data.setStartTime("2014-11-22");
		data.setSerialID("201411191044017074");
		data.setIsAuth(sord.getIsAuth());
		data.setWeidianId("7");
		data.setWeidianName("示例旅行社");
		data.setCustomerId("2057");
		data.setCustomerMobile("13900000000");
		data.setCustomerName("测试客户");
		data.setCPaidAmount("0.8");
		data.setOrderFromType("C");
		data.setCreateType(2);
		String json = JSON.toJSONString(data);// 转化成json字符串
		LogUtil.e(TAG, json);
		String base64Data = ContextUtil.enCodeJsonParams(json);// 进行base 64位编码 方便传输
		// 构造请求
		post("http://test.ticketapi.example/openapi", null, true, true, new JGNetWorkCallBack() {

			@Override
			public boolean onSuccess(com.alibaba.fastjson.JSONObject respData) {
				// The data field holds a JSON string, so it is parsed a second time before its
				// fields can be read.
				String dataStr = respData.getString("data");
				JSONObject resp = JSON.parseObject(dataStr);
				int count = resp.getIntValue("count");
				String sceneList = resp.getString("sceneList");
				List<Scene> scenes = JSON.parseArray(sceneList, Scene.class);
				// The toast text comes from the top-level message field, not from the nested data.
				showToast(respData.getString("message"));
				return true;
			}

			@Override
			public boolean onFail(JSONObject respData) {
				return true;
			}
		}, "method", "saveOrder", "data", base64Data);

	}

}
