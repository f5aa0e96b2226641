/*
 * Maps a reply of shape {status, data:{videoList:[...]}} onto three nested static classes.
 * fastjson takes the property names from the setters, so renaming a setter changes which JSON key
 * fills the field. For example, {"status":1,"data":{"videoList":[{"videoid":7,"videoname":"a"}]}}
 * gives getData().getVideoList().get(0).getVideoid() == 7. There is no message field, so a failed
 * reply carries only its status.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in VideoDetailsActivity and VideoDetailsNewActivity.
 * status is 1 on success. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class PgcDetailsListBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so fastjson can build it without an outer PgcDetailsListBean instance.
     */
    public static class DataBean {

        /**
         * Holds the list exactly as passed to the setter. Nothing here copies it or turns null
         * into an empty list, so check for null before iterating.
         */
        private List<VideoListBean> videoList;

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

        public static class VideoListBean {

            /**
             * An int rather than a boolean, so whatever whole number the reply sends is kept as it
             * is; a missing key leaves 0.
             */
            private int isPlay;
            private String videoname;
            private String usernick;
            private int playcount;
            private String videopic;
            private int videoid;
            private int videotype;
            /**
             * Stored as received; nothing here checks its form.
             */
            private String shareurl;

            public int getIsPlay() {
                return isPlay;
            }

            public void setIsPlay(int isPlay) {
                this.isPlay = isPlay;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public int getPlaycount() {
                return playcount;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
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

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }
        }
    }
}
