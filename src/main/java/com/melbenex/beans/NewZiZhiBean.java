/*
 * Models the home page as sections of videos: each ListBeanX is a section with its name, note, int
 * id and list of videos. Each ListBean is one video with its picture, name, publisher name, type,
 * season, id, URL and labels. NewZiZhiBean and DataBean declare no properties, so a reply bound to
 * them keeps nothing, and sections have to be bound directly to ListBeanX. All three levels are
 * static nested classes, so each can be created without an outer instance.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * The home page's sections: each ListBeanX is a section with its name, note and videos; each video
 * carries its labels (LabelsBean, with a text, a colour and a corner 1 to 4).
 */
public class NewZiZhiBean {

    public static class DataBean {

        public static class ListBeanX {

            private String homename;
            private String explain;
            private int homeid;
            /**
             * This list holds the section's videos. It is null when the reply has no list key, so
             * a section may come back null instead of empty.
             */
            private List<ListBean> list;

            public String getHomename() {
                return homename;
            }

            public void setHomename(String homename) {
                this.homename = homename;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public int getHomeid() {
                return homeid;
            }

            public void setHomeid(int homeid) {
                this.homeid = homeid;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String videopic;
                private String videoname;
                private String auctionname;
                /**
                 * videotype and videoid are ints and read as 0 when missing, while videourl and
                 * videopic stay null.
                 */
                private int videotype;
                /**
                 * season is a String here, while MyAttentionBean's rows hold it as an int, so
                 * comparing the two needs a conversion.
                 */
                private String season;
                private int videoid;
                private String videourl;
                /**
                 * labels is null when a video has none in the reply, so code drawing them must
                 * check for null before looping.
                 */
                private List<LabelsBean> labels;

                public String getVideopic() {
                    return videopic;
                }

                public void setVideopic(String videopic) {
                    this.videopic = videopic;
                }

                public String getVideoname() {
                    return videoname;
                }

                public void setVideoname(String videoname) {
                    this.videoname = videoname;
                }

                public String getAuctionname() {
                    return auctionname;
                }

                public void setAuctionname(String auctionname) {
                    this.auctionname = auctionname;
                }

                public int getVideotype() {
                    return videotype;
                }

                public void setVideotype(int videotype) {
                    this.videotype = videotype;
                }

                public String getSeason() {
                    return season;
                }

                public void setSeason(String season) {
                    this.season = season;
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

                public List<LabelsBean> getLabels() {
                    return labels;
                }

                public void setLabels(List<LabelsBean> labels) {
                    this.labels = labels;
                }

                public static class LabelsBean {

                    /**
                     * labelposition is a plain int, and nothing here checks its range. A label
                     * lacking the key reads as 0.
                     */
                    private int labelposition;
                    private String labelname;
                    /**
                     * color is held as text, so whatever turns it into a colour value must handle
                     * a null or malformed string.
                     */
                    private String color;

                    public int getLabelposition() {
                        return labelposition;
                    }

                    public void setLabelposition(int labelposition) {
                        this.labelposition = labelposition;
                    }

                    public String getLabelname() {
                        return labelname;
                    }

                    public void setLabelname(String labelname) {
                        this.labelname = labelname;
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
    }
}
