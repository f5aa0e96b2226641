/*
 * Holds the picker settings that ImagePicker.Builder fills and ImagePicker sends to the picker
 * screen as an intent extra. Because the options travel serialized, every non-transient field, the
 * displayer included, must itself be serializable or sending them fails.
 */
package com.melbenex.imagepickers;

import com.melbenex.imagepickers.data.ImagePickType;
import com.melbenex.imagepickers.utils.IImagePickerDisplayer;

import java.io.Serializable;

/**
 * What the picker offers: how many items, whether videos may be picked, how cells are drawn, and
 * the crop frame (aspect and output size) for cropped picks.
 */
public class ImagePickerOptions implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults: multiple pick, one item, camera offered, no videos, no crop.
     */
    private ImagePickType pickType = ImagePickType.MUTIL;
    private int maxNum = 1;
    private boolean needCamera = true;
    private boolean needVideo = false;
    private int cropAspectX;
    private int cropAspectY;
    private int cropOutputX;
    private int cropOutputY;
    private IImagePickerDisplayer displayer;

    public ImagePickType getPickType() {
        return pickType;
    }

    /**
     * Most setters are package-private, so only code in this package, such as ImagePicker.Builder,
     * can change them; setMaxNum is public.
     */
    void setPickType(ImagePickType pickType) {
        this.pickType = pickType;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        // Counts below 1 become 1, so 0 or -3 both give 1 and at least one item can always be
        // picked.
        this.maxNum = maxNum < 1 ? 1 : maxNum;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }

    void setNeedCamera(boolean needCamera) {
        this.needCamera = needCamera;
    }

    public boolean isNeedVideo() {
        return needVideo;
    }

    void setNeedVideo(boolean needVideo) {
        this.needVideo = needVideo;
    }

    void setCrop(int aspectX, int aspectY, int outputX, int outputY) {
        this.cropAspectX = aspectX;
        this.cropAspectY = aspectY;
        this.cropOutputX = outputX;
        this.cropOutputY = outputY;
    }

    public boolean isNeedCrop() {
        // Cropping is on only when both aspect values are positive; the output size is not
        // checked, so doCrop(1, 1, 0, 0) still crops.
        return cropAspectX > 0 && cropAspectY > 0;
    }

    public int getCropAspectX() {
        return cropAspectX;
    }

    public int getCropAspectY() {
        return cropAspectY;
    }

    public int getCropOutputX() {
        return cropOutputX;
    }

    public int getCropOutputY() {
        return cropOutputY;
    }

    public IImagePickerDisplayer getDisplayer() {
        return displayer;
    }

    void setDisplayer(IImagePickerDisplayer displayer) {
        this.displayer = displayer;
    }
}
