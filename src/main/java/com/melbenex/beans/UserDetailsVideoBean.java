/*
 * Models one parsed server reply as an int status, a message and a DataBean that wraps one list of
 * ListBean rows. Each row describes one video with its owner, counts, flags, an activity link and
 * two nested lists. Callers reach a row through getData(), then getList(), then an index, and any
 * of these steps can give null or an empty list. Two row fields reuse types declared elsewhere,
 * PasteradBean and the TagListBean nested in VideoTypeListBean, so changes there reshape these
 * rows. Every accessor is a plain getter or setter pair.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in UserDetailsFragmentVideo. status is 1 on success,
 * and message is the text shown otherwise. data is the payload; fields the reply lacks stay null,
 * 0 or false.
 */
public class UserDetailsVideoBean {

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
     * Static nested, so it can be built without an outer instance; it holds nothing but the list.
     */
    public static class DataBean {

        private List<ListBean> list;

        /**
         * Returns the stored list itself, so adding, removing or reordering through it changes
         * what the bean holds.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One element of list; counts and ids are ints, the publish time is a long, and names,
         * links and flags are Strings.
         */
        public static class ListBean {

            /**
             * sortorder is only stored; nothing here sorts the list by it, so list order stays the
             * order the rows were set in.
             */
            private int sortorder;
            private String videopic;
            private String userpic;
            private String usernick;
            private int playcount;
            /**
             * publishdate is a long, so values beyond the int limit of 2147483647 still fit; no
             * date conversion happens in this class.
             */
            private long publishdate;
            private String videoname;
            /**
             * videoisdel is an int with no range enforced here; the setter stores whatever it is
             * given.
             */
            private int videoisdel;
            private int userid;
            private String definition;
            private int videotype;
            /**
             * avideoid is a String while videoid is an int; they are stored separately and nothing
             * here keeps them in step.
             */
            private String avideoid;
            private int videoid;
            private String videourl;
            /**
             * pasteradlist holds PasteradBean entries; check it for null before iterating.
             */
            private List<PasteradBean> pasteradlist;
            private int activityid;
            private String activityname;
            private int evaluatecount;
            /**
             * likeflag and activityflag are Strings, so tests compare text. Note the lower-case f
             * in likeflag, unlike likeFlag in UserVideoBean.VideoVoBean.
             */
            private String likeflag;
            private int praisecount;
            private String activityflag;
            /**
             * tagList reuses the TagListBean nested in VideoTypeListBean.DataBean.ListBean, so
             * these rows and that bean's rows share one tag shape.
             */
            private List<VideoTypeListBean.DataBean.ListBean.TagListBean> tagList;

            public int getSortorder() {
                return sortorder;
            }

            public void setSortorder(int sortorder) {
                this.sortorder = sortorder;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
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

            public int getPlaycount() {
                return playcount;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
            }

            public long getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(long publishdate) {
                this.publishdate = publishdate;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
            }

            public int getVideoisdel() {
                return videoisdel;
            }

            public void setVideoisdel(int videoisdel) {
                this.videoisdel = videoisdel;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getDefinition() {
                return definition;
            }

            public void setDefinition(String definition) {
                this.definition = definition;
            }

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public String getAvideoid() {
                return avideoid;
            }

            public void setAvideoid(String avideoid) {
                this.avideoid = avideoid;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            public List<PasteradBean> getPasteradlist() {
                return pasteradlist;
            }

            public void setPasteradlist(List<PasteradBean> pasteradlist) {
                this.pasteradlist = pasteradlist;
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

            public int getEvaluatecount() {
                return evaluatecount;
            }

            public void setEvaluatecount(int evaluatecount) {
                this.evaluatecount = evaluatecount;
            }

            public String getLikeflag() {
                return likeflag;
            }

            public void setLikeflag(String likeflag) {
                this.likeflag = likeflag;
            }

            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public String getActivityflag() {
                return activityflag;
            }

            public void setActivityflag(String activityflag) {
                this.activityflag = activityflag;
            }

            /**
             * Returns the stored tag list, not a copy, so edits through it change this row.
             */
            public List<VideoTypeListBean.DataBean.ListBean.TagListBean> getTagList() {
                return tagList;
            }

            public void setTagList(List<VideoTypeListBean.DataBean.ListBean.TagListBean> tagList) {
                this.tagList = tagList;
            }
        }
    }
}
