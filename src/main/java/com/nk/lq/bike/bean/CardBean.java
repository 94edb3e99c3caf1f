/*
 * Holds one record: Desc, Discount, Id and Name as text, Hours as a long and Money as a float,
 * each set and read through accessors that do no checks.
 */
package com.nk.lq.bike.bean;

public class CardBean {

    private String Desc;
    private String Discount;
    private long Hours;
    private String Id;
    /**
     * A float keeps about seven significant digits, so an amount such as 0.1 is stored as the
     * nearest binary value and not exactly.
     */
    private float Money;
    private String Name;

    public String getDesc() {
        return Desc;
    }

    public String getDiscount() {
        return Discount;
    }

    public long getHours() {
        return Hours;
    }

    public String getId() {
        return Id;
    }

    public float getMoney() {
        return Money;
    }

    public String getName() {
        return Name;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setDiscount(String Discount) {
        this.Discount = Discount;
    }

    public void setHours(long Hours) {
        this.Hours = Hours;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setMoney(float Money) {
        this.Money = Money;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
