/*
 * A serializable filter for shop lists: a name, a start and end bound and an int order, so it can
 * travel in an Intent. FlowReqData extends it.
 */
package com.braritia.distribute.request.bean;

import java.io.Serializable;

/**
 * 微店筛选条件，随Intent传回列表页
 */
public class WeidianReqData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String start;
	private String end;
	/**
	 * An int code that is 0 when unset.
	 */
	private int order;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
