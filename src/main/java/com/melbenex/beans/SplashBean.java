/*
 * Models a splash-screen reply: a status, message, content and type envelope around Data, which
 * holds one SysAd describing an ad through Strings only. The nesting is inner, not static, so a
 * SysAd needs a Data and a Data needs a SplashBean; a full object is built as bean.new Data() and
 * then data.new SysAd(...). toString calls down the chain, SplashBean to Data to SysAd, giving one
 * line for the whole reply. getData and setData sit at the end of the class, after the nested
 * types.
 */
package com.melbenex.beans;

public class SplashBean {

    /**
     * Primitive, so it reads 0 when never set.
     */
    private int status;
    private String message;
    /**
     * Typed as Object, so readers must check or cast; type below is the same.
     */
    private Object content;
    private Object type;
    /**
     * Null until set, and the accessors for it are at the bottom of the class.
     */
    private Data data;

    @Override
    public String toString() {
        // With everything unset this yields {status:0, message:'null', content:null, type:null,
        // data:null}, since message is quoted even when null.
        return "{" +
                "status:" + status +
                ", message:'" + message + '\'' +
                ", content:" + content +
                ", type:" + type +
                ", data:" + data +
                '}';
    }

    public SplashBean() {
    }

    /**
     * Takes status first, in the same order toString prints the fields.
     */
    public SplashBean(int status, String message, Object content, Object type, Data data) {
        this.status = status;
        this.message = message;
        this.content = content;
        this.type = type;
        this.data = data;
    }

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

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    /**
     * An inner class, so each Data belongs to an enclosing SplashBean instance and is created as
     * bean.new Data().
     */
    public class Data {

        private SysAd sysAd;

        @Override
        public String toString() {
            // A null sysAd prints as {sysAd:null}; otherwise the text comes from SysAd.toString.
            return "{" +
                    "sysAd:" + sysAd +
                    '}';
        }

        public Data() {
        }

        /**
         * Stores the given SysAd as is, which may be null.
         */
        public Data(SysAd sysAd) {
            this.sysAd = sysAd;
        }

        public SysAd getSysAd() {
            return sysAd;
        }

        public void setSysAd(SysAd sysAd) {
            this.sysAd = sysAd;
        }

        /**
         * An inner class of Data, so building one needs a Data instance, which in turn needs a
         * SplashBean.
         */
        public class SysAd {

            private String adcontents;
            private String picturesize;
            /**
             * duration and picturesize are Strings like every other SysAd field, so no number is
             * parsed or checked here.
             */
            private String duration;
            private String adpicture;
            private String adurl;
            private String adid;
            private String adtitle;
            private String adpostion;
            /**
             * adtype, isopen, isclose and videotype are all free Strings; nothing here limits them
             * to set values.
             */
            private String adtype;
            private String isopen;
            private String isclose;
            private String videotype;
            private String videourl;

            @Override
            public String toString() {
                // Prints the fields in constructor order, not declaration order, each wrapped in
                // single quotes.
                return "{" +
                        "adid:'" + adid + '\'' +
                        ", adtitle:'" + adtitle + '\'' +
                        ", adpostion:'" + adpostion + '\'' +
                        ", adtype:'" + adtype + '\'' +
                        ", adcontents:'" + adcontents + '\'' +
                        ", picturesize:'" + picturesize + '\'' +
                        ", duration:'" + duration + '\'' +
                        ", adpicture:'" + adpicture + '\'' +
                        ", adurl:'" + adurl + '\'' +
                        ", isopen:'" + isopen + '\'' +
                        ", isclose:'" + isclose + '\'' +
                        ", videotype:'" + videotype + '\'' +
                        ", videourl:'" + videourl + '\'' +
                        '}';
            }

            public SysAd() {
            }

            /**
             * The parameter order is adid, adtitle, adpostion, adtype, adcontents, picturesize,
             * duration, adpicture, adurl, isopen, isclose, videotype, videourl; all are Strings,
             * so two swapped arguments still compile and end up in the wrong fields.
             */
            public SysAd(String adid, String adtitle,
                         String adpostion, String adtype, String adcontents,
                         String picturesize, String duration, String adpicture,
                         String adurl, String isopen, String isclose,
                         String videotype, String videourl) {
                this.adid = adid;
                this.adtitle = adtitle;
                this.adpostion = adpostion;
                this.adtype = adtype;
                this.adcontents = adcontents;
                this.picturesize = picturesize;
                this.duration= duration;
                this.adpicture = adpicture;
                this.adurl = adurl;
                this.isopen = isopen;
                this.isclose = isclose;
                this.videotype = videotype;
                this.videourl = videourl;
            }

            public String getAdcontents() {
                return adcontents;
            }

            public void setAdcontents(String adcontents) {
                this.adcontents = adcontents;
            }

            public String getPicturesize() {
                return picturesize;
            }

            public void setPicturesize(String picturesize) {
                this.picturesize = picturesize;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getAdpicture() {
                return adpicture;
            }

            public void setAdpicture(String adpicture) {
                this.adpicture = adpicture;
            }

            public String getAdurl() {
                return adurl;
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getAdtitle() {
                return adtitle;
            }

            public void setAdtitle(String adtitle) {
                this.adtitle = adtitle;
            }

            public String getAdpostion() {
                return adpostion;
            }

            public void setAdpostion(String adpostion) {
                this.adpostion = adpostion;
            }

            public String getAdtype() {
                return adtype;
            }

            public void setAdtype(String adtype) {
                this.adtype = adtype;
            }

            public String getIsopen() {
                return isopen;
            }

            public void setIsopen(String isopen) {
                this.isopen = isopen;
            }

            public String getIsclose() {
                return isclose;
            }

            public void setIsclose(String isclose) {
                this.isclose = isclose;
            }

            public String getVideotype() {
                return videotype;
            }

            public void setVideotype(String videotype) {
                this.videotype = videotype;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }
        }
    }

    /**
     * Returns null until data is set through setData or the five-argument constructor.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
