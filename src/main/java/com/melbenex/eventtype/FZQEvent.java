/*
 * Immutable event whose only payload is a message string from construction.
 */
package com.melbenex.eventtype;

//返回福指产能的evt
public class FZQEvent {
    private String mMsg;

    public FZQEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
