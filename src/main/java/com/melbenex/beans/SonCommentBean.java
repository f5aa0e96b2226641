/*
 * Models the reply to a click on a comment: the usual envelope of content, type, message and
 * status around a DataBean. DataBean pairs one EvaluateVoBean with a list of replies whose element
 * type comes from EvaluateBean's nested SonBean, so this class and EvaluateBean share that element
 * shape. Every level only stores and returns values, with no checks and no derived data.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * 点击评论的返回值类
 */

public class SonCommentBean {

    /**
     * Typed as Object, so readers must check or cast; type below is the same.
     */
    private Object content;
    /**
     * Null until set, so callers guard before reading getData().
     */
    private DataBean data;
    private String message;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int status;
    private Object type;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static, so it can be created without an enclosing SonCommentBean.
     */
    public static class DataBean {

        /**
         * Null until set.
         */
        private EvaluateVoBean evaluateVo;
        /**
         * Elements reuse EvaluateBean.DataBean.ListBean.SonBean, so any change to that class also
         * changes what this list holds; the list itself is null until set and is stored as given.
         */
        private List<EvaluateBean.DataBean.ListBean.SonBean> list;

        public EvaluateVoBean getEvaluateVo() {
            return evaluateVo;
        }

        public void setEvaluateVo(EvaluateVoBean evaluateVo) {
            this.evaluateVo = evaluateVo;
        }

        /**
         * Returns the stored list itself, so changes a caller makes through it are seen by this
         * bean.
         */
        public List<EvaluateBean.DataBean.ListBean.SonBean> getList() {
            return list;
        }

        public void setList(List<EvaluateBean.DataBean.ListBean.SonBean> list) {
            this.list = list;
        }

        /**
         * Static, so it is created on its own as new SonCommentBean.DataBean.EvaluateVoBean().
         */
        public static class EvaluateVoBean {

            private int videoevaluateid;
            /**
             * A primitive long that defaults to 0 when never set.
             */
            private long evaluateTime;
            /**
             * A primitive int, so a missing value reads as 0.
             */
            private int userid;
            private String userPic;
            private String evaluateContent;
            private String usernick;


            /**
             * A primitive int that defaults to 0 when never set.
             */
            private int commenttype;
            /**
             * This field and the ones below it are typed Object, so they accept any value and
             * every reader must check or cast what comes back.
             */
            private Object attentioncount;
            private Object collectcount;
            private Object videocount;
            private Object fanscount;
            private Object atusers;
            private Object replayuserid;
            private Object replayname;
            private Object signature;
            private Object atusersInfo;
            /**
             * Object-typed, not the SonBean list type that DataBean uses, so nothing here checks
             * its contents.
             */
            private Object sonlist;

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public int getVideoevaluateid() {
                return videoevaluateid;
            }

            public void setVideoevaluateid(int videoevaluateid) {
                this.videoevaluateid = videoevaluateid;
            }

            public long getEvaluateTime() {
                return evaluateTime;
            }

            public void setEvaluateTime(long evaluateTime) {
                this.evaluateTime = evaluateTime;
            }

            public Object getSignature() {
                return signature;
            }

            public void setSignature(Object signature) {
                this.signature = signature;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public Object getAttentioncount() {
                return attentioncount;
            }

            public void setAttentioncount(Object attentioncount) {
                this.attentioncount = attentioncount;
            }

            public Object getCollectcount() {
                return collectcount;
            }

            public void setCollectcount(Object collectcount) {
                this.collectcount = collectcount;
            }

            public Object getVideocount() {
                return videocount;
            }

            public void setVideocount(Object videocount) {
                this.videocount = videocount;
            }

            public Object getFanscount() {
                return fanscount;
            }

            public void setFanscount(Object fanscount) {
                this.fanscount = fanscount;
            }

            public Object getAtusers() {
                return atusers;
            }

            public void setAtusers(Object atusers) {
                this.atusers = atusers;
            }

            public int getCommenttype() {
                return commenttype;
            }

            public void setCommenttype(int commenttype) {
                this.commenttype = commenttype;
            }

            public Object getReplayuserid() {
                return replayuserid;
            }

            public void setReplayuserid(Object replayuserid) {
                this.replayuserid = replayuserid;
            }

            public Object getReplayname() {
                return replayname;
            }

            public void setReplayname(Object replayname) {
                this.replayname = replayname;
            }

            public Object getAtusersInfo() {
                return atusersInfo;
            }

            public void setAtusersInfo(Object atusersInfo) {
                this.atusersInfo = atusersInfo;
            }

            public Object getSonlist() {
                return sonlist;
            }

            public void setSonlist(Object sonlist) {
                this.sonlist = sonlist;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public void setEvaluateContent(String evaluateContent) {
                this.evaluateContent = evaluateContent;
            }

        }
    }
}
