package com.melbenex.beans;

public class VariousConcealBean {

    private int status;
    private String message;
    private VariousConcealBean.Data data;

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

    public VariousConcealBean.Data getData() {
        return data;
    }

    public void setData(VariousConcealBean.Data data) {
        this.data = data;
    }

    public static class Data {

        private int isconceal;

        public int getIsconceal() {
            return isconceal;
        }

        public void setIsconceal(int isconceal) {
            this.isconceal = isconceal;
        }
    }
}
