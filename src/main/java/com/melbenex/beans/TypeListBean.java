/*
 * Holds one record of five values, an int cateid and four Strings, exposed through plain getter
 * and setter pairs that store and return them unchanged.
 */
package com.melbenex.beans;

/**
 * One category of the template types (variety, music, subject...): its id, name, icon url, layout
 * and category text.
 */
public class TypeListBean {

    private String typeurl;
    /**
     * cateid is the only numeric field; layout, typename and category are free text whose values
     * this class does not restrict.
     */
    private int cateid;
    private String layout;
    private String typename;
    private String category;

    public String getTypeurl() {
        return typeurl;
    }

    public void setTypeurl(String typeurl) {
        this.typeurl = typeurl;
    }

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
