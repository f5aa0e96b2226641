/*
 * Maps a reply of shape {status, message, data:{list:[...]}}, where each entry becomes a ListBean
 * row with videopic, videoname, giftnum, income and createtime. giftnum is an int and income is a
 * String. A total across rows can therefore sum giftnum directly but must parse each income first;
 * for example, rows with giftnum 2 and 3 give 5.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in BenefitFragment. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class SortVideoBean {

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
         * Stored as passed; a reply with no "list" key leaves it null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String videopic;
            private String videoname;
            /**
             * A missing key leaves 0, the same value as an explicit 0.
             */
            private int giftnum;
            /**
             * Kept as text; parsing a null or non-numeric value throws.
             */
            private String income;
            /**
             * A long, so values past 2147483647 fit; nothing here converts it to a date.
             */
            private long createtime;

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public int getGiftnum() {
                return giftnum;
            }

            public void setGiftnum(int giftnum) {
                this.giftnum = giftnum;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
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
