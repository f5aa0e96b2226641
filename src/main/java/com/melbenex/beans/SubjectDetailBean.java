/*
 * Holds one file-detail record as plain mutable fields, each reached through a getter and setter
 * pair that stores or returns the value as given, with no checks and no derived values. Every
 * field is an int or a String, and the class is Serializable. toString renders all fifteen fields
 * on one brace-delimited line.
 */
package com.melbenex.beans;

import java.io.Serializable;

public class SubjectDetailBean implements Serializable {

    /**
     * Both ids are ints, so an unset id reads 0 rather than null, and a caller cannot tell an
     * assigned 0 from a value never set.
     */
    private int detailid;
    private int subjectid;
    private String type;
    private String filetype;
    private String fileurl;
    private String filename;
    /**
     * filesize, sort, filetime and createtime are Strings, so any numeric ordering or arithmetic
     * on them needs parsing by the caller; an unset value is null.
     */
    private String filesize;
    private String sort;
    private String filecover;
    private String filetime;
    private String createtime;

    private String localPath; //一个字段，用来存放本题的文件本地地址
    private String filepath; //一个字段，用来存放本题的文件名称（没有后缀名）

    //融合版，歌词，音乐
    private String localLrc;  //一个字段，用来存放本题的歌词local本地地址（带后缀）
    private String localMusic; //一个字段，用来存放本题的音乐local本地地址（带后缀）

    /**
     * String fields are wrapped in single quotes, ints are not, and keys are unquoted, so the
     * output looks like JSON but is not strict JSON. A null String prints inside quotes, e.g.
     * createtime:'null', which cannot be told apart from the literal text null. Fields appear in a
     * different order from their declarations.
     */
    @Override
    public String toString() {
        return "{" +
                "createtime:'" + createtime + '\'' +
                ", detailid:" + detailid +
                ", filesize:'" + filesize + '\'' +
                ", sort:'" + sort + '\'' +
                ", filecover:'" + filecover + '\'' +
                ", filetime:'" + filetime + '\'' +
                ", fileurl:'" + fileurl + '\'' +
                ", filename:'" + filename + '\'' +
                ", filetype:'" + filetype + '\'' +
                ", type:'" + type + '\'' +
                ", subjectid:" + subjectid +
                ", localPath:'" + localPath + '\'' +
                ", filepath:'" + filepath + '\'' +
                ", localLrc:'" + localLrc + '\'' +
                ", localMusic:'" + localMusic + '\'' +
                '}';
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Replaces the value outright; nothing ties localPath to filepath, so a caller that sets one
     * has to keep the other consistent itself.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getDetailid() {
        return detailid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getFilecover() {
        return filecover;
    }

    public void setFilecover(String filecover) {
        this.filecover = filecover;
    }

    public String getFiletime() {
        return filetime;
    }

    public void setFiletime(String filetime) {
        this.filetime = filetime;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getLocalLrc() {
        return localLrc;
    }

    /**
     * localLrc and localMusic are independent of fileurl and localPath; setting one never updates
     * another.
     */
    public void setLocalLrc(String localLrc) {
        this.localLrc = localLrc;
    }

    public String getLocalMusic() {
        return localMusic;
    }

    public void setLocalMusic(String localMusic) {
        this.localMusic = localMusic;
    }
}
