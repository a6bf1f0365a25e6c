/*
 * Serializable data holder for a travel agency: id, work state, name, contacts, address and a
 * description, all strings, so the whole record can be passed in an Intent.
 */
package com.braritia.distribute.bean;

import java.io.Serializable;

/**
 * 旅行社，随Intent传到详情页
 */
public class Travel implements Serializable {
	/**
	 * A fixed value, so a serialized instance can still be read as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String workState;
	private String name;
	private String email;
	private String principal;
	/**
	 * tel and mobile are separate fields, and neither is checked or formatted here.
	 */
	private String tel;
	private String mobile;
	private String address;
	private String jianjie;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkState() {
		return workState;
	}

	public void setWorkState(String workState) {
		this.workState = workState;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getJianjie() {
		return jianjie;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
}
