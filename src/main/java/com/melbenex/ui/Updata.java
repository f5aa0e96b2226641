/*
 * Holds a single string type value with a getter and setter.
 */
package com.melbenex.ui;

public class Updata {

    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
