package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in LiveManagerAdapter and LiveUserInfoDialog. status
 * is 1 on success.
 */
public class ChangeManagerBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
