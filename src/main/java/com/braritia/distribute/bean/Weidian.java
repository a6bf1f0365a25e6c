/*
 * Adds an id and a status flag to WeidianInfo; status is false until it is set.
 */
package com.braritia.distribute.bean;

/**
 * 微店列表的一行：首页的WeidianInfo加上id和是否正常（status）
 */
public class Weidian extends WeidianInfo {
	private String id;
	private boolean status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
