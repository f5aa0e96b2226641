/*
 * Holds one music selection as a plain mutable value: a file path, a name, a singer, and a start
 * and an end position. The constructor sets all five together, and setters can change any of them
 * afterwards. Nothing checks that the start lies before the end or that the strings are non-null,
 * so callers must keep those rules themselves.
 */
package com.aliyun.demo.editor;

public class FreesEvent {

    private String music_path;
    private String music_name;
    private String music_singer;
    /**
     * These zero initializers never show, because the only constructor overwrites both positions.
     */
    private long srart_postion=0;
    private long end_postion=0;


    public FreesEvent(String music_path,String music_name,String music_singer,long srart_postion,long end_postion){
        this.music_path=music_path;
        this.music_name=music_name;
        this.music_singer=music_singer;
        this.srart_postion=srart_postion;
        this.end_postion=end_postion;
    }


    public long getSrart_postion() {
        return srart_postion;
    }

    public void setSrart_postion(long srart_postion) {
        this.srart_postion = srart_postion;
    }

    public long getEnd_postion() {
        return end_postion;
    }

    public void setEnd_postion(long end_postion) {
        this.end_postion = end_postion;
    }

    public String getMusic_path() {
        return music_path;
    }

    public void setMusic_path(String music_path) {
        this.music_path = music_path;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getMusic_singer() {
        return music_singer;
    }

    public void setMusic_singer(String music_singer) {
        this.music_singer = music_singer;
    }


}
