package com.melbenex.beans;

/**
 * One entry of the "me" page menu, built by the page itself: title, the text on the right, the
 * icon's drawable id and a type saying which screen it opens.
 */
public class MyItemBean {

    private String title;
    private int type;
    private String right_text;
    private int imgId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRight_text() {
        return right_text;
    }

    public void setRight_text(String right_text) {
        this.right_text = right_text;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
