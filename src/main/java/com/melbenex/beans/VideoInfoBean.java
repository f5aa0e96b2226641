/*
 * Holds one parsed video-detail response. The outer object carries content, type, message, an int
 * status and a DataBean. DataBean combines the video's own fields with flags such as likeFlag,
 * collectFlag and attentionFlag, vote and question fields, a push list, a paste-ad list and a list
 * of TaozhuangBean entries. Each method reads or writes exactly one field, so nothing is derived,
 * validated or cached here. A caller reaches the TaozhuangBean entries through getData() and then
 * getTaozhuang(), and either step returns null when nothing was stored.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Unlike VideoAttentionTypeListBean, this class does not extend Entity, so it cannot be passed
 * where an Entity is expected.
 */
public class VideoInfoBean{
    /**
     * Typed Object, like type below, so any value is stored as given and needs a type check before
     * a cast.
     */
    private Object content;
    private Object type;
    private DataBean data;
    private String message;
    /**
     * An int that reads 0 until setStatus is called, so an unset status and a sent 0 look the
     * same.
     */
    private int	status;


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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A different type from VideoAttentionTypeListBean.DataBean despite the same simple name. Code
     * that uses both in one file has to qualify them as VideoInfoBean.DataBean and
     * VideoAttentionTypeListBean.DataBean.
     */
    public static class DataBean {
        /**
         * An int here, while ListBean keeps likeflag as a String, so moving the value between the
         * two beans needs a conversion.
         */
        private int likeFlag; //是否点赞 0无点赞 1有点赞
        private int collectFlag;//是否收藏
        /**
         * The setter stores any int, so values outside the ones listed in the comment are kept as
         * given.
         */
        private int attentionFlag; //是否关注他0未关注 1已关注 2互粉 3自己
        private String account;//登录的账号
        private String auctionPic;//产品图片
        private int playcount;
        /**
         * A String here but an int in TaozhuangBean, so a check needs "1".equals(getIsend()) here
         * and == 1 there. Using == on this String would compare references.
         */
        private String isend; //视频推广结束 1是 0否
        /**
         * avideoid and pvideoid are strings while videoid is an int; nothing here relates the
         * three ids.
         */
        private String avideoid;
        private int activityid; //活动id


        /**
         * Stored as given; nothing here changes it when voteflag changes, so the two are updated
         * separately.
         */
        private int votecount;

        /**
         * Typed with UserVideoBean.DataBean.PushListBean, so this class compiles only alongside
         * that nested type. The list is returned by reference and is null when never set.
         */
        private List<UserVideoBean.DataBean.PushListBean> pushList;
        private String shareurl;
        /**
         * A String here but an int in TaozhuangBean, so matching an entry needs a conversion.
         * String.valueOf(entry.getQuestionid()).equals(getQuestionid()) works, while
         * Integer.parseInt(getQuestionid()) throws NumberFormatException when the field is null or
         * not numeric.
         */
        private String questionid;
        private String questionname;
        private String auctionname;//产品名称
        private String voteflag;//是否投过票
        private List<PasteradBean> pasteradlist;

        /**
         * Returned by reference, so selection changes made on its entries through setSelect are
         * seen by every holder of this DataBean.
         */
        private List<TaozhuangBean> taozhuang;

        private String pvideoid;



        private int videoid;
        private int auctionid;
        private String videoname;               //视频名称
        private int videotype;//视频类型
        private String videopic;//视频封面
        private String definition;
        private String videourl;//视频路径
        /**
         * A long here, while ListBean stores publishdate as a String, so copying between the beans
         * needs formatting or parsing.
         */
        private long publishdate;//上传时间
        private String time;//时间
        private int praisecount;//点赞总数
        private int treadcount;
        private int evaluatecount;//评论总数
        private String videodescribe;//视频描述
        private int videoisdel;

        private String longitude;//经度
        private String dimensionality;//纬度
        private int publishtype;
        private int goodsid;//商品id
        /**
         * Both dimensions are strings and must be parsed before numeric use; a null value makes
         * Integer.parseInt throw.
         */
        private String width;//视频像素
        private String high;//视频像素


        public List<PasteradBean> getPasteradlist() {
            return pasteradlist;
        }

        public void setPasteradlist(List<PasteradBean> pasteradlist) {
            this.pasteradlist = pasteradlist;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getVotecount() {
            return votecount;
        }

        public void setVotecount(int votecount) {
            this.votecount = votecount;
        }

        public List<UserVideoBean.DataBean.PushListBean> getPushList() {
            return pushList;
        }

        public String getVoteflag() {
            return voteflag;
        }

        public void setVoteflag(String voteflag) {
            this.voteflag = voteflag;
        }

        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }

