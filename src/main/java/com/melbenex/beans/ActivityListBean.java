/*
 * Holds one parsed activity-list reply. The outer object has status, message and data. DataBean
 * pairs a list of ListBean entries with one ad object whose type is borrowed from
 * VideoTypeListBean. The parser fills each level through its setters and readers walk down through
 * the getters. There is no logic beyond field access.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in AddThemeActivity and TemplateSubjectFragment.
 * status is 1 on success, and message is the text shown otherwise. data is the payload; fields the
 * reply lacks stay null, 0 or false.
 */
public class ActivityListBean {

    private int status;
    /**
     * A reply that omits message leaves this null even on failure, so showing it needs a null
     * check.
     */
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

        /**
         * One ListBean per array entry; null when the key is absent, and an empty list when the
         * reply sends an empty array.
         */
        private List<ListBean> list;
        /**
         * Reuses the ad type nested in VideoTypeListBean, so changing that class also changes
         * which keys this field parses.
         */
        private VideoTypeListBean.DataBean.SysAdBean sysAd;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public VideoTypeListBean.DataBean.SysAdBean getSysAd() {
            return sysAd;
        }

        public void setSysAd(VideoTypeListBean.DataBean.SysAdBean sysAd) {
            this.sysAd = sysAd;
        }

        public static class ListBean {

            private String activitytext;
            private String activityname;
            private String activitydescribe;
            /**
             * activityid is the only number in ListBean. flag and activitytype are text as sent,
             * so they must be compared as strings, not as numbers.
             */
            private int activityid;
            private String flag;
            private String activitytype;
            private String videopic;

            public String getActivitytext() {
                return activitytext;
            }

            public void setActivitytext(String activitytext) {
                this.activitytext = activitytext;
            }

            public String getActivityname() {
                return activityname;
            }

            public void setActivityname(String activityname) {
                this.activityname = activityname;
            }

            public String getActivitydescribe() {
                return activitydescribe;
            }

            public void setActivitydescribe(String activitydescribe) {
                this.activitydescribe = activitydescribe;
            }

            public int getActivityid() {
                return activityid;
            }

            public void setActivityid(int activityid) {
                this.activityid = activityid;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getActivitytype() {
                return activitytype;
            }

            public void setActivitytype(String activitytype) {
                this.activitytype = activitytype;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }
        }
    }
}
