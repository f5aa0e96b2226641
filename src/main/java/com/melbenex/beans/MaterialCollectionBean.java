package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in TemplateMusicFragment and TemplateVarietyFragment.
 * status is 1 on success, and message is the text shown otherwise. data is the payload; fields the
 * reply lacks stay null, 0 or false.
 */
public class MaterialCollectionBean {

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

        private List<SubjectTypeListBean.DataBean.SubjectListBean> collectionList;
        private VideoTypeListBean.DataBean.SysAdBean sysAd;

        public List<SubjectTypeListBean.DataBean.SubjectListBean> getCollectionList() {
            return collectionList;
        }

        public void setCollectionList(List<SubjectTypeListBean.DataBean.SubjectListBean> collectionList) {
            this.collectionList = collectionList;
        }

        public VideoTypeListBean.DataBean.SysAdBean getSysAd() {
            return sysAd;
        }

        public void setSysAd(VideoTypeListBean.DataBean.SysAdBean sysAd) {
            this.sysAd = sysAd;
        }
    }
}
