/*
 * Holds six values, five strings and a float PayMoney, each stored and returned unchanged by a
 * getter and setter.
 */
package com.nk.lq.bike.bean;

public class TripBean {
    private String Bid;
    private String CreateAt;
    private String OrderCode;
    private String OrderId;
    private float PayMoney;
    /**
     * TimeLong is stored as text and not as a number, so any arithmetic on it needs parsing first;
     * the setter accepts any string, null included.
     */
    private String TimeLong;

    public String getBid() {
        return Bid;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public String getOrderId() {
        return OrderId;
    }

    public float getPayMoney() {
        return PayMoney;
    }

    public String getTimeLong() {
        return TimeLong;
    }

    public void setBid(String Bid) {
        this.Bid = Bid;
    }

    public void setCreateAt(String CreateAt) {
        this.CreateAt = CreateAt;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setPayMoney(float PayMoney) {
        this.PayMoney = PayMoney;
    }

    public void setTimeLong(String TimeLong) {
        this.TimeLong = TimeLong;
    }
}
