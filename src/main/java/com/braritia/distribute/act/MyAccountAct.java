/*
 * Shows the reseller's business account. Each onResume posts a query with Constant.aid and
 * Constant.oid, the success callback parses the nested JSON into account, and setView copies its
 * fields into the text views. The recharge button hands the current account to RechargeAct as a
 * Serializable extra, so it carries whatever the last successful query stored, or null before any
 * query has succeeded.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Bizaccount;
import com.braritia.distribute.bean.ResultMessage;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.view.CustomToast;

public class MyAccountAct extends BaseActivity implements View.OnClickListener{
	private TextView myaccount_username;
	private TextView myaccount_monery;
	private TextView myaccount_youhui;
	private TextView myaccount_checkmenory;
	private TextView myaccount_returnmenory;
	private TextView myaccount_tv_gopay;
	
	private Bizaccount account;
	private final int MYACCOUNT_code=1;
	private final int MYACCOUN=21;
	private Message message;

	/**
	 * For MYACCOUN messages carrying a ResultMessage, a success code stores the body as the
	 * account and refreshes the views, and a code of -1 shows a failure toast. Any other code only
	 * dismisses the progress dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case MYACCOUN:
				ResultMessage resultMessage = (ResultMessage) msg.obj;
				if (resultMessage.getResponse_code() == Constant.ISSUCCESS) {
					account = (Bizaccount) resultMessage.getResponse_body();
					setView();
					break;
				}
				if (resultMessage.getResponse_code() == -1) {
					CustomToast.showToast(MyAccountAct.this, "数据请求失败！");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_act);
		init();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here rather than in onCreate refreshes the figures every time the screen
		// returns to the front, for example after RechargeAct finishes.
		queryAccount();
	}
	/**
	 * 加载账户余额等信息
	 */
	private void queryAccount() {
		post("http://test.distributor.example/mobile/reseller/queryResellerBizAccount", "数据加载中",false,false,new JGNetWorkCallBack(){

			@Override
			public boolean onSuccess(JSONObject response) {
				// The response body arrives as a JSON string, so it is parsed a second time, and
				// its "bizaccount" object is then bound to Bizaccount by field name.
				String objectStr= response.getString("responseBody");
				JSONObject jsonObject=JSON.parseObject(objectStr);
				account=JSON.parseObject(jsonObject.getJSONObject("bizaccount").toString(),Bizaccount.class);
				setView();
				return true;
			}

			@Override
			public boolean onFail(JSONObject response) {
				
				return false;
			}
			
		}, "aid",Constant.aid,"oid",Constant.oid);
	}
	
	private void init() {
		myaccount_username = (TextView) findViewById(R.id.myaccount_username);
		myaccount_monery = (TextView) findViewById(R.id.myaccount_monery);
		myaccount_youhui = (TextView) findViewById(R.id.myaccount_youhui);
		myaccount_checkmenory = (TextView) findViewById(R.id.myaccount_checkmenory);
		myaccount_returnmenory = (TextView) findViewById(R.id.myaccount_returnmenory);
		myaccount_tv_gopay = (TextView) findViewById(R.id.recharge_tv_gopay);
		myaccount_tv_gopay.setOnClickListener(this);
		findViewById(R.id.myaccount_tv_back).setOnClickListener(this);
	}
	/**
	 * 设置显示控件内容
	 */
	private void setView() {
		myaccount_username.setText(account.getName());
		String balance=account.getAvaBalance();
		myaccount_monery.setText(balance);
		myaccount_youhui.setText(account.getAvaCoupon());
		myaccount_checkmenory.setText(account.getTotalCheck());
		myaccount_returnmenory.setText(account.getTotalRefund());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_tv_gopay:
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("account", account);
			intent.putExtras(bundle);
			intent.setClass(MyAccountAct.this, RechargeAct.class);
			startActivityForResult(intent, MYACCOUNT_code);
			break;
		case R.id.myaccount_tv_back:
			finish();
			break;
		}
	}
}
