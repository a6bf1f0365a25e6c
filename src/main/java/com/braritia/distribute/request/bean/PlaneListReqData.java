/*
 * Holds a flight search: two airport codes and a departure date. All are strings, null until set,
 * with no check on length or format.
 */
package com.braritia.distribute.request.bean;

/**
 * 航班查询条件：出发、到达机场三字码和出发日期
 */
public class PlaneListReqData {
	private String deptAirportCode;
	private String arrvAirportCode;
	private String deptDate;

	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	public String getArrvAirportCode() {
		return arrvAirportCode;
	}

	public void setArrvAirportCode(String arrvAirportCode) {
		this.arrvAirportCode = arrvAirportCode;
	}

	public String getDeptDate() {
		return deptDate;
	}

	public void setDeptDate(String deptDate) {
		this.deptDate = deptDate;
	}
}
