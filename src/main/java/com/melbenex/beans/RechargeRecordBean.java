/*
 * Maps a reply of shape {status, message, data:{list:[...]}}, and each entry becomes one ListBean
 * record. Two different fields are named status: the outer one belongs to the reply, while
 * ListBean.status belongs to each record. So getStatus() on the bean and getStatus() on a row can
 * return different values.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in RechargeAndWithdrawActivity. status is 1 on
 * success, and message is the text shown otherwise. data is the payload; fields the reply lacks
 * stay null, 0 or false.
 */
public class RechargeRecordBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Per-record status, separate from the reply's status; a missing key leaves 0.
             */
            private int status;
            /**
             * money and fzb arrive as Strings and are not parsed here.
             */
            private String money;
            private String fzb;
            /**
             * A long, so values beyond the int limit of 2147483647 fit; a missing key leaves 0.
             */
            private long createtime;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getFzb() {
                return fzb;
            }

            public void setFzb(String fzb) {
                this.fzb = fzb;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }
        }
    }
}
