/*
 * String constants naming server operations for products, orders, flights, hotels, scene lists and
 * order creation. METHOD holds the key under which such a name can be sent.
 */
package com.braritia.distribute.jutils;

public class HttpPostParam {
	public static final String GET_QUERY_PRODUCTS = "queryProducts";

	public static final String QUERY_ORDERS = "queryOrders";
	// 飞机
	public static final String QUERY_AVAILABLE_FLIGHT = "queryAvailableFlight";
	// 住宿
	public static final String HOTEL_LIST = "hotelList"; // 住宿列表
	public static final String GET_HOTEL_BASE_INFO = "getHotelBaseInfo";// 基本信息
	public static final String GET_ALL_HOTEL_ROOM = "getAllHotelRoom";// 房型
	// 移动门票
	public static final String GET_QUERY_SCENE_LIST = "querySceneList";// 查门票

	// 生成订单
	public static final String CREATE_ORDER = "createOrder";
	// 保存订单
	public static final String SAVE_ORDER = "saveOrder";

	// 旅客下单
	public static final String CREATE_ORDER_BY_PASSENGER = "createOrderByPassenger";

	/**
	 * This is a parameter key, not an operation name like the other constants.
	 */
	public static final String METHOD = "method";
}
