/*
 * Holds a list reply whose rows each describe one followed item: a name, a picture, a description,
 * an id, an int type and the time it was followed. The top level gives status and message,
 * DataBean wraps list, and ListBean is one row. Callers check status and then walk data.list,
 * which stays null when the reply has no list key.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MinsNumFragment. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class MinsNumBean {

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
     * Static nested, so it can be built without an outer MinsNumBean instance.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String name;
            /**
             * This is a long rather than an int, so a value above 2147483647, such as a time in
             * milliseconds, fits without overflow. A missing key leaves 0.
             */
            private long attentiontime;
            /**
             * attentiontype and attid are plain ints. A reply lacking them leaves 0, which a
             * caller cannot tell apart from a real 0.
             */
            private int attentiontype;
            private int attid;
            private String picture;
            private String describe;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getAttentiontime() {
                return attentiontime;
            }

            public void setAttentiontime(long attentiontime) {
                this.attentiontime = attentiontime;
            }

            public int getAttentiontype() {
                return attentiontype;
            }

            public void setAttentiontype(int attentiontype) {
                this.attentiontype = attentiontype;
            }

            public int getAttid() {
                return attid;
            }

            public void setAttid(int attid) {
                this.attid = attid;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }
        }
    }
}
