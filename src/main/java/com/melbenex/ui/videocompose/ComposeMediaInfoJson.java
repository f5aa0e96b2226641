/*
 * A plain holder that groups a list of ComposeMediaInfo entries with theme, music, activity and
 * mode settings. It can be filled either through the no-argument constructor and setters, or
 * through the constructor that takes every field. Getters and setters only read and assign; none
 * copies the list or checks its input. toString prints every field as brace-wrapped key:value
 * pairs in declaration order.
 */
package com.melbenex.ui.videocompose;

import com.melbenex.beans.SubjectDetailBean;

import java.util.List;

public class ComposeMediaInfoJson {
    private List<ComposeMediaInfo> list;
    private int bgmratio;
    private String subjectid;
    private String musicpath;
    private String themetitle;
    private SubjectDetailBean example;
    private String description;
    /**
     * Starts at -1 when the no-argument constructor is used. The full constructor overwrites it
     * with the value passed in.
     */
    private int activityId = -1;
    private String activityName;
    private boolean isFree;

    /**
     * Leaves the list, strings and example null, bgmratio 0, activityId -1 and isFree false until
     * setters are called.
     */
    public ComposeMediaInfoJson() {
    }

    public ComposeMediaInfoJson(List<ComposeMediaInfo> list, int bgmratio, String subjectid, String musicpath, String themetitle, SubjectDetailBean example, String description, int activityId, String activityName, boolean isFree) {
        this.list = list;
        this.bgmratio = bgmratio;
        this.subjectid = subjectid;
        this.musicpath = musicpath;
        this.themetitle = themetitle;
        this.example = example;
        this.description = description;
        this.activityId = activityId;
        this.activityName = activityName;
        this.isFree = isFree;
    }

    public List<ComposeMediaInfo> getList() {
        return list;
    }

    public void setList(List<ComposeMediaInfo> list) {
        this.list = list;
    }

    public int getBgmratio() {
        return bgmratio;
    }

    public void setBgmratio(int bgmratio) {
        this.bgmratio = bgmratio;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getMusicpath() {
        return musicpath;
    }

    public void setMusicpath(String musicpath) {
        this.musicpath = musicpath;
    }

    public String getThemetitle() {
        return themetitle;
    }

    public void setThemetitle(String themetitle) {
        this.themetitle = themetitle;
    }

    public SubjectDetailBean getExample() {
        return example;
    }

    public void setExample(SubjectDetailBean example) {
        this.example = example;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * Named setFree to match the isFree getter, which follows bean naming for a boolean property
     * called free.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    @Override
    public String toString() {
        // The list and example are inserted through their own toString, and string fields are
        // wrapped in single quotes, so null shows as 'null'. Keys are unquoted, so the output is
        // not strict JSON.
        return "{" +
                "list:" + list +
                ", bgmratio:" + bgmratio +
                ", subjectid:'" + subjectid + '\'' +
                ", musicpath:'" + musicpath + '\'' +
                ", themetitle:'" + themetitle + '\'' +
                ", example:" + example +
                ", description:'" + description + '\'' +
                ", activityId:" + activityId +
                ", activityName:'" + activityName + '\'' +
                ", isFree:" + isFree +
                '}';
    }
}
