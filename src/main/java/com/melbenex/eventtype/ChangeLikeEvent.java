/*
 * Immutable event for liking or unliking a video, carrying a message string plus two int codes,
 * flag and type, fixed at construction.
 */
package com.melbenex.eventtype;

//视频点赞与取消点赞
public class ChangeLikeEvent {
    private String mMsg;
    private int flag;
    private int type;

    public ChangeLikeEvent(String msg,int flag,int type) {
        mMsg = msg;
        this.flag=flag;
        this.type=type;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getFlag() {
        return flag;
    }

    public int getType() {
        return type;
    }
}
