/*
 * Data holder for one visit record: page title and address, where the visit came from and when,
 * all as text.
 */
package com.braritia.distribute.bean;

/**
 * 流量记录：被访问的页面、来源和访问时间
 */
public class FlowStatistics {
	private String pageTitle;
	private String pageUrl;
	private String from;
	private String time;

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
