/*
 * Event type whose one int field is read through getMsg.
 */
package com.melbenex.eventtype;

//分类内容切换
public class VideoSortRefreshEvent {
    private int mMsg;

    public int getMsg() {
        return mMsg;
    }

}
