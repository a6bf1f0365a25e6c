/*
 * Serializable data holder for an announcement with title, publisher, time, body and a jump
 * address, all strings, so the whole object can be put in an Intent.
 */
package com.braritia.distribute.bean;

import java.io.Serializable;

/**
 * 公告，随Intent传到详情页
 */
public class Message implements Serializable {
	/**
	 * A fixed value, so a serialized instance can still be read as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String puser;
	private String addtime;
	private String content;
	private String jumpurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPuser() {
		return puser;
	}

	public void setPuser(String puser) {
		this.puser = puser;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJumpurl() {
		return jumpurl;
	}

	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}
}
