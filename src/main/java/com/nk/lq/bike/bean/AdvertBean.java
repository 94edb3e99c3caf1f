/*
 * Holds four strings, each read and written through a plain getter and setter that do no checks,
 * so null or empty values pass through unchanged.
 */
package com.nk.lq.bike.bean;

public class AdvertBean {
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and skip the accessors.
     */
    String Desc;
    String Link;
    String Title;
    String Url;

    public String getDesc() {
        return Desc;
    }

    public String getLink() {
        return Link;
    }

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
