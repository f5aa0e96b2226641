/*
 * Holds one reply as a three-level tree: the outer bean carries status and message, DataBean wraps
 * the list, and each ListBean is one evaluation row with a nick and picture, the text, its time
 * and the video it belongs to. fastjson builds each level through the public no-argument
 * constructor and fills it through the setter whose name matches the JSON key. Nothing here checks
 * or copies values, so a reader checks status and then null before walking data.getList().
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in EvaluateMyEvaluateActivity. status is 1 on success,
 * and message is the text shown otherwise. data is the payload; fields the reply lacks stay null,
 * 0 or false.
 */
public class EvaluateMyBean {

    /**
     * Primitive, so a reply without a status key reads 0, which is the same as any other code that
     * is not 1.
     */
    private int status;
    private String message;
    /**
     * Null when the reply has no data key, so check it before calling getList().
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no list key, and empty for an empty JSON array; the rows keep
         * the order of the array.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested, so fastjson can create a row without needing an outer DataBean instance.
         */
        public static class ListBean {

            private String usernick;
            private String evaluatecontent;
            private String userpic;
            private String videopic;
            /**
             * A long rather than an int, so numbers larger than 2147483647 fit; turning it into a
             * date is left to the caller.
             */
            private long evaluatetime;
            /**
             * userid and videoid are ints and read 0 when their key is absent, so 0 cannot be told
             * apart from a real id of 0.
             */
            private int userid;
            private int videoid;
            private String videourl;
            /**
             * Primitive int, 0 when the key is missing.
             */
            private int videotype;

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public String getEvaluatecontent() {
                return evaluatecontent;
            }

            public void setEvaluatecontent(String evaluatecontent) {
                this.evaluatecontent = evaluatecontent;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public long getEvaluatetime() {
                return evaluatetime;
            }

            public void setEvaluatetime(long evaluatetime) {
                this.evaluatetime = evaluatetime;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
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
