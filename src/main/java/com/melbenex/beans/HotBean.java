/*
 * Maps a hot list reply: status and message, a DataBean wrapper and ListBean rows. Each row mixes
 * video fields with auction fields and a publishtype int, so both kinds of row share one class and
 * a row fills only the keys it is sent. fastjson binds keys by setter name; auctionPic is the one
 * camel-cased name among the row fields, next to the all-lower auctionname, so the two do not
 * follow the same spelling.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MomentOrHotActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class HotBean {

    private int status;
    private String message;
    /**
     * Null when the reply has no data key.
     */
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
         * Null when the key is missing, empty for an empty array.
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
             * Primitive int, 0 when the key is absent, so code that branches on it treats such
             * rows as kind 0.
             */
            private int publishtype;
            private String videoname;
            /**
             * praisecount and playcount come as Strings, so they are shown or parsed as text; an
             * absent count is null, not 0.
             */
            private String praisecount;
            private String playcount;
            /**
             * width and high are Strings as well; any size arithmetic needs them parsed first, and
             * either may be null.
             */
            private String width;
            private String high;
            private String videopic;
            private String auctionPic;
            private String auctionname;
            /**
             * videoid and videotype are ints and read 0 when their key is absent.
             */
            private int videoid;
            private String videourl;
            private int videotype;

            public int getPublishtype() {
                return publishtype;
            }

            public void setPublishtype(int publishtype) {
                this.publishtype = publishtype;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public String getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(String praisecount) {
                this.praisecount = praisecount;
            }

            public String getPlaycount() {
                return playcount;
            }

            public void setPlaycount(String playcount) {
                this.playcount = playcount;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHigh() {
                return high;
            }

            public void setHigh(String high) {
                this.high = high;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public String getAuctionPic() {
                return auctionPic;
            }

            public void setAuctionPic(String auctionPic) {
                this.auctionPic = auctionPic;
            }

            public String getAuctionname() {
                return auctionname;
            }

            public void setAuctionname(String auctionname) {
                this.auctionname = auctionname;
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

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }
        }
    }
}
