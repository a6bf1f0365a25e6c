/*
 * Data holder for an order's summary: its id, its payment and check times and the money figures
 * around it. Every amount is text as received, so sums or differences need parsing first. A field
 * that was never set is null, not zero.
 */
package com.braritia.distribute.bean;

/**
 * 订单概要：订单详情接口返回的order_info
 */
public class OrderInfo {
	private String orderId;
	private String payTime;// 付款时间
	private String checkTime;// 检票时间
	private String gainCouponAmount;// 补贴
	private String orderAmount;// 应付金额
	private String paidAmount;// 实付金额
	private String checkAmount;// 已用款
	private String refundAmount;// 已退款
	private String resellerDiscount;// 手续费

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getGainCouponAmount() {
		return gainCouponAmount;
	}

	public void setGainCouponAmount(String gainCouponAmount) {
		this.gainCouponAmount = gainCouponAmount;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

	public String getCheckAmount() {
		return checkAmount;
	}

	public void setCheckAmount(String checkAmount) {
		this.checkAmount = checkAmount;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getResellerDiscount() {
		return resellerDiscount;
	}

	public void setResellerDiscount(String resellerDiscount) {
		this.resellerDiscount = resellerDiscount;
	}
}
