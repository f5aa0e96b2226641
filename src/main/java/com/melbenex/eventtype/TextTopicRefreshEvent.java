/*
 * Event type exposing a single int field through getMsg.
 */
package com.melbenex.eventtype;

//进入视频主页面 图文Tab刷新
public class TextTopicRefreshEvent {

    private int mMsg;

    public int getMsg() {
        return mMsg;
    }
}
