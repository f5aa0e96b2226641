package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in AnchorLiveActivity. status is 1 on success. data is
 * the payload; fields the reply lacks stay null, 0 or false.
 */
public class LiveEndInfoBean {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String time;
        private String usersum;
        private String zazsum;
        private String likecount;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUsersum() {
            return usersum;
        }

        public void setUsersum(String usersum) {
            this.usersum = usersum;
        }

        public String getZazsum() {
            return zazsum;
        }

        public void setZazsum(String zazsum) {
            this.zazsum = zazsum;
        }

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }
    }
}
