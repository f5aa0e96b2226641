/*
 * Mutable event carrying a video's new play count, the channel name it came from and its position
 * in the list, so a receiver can locate the row to update.
 */
package com.melbenex.eventtype;

/**
 * 负责刷新播放次数
 */
public class HomeRefreshPlayCountEvent {

    private int play_count; //播放次数
    private String from; //从哪个频道跳转到列表页面
    private int list_pos; //视频所在的list位置

    /**
     * The argument order is from, play_count, list_pos, which differs from the field order.
     */
    public HomeRefreshPlayCountEvent(String from,int play_count, int list_pos) {
        this.from = from;
        this.play_count = play_count;
        this.list_pos = list_pos;

    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getList_pos() {
        return list_pos;
    }

    public void setList_pos(int list_pos) {
        this.list_pos = list_pos;
    }
}
