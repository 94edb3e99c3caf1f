/*
 * Holds Ctype and Must as ints and Desc, Url and Version as strings, each read and written by
 * plain accessors.
 */
package com.nk.lq.bike.bean;

public class VersionBean {
    private int Ctype;
    private String Desc;
    private int Must;
    private String Url;
    /**
     * Version is a plain string, so String.compareTo compares two versions character by character,
     * and "1.10" sorts before "1.9".
     */
    private String Version;

    public int getCtype() {
        return Ctype;
    }

    public String getDesc() {
        return Desc;
    }

    public int getMust() {
        return Must;
    }

    public String getUrl() {
        return Url;
    }

    public String getVersion() {
        return Version;
    }

    public void setCtype(int Ctype) {
        this.Ctype = Ctype;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setMust(int Must) {
        this.Must = Must;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }
}
