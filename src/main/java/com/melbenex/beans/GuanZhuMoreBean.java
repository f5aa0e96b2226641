package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in ChangePhoneActivity and FixPassWordActivity. status
 * is 1 on success, and message is the text shown otherwise.
 */
public class GuanZhuMoreBean {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
