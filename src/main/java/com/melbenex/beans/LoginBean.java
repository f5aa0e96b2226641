/*
 * Carries a login or registration reply: status and message at the top, and in data the signed-in
 * user's id, mobile number, nick, picture, login token and signature, all as strings. Callers read
 * status first and take message when it fails. Read data's fields only after checking both status
 * and data for null.
 */
package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in ForGetPassWordLoginActivity, LoginActivity and
 * RegisterActivity. status is 1 on success, and message is the text shown otherwise. data is the
 * payload; fields the reply lacks stay null, 0 or false.
 */
public class LoginBean {

    private int status;
    private String message;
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
         * userid is a String here, though LiveManagerBean and NoPassBean hold the same key as an
         * int, so code comparing ids across them must convert one side.
         */
        private String userid;
        private String usermobile;
        private String usernick;
        private String userpic;
        /**
         * logintoken is held only as text; nothing in this class checks, stores or refreshes it.
         */
        private String logintoken;
        private String signature;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsermobile() {
            return usermobile;
        }

        public void setUsermobile(String usermobile) {
            this.usermobile = usermobile;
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

        public String getLogintoken() {
            return logintoken;
        }

        public void setLogintoken(String logintoken) {
            this.logintoken = logintoken;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
