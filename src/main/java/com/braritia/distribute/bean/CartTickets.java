/*
 * Carries one cart entry for a ticket package: display data such as names, picture and dates, two
 * purchase limits, and a list of TicketPrices lines. Plain setters fill it and plain getters read
 * it, with no checks. The package's own list of prices holds the per-price rows.
 */
package com.braritia.distribute.bean;

import java.util.List;

public class CartTickets {
	private String picName;//景区的图片
	private String useDate;//使用日期
    private String ticketName;//套票的名字
    private String secnicName;//景区的名字
    private String productId;//套票的id
    /**
     * The two limits are independent ints that start at 0. Nothing here keeps realityNum at or
     * below MAXnum; that is up to the caller.
     */
    private int MAXnum;//最大限购
    private int realityNum;//实际限购数量
    private String youxiaoDate;
    
    public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public String getUseDate() {
		return useDate;
	}
	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public int getMAXnum() {
		return MAXnum;
	}
	public void setMAXnum(int mAXnum) {
		MAXnum = mAXnum;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from it changes this
	 * cart entry. It is null until setTicketPrices is called.
	 */
	public List<TicketPrices> getTicketPrices() {
		return TicketPrices;
	}
	public void setTicketPrices(List<TicketPrices> ticketPrices) {
		TicketPrices = ticketPrices;
	}
	public String getSecnicName() {
		return secnicName;
	}
	public void setSecnicName(String secnicName) {
		this.secnicName = secnicName;
	}
	public int getRealityNum() {
		return realityNum;
	}
	public void setRealityNum(int realityNum) {
		this.realityNum = realityNum;
	}
	public String getXuzhi() {
		return xuzhi;
	}
	public void setXuzhi(String xuzhi) {
		this.xuzhi = xuzhi;
	}
	public String getJianjie() {
		return jianjie;
	}
	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
	public String getYouxiaoDate() {
		return youxiaoDate;
	}
	public void setYouxiaoDate(String youxiaoDate) {
		this.youxiaoDate = youxiaoDate;
	}

	/**
	 * The field shares its name with its element type; in the declaration the generic argument
	 * still resolves to the TicketPrices class, while in the accessors the bare name resolves to
	 * this field.
	 */
	private List<TicketPrices> TicketPrices;
    private String xuzhi;//套票的注意事项
    private String jianjie;//套票的简介
	
	
	/**
	 * Prints every field except picName and youxiaoDate, and relies on the list's own toString for
	 * the price lines.
	 */
	@Override
	public String toString() {
		return "CartTickets [useDate=" + useDate + ", ticketName="
				+ ticketName + ", secnicName=" + secnicName + ", productId="
				+ productId + ", MAXnum=" + MAXnum + ", realityNum="
				+ realityNum + ", TicketPrices=" + TicketPrices
				+ ", xuzhi=" + xuzhi + ", jianjie=" + jianjie + "]";
	}
	
	
}
