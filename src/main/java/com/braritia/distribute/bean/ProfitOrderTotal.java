package com.braritia.distribute.bean;

/**
 * Holds order totals as strings, one per category plus an overall total. The class only stores
 * what it is given. allOrderTotal is not computed from the three category totals, and none of the
 * strings is parsed or checked.
 */
public class ProfitOrderTotal {
	private String menPiaoOrderTotal;

	private String jipiaoOrderTotal;

	private String jiuDianOrderTotal;

	private String allOrderTotal;

	public String getMenPiaoOrderTotal() {
		return menPiaoOrderTotal;
	}

	public void setMenPiaoOrderTotal(String menPiaoOrderTotal) {
		this.menPiaoOrderTotal = menPiaoOrderTotal;
	}

	public String getJipiaoOrderTotal() {
		return jipiaoOrderTotal;
	}

	public void setJipiaoOrderTotal(String jipiaoOrderTotal) {
		this.jipiaoOrderTotal = jipiaoOrderTotal;
	}

	public String getJiuDianOrderTotal() {
		return jiuDianOrderTotal;
	}

	public void setJiuDianOrderTotal(String jiuDianOrderTotal) {
		this.jiuDianOrderTotal = jiuDianOrderTotal;
	}

	public String getAllOrderTotal() {
		return allOrderTotal;
	}

	public void setAllOrderTotal(String allOrderTotal) {
		this.allOrderTotal = allOrderTotal;
	}
	

}
