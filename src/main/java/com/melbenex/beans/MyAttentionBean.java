/*
 * Holds one row of a followed-series list: the series name and picture, the follow time, a concern
 * count, a signature, and the video's name, id, URL, type, season and publish date.
 * MyAttentionBean and DataBean declare no properties, so a reply bound to them keeps nothing, and
 * rows have to be bound directly to ListBean. ListBean is static, so it needs no outer instance.
 */
package com.melbenex.beans;

/**
 * Rows of the followed-series list; only the row class (DataBean.ListBean) is read.
 */
public class MyAttentionBean {

    public static class DataBean {

        public static class ListBean {

            /**
             * attentionTime and publishdate are longs, so values beyond the int range fit. A
             * missing key leaves 0.
             */
            private long attentionTime;
            /**
             * The property names here are camelCase (auctionName, videoId, videoUrl), unlike the
             * lowercase names of the other row beans. Binding goes by these setter names, so the
             * reply's keys must line up with them.
             */
            private String auctionName;
            private String auctionPic;
            private int concernCount;
            private String signature;
            private String videoName;
            private long publishdate;
            private int videotype;
            /**
             * season is an int here but a String in NewZiZhiBean's rows, so comparing the two
             * needs a conversion.
             */
            private int season;
            private int videoId;
            private String videoUrl;

            public long getAttentionTime() {
                return attentionTime;
            }

            public void setAttentionTime(long attentionTime) {
                this.attentionTime = attentionTime;
            }

            public String getAuctionName() {
                return auctionName;
            }

            public void setAuctionName(String auctionName) {
                this.auctionName = auctionName;
            }

            public String getAuctionPic() {
                return auctionPic;
            }

            public void setAuctionPic(String auctionPic) {
                this.auctionPic = auctionPic;
            }

            public int getConcernCount() {
                return concernCount;
            }

            public void setConcernCount(int concernCount) {
                this.concernCount = concernCount;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public long getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(long publishdate) {
                this.publishdate = publishdate;
            }

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public int getSeason() {
                return season;
            }

            public void setSeason(int season) {
                this.season = season;
            }

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }
    }
}
