package com.braritia.distribute.bean;

/**
 * Holds order counts as strings, one per category plus an overall count. The counts are set
 * separately and never summed here. A caller that wants allOrderNumber to equal the sum must
 * compute it, after parsing each string.
 */
public class ProfitOrderNum {//收益订单数
	private String allOrderNumber;
	private String jiPiaoOrderNumber;
	private String jiuDianOrderNumber;
	private String menPiaoOrderNumber;
	public String getMenPiaoOrderNumber() {
		return menPiaoOrderNumber;
	}
	public void setMenPiaoOrderNumber(String menPiaoOrderNumber) {
		this.menPiaoOrderNumber = menPiaoOrderNumber;
	}
	public String getJiPiaoOrderNumber() {
		return jiPiaoOrderNumber;
	}
	public void setJiPiaoOrderNumber(String jiPiaoOrderNumber) {
		this.jiPiaoOrderNumber = jiPiaoOrderNumber;
	}
	public String getJiuDianOrderNumber() {
		return jiuDianOrderNumber;
	}
	public void setJiuDianOrderNumber(String jiuDianOrderNumber) {
		this.jiuDianOrderNumber = jiuDianOrderNumber;
	}
	public String getAllOrderNumber() {
		return allOrderNumber;
	}
	public void setAllOrderNumber(String allOrderNumber) {
		this.allOrderNumber = allOrderNumber;
	}
	
	
	
	

}
