/*
 * Holds eight string values for one record, each stored and returned unchanged by a getter and
 * setter, with no parsing or checks.
 */
package com.nk.lq.bike.bean;

public class MessageBean {
    /**
     * CreateTime and EndTime stay as raw text; nothing here parses or compares them, so an empty
     * or malformed time is kept exactly as given.
     */
    private String CreateTime;
    private String Desc;
    private String EndTime;
    private String Id;
    private String Link;
    private String PicUrl;
    private String Title;
    private String Uid;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDesc() {
        return Desc;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getId() {
        return Id;
    }

    public String getLink() {
        return Link;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getUid() {
        return Uid;
    }

    public void setCreateTime(String CreateTime) {
        // As in every setter here, this. is needed because the parameter shares the field's name
        // and would otherwise only be assigned to itself.
        this.CreateTime = CreateTime;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }
}
