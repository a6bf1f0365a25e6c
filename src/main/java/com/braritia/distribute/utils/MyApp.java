package com.braritia.distribute.utils;

/**
 * Reads and writes the request cookie and the user token as string settings through ContextUtil,
 * each under its own fixed key.
 */
public class MyApp {
	/** 获取网络请求中需要的cookie值 */
	public static final String getMyCookie() {
		return ContextUtil.getStringConfig("COOKIE");
	}

	/** 设置cookie */
	public static final void setMayCookie(String cookie) {
		ContextUtil.setStringConfig("COOKIE", cookie);
	}
	
	/***
	 * 获得用户的Token
	 */
	public static String getToken(){
		return ContextUtil.getStringConfig("CURRENT_USER_USER_ACCUSSTOKEN");
	}

}
