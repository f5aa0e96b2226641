/* Stand-in for the Qiniu streaming SDK (not served): camera settings, kept as given. */
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {

    public enum VIDEO_FILTER_TYPE {
        VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY
    }

    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    private int cameraId;
    /**
     * Only stored, since the stub manager reads just the camera id and beauty setting; unlike the
     * Qiniu SDK, focus, built-in beauty, preview size and filter change nothing here.
     */
    private boolean continuousFocusModeEnabled;
    private boolean builtInFaceBeautyEnabled;
    private boolean previewSizeOptimize;
    private FaceBeautySetting faceBeautySetting;
    private VIDEO_FILTER_TYPE videoFilter = VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;

    /** @param cameraId Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1) */
    public CameraStreamingSetting setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    int getCameraId() {
        return cameraId;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        this.continuousFocusModeEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        this.builtInFaceBeautyEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setPreviewSizeOptimize(boolean optimize) {
        this.previewSizeOptimize = optimize;
        return this;
    }

    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
        this.faceBeautySetting = setting;
        return this;
    }

    public FaceBeautySetting getFaceBeautySetting() {
        return faceBeautySetting;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE filter) {
        this.videoFilter = filter;
        return this;
    }
}
