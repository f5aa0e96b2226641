/*
 * Holds one video entry as private fields with getter and setter pairs that store and return
 * values unchanged, on top of whatever BaseEntity contributes. Unlike the video data in
 * TeleplayBean, season and maxseason here are both ints, so they can be compared without parsing.
 */
package com.melbenex.beans;

public class TestBeab extends BaseEntity {

    /**
     * Id fields are ints, so an unset id reads 0.
     */
    private int videoid;
    private int auctionid;
    private String videoname;
    private int playcount;
    /**
     * publishdate is a long and time is a separate String; neither is derived from the other.
     */
    private long publishdate;
    private String time;
    /**
     * praisecount, treadcount and evaluatecount are independent ints with no bounds checks;
     * negative values are stored as given.
     */
    private int praisecount;
    private int treadcount;
    private int evaluatecount;
    private String videodescribe;
    private String videopic;
    private String videourl;
    private int videotype;
    private String auctionname;
    private String auctionPic;
    private String typename;
    /**
     * videoisdel is an int that defaults to 0; this class attaches no meaning to its values.
     */
    private int videoisdel;
    private String definition;

    /**
     * Both fields come from one statement. For example, season 2 with maxseason 4 compares
     * directly as ints, but nothing stops season from exceeding maxseason.
     */
    private int season,maxseason;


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

    public String getAuctionname() {
        return auctionname;
    }

    public void setAuctionname(String auctionname) {
        this.auctionname = auctionname;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getAuctionPic() {
        return auctionPic;
    }

    public void setAuctionPic(String auctionPic) {
        this.auctionPic = auctionPic;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getMaxseason() {
        return maxseason;
    }

    /**
     * Stores the value without relating it to season.
     */
    public void setMaxseason(int maxseason) {
        this.maxseason = maxseason;
    }
}
