/*
 * Holds one row of order profit data as strings: identifiers, a product description, an order
 * type, two reimbursement values, an order amount, a retail price, a profit, a creation time and a
 * begin/end pair. No value is computed or checked here. In particular profit is stored as given,
 * not derived from order_Amount or retail_price.
 */
package com.braritia.distribute.bean;

public class ProfitList {//订单收益数据返回类
	private String companyid; // 微分销id

	private String microShop_Id;
	private String order_Id;
	private String product_Desc;
	private String order_Type;
	/**
	 * The two reimbursement fields are separate strings with no link between them. Code that sums
	 * or compares them must parse both first.
	 */
	private String b2C_Reimburse;
	private String b2B_Reimburse;
	private String order_Amount;
	private String retail_price;// 零售价
	private String profit;//利润
	private String create_Time;
	/**
	 * beginTime and endTime sit beside create_Time but are set on their own; nothing here relates
	 * the three.
	 */
	private String beginTime;
	private String endTime;
	public String getB2B_Reimburse() {
		return b2B_Reimburse;
	}
	/**
	 * The parameter differs from the field only in letter case, so this plain assignment reaches
	 * the field without needing this.
	 */
	public void setB2B_Reimburse(String b2b_Reimburse) {
		b2B_Reimburse = b2b_Reimburse;
	}
	public String getB2C_Reimburse() {
		return b2C_Reimburse;
	}
	/**
	 * Same case-only difference as the B2B setter; renaming either side to match exactly would
	 * then need this to avoid assigning the parameter to itself.
	 */
	public void setB2C_Reimburse(String b2c_Reimburse) {
		b2C_Reimburse = b2c_Reimburse;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getMicroShop_Id() {
		return microShop_Id;
	}
	public void setMicroShop_Id(String microShop_Id) {
		this.microShop_Id = microShop_Id;
	}
	public String getOrder_Amount() {
		return order_Amount;
	}
	public void setOrder_Amount(String order_Amount) {
		this.order_Amount = order_Amount;
	}
	public String getOrder_Id() {
		return order_Id;
	}
	public void setOrder_Id(String order_Id) {
		this.order_Id = order_Id;
	}
	public String getOrder_Type() {
		return order_Type;
	}
	public void setOrder_Type(String order_Type) {
		this.order_Type = order_Type;
	}
	public String getProduct_Desc() {
		return product_Desc;
	}
	public void setProduct_Desc(String product_Desc) {
		this.product_Desc = product_Desc;
	}
	public String getProfit() {
		return profit;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public String getRetail_price() {
		return retail_price;
	}
	public void setRetail_price(String retail_price) {
		this.retail_price = retail_price;
	}
	public String getCreate_Time() {
		return create_Time;
	}
	public void setCreate_Time(String create_Time) {
		this.create_Time = create_Time;
	}

}
