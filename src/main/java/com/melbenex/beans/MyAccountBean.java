package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in MyWalletActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class MyAccountBean {

    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String fzbsum;
        private String actualmoney;
        private String allgain;

        public String getFzbsum() {
            return fzbsum;
        }

        public void setFzbsum(String fzbsum) {
            this.fzbsum = fzbsum;
        }

        public String getActualmoney() {
            return actualmoney;
        }

        public void setActualmoney(String actualmoney) {
            this.actualmoney = actualmoney;
        }

        public String getAllgain() {
            return allgain;
        }

        public void setAllgain(String allgain) {
            this.allgain = allgain;
        }
    }
}
