/*
 * Maps a reply of shape {status, message, data:{list:[...], info:{...}}}: list is an array of
 * ListBean rows and info is a single InfoBean object. The two classes carry the same six keys
 * (rownum, usertype, userpic, userid, usernick, money) but are separate types. A value can't be
 * assigned from one to the other, so moving info into the list needs a field-by-field copy. For
 * example, {"data":{"list":[{"rownum":1}],"info":{"rownum":5}}} gives getList().get(0).getRownum()
 * == 1 and getInfo().getRownum() == 5.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in RewardListActivity, VideoDetailsActivity and
 * VideoDetailsNewActivity. status is 1 on success, and message is the text shown otherwise. data
 * is the payload; fields the reply lacks stay null, 0 or false.
 */
public class RewardListBean {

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
         * list and info are filled independently, so one can be null while the other is set.
         */
        private List<ListBean> list;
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

        /**
         * Built from the single "info" object. A key added to the reply needs a field and setter
         * here, and in ListBean too, if both are to carry it.
         */
        public static class InfoBean {

            private int usertype;
            private int rownum;
            private String userpic;
            private String usernick;
            /**
             * money is a String in both InfoBean and ListBean and is not parsed here.
             */
            private String money;
            private int userid;

            public int getUsertype() {
                return usertype;
            }

            public void setUsertype(int usertype) {
                this.usertype = usertype;
            }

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

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }

        /**
         * One row for each element of the "list" array, kept in the reply's order.
         */
        public static class ListBean {

            private int rownum;
            private int usertype;
            private String userpic;
            /**
             * userid is an int in both classes; a missing key leaves 0.
             */
            private int userid;
            private String usernick;
            private String money;

            public int getRownum() {
                return rownum;
            }

            public void setRownum(int rownum) {
                this.rownum = rownum;
            }

            public int getUsertype() {
                return usertype;
            }

            public void setUsertype(int usertype) {
                this.usertype = usertype;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
