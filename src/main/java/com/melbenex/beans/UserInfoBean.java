/*
 * Holds an envelope of content, data, message, status and type, where data pairs a String
 * sumplaycount with a UserInfoVoBean of profile fields. These types neither extend nor implement
 * anything, and each getter and setter pair stores or returns its field unchanged. A reader goes
 * through getData and then getUserInfoVo, and must check each level for null because nothing here
 * creates the nested objects.
 */
package com.melbenex.beans;

public class UserInfoBean {

    /**
     * content and type are Object, so interpreting them is left to the caller.
     */
    private Object content;
    private DataBean data;
    private String message;
    /**
     * status defaults to 0 and is not interpreted here.
     */
    private int status;
    private Object type;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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

    /**
     * Static nested, so it holds no reference to the outer bean.
     */
    public static class DataBean {

        private UserInfoVoBean userInfoVo;
        /**
         * sumplaycount is a String while the per-user counts below are ints, so a total needs
         * parsing before any arithmetic.
         */
        private String sumplaycount;

        public String getSumplaycount() {
            return sumplaycount;
        }

        public void setSumplaycount(String sumplaycount) {
            this.sumplaycount = sumplaycount;
        }

        public UserInfoVoBean getUserInfoVo() {
            return userInfoVo;
        }

        public void setUserInfoVo(UserInfoVoBean userInfoVo) {
            this.userInfoVo = userInfoVo;
        }

        public static class UserInfoVoBean {

            /**
             * uaflag and isorno are Strings while isadmin is an int, so flag checks differ by
             * type: equals for the first two and integer comparison for isadmin.
             */
            private String uaflag;
            private int isadmin;
            /**
             * zazsum is also held as a String, unlike the int counters below.
             */
            private String zazsum;
            private String userdescription;
            private String usertype;
            private String shareurl;
            private String usernick;
            private String userpic;
            private String usernumber;
            private String signature;
            /**
             * userid is an int, so an unset id reads 0.
             */
            private int userid;
            /**
             * These four counters are ints with no bounds checks; each is stored exactly as set
             * and none is derived from another.
             */
            private int attentioncount;
            private int fanscount;
            private int videocount;
            private int forwardcount;
            private String isorno;

            public String getUaflag() {
                return uaflag;
            }

            public void setUaflag(String uaflag) {
                this.uaflag = uaflag;
            }

            public int getIsadmin() {
                return isadmin;
            }

            public void setIsadmin(int isadmin) {
                this.isadmin = isadmin;
            }

            public String getZazsum() {
                return zazsum;
            }

            public void setZazsum(String zazsum) {
                this.zazsum = zazsum;
            }

            public String getUserdescription() {
                return userdescription;
            }

            public void setUserdescription(String userdescription) {
                this.userdescription = userdescription;
            }

            public String getUsertype() {
                return usertype;
            }

            public void setUsertype(String usertype) {
                this.usertype = usertype;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public String getUsernumber() {
                return usernumber;
            }

            public void setUsernumber(String usernumber) {
                this.usernumber = usernumber;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public int getAttentioncount() {
                return attentioncount;
            }

            public void setAttentioncount(int attentioncount) {
                this.attentioncount = attentioncount;
            }

            public int getFanscount() {
                return fanscount;
            }

            public void setFanscount(int fanscount) {
                this.fanscount = fanscount;
            }

            public int getVideocount() {
                return videocount;
            }

            public void setVideocount(int videocount) {
                this.videocount = videocount;
            }

            public int getForwardcount() {
                return forwardcount;
            }

            public void setForwardcount(int forwardcount) {
                this.forwardcount = forwardcount;
            }

            public String getIsorno() {
                return isorno;
            }

            /**
             * Stores the String as given, and null is accepted.
             */
            public void setIsorno(String isorno) {
                this.isorno = isorno;
            }
        }
    }
}
