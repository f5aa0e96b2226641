/*
 * Holds a parsed reply with one ListBean per person, each with a name, a picture, an int attid and
 * a mutable chooise flag. The parser fills the beans through their setters; the flag can then be
 * changed in place.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in ChooiseFriendActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class ChooiseFriendBean {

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
             * False on every parsed item unless the reply sends a chooise key. Since it is
             * mutable, it can hold a selection made after parsing, and that selection is lost when
             * the list is parsed again.
             */
            private boolean chooise;
            private String picture;
            /**
             * Being an int, an absent attid reads as 0.
             */
            private int attid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isChooise() {
                return chooise;
            }

            public void setChooise(boolean chooise) {
                this.chooise = chooise;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public int getAttid() {
                return attid;
            }

            public void setAttid(int attid) {
                this.attid = attid;
            }
        }
    }
}
