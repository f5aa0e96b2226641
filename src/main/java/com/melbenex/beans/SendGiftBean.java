package com.melbenex.beans;

public class SendGiftBean {

    private int status;
    private String message;
    private SendGiftBean.Data data;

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

    public SendGiftBean.Data getData() {
        return data;
    }

    public void setData(SendGiftBean.Data data) {
        this.data = data;
    }

    public static class Data {

        private String fzbsum;

        public String getFzbsum() {
            return fzbsum;
        }

        public void setFzbsum(String fzbsum) {
            this.fzbsum = fzbsum;
        }
    }
}
