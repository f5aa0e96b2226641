package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in PtGuanZhuAdapter. status is 1 on success. data is
 * the payload; fields the reply lacks stay null, 0 or false.
 */
public class VoteBean {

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

        private int flag;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
