/* Stand-in for the Qiniu streaming SDK (not served): encoder choice. */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    HW_VIDEO_WITH_HW_AUDIO_CODEC
}
