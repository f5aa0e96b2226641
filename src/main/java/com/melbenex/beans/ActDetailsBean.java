/*
 * Holds one activity-detail reply as plain properties: the outer object carries the status and
 * message, DataBean the payload, and ListBean one row of its list. Each property is a private
 * field with a getter and setter pair, the form the JSON parser fills by property name, so
 * renaming a field or its accessors stops that key from being read.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in ActDetailsActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class ActDetailsBean {

    /**
     * An int status reads as 0 when the key is missing, which differs from the success value 1, so
     * a reply without it does not look like success.
     */
    private int status;
    private String message;
    /**
     * data is null when the reply has no payload; getData passes that null on, so a caller must
     * check it before reading DataBean.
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
         * The rows of the payload, in the order the reply lists them; null, not empty, when the
         * key is absent.
         */
        private List<ListBean> list;
        /**
         * voteflag is kept as a String here and again on every ListBean, and the two are separate
         * values; neither is parsed into a number or flag.
         */
        private String voteflag;
        private String awardurl;
        /**
         * picvideoid is an int, so a missing key and a real 0 both read as 0.
         */
        private int picvideoid;
        private String activityinfo;
        private String shareurl;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getVoteflag() {
            return voteflag;
        }

        public void setVoteflag(String voteflag) {
            this.voteflag = voteflag;
        }

        public String getAwardurl() {
            return awardurl;
        }

        public void setAwardurl(String awardurl) {
            this.awardurl = awardurl;
        }

        public int getPicvideoid() {
            return picvideoid;
        }

        public void setPicvideoid(int picvideoid) {
            this.picvideoid = picvideoid;
        }

        public String getActivityinfo() {
            return activityinfo;
        }

        public void setActivityinfo(String activityinfo) {
            this.activityinfo = activityinfo;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public static class ListBean {

            /**
             * type is a String while videotype below is an int; the two are separate keys, and
             * only videotype reads as 0 when absent.
             */
            private String type;
            private String voteflag;
            private String address;
            /**
             * praisecount and videoid are ints as well, so absent keys give 0 rather than null.
             */
            private int praisecount;
            /**
             * videopic, userpic and videourl keep the reply's text as sent, unchecked and
             * untrimmed; a missing one is null.
             */
            private String videopic;
            private String userpic;
            private String usernick;
            private int videoid;
            private String videourl;
            private int videotype;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVoteflag() {
                return voteflag;
            }

            public void setVoteflag(String voteflag) {
                this.voteflag = voteflag;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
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
