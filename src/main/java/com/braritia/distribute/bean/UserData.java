/*
 * Data holder for the user returned by login: reseller id, company id and user name, all as
 * strings.
 */
package com.braritia.distribute.bean;

/**
 * 登录返回的用户信息
 */
public class UserData {
	private String resellerID;
	private String companyID;
	private String username;

	public String getResellerID() {
		return resellerID;
	}

	public void setResellerID(String resellerID) {
		this.resellerID = resellerID;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
