/*
 * Maps one activity row, nested as DataBean.ListBean. Both classes are static, so fastjson can
 * build a row without outer instances. The outer classes declare no fields, so only ListBean
 * carries data.
 */
package com.melbenex.beans;

/**
 * Rows of the hot activities list; only the row class (DataBean.ListBean) is read. isdel is 0
 * while the activity runs and 1 once it has ended.
 */
public class HotActBean {

    public static class DataBean {

        public static class ListBean {

            private String activityname;
            private String imageurl;
            /**
             * Primitive int, so a row with no isdel key reads 0 and counts as still running.
             */
            private int isdel;
            private String picurl;
            /**
             * activityid and videoid read 0 when absent; nothing here checks that an activity has
             * a video.
             */
            private int activityid;
            private int videoid;

            public String getActivityname() {
                return activityname;
            }

            public void setActivityname(String activityname) {
                this.activityname = activityname;
            }

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }

            public int getIsdel() {
                return isdel;
            }

            public void setIsdel(int isdel) {
                this.isdel = isdel;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public int getActivityid() {
                return activityid;
            }

            public void setActivityid(int activityid) {
                this.activityid = activityid;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }
        }
    }
}
