/*
 * Maps a history reply: status and message, a DataBean wrapper and ListBean rows. Each row
 * describes a video by its two times, name, picture, url and type, plus a list of PasteradBean
 * items. Besides the server fields, each row carries isSelect, a flag that starts false and
 * changes only through setSelect or the public field, so code can mark rows after parsing without
 * touching the rest of the row. fastjson binds the other fields by their setter names.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in CollectActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class HistoryVideoBean {

    private int status;
    private String message;
    /**
     * Null when the reply has no data key, so check it before calling getList().
     */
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
         * Null when the key is missing, empty for an empty array.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested, so fastjson can build a row without an outer instance.
         */
        public static class ListBean {

            /**
             * publishdate and createtime are long numbers kept as sent; turning them into a shown
             * date is left to the caller.
             */
            private long publishdate;
            private long createtime;
            private String videoname;
            private String videopic;
            private int videoid;
            private String videourl;
            private int videotype;
            /**
             * Null when the key is missing, otherwise one PasteradBean for each element of the
             * array.
             */
            private List<PasteradBean> pasteradlist;
            /**
             * browinghistoryid is a String while videoid is an int, so the two are never compared
             * directly.
             */
            private String browinghistoryid;
            /**
             * Public and initialised to false, so every new row starts unselected; the accessor
             * pair isSelect()/setSelect() names the bean property select, not isSelect.
             */
            public boolean isSelect = false;

            public long getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(long publishdate) {
                this.publishdate = publishdate;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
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

            public int getVideotype() {
                return videotype;
            }

            public void setVideotype(int videotype) {
                this.videotype = videotype;
            }

            public List<PasteradBean> getPasteradlist() {
                return pasteradlist;
            }

            public void setPasteradlist(List<PasteradBean> pasteradlist) {
                this.pasteradlist = pasteradlist;
            }

            public String getBrowinghistoryid() {
                return browinghistoryid;
            }

            public void setBrowinghistoryid(String browinghistoryid) {
                this.browinghistoryid = browinghistoryid;
            }

            /**
             * Returns the same value as the public field, which may also be written directly.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
