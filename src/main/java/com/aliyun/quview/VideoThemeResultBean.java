/*
 * Serializable data holder for a video result: its video and thumbnail paths, width, height,
 * duration and size, a music file path, and activity, theme, detail, type and source values. It
 * has only a no-argument constructor and plain getters and setters. toString lists every field
 * except musicFilePath.
 */
package com.aliyun.quview;

import java.io.Serializable;

public class VideoThemeResultBean implements Serializable{

    /**
     * Path of the music file; the only field toString leaves out.
     */
    private String musicFilePath;

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }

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



    /**
     * Fields keep Java defaults until set: null for strings and 0 for numbers.
     */
    public VideoThemeResultBean(){


    }
    //类型
    private int type;

    /**
     * Stored as a long, unlike the int dimensions; this class sets no unit.
     */
    private long duration;

    private String thumb_path;

    /**
     * Paths are stored exactly as given; nothing here checks that the files exist.
     */
    private String video_path;

    private int video_w;

    private int video_h;

    //文件大小
    private double video_size;

    //活动id
    private String activity_id;

    //主题id
    private String themeId;

    //活动名称
    private String activity_name;

    //详情id
    private int detailid;

    //来源
    private int from;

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

    public int getDetailid() {
        return detailid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * String fields are wrapped in single quotes, so an unset one prints as 'null' and an empty
     * one as ''; numbers print as they are.
     */
    @Override
    public String toString() {
        return "VideoThemeResultBean{" +
                "type=" + type +
                ", duration=" + duration +
                ", thumb_path='" + thumb_path + '\'' +
                ", video_path='" + video_path + '\'' +
                ", video_w=" + video_w +
                ", video_h=" + video_h +
                ", video_size=" + video_size +
                ", activity_id='" + activity_id + '\'' +
                ", themeId='" + themeId + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", detailid=" + detailid +
                ", from=" + from +
                '}';
    }
}
