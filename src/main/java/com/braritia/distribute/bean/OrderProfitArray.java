/*
 * Holds four profit totals as strings, one per order category plus an overall total. Nothing here
 * derives allProfitTotal from the other three. Each value is set on its own, so whoever fills the
 * object must keep them consistent.
 */
package com.braritia.distribute.bean;

public class OrderProfitArray {
	private String menPiaoProfitTotal;
	private String jiPiaoProfitTotal;
	private String jiuDianProfitTotal;
	private String allProfitTotal;
	public String getAllProfitTotal() {
		return allProfitTotal;
	}
	public void setAllProfitTotal(String allProfitTotal) {
		this.allProfitTotal = allProfitTotal;
	}
	public String getJiPiaoProfitTotal() {
		return jiPiaoProfitTotal;
	}
	public void setJiPiaoProfitTotal(String jiPiaoProfitTotal) {
		this.jiPiaoProfitTotal = jiPiaoProfitTotal;
	}
	public String getJiuDianProfitTotal() {
		return jiuDianProfitTotal;
	}
	public void setJiuDianProfitTotal(String jiuDianProfitTotal) {
		this.jiuDianProfitTotal = jiuDianProfitTotal;
	}
	public String getMenPiaoProfitTotal() {
		return menPiaoProfitTotal;
	}
	public void setMenPiaoProfitTotal(String menPiaoProfitTotal) {
		this.menPiaoProfitTotal = menPiaoProfitTotal;
	}
	
}
