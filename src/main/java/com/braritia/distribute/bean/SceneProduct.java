/*
 * Data holder for a ticket product of a scenic spot. Unlike most beans here, the two ids are longs
 * and the market price is a float, so they default to 0 rather than null when never set.
 */
package com.braritia.distribute.bean;

/**
 * 景区的门票产品
 */
public class SceneProduct {
	private long productId;
	private long priceid;// 票价标示
	private String productName;
	private float marketPrice;
	private String isAuth;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public long getPriceid() {
		return priceid;
	}

	public void setPriceid(long priceid) {
		this.priceid = priceid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public float getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(float marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(String isAuth) {
		this.isAuth = isAuth;
	}
}
