/*
 * Mutable holder for three strings: a reseller version, an MD5 value and a download URL. Each is
 * set and read through plain accessors with no validation.
 */
package com.braritia.distribute.bean;

/**
 *         版本管理对象
 */
public class Version {

	private String reseller_version;// version

	/**
	 * Stored exactly as given; nothing here computes or compares this value.
	 */
	private String reseller_md5;// md5

	private String reseller_url;// 下载url

	// getter & setter
	public String getReseller_version() {
		return reseller_version;
	}

	public void setReseller_version(String reseller_version) {
		this.reseller_version = reseller_version;
	}

	public String getReseller_md5() {
		return reseller_md5;
	}

	public void setReseller_md5(String reseller_md5) {
		this.reseller_md5 = reseller_md5;
	}

	public String getReseller_url() {
		return reseller_url;
	}

	public void setReseller_url(String reseller_url) {
		this.reseller_url = reseller_url;
	}
}
