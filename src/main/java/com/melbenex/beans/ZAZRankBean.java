/*
 * Holds a ranking reply with two parts under data: list, one ListBean per ranked row, and info, a
 * single InfoBean with the same kind of rank, sum, nickname and picture plus a remark. fastjson
 * fills every level through the setters. Either part may be null when the reply omits it, and data
 * itself may be null, so readers check each level before use.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in LiveHourRankDialog and LoveValueRankFragment.
 * status is 1 on success. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class ZAZRankBean {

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

        /**
         * Entries stay in the order the reply lists them; nothing here sorts them by rownum.
         */
        private List<ListBean> list;
        /**
         * A separate single entry, not an element of list; it has no userid, so it cannot be
         * matched to a list row by id from this class alone.
         */
        private InfoBean info;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            /**
             * An int rank position; a reply without it leaves 0, the default of an unset int.
             */
            private int rownum;
            /**
             * The sum is text, not a number, so comparing or adding two sums needs parsing first.
             */
            private String zazsum;
            private String remark;
            private String usernick;
            private String userpic;

            public int getRownum() {
                return rownum;
            }

            public void setRownum(int rownum) {
                this.rownum = rownum;
            }

            public String getZazsum() {
                return zazsum;
            }

            public void setZazsum(String zazsum) {
                this.zazsum = zazsum;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }
        }

        public static class ListBean {

            private int rownum;
            private String userpic;
            private String usernick;
            private String zazsum;
            /**
             * Only list rows carry a userid; 0 when the reply omits it.
             */
            private int userid;

            public int getRownum() {
                return rownum;
            }

            public void setRownum(int rownum) {
                this.rownum = rownum;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public String getZazsum() {
                return zazsum;
            }

            public void setZazsum(String zazsum) {
                this.zazsum = zazsum;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
