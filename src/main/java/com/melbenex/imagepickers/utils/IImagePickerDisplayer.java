package com.melbenex.imagepickers.utils;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Draws a picture or a video's frame from a local path into a picker cell.
 */
public interface IImagePickerDisplayer extends Serializable {
    void display(Context context, String path, ImageView imageView, int width, int height);
}
