/*
 * Event type holding one int field that getMsg returns.
 */
package com.melbenex.eventtype;

//播放结束 竖屏状态 强制设置图标为横屏状态
public class VideoComletionFullScreenEvent {
    private int mMsg;

    public int getMsg() {
        return mMsg;
    }
}
