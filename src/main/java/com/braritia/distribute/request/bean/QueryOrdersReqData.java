/*
 * Holds one page request for orders: page number, page size and order type, all strings that stay
 * null until set.
 */
package com.braritia.distribute.request.bean;

/**
 * 开放接口查询订单的请求参数
 */
public class QueryOrdersReqData {
	private String page;
	private String pageSize;
	private String orderType;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
