/*
 * Data holder for one flight from a flight search: its number, aircraft, times, airports,
 * terminals, the two taxes and its seat classes. Every value is kept as received text, so times
 * and fees must be parsed before any arithmetic.
 */
package com.braritia.distribute.bean;

import java.util.ArrayList;

/**
 * 一个航班和它的舱位
 */
public class FlightDetail {
	private String flightNo;
	private String planeType;// 机型
	private String depTime;// 起飞时间 HH:mm
	private String arriTime;// 到达时间 HH:mm
	private String orgCity;// 出发机场三字码
	private String dstCity;// 到达机场三字码
	private String orgJetquay;// 出发航站楼
	private String dstJetquay;// 到达航站楼
	/**
	 * Text, so it must be parsed before it is added to a fare.
	 */
	private String fuelTax;// 燃油费
	private String airportTax;// 基建费
	/**
	 * Null until setSeatItems is called, and the setter keeps the given list, not a copy.
	 */
	private ArrayList<SeatItem> seatItems;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public String getDepTime() {
		return depTime;
	}

	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}

	public String getArriTime() {
		return arriTime;
	}

	public void setArriTime(String arriTime) {
		this.arriTime = arriTime;
	}

	public String getOrgCity() {
		return orgCity;
	}

	public void setOrgCity(String orgCity) {
		this.orgCity = orgCity;
	}

	public String getDstCity() {
		return dstCity;
	}

	public void setDstCity(String dstCity) {
		this.dstCity = dstCity;
	}

	public String getOrgJetquay() {
		return orgJetquay;
	}

	public void setOrgJetquay(String orgJetquay) {
		this.orgJetquay = orgJetquay;
	}

	public String getDstJetquay() {
		return dstJetquay;
	}

	public void setDstJetquay(String dstJetquay) {
		this.dstJetquay = dstJetquay;
	}

	public String getFuelTax() {
		return fuelTax;
	}

	public void setFuelTax(String fuelTax) {
		this.fuelTax = fuelTax;
	}

	public String getAirportTax() {
		return airportTax;
	}

	public void setAirportTax(String airportTax) {
		this.airportTax = airportTax;
	}

	public ArrayList<SeatItem> getSeatItems() {
		return seatItems;
	}

	public void setSeatItems(ArrayList<SeatItem> seatItems) {
		this.seatItems = seatItems;
	}
}
