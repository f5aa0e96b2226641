/*
 * Holds an int status, a message, loosely typed content and type, and a DataBean whose list
 * carries ListBean entries. Each entry has a createtime, from, to and video ids, income and expend
 * amounts, picture and URL strings, user nick and picture, and a videotype. Every accessor passes
 * values straight through with no checks, and data and list stay null until set.
 */
package com.melbenex.beans;

import java.util.List;

public class MyIncomeRecordBean {

    private Object content;
    private Object type;
    private String message;
    private DataBean data;
    private int status;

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

    public static class DataBean {
        /**
         * Starts null; setList keeps the caller's list reference rather than a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends Entity {

            /**
             * A long that reads 0 until set. Every primitive field in this entry likewise reads 0
             * rather than null when no value was stored.
             */
            private long createtime;
            /**
             * fromuserid, touserid and videoid are ints here, while MeetBean keeps userid and
             * videoid as Strings. Values above 2147483647 cannot be held.
             */
            private int fromuserid;
            /**
             * income and expend are doubles, so decimal amounts are binary approximations: 0.1 +
             * 0.2 gives 0.30000000000000004, which matters when summing or comparing them.
             */
            private double income;
            private String videopic;
            private String videourl;
            private String usernick;
            private String userpic;
            /**
             * An int whose getter and setter sit first in the class, ahead of the fields declared
             * before it.
             */
            private int videotype;
            private double expend;
            private int touserid;
            private int videoid;

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public double getIncome() {
                return income;
            }

            public void setIncome(double income) {
                this.income = income;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public int getFromuserid() {
                return fromuserid;
            }

            public void setFromuserid(int fromuserid) {
                this.fromuserid = fromuserid;
            }


            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public double getExpend() {
                return expend;
            }

            public void setExpend(double expend) {
                this.expend = expend;
            }

            public int getTouserid() {
                return touserid;
            }

            public void setTouserid(int touserid) {
                this.touserid = touserid;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }
        }
    }
}
