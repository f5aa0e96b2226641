package com.melbenex.beans;

import java.io.Serializable;

/**
 * Holds an int id and a search text string, Serializable, with the same fields and accessors as
 * SearchHistoryBean.
 */
public class SearchThemeHistoryBean implements Serializable {

    private int id;
    private String searchTxt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }
}
