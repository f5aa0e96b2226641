/*
 * Models a three-level record. The outer object carries an int status, a message and loosely typed
 * content and type. Its DataBean holds a list of ListBean entries, each with video-, user- and
 * ad-prefixed fields plus location, size and count strings. Every accessor passes values straight
 * through, except getWidth and getHigh, which return "480" and "640" when the stored size is null
 * or "0". Nothing is validated and no list is created, so data and list stay null until set;
 * readers must check both before iterating.
 */
package com.melbenex.beans;

import java.util.List;

public class MeetBean {

    /**
     * content and type are declared Object, so any value fits; readers must check the runtime type
     * or cast before using them.
     */
    private Object content;
    private Object type;
    private DataBean data;
    /**
     * A primitive int, so it reads 0 until setStatus is called; a zero status cannot be told apart
     * from one that was never set.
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
     * Nested static class, so it can be created without an enclosing MeetBean; it holds only the
     * entry list.
     */
    public static class DataBean {

        /**
         * Starts null. setList stores the given reference without copying and getList returns that
         * same reference, so a caller's later changes to the list show through both.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Besides what it inherits from Entity, each entry declares its own String type field,
         * which is separate from the Object type on the outer MeetBean.
         */
        public static class ListBean extends Entity{

            private String videoid;
            private String videodescribe;
            /**
             * playcount and praisecount are Strings, so arithmetic needs parsing first, and string
             * order differs from numeric order: "10" sorts before "9".
             */
            private String playcount;
            /**
             * A long that reads 0 until set, unlike the String time next to it.
             */
            private long publishdate;
            private String time;
            private String praisecount;
            private String videopic;
            private String videourl;
            private String userid;
            private String publishtype;
            /**
             * musicid and goodsid are Object, so their runtime type is whatever the caller stored.
             */
            private Object musicid;
            private String longitude;
            private String dimensionality;
            private Object goodsid;
            private String distance;
            private String userpic;
            private String usernick;
            /**
             * width and high are stored raw, so the field can hold null while its getter returns a
             * default.
             */
            private String width;
            private String high;
            private String kilo;
            private Object adtitle;
            private Object adpostion;
            /**
             * adtype is the only primitive among the ad-prefixed fields, so it reads 0 when never
             * set, while adtitle, adpostion, adcontents and adpicture read null.
             */
            private int adtype;
            private Object adcontents;
            private String adurl;
            private Object adpicture;
            private String type;

            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public String getVideodescribe() {
                return videodescribe;
            }

            public void setVideodescribe(String videodescribe) {
                this.videodescribe = videodescribe;
            }

            public String getPlaycount() {
                return playcount;
            }

            public void setPlaycount(String playcount) {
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

            public String getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(String praisecount) {
                this.praisecount = praisecount;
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

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getPublishtype() {
                return publishtype;
            }

            public void setPublishtype(String publishtype) {
                this.publishtype = publishtype;
            }

            public Object getMusicid() {
                return musicid;
            }

            public void setMusicid(Object musicid) {
                this.musicid = musicid;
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

            public Object getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(Object goodsid) {
                this.goodsid = goodsid;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            /**
             * Returns "480" when width is null or exactly "0", and the stored string otherwise.
             * The match is exact, so "00", " 0" or "0.0" come back unchanged. For example, after
             * setWidth(null) it returns "480"; after setWidth("720") it returns "720".
             */
            public String getWidth() {
                // The null test runs first. With the literal as the receiver of equals, width is
                // never dereferenced, so no NullPointerException can arise.
                if(width==null|| "0".equals(width)){
                    return "480";

                }
                return width;
            }

            /**
             * Stores the value as given, including null or "0"; the default is applied only on
             * read.
             */
            public void setWidth(String width) {
                this.width = width;
            }

            /**
             * Same rule as getWidth with "640": null or exactly "0" yields "640", so an entry with
             * both sizes unset reports 480 by 640.
             */
            public String getHigh() {
                if(high==null|| "0".equals(high)){
                    return "640";

                }
                return high;
            }

            /**
             * Stores the raw value; getHigh applies the fallback when reading.
             */
            public void setHigh(String high) {
                this.high = high;
            }

            public String getKilo() {
                return kilo;
            }

            public void setKilo(String kilo) {
                this.kilo = kilo;
            }

            public Object getAdtitle() {
                return adtitle;
            }

            public void setAdtitle(Object adtitle) {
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

            public Object getAdcontents() {
                return adcontents;
            }

            public void setAdcontents(Object adcontents) {
                this.adcontents = adcontents;
            }

            public String getAdurl() {
                return adurl;
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }

            public Object getAdpicture() {
                return adpicture;
            }

            public void setAdpicture(Object adpicture) {
                this.adpicture = adpicture;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
