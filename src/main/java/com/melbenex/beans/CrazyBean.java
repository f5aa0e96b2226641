/*
 * Models a response envelope whose data holds a list of video feed items that can also carry ad
 * fields. CrazyBean holds status, message and two untyped values beside a DataBean, and DataBean
 * wraps the list of ListBean items. Both nested classes are static, so they can be created without
 * an enclosing instance. ListBean's getWidth and getHigh substitute fixed sizes when the stored
 * value is null or "0", so reading a dimension can return a value that was never set.
 */
package com.melbenex.beans;

import java.util.List;

public class CrazyBean {


    /**
     * content and type accept any object; callers must check the runtime type before casting.
     */
    private Object content;
    private DataBean data;
    private int status;
    private String message;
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

    public static class DataBean {

        /**
         * Null until setList is called; the getter returns the stored reference, not a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends Entity {

            /**
             * Fields typed Object accept any value with no conversion, so their getters return
             * whatever was stored and the caller decides how to read it. The String and int fields
             * carry fixed types instead.
             */
            private Object adcontents;
            private Object adpicture;
            private Object adpostion;
            private Object adtitle;
            private int adtype;
            private String adurl;
            private Object dimensionality;
            private Object distance;
            private Object goodsid;
            private String high;
            private Object kilo;
            private Object longitude;
            private Object musicid;
            private String playcount;
            private String praisecount;
            /**
             * publishdate and adtype are primitives that read 0 when never set, so 0 cannot be
             * told apart from absent. time and the play and praise counts are kept as strings and
             * are not parsed here.
             */
            private long publishdate;
            private String publishtype;
            private String time;
            private String type;
            /**
             * 是否播放 （某些视频不播放，直接放图片）
             */
            private boolean flag = true;

    
            /**
             * Reads videoid, which is declared further down; field order in a class body does not
             * affect methods, so this compiles as is.
             */
            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            private String userid;
            private String usernick;
            private String userpic;
            private String videodescribe;
            private String videoid;
            private String videopic;
            private String videourl;
            private String width;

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

            public Object getLongitude() {
                return longitude;
            }

            public void setLongitude(Object longitude) {
                this.longitude = longitude;
            }

            public Object getDimensionality() {
                return dimensionality;
            }

            public void setDimensionality(Object dimensionality) {
                this.dimensionality = dimensionality;
            }

            public Object getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(Object goodsid) {
                this.goodsid = goodsid;
            }

            public Object getDistance() {
                return distance;
            }

            public void setDistance(Object distance) {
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
             * Never returns null: a stored null or exactly "0" yields "480", and any other string
             * comes back unchanged. For example, setWidth("0") gives "480" and setWidth("720")
             * gives "720", while " 0" or "" is returned as stored because only an exact "0"
             * matches. Copying a bean through getWidth and setWidth therefore turns a null width
             * into "480".
             */
            public String getWidth() {
            	if(width == null || "0".equals(width)){
            		return "480";
            	}
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            /**
             * Follows the same rule as getWidth with a fallback of "640": setHigh(null) then
             * getHigh() gives "640", while setHigh("360") gives "360". With both fallbacks, an
             * item with no size reads as 480 wide by 640 high.
             */
            public String getHigh() {
            	if(high == null || "0".equals(high)){
            		return "640";
            	}
                return high;
            }

            public void setHigh(String high) {
                this.high = high;
            }


            public Object getKilo() {
                return kilo;
            }

            public void setKilo(Object kilo) {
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

            /**
             * Because the field starts true, every item reports true here until setFlag(false) is
             * called.
             */
            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }
}
