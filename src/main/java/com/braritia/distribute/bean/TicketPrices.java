/*
 * Holds one price line of a ticket package: a price id, a type name, a quantity, and price, market
 * price and retail price as floats. It is serializable.
 */
package com.braritia.distribute.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one; changing the fields changes it and
 * stops older serialized copies from being read.
 */
public class TicketPrices implements Serializable {

    //价格周期id
    private Long priceId;
    //单个套票每个价格的名字
    public String ticketTypeName;
    //单个套票每个价格的购买数目
    public int num;

    //价格周期价格  元
    private float price;

    //市场价格
    private float marketPrice;
    //零售价格
    private float retailPrice;
    /**
     * priceId is a boxed Long, so it can be null when never set, unlike the float prices, which
     * default to 0.
     */
    public Long getPriceId() {
        return priceId;
    }
    public void setPriceId(Long priceId) {
        this.priceId = priceId;
    }
    public float getPrice() {
        return price;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public String getTicketTypeName() {
        return ticketTypeName;
    }
    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    /**
     * num and ticketTypeName are public fields, so other code can change them directly without
     * going through these accessors.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getMarketPrice() {
        return marketPrice;
    }
    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }
    public float getRetailPrice() {
        return retailPrice;
    }
    public void setRetailPrice(float retailPrice) {
        this.retailPrice = retailPrice;
    }
}
