package com.braritia.distribute.bean;

/**
 * Per price name, the number of tickets and the number checked, both as Strings. Nothing here
 * checks that checkAmount stays at or below ticketAmount.
 */
public class TicketDetail {
	private String priceName;
	private String ticketAmount;
	private String checkAmount;
	/**
	 * @return 返回 priceName。
	 */
	public String getPriceName() {
		return priceName;
	}
	/**
	 * 设置priceName。
	 * @param priceName 要设置的 priceName。
	 */
	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}
	/**
	 * @return 返回 ticketAmount。
	 */
	public String getTicketAmount() {
		return ticketAmount;
	}
	/**
	 * 设置ticketAmount。
	 * @param ticketAmount 要设置的 ticketAmount。
	 */
	public void setTicketAmount(String ticketAmount) {
		this.ticketAmount = ticketAmount;
	}
	/**
	 * @return 返回 checkAmount。
	 */
	public String getCheckAmount() {
		return checkAmount;
	}
	/**
	 * 设置checkAmount。
	 * @param checkAmount 要设置的 checkAmount。
	 */
	public void setCheckAmount(String checkAmount) {
		this.checkAmount = checkAmount;
	}
}
