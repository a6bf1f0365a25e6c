/*
 * A serializable holder for profit filters: range bounds, order type and shop id as strings, so
 * the whole filter can travel in an Intent extra.
 */
package com.braritia.distribute.request.bean;

import java.io.Serializable;

/**
 * 收益筛选条件，随Intent传回收益列表
 */
public class ProfitReqData implements Serializable {
	/**
	 * A fixed version id, so serialized copies made before a field change still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String start;
	private String end;
	private String orderType;
	private String microShopId;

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

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getMicroShopId() {
		return microShopId;
	}

	public void setMicroShopId(String microShopId) {
		this.microShopId = microShopId;
	}
}
