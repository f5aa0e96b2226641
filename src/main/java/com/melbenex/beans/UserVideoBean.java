/*
 * Models one parsed server reply as an int status, a message and a DataBean that groups three
 * parts for one video. The parts are a VideoVoBean with its details and flags, a list of
 * EvaluateListBean entries and a list of PushListBean entries. Each part is independent, so one
 * may be present while another is null or empty, and callers must check each before use. All
 * nested types are static and every accessor is a plain getter or setter pair, so the bean adds no
 * defaults or copying.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in ShortVideoDetalisActivity. status is 1 on success,
 * and message is the text shown otherwise. data is the payload; fields the reply lacks stay null,
 * 0 or false.
 */
public class UserVideoBean {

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
     * Static nested payload whose three parts bind by setter name.
     */
    public static class DataBean {

        /**
         * pushList and evaluateList are handed out as the stored lists, so callers that change
         * them change the bean.
         */
        private List<PushListBean> pushList;
        private VideoVoBean videoVo;
        private List<EvaluateListBean> evaluateList;

        public List<PushListBean> getPushList() {
            return pushList;
        }

        public void setPushList(List<PushListBean> pushList) {
            this.pushList = pushList;
        }

        public VideoVoBean getVideoVo() {
            return videoVo;
        }

        public void setVideoVo(VideoVoBean videoVo) {
            this.videoVo = videoVo;
        }

        public List<EvaluateListBean> getEvaluateList() {
            return evaluateList;
        }

        public void setEvaluateList(List<EvaluateListBean> evaluateList) {
            this.evaluateList = evaluateList;
        }

        /**
         * One comment entry; commenttype is an int and replayname a String, and this class ties no
         * meaning to either.
         */
        public static class EvaluateListBean {

            private String usernick;
            private int commenttype;
            private String replayname;
            private String evaluateContent;
            /**
             * evaluateTime is a long, so values beyond the int limit of 2147483647 still fit; no
             * date conversion happens here.
             */
            private long evaluateTime;
            /**
             * Spelled userPic with a capital P, unlike userpic in the other beans. setUserPic
             * carries that spelling, so keep the field and setter names matched when editing.
             */
            private String userPic;
            private int userid;

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public int getCommenttype() {
                return commenttype;
            }

            public void setCommenttype(int commenttype) {
                this.commenttype = commenttype;
            }

            public String getReplayname() {
                return replayname;
            }

            public void setReplayname(String replayname) {
                this.replayname = replayname;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public void setEvaluateContent(String evaluateContent) {
                this.evaluateContent = evaluateContent;
            }

            public long getEvaluateTime() {
                return evaluateTime;
            }

            public void setEvaluateTime(long evaluateTime) {
                this.evaluateTime = evaluateTime;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }

        /**
         * Smallest entry type: just a nick and an int userid, with no link to the comment entries.
         */
        public static class PushListBean {

            private String usernick;
            private int userid;

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }

        /**
         * Details of the single video. Unlike the list rows in UserDetailsVideoBean, it carries
         * shareurl, time and videodescribe, and its flags are Strings.
         */
        public static class VideoVoBean {

            private String usernick;
            private String videoname;
            private String videopic;
            private String shareurl;
            private int playcount;
            private long publishdate;
            /**
             * time is a String beside the long publishdate; the two are stored apart and nothing
             * here derives one from the other.
             */
            private String time;
            private int praisecount;
            private String videodescribe;
            /**
             * likeFlag and attentionFlag use a capital F, unlike likeflag in
             * UserDetailsVideoBean's rows, and the setter names carry this spelling.
             */
            private String likeFlag;
            private String attentionFlag;

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public String getVideoname() {
                return videoname;
            }

            public void setVideoname(String videoname) {
                this.videoname = videoname;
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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public String getVideodescribe() {
                return videodescribe;
            }

            public void setVideodescribe(String videodescribe) {
                this.videodescribe = videodescribe;
            }

            public String getLikeFlag() {
                return likeFlag;
            }

            public void setLikeFlag(String likeFlag) {
                this.likeFlag = likeFlag;
            }

            public String getAttentionFlag() {
                return attentionFlag;
            }

            public void setAttentionFlag(String attentionFlag) {
                this.attentionFlag = attentionFlag;
            }
        }
    }
}
