package com.melbenex.imagepickers;

import android.app.Activity;
import android.content.Intent;

import com.melbenex.imagepickers.data.ImageContants;
import com.melbenex.imagepickers.data.ImagePickType;
import com.melbenex.imagepickers.ui.ImagePickerActivity;
import com.melbenex.imagepickers.utils.GlideImagePickerDisplayer;
import com.melbenex.imagepickers.utils.IImagePickerDisplayer;

/**
 * Opens the picture/video picker screen. Build it once with Builder, adjust getmOptions() between
 * uses, and call start(); the screen answers the caller's onActivityResult with the given result
 * code and the chosen items under the extra "ImageBeans" (ArrayList of MediaDataBean).
 */
public class ImagePicker {
    private final ImagePickerOptions mOptions;

    private ImagePicker(ImagePickerOptions options) {
        mOptions = options;
    }

    public ImagePickerOptions getmOptions() {
        return mOptions;
    }

    /**
     * @param mediaType     0 for pictures, 1 for videos
     * @param durationLeft  for videos, the total length in milliseconds the chosen videos may add up to
     */
    public void start(Activity activity, int requestCode, int resultCode, int mediaType, int durationLeft) {
        if (mediaType == ImageContants.MEDIA_TYPE_VIDEO && !mOptions.isNeedVideo()) {
            mediaType = ImageContants.MEDIA_TYPE_IMAGE;
        }
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImageContants.INTENT_KEY_OPTIONS, mOptions);
        intent.putExtra(ImageContants.INTENT_KEY_RESULT_CODE, resultCode);
        intent.putExtra(ImageContants.INTENT_KEY_MEDIA_TYPE, mediaType);
        intent.putExtra(ImageContants.INTENT_KEY_DURATION_LEFT, durationLeft);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private final ImagePickerOptions options = new ImagePickerOptions();

        public Builder pickType(ImagePickType type) {
            options.setPickType(type);
            return this;
        }

        public Builder maxNum(int maxNum) {
            options.setMaxNum(maxNum);
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            options.setNeedCamera(needCamera);
            return this;
        }

        public Builder needVideo(boolean needVideo) {
            options.setNeedVideo(needVideo);
            return this;
        }

        public Builder doCrop(int aspectX, int aspectY, int outputX, int outputY) {
            options.setCrop(aspectX, aspectY, outputX, outputY);
            return this;
        }

        public Builder displayer(IImagePickerDisplayer displayer) {
            options.setDisplayer(displayer);
            return this;
        }

        public ImagePicker build() {
            if (options.getDisplayer() == null) {
                options.setDisplayer(new GlideImagePickerDisplayer());
            }
            return new ImagePicker(options);
        }
    }
}
