package com.melbenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melbenex.R;

/**
 * Image loading through Glide: plain, with a placeholder, or cropped to a circle (avatars).
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Loads an avatar cropped to a circle, with the default avatar while loading or on failure.
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.touxiang_moren).error(R.drawable.touxiang_moren)
                .transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * Glide refuses to start a request for an activity that is already destroyed.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (android.os.Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Centre-crops the bitmap to a square and masks it to the inscribed circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            } else {
                result.eraseColor(0);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.melbenex.utils.ImageLoader.CircleTransform";
        }
    }
}
