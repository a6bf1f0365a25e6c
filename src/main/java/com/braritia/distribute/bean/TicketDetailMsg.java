package com.braritia.distribute.bean;

/**
 * Flight and hotel fields side by side. Both ints default to zero, and no accessors are declared.
 */
public class TicketDetailMsg {
	
	//机票具体返回字段
	private int is_auth;
	
	
	//酒店具体字段
	private int inventory;//房间库存
	
}
