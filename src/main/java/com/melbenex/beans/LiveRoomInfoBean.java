/*
 * Describes one live room inside the same five-field envelope used by the other beans in this
 * package, with data holding a single DataBean instead of a list. DataBean gathers the room, its
 * anchor user, three stream addresses and counters in one flat object. Every method stores or
 * returns one field unchanged, so nothing checks that the three stream URLs agree or that the ids
 * are set.
 */
package com.melbenex.beans;

public class LiveRoomInfoBean {

    /**
     * Object-typed and null by default; check the runtime type before casting.
     */
    private Object content;
    /**
     * Null until setData runs, so reading any room field needs a null check on getData() first.
     */
    private DataBean data;
    private String message;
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

    public static class DataBean {

        /**
         * Numeric ids such as anchorid, liveid and liveroomid are ints defaulting to 0, while
         * chatroomid is a String, so an unset chat room id is null rather than 0.
         */
        private int anchorid;
        private String chatroomid;
        /**
         * flvstreamurl, rtmpstreamurl and m3u8streamurl are three independent String fields, one
         * per stream format, each null until its own setter runs.
         */
        private String flvstreamurl;
        private String hourrank;
        /**
         * isadmin, streamstatus and uaflag are Strings, so their values must be compared with
         * equals rather than as numbers.
         */
        private String isadmin;
        private int liveid;
        private String livepic;
        private int liveroomid;
        /**
         * Int, so an unset livestate reads as 0.
         */
        private int livestate;
        private String rtmpstreamurl;
        private String streamname;
        private String streamstatus;
        private String uaflag;
        /**
         * usercount is an int while usernumber further down is a String; they are separate fields
         * and neither is derived from the other.
         */
        private int usercount;
        private String usernick;
        private String userpic;
        private int usertype;
        /**
         * Kept as a String, so numeric use requires parsing and handling null.
         */
        private String zazsum;
        private String m3u8streamurl;
        private String title;
        private String usernumber;

        /**
         * The accessors follow a different order from the field declarations, so search by name
         * rather than by position when editing.
         */
        public String getLivepic() {
            return livepic;
        }

        public void setLivepic(String livepic) {
            this.livepic = livepic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsadmin() {
            return isadmin;
        }

        public void setIsadmin(String isadmin) {
            this.isadmin = isadmin;
        }

        public String getUaflag() {
            return uaflag;
        }

        public void setUaflag(String uaflag) {
            this.uaflag = uaflag;
        }

        public String getZazsum() {
            return zazsum;
        }

        public void setZazsum(String zazsum) {
            this.zazsum = zazsum;
        }

        public String getM3u8streamurl() {
            return m3u8streamurl;
        }

        public void setM3u8streamurl(String m3u8streamurl) {
            this.m3u8streamurl = m3u8streamurl;
        }

        public String getRtmpstreamurl() {
            return rtmpstreamurl;
        }

        public void setRtmpstreamurl(String rtmpstreamurl) {
            this.rtmpstreamurl = rtmpstreamurl;
        }

        public int getUsercount() {
            return usercount;
        }

        public void setUsercount(int usercount) {
            this.usercount = usercount;
        }

        public String getStreamname() {
            return streamname;
        }

        public void setStreamname(String streamname) {
            this.streamname = streamname;
        }

        public String getStreamstatus() {
            return streamstatus;
        }

        public void setStreamstatus(String streamstatus) {
            this.streamstatus = streamstatus;
        }

        public String getUsernick() {
            return usernick;
        }

        public void setUsernick(String usernick) {
            this.usernick = usernick;
        }

        public int getAnchorid() {
            return anchorid;
        }

        public void setAnchorid(int anchorid) {
            this.anchorid = anchorid;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public int getLiveroomid() {
            return liveroomid;
        }

        public void setLiveroomid(int liveroomid) {
            this.liveroomid = liveroomid;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getChatroomid() {
            return chatroomid;
        }

        public void setChatroomid(String chatroomid) {
            this.chatroomid = chatroomid;
        }

        public int getLivestate() {
            return livestate;
        }

        public void setLivestate(int livestate) {
            this.livestate = livestate;
        }

        public String getFlvstreamurl() {
            return flvstreamurl;
        }

        public void setFlvstreamurl(String flvstreamurl) {
            this.flvstreamurl = flvstreamurl;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public void setUsernumber(String usernumber) {
            this.usernumber = usernumber;
        }

        public int getLiveid() {
            return liveid;
        }

        public void setLiveid(int liveid) {
            this.liveid = liveid;
        }

        public String getHourrank() {
            return hourrank;
        }

        public void setHourrank(String hourrank) {
            this.hourrank = hourrank;
        }
    }
}
