/*
 * Carries one record of strings, two ints and a nested LocationBean, each stored and returned as
 * given by accessors with no validation. The class is declared Serializable so it can go through
 * Java object serialization. LocationBean pairs a list of Double coordinates with a type string.
 */
package com.nk.lq.bike.bean;

import java.io.Serializable;
import java.util.List;

public class CarBean implements Serializable{

    private String Bid;
    private String DevId;
    private String Lid;
    private LocationBean Location;
    /**
     * LockType and Status are primitives, so an instance never given them reads 0, and 0 cannot be
     * told apart from an unset value.
     */
    private int LockType;
    private String Mac;
    private String OrderId;
    private String Password;
    private String SecretKey;
    private int Status;

    public String getBid() {
        return Bid;
    }

    public String getDevId() {
        return DevId;
    }

    public String getLid() {
        return Lid;
    }

    public LocationBean getLocation() {
        return Location;
    }

    public int getLockType() {
        return LockType;
    }

    public String getMac() {
        return Mac;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getPassword() {
        return Password;
    }

    public String getSecretKey() {
        return SecretKey;
    }

    public int getStatus() {
        return Status;
    }

    public void setBid(String Bid) {
        // The parameter has the same name as the field, so this. is what picks the field; a bare
        // Bid = Bid would only reassign the parameter and leave the field null.
        this.Bid = Bid;
    }

    public void setDevId(String DevId) {
        this.DevId = DevId;
    }

    public void setLid(String Lid) {
        this.Lid = Lid;
    }

    public void setLocation(LocationBean Location) {
        this.Location = Location;
    }

    public void setLockType(int LockType) {
        this.LockType = LockType;
    }

    public void setMac(String Mac) {
        this.Mac = Mac;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setSecretKey(String SecretKey) {
        this.SecretKey = SecretKey;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public static class LocationBean {
        private List<Double> Coordinates;
        private String Type;

        /**
         * Returns the same List reference that was set, so a caller that adds or removes
         * coordinates changes this bean too; element order is whatever the list was given.
         */
        public List<Double> getCoordinates() {
            return Coordinates;
        }

        public String getType() {
            return Type;
        }

        public void setCoordinates(List<Double> Coordinates) {
            this.Coordinates = Coordinates;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }
}
