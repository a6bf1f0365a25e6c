/*
 * Pairs a province name with the names of its cities.
 */
package com.braritia.distribute.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市（取自assets/area.xml）
 */
public class Provinces {
	private String province;
	/**
	 * Starts empty and has no setter; getCityList returns this same list, so callers fill it in
	 * place.
	 */
	private List<String> cityList = new ArrayList<String>();

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<String> getCityList() {
		return cityList;
	}
}
