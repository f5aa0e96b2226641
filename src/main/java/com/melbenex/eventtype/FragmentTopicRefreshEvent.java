/*
 * Event type with a single int field, read through getMsg.
 */
package com.melbenex.eventtype;

//进入视频主页面 推荐Tab页的详情动态入口 点击刷新
public class FragmentTopicRefreshEvent {
    private int mMsg;

    public int getMsg() {
        return mMsg;
    }
}
