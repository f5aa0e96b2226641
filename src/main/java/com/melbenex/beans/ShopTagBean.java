package com.melbenex.beans;

/**
 * One choice in the shop dialog's tag groups, shown by its title.
 */
public class ShopTagBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
