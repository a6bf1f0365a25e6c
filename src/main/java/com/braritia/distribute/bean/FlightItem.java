/*
 * Wraps the list of flights in a search result; the list is null until it is set.
 */
package com.braritia.distribute.bean;

import java.util.List;

/**
 * 航班查询结果：当天的航班列表
 */
public class FlightItem {
	private List<FlightDetail> flights;

	public List<FlightDetail> getFlights() {
		return flights;
	}

	public void setFlights(List<FlightDetail> flights) {
		this.flights = flights;
	}
}
