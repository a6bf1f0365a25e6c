/*
 * Tops up an account. The screen shows the account's name and balance, takes a whole-number
 * amount, asks the server for a recharge order id, and then starts a payment SDK with a signed
 * order. onClick validates the amount and calls queryChongzhi; its success handler stores orderId
 * and calls pay. pay uses getPayRequest, which builds an OrderInfo, signs it with RSATool (loaded
 * in initData), publishes it in FusionField.orderInfo and hands it to PayService. The SDK returns
 * to this activity through onNewIntent, where a payResult of 1 triggers sendResult to report the
 * payment and show a success dialog that finishes the activity. The fields qian and orderId carry
 * state between these steps, so the steps must run in this order.
 */
package com.braritia.distribute.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Bizaccount;
import com.braritia.distribute.bean.ResultMessage;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.manager.GuideManager;
import com.braritia.distribute.qmoney.distribute.tools.RSATool;
import com.braritia.distribute.utils.LogUtil;
import com.braritia.distribute.view.CustomToast;
import com.qmoney.third.OrderInfo;
import com.qmoney.third.PayRequest;
import com.qmoney.tools.CommonUtils;
import com.qmoney.tools.FusionField;
import com.qmoney.ui.PayService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 充值
 */
public class RechargeAct extends BaseActivity implements View.OnClickListener {

