/*
 * Holds an envelope of content, data, message and status. Its data nests a fansnum count, an
 * isAttention marker, two link strings, a TizhuBean for one auction account and a list of
 * LiebiaoBean video entries. The class extends Entity and overrides its status accessors, so calls
 * made through an Entity reference read and write this class's own status field. All other
 * accessors store or return fields unchanged.
 */
package com.melbenex.beans;

import java.util.List;

public class TiZhuxinxiBean extends Entity {

    /**
     * content is Object, so any cast is left to the reader.
     */
    private Object content;
    private DataBean data;
    private String message;
    private int status;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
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

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it holds no reference to the outer bean.
     */
    public static class DataBean {

        /**
         * The field is named URL in capitals and its accessors are getURL and setURL, so any
         * name-based mapping has to use that exact spelling.
         */
        private String URL;
        private int fansnum;
        /**
         * isAttention is an int that defaults to 0; this class attaches no meaning to its values.
         */
        private int isAttention;
        private TizhuBean tizhu;
        private String shareurl;

        public int getFansnum() {
            return fansnum;
        }

        public void setFansnum(int fansnum) {
            this.fansnum = fansnum;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public TizhuBean getTizhu() {
            return tizhu;
        }

        public void setTizhu(TizhuBean tizhu) {
            this.tizhu = tizhu;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        /**
         * The list is stored and returned as the same reference. A list that was never set stays
         * null, so callers iterating it must check for null first.
         */
        private List<LiebiaoBean> liebiao;

        public List<LiebiaoBean> getLiebiao() {
            return liebiao;
        }

        public void setLiebiao(List<LiebiaoBean> liebiao) {
            this.liebiao = liebiao;
        }

        /**
         * Extends Entity like the outer bean but does not override getStatus or setStatus, so
         * those come from Entity unchanged.
         */
        public static class LiebiaoBean extends Entity {

            private int videoid;
            private int auctionid;
            /**
             * maxseason and season are both ints here, so for example season 1 of maxseason 3
             * compares directly.
             */
            private int maxseason;
            private int season;
            private String videoname;
            private int playcount;
            /**
             * publishdate is a long kept apart from the String time.
             */
            private long publishdate;
            private String time;
            private String videopic;
            private String videourl;
            private int videotype;

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }
        }

        /**
         * A plain static holder that does not extend Entity. It describes one account by id,
         * auctionisdel flag, name, picture and signature.
         */
        public static class TizhuBean {

            private int auctionid;
            private int auctionisdel;
            private String auctionname;
            private String auctionpic;
            private String signature;
            /**
             * Declared together, and both default to 0.
             */
            private int ifrecommend,concerncount;

            public int getAuctionid() {
                return auctionid;
            }

            public void setAuctionid(int auctionid) {
                this.auctionid = auctionid;
            }

            public int getAuctionisdel() {
                return auctionisdel;
            }

            public void setAuctionisdel(int auctionisdel) {
                this.auctionisdel = auctionisdel;
            }

            public String getAuctionname() {
                return auctionname;
            }

            public void setAuctionname(String auctionname) {
                this.auctionname = auctionname;
            }

            public String getAuctionpic() {
                return auctionpic;
            }

            public void setAuctionpic(String auctionpic) {
                this.auctionpic = auctionpic;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public int getConcerncount() {
                return concerncount;
            }

            public void setConcerncount(int concerncount) {
                this.concerncount = concerncount;
            }

            public int getIfrecommend() {
                return ifrecommend;
            }

            /**
             * Stores the flag as given; no range is enforced.
             */
            public void setIfrecommend(int ifrecommend) {
                this.ifrecommend = ifrecommend;
            }
        }
    }
}
