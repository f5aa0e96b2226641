/*
 * Event type with one int field, read through getMsg.
 */
package com.melbenex.eventtype;

//刷新主页面底部Tab页静音开关
public class TabBottmoRefreshHomeEvent {
    private int mMsg;

    public int getMsg() {
        return mMsg;
    }
}
