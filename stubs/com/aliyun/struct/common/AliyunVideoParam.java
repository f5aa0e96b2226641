/* Stand-in for the Aliyun short-video SDK (not served): output settings of an import/compose, kept as given. */
package com.aliyun.struct.common;

import java.io.Serializable;

public class AliyunVideoParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private VideoQuality videoQuality = VideoQuality.HD;
    private boolean hwAutoSize;
    private ScaleMode scaleMode = ScaleMode.LB;
    private int bitrate;
    private int frameRate = 25;
    private int outputWidth;
    private int outputHeight;

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public void setHWAutoSize(boolean hwAutoSize) {
        this.hwAutoSize = hwAutoSize;
    }

    public boolean isHWAutoSize() {
        return hwAutoSize;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
