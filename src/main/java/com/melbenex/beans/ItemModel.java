package com.melbenex.beans;

/**
 * One row of a plain demo list: a number and a title, both public and set directly.
 */
public class ItemModel {

    public int id;
    public String title;
}
