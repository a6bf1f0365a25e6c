/*
 * Data holder for one seat class of a flight: code, name, discount, seats left and face price as
 * strings, plus the flight number it belongs to and its PolicyData.
 */
package com.braritia.distribute.bean;

/**
 * 航班的一个舱位
 */
public class SeatItem {
	private String seatCode;// 舱位代码
	private String seatMsg;// 舱位名称
	private String discount;// 折扣
	private String seatStatus;// 余票
	private String parPrice;// 票面价
	/**
	 * Lets a seat name its flight without its FlightDetail.
	 */
	private String flightNo;
	/**
	 * Null until setPolicyData is called.
	 */
	private PolicyData policyData;

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getSeatMsg() {
		return seatMsg;
	}

	public void setSeatMsg(String seatMsg) {
		this.seatMsg = seatMsg;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getSeatStatus() {
		return seatStatus;
	}

	public void setSeatStatus(String seatStatus) {
		this.seatStatus = seatStatus;
	}

	public String getParPrice() {
		return parPrice;
	}

	public void setParPrice(String parPrice) {
		this.parPrice = parPrice;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public PolicyData getPolicyData() {
		return policyData;
	}

	public void setPolicyData(PolicyData policyData) {
		this.policyData = policyData;
	}
}
