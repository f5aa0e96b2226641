/*
 * Immutable event carrying one message string set by its constructor.
 */
package com.melbenex.eventtype;

//封面位置发生了变化后
public class RefreshHomeEvent {
    private String mMsg;

    public RefreshHomeEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
