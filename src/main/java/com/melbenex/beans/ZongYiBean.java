/*
 * Holds a video list reply: status, then data.list with one ListBean per video. fastjson fills
 * each level through the setters; a reply without data leaves getData() null and one without list
 * leaves getList() null, so both levels need a check before iterating.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in VideoVarietyFragment. status is 1 on success. data
 * is the payload; fields the reply lacks stay null, 0 or false.
 */
public class ZongYiBean {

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

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String videoname;
            /**
             * Kept as text exactly as the reply sends it; nothing here parses it into a number.
             */
            private String periods;
            /**
             * Stored as the reply gives it; nothing here checks or completes the value.
             */
            private String videopic;
            /**
             * Both ints default to 0 when the reply omits them, which cannot be told apart from a
             * sent 0.
             */
            private int videoid;
            private int videotype;

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public String getPeriods() {
                return periods;
            }

            public void setPeriods(String periods) {
                this.periods = periods;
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
        }
    }
}
