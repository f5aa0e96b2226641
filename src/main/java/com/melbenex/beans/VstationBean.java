/*
 * Holds a result with a status code, a message, untyped content and type, and a DataBean carrying
 * a single list of entries. Nearly every entry field is a String, ids and counts included, while
 * publishdate is a long, so callers convert text to numbers themselves. Each method only stores or
 * returns a reference or value, with no parsing or checking.
 */
package com.melbenex.beans;

import java.util.List;

public class VstationBean {


    /**
     * content and type are Object, so test their runtime class with instanceof before casting
     * them.
     */
    private Object content;
    private Object type;
    private DataBean data;
    /**
     * status is an int and reads 0 when never set, so a 0 here cannot be told apart from a missing
     * status.
     */
    private int status;
    private String message;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    public static class DataBean {

        /**
         * The list is stored and returned by reference and reads as null, not empty, until setList
         * is called.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Entry whose ids and counts are text. Integer.parseInt("42") gives 42, but null, "" or
         * "1e3" throws NumberFormatException, so guard before parsing. Compare ids with equals,
         * since == on Strings compares identity.
         */
        public static class ListBean extends Entity {

            private String auctionname;
            private String auctionpic;
            private String videoid;
            private String auctionid;
            private String videoname;
            private String playcount;
            /**
             * publishdate is the only numeric field in the entry; as a long it reads 0 when unset,
             * while the String fields read null.
             */
            private long publishdate;
            private String time;
            private String praisecount;
            private String videodescribe;
            private String videopic;
            private String videourl;
            private String videotype;
            /**
             * teleplayname and teleplayid, along with number, season, maxseason, iftheend and
             * periods, are all Strings, so comparing season with maxseason means parsing both
             * first; as text, "10".compareTo("9") is negative because '1' sorts before '9'.
             */
            private String teleplayname;
            private String teleplayid;
            private String number;
            private String iftheend;
            private String season;
            private String maxseason;
            private String periods;

            public String getAuctionname() {
                return auctionname;
            }

            public void setAuctionname(String auctionname) {
                this.auctionname = auctionname;
            }

            public String getAuctionpic() {
                return auctionpic;
            }

            public void setAuctionpic(String auctionpic) {
                this.auctionpic = auctionpic;
            }

            /**
             * Returns the String exactly as set, untrimmed, so " 42" keeps its leading space and
             * Integer.parseInt rejects it with NumberFormatException.
             */
            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public String getAuctionid() {
                return auctionid;
            }

            public void setAuctionid(String auctionid) {
                this.auctionid = auctionid;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public String getPlaycount() {
                return playcount;
            }

            public void setPlaycount(String playcount) {
                this.playcount = playcount;
            }

            public long getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(long publishdate) {
                this.publishdate = publishdate;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(String praisecount) {
                this.praisecount = praisecount;
            }

            public String getVideodescribe() {
                return videodescribe;
            }

            public void setVideodescribe(String videodescribe) {
                this.videodescribe = videodescribe;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            public String getVideotype() {
                return videotype;
            }

            public void setVideotype(String videotype) {
                this.videotype = videotype;
            }

            public String getTeleplayname() {
                return teleplayname;
            }

            public void setTeleplayname(String teleplayname) {
                this.teleplayname = teleplayname;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPeriods() {
                return periods;
            }

            public void setPeriods(String periods) {
                this.periods = periods;
            }

            public String getSeason() {
                return season;
            }

            public void setSeason(String season) {
                this.season = season;
            }

            public String getMaxseason() {
                return maxseason;
            }

            public void setMaxseason(String maxseason) {
                this.maxseason = maxseason;
            }

            public String getIftheend() {
                return iftheend;
            }

            public void setIftheend(String iftheend) {
                this.iftheend = iftheend;
            }

            public String getTeleplayid() {
                return teleplayid;
            }

            public void setTeleplayid(String teleplayid) {
                this.teleplayid = teleplayid;
            }
        }
    }
}
