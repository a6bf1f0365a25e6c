package com.braritia.distribute.request.bean;

/**
 * 酒店全部房型请求（method=getAllHotelRoom）
 */
public class HotelAllHotelRoomReqData {
	private String hotelId;
	private String arrivaldate;
	private String departuredate;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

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
