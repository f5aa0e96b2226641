/*
 * Maps a live room list reply where data is the array of rooms itself, with no wrapper object and
 * no list key, unlike the other list beans here. Each DataBean row carries two pictures, a nick, a
 * title, a count, the anchorid and liveid, and two urls. fastjson builds each row with its
 * no-argument constructor and fills it by setter name.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in LiveFragment. status is 1 on success, and message
 * is the text shown otherwise. data is a list of rows; fields the reply lacks stay null, 0 or
 * false.
 */
public class LiveListBean {

    private int status;
    private String message;
    /**
     * A JSON array directly, so a reply whose data is an object instead of an array does not fit
     * this field; it is null when the key is absent.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so fastjson can create each row without an outer LiveListBean.
     */
    public static class DataBean {

        private String livepic;
        private String userpic;
        private String usernick;
        /**
         * Primitive int, so 0 covers both a sent 0 and a row with no usercount.
         */
        private int usercount;
        private String title;
        /**
         * anchorid and liveid are separate ints; both read 0 when absent, so 0 cannot be told
         * apart from a real id of 0.
         */
        private int anchorid;
        private int liveid;
        /**
         * Kept as sent; nothing here checks that the url is present or well formed, so a missing
         * key leaves null.
         */
        private String rtmpstreamurl;
        /**
         * Null when the reply has no shareurl key.
         */
        private String shareurl;

        public String getLivepic() {
            return livepic;
        }

        public void setLivepic(String livepic) {
            this.livepic = livepic;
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

        public int getUsercount() {
            return usercount;
        }

        public void setUsercount(int usercount) {
            this.usercount = usercount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAnchorid() {
            return anchorid;
        }

        public void setAnchorid(int anchorid) {
            this.anchorid = anchorid;
        }

        public int getLiveid() {
            return liveid;
        }

        public void setLiveid(int liveid) {
            this.liveid = liveid;
        }

        public String getRtmpstreamurl() {
            return rtmpstreamurl;
        }

        public void setRtmpstreamurl(String rtmpstreamurl) {
            this.rtmpstreamurl = rtmpstreamurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
