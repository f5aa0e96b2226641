/*
 * Holds one video list entry as plain mutable data: private fields, each with a getter and setter
 * that read or store it directly, and no other logic. There is no explicit constructor, so each
 * field starts at the Java default until a setter fills it: 0 for the numeric fields and null for
 * the strings and the two Object fields.
 */
package fm.jiecao.jcvideoplayer_lib;

public class VideoTypeListBean  {

    private int videoid;
    private int auctionid;
    private String videoname;
    /**
     * praisecount, treadcount and evaluatecount are ints that start at 0 and accept any value,
     * negative included, through their setters.
     */
    private int praisecount;
    private int treadcount;
    private int evaluatecount;
    /**
     * Kept as a plain int with no check, so values outside the codes listed here are stored as
     * given.
     */
    private int videosource; //.资源地址，0为本地上传 1优酷矩阵  2阿里云 4为国际优酷矩阵,(5)为阿里云优质视频,(6)为阿里云优质2
    private int videotype;
    private int userid;
    private String longitude;
    private String dimensionality;
    /**
     * Like videosource, this is an unchecked int; an entry that is never filled reads as 0.
     */
    private int publishtype; //视频同步 0.京东1.今日头条2.优酷
    /**
     * Typed as Object, so it keeps whatever value is set and callers must test or cast its type
     * before use; cateid works the same way.
     */
    private Object musicid;
    private int goodsid;
    /**
     * width and high are held as strings, so callers must parse them before any numeric use;
     * getWidth and getHigh return them unchanged.
     */
    private String width;
    private String high;
    private Object cateid;
    /**
     * The only long field, so it can hold values beyond the int range that limits the other
     * numeric fields.
     */
    private long adddate;
    private int sortorder;
    /**
     * Like sorthot7, an int that starts at 0 and is changed only through its setter.
     */
    private int sorthot3; //分享量
    private int sorthot7; //销量
    private String auctionname;
    private String auctionPic;
    private String signature;
    private int label;
    private String datestr;
    private int sortvideo;
    private String bigtime;
    private String shareurl;
    private String activityname;
    private int activityid;
    private int subjectid;
    private String videopic;
    private String subjectcover;
    /**
     * uaflag and likeflag are strings, with no fixed set of values enforced here.
     */
    private String uaflag;
    private String likeflag;
    /**
     * Defaults to 0, the same as the first list position, so an entry whose position was never set
     * cannot be told apart from the first item.
     */
    private int postion; //定义 列表 的item 位置

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    public String getSubjectcover() {
        return subjectcover;
    }

    public void setSubjectcover(String subjectcover) {
        this.subjectcover = subjectcover;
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

    /**
     * Returns the stored reference itself, whatever runtime type the setter received.
     */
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

    /**
     * Returns the stored Object as set; as with getMusicid, the caller must cast it.
     */
    public Object getCateid() {
        return cateid;
    }

    public void setCateid(Object cateid) {
        this.cateid = cateid;
    }

    /**
     * Returns the long unchanged, with no conversion to a date done here.
     */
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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public int getActivityid() {
        return activityid;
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

    /**
     * Stores the string as given, null included, with no check against any fixed set of values.
     */
    public void setLikeflag(String likeflag) {
        this.likeflag = likeflag;
    }
}
