/* Stand-in for the Qiniu streaming SDK (not served): push settings, kept as given; the publish URL must be an rtmp URL. */
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    public enum BitrateAdjustMode {
        Auto, Manual, Disable
    }

    /** Push statistics (none are measured here). */
    public static class StreamStatus {
        public int totalAVBitrate;
    }

    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;
    private EncoderRCModes encoderRCMode = EncoderRCModes.QUALITY_PRIORITY;
    private int pictureStreamingResourceId;
    private BitrateAdjustMode bitrateAdjustMode = BitrateAdjustMode.Auto;
    private String publishUrl;

    public StreamingProfile setVideoQuality(int quality) {
        this.videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        this.audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        this.encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        this.encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setPictureStreamingResourceId(int resId) {
        this.pictureStreamingResourceId = resId;
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        this.bitrateAdjustMode = mode;
        return this;
    }

    /** @throws URISyntaxException when the URL does not parse or is not an rtmp:// URL with a host */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        if (url == null) {
            throw new URISyntaxException("null", "publish url is null");
        }
        URI uri = new URI(url);
        if (!"rtmp".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            throw new URISyntaxException(url, "publish url must be rtmp://host/...");
        }
        this.publishUrl = url;
        return this;
    }

    String getPublishUrl() {
        return publishUrl;
    }

    int getPictureStreamingResourceId() {
        return pictureStreamingResourceId;
    }
}
