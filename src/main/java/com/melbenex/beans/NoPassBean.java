/*
 * Holds the user's id, nick, picture and signature under data. It declares no status or message,
 * so no field keeps a reply's status and callers cannot check success through this class. data is
 * null when the reply lacks it.
 */
package com.melbenex.beans;

/**
 * Reply of a login that needs no password (third-party login): the user's id, nick, picture and
 * signature, stored by UserInfoUtils.
 */
public class NoPassBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * userid is an int here but a String in LoginBean, so code storing either must convert it
         * to one form.
         */
        private int userid;
        private String usernick;
        private String userpic;
        private String signature;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
