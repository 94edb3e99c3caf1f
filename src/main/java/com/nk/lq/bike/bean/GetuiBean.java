/*
 * Holds a Cid string, an int Type and a nested Data object with Money, OrderId, Runtime and
 * Status. getData and setData pass the Data reference itself, so edits made through the returned
 * object change the one held here.
 */
package com.nk.lq.bike.bean;

public class GetuiBean {
    private String Cid;
    private Data Data;
    private int Type;

    public String getCid() {
        return Cid;
    }

    public GetuiBean.Data getData() {
        return Data;
    }

    public int getType() {
        return Type;
    }

    public void setCid(String Cid) {
        this.Cid = Cid;
    }

    public void setData(GetuiBean.Data Data) {
        this.Data = Data;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    /**
     * Data is an inner, non-static class, so each instance is tied to an enclosing GetuiBean, and
     * code outside it creates one with outer.new Data().
     */
    public class Data {
        private float Money;
        private String OrderId;
        private long Runtime;
        private int Status;

        public float getMoney() {
            return Money;
        }

        public String getOrderId() {
            return OrderId;
        }

        public long getRuntime() {
            return Runtime;
        }

        public int getStatus() {
            return Status;
        }

        public void setMoney(float Money) {
            this.Money = Money;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public void setRuntime(long Runtime) {
            this.Runtime = Runtime;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
