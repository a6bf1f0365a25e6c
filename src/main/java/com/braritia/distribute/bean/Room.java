/*
 * Data holder for one room type of a hotel and its rate plans; the list is null until it is set.
 */
package com.braritia.distribute.bean;

import java.util.List;

/**
 * 酒店的一种房型和它的价格计划
 */
public class Room {
	private String name;// 房型名称
	private List<RatePlan> ratePlans;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<RatePlan> getRatePlans() {
		return ratePlans;
	}

	public void setRatePlans(List<RatePlan> ratePlans) {
		this.ratePlans = ratePlans;
	}
}
