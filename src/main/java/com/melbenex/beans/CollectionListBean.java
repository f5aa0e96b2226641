/*
 * Holds a response with data, message and status, where DataBean carries summary strings and
 * counts plus a list of ListBean records that extend Entity. Fields are private with plain
 * accessors, except the public isSelect flag. Several fields are declared among or after their
 * accessors, which Java allows anywhere in the class body. No value is checked, copied or derived.
 */
package com.melbenex.beans;

import java.util.List;

public class CollectionListBean {

    /**
     * Null until setData runs, so check it before reading DataBean fields.
     */
    private DataBean data;
    private String message;
    /**
     * An unset status reads as 0, the int default.
     */
    private int status;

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

    public static class DataBean {

        /**
         * The three counts are Strings, so arithmetic needs parsing: "12" parses to 12, while null
         * or non-numeric text makes Integer.parseInt throw.
         */
        private String attentioncount;
        private String collectcount;
        private String likecount;
        /**
         * friend is an int that defaults to 0, and no values are enforced.
         */
        private int friend;
        private String shareurl;
        private String usernick;
        /**
         * userid is a String here, while ListBean holds userId as an int, so converting between
         * them needs parsing.
         */
        private String userid;
        private String signStr;
        private String userPic;
        /**
         * Null until setList runs; getList returns the stored reference, not a copy.
         */
        private List<ListBean> list;

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getCollectcount() {
            return collectcount;
        }

        public void setCollectcount(String collectcount) {
            this.collectcount = collectcount;
        }

        public String getUsernick() {
            return usernick;
        }

        public void setUsernick(String usernick) {
            this.usernick = usernick;
        }

        public int getFriend() {
            return friend;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        public String getSignStr() {
            return signStr;
        }

        public void setSignStr(String signStr) {
            this.signStr = signStr;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAttentioncount() {
            return attentioncount;
        }

        public void setAttentioncount(String attentioncount) {
            this.attentioncount = attentioncount;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }


        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Extends Entity, so each record can be used wherever an Entity is expected.
         */
        public static class ListBean extends Entity {

            private String videoDescribe;
            private String videoPic;
            private String videoUrl;
            /**
             * season and maxseason are independent ints; nothing checks that season stays at or
             * below maxseason, so 5 and 3 are both stored as given.
             */
            private int season;
            private int maxseason;
            private int tickId;
            private int userId;
            private String time;
            private int videoid;
            private String avideoid;
            /**
             * This shareurl is separate from the shareurl in DataBean, so setting one leaves the
             * other unchanged.
             */
            private String shareurl;
            private String videoName;
            /**
             * Public and defaulting to false, so callers can toggle it directly or through
             * setSelect, and both touch the same field.
             */
            public boolean isSelect=false;

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getAvideoid() {
                return avideoid;
            }

            public void setAvideoid(String avideoid) {
                this.avideoid = avideoid;
            }

            /**
             * Returns null until setAuctionPic runs.
             */
            public String getAuctionPic() {
                return auctionPic;
            }

            public void setAuctionPic(String auctionPic) {
                this.auctionPic = auctionPic;
            }

            /**
             * Declared after its accessors; field order in the class body does not affect them.
             */
            private String auctionPic;
            private int praisecount;

            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            /**
             * videotype defaults to 0 when never set, which is indistinguishable from an explicit
             * 0.
             */
            private int videotype;

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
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

            public void setMaxseason(int maxseason) {
                this.maxseason = maxseason;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            /**
             * Shares its name with the field; Java keeps methods and fields in separate
             * namespaces, so both compile.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * auctionName is a String here, unlike the Object-typed auctionname in
             * AttentionListBean.
             */
            private String auctionName;

            public String getAuctionName() {
                return auctionName;
            }

            public void setAuctionName(String auctionName) {
                this.auctionName = auctionName;
            }

            public int getPlayCount() {
                return playCount;
            }

            public void setPlayCount(int playCount) {
                this.playCount = playCount;
            }

            /**
             * An int, so play counts above Integer.MAX_VALUE cannot be held.
             */
            private int playCount;


            /**
             * publishdate is a long here, while AttentionListBean keeps a String publishdate
             * beside a long publishdate2.
             */
            private long publishdate;

            public long getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(long publishdate) {
                this.publishdate = publishdate;
            }

            public int getTickId() {
                return tickId;
            }

            public void setTickId(int tickId) {
                this.tickId = tickId;
            }

            /**
             * time is kept as a String, separate from the long publishdate, and nothing converts
             * between them.
             */
            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * Returns the int userId, or 0 if it was never set.
             */
            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }


            public String getVideoDescribe() {
                return videoDescribe;
            }

            public void setVideoDescribe(String videoDescribe) {
                this.videoDescribe = videoDescribe;
            }

            public String getVideoPic() {
                return videoPic;
            }

            /**
             * Stores the value as given, null included.
             */
            public void setVideoPic(String videoPic) {
                this.videoPic = videoPic;
            }
        }


    }
}
