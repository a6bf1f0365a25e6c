/*
 * Data holder for one city row from the database. Only the city name has a getter; the other
 * fields can only be set here.
 */
package com.braritia.distribute.bean;

/**
 * city.db里的一个城市
 */
public class City {
	private int id;
	private String province;
	private String city;// 城市名
	private String number;
	private String allPY;// 全拼
	private String allFristPY;// 各字首字母
	private String firstPY;// 首字母
	private int hot;// 热门城市为1

	public void setId(int id) {
		this.id = id;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setAllPY(String allPY) {
		this.allPY = allPY;
	}

	public void setAllFristPY(String allFristPY) {
		this.allFristPY = allFristPY;
	}

	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}
}
