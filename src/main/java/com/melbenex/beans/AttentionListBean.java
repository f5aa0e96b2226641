/*
 * Holds a response envelope (content, type, status, message) and a DataBean whose list carries
 * ListBean records, each with its own pasteradlist and tagList. Every field is private with a
 * plain getter and setter and no initializer, so a new instance holds null references and zero
 * primitives until a setter runs. No value is checked, copied or derived, and each getter returns
 * exactly what its setter last stored.
 */
package com.melbenex.beans;

import java.util.List;

public class AttentionListBean {

    /**
     * Typed as Object, so content and type accept any value, and callers need an instanceof check
     * before casting what the getters return.
     */
    private Object content;
    private Object type;
    private DataBean data;
    /**
     * A primitive int defaults to 0, so an unset status reads the same as an explicit 0.
     */
    private int status;
    private String message;

    public Object getContent() {
        return content;
    }

    /**
     * Stores the reference as given, so a later change to a mutable value passed here shows
     * through getContent.
     */
    public void setContent(Object content) {
        this.content = content;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    /**
     * Null until setData runs, so a caller chaining getData().getList() must check both levels for
     * null.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted, and nothing maps status codes to meanings here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stores the message as given, null included.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so a DataBean can be created without an enclosing AttentionListBean.
     */
    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Extends Entity, so each record can be passed wherever an Entity is expected; it adds
         * only stored fields and accessors.
         */
        public static class ListBean extends Entity{

            /**
             * The int fields here all default to 0, so 0 cannot be told apart from a value that
             * was never set.
             */
            private int muiuserid;
            private int spstatus;
            private String avideoid;
            private int publishuserid;
            private int videoid;
            private int auctionid;
            private int evaluatecount;
            /**
             * The Object-typed fields accept any runtime type, including null, and nothing here
             * converts them.
             */
            private Object forwarduserid;
            private Object forwardusernick;
            private Object forwarduserpic;
            private Object musicid;
            private Object dimensionality;
            /**
             * String fields start as null, so callers should check them before calling String
             * methods on them.
             */
            private String shareurl;
            private Object signature;
            private String videoname;
            private Object tags;
            private int publishtype;
            private int playcount;
            private Object userid;
            /**
             * publishdate is a String while publishdate2 is a long; they are stored separately and
             * no code keeps them consistent.
             */
            private String publishdate;
            private Object longitude;
            private int videoisdel;
            private long publishdate2;
            /**
             * time is a separate String from both publish date fields, and no conversion links
             * them.
             */
            private String time;
            private Object usernick;
            private Object userpic;
            private String publishusernick;
            private int usersex;
            private Object publishpic;
            private String definition;
            private int goodsid;
            /**
             * width and high are Strings, so numeric use needs parsing: "720" and "1280" parse to
             * 720 and 1280, while null or non-numeric text makes Integer.parseInt throw.
             */
            private String width;
            private String high;
            private int praisecount;
            private int vvauctionid;
            private String videodescribe;
            private int treadcount;
            private String publishuserpic;
            private int videotype;
            private String videopic;
            private String videourl;
            private Object auctionpic;
            private Object issuedate;
            private Object auctionname;
            /**
             * May be null when never set; its elements are PasteradBean instances.
             */
            private List<PasteradBean> pasteradlist;
            /**
             * Reuses the tag type nested in VideoTypeListBean.DataBean.ListBean, so moving or
             * renaming it there breaks this field and its accessors.
             */
            private List<VideoTypeListBean.DataBean.ListBean.TagListBean> tagList;

            public List <PasteradBean> getPasteradlist() {
                return pasteradlist;
            }

            /**
             * Stores the passed list reference as is, so later changes to that list show through
             * getPasteradlist.
             */
            public void setPasteradlist(List <PasteradBean> pasteradlist) {
                this.pasteradlist = pasteradlist;
            }

            /**
             * Returns the stored list or null; no empty list is substituted.
             */
            public List <VideoTypeListBean.DataBean.ListBean.TagListBean> getTagList() {
                return tagList;
            }

            /**
             * Accepts null, which getTagList then returns as is.
             */
            public void setTagList(List <VideoTypeListBean.DataBean.ListBean.TagListBean> tagList) {
                this.tagList = tagList;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            /**
             * avideoid is a String and videoid an int; they are independent fields with separate
             * accessors.
             */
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

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public String getVideodescribe() {
                return videodescribe;
            }

            public void setVideodescribe(String videodescribe) {
                this.videodescribe = videodescribe;
            }

            /**
             * praisecount, like the other int counters, accepts any int, negatives included, and
             * no bounds are enforced.
             */
            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getMuiuserid() {
                return muiuserid;
            }

            public void setMuiuserid(int muiuserid) {
                this.muiuserid = muiuserid;
            }

            public int getSpstatus() {
                return spstatus;
            }

            public void setSpstatus(int spstatus) {
                this.spstatus = spstatus;
            }

            public int getPublishuserid() {
                return publishuserid;
            }

            public void setPublishuserid(int publishuserid) {
                this.publishuserid = publishuserid;
            }

            public int getAuctionid() {
                return auctionid;
            }

            public void setAuctionid(int auctionid) {
                this.auctionid = auctionid;
            }

            public int getEvaluatecount() {
                return evaluatecount;
            }

            public void setEvaluatecount(int evaluatecount) {
                this.evaluatecount = evaluatecount;
            }

            /**
             * Returns Object, so a caller expecting a number or text must check the runtime type
             * first.
             */
            public Object getForwarduserid() {
                return forwarduserid;
            }

            public void setForwarduserid(Object forwarduserid) {
                this.forwarduserid = forwarduserid;
            }

            public Object getForwardusernick() {
                return forwardusernick;
            }

            public void setForwardusernick(Object forwardusernick) {
                this.forwardusernick = forwardusernick;
            }

            public Object getForwarduserpic() {
                return forwarduserpic;
            }

            public void setForwarduserpic(Object forwarduserpic) {
                this.forwarduserpic = forwarduserpic;
            }

            public Object getMusicid() {
                return musicid;
            }

            public void setMusicid(Object musicid) {
                this.musicid = musicid;
            }

            public Object getDimensionality() {
                return dimensionality;
            }

            public void setDimensionality(Object dimensionality) {
                this.dimensionality = dimensionality;
            }

            public Object getSignature() {
                return signature;
            }

            public void setSignature(Object signature) {
                this.signature = signature;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public Object getTags() {
                return tags;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public int getPublishtype() {
                return publishtype;
            }

            public void setPublishtype(int publishtype) {
                this.publishtype = publishtype;
            }

            /**
             * playcount is an int, so values above Integer.MAX_VALUE cannot be held.
             */
            public int getPlaycount() {
                return playcount;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
            }

            public Object getUserid() {
                return userid;
            }

            public void setUserid(Object userid) {
                this.userid = userid;
            }

            /**
             * Returns the String form, while the long form is read through getPublishdate2.
             */
            public String getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(String publishdate) {
                this.publishdate = publishdate;
            }

            /**
             * Held as Object, unlike the String and int fields, so its type depends entirely on
             * what was set.
             */
            public Object getLongitude() {
                return longitude;
            }

            public void setLongitude(Object longitude) {
                this.longitude = longitude;
            }

            public int getVideoisdel() {
                return videoisdel;
            }

            public void setVideoisdel(int videoisdel) {
                this.videoisdel = videoisdel;
            }

            /**
             * Returns the long form, or 0 if it was never set.
             */
            public long getPublishdate2() {
                return publishdate2;
            }

            public void setPublishdate2(long publishdate2) {
                this.publishdate2 = publishdate2;
            }

            public Object getUsernick() {
                return usernick;
            }

            public void setUsernick(Object usernick) {
                this.usernick = usernick;
            }

            public Object getUserpic() {
                return userpic;
            }

            public void setUserpic(Object userpic) {
                this.userpic = userpic;
            }

            public String getPublishusernick() {
                return publishusernick;
            }

            public void setPublishusernick(String publishusernick) {
                this.publishusernick = publishusernick;
            }

            /**
             * usersex is a plain int with no range check, so any int value is kept.
             */
            public int getUsersex() {
                return usersex;
            }

            public void setUsersex(int usersex) {
                this.usersex = usersex;
            }

            public Object getPublishpic() {
                return publishpic;
            }

            public void setPublishpic(Object publishpic) {
                this.publishpic = publishpic;
            }

            /**
             * definition is free text here, and no allowed values are enforced.
             */
            public String getDefinition() {
                return definition;
            }

            public void setDefinition(String definition) {
                this.definition = definition;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(int goodsid) {
                this.goodsid = goodsid;
            }

            /**
             * Returns the raw String, which callers parse themselves, as with getHigh.
             */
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

            /**
             * vvauctionid and auctionid are separate int fields, so setting one leaves the other
             * unchanged.
             */
            public int getVvauctionid() {
                return vvauctionid;
            }

            public void setVvauctionid(int vvauctionid) {
                this.vvauctionid = vvauctionid;
            }

            public int getTreadcount() {
                return treadcount;
            }

            public void setTreadcount(int treadcount) {
                this.treadcount = treadcount;
            }

            public String getPublishuserpic() {
                return publishuserpic;
            }

            public void setPublishuserpic(String publishuserpic) {
                this.publishuserpic = publishuserpic;
            }

            /**
             * Returns the String as set, which may be null.
             */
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

            /**
             * auctionpic is Object while publishuserpic and videopic are Strings, so the image
             * fields differ in how they must be read.
             */
            public Object getAuctionpic() {
                return auctionpic;
            }

            public void setAuctionpic(Object auctionpic) {
                this.auctionpic = auctionpic;
            }

            public Object getIssuedate() {
                return issuedate;
            }

            public void setIssuedate(Object issuedate) {
                this.issuedate = issuedate;
            }

            public Object getAuctionname() {
                return auctionname;
            }

            /**
             * Last accessor pair; auctionname, like auctionpic, is Object and needs a type check
             * when read.
             */
            public void setAuctionname(Object auctionname) {
                this.auctionname = auctionname;
            }
        }
    }
}
