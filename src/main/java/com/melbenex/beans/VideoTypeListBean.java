/*
 * Holds a nested result: an outer envelope of content, type, message and a DataBean; a DataBean
 * with an ad id, a page size, one SysAdBean and a list of ListBean items; and, per item,
 * TagListBean tags. Every method is a plain getter or setter: setters store the given reference
 * and getters hand back that same reference, so lists and nested beans are shared with whoever set
 * or read them, not copied. Nothing is computed or checked, so unset reference fields read as null
 * and unset int or long fields read as 0. Callers walk it top down, for example
 * getData().getList().get(i).getTagList().
 */
package com.melbenex.beans;

import java.util.List;

/**
 * getData is the only path into the ad and the item list, and it returns null until setData has
 * been called, so a caller reading getData().getList() must check data first.
 */
public class VideoTypeListBean  extends Entity{

    /**
     * content and type are declared as Object, so any value can be stored; a caller has to test
     * with instanceof before casting, because a wrong cast throws ClassCastException where the
     * value is used, not here.
     */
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

    /**
     * Groups one ad (sysAd) with a page of items (list). advertisementID is an int and reads 0
     * when never set, so 0 cannot be told apart from a missing value. pagesize is a String and
     * reads null when unset, so numeric use needs Integer.parseInt, which throws
     * NumberFormatException for null or for text such as "20a".
     */
    public static class DataBean {

        private int advertisementID;
        private String pagesize;
        private SysAdBean sysAd;
        /**
         * Items keep the order of the List they were given in; getList returns that same List, so
         * adding to it or removing from it changes what every later getList call sees.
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
         * Single ad record attached to the page. Its int fields (adid, adtype, videotype) read 0
         * when unset and its String fields read null, so 0 from getAdid cannot be told apart from
         * an ad that was never filled in; the sysAd reference itself, or a reference field such as
         * adurl, gives a null check instead.
         */
        public static class SysAdBean {

            private int adid;
            private String adtitle;
            /**
             * adpostion, isopen and isclose are Object, so their runtime class depends on what the
             * setter received; compare them with instanceof and equals rather than ==, because ==
             * on boxed numbers or strings checks identity, not value.
             */
            private Object adpostion;
            private int adtype;
            private String adcontents;
            private String adpicture;
            private String adurl;
            private Object isopen;
            private Object isclose;
            /**
             * videotype and videourl sit alongside the picture fields, so one ad record can carry
             * both a picture address and a video address; nothing here picks between them.
             */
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

        /**
         * One item of the page. It carries video fields (videoid, videoname, videourl, counts),
         * uploader fields (userid, usernick, userpic), auction fields, and ad fields with the same
         * names and types as in SysAdBean (adid, adtype, adurl, adtitle, adpicture), plus its own
         * pasteradlist and tagList. Nothing requires any group to be filled, so a caller should
         * not assume an item has non-null video strings.
         */
        public static class ListBean extends Entity{

            /**
             * distance, longitude and dimensionality are Strings, so numeric use needs parsing:
             * Double.parseDouble("3.5") gives 3.5, while a null value throws NullPointerException.
             */
            private String distance;
            private String usernick;
            private String subjectcover;
            private String activityname;
            private int activityid;
            private int subjectid;
            /**
             * uaflag and likeflag are Strings, so test them with a literal on the left:
             * "1".equals(getLikeflag()) returns false rather than throwing when the flag is null.
             */
            private String uaflag;
            private String likeflag;
            private String adpicture;
            private int adid;
            private String userpic;
            private int adtype;
            private String adurl;
            private String adtitle;
            /**
             * advertisementType is a separate int from adtype; both read 0 when unset, and setting
             * one does not change the other.
             */
            private int advertisementType;
            private String shareurl;
            private int videoid;
            private int auctionid;
            private String videoname;
            /**
             * playcount, praisecount, treadcount and evaluatecount are int, so they top out at
             * 2,147,483,647; incrementing past that wraps to -2,147,483,648 without any error.
             */
            private int playcount;
            /**
             * publishdate and adddate are long, so values beyond the int range fit:
             * 1,500,000,000,000, for example, is about 700 times Integer.MAX_VALUE.
             */
            private long publishdate;
            private int videoisdel;
            /**
             * time, datestr and bigtime are held as text and are not derived from publishdate or
             * adddate, so changing one does not update the others.
             */
            private String time;
            private String definition;
            private int praisecount;
            private int treadcount;
            private int evaluatecount;
            private String videodescribe;
            private String videopic;
            private String videourl;
            /**
             * watermark, musicid and cateid are Object, so their runtime class is whatever was
             * stored; check with instanceof before casting.
             */
            private Object watermark;
            private int videoishot;
            private int videosource;
            private int videotype;
            private int userid;
            private String longitude;
            private String dimensionality;
            private int publishtype;
            private Object musicid;
            private int goodsid;
            /**
             * width and high are text, so a ratio needs parsing first: for "1280" and "720",
             * Integer.parseInt gives 1280 and 720, and 1280 / 720 in int arithmetic is 1, so cast
             * to double to get about 1.78.
             */
            private String width;
            private String high;
            private Object cateid;
            /**
             * sorthot3, sorthot7, sortorder and sortvideo are ints that read 0 when unset. A
             * comparator written as a - b can overflow for far-apart values such as 2,000,000,000
             * and -2,000,000,000, while Integer.compare gives the right sign.
             */
            private int sorthot3;
            private int sorthot7;
            private int sortorder;
            private long adddate;
            private String auctionname;
            private String auctionPic;
            private String signature;
            private int label;
            private String datestr;
            private int sortvideo;
            private String bigtime;
            /**
             * Both lists are stored and returned by reference and read as null, not empty, when
             * never set, so loop over them only after a null check.
             */
            private List<PasteradBean> pasteradlist;
            private List<TagListBean> tagList;

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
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

            /**
             * Pairs with getActivityid, which is declared further down among the sort fields.
             */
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

            public List<TagListBean> getTagList() {
                return tagList;
            }

            public void setTagList(List<TagListBean> tagList) {
                this.tagList = tagList;
            }

            /**
             * One tag on an item. Its videoid is stored data of its own; nothing here keeps it
             * equal to the owning ListBean's videoid, so the two can differ if they are set
             * separately. The colour fields are Strings passed through unchanged, and addtime is a
             * long like publishdate.
             */
            public static class TagListBean {

                private int tagid;
                private int videoid;
                private String tagname;
                private int tagposition;
                private String tagbackcolor;
                private String tagfontcolor;
                private int tagtype;
                private int tagstatus;
                private long addtime;
                /**
                 * sortOrder and isDel are Object, while the ListBean's own sortorder is an int, so
                 * check them with instanceof before numeric use; for example,
                 * Integer.valueOf(3).equals(Double.valueOf(3.0)) is false.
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
