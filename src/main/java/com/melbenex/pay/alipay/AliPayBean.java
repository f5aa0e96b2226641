package com.melbenex.pay.alipay;

/**
 * Reply of the server, parsed with fastjson in RechargeActivity, RechargeMaterialActivity and
 * RewardActivity. status is 1 on success, and message is the text shown otherwise. data is the
 * payload; fields the reply lacks stay null, 0 or false.
 */
public class AliPayBean {

    private int status;
    private String message;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String orderString;
        private String orderno;

        public String getOrderString() {
            return orderString;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }
    }
}
