/*
 * Holds one parsed video-list response. The outer object carries content, type, a message and a
 * DataBean. DataBean carries an advertisement id, a page size, one SysAdBean and a list of
 * ListBean entries, each of which can hold TagListBean tags and PasteradBean items. No method
 * computes anything: each accessor reads or writes exactly one field, so values arrive only
 * through the setters or through whatever fills the fields. A caller reaches a tag by calling
 * getData(), then getList(), then an entry's getTagList(), and any of these steps returns null
 * when nothing was stored there.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Extends Entity, so an instance can be passed wherever an Entity is expected; the fields below
 * are added on top of whatever Entity itself declares.
 */
public class VideoAttentionTypeListBean extends Entity{

    /**
     * content and type are typed Object, so whatever value is supplied is stored as is. Code that
     * reads them must test the runtime type before casting, and they read null when never set.
     */
    private Object content;
    private Object type;
    /**
     * Null until setData is called, so a chain such as getData().getList() throws
     * NullPointerException on a response that carried no data.
     */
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

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * DataBean are seen by every holder of this bean.
     */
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

    /**
     * Static nested, so it can be created without an outer instance and attached afterwards with
     * setData. Unlike the outer class and ListBean, it does not extend Entity.
     */
    public static class DataBean {
        /**
         * Defaults to 0 when never set, so a response that omitted this value cannot be told apart
         * from one that sent 0.
         */
        private int advertisementID;
        /**
         * Held as text, so a page size such as "10" must be converted, for example with
         * Integer.parseInt, before any arithmetic. A null or non-numeric value makes that
         * conversion throw.
         */
        private String pagesize;
        private SysAdBean sysAd;
        /**
         * Stored and returned by reference: adding to or removing from the list that getList
         * returns changes the list this bean holds. The field is null rather than empty when never
         * set.
         */
        private List<ListBean> list;

        public int getAdvertisementID() {
            return advertisementID;
        }