        public String getAvideoid() {
            return avideoid;
        }

        public void setAvideoid(String avideoid) {
            this.avideoid = avideoid;
        }

        public String getIsend() {
            return isend;
        }

        public void setIsend(String isend) {
            this.isend = isend;
        }

        public void setPushList(List<UserVideoBean.DataBean.PushListBean> pushList) {
            this.pushList = pushList;
        }

        public String getPvideoid() {
            return pvideoid;
        }

        public void setPvideoid(String pvideoid) {
            this.pvideoid = pvideoid;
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

        public String getQuestionid() {
            return questionid;
        }

        public void setQuestionid(String questionid) {
            this.questionid = questionid;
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

        public String getQuestionname() {
            return questionname;
        }

        public void setQuestionname(String questionname) {
            this.questionname = questionname;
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

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public List<TaozhuangBean> getTaozhuang() {
            return taozhuang;
        }

        public void setTaozhuang(List<TaozhuangBean> taozhuang) {
            this.taozhuang = taozhuang;
        }

        /**
         * Each entry carries parentid, ancestorid and questionlev alongside its own questionid,
         * but nothing here links entries into a tree; the list holds them flat, in whatever order
         * they were set.
         */
        public static class TaozhuangBean {
            private int questionid;
            private int videoid;
            private int parentid;
            private int ancestorid;
            private int questionlev;
            private String questionname;
            private String questionoption;
            /**
             * addtime, starttime and endtime are typed Object, so each holds whatever value was
             * supplied, null included, and must be type-checked before use as a time.
             */
            private Object addtime;
            private Object starttime;
            private Object endtime;
            private String questionimg;
            private int questionstatus;
            private String endart;
            private int isend;
            /**
             * Stored per entry, but the list is not sorted by it here; a caller wanting that order
             * must sort the list itself.
             */
            private int sortorder;
            /**
             * isdel, isend and questionstatus are ints that read 0 when never set.
             */
            private int isdel;
            /**
             * Defaults to false. The accessors isSelect() and setSelect() follow JavaBeans boolean
             * naming, so a tool that works through accessors sees a property named select, while a
             * tool that reads fields sees isSelect. Renaming either side changes which name is
             * used.
             */
            private boolean isSelect;
            private String sharename;

            public String getSharename() {
                return sharename;
            }

            public void setSharename(String sharename) {
                this.sharename = sharename;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Assigns without this. because the parameter is named select, which does not shadow
             * the field isSelect.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getQuestionid() {
                return questionid;
            }

            public void setQuestionid(int questionid) {
                this.questionid = questionid;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public int getParentid() {
                return parentid;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public int getAncestorid() {
                return ancestorid;
            }

            public void setAncestorid(int ancestorid) {
                this.ancestorid = ancestorid;
            }

            public int getQuestionlev() {
                return questionlev;
            }

            public void setQuestionlev(int questionlev) {
                this.questionlev = questionlev;
            }

            public String getQuestionname() {
                return questionname;
            }

            public void setQuestionname(String questionname) {
                this.questionname = questionname;
            }

            public String getQuestionoption() {
                return questionoption;
            }

            public void setQuestionoption(String questionoption) {
                this.questionoption = questionoption;
            }

            public Object getAddtime() {
                return addtime;
            }

            public void setAddtime(Object addtime) {
                this.addtime = addtime;
            }

            public Object getStarttime() {
                return starttime;
            }

            public void setStarttime(Object starttime) {
                this.starttime = starttime;
            }

            public Object getEndtime() {
                return endtime;
            }

            public void setEndtime(Object endtime) {
                this.endtime = endtime;
            }

            public String getQuestionimg() {
                return questionimg;
            }

            public void setQuestionimg(String questionimg) {
                this.questionimg = questionimg;
            }

            public int getQuestionstatus() {
                return questionstatus;
            }

            public void setQuestionstatus(int questionstatus) {
                this.questionstatus = questionstatus;
            }

            public String getEndart() {
                return endart;
            }

            public void setEndart(String endart) {
                this.endart = endart;
            }

            public int getIsend() {
                return isend;
            }

            public void setIsend(int isend) {
                this.isend = isend;
            }

            public int getSortorder() {
                return sortorder;
            }

            public void setSortorder(int sortorder) {
                this.sortorder = sortorder;
            }

            public int getIsdel() {
                return isdel;
            }

            public void setIsdel(int isdel) {
                this.isdel = isdel;
            }
        }
    }
}
