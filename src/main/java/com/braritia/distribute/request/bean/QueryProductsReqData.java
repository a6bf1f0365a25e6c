/*
 * Holds a product query for one scenic spot: type, paging, scene id and product name, all strings
 * that stay null until set.
 */
package com.braritia.distribute.request.bean;

/**
 * 查询景区的产品列表
 */
public class QueryProductsReqData {
	private String type;
	/**
	 * Paging is text here, while QuerySceneListReqData keeps its paging as ints.
	 */
	private String currentPage;
	private String pageSize;
	private String sceneId;
	private String productName;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getSceneId() {
		return sceneId;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