        public void setAdvertisementID(int advertisementID) {
            this.advertisementID = advertisementID;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public SysAdBean getSysAd() {
            return sysAd;
        }

        public void setSysAd(SysAdBean sysAd) {
            this.sysAd = sysAd;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A single advertisement record for the whole page, separate from the ad fields (adid,
         * adtype, adurl, adtitle, adpicture) that each ListBean entry carries on its own; nothing
         * here links the two.
         */
        public static class SysAdBean {
            private int adid;
            private String adtitle;
            /**
             * adpostion, isopen and isclose are typed Object and accept any value, null included,
             * so reading them as a number or string needs a type check first.
             */
            private Object adpostion;
            /**
             * adtype and videotype are ints that read 0 when never set, so 0 stands for both a
             * sent 0 and a missing value.
             */
            private int adtype;
            private String adcontents;
            private String adpicture;
            private String adurl;
            private Object isopen;
            private Object isclose;
            private int videotype;
            private String videourl;

            public int getAdid() {
                return adid;
            }

            public void setAdid(int adid) {
                this.adid = adid;
            }

            public String getAdtitle() {
                return adtitle;
            }

            public void setAdtitle(String adtitle) {
                this.adtitle = adtitle;
            }

            public Object getAdpostion() {
                return adpostion;
            }

            public void setAdpostion(Object adpostion) {
                this.adpostion = adpostion;
            }

            public int getAdtype() {
                return adtype;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public String getAdcontents() {
                return adcontents;
            }

            public void setAdcontents(String adcontents) {
                this.adcontents = adcontents;
            }

            public String getAdpicture() {
                return adpicture;
            }

            public void setAdpicture(String adpicture) {
                this.adpicture = adpicture;
            }

            public String getAdurl() {
                return adurl;
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }

            public Object getIsopen() {
                return isopen;
            }

            public void setIsopen(Object isopen) {
                this.isopen = isopen;
            }

            public Object getIsclose() {
                return isclose;
            }

            public void setIsclose(Object isclose) {
                this.isclose = isclose;
            }

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }
        }

        public static class ListBean extends Entity{
            /**
             * videoid : 17216
             * userid : 14433
             * videotype : 4
             * auctionid : 0
             * definition : HD
             * adtype : 11
             * time : 12:22
             * praisecount : 28
             * treadcount : 59
             * evaluatecount : 59
             * videodescribe :
             * videoishot : 1
             */
            private int videoid;
            /**
             * Numeric ids in this entry, such as userid, auctionid and goodsid, read 0 when never
             * set, so a caller that treats 0 as a real id would pick up entries that lacked one.
             */
            private int userid;
            private String videoname;
            private int videotype;
            private int auctionid;
            private String userpic;
            private String videopic;
            private int videosource;
            private int videoishot;
            private String definition;
            private String videourl;

            /**
             * The ad fields sit in the same entry as the video fields, so one ListBean can carry
             * values for both groups at once; nothing in the class checks which group is filled.
             */
            private String adpicture;

            private String adurl;
            private String adtitle;
            /**
             * A long rather than an int, so values past Integer.MAX_VALUE (2147483647) fit;
             * addtime in TagListBean is a long for the same reason.
             */
            private long adddate;   //时间戳
            private String datestr;
            /**
             * Nothing here derives publishdate or datestr from adddate, so the three date fields
             * are set independently and can disagree if the source fills them differently.
             */
            private String publishdate; //时间格式的
            private String time;
            private int playcount;
            /**
             * praisecount, treadcount and evaluatecount accept any int through their setters,
             * negatives included. This class never increments them, so any change in a count has
             * to be written back with the setter.
             */
            private int praisecount;
            private int sortvideo;//推荐顺序
            private int treadcount;
            private int evaluatecount;
            private String videodescribe;
            private int videoisdel;
            /**
             * watermark, musicid and cateid are typed Object, so each holds whatever value was
             * supplied, null included, and needs a type check before use.
             */
            private Object watermark;//视频使用水印
            private Object musicid;//视频使用背景音乐
            /**
             * longitude and dimensionality are strings, so they must be parsed, for example with
             * Double.parseDouble, before numeric use; a null value makes that parse throw.
             */
            private String longitude;//经度
            private String dimensionality;//纬度
            private int publishtype;
            private int goodsid;//商品id
            /**
             * width and high are strings, so a ratio such as 1080 over 1920 needs each parsed to a
             * number first. Dividing them as integers would then give 0, where 1080.0 / 1920 gives
             * 0.5625.
             */
            private String width;//视频像素
            private String high;//视频像素
            private Object cateid;
            /**
             * activityid and subjectid are separate fields with separate setters. Nothing here
             * copies one into the other, so code reading one gets 0 if only the other was set.
             */
            private int activityid;
            private String subjectcover;//活动封面
            private String auctionname;
            private String auctionPic;
            private String publishusernick;
            private String publishuserpic;
            private int adid;
            private int adtype;
            /**
             * Held as a String, so comparing it with the flag values needs equals, for example
             * "1".equals(getUaflag()), which also returns false instead of throwing when the field
             * is null.
             */
            private String uaflag;//是否在线（1在线   2隐身）
            /**
             * A String here, while VideoInfoBean.DataBean holds likeFlag as an int, so copying
             * between the two needs a conversion.
             */
            private String likeflag;  //是否点赞
            private int subjectid;//活动id
            private String activityname;//活动名称
            private int advertisementType;
            /**
             * Returned by reference and null when never set.
             */
            private List<PasteradBean> pasteradlist;

            private String signature;
            /**
             * sorthot3, sorthot7, sortorder and sortvideo are kept side by side. This class sorts
             * nothing, so which value orders a list is decided wherever the list is used.
             */
            private int sorthot3;//3天推荐
            private int sorthot7;//7天推荐
            private int sortorder;

            private String shareurl;
            private int label;
            /**
             * Returned by reference and null, not empty, when no tags were set, so iterating it
             * without a null check throws.
             */
            private List<TagListBean> tagList;

            public String getPublishuserpic() {
                return publishuserpic;
            }

            public void setPublishuserpic(String publishuserpic) {
                this.publishuserpic = publishuserpic;
            }

            public String getPublishusernick() {
                return publishusernick;
            }

            public void setPublishusernick(String publishusernick) {
                this.publishusernick = publishusernick;
            }

            public String getSubjectcover() {
                return subjectcover;
            }

            public void setSubjectcover(String subjectcover) {
                this.subjectcover = subjectcover;
            }

            public String getActivityname() {
                return activityname;
            }

            public void setActivityname(String activityname) {
                this.activityname = activityname;
            }

            public void setActivityid(int activityid) {
                this.activityid = activityid;
            }

            public int getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(int subjectid) {
                this.subjectid = subjectid;
            }

            public String getUaflag() {
                return uaflag;
            }

            public void setUaflag(String uaflag) {
                this.uaflag = uaflag;
            }

            public String getLikeflag() {
                return likeflag;
            }

            public void setLikeflag(String likeflag) {
                this.likeflag = likeflag;
            }

            public String getAdpicture() {
                return adpicture;
            }

            public void setAdpicture(String adpicture) {
                this.adpicture = adpicture;
            }

            public int getAdid() {
                return adid;
            }

            public void setAdid(int adid) {
                this.adid = adid;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public int getAdtype() {
                return adtype;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public String getAdurl() {
                return adurl;
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }

            public String getAdtitle() {
                return adtitle;
            }

            public void setAdtitle(String adtitle) {
                this.adtitle = adtitle;
            }

            public int getAdvertisementType() {
                return advertisementType;
            }

            public void setAdvertisementType(int advertisementType) {
                this.advertisementType = advertisementType;
            }

            public List<PasteradBean> getPasteradlist() {
                return pasteradlist;
            }

            public void setPasteradlist(List<PasteradBean> pasteradlist) {
                this.pasteradlist = pasteradlist;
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

            public Object getWatermark() {
                return watermark;
            }

            public void setWatermark(Object watermark) {
                this.watermark = watermark;
            }

            public int getVideoishot() {
                return videoishot;
            }

            public void setVideoishot(int videoishot) {
                this.videoishot = videoishot;
            }

            public int getVideosource() {
                return videosource;
            }

            public void setVideosource(int videosource) {
                this.videosource = videosource;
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

            public Object getCateid() {
                return cateid;
            }

            public void setCateid(Object cateid) {
                this.cateid = cateid;
            }

            public int getActivityid() {
                return activityid;
            }

            public long getAdddate() {
                return adddate;
            }

            public void setAdddate(long adddate) {
                this.adddate = adddate;
            }

            public int getSortorder() {
                return sortorder;
            }

            public void setSortorder(int sortorder) {
                this.sortorder = sortorder;
            }

            public int getSorthot3() {
                return sorthot3;
            }

            public void setSorthot3(int sorthot3) {
                this.sorthot3 = sorthot3;
            }

            public int getSorthot7() {
                return sorthot7;
            }

            public void setSorthot7(int sorthot7) {
                this.sorthot7 = sorthot7;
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

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public int getLabel() {
                return label;
            }

            public void setLabel(int label) {
                this.label = label;
            }

            public String getDatestr() {
                return datestr;
            }

            public void setDatestr(String datestr) {
                this.datestr = datestr;
            }

            public int getSortvideo() {
                return sortvideo;
            }

            public void setSortvideo(int sortvideo) {
                this.sortvideo = sortvideo;
            }

            public String getBigtime() {
                return bigtime;
            }

            public void setBigtime(String bigtime) {
                this.bigtime = bigtime;
            }

            /**
             * Declared after its accessors. Java resolves fields regardless of their position in
             * the class, so getBigtime and setBigtime work as if the field were at the top.
             */
            private String bigtime;//大时间

            public List<TagListBean> getTagList() {
                return tagList;
            }

            public void setTagList(List<TagListBean> tagList) {
                this.tagList = tagList;
            }

            /**
             * Static nested inside ListBean and, unlike ListBean, not an Entity; each ListBean
             * holds its tags in tagList.
             */
            public static class TagListBean {
                /**
                 * tagid : 6
                 * videoid : 17348
                 * tagname : 大学生
                 * tagposition : 1
                 * tagbackcolor : #F5B448
                 * tagfontcolor : #FCEFEC
                 * tagtype : 1
                 * tagstatus : 2
                 * addtime : 1554262869000
                 * sortOrder : null
                 * isDel : null
                 */

                private int tagid;
                /**
                 * Each tag repeats the id of the video it belongs to; nothing checks that it
                 * matches the enclosing ListBean's videoid.
                 */
                private int videoid;
                private String tagname;
                private int tagposition;
                /**
                 * Both colors are kept as text in the #RRGGBB form the sample shows, so they must
                 * be parsed before drawing, and a malformed value fails only when that parse runs.
                 */
                private String tagbackcolor;
                private String tagfontcolor;
                private int tagtype;
                private int tagstatus;
                /**
                 * A long because values like the sample 1554262869000 exceed Integer.MAX_VALUE
                 * (2147483647) and would overflow an int.
                 */
                private long addtime;
                /**
                 * sortOrder and isDel are typed Object, so a null from the source is accepted;
                 * numeric use needs a type check and a cast.
                 */
                private Object sortOrder;
                private Object isDel;

                public int getTagid() {
                    return tagid;
                }

                public void setTagid(int tagid) {
                    this.tagid = tagid;
                }

                public int getVideoid() {
                    return videoid;
                }

                public void setVideoid(int videoid) {
                    this.videoid = videoid;
                }

                public String getTagname() {
                    return tagname;
                }

                public void setTagname(String tagname) {
                    this.tagname = tagname;
                }

                public int getTagposition() {
                    return tagposition;
                }

                public void setTagposition(int tagposition) {
                    this.tagposition = tagposition;
                }

                public String getTagbackcolor() {
                    return tagbackcolor;
                }

                public void setTagbackcolor(String tagbackcolor) {
                    this.tagbackcolor = tagbackcolor;
                }

                public String getTagfontcolor() {
                    return tagfontcolor;
                }

                public void setTagfontcolor(String tagfontcolor) {
                    this.tagfontcolor = tagfontcolor;
                }

                public int getTagtype() {
                    return tagtype;
                }

                public void setTagtype(int tagtype) {
                    this.tagtype = tagtype;
                }

                public int getTagstatus() {
                    return tagstatus;
                }

                public void setTagstatus(int tagstatus) {
                    this.tagstatus = tagstatus;
                }

                public long getAddtime() {
                    return addtime;
                }

                public void setAddtime(long addtime) {
                    this.addtime = addtime;
                }

                public Object getSortOrder() {
                    return sortOrder;
                }

                public void setSortOrder(Object sortOrder) {
                    this.sortOrder = sortOrder;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }
        }
    }
}
