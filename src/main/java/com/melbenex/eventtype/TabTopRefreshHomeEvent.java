/*
 * Immutable event carrying one int code given to its constructor.
 */
package com.melbenex.eventtype;

public class TabTopRefreshHomeEvent {
    private int mMsg;

    public TabTopRefreshHomeEvent(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
