/*
 * Event type with a single int field exposed by getMsg.
 */
package com.melbenex.eventtype;

public class VideoDetailsCommentRefreshEvent {

    private int mMsg;

    public int getMsg() {
        return mMsg;
    }

}
