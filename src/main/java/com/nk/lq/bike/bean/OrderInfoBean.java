/*
 * Holds one order record: ids and times as text, Money as a float, and PayType, Status, Type and
 * UseTime as ints, all read and written through plain accessors.
 */
package com.nk.lq.bike.bean;

public class OrderInfoBean {
    private String Bid;
    /**
     * CreateAt and EndAt are raw strings; no parsing and no check that EndAt follows CreateAt
     * happens here.
     */
    private String CreateAt;
    private String EndAt;
    /**
     * Money is a float, so a value such as 0.1 is stored as the nearest binary float and not
     * exactly.
     */
    private float Money;
    private String OrderId;
    private String OrderNum;
    /**
     * The four int fields default to 0, so a code of 0 reads the same as one that was never set.
     */
    private int PayType;
    private int Status;
    private int Type;
    private int UseTime;

    public String getBid() {
        return Bid;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public String getEndAt() {
        return EndAt;
    }

    public float getMoney() {
        return Money;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public int getPayType() {
        return PayType;
    }

    public int getStatus() {
        return Status;
    }

    public int getType() {
        return Type;
    }

    public int getUseTime() {
        return UseTime;
    }

    public void setBid(String Bid) {
        this.Bid = Bid;
    }

    public void setCreateAt(String CreateAt) {
        this.CreateAt = CreateAt;
    }

    public void setEndAt(String EndAt) {
        this.EndAt = EndAt;
    }

    public void setMoney(float Money) {
        this.Money = Money;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setUseTime(int UseTime) {
        this.UseTime = UseTime;
    }
}
