/*
 * Holds six values, three ints and three Strings, behind plain getter and setter pairs that store
 * and return them with no checks. It is filled field by field by the code that builds it.
 */
package com.melbenex.beans;

/**
 * One followed user in the index (letter) list of the following page, copied from MinsNumBean's
 * rows by the page itself.
 */
public class UserListBean {

    /**
     * attentiontime is an int, so any value assigned must already fit in 32 bits; a long source
     * needs an explicit cast.
     */
    private int attentiontime;
    private String name;
    private String describe;
    private String picture;
    /**
     * attid and attentionType are ints with no range check; the setters store whatever they are
     * given.
     */
    private int attid;
    private int attentionType;

    public int getAttentiontime() {
        return attentiontime;
    }

    public void setAttentiontime(int attentiontime) {
        this.attentiontime = attentiontime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getAttid() {
        return attid;
    }

    public void setAttid(int attid) {
        this.attid = attid;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }
}
