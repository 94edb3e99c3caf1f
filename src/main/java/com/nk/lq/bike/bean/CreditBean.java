/*
 * Holds Cid, an int Credit, Desc and Time, each stored and returned unchanged by its accessors.
 */
package com.nk.lq.bike.bean;

public class CreditBean {
    private String Cid;
    /**
     * Credit takes any int, negative values included, because the setter does no range check.
     */
    private int Credit;
    private String Desc;
    private String Time;

    public String getCid() {
        return Cid;
    }

    public int getCredit() {
        return Credit;
    }

    public String getDesc() {
        return Desc;
    }

    public String getTime() {
        return Time;
    }

    public void setCid(String Cid) {
        this.Cid = Cid;
    }

    public void setCredit(int Credit) {
        this.Credit = Credit;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }
}
