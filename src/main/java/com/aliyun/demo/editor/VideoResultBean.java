/*
 * Carries the result of producing a video as a serializable bean: thumbnail and video paths,
 * duration, width, height, a type code, a size and a theme id. It also holds two separate activity
 * id and name pairs that come from different sources, plus several flags. There is no constructor,
 * so each field starts at its Java default (null, 0 or false) until its setter runs.
 */
package com.aliyun.demo.editor;

import java.io.Serializable;

/**
 * Every field is a String or a primitive and none is transient, so all of them travel with a
 * serialized copy; adding a field of a non-serializable type would make serialization fail.
 */
public class VideoResultBean implements Serializable {

    private String thumb_path;
    private String video_path;
    private long duration;
    private int video_w;
    private int video_h;
    /**
     * Defaults to 0 when never set; this class does not interpret its values.
     */
    private int type;
    private double video_size;
    private String themeId;//特效ID

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public double getVideo_size() {
        return video_size;
    }

    public void setVideo_size(double video_size) {
        this.video_size = video_size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideo_w() {
        return video_w;
    }

    public void setVideo_w(int video_w) {
        this.video_w = video_w;
    }

    public int getVideo_h() {
        return video_h;
    }

    public void setVideo_h(int video_h) {
        this.video_h = video_h;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }


    //条件参与过来的活动id(可能没有)
    private String activity_id;


    /**
     * Set alongside activity_id; both stay null when no activity applies.
     */
    private String activity_name;



    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }





    //活动详情界面过来的活动id
    private int actIdFromActDetail;


    private String actNameFromActDetail;


    /**
     * This id is an int, so an unset one reads as 0, while activity_id is a String that reads as
     * null; callers must test the two sources differently.
     */
    public int getActIdFromActDetail() {
        return actIdFromActDetail;
    }

    public void setActIdFromActDetail(int actIdFromActDetail) {
        this.actIdFromActDetail = actIdFromActDetail;
    }

    public String getActNameFromActDetail() {
        return actNameFromActDetail;
    }

    public void setActNameFromActDetail(String actNameFromActDetail) {
        this.actNameFromActDetail = actNameFromActDetail;
    }

    private boolean isFree;

    /**
     * Defaults to false, and the isFree/setFree pair follows the usual boolean bean naming.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    //Q版刚刚开始的时候是否是视频
    private boolean firstTempIsVideo;

    //Q版刚刚开始的时候临时文件地址
    private String firstTempVideoPath;

    /**
     * Pairs with firstTempIsVideo; the path stays null unless a setter fills it.
     */
    public String getFirstTempVideoPath() {
        return firstTempVideoPath;
    }

    public void setFirstTempVideoPath(String firstTempVideoPath) {
        this.firstTempVideoPath = firstTempVideoPath;
    }

    public boolean isFirstTempIsVideo() {
        return firstTempIsVideo;
    }

    public void setFirstTempIsVideo(boolean firstTempIsVideo) {
        this.firstTempIsVideo = firstTempIsVideo;
    }


   /**
    * Defaults to false until setFenzhongxiu is called.
    */
   private boolean isFenzhongxiu;

    public boolean isFenzhongxiu() {
        return isFenzhongxiu;
    }

    public void setFenzhongxiu(boolean fenzhongxiu) {
        isFenzhongxiu = fenzhongxiu;
    }
}
