/*
 * A plain holder for the fields of an order request. Every field but createType is text, so
 * counts, prices and times are carried as strings in whatever form the caller sets. Unset fields
 * stay null and createType defaults to 0. There is no validation or conversion here, so format
 * rules belong to whoever fills it.
 */
package com.braritia.distribute.request.bean;

/**
 * 酒店下单请求（method=createOrder）
 */
public class CreateOrderReqData {
	private String hotelId;
	private String roomTypeId;
	private String ratePlanId;
	/**
	 * Dates are plain text; nothing checks that departure comes after arrival.
	 */
	private String arrivalDate;
	private String departureDate;
	private String customerType;
	private String paymentType;
	/**
	 * Room and guest counts are strings, not numbers, so the caller formats them.
	 */
	private String numberOfRooms;
	private String numberOfCustomers;
	/**
	 * Nothing checks that the earliest and latest arrival times are in order.
	 */
	private String earliestArrivalTime;
	private String latestArrivalTime;
	private String currencyCode;
	/**
	 * Amount as text; no rounding or conversion happens here, and the currency lives in its own
	 * field.
	 */
	private String totalPrice;
	private String customerIPAddress;
	private String guaranteeOrCharged;
	private String confirmationType;
	/**
	 * Holds all names in one string, joined however the caller chooses.
	 */
	private String customernames;
	private String contact;
	private String mobile;
	private String idType;
	/**
	 * The only numeric field, 0 until set.
	 */
	private int createType;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getNumberOfRooms() {
		return numberOfRooms;
	}

	public void setNumberOfRooms(String numberOfRooms) {
		this.numberOfRooms = numberOfRooms;
	}

	public String getNumberOfCustomers() {
		return numberOfCustomers;
	}

	public void setNumberOfCustomers(String numberOfCustomers) {
		this.numberOfCustomers = numberOfCustomers;
	}

	public String getEarliestArrivalTime() {
		return earliestArrivalTime;
	}

	public void setEarliestArrivalTime(String earliestArrivalTime) {
		this.earliestArrivalTime = earliestArrivalTime;
	}

	public String getLatestArrivalTime() {
		return latestArrivalTime;
	}

	public void setLatestArrivalTime(String latestArrivalTime) {
		this.latestArrivalTime = latestArrivalTime;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getCustomerIPAddress() {
		return customerIPAddress;
	}

	public void setCustomerIPAddress(String customerIPAddress) {
		this.customerIPAddress = customerIPAddress;
	}

	public String getGuaranteeOrCharged() {
		return guaranteeOrCharged;
	}

	public void setGuaranteeOrCharged(String guaranteeOrCharged) {
		this.guaranteeOrCharged = guaranteeOrCharged;
	}

	public String getConfirmationType() {
		return confirmationType;
	}

	public void setConfirmationType(String confirmationType) {
		this.confirmationType = confirmationType;
	}

	public String getCustomernames() {
		return customernames;
	}

	public void setCustomernames(String customernames) {
		this.customernames = customernames;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public int getCreateType() {
		return createType;
	}

	public void setCreateType(int createType) {
		this.createType = createType;
	}
}
