/*
 * Holds an account summary as plain strings: a name, an available balance and totals for sales,
 * refunds, pending withdrawal, verification and coupons. Nothing here parses or checks them, so
 * callers must convert them before any arithmetic.
 */
package com.braritia.distribute.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it and stops older serialized copies from being read.
 */
public class Bizaccount implements Serializable{
	private String name;
	private String avaBalance;
	private String totalSale;//总交易额 元
	private String totalRefund;//总退款额 元
	private String preWithdraw;//待提现金额
	private String totalCheck;//总核销金额
	private String avaCoupon;//可用优惠券 张
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvaBalance() {
		return avaBalance;
	}
	public void setAvaBalance(String avaBalance) {
		this.avaBalance = avaBalance;
	}
	public String getTotalSale() {
		return totalSale;
	}
	public void setTotalSale(String totalSale) {
		this.totalSale = totalSale;
	}
	public String getTotalRefund() {
		return totalRefund;
	}
	public void setTotalRefund(String totalRefund) {
		this.totalRefund = totalRefund;
	}
	public String getPreWithdraw() {
		return preWithdraw;
	}
	public void setPreWithdraw(String preWithdraw) {
		this.preWithdraw = preWithdraw;
	}
	public String getTotalCheck() {
		return totalCheck;
	}
	public void setTotalCheck(String totalCheck) {
		this.totalCheck = totalCheck;
	}
	public String getAvaCoupon() {
		return avaCoupon;
	}
	public void setAvaCoupon(String avaCoupon) {
		this.avaCoupon = avaCoupon;
	}
	
	
}
