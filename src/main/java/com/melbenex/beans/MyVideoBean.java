/*
 * Models a nested record. The outer object carries an int status, a message and loosely typed
 * content and type. Its DataBean adds user-level ints and strings plus a list of ListBean entries,
 * each holding video-, auction-, forward- and publish-prefixed fields. Each entry also has a
 * public isSelect flag, which can be toggled directly or through setSelect. All other accessors
 * pass values through unchanged; unlike MeetBean, width and high here get no defaults. data and
 * list start null.
 */
package com.melbenex.beans;

import java.util.List;

public class MyVideoBean {

    /**
     * content and type are Object, so readers must check the runtime type before using them.
     */
    private Object content;
    private Object type;
    private DataBean data;
    /**
     * An int, so it reads 0 until set.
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

    /**
     * Static nested class: it can be created and filled on its own, with no outer
     * MeetVideoBean-style instance required.
     */
    public static class DataBean {

        /**
         * userid and the counts below are ints and read 0 until set, so a zero count and an absent
         * one look the same.
         */
        private int userid;
        private int videocount;
        private int fanscount;
        private int friend;
        private int attentioncount;
        /**
         * A String rather than a boolean, so callers compare it against whatever string values
         * they expect.
         */
        private String attentionflag;
        private String shareurl;
        /**
         * signStr and userPic are camel case while the other fields are all lower case; their
         * getters and setters follow the same spelling.
         */
        private String signStr;
        private String userPic;
        private String usernick;
        /**
         * Starts null. setList stores the caller's reference, so changes to that list show through
         * getList.
         */
        private List<ListBean> list;

        public int getVideocount() {
            return videocount;
        }

        public void setVideocount(int videocount) {
            this.videocount = videocount;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getUsernick() {
            return usernick;
        }

        public void setUsernick(String usernick) {
            this.usernick = usernick;
        }

        public int getFanscount() {
            return fanscount;
        }

        public void setFanscount(int fanscount) {
            this.fanscount = fanscount;
        }

        public int getFriend() {
            return friend;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getSignStr() {
            return signStr;
        }

        public void setSignStr(String signStr) {
            this.signStr = signStr;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getAttentioncount() {
            return attentioncount;
        }

        public void setAttentioncount(int attentioncount) {
            this.attentioncount = attentioncount;
        }

        public String getAttentionflag() {
            return attentionflag;
        }

        public void setAttentionflag(String attentionflag) {
            this.attentionflag = attentionflag;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each entry also gets whatever Entity declares. It mixes int, long, String and Object
         * fields, so absent values read as 0 or null depending on the type.
         */
        public static class ListBean extends Entity{

            /**
             * Public and initialised to false, so every new entry starts unselected. Unlike the
             * other fields it can be read or written directly, bypassing setSelect.
             */
            public boolean isSelect = false;
            private int videoid;
            private int auctionid;
            /**
             * auctionname and auctionpic are Object and can hold any runtime type. Their accessors
             * sit at the end of the class.
             */
            private Object auctionname;
            private Object auctionpic;
            private String videoname;
            private int playcount;
            /**
             * publishdate and publishdate2 are Strings, while issuedate below and MeetBean's
             * publishdate are longs; any parsing is left to callers.
             */
            private String publishdate;
            private String publishdate2;
            /**
             * An int that reads 0 until set.
             */
            private int videoisdel;
            private String time;
            private String definition;
            /**
             * praisecount, treadcount and evaluatecount are ints here but Strings in MeetBean, so
             * arithmetic needs no parsing on this side.
             */
            private int praisecount;
            private int treadcount;
            private int evaluatecount;
            private String videodescribe;
            private String videopic;
            private String videourl;
            private int videotype;
            /**
             * Object here, though DataBean.userid is an int, so an entry's userid can carry any
             * runtime type.
             */
            private Object userid;
            private String longitude;
            private String dimensionality;
            private int publishtype;
            private Object musicid;
            /**
             * An int here but Object in MeetBean's ListBean.
             */
            private int goodsid;
            /**
             * width and high are returned exactly as stored. There is no "480"/"640" fallback as
             * in MeetBean, so null or "0" reaches the caller.
             */
            private String width;
            private String high;
            private String forwarduserid;
            private String forwardusernick;
            private String forwarduserpic;
            /**
             * publishuserid and publishpic are Object, while publishusernick is a String.
             */
            private Object publishuserid;
            private String publishusernick;
            private Object publishpic;
            /**
             * usersex and spstatus are ints, so each reads 0 when never set.
             */
            private int usersex;
            private Object signature;
            private Object tags;
            private int spstatus;
            /**
             * A long that reads 0 until set, unlike the String publish dates above.
             */
            private long issuedate;
            /**
             * Each entry has its own shareurl, separate from DataBean.shareurl; setting one does
             * not change the other.
             */
            private String shareurl;

            /**
             * The method shares the field's name, which Java allows. It returns the public field,
             * so direct writes to isSelect are seen here.
             */
            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Assigns without this because the parameter select does not shadow the field
             * isSelect.
             */
            public void setSelect(boolean select) {
                isSelect = select;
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

            public String getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(String publishdate) {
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

            public Object getUserid() {
                return userid;
            }

            public void setUserid(Object userid) {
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

            public Object getMusicid() {
                return musicid;
            }

            public void setMusicid(Object musicid) {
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

            public String getPublishdate2() {
                return publishdate2;
            }

            public void setPublishdate2(String publishdate2) {
                this.publishdate2 = publishdate2;
            }

            public String getForwarduserid() {
                return forwarduserid;
            }

            public void setForwarduserid(String forwarduserid) {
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

            public Object getPublishuserid() {
                return publishuserid;
            }

            public void setPublishuserid(Object publishuserid) {
                this.publishuserid = publishuserid;
            }

            public String getPublishusernick() {
                return publishusernick;
            }

            public void setPublishusernick(String publishusernick) {
                this.publishusernick = publishusernick;
            }

            public Object getPublishpic() {
                return publishpic;
            }

            public void setPublishpic(Object publishpic) {
                this.publishpic = publishpic;
            }

            public int getUsersex() {
                return usersex;
            }

            public void setUsersex(int usersex) {
                this.usersex = usersex;
            }

            public Object getSignature() {
                return signature;
            }

            public void setSignature(Object signature) {
                this.signature = signature;
            }

            public Object getTags() {
                return tags;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public int getSpstatus() {
                return spstatus;
            }

            public void setSpstatus(int spstatus) {
                this.spstatus = spstatus;
            }

            public long getIssuedate() {
                return issuedate;
            }

            public void setIssuedate(long issuedate) {
                this.issuedate = issuedate;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public Object getAuctionname() {
                return auctionname;
            }

            public void setAuctionname(Object auctionname) {
                this.auctionname = auctionname;
            }

            public Object getAuctionpic() {
                return auctionpic;
            }

            public void setAuctionpic(Object auctionpic) {
                this.auctionpic = auctionpic;
            }
        }
    }
}
