/*
 * Serializable data holder for a scenic spot that sells tickets: id, name, address and level as
 * strings, so the whole object can be passed in an Intent.
 */
package com.braritia.distribute.bean;

import java.io.Serializable;

/**
 * 景区（门票供应商），随Intent传递
 */
public class Supplier implements Serializable {
	/**
	 * A fixed value, so a serialized instance can still be read as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String supplierId;
	private String supplierName;
	private String supplierAddress;
	private String supplierLevel;

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierAddress() {
		return supplierAddress;
	}

	public void setSupplierAddress(String supplierAddress) {
		this.supplierAddress = supplierAddress;
	}

	public String getSupplierLevel() {
		return supplierLevel;
	}

	public void setSupplierLevel(String supplierLevel) {
		this.supplierLevel = supplierLevel;
	}
}
