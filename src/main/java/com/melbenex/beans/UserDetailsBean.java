/*
 * Models one parsed server reply as an int status and a DataBean of ten String values about one
 * user, each behind a plain getter and setter pair. No payload field is numeric, so counts arrive
 * as text, and any caller that compares or adds them has to parse them first.
 */
package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in MainActivity and NewMyFragment. status is 1 on
 * success. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class UserDetailsBean {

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
     * Static nested, so it can be built without an outer UserDetailsBean; every property binds by
     * its setter name.
     */
    public static class DataBean {

        /**
         * videocount, attentioncount and fanscount are Strings, not ints. A value such as "12"
         * must go through Integer.parseInt before arithmetic, and that call throws
         * NumberFormatException on null or on non-digit text.
         */
        private String videocount;
        private String attentioncount;
        private String fanscount;
        private String userpic;
        private String usernumber;
        private String usernick;
        private String signature;
        private String usermobile;
        /**
         * usertype is also text, so any branching on it compares strings; this class defines no
         * allowed values.
         */
        private String usertype;
        private String userdescription;

        public String getVideocount() {
            return videocount;
        }

        public void setVideocount(String videocount) {
            this.videocount = videocount;
        }

        public String getAttentioncount() {
            return attentioncount;
        }

        public void setAttentioncount(String attentioncount) {
            this.attentioncount = attentioncount;
        }

        public String getFanscount() {
            return fanscount;
        }

        public void setFanscount(String fanscount) {
            this.fanscount = fanscount;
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

        public String getUsernick() {
            return usernick;
        }

        public void setUsernick(String usernick) {
            this.usernick = usernick;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getUsermobile() {
            return usermobile;
        }

        public void setUsermobile(String usermobile) {
            this.usermobile = usermobile;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getUserdescription() {
            return userdescription;
        }

        public void setUserdescription(String userdescription) {
            this.userdescription = userdescription;
        }
    }
}
