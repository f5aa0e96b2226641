/*
 * Holds an update-check reply: the outer status plus a DataBean whose four fields describe the
 * offered version. fastjson fills both levels through the setters, and a reply without a data
 * object leaves getData() null, so callers check it first.
 */
package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in UpdateUtils. status is 1 on success. data is the
 * payload; fields the reply lacks stay null, 0 or false.
 */
public class Version {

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

        /**
         * An int code whose values come from the server; a reply that omits it leaves 0.
         */
        private int updatetype;
        /**
         * Both version fields are strings, kept as the server sends them with no parsing or
         * comparison here.
         */
        private String versionsnum;
        private String versionsone;
        private String updatecontent;

        public int getUpdatetype() {
            return updatetype;
        }

        public void setUpdatetype(int updatetype) {
            this.updatetype = updatetype;
        }

        public String getVersionsnum() {
            return versionsnum;
        }

        public void setVersionsnum(String versionsnum) {
            this.versionsnum = versionsnum;
        }

        public String getVersionsone() {
            return versionsone;
        }

        public void setVersionsone(String versionsone) {
            this.versionsone = versionsone;
        }

        public String getUpdatecontent() {
            return updatecontent;
        }

        public void setUpdatecontent(String updatecontent) {
            this.updatecontent = updatecontent;
        }
    }
}
