/*
 * Holds the reply in three layers: the outer status and message, a Data object wrapping one list,
 * and a Various for each list entry. fastjson fills every layer through the setters, so a reader
 * goes getData(), then getList(), checking each for null before walking the entries. Each Various
 * also carries isSelect, a selection flag that starts false.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in CollectActivity, UserDetailsFragmentVarious,
 * VariousDialog and VariousLandscapeDialog. status is 1 on success, and message is the text shown
 * otherwise. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class VariousBean {

    private int status;
    private String message;
    /**
     * Null when the reply has no data object, so getList() cannot be reached without a check.
     */
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Null when the reply has no list key; an empty JSON array gives an empty list instead, so
         * null and empty mean different replies.
         */
        private List<Various> list;

        public List<Various> getList() {
            return list;
        }

        public void setList(List<Various> list) {
            this.list = list;
        }

        public static class Various {

            private String variouspic;
            private String variousname;
            /**
             * Kept as a long, so a value beyond the int range still fits.
             */
            private long updatetime;
            private int variousplaynum;
            private int videocount;
            private int isconceal;
            private int variousid;
            private int createuserid;
            /**
             * Public, and also reached through isSelect() and setSelect(); all three touch this
             * one field, so a change through either path is seen by the other.
             */
            public boolean isSelect = false;

            public String getVariouspic() {
                return variouspic;
            }

            public void setVariouspic(String variouspic) {
                this.variouspic = variouspic;
            }

            public String getVariousname() {
                return variousname;
            }

            public void setVariousname(String variousname) {
                this.variousname = variousname;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            public int getVariousplaynum() {
                return variousplaynum;
            }

            public void setVariousplaynum(int variousplaynum) {
                this.variousplaynum = variousplaynum;
            }

            public int getVideocount() {
                return videocount;
            }

            public void setVideocount(int videocount) {
                this.videocount = videocount;
            }

            public int getIsconceal() {
                return isconceal;
            }

            public void setIsconceal(int isconceal) {
                this.isconceal = isconceal;
            }

            public int getVariousid() {
                return variousid;
            }

            public void setVariousid(int variousid) {
                this.variousid = variousid;
            }

            public int getCreateuserid() {
                return createuserid;
            }

            public void setCreateuserid(int createuserid) {
                this.createuserid = createuserid;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Writes the same public field that code may also set directly; there is no separate
             * copy to keep in step.
             */
            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
