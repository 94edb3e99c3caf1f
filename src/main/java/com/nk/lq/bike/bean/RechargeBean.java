/*
 * Holds Desc, Name and Rid as strings and Money as a float, through accessors that do no checks,
 * so null, empty or negative values are kept as given.
 */
package com.nk.lq.bike.bean;

public class RechargeBean {

    private String Desc;
    private float Money;
    private String Name;
    private String Rid;

    public String getDesc() {
        return Desc;
    }

    public float getMoney() {
        return Money;
    }

    public String getName() {
        return Name;
    }

    public String getRid() {
        return Rid;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setMoney(float Money) {
        this.Money = Money;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }
}
