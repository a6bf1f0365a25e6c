/*
 * Keeps the order list, pay list and latest pay message in static fields shared by the whole
 * process. Every caller sees and changes the same instances.
 */
package com.braritia.distribute.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量：保存订单列表
 */
public class Orders {
	private static List<Ticket> orderList = new ArrayList<Ticket>();
	private static List<Tickets> payList = new ArrayList<Tickets>();
    /**
     * Public and mutable; it stays null until some caller assigns it.
     */
    public static PayMessage payMessage = null;
    public static List<Ticket> getorderList(){
        return orderList;
    }
	/**
	 * Swaps in a new list reference; lists fetched earlier through getorderList no longer reflect
	 * the current one.
	 */
	public static void  setOrderList(List<Ticket> ticketList){
	    orderList = ticketList;
	}

	/**
	 * Has no setter, so it changes only through the returned live list.
	 */
	public static List<Tickets> getPayList(){
		return payList;
	}


}