	private static final String TAG = RechargeAct.class.getSimpleName();
	private TextView RechargeAct_tv_name, RechargeAct_tv_yue,
			RechargeAct_tv_gopay;
	private GuideManager guideManager;
	private Bizaccount account;
	private EditText recharge_tv_chongzhi;
	final int RECHARGE_account = 0;
	final int RECHARGE_accountResult = 1;
	private String qian;
	private String orderId;
	private Message message;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case RECHARGE_account: {
				ResultMessage msag = (ResultMessage) msg.obj;
				if (msag.getResponse_code() == 1111) {
					if (msag.getResponse_body() != null) {
						orderId = msag.getResponse_body().toString();
						Log.d("t1", "orderId:" + orderId);
					}
					pay();
				} else if (msag.getResponse_body() != null) {
					CustomToast.showToast(RechargeAct.this, msag.getResponse_body().toString());
					Log.i(TAG, "1--------->>>" + msag.getResponse_body().toString());
				}
				break;
			}
			case RECHARGE_accountResult: {
				ResultMessage msag = (ResultMessage) msg.obj;
				if (msag.getResponse_code() == 1111) {
					new AlertDialog.Builder(RechargeAct.this)
							.setTitle("提示").setMessage("充值成功！")
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.dismiss();
									RechargeAct.this.finish();
								}
							}).show();
				} else if (msag.getResponse_body() != null) {
					CustomToast.showToast(RechargeAct.this, msag.getResponse_body().toString());
					Log.i(TAG, "2--------->>>" + msag.getResponse_body().toString());
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_act);
		guideManager = new GuideManager();
		// getExtras() must not be null, so the launching Intent has to carry a Serializable
		// Bizaccount under "account".
		account = (Bizaccount) getIntent().getExtras().getSerializable(
				"account");
		init();
		// Loads the signing key that RSATool.sign needs later in getPayRequest; a failed asset
		// read is only printed, and the screen still opens.
		initData();
	}

	private void init() {
		RechargeAct_tv_name = (TextView) findViewById(R.id.recharge_tv_guidename);
		RechargeAct_tv_yue = (TextView) findViewById(R.id.recharge_tv_guideyue);
		RechargeAct_tv_gopay = (TextView) findViewById(R.id.recharge_tv_gopay);
		recharge_tv_chongzhi = (EditText) findViewById(R.id.recharge_tv_chongzhi);

		RechargeAct_tv_gopay.setOnClickListener(this);
		findViewById(R.id.recharge_tv_back).setOnClickListener(this);
		RechargeAct_tv_name.setText(account.getName());
		RechargeAct_tv_yue.setText(account.getAvaBalance());
	}

	private void queryChongzhi(String qian) {
		post("https://test.distributor.example/mobile/reseller/createRechargeOrder", "正在请求结果", false, false,
				new JGNetWorkCallBack() {

					@Override
					public boolean onSuccess(JSONObject response) {
						// The whole responseBody string becomes the order id that is signed and
						// later reported in sendResult.
						orderId = response.getString("responseBody");
						pay();
						return false;
					}

					@Override
					public boolean onFail(JSONObject response) {
						return false;
					}
				}, "aid", Constant.aid, "oid", Constant.oid, "orderAmount", qian);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_tv_gopay:
			qian = recharge_tv_chongzhi.getText().toString();
			// The empty check comes first so that Integer.valueOf never sees ""; the text must be
			// a whole number, and values of zero or below are refused, e.g. "0" shows the amount
			// error.
			if (!TextUtils.isEmpty(qian)) {
				// 用快钱充值
				if (Integer.valueOf(qian) > 0) {
					queryChongzhi(qian);
				} else {
					CustomToast.showToast(this, "请确认充值金额是否正确！");
				}
			} else {
				CustomToast.showToast(this, "请输入充值金额！");
			}
			break;
		case R.id.recharge_tv_back:
			finish();
			break;

		default:
			break;
		}
	}

	// ==============================快钱支付===================================
	private void initData() {

		try {
			RSATool.init(this.getAssets().open("99905154511000290.pem"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		// The SDK dialog is closed on every lifecycle transition (start, resume, pause and stop)
		// so that none stays on screen over this activity.
		CommonUtils.closeDialog();
		super.onStop();
	}

	@Override
	protected void onPause() {
		CommonUtils.closeDialog();
		super.onPause();
	}

	@Override
	protected void onStart() {
		CommonUtils.closeDialog();
		super.onStart();
	}

	@Override
	protected void onResume() {
		CommonUtils.closeDialog();
		super.onResume();
	}

	// =========支付===========
	private void pay() {
		PayRequest payRequest = getPayRequest();
		if (payRequest != null) {
			PayService.pay(payRequest);
		}
	}

	private PayRequest getPayRequest() {
		// 分为单位
		int qianfen = Integer.valueOf(qian) * 100;
		Log.d("t1", "qian:" + qianfen);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		// A 14-digit local timestamp taken when the request is built.
		String merchantOrderTime = simpleDateFormat.format(new Date());// 订单发送时间
		// ===========生成订单信息bean==========
		OrderInfo order = new OrderInfo();
		order.setOrderId(orderId);// 订单号
		order.setAmt(qianfen + ""); // 订单金额
		order.setMerchantName("distributor");
		order.setProductName("充值");
		// The order is one item at unit price "1", so the amount field alone carries the sum.
		order.setUnitPrice("1");
		order.setTotal("1");
		order.setMerchantOrderTime(merchantOrderTime);// 时间格式 yyyyMMddHHmmss
		LogUtil.i(TAG, "orderId------>>>" + orderId);
		LogUtil.i(TAG, "amt(订单金额)------>>>" + qianfen);
		LogUtil.i(TAG, "ProductName------>>>充值");
		LogUtil.i(TAG, "UnitPrice------>>>" + 1);
		LogUtil.i(TAG, "Total------>>>" + 1);
		LogUtil.i(TAG, "MerchantOrderTime------>>>" + merchantOrderTime);

		// ========== 生成支付请求信息bean==========
		String orderSign = RSATool
				.sign(PayService.generateOrderSignSrc(order));// 生成orderSign
		order.setOrderSign(orderSign);
		// 回调参数
		String callbackPackageName = "com.braritia.distribute";// 回调页面
		// Names this activity as the return target; the SDK's orderId and payResult extras arrive
		// here in onNewIntent.
		String callbackClassName = "com.braritia.distribute.act.RechargeAct";// 回调页面，用SDK完全路径，回调类名
		String merchantAccount = "YOUR_MERCHANT_ACCOUNT"; // 商户账户
		String merchantCertificateId = "YOUR_MERCHANT_CERTIFICATE_ID"; // 商家号
		// 生成查询需要的sign
		String querySign = RSATool.sign(PayService.generateCardQuerySignSrc(
				merchantAccount, merchantCertificateId, Constant.oid));
		order.setQuerySign(querySign);
		// Publishes the order in a static field that the payment SDK can read.
		FusionField.orderInfo = order;
		PayRequest payRequest = new PayRequest(this, RechargeAct.class,
				RechargeAct_tv_gopay, callbackPackageName, callbackClassName,
				merchantAccount, merchantCertificateId,
				Constant.oid, "", "", null, "",
				"https://sandbox.99bill.com:8441/payment", order);

		return payRequest;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		//"orderId" 订单号
		final String _orderId = intent.getStringExtra("orderId");
		//支付结果标志（1：支付成功）
		final String _payResult = intent.getStringExtra("payResult");
		// The result is handled only when orderId from the create-order step is already set and a
		// payResult is present; payResult values other than 1 are ignored.
		if (!TextUtils.isEmpty(orderId)&&!TextUtils.isEmpty(_payResult))
			switch (Integer.parseInt(_payResult)) {
				case 1:
					// Replaces the stored id with the one the SDK reports, which sendResult then
					// sends.
					orderId = _orderId;
					sendResult();
					break;
			}
		super.onNewIntent(intent);
	}
	private void sendResult() {
		// Reports aid, oid, orderId and qian; qian must still hold the amount entered for this
		// payment.
		post("https://test.distributor.example/mobile/reseller/payRechargeAddMoney", "正在查询结果", false, false,
				new JGNetWorkCallBack() {

					@Override
					public boolean onSuccess(JSONObject response) {
						// The dialog cannot be cancelled, so the only way out is "确定", which
						// closes the recharge screen.
						new AlertDialog.Builder(RechargeAct.this)
								.setTitle("提示").setMessage("充值成功！")
								.setCancelable(false)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										RechargeAct.this.finish();
									}
								}).show();
						return false;
					}

					@Override
					public boolean onFail(JSONObject response) {

						return false;
					}
				}, "aid", Constant.aid, "oid", Constant.oid, "payOrderId",
				orderId, "orderAmount", qian);
	}

}
