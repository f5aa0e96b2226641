/*
 * Maps one reply to a single DataBean that holds a title, a remark, two ints and a list of
 * SubjectDetailBean items. fastjson fills each level through its no-argument constructor and the
 * setters whose names match the keys, such as setSubjectDetail for subjectDetail.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MagnanimityActivity. status is 1 on success. data
 * is the payload; fields the reply lacks stay null, 0 or false.
 */
public class FreesHootBean {

    private int status;
    /**
     * Null when the reply has no data key.
     */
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
         * Null when the key is absent and empty for an empty array, so check both before indexing.
         */
        private List<SubjectDetailBean> subjectDetail;
        private String title;
        private int subjectid;
        /**
         * Primitive int, so an absent bgmratio reads 0 and cannot be told apart from a sent 0.
         */
        private int bgmratio;
        private String remark;

        public List<SubjectDetailBean> getSubjectDetail() {
            return subjectDetail;
        }

        public void setSubjectDetail(List<SubjectDetailBean> subjectDetail) {
            this.subjectDetail = subjectDetail;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(int subjectid) {
            this.subjectid = subjectid;
        }

        public int getBgmratio() {
            return bgmratio;
        }

        public void setBgmratio(int bgmratio) {
            this.bgmratio = bgmratio;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
