/*
 * Adds a weidianId to the inherited name, range and order filter, and stays serializable through
 * its parent.
 */
package com.braritia.distribute.request.bean;

/**
 * 流量筛选条件：微店筛选条件加上微店id
 */
public class FlowReqData extends WeidianReqData {
	private String weidianId;

	public String getWeidianId() {
		return weidianId;
	}

	public void setWeidianId(String weidianId) {
		this.weidianId = weidianId;
	}
}
