/*
 * Groups fixed debug and feature switches (logging, toasts, push, call limits) together with a
 * debug host and port and two background image file names.
 */
package com.braritia.distribute.base;

public class DebugConfig {
	/** 是否真的使用在线的socket地址 */
	public static final boolean ONLINE_SERVER = true;

	/**
	 * The port is held as a string, not a number.
	 */
	public static final String SERVER_PORT = "80";
	public static final String DEBUG_FRIEND_CALL_TCP = "test-tp1.callrelay.example";
	public static final boolean LOG2SD_ENABLE = false;
	public static final boolean LOG_ENABLE = true;
	public static final boolean LOGVIEW_ENABLE = false;
	public static final boolean DEBUG = true;
	public static final boolean JPUSH_ENABLE = true;
	public static final boolean FLOWER_LIMIT = true;
	/**
	 * Not final, unlike the other settings here, so it can be reassigned at runtime.
	 */
	public static String DEBUG_HTTP_HOST = "web20.callrelay.example";
	/** 随机通话充值流程TAG : [RANDOM-CALL-FLOW] */
	public static final String TAG_RANDOM_CALL_FLOW = "[RANDOM-CALL-FLOW] ";
	public static final boolean TOAST_ENABLE = true;
	public static final boolean UMENG_ENABLE = true;
	public static final boolean SIP_LOG = false;

	public static final boolean BACK_CALL_ENABLE = true;

	/** 接通后才小本本倒计时 */
	public static final boolean SWITCH_CALL_LIMIT = false;

	/** 随机通话场景图 */
	public static final String RANDOM_CALL_BG_IMAGE_WHEN_PUBLISH_1 = "bgpic_2013123101.jpg";
	/**
	 * Both publish variants name the same image file.
	 */
	public static final String RANDOM_CALL_BG_IMAGE_WHEN_PUBLISH_2 = "bgpic_2013123101.jpg";

	public static final boolean CALLABLE_3G = true;

}
