/*
 * Holds a list reply in three nested levels: the top level carries status and data, DataBean wraps
 * list, and each ListBean is one user with an int id, a picture and a nick. Callers check status
 * and then read data.list. Either level can be null when the reply lacks it, so check both data
 * and list before iterating.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in LiveManagerDialog. status is 1 on success. data is
 * the payload; fields the reply lacks stay null, 0 or false.
 */
public class LiveManagerBean {

    private int status;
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

    /**
     * Static nested, so the parser can create it without an instance of the outer class.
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

            /**
             * userid is an int here, while LoginBean keeps the same key as a String.
             */
            private int userid;
            private String userpic;
            private String usernick;

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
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
        }
    }
}
