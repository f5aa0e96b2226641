/*
 * A serializable pair of an int id and a search text string, each read and written through plain
 * accessors.
 */
package com.melbenex.beans;

import java.io.Serializable;

public class SearchHistoryBean implements Serializable {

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
