/*
 * Models a list of home items, each bundling video data, auction-side data and a list of labels,
 * inside the same five-field envelope used by the other beans in this package. Unlike in
 * ForwardBean, the envelope's data field is the list itself, so items are reached with
 * getData().get(i) and there is no intermediate wrapper. All members are plain field accessors;
 * nothing validates, defaults or converts values.
 */
package com.melbenex.beans;

import java.util.List;

public class HomeItemBean {

    private Object content;
    /**
     * The item list itself. It is null until setData runs, and setData keeps the passed list
     * rather than a copy.
     */
    private List<DataBean> data;
    private String message;
    /**
     * Primitive int, so a missing status and status 0 look the same.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One home item and an Entity subtype. Its fields form two blocks separated by a blank line:
     * the first holds playcount, auction and teleplay values plus labels, and the second holds the
     * video values.
     */
    public static class DataBean extends Entity{

        private int playcount;
        /**
         * Int here with a default of 0, while ForwardBean's ListBean keeps auctionid as Object and
         * HotAutherListBean's AuctionlistBean keeps it as String.
         */
        private int auctionid;
        private String auctionpic;
        private String auctionname;
        private String signature;
        /**
         * periods is a String while number, season and iftheend are ints, so mixing them needs
         * explicit conversion.
         */
        private String periods;
        private int number;
        private int iftheend;
        /**
         * Null until setLabels is called; each LabelsBean carries a name, a position and a color.
         */
        private List<LabelsBean> labels;
        private int season;
        private String teleplayname;

        private int videoid;
        private String extendsa;
        /**
         * Int flag; an unset value reads as 0, the same as an explicit 0.
         */
        private int isshow;
        private String videoname;
        private String videopic;
        private String videourl;
        private int videotype;
        /**
         * Long, so values above 2147483647 fit, while time is separate text and is not computed
         * from it.
         */
        private long publishdate;
        private String time;

        public int getPlaycount() {
            return playcount;
        }

        public void setPlaycount(int playcount) {
            this.playcount = playcount;
        }

        public int getVideoid() {
            return videoid;
        }

        public void setVideoid(int videoid) {
            this.videoid = videoid;
        }

        public String getExtendsa() {
            return extendsa;
        }

        public void setExtendsa(String extendsa) {
            this.extendsa = extendsa;
        }

        public int getIsshow() {
            return isshow;
        }

        public void setIsshow(int isshow) {
            this.isshow = isshow;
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

        public int getAuctionid() {
            return auctionid;
        }

        public void setAuctionid(int auctionid) {
            this.auctionid = auctionid;
        }

        public String getAuctionpic() {
            return auctionpic;
        }

        public void setAuctionpic(String auctionpic) {
            this.auctionpic = auctionpic;
        }

        public String getAuctionname() {
            return auctionname;
        }

        public void setAuctionname(String auctionname) {
            this.auctionname = auctionname;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public int getSeason() {
            return season;
        }

        public void setSeason(int season) {
            this.season = season;
        }

        public String getTeleplayname() {
            return teleplayname;
        }

        public void setTeleplayname(String teleplayname) {
            this.teleplayname = teleplayname;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getIftheend() {
            return iftheend;
        }

        public void setIftheend(int iftheend) {
            this.iftheend = iftheend;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        /**
         * Display data for one label. labelposition is an int defaulting to 0, and color is stored
         * as text, so a caller needing a color value must parse it.
         */
        public static class LabelsBean {
            private String labelname;
            private int labelposition;
            private String color;


            public String getLabelname() {
                return labelname;
            }

            public void setLabelname(String labelname) {
                this.labelname = labelname;
            }

            public int getLabelposition() {
                return labelposition;
            }

            public void setLabelposition(int labelposition) {
                this.labelposition = labelposition;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
