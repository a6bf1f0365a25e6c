/*
 * Serializable request bean for saving a booking. It holds the product and price id, the ticket
 * count and unit price, buyer and customer contact details, the selling shop and the order origin.
 * It has only plain getters and setters with no validation, so unset strings are null and unset
 * numbers are 0.
 */
package com.braritia.distribute.request.bean;

import java.io.Serializable;

/**
 * 保存预定
*/
public class SaveOrderReqData implements Serializable
{
    private String productID;

    /**
     * ticketNum and price are primitives, so an unset count reads as 0 and an unset price as 0.0f,
     * never null.
     */
    private int ticketNum;

    /**
     * A float holds decimal amounts such as 0.1 only approximately; cPaidAmount, by contrast,
     * keeps its amount as a string.
     */
    private float price;

    private String priceId;

    private String buyerName;

    private String buyerMobile;

    private String buyerIDCard;

    private String startTime;

    private String serialID;

    private String isAuth;

    private String weidianId;

    private String weidianName;

    private String customerId;//客户id
    
    /**
     * An int with no initial value, so it is 0 unless setCreateType is called.
     */
    private int createType;

    private String customerMobile;
    
    private String orderFromType;

    //公众号支付金额
    private String cPaidAmount;
    
    private String customerName;
    
    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public int getTicketNum()
    {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum)
    {
        this.ticketNum = ticketNum;
    }

    public float getPrice()
    {
        return price;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    public String getPriceId()
    {
        return priceId;
    }

    public void setPriceId(String priceId)
    {
        this.priceId = priceId;
    }

    public String getBuyerName()
    {
        return buyerName;
    }

    public void setBuyerName(String buyerName)
    {
        this.buyerName = buyerName;
    }

    public String getBuyerMobile()
    {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile)
    {
        this.buyerMobile = buyerMobile;
    }

    public String getBuyerIDCard()
    {
        return buyerIDCard;
    }

    public void setBuyerIDCard(String buyerIDCard)
    {
        this.buyerIDCard = buyerIDCard;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getSerialID()
    {
        return serialID;
    }

    public void setSerialID(String serialID)
    {
        this.serialID = serialID;
    }

	public String getIsAuth()
	{
		return isAuth;
	}

	public void setIsAuth(String isAuth)
	{
		this.isAuth = isAuth;
	}

	public String getWeidianId()
	{
		return weidianId;
	}

	public void setWeidianId(String weidianId)
	{
		this.weidianId = weidianId;
	}

	public String getWeidianName()
	{
		return weidianName;
	}

	public void setWeidianName(String weidianName)
	{
		this.weidianName = weidianName;
	}

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getOrderFromType() {
        return orderFromType;
    }

    public void setOrderFromType(String orderFromType) {
        this.orderFromType = orderFromType;
    }

	/**
	 * Under JavaBeans naming, this getter and setter pair describes a property named CPaidAmount,
	 * because its second letter is upper case. Tools that bind through accessors use that name,
	 * while tools that read fields see cPaidAmount.
	 */
	public String getCPaidAmount() {
		return cPaidAmount;
	}

	public void setCPaidAmount(String cPaidAmount) {
		this.cPaidAmount = cPaidAmount;
	}

	public String getCustomerName()
	{
		return customerName;
	}

	public void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

	public int getCreateType()
	{
		return createType;
	}

	public void setCreateType(int createType)
	{
		this.createType = createType;
	}
}
