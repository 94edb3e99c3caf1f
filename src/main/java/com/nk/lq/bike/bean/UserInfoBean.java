/*
 * Holds one profile record of twenty-two values (strings, ints, longs and floats), each with a
 * plain getter and setter that store and return the value unchanged. The class is declared
 * Serializable, so an instance can be written and read with Java object serialization. No getter
 * derives or defaults anything; every value comes back exactly as last set.
 */
package com.nk.lq.bike.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    private String Avatar;
    /**
     * CardId and TotalTime are longs, so they hold values up to 2^63 - 1 without overflow; like
     * the other primitives, they read 0 until set.
     */
    private long CardId;
    private String CreateAt;
    /**
     * CreditLine, Level, Sex and Status are ints that read 0 until set, so a 0 cannot be told
     * apart from a value that was never provided.
     */
    private int CreditLine;
    /**
     * Deposit, Money and RedNnvelopes are floats, which keep about seven significant digits; for
     * example, 12345.67 is held as 12345.669921875.
     */
    private float Deposit;
    private String DepositType;
    private String IdCar;
    private int Level;
    private float Money;
    private String Name;
    private String NickName;
    private String OrderId;
    private String OtheridQq;
    private String OtheridWx;
    private String Phone;
    private float RedNnvelopes;
    private String RegisterId;
    private int Sex;
    private int Status;
    /**
     * TotalMileage is text while TotalTime is a long, so only TotalTime can be used in arithmetic
     * without parsing.
     */
    private String TotalMileage;
    private long TotalTime;
    private String Uid;

    /**
     * Getters return the stored value or reference directly with no defaulting, so a string that
     * was never set comes back as null.
     */
    public String getAvatar() {
        return Avatar;
    }

    public long getCardId() {
        return CardId;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public int getCreditLine() {
        return CreditLine;
    }

    public float getDeposit() {
        return Deposit;
    }

    public String getDepositType() {
        return DepositType;
    }

    public String getIdCar() {
        return IdCar;
    }

    public int getLevel() {
        return Level;
    }

    public float getMoney() {
        return Money;
    }

    public String getName() {
        return Name;
    }

    public String getNickName() {
        return NickName;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOtheridQq() {
        return OtheridQq;
    }

    public String getOtheridWx() {
        return OtheridWx;
    }

    public String getPhone() {
        return Phone;
    }

    public float getRedNnvelopes() {
        return RedNnvelopes;
    }

    public String getRegisterId() {
        return RegisterId;
    }

    public int getSex() {
        return Sex;
    }

    public int getStatus() {
        return Status;
    }

    public String getTotalMileage() {
        return TotalMileage;
    }

    public long getTotalTime() {
        return TotalTime;
    }

    public String getUid() {
        return Uid;
    }

    /**
     * Setters do no validation: null, empty or out-of-range values such as a negative Deposit are
     * stored as given.
     */
    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public void setCardId(long CardId) {
        this.CardId = CardId;
    }

    public void setCreateAt(String CreateAt) {
        this.CreateAt = CreateAt;
    }

    public void setCreditLine(int CreditLine) {
        this.CreditLine = CreditLine;
    }

    public void setDeposit(float Deposit) {
        this.Deposit = Deposit;
    }

    public void setDepositType(String DepositType) {
        this.DepositType = DepositType;
    }

    public void setIdCar(String IdCar) {
        this.IdCar = IdCar;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public void setMoney(float Money) {
        this.Money = Money;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setOtheridQq(String OtheridQq) {
        this.OtheridQq = OtheridQq;
    }

    public void setOtheridWx(String OtheridWx) {
        this.OtheridWx = OtheridWx;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setRedNnvelopes(float RedNnvelopes) {
        this.RedNnvelopes = RedNnvelopes;
    }

    public void setRegisterId(String RegisterId) {
        this.RegisterId = RegisterId;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setTotalMileage(String TotalMileage) {
        this.TotalMileage = TotalMileage;
    }

    public void setTotalTime(long TotalTime) {
        this.TotalTime = TotalTime;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }
}
