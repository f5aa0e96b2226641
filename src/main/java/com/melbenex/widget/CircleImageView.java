/*
 * Draws the image view's drawable inside a circle. onDraw renders the drawable, centre-cropped,
 * into an offscreen bitmap the size of the padded area, then fills a circle with that bitmap
 * through a shader and strokes an optional ring outside it. The bitmap and its canvas are reused
 * across frames while the size stays the same, and are released when the view leaves its window.
 * super.onDraw is not called, so this drawing replaces ImageView's own.
 */
package com.melbenex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round image view: the picture is centre-cropped into the largest circle that fits, with an
 * optional ring around it (setBorderWidth in pixels, setBorderColor). Works with any drawable,
 * including Glide's placeholders and transitions.
 */
public class CircleImageView extends ImageView {
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch storage for the drawable's own bounds while drawCentreCropped changes them.
     */
    private final Rect mSavedBounds = new Rect();
    private int mBorderWidth = 0;
    private int mBorderColor = Color.WHITE;
    /**
     * Offscreen copy of the cropped picture, sized to the content area; null until the first draw
     * and again after detach.
     */
    private Bitmap mBuffer;
    private Canvas mBufferCanvas;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        if (borderColor != mBorderColor) {
            mBorderColor = borderColor;
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth != mBorderWidth) {
            // A negative width is stored as 0, which turns the ring off.
            mBorderWidth = Math.max(0, borderWidth);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || w <= 0 || h <= 0) {
            return;
        }
        // A new bitmap is made only when the content size changes, and the old one is recycled
        // first.
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            if (mBuffer != null) {
                mBuffer.recycle();
            }
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBuffer);
        }
        // Cleared each frame so transparent parts of a new drawable do not show the previous
        // picture.
        mBuffer.eraseColor(Color.TRANSPARENT);
        drawCentreCropped(drawable, mBufferCanvas, w, h);

        // The shader maps bitmap pixel (x, y) to canvas point (x, y); after the padding translate
        // below, this lines up with the content area.
        mBitmapPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float cx = w / 2f;
        float cy = h / 2f;
        // Example: a 100 x 80 content area with a 4 px border gives outer 40, an image circle of
        // radius 36, and a ring stroked at radius 38 that covers 36 to 40.
        float outer = Math.min(w, h) / 2f;
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.drawCircle(cx, cy, outer - mBorderWidth, mBitmapPaint);
        // A zero-width or fully transparent border draws nothing.
        if (mBorderWidth > 0 && Color.alpha(mBorderColor) != 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
        }
        canvas.restoreToCount(save);
    }

    /**
     * Draws the drawable scaled to cover w x h, centred, restoring its bounds afterwards.
     */
    private void drawCentreCropped(Drawable drawable, Canvas target, int w, int h) {
        // The bounds are saved here and restored at the end, so the ImageView's own setup for this
        // drawable is left as it was.
        drawable.copyBounds(mSavedBounds);
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        int save = target.save();
        if (dw > 0 && dh > 0) {
            // Taking the larger scale covers both sides. For example, a 200 x 100 drawable in a
            // 100 x 100 area gets scale 1, dx -50 and dy 0, so only the middle 100 columns show.
            float scale = Math.max((float) w / dw, (float) h / dh);
            float dx = (w - dw * scale) / 2f;
            float dy = (h - dh * scale) / 2f;
            target.translate(dx, dy);
            target.scale(scale, scale);
            drawable.setBounds(0, 0, dw, dh);
        } else {
            // Drawables with no intrinsic size, such as plain colours, are stretched over the
            // whole area.
            drawable.setBounds(0, 0, w, h);
        }
        drawable.draw(target);
        target.restoreToCount(save);
        drawable.setBounds(mSavedBounds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the pixel memory; because mBuffer is then null, the next onDraw after reattaching
        // makes a new bitmap.
        if (mBuffer != null) {
            mBuffer.recycle();
            mBuffer = null;
            mBufferCanvas = null;
        }
    }
}
