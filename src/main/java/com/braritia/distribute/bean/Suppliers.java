/*
 * Keeps supplier lists, supplier details, a date-keyed ticket-type map, cart entries and three
 * travel lists in static fields shared by the whole process. Getters return the live collections,
 * so changes made through them are seen everywhere. Only the two supplier lists can be swapped
 * wholesale, which leaves references fetched earlier pointing at the old list.
 */
package com.braritia.distribute.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局变量：保存供应商列表
 */
public class Suppliers {

	private static List<Supplier> suppliers = new ArrayList<>();

	public static List<Supplier> getSupplierList() {
		return suppliers;
	}

	public static void setSupplierList(List<Supplier> sList) {
		suppliers = sList;
	}

	private static List<SupplierDetail> suppliersDetail = new ArrayList<>();

	public static List<SupplierDetail> getSupplierDetailList() {
		return suppliersDetail;
	}

	public static void setSupplierDetailList(List<SupplierDetail> stList) {
		suppliersDetail = stList;
	}

    /**
     * Values are typed Object, so readers must cast to whatever the writer stored.
     */
    private static Map<String,Object> ticket_type_by_date = new HashMap<String,Object>();

    public static Map<String,Object> get_ticket_type_by_date_Map(){
        return ticket_type_by_date;
    }

    /**
     * The cart and travel lists have no setters; they start empty and change only through the
     * returned list, so a cached reference stays current.
     */
    private static List<CartTickets> cartTicketsList = new ArrayList<CartTickets>();
    public static List<CartTickets> getCartTicketsList(){
        return cartTicketsList;
    }
	private static List<Travel> travelTicketsList = new ArrayList<Travel>();
	public static List<Travel> getTravelList(){
		return travelTicketsList;
	}

	private static List<Travel> myTravelTicketsList = new ArrayList<Travel>();
	public static List<Travel> getMyTravelList(){
		return myTravelTicketsList;
	}

	private static List<Travel> searchTravelTicketsList = new ArrayList<Travel>();
	public static List<Travel> getSearchTravelList(){return  searchTravelTicketsList;}
}
