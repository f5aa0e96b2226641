/*
 * Carries one reply as an outer status and message, a DataBean wrapper and a list of ListBean
 * rows, each naming a user by nick, picture and several ids. fastjson builds each level with the
 * no-argument constructor and the matching setters. The rows keep a status of their own, separate
 * from the reply's, and every id in a row is a String, unlike the int ids in EvaluateMyBean or
 * HotBean.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MyFriendActivity and MyFriendApplyActivity. status
 * is 1 on success, and message is the text shown otherwise. data is the payload; fields the reply
 * lacks stay null, 0 or false.
 */
public class FriendApplyBean {

    private int status;
    private String message;
    /**
     * Null when the reply has no data key, so check it before reading the list.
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
         * Null when the key is absent, and empty for an empty array.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested, so fastjson can create a row without an outer instance.
         */
        public static class ListBean {

            /**
             * Row-level status, independent of the outer one: a row with no status key reads 0
             * even when the outer reply is 1.
             */
            private int status;
            private String userpic;
            private String usernick;
            /**
             * The ids are Strings, so they are compared with equals and not with ==, and a caller
             * that needs a number must parse them and handle null.
             */
            private String senduserid;
            private String logid;
            private String reuserid;
            private String userid;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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

            public String getSenduserid() {
                return senduserid;
            }

            public void setSenduserid(String senduserid) {
                this.senduserid = senduserid;
            }

            public String getLogid() {
                return logid;
            }

            public void setLogid(String logid) {
                this.logid = logid;
            }

            public String getReuserid() {
                return reuserid;
            }

            public void setReuserid(String reuserid) {
                this.reuserid = reuserid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
