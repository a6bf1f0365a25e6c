/*
 * Holds a scenic spot query. The paging fields are ints that default to 0, while the other fields
 * are strings that stay null until set.
 */
package com.braritia.distribute.request.bean;

/**
 * 查询景区：type为ALL时分页查列表，为SINGLE时按sceneId查一个景区
 */
public class QuerySceneListReqData {
	private String type;
	private String sceneId;
	/**
	 * Stays 0 until set; nothing here checks that the page is at least 1 or that the size is
	 * positive.
	 */
	private int currentPage;
	private int pageSize;
	private String sceneName;
	private String sceneLevel;
	private String city;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSceneId() {
		return sceneId;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getSceneLevel() {
		return sceneLevel;
	}

	public void setSceneLevel(String sceneLevel) {
		this.sceneLevel = sceneLevel;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
