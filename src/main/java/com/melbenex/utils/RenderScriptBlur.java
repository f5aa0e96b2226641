/*
 * Blurs bitmaps by shrinking them and running RenderScript's intrinsic Gaussian blur on the
 * smaller copy, and can load a URL into an ImageView as a blurred image. blur() consumes its
 * input: the bitmap passed in is recycled and a new, smaller bitmap is returned. displayImage()
 * does the download, decode and blur in a thread pool task and hands only the final setImageBitmap
 * back to the UI thread.
 */
package com.melbenex.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.melbenex.ThreadPoll.RunnableWithPriority;
import com.melbenex.ThreadPoll.ThreadPoolManager;

import java.io.File;

/**
 * 使用RenderScript对图片进行模糊处理
 * */
public class RenderScriptBlur {
    private static final float BITMAP_SCALE = 0.4f;
    private static final int BLUR_RADIUS = 7;

    private static Activity mActivity;
    private static ImageView mImageView;

    public static Bitmap blur(Context context, Bitmap bitmap){
        return blur(context,bitmap,BITMAP_SCALE,BLUR_RADIUS);
    }

    public static Bitmap blur(Context context, Bitmap bitmap, float bitmapScale){
        return blur(context,bitmap,bitmapScale,BLUR_RADIUS);
    }

    public static Bitmap blur(Context context, Bitmap bitmap, int blurRadius){
        return blur(context,bitmap,BITMAP_SCALE,blurRadius);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Context context, Bitmap bitmap, float bitmapScale, int blurRadius){
        // The size is the source size times the scale, rounded. With the default 0.4, a 1000x800
        // bitmap becomes 400x320, which is also the size of the returned bitmap.
        int width = Math.round(bitmap.getWidth() * bitmapScale);
        int height = Math.round(bitmap.getHeight() * bitmapScale);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // The intrinsic accepts radii above 0 and up to 25, so blurRadius must stay in that range.
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The RenderScript context is released once the result is copied out. The caller's bitmap
        // is then recycled, so callers must not draw it afterwards.
        rs.destroy();
        bitmap.recycle();
        return outputBitmap;
    }

    /**
     * @param activity 当前的上下文
     * @param imageView 要显示图片的控件
     * @param url 网络资源或者本地资源，SD卡资源
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void displayImage(final Activity activity,final ImageView imageView,final String url){
        mActivity = activity;
        ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
            @Override
            public void run() {
                try {
                    //尝试下载原图
                    final File file = Glide.with(activity).load(url).downloadOnly(
                            Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // The int overload sets radius 20 and keeps the 0.4 scale. With inSampleSize
                    // 4, a 2000x1600 image decodes to 500x400 and comes out of blur() as 200x160.
                    final Bitmap blurBitmap = blur(activity,bitmap,20);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(blurBitmap);
                        }
                    });
                }catch (Exception e){

                }finally {
                    mActivity = null;
                }
            }
        });
    }
}
