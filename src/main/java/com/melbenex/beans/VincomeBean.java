/*
 * Holds a reply with a status and a single DataBean of four string fields, filled by fastjson
 * through the setters at both levels.
 */
package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in MinutesActivity. status is 1 on success. data is
 * the payload; fields the reply lacks stay null, 0 or false.
 */
public class VincomeBean {

    private int status;
    /**
     * Null when the reply has no data object, so read the four fields only after a check.
     */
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

        /**
         * All four values are strings, so any amount arrives as the server's text and must be
         * parsed before arithmetic; a missing key stays null rather than "0".
         */
        private String month;
        private String total;
        private String zhognaizhi;
        private String fenzhongbi;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getZhognaizhi() {
            return zhognaizhi;
        }

        public void setZhognaizhi(String zhognaizhi) {
            this.zhognaizhi = zhognaizhi;
        }

        public String getFenzhongbi() {
            return fenzhongbi;
        }

        public void setFenzhongbi(String fenzhongbi) {
            this.fenzhongbi = fenzhongbi;
        }
    }
}
