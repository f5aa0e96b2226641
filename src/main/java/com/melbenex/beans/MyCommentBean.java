/*
 * Holds the user's own comments as a list reply: status and message at the top, DataBean wrapping
 * list, and each ListBean one comment joined with the video it was left on. A row gives the
 * comment text and time, and the video's name, description, picture, URL, play count, type and
 * publish date, plus a list of PasteradBean entries. Callers check status and then read data.list.
 * Each level is null when the reply lacks it.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MyCommentActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class MyCommentBean {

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

    /**
     * This level only wraps list. A data object without a list key leaves getList() returning
     * null.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested, so the parser can build each row without an outer instance.
         */
        public static class ListBean {

            private String videopic;
            /**
             * evaluatetime and publishdate are longs, so values beyond the int range fit. A
             * missing key leaves 0 rather than null, so a caller cannot tell absent from zero.
             */
            private long evaluatetime;
            private String auctionname;
            private String videodescribe;
            /**
             * playcount is an int here, unlike MomentBean where it is a String, so code sharing
             * rows between the two must convert it.
             */
            private int playcount;
            private String videoname;
            private String evaluatecontent;
            private long publishdate;
            private int videotype;
            /**
             * avideoid is a String and videoid is an int. Both are kept, and this class does not
             * tie one to the other.
             */
            private String avideoid;
            private int videoid;
            private String videourl;
            /**
             * pasteradlist stays null, not empty, when the reply lacks it, so code that loops over
             * it must check for null first.
             */
            private List<PasteradBean> pasteradlist;

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public long getEvaluatetime() {
                return evaluatetime;
            }

            public void setEvaluatetime(long evaluatetime) {
                this.evaluatetime = evaluatetime;
            }

            public String getAuctionname() {
                return auctionname;
            }

            public void setAuctionname(String auctionname) {
                this.auctionname = auctionname;
            }

            public String getVideodescribe() {
                return videodescribe;
            }

            public void setVideodescribe(String videodescribe) {
                this.videodescribe = videodescribe;
            }

            public int getPlaycount() {
                return playcount;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public String getEvaluatecontent() {
                return evaluatecontent;
            }

            public void setEvaluatecontent(String evaluatecontent) {
                this.evaluatecontent = evaluatecontent;
            }

            public long getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(long publishdate) {
                this.publishdate = publishdate;
            }

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public String getAvideoid() {
                return avideoid;
            }

            public void setAvideoid(String avideoid) {
                this.avideoid = avideoid;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            public List<PasteradBean> getPasteradlist() {
                return pasteradlist;
            }

            public void setPasteradlist(List<PasteradBean> pasteradlist) {
                this.pasteradlist = pasteradlist;
            }
        }
    }
}
