/*
 * Immutable event holding one message string passed to its constructor.
 */
package com.melbenex.eventtype;

//投票页面请求数据至对应的频道 跟首页请求同接口动态拼接突变参数
public class VotEvent {
    private String mMsg;

    public VotEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
