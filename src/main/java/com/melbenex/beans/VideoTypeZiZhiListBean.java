/*
 * Holds a result whose data part is a list of lists of video entries: the outer list groups
 * entries, and each inner list holds the entries of one group. Every method is a plain getter or
 * setter that stores or returns the same reference, so nested lists are shared, not copied. The
 * season, maxseason, number and iftheend fields are ints that read 0 when unset.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * content and type are Object, so callers test their runtime class with instanceof before casting;
 * getData returns null until setData has been called.
 */
public class VideoTypeZiZhiListBean  extends Entity{

    private Object content;
    private Object type;
    private DataBean data;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean extends Entity{

        /**
         * Indexed first by group, then by position. With three groups where the second holds two
         * entries, getVideolist().get(1).get(1) is the last entry of the second group and
         * get(1).get(2) throws IndexOutOfBoundsException. Inner lists can differ in length, so
         * bound each inner loop by that inner list's size().
         */
        private List<List<VideolistBean>> videolist;

        public List<List<VideolistBean>> getVideolist() {
            return videolist;
        }

        public void setVideolist(List<List<VideolistBean>> videolist) {
            this.videolist = videolist;
        }

        /**
         * One video entry. Its int fields read 0 and its String fields read null when never set,
         * so an id of 0 cannot be told apart from a missing id.
         */
        public static class VideolistBean extends Entity{

            private int videoid;
            private int auctionid;
            private String videoname;
            private int playcount;
            /**
             * publishdate is a long while time is a String; the two are held separately, and
             * neither is derived from the other.
             */
            private long publishdate;
            private String time;
            private int treadcount;
            private String videopic;
            private String videourl;
            private int videotype;
            private String videodescribe;
            private String auctionname;
            private String auctionPic;

            /**
             * season, maxseason, number and iftheend are plain ints with no range checks, so a
             * season greater than maxseason, or a negative number, is stored as given.
             */
            private int maxseason;
            private int season;
            private int number;
            private int iftheend;

            public int getMaxseason() {
                return maxseason;
            }

            public void setMaxseason(int maxseason) {
                this.maxseason = maxseason;
            }

            public String getVideodescribe() {
                return videodescribe;
            }

            public void setVideodescribe(String videodescribe) {
                this.videodescribe = videodescribe;
            }

            public int getSeason() {
                return season;
            }

            public void setSeason(int season) {
                this.season = season;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getIftheend() {
                return iftheend;
            }

            public void setIftheend(int iftheend) {
                this.iftheend = iftheend;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public int getAuctionid() {
                return auctionid;
            }

            public void setAuctionid(int auctionid) {
                this.auctionid = auctionid;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public int getPlaycount() {
                return playcount;
            }

            public void setPlaycount(int playcount) {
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

            public int getTreadcount() {
                return treadcount;
            }

            public void setTreadcount(int treadcount) {
                this.treadcount = treadcount;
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

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public String getAuctionname() {
                return auctionname;
            }

            public void setAuctionname(String auctionname) {
                this.auctionname = auctionname;
            }

            public String getAuctionPic() {
                return auctionPic;
            }

            public void setAuctionPic(String auctionPic) {
                this.auctionPic = auctionPic;
            }

        }
    }
}
