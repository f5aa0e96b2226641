/*
 * Holds one parsed activity-details reply as plain mutable fields. The outer object carries status
 * and data. DataBean carries two lists, one standalone SubjectDetailBean and a set of scalar
 * values. Getters and setters are the only logic: the JSON parser fills the fields through the
 * setters by key name, and readers call the getters afterwards. Nothing is checked on the way in,
 * so a reader must test status and null references itself before going deeper.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in ThemeDetailsActivity. status is 1 on success. data
 * is the payload; fields the reply lacks stay null, 0 or false.
 */
public class ActivityDetailsBean {

    /**
     * Being a primitive, a missing key and an explicit 0 look the same here, so 0 alone cannot
     * tell an omitted status from a sent one.
     */
    private int status;
    /**
     * Every DataBean getter is reached through this reference, so a reply without a data key makes
     * any chained call such as getData().getTitle() throw.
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
         * Both lists are kept by reference: the setter stores the list it is given and the getter
         * hands back that same list, so edits through either reference show in the other.
         */
        private List<TypeListBean> typeList;
        private List<SubjectDetailBean> subjectDetail;
        private int subjectid;
        private int activityid;
        private String activityname;
        private int userid;
        private String title;
        /**
         * Same type as the subjectDetail items, so it parses with the same keys as one entry of
         * that list.
         */
        private SubjectDetailBean example;
        private int bgmratio;
        private String videopic;
        private String shareurl;
        private String usernick;
        private String userpic;
        private String videourl;
        /**
         * Kept as text exactly as the reply sends it; no date parsing happens here.
         */
        private String time;
        /**
         * Text, unlike the int activityid, so numeric use needs parsing first, and a non-numeric
         * value is not rejected here.
         */
        private String activitynum;
        private String activitydescribe;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        public List<SubjectDetailBean> getSubjectDetail() {
            return subjectDetail;
        }

        public void setSubjectDetail(List<SubjectDetailBean> subjectDetail) {
            this.subjectDetail = subjectDetail;
        }

        public int getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(int subjectid) {
            this.subjectid = subjectid;
        }

        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }

        public String getActivityname() {
            return activityname;
        }

        public void setActivityname(String activityname) {
            this.activityname = activityname;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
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

        public int getBgmratio() {
            return bgmratio;
        }

        public void setBgmratio(int bgmratio) {
            this.bgmratio = bgmratio;
        }

        public String getVideopic() {
            return videopic;
        }

        public void setVideopic(String videopic) {
            this.videopic = videopic;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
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

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getActivitynum() {
            return activitynum;
        }

        public void setActivitynum(String activitynum) {
            this.activitynum = activitynum;
        }

        public String getActivitydescribe() {
            return activitydescribe;
        }

        public void setActivitydescribe(String activitydescribe) {
            this.activitydescribe = activitydescribe;
        }
    }
}
