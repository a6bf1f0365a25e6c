package com.braritia.distribute.utils;

public class MyApp {
	/** 获取网络请求中需要的cookie值 */
	public static final String getMyCookie() {
		// Must use the same "COOKIE" key that setMayCookie writes.
		String cookieStr = ContextUtil.getStringConfig("COOKIE");
		String ret = cookieStr;
		return ret;
	}

	/** 设置cookie */
	public static final void setMayCookie(String cookie) {
		ContextUtil.setStringConfig("COOKIE", cookie);
	}
	
	/***
	 * 获得用户的Token
	 */
	public static String getToken(){
		// Nothing in this class writes this key. Only a value stored elsewhere is read.
		String currentAccuesToken = ContextUtil.getStringConfig("CURRENT_USER_USER_ACCUSSTOKEN");
		return currentAccuesToken;
	}

}
