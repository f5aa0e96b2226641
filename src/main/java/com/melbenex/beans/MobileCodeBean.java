package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in BindingPhoneActivity, EncashActivity,
 * ForGetPassWordLoginActivity and RegisterActivity. status is 1 on success. data is the payload;
 * fields the reply lacks stay null, 0 or false.
 */
public class MobileCodeBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
