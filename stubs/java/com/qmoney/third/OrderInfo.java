package com.qmoney.third;

/**
 * Stand-in for the order bean of the 99bill (快钱) payment SDK, which no registry serves: the
 * setters the app calls, and getters for the stand-in's PayService (and a test's check of the signature).
 */
public class OrderInfo {
	private String orderId;
	private String amt;
	private String merchantName;
	private String productName;
	private String unitPrice;
	private String total;
	private String merchantOrderTime;
	private String orderSign;
	private String querySign;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public String getOrderSign() {
		return orderSign;
	}

	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}

	public void setQuerySign(String querySign) {
		this.querySign = querySign;
	}
}
