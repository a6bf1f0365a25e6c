/*
 * A holder for a hotel list query: city name, stay dates and paging, all strings that stay null
 * until set.
 */
package com.braritia.distribute.request.bean;

/**
 * 酒店列表请求（method=hotelList）
 */
public class HotelListReqData {
	private String cityName;
	private String arrivaldate;
	private String departuredate;
	/**
	 * Page index and size are strings, so the caller formats the numbers. Nothing here checks the
	 * paging or the dates.
	 */
	private String pageIndex;
	private String pageSize;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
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

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
