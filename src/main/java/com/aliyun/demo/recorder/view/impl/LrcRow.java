package com.aliyun.demo.recorder.view.impl;

/**
 * One line of lyrics: the time it starts (milliseconds from the start of the song) and its text.
 */
public class LrcRow {

    public long time;
    public String content;

    public LrcRow(long time, String content) {
        this.time = time;
        this.content = content;
    }
}
