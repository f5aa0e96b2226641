/*
 * Holds a paged list of forwarded items as plain mutable objects. ForwardBean is the outer
 * envelope, its DataBean carries one list, and each ListBean in that list bundles a forward record
 * with the video it points at and with both the publishing and the forwarding user. Nothing here
 * computes or validates anything: every method reads or writes one field, so a caller fills the
 * objects through the setters and reads them back through the getters. Reaching an item takes the
 * chain getData(), getList(), get(i), and each step can yield null until the matching setter has
 * run.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Outer envelope with the same five fields as the other envelope beans in this package: content,
 * data, message, status and type. Here data is a single DataBean rather than a list.
 */
public class ForwardBean {
    /**
     * Typed as Object, so any value can be stored and a reader has to check its runtime type
     * before casting; it stays null until setContent is called.
     */
    private Object content;
    /**
     * Null on a fresh instance, so code that walks getData().getList() must check this step first.
     */
    private DataBean data;
    private String message;
    /**
     * Primitive int, so an instance whose status was never set reports 0, which cannot be told
     * apart from an explicit 0.
     */
    private int status;
    /**
     * Same Object typing and null default as content.
     */
    private Object type;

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

    /**
     * Stores the given reference itself, so later changes to that DataBean are visible through
     * getData, and passing null clears it.
     */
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

    /**
     * Wrapper whose only content is the item list; it adds one level between the envelope and the
     * items.
     */
    public static class DataBean {
        /**
         * Null until setList is called; an empty list and a missing list are distinct states that
         * callers have to handle separately.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list object rather than a copy, so adding or removing items on that
         * list afterwards changes what getList returns.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One forwarded item. As an Entity subtype it can be handed to any code that accepts an
         * Entity. Its fields mix data about the forward, the video and the two users involved.
         */
        public static class ListBean extends Entity{

            /**
             * A String, while videoid below is an int, so the two cannot be compared directly
             * without converting one of them.
             */
            private String avideoid;
            private String forwardid;
            /**
             * Held as a long, so values beyond the int limit of 2147483647 fit; publishdate uses
             * the same type, while time below is a plain String.
             */
            private long forwardtime;
            private String shareurl;
            /**
             * Int here, whereas GamBitBeanWithoutComments keeps its videoid as a nullable Long, so
             * moving a value between the two needs boxing and a null check on the way back.
             */
            private int videoid;
            /**
             * Object-typed with a null default. HomeItemBean holds the same-named field as int and
             * HotAutherListBean as String, so values are not interchangeable without conversion.
             */
            private Object auctionid;
            private String videoname;
            private int playcount;
            private long publishdate;
            private int videoisdel;
            /**
             * Text, not a number; it is stored as given and never derived from publishdate in this
             * class.
             */
            private String time;
            private String definition;
            private int praisecount;
            private int treadcount;
            private int evaluatecount;
            private String videodescribe;
            private String videopic;
            private String videourl;
            private int videotype;
            /**
             * Three user id fields exist: userid, publishuserid and forwarduserid. Each is an int
             * defaulting to 0, so an unset id reads as 0 rather than null.
             */
            private int userid;
            private String longitude;
            private String dimensionality;
            private int publishtype;
            private String musicid;
            private int goodsid;
            /**
             * Dimensions are Strings, so a caller that needs numbers must parse them and handle
             * null or non-numeric text itself.
             */
            private String width;
            private String high;
            /**
             * Object-typed like auctionid, so its runtime type is whatever the setter received.
             */
            private Object activityid;
            /**
             * Publisher nick, id and pic form one triple, and forwardusernick, forwarduserid and
             * forwarduserpic below form a matching one for the forwarding user.
             */
            private String publishusernick;
            private int publishuserid;
            private String publishuserpic;
            private int forwarduserid;
            private String forwardusernick;
            private String forwarduserpic;
            /**
             * Flags held as Strings, so checks must use equals on the text rather than a numeric
             * comparison, and a never-set flag is null.
             */
            private String isorno;
            private String likeflag;
            /**
             * Free text of the forward; no length or null rule is enforced.
             */
            private String forwardtxt;

            public String getAvideoid() {
                return avideoid;
            }

            public void setAvideoid(String avideoid) {
                this.avideoid = avideoid;
            }

            public String getForwardid() {
                return forwardid;
            }

            public void setForwardid(String forwardid) {
                this.forwardid = forwardid;
            }

            public long getForwardtime() {
                return forwardtime;
            }

            public void setForwardtime(long forwardtime) {
                this.forwardtime = forwardtime;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public Object getAuctionid() {
                return auctionid;
            }

            public void setAuctionid(Object auctionid) {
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

            public int getVideoisdel() {
                return videoisdel;
            }

            public void setVideoisdel(int videoisdel) {
                this.videoisdel = videoisdel;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getDefinition() {
                return definition;
            }

            public void setDefinition(String definition) {
                this.definition = definition;
            }

            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public int getTreadcount() {
                return treadcount;
            }

            public void setTreadcount(int treadcount) {
                this.treadcount = treadcount;
            }

            public int getEvaluatecount() {
                return evaluatecount;
            }

            public void setEvaluatecount(int evaluatecount) {
                this.evaluatecount = evaluatecount;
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

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getDimensionality() {
                return dimensionality;
            }

            public void setDimensionality(String dimensionality) {
                this.dimensionality = dimensionality;
            }

            public int getPublishtype() {
                return publishtype;
            }

            public void setPublishtype(int publishtype) {
                this.publishtype = publishtype;
            }

            public String getMusicid() {
                return musicid;
            }

            public void setMusicid(String musicid) {
                this.musicid = musicid;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(int goodsid) {
                this.goodsid = goodsid;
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

            public Object getActivityid() {
                return activityid;
            }

            public void setActivityid(Object activityid) {
                this.activityid = activityid;
            }

            public String getPublishusernick() {
                return publishusernick;
            }

            public void setPublishusernick(String publishusernick) {
                this.publishusernick = publishusernick;
            }

            public int getPublishuserid() {
                return publishuserid;
            }

            public void setPublishuserid(int publishuserid) {
                this.publishuserid = publishuserid;
            }

            public String getPublishuserpic() {
                return publishuserpic;
            }

            public void setPublishuserpic(String publishuserpic) {
                this.publishuserpic = publishuserpic;
            }

            public int getForwarduserid() {
                return forwarduserid;
            }

            public void setForwarduserid(int forwarduserid) {
                this.forwarduserid = forwarduserid;
            }

            public String getForwardusernick() {
                return forwardusernick;
            }

            public void setForwardusernick(String forwardusernick) {
                this.forwardusernick = forwardusernick;
            }

            public String getForwarduserpic() {
                return forwarduserpic;
            }

            public void setForwarduserpic(String forwarduserpic) {
                this.forwarduserpic = forwarduserpic;
            }

            public String getIsorno() {
                return isorno;
            }

            public void setIsorno(String isorno) {
                this.isorno = isorno;
            }

            public String getLikeflag() {
                return likeflag;
            }

            public void setLikeflag(String likeflag) {
                this.likeflag = likeflag;
            }

            public String getForwardtxt() {
                return forwardtxt;
            }

            public void setForwardtxt(String forwardtxt) {
                this.forwardtxt = forwardtxt;
            }
        }
    }
}
