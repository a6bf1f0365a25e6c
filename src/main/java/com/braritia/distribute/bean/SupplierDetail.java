/*
 * Data holder for one ticket product of a scenic spot, with its sale window and descriptive texts.
 * All eleven fields are strings as received, so the sale start and end times must be parsed before
 * they can be compared.
 */
package com.braritia.distribute.bean;

/**
 * 景区的一种门票产品
 */
public class SupplierDetail {
	private String productId;
	private String productName;
	/**
	 * Links the product to its Supplier through the same id string.
	 */
	private String supplierId;
	/**
	 * A single text holding both ends of the price range, not two numbers.
	 */
	private String maxAndMinprice;
	private String saleStartTime;
	private String saleEndTime;
	private String picName;
	private String notice;
	private String description;
	private String specialNote;
	private String traffic;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getMaxAndMinprice() {
		return maxAndMinprice;
	}

	public void setMaxAndMinprice(String maxAndMinprice) {
		this.maxAndMinprice = maxAndMinprice;
	}

	public String getSaleStartTime() {
		return saleStartTime;
	}

	public void setSaleStartTime(String saleStartTime) {
		this.saleStartTime = saleStartTime;
	}

	public String getSaleEndTime() {
		return saleEndTime;
	}

	public void setSaleEndTime(String saleEndTime) {
		this.saleEndTime = saleEndTime;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSpecialNote() {
		return specialNote;
	}

	public void setSpecialNote(String specialNote) {
		this.specialNote = specialNote;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
}
