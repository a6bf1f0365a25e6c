/*
 * Mutable data holder with a title, a page URL, two date-like strings and three int counters, all
 * read and written through plain accessors without checks.
 */
package com.braritia.distribute.bean;

public class WeidianInfo {
	private String title;

	/**
	 * Int counters default to 0 when never set, so an unset value cannot be told apart from a real
	 * zero.
	 */
	private int todayFlow;
	private int allFlow;
	private int allTurnover;
	private String pageUrl;
	/**
	 * Kept as a String, so no parsing or format check happens here.
	 */
	private String date;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTodayFlow() {
		return todayFlow;
	}

	public void setTodayFlow(int todayFlow) {
		this.todayFlow = todayFlow;
	}

	public int getAllFlow() {
		return allFlow;
	}

	public void setAllFlow(int allFlow) {
		this.allFlow = allFlow;
	}

	public int getAllTurnover() {
		return allTurnover;
	}

	public void setAllTurnover(int allTurnover) {
		this.allTurnover = allTurnover;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
