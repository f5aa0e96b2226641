package com.melbenex.pay.alipay;

public class AliPayBean {

    private int status;
    private String message;
    private AliPayBean.Data data;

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

    public AliPayBean.Data getData() {
        return data;
    }

    public void setData(AliPayBean.Data data) {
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
