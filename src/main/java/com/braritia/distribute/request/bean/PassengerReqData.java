/*
 * Plain bean for one passenger on a flight order: name, document type and number, passenger type
 * and a guest flag, all stored as strings with simple getters and setters.
 */
package com.braritia.distribute.request.bean;

public class PassengerReqData
{
    private String paxName;// 乘机人名字
    // 旅客证件类型标识
    private String paxFoidTp;
    private String paxFoidId;// 证件号码
    private String paxType;// 乘机人类型
    // 是否是售票方下单
    private String isGuest;

    public String getPaxName ()
    {
        return paxName;
    }

    public void setPaxName (String paxName)
    {
        this.paxName = paxName;
    }

    public String getPaxFoidTp ()
    {
        return paxFoidTp;
    }

    public void setPaxFoidTp (String paxFoidTp)
    {
        this.paxFoidTp = paxFoidTp;
    }

    public String getPaxFoidId ()
    {
        return paxFoidId;
    }

    public void setPaxFoidId (String paxFoidId)
    {
        this.paxFoidId = paxFoidId;
    }

    public String getPaxType ()
    {
        return paxType;
    }

    public void setPaxType (String paxType)
    {
        this.paxType = paxType;
    }

    /**
     * isGuest is a string rather than a boolean, so callers compare its text; if it was never set,
     * it is null.
     */
    public String getIsGuest ()
    {
        return isGuest;
    }

    public void setIsGuest (String isGuest)
    {
        this.isGuest = isGuest;
    }
}
