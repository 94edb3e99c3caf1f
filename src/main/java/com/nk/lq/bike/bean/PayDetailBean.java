/*
 * Holds five values, four strings and a float PayMoney, each stored and returned unchanged by its
 * getter and setter.
 */
package com.nk.lq.bike.bean;

public class PayDetailBean {
    private String Id;
    private float PayMoney;
    private String PayName;
    private String PayTime;
    /**
     * PayType is a String here, while OrderInfoBean holds PayType as an int, so the two cannot be
     * compared without a conversion.
     */
    private String PayType;

    public String getId() {
        return Id;
    }

    public float getPayMoney() {
        return PayMoney;
    }

    public String getPayName() {
        return PayName;
    }

    public String getPayTime() {
        return PayTime;
    }

    public String getPayType() {
        return PayType;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setPayMoney(float PayMoney) {
        this.PayMoney = PayMoney;
    }

    public void setPayName(String PayName) {
        this.PayName = PayName;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }
}
