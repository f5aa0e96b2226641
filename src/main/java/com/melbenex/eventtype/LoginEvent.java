/*
 * Immutable event carrying a single message string fixed at construction.
 */
package com.melbenex.eventtype;

//登录成功或者注册成功后
public class LoginEvent {
    private String mMsg;

    public LoginEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
