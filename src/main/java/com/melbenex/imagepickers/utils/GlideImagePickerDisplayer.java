package com.melbenex.imagepickers.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Picker cells drawn by Glide: a centre-cropped, downscaled picture (Glide also decodes a local
 * video's first frame), grey while loading.
 */
public class GlideImagePickerDisplayer implements IImagePickerDisplayer {
    private static final long serialVersionUID = 1L;

    @Override
    public void display(Context context, String path, ImageView imageView, int width, int height) {
        ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#dddddd"));
        Glide.with(context).load(new File(path)).placeholder(placeholder).error(placeholder)
                .override(Math.max(1, width), Math.max(1, height)).centerCrop().dontAnimate().into(imageView);
    }
}
