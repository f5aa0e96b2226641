package com.melbenex.eventtype;

//关注状态等变化后 刷新关注(分钟号)列表
public class RefreshEvent {
    private String mMsg;

    /**
     * The message is set once here and cannot change.
     */
    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
