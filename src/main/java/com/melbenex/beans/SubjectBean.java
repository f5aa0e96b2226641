/*
 * Models one parsed server reply as an int status, a message and a DataBean payload describing one
 * item: its title, cover, share link, ids and content held in SubjectDetailBean form, both as a
 * single example and as a list. Every accessor is a plain getter or setter pair, so the bean
 * applies no defaults, copying or validation of its own. Values reach the fields only through
 * these setters.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in ShowTemplateActivity, ThemeDetailsActivity and
 * TranslucentDownloadTemplateActivity. status is 1 on success, and message is the text shown
 * otherwise. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class SubjectBean {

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
     * Static nested, so it can be built without an enclosing SubjectBean; its properties bind by
     * setter name.
     */
    public static class DataBean {

        /**
         * collectionFlag is text rather than a boolean, so callers compare its string value, and
         * an absent key gives null rather than a false value.
         */
        private String collectionFlag;
        private String category;
        private String title;
        /**
         * example is one SubjectDetailBean, separate from the subjectDetail list below; both use
         * the same type, so a change to SubjectDetailBean alters both.
         */
        private SubjectDetailBean example;
        private String cover;
        private String shareurl;
        /**
         * subjectid and cateid are ints while category is a String; nothing here ties cateid to
         * category.
         */
        private int subjectid;
        private int cateid;
        private List<SubjectDetailBean> subjectDetail;
        /**
         * bgmratio is an int with no range check, so whatever scale the reply uses passes through
         * unchanged.
         */
        private int bgmratio;
        private String remark;

        public String getCollectionFlag() {
            return collectionFlag;
        }

        public void setCollectionFlag(String collectionFlag) {
            this.collectionFlag = collectionFlag;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public SubjectDetailBean getExample() {
            return example;
        }

        public void setExample(SubjectDetailBean example) {
            this.example = example;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public int getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(int subjectid) {
            this.subjectid = subjectid;
        }

        public int getCateid() {
            return cateid;
        }

        public void setCateid(int cateid) {
            this.cateid = cateid;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this bean's contents.
         */
        public List<SubjectDetailBean> getSubjectDetail() {
            return subjectDetail;
        }

        public void setSubjectDetail(List<SubjectDetailBean> subjectDetail) {
            this.subjectDetail = subjectDetail;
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
