/*
 * Carries one parsed server reply as an int status, a message text and a nested Data record of ten
 * values, all reached through plain getter and setter pairs that add no checks, defaults or
 * conversion. Callers first read getStatus(), then getData(), then its getters. Any code that
 * reads a payload value must null-check getData() before calling into it.
 */
package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in AnchorLiveActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class StartLiveBean {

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

    /**
     * Static nested, so it can be built without an outer StartLiveBean. Each property binds by the
     * name its setter carries, so renaming a setter changes which reply key fills the field.
     */
    public static class Data {

        /**
         * zazsum is kept as text, not a number, so any arithmetic on it needs parsing and a guard
         * for null first.
         */
        private String zazsum;
        private String publishurl;
        private String usernick;
        private String userpic;
        /**
         * usercount is an int while usernumber below is a String; they are separate values and
         * this class does not keep them in step.
         */
        private int usercount;
        private String hourrank;
        private String usernumber;
        private String chatroomid;
        /**
         * liveid and userid are ints, so an omitted id reads as 0, which callers cannot tell apart
         * from a real id of 0.
         */
        private int liveid;
        private int userid;

        public String getZazsum() {
            return zazsum;
        }

        public void setZazsum(String zazsum) {
            this.zazsum = zazsum;
        }

        public String getPublishurl() {
            return publishurl;
        }

        public void setPublishurl(String publishurl) {
            this.publishurl = publishurl;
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

        public int getUsercount() {
            return usercount;
        }

        public void setUsercount(int usercount) {
            this.usercount = usercount;
        }

        public String getHourrank() {
            return hourrank;
        }

        public void setHourrank(String hourrank) {
            this.hourrank = hourrank;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public void setUsernumber(String usernumber) {
            this.usernumber = usernumber;
        }

        public String getChatroomid() {
            return chatroomid;
        }

        public void setChatroomid(String chatroomid) {
            this.chatroomid = chatroomid;
        }

        public int getLiveid() {
            return liveid;
        }

        public void setLiveid(int liveid) {
            this.liveid = liveid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
