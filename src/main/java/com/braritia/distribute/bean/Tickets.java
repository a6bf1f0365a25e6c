/*
 * Plain holder that pairs one Ticket with its list of TicketDetail entries; the setters store the
 * given references as they are, with no checks.
 */
package com.braritia.distribute.bean;

import java.util.List;

/**
 * 
 *         卖票需要到后台获取到的model
 */
public class Tickets {

	private Ticket ticket;
	private List<TicketDetail> ticket_detail_list;

	public List<TicketDetail> getTicket_detail_list() {
		return ticket_detail_list;
	}

	public void setTicket_detail_list(List<TicketDetail> ticket_detail_list) {
		this.ticket_detail_list = ticket_detail_list;
	}

	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

}
