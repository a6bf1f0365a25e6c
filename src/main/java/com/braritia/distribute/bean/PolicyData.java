/*
 * Data holder for the policy attached to a seat class: its id, its ticket type and its commission
 * point, all as strings.
 */
package com.braritia.distribute.bean;

/**
 * 舱位的政策：政策id、票证类型（BSP/B2B）和返点
 */
public class PolicyData {
	private String policyId;
	private String policyType;
	private String commisionPoint;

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

	public String getCommisionPoint() {
		return commisionPoint;
	}

	public void setCommisionPoint(String commisionPoint) {
		this.commisionPoint = commisionPoint;
	}
}
