/*
 * Holds an envelope of content, data, message, status and type, where data is a nested DataBean
 * carrying one video record with id, goods, count, flag and season fields. Every accessor pair
 * stores or returns its field unchanged, so nothing is validated or computed. Unset fields keep
 * Java defaults: null for objects and 0 for numbers.
 */
package com.melbenex.beans;

import java.util.List;

public class TeleplayBean {

    /**
     * content and type are typed Object, so a reader must cast or inspect whatever was assigned;
     * this class never does.
     */
    private Object content;
    private DataBean data;
    private String message;
    /**
     * status is a plain int that defaults to 0; no code here interprets its value.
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
     * Static nested, so a DataBean can be created without an outer TeleplayBean and holds no
     * reference to one.
     */
    public static class DataBean {

        private int videoid;
        private int auctionid;
        private String videoname;
        private String videopic;
        private String videourl;
        private String videodescribe;
        private int teleplayid;
        /**
         * salecount, price and marketprice are Strings while totalnum is an int, so comparing or
         * summing prices needs parsing by the caller; a null or non-numeric value passes through
         * untouched.
         */
        private String salecount;
        private String auctionname;
        private String defaultimage;
        private String goodsid;
        private String goodsname;
        private String price;
        private String marketprice;
        private String sku;
        private int activityid;
        private String periods;
        private int totalnum;
      /**
       * The element type comes from UserVideoBean's nested bean. The setter keeps the given list
       * reference and the getter returns that same reference, so a change made through either
       * holder is seen by the other.
       */
      private   List<UserVideoBean.DataBean.PushListBean> pushList;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * account, voteflag, videotype and number are declared between methods; placement has no
         * effect, and they behave like every other private field.
         */
        private String account;

        /**
         * The three flag fields are ints that default to 0; no value range is enforced here.
         */
        private int likeFlag;
        private int attentionFlag;
        private int collectFlag;
        private String auctionPic;
        /**
         * season is an int but maxseason is a String, so comparing them needs Integer.parseInt
         * first, e.g. season 3 against maxseason "5". A null or non-numeric maxseason makes that
         * parse throw NumberFormatException.
         */
        private int season;
        private String maxseason;


        public String getVoteflag() {
            return voteflag;
        }

        public void setVoteflag(String voteflag) {
            this.voteflag = voteflag;
        }

        private String voteflag;

  /**
   * These three counters share one declaration and all default to 0.
   */
  private int playcount,praisecount,treadcount;
   /**
    * publishdate is a long kept apart from the String time; setting one does not update the other.
    */
   private long publishdate;
        private String time;

        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }

        public List<UserVideoBean.DataBean.PushListBean> getPushList() {
            return pushList;
        }

        public void setPushList(List<UserVideoBean.DataBean.PushListBean> pushList) {
            this.pushList = pushList;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getDefaultimage() {
            return defaultimage;
        }

        public void setDefaultimage(String defaultimage) {
            this.defaultimage = defaultimage;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public String getSalecount() {
            return salecount;
        }

        public void setSalecount(String salecount) {
            this.salecount = salecount;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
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

        private int videotype;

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

        public int getTeleplayid() {
            return teleplayid;
        }

        public void setTeleplayid(int teleplayid) {
            this.teleplayid = teleplayid;
        }

        public int getCollectFlag() {
            return collectFlag;
        }

        public void setCollectFlag(int collectFlag) {
            this.collectFlag = collectFlag;
        }

        public int getLikeFlag() {
            return likeFlag;
        }

        public void setLikeFlag(int likeFlag) {
            this.likeFlag = likeFlag;
        }

        public int getAttentionFlag() {
            return attentionFlag;
        }

        public void setAttentionFlag(int attentionFlag) {
            this.attentionFlag = attentionFlag;
        }

        public int getSeason() {
            return season;
        }

        public void setSeason(int season) {
            this.season = season;
        }

        public String getMaxseason() {
            return maxseason;
        }

        /**
         * Stores the text as given, with no check that it is numeric or not below season.
         */
        public void setMaxseason(String maxseason) {
            this.maxseason = maxseason;
        }

        public String getAuctionPic() {
            return auctionPic;
        }

        public void setAuctionPic(String auctionPic) {
            this.auctionPic = auctionPic;
        }

        private int number;

        public int getNumber() {
            return number;
        }

        /**
         * number is independent of totalnum and season; nothing here relates them.
         */
        public void setNumber(int number) {
            this.number = number;
        }
    }
}
