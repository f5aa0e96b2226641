package com.melbenex.imagepickers.data;

/**
 * Values shared between the picker's caller and its screen.
 */
public class ImageContants {
    /**
     * The longest single video that may be picked, in milliseconds; 0 or less means no limit.
     * The caller sets it before opening the video picker.
     */
    public static int MAX_VIDEO_TIME = 0;

    /** Extra of the result intent: the chosen items, an ArrayList of MediaDataBean. */
    public static final String INTENT_KEY_RESULT = "ImageBeans";

    public static final String INTENT_KEY_OPTIONS = "imagepicker_options";
    public static final String INTENT_KEY_RESULT_CODE = "imagepicker_result_code";
    public static final String INTENT_KEY_MEDIA_TYPE = "imagepicker_media_type";
    public static final String INTENT_KEY_DURATION_LEFT = "imagepicker_duration_left";

    /** Media type 0: pictures. */
    public static final int MEDIA_TYPE_IMAGE = 0;
    /** Media type 1: videos. */
    public static final int MEDIA_TYPE_VIDEO = 1;

    private ImageContants() {
    }
}
