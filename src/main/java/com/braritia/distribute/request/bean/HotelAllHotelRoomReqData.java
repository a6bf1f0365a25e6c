/*
 * Adds arrival and departure dates as strings to the inherited hotel id. Note the lower-case
 * names, unlike arrivalDate in CreateOrderReqData.
 */
package com.braritia.distribute.request.bean;

/**
 * 酒店全部房型请求（method=getAllHotelRoom）：酒店id加入住、离店日期
 */
public class HotelAllHotelRoomReqData extends HotelBaseReqData {
	private String arrivaldate;
	private String departuredate;

	public String getArrivaldate() {
		return arrivaldate;
	}

	public void setArrivaldate(String arrivaldate) {
		this.arrivaldate = arrivaldate;
	}

	public String getDeparturedate() {
		return departuredate;
	}

	public void setDeparturedate(String departuredate) {
		this.departuredate = departuredate;
	}
}
