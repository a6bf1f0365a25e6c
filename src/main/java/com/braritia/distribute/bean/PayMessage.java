/*
 * Pairs a finance bill number with an order bill number, both as strings. toString prints both.
 */
package com.braritia.distribute.bean;

public class PayMessage {
    /**
     * Both fields have package access, so other classes in this package can read or write them
     * without the accessors.
     */
    String accBillNo;//财务单号
    String orderBillNo;//订单单号

    public String getAccBillNo() {
        return accBillNo;
    }

    public void setAccBillNo(String accBillNo) {
        this.accBillNo = accBillNo;
    }

    public String getOrderBillNo() {
        return orderBillNo;
    }

    public void setOrderBillNo(String orderBillNo) {
        this.orderBillNo = orderBillNo;
    }

    @Override
    public String toString() {
        return "PayMessage [accBillNo="
                + accBillNo + ", orderBillNo=" + orderBillNo + "]";
    }
}
