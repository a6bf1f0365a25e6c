/*
 * Data holder for one row of a hotel list: id, name, star rating, lowest price, address and image
 * address, all as strings.
 */
package com.braritia.distribute.bean;

/**
 * 酒店列表的一行
 */
public class HotelItem {
	private String hotelId;
	private String name;
	private String starRate;// 星级
	private String lowRate;// 最低价
	private String address;
	private String hotelImage;// 图片地址

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStarRate() {
		return starRate;
	}

	public void setStarRate(String starRate) {
		this.starRate = starRate;
	}

	public String getLowRate() {
		return lowRate;
	}

	public void setLowRate(String lowRate) {
		this.lowRate = lowRate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHotelImage() {
		return hotelImage;
	}

	public void setHotelImage(String hotelImage) {
		this.hotelImage = hotelImage;
	}

	@Override
	public String toString() {
		return "HotelItem [hotelId=" + hotelId + ", name=" + name + ", starRate=" + starRate + ", lowRate="
				+ lowRate + ", address=" + address + ", hotelImage=" + hotelImage + "]";
	}
}
