/*
 * Holds one record of package-private fields: ids, int flags and times, Strings and three Object
 * fields. Each has a getter and setter that copy the value in and out with no checks. The class
 * implements Serializable, so an instance can go through Java object serialization, provided its
 * Object fields hold serializable values.
 */
package com.melbenex.beans;

import java.io.Serializable;

/**
 * Primitive and String fields serialize directly. The Object fields picturesize, isclose and
 * videourl serialize only if what they hold is itself Serializable; otherwise writing the instance
 * throws NotSerializableException.
 */
public class PasteradBean implements Serializable {
    /**
     * adid : 1
     * adtitle : 横幅图片推广
     * adpostion : 1
     * adtype : 4
     * adcontents :
     * picturesize : null
     * duration :
     * isopen : 2
     * isclose : null
     * isfullscreen : 0
     * advertiserid : 1
     * adtime : 0
     * adplaytime : 3
     * advideotime : 0
     * publictime : 1495525847195
     * videotype : 0
     * videourl : null
     * userid : 0
     * videoid :
     */

    int adid;
    /**
     * These fields have no access modifier, so any class in com.melbenex.beans can read or write
     * them directly, bypassing the setters.
     */
    String adtitle;
    /**
     * adpostion, adtype, isopen, isfullscreen and the int time fields read 0 when never set, so an
     * explicit zero and an absent value look the same.
     */
    int adpostion;
    int adtype;
    String adcontents;
    /**
     * picturesize, isclose and videourl are Object, so any value including null fits; readers must
     * check the runtime type before use.
     */
    Object picturesize;
    String duration;
    String adpicture;
    String adurl;
    int isopen;
    Object isclose;
    int isfullscreen;
    int advertiserid;
    int adtime;
    int adplaytime;
    int advideotime;
    /**
     * A long because values such as the sample 1495525847195 exceed the int maximum of 2147483647;
     * an int would overflow.
     */
    long publictime;
    int videotype;
    Object videourl;
    int userid;
    /**
     * A String, while userid above it is an int, so the two need different handling when compared
     * or converted.
     */
    String videoid;
    /**
     * sort and puttime are plain Strings; nothing in this class derives an order from sort.
     */
    String sort;
    String puttime;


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

    public int getAdpostion() {
        return adpostion;
    }

    public void setAdpostion(int adpostion) {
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

    public Object getPicturesize() {
        return picturesize;
    }

    public void setPicturesize(Object picturesize) {
        this.picturesize = picturesize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public Object getIsclose() {
        return isclose;
    }

    public void setIsclose(Object isclose) {
        this.isclose = isclose;
    }

    public int getIsfullscreen() {
        return isfullscreen;
    }

    public void setIsfullscreen(int isfullscreen) {
        this.isfullscreen = isfullscreen;
    }

    public int getAdvertiserid() {
        return advertiserid;
    }

    public void setAdvertiserid(int advertiserid) {
        this.advertiserid = advertiserid;
    }

    public int getAdtime() {
        return adtime;
    }

    public void setAdtime(int adtime) {
        this.adtime = adtime;
    }

    public int getAdplaytime() {
        return adplaytime;
    }

    public void setAdplaytime(int adplaytime) {
        this.adplaytime = adplaytime;
    }

    public int getAdvideotime() {
        return advideotime;
    }

    public void setAdvideotime(int advideotime) {
        this.advideotime = advideotime;
    }

    public long getPublictime() {
        return publictime;
    }

    public void setPublictime(long publictime) {
        this.publictime = publictime;
    }

    public int getVideotype() {
        return videotype;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    public Object getVideourl() {
        return videourl;
    }

    public void setVideourl(Object videourl) {
        this.videourl = videourl;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPuttime() {
        return puttime;
    }

    public void setPuttime(String puttime) {
        this.puttime = puttime;
    }
}
