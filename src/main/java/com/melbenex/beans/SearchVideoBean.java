/*
 * Maps a reply of shape {status, message, data:{list:[...]}}, where each entry becomes a ListBean
 * video row with its own pasteradlist array. Every scalar in ListBean is a String, including
 * playcount, videoid, avideoid and videotype. A caller that counts, compares or sorts these must
 * parse them first; as text, playcount "10" sorts before "9". fastjson binds each key through the
 * setter of the same name.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in SearchVideoFragment. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class SearchVideoBean {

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

        /**
         * One row for each element of the "list" array, kept in the reply's order.
         */
        public static class ListBean {

            private String auctionname;
            /**
             * A String, so ordering by it compares characters, not amounts.
             */
            private String playcount;
            /**
             * Stored as the raw text the reply sends; no date parsing happens here.
             */
            private String publishdate;
            private String videoname;
            private String videopic;
            private String time;
            /**
             * As a String, this must be compared with equals, not ==.
             */
            private String videotype;
            /**
             * avideoid and videoid are separate keys filled independently, so either can be null.
             */
            private String avideoid;
            private String videoid;
            private String videourl;
            /**
             * Each row has its own list of PasteradBean entries. It is null when the row lacks the
             * key and empty when the row sends [].
             */
            private List<PasteradBean> pasteradlist;

            public String getAuctionname() {
                return auctionname;
            }

            public void setAuctionname(String auctionname) {
                this.auctionname = auctionname;
            }

            public String getPlaycount() {
                return playcount;
            }

            public void setPlaycount(String playcount) {
                this.playcount = playcount;
            }

            public String getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(String publishdate) {
                this.publishdate = publishdate;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getVideotype() {
                return videotype;
            }

            public void setVideotype(String videotype) {
                this.videotype = videotype;
            }

            public String getAvideoid() {
                return avideoid;
            }

            public void setAvideoid(String avideoid) {
                this.avideoid = avideoid;
            }

            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            /**
             * Returns the stored list itself, so changes made through it show in this row.
             */
            public List<PasteradBean> getPasteradlist() {
                return pasteradlist;
            }

            public void setPasteradlist(List<PasteradBean> pasteradlist) {
                this.pasteradlist = pasteradlist;
            }
        }
    }
}
