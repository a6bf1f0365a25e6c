/*
 * Gathers app-wide keys, server endpoint addresses, page sizes, date formats and a few mutable
 * statics that carry the logged-in session's values. Endpoints are built by joining BASE_URL or
 * PIAOZIJIA_URL with a path at class load, so changing a base constant moves every endpoint built
 * on it. The nested Intent class groups intent extra keys and action names, and ConfigKey groups
 * keys for stored values. The non-final statics without an initializer start as null and are
 * shared by every class that reads Constant.
 */
package com.braritia.distribute.base;

import java.text.SimpleDateFormat;

public class Constant {
	// websockets消息参数
	public static final String WHAT_SOCKET_OUT_TIME = "socket_out_time";
	public static final String WHAT_SESSION_OUT_TIME = "session_out_time";
	public static final String PIAOZIJIA_URL = "https://testweixin.tickets.example/api";

	/**
	 * Same text as Intent.WAHT, but kept as a separate constant.
	 */
	public static final String WAHT = "what";
	// sweet alter
	public static final int ISSUCCESS = 1111;
	// 货币分隔符
	public static final String divider = ":*&#￥%……&%%……*&……";
	/**
	 * Held as text rather than as a number.
	 */
	public static final String HTTP_ERROR_CODE_SESSION_TIME_OUT = "7777";
	/**
	 * Not final: set at runtime and readable or replaceable by any class.
	 */
	public static String username;
	public static String resellerId;
	public static final long USER_ID_FROM_SYSTEM = 0;
	/** 方便选择，intent map的key值 */
	public static final class Intent {
		/**
		 * Most keys here hold the same words as their constant names, while the ACTION_ entries
		 * hold dotted action names.
		 */
		public static final String MESSAGE = "message";
		public static final String ACTION = "action";
		public static final String WAHT = "what";
		/** 更新 */
		public static final String FORCE_UPDATE_APP = "FORCE_UPDATE_APP";
		/** 提示 */
		public static final String FORCE_HINT_VERSION = "FORCE_HINT_VERSION";
		/** 当前登录账号禁用 */
		public static final String ACCOUNT_DISABLE = "ACCOUNT_DISABLE";
		/** 设备或用户被服务器禁用 */
		public static final String DEVICE_DISABLE = "DEVICE_DISABLE";
		/** 其他设备登陆强制下线 */
		public static final String OTHER_DEVICE_LOGIN = "OTHER_DEVICE_LOGIN";
		/** 服务器繁忙 */
		public static final String SERVER_BUSY = "SERVER_BUSY";
		/** 刷新凭证失败 */
		public static final String REFRESH_TOKEN_DISABLE = "REFRESH_TOKEN_DISABLE";
		/** 退出当前账号 */
		public static final String LOGOUT_CURRENT_ACCOUNT = "LOGOUT_CURRENT_ACCOUNT";
		// Friend
		public static final String ACTION_FORCE_CLOSE_FRIEND_CALL = "com.bilin.action.FORCE_CLOSE_FRIEND_CALL";

		public static final String FORCE_CLOSE_FRIEND_CALL = "FORCE_CLOSE_FRIEND_CALL";
		public static final String ACTION_LOGIN = "com.bilin.action.LOGIN";
		public static final String ACTION_LOGOUT = "com.bilin.action.LOGOUT";
		public static final String ACTION_APP_BACK_RUN2 = "com.bilin.action.BL_BACK2";
		public static final String ACTION_APP_FORE_RUN2 = "com.bilin.action.BL_FORE2";
		public static final String ACTION_DYNAMIC_NOTICE = "com.bilin.action.DYNAMIC_NOTICE";

		public static final String ACTION_INCOMING_CALL = "com.bilin.action.INCOMING_CALL";
		public static final String ACTION_FRIEND_DYNAMIC = "com.bilin.action.FRIEND_DYNAMIC";
	}

	public static final String ONLINE_URL = "web20.callrelay.example";
	public static final String BASE_URL = "https://test.tickets.example/";
	/**
	 * SERVER_URL is ONLINE_URL, a bare host with no scheme, unlike BASE_URL, which carries a
	 * scheme and a trailing slash.
	 */
	public static final String SERVER_URL = ONLINE_URL;
	public static final String AFTAR_LOGIN = "afterLogin/";// 登录后页面
	// SP_CER
	public static final String SP_CERTIFICATE_SUCCESS = "sp_certificate_success";
	public static final String CONFIG_FILE_NAME = "bl_android_config";

	public static final String APP_NAME = "分销管理";
	// sex code
	public static final int SEXCODE_MAN = 1;
	public static final int SEXCODE_WOMAN = 0;
	// http request
	public static final String GET_API_URL = BASE_URL + "openapi";

	public static final String CLIENT_TYPE = "ANDROID";
	public static final int PAGE_LIMIT = 20;

	public static final int PAGE_LIMIT_100 = 100;

	public static final String PROTOCOL = BASE_URL + "html/guide_agreement.html";
	// 获取版本信息
	public static final String ANDROID_VERSION = BASE_URL
			+ "version/android_version.json";
	// 登录
	public static final String LOGIN_URL = GET_API_URL + "/login";

