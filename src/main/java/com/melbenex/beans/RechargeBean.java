/*
 * Maps a reply of shape {status, message, data:{fzbsum, usernumber, list:[...]}}, where data
 * carries two single values beside a list of ListBean rows. Every value under data is a String, so
 * a caller must parse it before doing any arithmetic. For example, a payrmb of "6" has to become a
 * number first, and parsing a null or non-numeric value throws.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in RechargeActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class RechargeBean {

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

        /**
         * fzbsum and usernumber are single values for the whole reply, not values kept per row.
         */
        private String fzbsum;
        private String usernumber;
        private List<ListBean> list;

        public String getFzbsum() {
            return fzbsum;
        }

        public void setFzbsum(String fzbsum) {
            this.fzbsum = fzbsum;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public void setUsernumber(String usernumber) {
            this.usernumber = usernumber;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list. Its three amounts are independent keys, and nothing here checks
         * that they are present or related to each other.
         */
        public static class ListBean {

            private String buyfzb;
            private String givefzb;
            private String payrmb;

            public String getBuyfzb() {
                return buyfzb;
            }

            public void setBuyfzb(String buyfzb) {
                this.buyfzb = buyfzb;
            }

            public String getGivefzb() {
                return givefzb;
            }

            public void setGivefzb(String givefzb) {
                this.givefzb = givefzb;
            }

            public String getPayrmb() {
                return payrmb;
            }

            public void setPayrmb(String payrmb) {
                this.payrmb = payrmb;
            }
        }
    }
}
