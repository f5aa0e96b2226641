/*
 * Holds two values, an int bgId and a String title, each through a plain getter and setter with no
 * other logic.
 */
package com.melbenex.beans;

public class ShareItemBean
{
    private int bgId;
    private String title;

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
