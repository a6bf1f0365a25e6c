/*
 * Plain request bean for creating a flight order. It carries the flight, cabin and fare fields,
 * the contact and user ids, and a list of passengers, each one a PassengerReqData. It has no
 * logic: getters return the field and setters store the argument unchanged, so nothing is
 * validated or defaulted beyond Java's null and 0.
 */
package com.braritia.distribute.request.bean;

import java.util.ArrayList;

public class CreateOrderByPassengerReqData {
    private String deptAirportCode; // 出发机场三字码
    private String arrvAirportCode; // 到达机场三字码
    /**
     * Departure and arrival times are free-form strings, so their format is whatever the caller
     * sets.
     */
    private String deptTime; // 出发时间
    private String arrvTime; // 到达时间
    private String flightNo; // 航班号
    private String cabinCode; // 舱位代码
    private String acFamily; // 机型
    /**
     * The price and both taxes are kept as strings, so callers must parse them before doing
     * arithmetic, and a blank or non-numeric value passes through this bean unchecked.
     */
    private String price; // 票价
    private String fuelTax; // 燃油费
    private String arptTax; // 基建费
    /**
     * policyId and policyType are separate strings, and nothing here checks that they agree.
     */
    private String policyId; // 对应的政策编号id
    private String policyType; // 政策类型
    private String linkMan; // 联系人姓名
    private String customerId;//客户id
    private String linkPhone; // 联系人手机号码
    private String linkTel; // 联系人固定电话
    private String ticketType; // 保险种类
    private String custompoint; // 选择的航班顾客价格id
    /**
     * One entry per passenger. It stays null until setOrder is called, and setOrder keeps the
     * caller's own list object, so later changes to that list show up here.
     */
    private ArrayList<PassengerReqData> order;
    private String userId;//用户id
    /**
     * An int with no initial value, so a request that never calls setCreateType sends 0.
     */
    private int createType;

    private String microShopId;//微店id
	
    public String getAcFamily() {
        return acFamily;
    }

    public void setAcFamily(String acFamily) {
        this.acFamily = acFamily;
    }

    public String getArrvAirportCode() {
        return arrvAirportCode;
    }

    public void setArrvAirportCode(String arrvAirportCode) {
        this.arrvAirportCode = arrvAirportCode;
    }

    public String getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(String fuelTax) {
        this.fuelTax = fuelTax;
    }

    public String getArptTax() {
        return arptTax;
    }

    public void setArptTax(String arptTax) {
        this.arptTax = arptTax;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getArrvTime() {
        return arrvTime;
    }

    public void setArrvTime(String arrvTime) {
        this.arrvTime = arrvTime;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    /**
     * Returns the stored list itself, so adding or removing passengers through it changes this
     * request.
     */
    public ArrayList<PassengerReqData> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<PassengerReqData> order) {
        this.order = order;
    }

    public String getCustompoint() {
        return custompoint;
    }

    public void setCustompoint(String custompoint) {
        this.custompoint = custompoint;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getMicroShopId() {
		return microShopId;
	}

	public void setMicroShopId(String microShopId) {
		this.microShopId = microShopId;
	}

}
