/*
 * Immutable event carrying one message string, set only at construction.
 */
package com.melbenex.eventtype;

//改变fragment adapter页面数量
public class ChangePageEvent {
    private String mMsg;

    public ChangePageEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
