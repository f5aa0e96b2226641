/*
 * Models a share reply: the same envelope of content, type, message and status, around a DataBean
 * that pairs a url with a ShareBean of per-video details. All three levels are plain getter and
 * setter holders with no logic, and the nested classes are static, so each can be created on its
 * own without an outer instance. No toString is declared at any level, so printing an instance
 * falls back to the default class-name-and-hash form.
 */
package com.melbenex.beans;

/**
 * 分享url返回值类
 */

public class Share1Bean {

    /**
     * Typed as Object, so whatever was stored must be checked or cast by the reader; type below is
     * handled the same way.
     */
    private Object content;
    /**
     * Null until set, so readers must guard before calling getData().getUrl() or getShare().
     */
    private DataBean data;
    private String message;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int status;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared static, so new Share1Bean.DataBean() works without any Share1Bean instance.
     */
    public static class DataBean {

        /**
         * Held as a String with no format check here.
         */
        private String url;
        /**
         * Null until set; DataBean itself does nothing with it beyond storing and returning it.
         */
        private ShareBean share;

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Static like its enclosing DataBean, so it can be built as new
         * Share1Bean.DataBean.ShareBean() with no outer objects.
         */
        public static class ShareBean {

            /**
             * Kept as a String, with no numeric parsing done here.
             */
            private String longitude;
            private String videodescribe;
            private String watermark;
            /**
             * Primitive int fields such as this one default to 0 when never set, so 0 cannot be
             * told apart from a missing value.
             */
            private int publishtype;
            private String userpic;
            private int userid;
            private int videosource;
            private int videoid;
            private int auctionid;
            private int praisecount;
            /**
             * high and width are Strings, unlike the int counters, so any text is stored as given.
             */
            private String high;
            private int videoishot;
            private int sorthot3;
            private int playcount;
            private int videotype;
            private int cateid;
            /**
             * Held as a long rather than an int; like adddate, it defaults to 0 when never set.
             */
            private long publishdate;
            private String definition;
            private int treadcount;
            private int evaluatecount;
            private int sortorder;
            private String videopic;
            private String dimensionality;
            private int videoisdel;
            /**
             * A primitive long, so it defaults to 0 when never set.
             */
            private long adddate;
            private String videourl;
            private String usernick;
            private int goodsid;
            private int sorthot7;
            private String width;
            private String time;
            private String username;

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public String getDimensionality() {
                return dimensionality;
            }

            public void setDimensionality(String dimensionality) {
                this.dimensionality = dimensionality;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public int getAuctionid() {
                return auctionid;
            }

            public void setAuctionid(int auctionid) {
                this.auctionid = auctionid;
            }

            public String getHigh() {
                return high;
            }

            public void setHigh(String high) {
                this.high = high;
            }

            public int getVideoishot() {
                return videoishot;
            }

            public void setVideoishot(int videoishot) {
                this.videoishot = videoishot;
            }

            public int getPlaycount() {
                return playcount;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
            }

            public int getCateid() {
                return cateid;
            }

            public void setCateid(int cateid) {
                this.cateid = cateid;
            }

            public long getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(long publishdate) {
                this.publishdate = publishdate;
            }

            public String getDefinition() {
                return definition;
            }

            public void setDefinition(String definition) {
                this.definition = definition;
            }

            public int getTreadcount() {
                return treadcount;
            }

            public void setTreadcount(int treadcount) {
                this.treadcount = treadcount;
            }

            public int getSortorder() {
                return sortorder;
            }

            public void setSortorder(int sortorder) {
                this.sortorder = sortorder;
            }

            public int getVideoisdel() {
                return videoisdel;
            }

            public void setVideoisdel(int videoisdel) {
                this.videoisdel = videoisdel;
            }

            public long getAdddate() {
                return adddate;
            }

            public void setAdddate(long adddate) {
                this.adddate = adddate;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getWatermark() {
                return watermark;
            }

            public void setWatermark(String watermark) {
                this.watermark = watermark;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public int getPublishtype() {
                return publishtype;
            }

            public void setPublishtype(int publishtype) {
                this.publishtype = publishtype;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(int goodsid) {
                this.goodsid = goodsid;
            }

            public String getVideodescribe() {
                return videodescribe;
            }

            public void setVideodescribe(String videodescribe) {
                this.videodescribe = videodescribe;
            }

            public int getVideosource() {
                return videosource;
            }

            public void setVideosource(int videosource) {
                this.videosource = videosource;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public int getSorthot3() {
                return sorthot3;
            }

            public void setSorthot3(int sorthot3) {
                this.sorthot3 = sorthot3;
            }

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public int getEvaluatecount() {
                return evaluatecount;
            }

            public void setEvaluatecount(int evaluatecount) {
                this.evaluatecount = evaluatecount;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            /**
             * Reads videoname, which is declared further down; Java lets a method use a field
             * declared later in the class body.
             */
            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            /**
             * Declared after its own accessors but otherwise an ordinary private String like the
             * other fields.
             */
            private String videoname;


            /**
             * Returned as the stored String, with no conversion to a number.
             */
            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getSorthot7() {
                return sorthot7;
            }

            public void setSorthot7(int sorthot7) {
                this.sorthot7 = sorthot7;
            }

            /**
             * Returns null if no username was set, since it is a reference field.
             */
            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
