/*
 * Describes one rate plan: an int id, an int average rate, a room type id, a currency code, a
 * customer type label, and a list of NightlyRate entries. averageRate is stored as given, not
 * averaged from the list here.
 */
package com.braritia.distribute.bean;

import java.util.ArrayList;

public class RatePlan {
	/**
	 * Both int fields default to 0 until set, so 0 cannot be told apart from "never set".
	 */
	private int ratePlanId;//房型ID
	private int averageRate;//平均房价
	private String roomTypeId;//房间类型ID
	private String currencyCode;//货币 RMB 美元 $ 港币 HK$
	private String customerType;//策略名称
	/**
	 * Starts as an empty, non-null list, so getNightlyRates can be iterated at once.
	 * setNightlyRates replaces it outright and may leave it null.
	 */
	private ArrayList<NightlyRate> nightlyRates = new ArrayList<NightlyRate>();//每日对应房价 

	//==================gettter,settter======================
	public int getAverageRate() {
		return averageRate;
	}
	public void setAverageRate(int averageRate) {
		this.averageRate = averageRate;
	}
	public int getRatePlanId() {
		return ratePlanId;
	}
	public void setRatePlanId(int ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	/**
	 * Returns the live list; changes made through it change this plan.
	 */
	public ArrayList<NightlyRate> getNightlyRates() {
		return nightlyRates;
	}
	public void setNightlyRates(ArrayList<NightlyRate> nightlyRates) {
		this.nightlyRates = nightlyRates;
	}
	public String getRoomTypeId() {
		return roomTypeId;
	}
	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getCustomerType() {
		return customerType;
	}
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	
}
