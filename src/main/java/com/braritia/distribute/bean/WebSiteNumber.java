/*
 * Data holder for one statistic with its values for yesterday, today and overall, kept as strings.
 */
package com.braritia.distribute.bean;

/**
 * 微店统计的一项：昨日、今日和全部
 */
public class WebSiteNumber {
	private String yesterday;
	private String today;
	private String entire;

	public String getYesterday() {
		return yesterday;
	}

	public void setYesterday(String yesterday) {
		this.yesterday = yesterday;
	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getEntire() {
		return entire;
	}

	public void setEntire(String entire) {
		this.entire = entire;
	}
}
