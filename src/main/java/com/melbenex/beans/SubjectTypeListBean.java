/*
 * Models one parsed server reply that lists many items: an int status, a message, and a DataBean
 * holding a list of SubjectListBean rows plus one sysAd record. The row type mirrors most of
 * SubjectBean.DataBean. It adds catename, introduction and newflag but has no shareurl, cateid or
 * category, and no conversion between the two types exists here. Every accessor is a plain getter
 * or setter pair with no defaults or checks.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in ItemFragment, SearchThemeFragment,
 * TemplateMusicFragment and TemplateVarietyFragment. status is 1 on success, and message is the
 * text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class SubjectTypeListBean {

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

        private List<SubjectListBean> subjectList;
        /**
         * sysAd reuses the SysAdBean nested in VideoTypeListBean, so this reply binds whatever
         * properties that class declares, and edits there reshape this reply too.
         */
        private VideoTypeListBean.DataBean.SysAdBean sysAd;

        /**
         * Returns the stored list itself; callers must handle both a null list and an empty one
         * before indexing into it.
         */
        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<SubjectListBean> subjectList) {
            this.subjectList = subjectList;
        }

        public VideoTypeListBean.DataBean.SysAdBean getSysAd() {
            return sysAd;
        }

        public void setSysAd(VideoTypeListBean.DataBean.SysAdBean sysAd) {
            this.sysAd = sysAd;
        }

        /**
         * Static nested row type, one object per element of subjectList; rows are separate objects
         * and share no state.
         */
        public static class SubjectListBean {

            private String cover;
            private String title;
            /**
             * catename is text, and this row type carries no numeric category id, unlike
             * SubjectBean.DataBean.
             */
            private String catename;
            private List<SubjectDetailBean> subjectDetail;
            /**
             * example and subjectDetail both use SubjectDetailBean, the same type SubjectBean
             * uses, so a change to it affects both replies.
             */
            private SubjectDetailBean example;
            private int subjectid;
            private String introduction;
            /**
             * newflag and collectionFlag are Strings, so callers test them by string value and
             * must allow for null.
             */
            private String newflag;
            private String collectionFlag;
            private int bgmratio;
            private String remark;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCatename() {
                return catename;
            }

            public void setCatename(String catename) {
                this.catename = catename;
            }

            public List<SubjectDetailBean> getSubjectDetail() {
                return subjectDetail;
            }

            public void setSubjectDetail(List<SubjectDetailBean> subjectDetail) {
                this.subjectDetail = subjectDetail;
            }

            public SubjectDetailBean getExample() {
                return example;
            }

            public void setExample(SubjectDetailBean example) {
                this.example = example;
            }

            public int getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(int subjectid) {
                this.subjectid = subjectid;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getNewflag() {
                return newflag;
            }

            public void setNewflag(String newflag) {
                this.newflag = newflag;
            }

            public String getCollectionFlag() {
                return collectionFlag;
            }

            public void setCollectionFlag(String collectionFlag) {
                this.collectionFlag = collectionFlag;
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
}
