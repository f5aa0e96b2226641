/*
 * Holds one parsed reply listing users, one ListBean per user, with status, message and data at
 * the top. Each ListBean holds text fields for display and identity, an int id and three int
 * counts. The parser fills the beans through their setters and readers use the getters. Values are
 * stored as given, with no checks and no derived fields.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MyAttentionActivity,
 * ParticipateInActPeopleActivity, PtGuanZhuFragment and UserDetailsFragmentRecommend. status is 1
 * on success, and message is the text shown otherwise. data is the payload; fields the reply lacks
 * stay null, 0 or false.
 */
public class AllUserAttentionBean {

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
         * Null if the reply has no list key; an empty array gives an empty list, so both cases
         * need handling before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Text flag kept as sent; nothing here turns it into a boolean, so readers compare the
             * string.
             */
            private String voteflag;
            private String picture;
            private String name;
            private String describe;
            /**
             * attid is an int while videoid is text, so the two ids are not interchangeable
             * without conversion.
             */
            private int attid;
            private String videoid;
            private String useraccount;
            /**
             * The three counts are ints, so a missing count reads as 0 and cannot be told apart
             * from a real zero.
             */
            private int votecount;
            private int videocount;
            private int fanscount;

            public String getVoteflag() {
                return voteflag;
            }

            public void setVoteflag(String voteflag) {
                this.voteflag = voteflag;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public int getAttid() {
                return attid;
            }

            public void setAttid(int attid) {
                this.attid = attid;
            }

            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public String getUseraccount() {
                return useraccount;
            }

            public void setUseraccount(String useraccount) {
                this.useraccount = useraccount;
            }

            public int getVotecount() {
                return votecount;
            }

            public void setVotecount(int votecount) {
                this.votecount = votecount;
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
