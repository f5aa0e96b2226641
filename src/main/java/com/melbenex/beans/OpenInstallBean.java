package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in MiddleActivity; only its status code is read.
 */
public class OpenInstallBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
