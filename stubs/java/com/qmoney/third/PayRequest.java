package com.qmoney.third;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the payment request of the 99bill (快钱) payment SDK, which no registry serves:
 * the one constructor the app calls. It keeps what the stand-in's PayService needs to answer:
 * the paying activity, the callback activity and the order.
 */
public class PayRequest {
	private final Activity activity;
	private final String callbackPackageName;
	private final String callbackClassName;
	private final OrderInfo order;

	public PayRequest(Activity activity, Class<?> callbackClass, View payView, String callbackPackageName,
			String callbackClassName, String merchantAccount, String merchantCertificateId, String memberCode,
			String bankId, String cardType, Object extra, String partnerUserId, String serverUrl, OrderInfo order) {
		this.activity = activity;
		this.callbackPackageName = callbackPackageName;
		this.callbackClassName = callbackClassName;
		this.order = order;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getCallbackPackageName() {
		return callbackPackageName;
	}

	public String getCallbackClassName() {
		return callbackClassName;
	}

	public OrderInfo getOrder() {
		return order;
	}
}
