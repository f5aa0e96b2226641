/*
 * Maps a reply of shape {status, message, data:{list:[...]}} into Data and RelevantUser, with each
 * list entry becoming one RelevantUser. fastjson matches JSON keys to setter names, not to class
 * names. So naming the classes Data and RelevantUser instead of DataBean and ListBean changes
 * nothing in parsing.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in UserDetailsFragmentSummary. status is 1 on success,
 * and message is the text shown otherwise. data is the payload; fields the reply lacks stay null,
 * 0 or false.
 */
public class RelevantUserBean {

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
     * Must stay static so that fastjson can create it without an outer instance.
     */
    public static class Data {

        /**
         * Stored as passed; a reply with no "list" key leaves it null, so check for null before
         * iterating.
         */
        private List<RelevantUser> list;

        public List<RelevantUser> getList() {
            return list;
        }

        public void setList(List<RelevantUser> list) {
            this.list = list;
        }

        public static class RelevantUser {

            private String picture;
            /**
             * attid, videocount and fanscount are ints. A missing key leaves 0, which can't be
             * told apart from a real 0.
             */
            private int attid;
            private String name;
            private int videocount;
            private int fanscount;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public int getAttid() {
                return attid;
            }

            public void setAttid(int attid) {
                this.attid = attid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getVideocount() {
                return videocount;
            }

            public void setVideocount(int videocount) {
                this.videocount = videocount;
            }

            public int getFanscount() {
                return fanscount;
            }

            public void setFanscount(int fanscount) {
                this.fanscount = fanscount;
            }
        }
    }
}
