package com.qmoney.ui;

import android.content.Intent;

import com.qmoney.third.OrderInfo;
import com.qmoney.third.PayRequest;

/**
 * Stand-in for the payment service of the 99bill (快钱) payment SDK, which no registry serves.
 * Billing: nobody pays here, so pay() hands the callback activity the order id with a payResult
 * that is not "1" (paid). Only a test's own call to payNextForTest() makes the next pay() answer
 * paid.
 */
public class PayService {
	/** payResult of an unpaid order; "1" means paid */
	public static final String UNPAID = "0";
	private static boolean payNext;

	public static void pay(PayRequest request) {
		String payResult = payNext ? "1" : UNPAID;
		payNext = false;
		Intent intent = new Intent();
		intent.setClassName(request.getCallbackPackageName(), request.getCallbackClassName());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("orderId", request.getOrder().getOrderId());
		intent.putExtra("payResult", payResult);
		request.getActivity().startActivity(intent);
	}

	/** For tests only: the next pay() answers paid. */
	public static void payNextForTest() {
		payNext = true;
	}

	/** The text the order is signed over. */
	public static String generateOrderSignSrc(OrderInfo order) {
		return "orderId=" + order.getOrderId() + "&amt=" + order.getAmt() + "&merchantName="
				+ order.getMerchantName() + "&productName=" + order.getProductName() + "&unitPrice="
				+ order.getUnitPrice() + "&total=" + order.getTotal() + "&merchantOrderTime="
				+ order.getMerchantOrderTime();
	}

	/** The text the card query is signed over. */
	public static String generateCardQuerySignSrc(String merchantAccount, String merchantCertificateId,
			String memberCode) {
		return "merchantAccount=" + merchantAccount + "&merchantCertificateId=" + merchantCertificateId
				+ "&memberCode=" + memberCode;
	}
}
