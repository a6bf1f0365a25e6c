/*
 * Holds one order ticket as strings: order and ticket ids, buyer, reseller and supplier data, a QR
 * code, validity times, a group flag, picture and product names, an amount, a discount and a
 * purchase time. Orders keeps a static list of these. Fields are declared among the accessors, but
 * their order has no effect.
 */
package com.braritia.distribute.bean;

public class Ticket {

	/**
	 * orderId and ticketId are separate strings, and neither is required or checked.
	 */
	private String orderId;
	private String resellerName;
	private String buyerName;
	private String buyerId;
	private String buyerMobile;
	private String qrCode;
	/**
	 * Stored as a string with no parsing; applying it to sumAmount is left to callers.
	 */
	private String resellerDiscount;
	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	/**
	 * Declared after its accessors; the field's position in the class does not matter in Java.
	 */
	private String supplierName;


	public String getResellerName() {
		return resellerName;
	}


	public void setResellerName(String resellerName) {
		this.resellerName = resellerName;
	}


	public String getOrderId() {
		return orderId;
	}


	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


	public String getBuyerName() {
		return buyerName;
	}


	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}


	public String getBuyerId() {
		return buyerId;
	}


	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}


	public String getBuyerMobile() {
		return buyerMobile;
	}


	public void setBuyerMobile(String buyerMobile) {
		this.buyerMobile = buyerMobile;
	}


	public String getQrCode() {
		return qrCode;
	}


	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}


	public String getStartTime() {
		return startTime;
	}


	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}


	public String getExpTime() {
		return expTime;
	}


	public void setExpTime(String expTime) {
		this.expTime = expTime;
	}


	public String getIsGroup() {
		return isGroup;
	}


	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}


	public String getPicName() {
		return picName;
	}


	public void setPicName(String picName) {
		this.picName = picName;
	}


	public String getProductName() {
		return productName;
	}


	public void setProductName(String productName) {
		this.productName = productName;
	}


	/**
	 * Returned exactly as stored, so callers must parse it before doing arithmetic.
	 */
	public String getSumAmount() {
		return sumAmount;
	}


	public void setSumAmount(String sumAmount) {
		this.sumAmount = sumAmount;
	}


	public String getResellerDiscount() {
		return resellerDiscount;
	}


	public void setResellerDiscount(String resellerDiscount) {
		this.resellerDiscount = resellerDiscount;
	}


	public String getBuyTicketTime() {
		return buyTicketTime;
	}


	public void setBuyTicketTime(String buyTicketTime) {
		this.buyTicketTime = buyTicketTime;
	}


	/**
	 * startTime and expTime are stored as given; nothing checks that the start comes before the
	 * expiry.
	 */
	private String startTime;
	private String expTime;
	/**
	 * isGroup is a string, not a boolean, so callers must compare its text.
	 */
	private String isGroup;
	private String picName;
	private String productName;
	private String sumAmount;
	private String ticketId;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	/**
	 * The class defines no equals or hashCode, so two instances with the same ids are still
	 * different objects in lists.
	 */
	private String buyTicketTime;

}
