/*
 * Wraps one message string, fixed at construction, with no setter.
 */
package com.melbenex.beans;

public class RedType {
    private String mMsg;

    public RedType(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