	/**
	 * Each mobile/reseller endpoint below is BASE_URL followed by its path; QUERY_ORDERS, for
	 * example, resolves to BASE_URL plus mobile/reseller/queryOrdersList.
	 */
	public static final String QUERY_ACCOUNT = BASE_URL
			+ "mobile/reseller/queryResellerBizAccount";
	public static final String QUERY_PRODUCT = BASE_URL
			+ "mobile/reseller/queryProductList";
	public static final String CREATE_ORDER = BASE_URL
			+ "mobile/reseller/generateOrder";
	public static final String PAY_ORDER = BASE_URL
			+ "mobile/reseller/orderPayment";
	public static final String REGISTERGUIDE = BASE_URL
			+ "mobile/reseller/registerGuide";
	public static final String QUERY_APPLYTRAVEL = BASE_URL
			+ "mobile/reseller/applyContract";
	public static final String QUERY_ORDERS = BASE_URL
			+ "mobile/reseller/queryOrdersList";
	public static final String CREATE_PAYRECHARGEADDMONEY = BASE_URL
			+ "mobile/reseller/payRechargeAddMoney";
	public static final String REFUNDORDER = BASE_URL
			+ "mobile/reseller/refundOrder";
	public static final String CANCEL_ORDER = BASE_URL
			+ "mobile/reseller/cancelOrder";
	public static final String QUERY_ORDERDETAIL = BASE_URL
			+ "mobile/reseller/queryOrdersDetail";
	public static final String QUERY_SINGLEPRODUCTDETAIL = BASE_URL
			+ "mobile/reseller/queryProduct";
	public static final String CREATE_CHONGZHIORDER = BASE_URL
			+ "mobile/reseller/createRechargeOrder";
	public static final String QUERY_TRAVELLIST = BASE_URL
			+ "mobile/reseller/travelList";
	public static final String CREATE_OPERAGUIDEWORK = BASE_URL
			+ "mobile/reseller/operaGuideWork";
	public static final String GET_VERIFICATION_CODE = BASE_URL
			+ "mobile/reseller/generateVerificat";
	public static final String QUERY_MYTRAVELLIST = BASE_URL
			+ "mobile/reseller/applyTravelList";
	public static final String LOGOUT = BASE_URL + "mobile/reseller/logout";
	public static final String QUERY_SCENIC = BASE_URL
			+ "mobile/reseller/querySupplier";
	public static final String QUERY_TICKETBYDATE = BASE_URL
			+ "mobile/reseller/queryTicketByDate";
	public static final String CHANGE_MODIFYPASSWORD = BASE_URL
			+ "mobile/reseller/modifyPassword";
	public static final String QUERY_MODIFYGUIDE = BASE_URL
			+ "mobile/reseller/modifyGuide";
	public static final String MODIFY_GUIDEPHONE = BASE_URL
			+ "mobile/reseller/modifyGuidePhone";

	// 微店健康状态
	public static final String GET_SWITCH_STATUS_DATA = PIAOZIJIA_URL
			+ "/switchStatus";
	// 微店数量
	public static final String GET_WEIDIAN_COUNT = PIAOZIJIA_URL
			+ "/weiDianCount";
	// 微店流量
	public static final String GET_FLOW_DATA = PIAOZIJIA_URL+ "/flowlist";
	// 微店收益
	public static final String GET_PROFIT_DATA = PIAOZIJIA_URL
			+ "/getStatistic";
	// 微店列表
	public static final String GET_WEIDIAN_DATA = PIAOZIJIA_URL+ "/weidian";
	// 微店单个收益
	public static final String GET_WEIDIAN_PROFIT = PIAOZIJIA_URL
			+ "/getWeiDianProfit";
	// 添加微店信息
	public static final String GET_ADD_WEIDIAN_DATA = PIAOZIJIA_URL
			+ "/addWebsite";
	// 公告信息
	public static final String GET_MSG_DATA = PIAOZIJIA_URL + "/notice";
	// 酒店
	public static final String GET_HOTEL_URL = BASE_URL
					+ "openhotel";
	/**
	 * The hotel, flight and GET_PZJ_DATA entries are built on BASE_URL, while GET_MYFTOUR_DATA
	 * just below uses PIAOZIJIA_URL.
	 */
	public static final String GET_PZJ_DATA = BASE_URL + "openPzj";
	// 机票
	public static final String GET_FLIGHT_URL = BASE_URL
					+ "openflight";
	public static final String GET_MYFTOUR_DATA = PIAOZIJIA_URL + "/index";

	// 推送
	public static final String JPUSH_INIT_SUCCESS = "JPUSH_INIT_SUCCESS";

	// 日期格式
	public static final SimpleDateFormat DATA_FORMAT_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Both formatters are single static instances; DATA_FORMAT_DAY keeps only the year-month-day
	 * part of the DATA_FORMAT_TIME pattern, whose HH is the 24-hour field.
	 */
	public static final SimpleDateFormat DATA_FORMAT_DAY = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Starts as an empty string rather than null, unlike the statics that follow it.
	 */
	public static String MYORDERFLAG = "";
	public static String aid = null;    //从企微进来后需要传递的产品所属微店的参数aid
	public static String oid = null;
	public static String guideId = null;
	public static String lastLoginTime = null;
	public static String companyID;
	/**
	 * Each key's value is the same text as its constant name.
	 */
	public static final  class ConfigKey {
		public static final String CURRENT_USER_USER_ACCUSSTOKEN = "CURRENT_USER_USER_ACCUSSTOKEN";
		public static final String COOKIE="COOKIE";
	}
}
