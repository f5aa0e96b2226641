/*
 * Event type carrying one int field, returned by getMsg.
 */
package com.melbenex.eventtype;

//刷新数据
public class WifiDisconnectEvent {
    private int mMsg;

    public int getMsg() {
        return mMsg;
    }
}
