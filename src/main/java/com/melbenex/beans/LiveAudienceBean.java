package com.melbenex.beans;

import java.util.List;

/**
 * Reply with the audience of a live room. Data and AudienceBean are non-static inner classes,
 * because the live screens add a newcomer from a chat message as
 * bean.new Data().new AudienceBean(...).
 */
public class LiveAudienceBean {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        private List<AudienceBean> list;

        public Data() {
        }

        public List<AudienceBean> getList() {
            return list;
        }

        public void setList(List<AudienceBean> list) {
            this.list = list;
        }

        /**
         * One viewer. Only userid and userpic are read by the screens; the other values are what
         * the server sends beside them (0 or "" for a viewer built from a chat message).
         */
        public class AudienceBean {

            private int liveid;
            private String usernick;
            private int userid;
            private int usertype;
            private int zazsum;
            private String userpic;

            public AudienceBean() {
            }

            public AudienceBean(int liveid, String usernick, int userid, int usertype, int zazsum, String userpic) {
                this.liveid = liveid;
                this.usernick = usernick;
                this.userid = userid;
                this.usertype = usertype;
                this.zazsum = zazsum;
                this.userpic = userpic;
            }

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
        }
    }
}
