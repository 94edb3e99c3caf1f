/*
 * Holds seven values, six as strings and Status as an int, through getters and setters that store
 * and return each value unchanged.
 */
package com.nk.lq.bike.bean;

public class CouponBean {
    private String CouponId;
    private String Desc;
    /**
     * EndTime and StartTime are raw strings; nothing here parses them or checks that StartTime
     * comes before EndTime.
     */
    private String EndTime;
    private String Name;
    private String Pic;
    private String StartTime;
    /**
     * Status is a primitive int and reads 0 until it is set.
     */
    private int Status;

    public String getCouponId() {
        return CouponId;
    }

    public String getDesc() {
        return Desc;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getName() {
        return Name;
    }

    public String getPic() {
        return Pic;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
