/*
 * Holds one parsed reply as three levels of plain beans: the outer status, message and data; then
 * data's list of items with two string flags; then each item's cover, count, title, time, id and
 * status. Every field is reached through a getter and setter pair that reads or writes the field
 * directly, with no checks or copies.
 */
package com.melbenex.ui.material.bean;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MaterialFragment. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class MaterialBean {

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

    /**
     * Payload of the reply. rechargeFlag and editsum are kept as raw strings, so any numeric or
     * boolean meaning is left to the caller.
     */
    public static class DataBean {

        /**
         * The list is returned and stored as the same reference, so changes made through getList
         * alter this bean. It is null when the reply has no list.
         */
        private List<ListBean> list;
        private String rechargeFlag;
        private String editsum;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getRechargeFlag() {
            return rechargeFlag;
        }

        public void setRechargeFlag(String rechargeFlag) {
            this.rechargeFlag = rechargeFlag;
        }

        public String getEditsum() {
            return editsum;
        }

        public void setEditsum(String editsum) {
            this.editsum = editsum;
        }

        public static class ListBean {

            private String coverurl;
            private String materialCount;
            private String title;
            private String createtime;
            /**
             * An int, unlike the other item fields, so an absent materialid reads as 0, which
             * cannot be told apart from a real id of 0.
             */
            private int materialid;
            private String status1;

            public String getCoverurl() {
                return coverurl;
            }

            public void setCoverurl(String coverurl) {
                this.coverurl = coverurl;
            }

            public String getMaterialCount() {
                return materialCount;
            }

            public void setMaterialCount(String materialCount) {
                this.materialCount = materialCount;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getMaterialid() {
                return materialid;
            }

            public void setMaterialid(int materialid) {
                this.materialid = materialid;
            }

            public String getStatus1() {
                return status1;
            }

            public void setStatus1(String status1) {
                this.status1 = status1;
            }
        }
    }
}
