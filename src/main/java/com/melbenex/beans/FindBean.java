/*
 * Describes one discover-feed row as a flat set of every field that any row kind may carry: video
 * fields, auction fields, a user's nick and picture, and an evaluation text. The outer FindBean
 * declares no members, so the data lives only in DataBean. A row fills only the keys it is sent
 * and leaves the rest null or 0, so a reader picks the fields that match the row's kind.
 */
package com.melbenex.beans;

/**
 * Rows of the discover feed; only the row class is read, one DataBean per row. type selects the
 * row layout.
 */
public class FindBean {

    /**
     * Static nested, so fastjson can create it without an outer FindBean instance.
     */
    public static class DataBean {

        /**
         * The auction fields are null on any row whose reply has no such key.
         */
        private String auctionpic;
        private String auctionname;
        /**
         * publishdate and circledate are long numbers, while time is a String, so only the two
         * dates need converting before they are shown.
         */
        private long publishdate;
        /**
         * Primitive int, so 0 covers both a sent count of 0 and a row with no playcount, and the
         * two cannot be told apart.
         */
        private int playcount;
        private String videourl;
        private String time;
        private String videoname;
        private String videopic;
        private int videoid;
        private int videotype;
        private String userpic;
        private String usernick;
        private long circledate;
        /**
         * Primitive int with a default of 0, so a row without a type key is read as type 0 and
         * gets the layout that 0 selects.
         */
        private int type;
        private String evaluatecontent;
        /**
         * int id, 0 when the key is absent.
         */
        private int userid;

        public String getAuctionpic() {
            return auctionpic;
        }

        public void setAuctionpic(String auctionpic) {
            this.auctionpic = auctionpic;
        }

        public String getAuctionname() {
            return auctionname;
        }

        public void setAuctionname(String auctionname) {
            this.auctionname = auctionname;
        }

        public long getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(long publishdate) {
            this.publishdate = publishdate;
        }

        public int getPlaycount() {
            return playcount;
        }

        public void setPlaycount(int playcount) {
            this.playcount = playcount;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVideoname() {
            return videoname;
        }

        public void setVideoname(String videoname) {
            this.videoname = videoname;
        }

        public String getVideopic() {
            return videopic;
        }

        public void setVideopic(String videopic) {
            this.videopic = videopic;
        }

        public int getVideoid() {
            return videoid;
        }

        public void setVideoid(int videoid) {
            this.videoid = videoid;
        }

        public int getVideotype() {
            return videotype;
        }

        public void setVideotype(int videotype) {
            this.videotype = videotype;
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

        public long getCircledate() {
            return circledate;
        }

        public void setCircledate(long circledate) {
            this.circledate = circledate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getEvaluatecontent() {
            return evaluatecontent;
        }

        public void setEvaluatecontent(String evaluatecontent) {
            this.evaluatecontent = evaluatecontent;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
