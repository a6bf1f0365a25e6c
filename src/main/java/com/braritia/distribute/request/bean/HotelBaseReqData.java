/*
 * Holds only a hotel id, null until set; HotelAllHotelRoomReqData builds on it.
 */
package com.braritia.distribute.request.bean;

/**
 * 酒店基本信息请求（method=getHotelBaseInfo）
 */
public class HotelBaseReqData {
	private String hotelId;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
}
