/*
 * Each addFavor call adds a heart ImageView at the bottom centre of this RelativeLayout and
 * animates it in two stages played in order. First it grows and fades in over 300 ms from 20%.
 * Then it floats for 3 s toward a random x on the top edge, on the path BezierEvaluator computes
 * from two random control points, one in the lower half and one in the upper half. One update
 * listener applies that position and the fade-out, and the view is removed when the whole set
 * ends. The hearts are drawn by a small Drawable made of two cubic paths, coloured from a fixed
 * palette.
 */
package com.melbenex.widget.randomflowview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melbenex.widget.BezierEvaluator;

import java.util.Random;

/**
 * The live room's like effect: each addFavor() releases a heart of a random colour at the bottom
 * centre, which grows in and then floats to the top along a random cubic Bézier curve while fading.
 */
public class HeartLayout extends RelativeLayout {
    /**
     * One of these colours is picked uniformly for each heart.
     */
    private static final int[] COLORS = {Color.parseColor("#ff5a5f"), Color.parseColor("#ffb400"),
            Color.parseColor("#00c7ff"), Color.parseColor("#7ed321"), Color.parseColor("#bd10e0"),
            Color.parseColor("#ff7eb3")};
    /**
     * The length of the float stage, which follows the 300 ms entry, so each heart lives about 3.3
     * s.
     */
    private static final long FLOAT_DURATION = 3000;

    private final Random mRandom = new Random();
    /**
     * 30 dp in pixels, truncated; for example, 90 px at density 3.
     */
    private final int mHeartSize;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeartSize = (int) (30 * getResources().getDisplayMetrics().density);
    }

    public void addFavor() {
        int width = getWidth();
        int height = getHeight();
        // Before the first layout pass the size is 0 and no heart is added, because every position
        // below depends on it.
        if (width == 0 || height == 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(COLORS[mRandom.nextInt(COLORS.length)], mHeartSize));
        LayoutParams lp = new LayoutParams(mHeartSize, mHeartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(300);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(scaleX, scaleY, alphaIn);

        // Matches the bottom-centre spot set by the layout rules when the layout has no padding,
        // so the float begins where the heart grew in.
        PointF start = new PointF((width - mHeartSize) / 2f, height - mHeartSize);
        // The random x keeps the heart's left edge inside the layout. Math.max(1, …) stops
        // nextInt(0) from throwing when the layout is no wider than a heart.
        PointF end = new PointF(mRandom.nextInt(Math.max(1, width - mHeartSize)), 0);
        BezierEvaluator evaluator = new BezierEvaluator(controlPoint(width, height, 1), controlPoint(width, height, 2));
        ValueAnimator path = ValueAnimator.ofObject(evaluator, start, end);
        path.setDuration(FLOAT_DURATION);
        path.setInterpolator(new AccelerateDecelerateInterpolator());
        path.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                heart.setX(p.x);
                heart.setY(p.y);
                // The animated fraction reaches 1 at the end, so the heart is fully transparent
                // when it arrives.
                heart.setAlpha(1f - animation.getAnimatedFraction());
            }
        });

        AnimatorSet all = new AnimatorSet();
        // The float starts only after the entry set ends; from then on its alpha updates replace
        // alphaIn.
        all.playSequentially(enter, path);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished heart stops finished hearts from piling up as children.
                removeView(heart);
            }
        });
        all.start();
    }

    /**
     * A control point in the lower (1) or upper (2) half of the layout, at a random x.
     */
    private PointF controlPoint(int width, int height, int which) {
        PointF p = new PointF();
        p.x = mRandom.nextInt(Math.max(1, width - mHeartSize));
        // Math.max keeps nextInt above 0. For example, a height of 800 gives y in [400, 800) for
        // point 1 and [0, 400) for point 2.
        int half = Math.max(1, height / 2);
        p.y = which == 1 ? half + mRandom.nextInt(half) : mRandom.nextInt(half);
        return p;
    }

    /**
     * A filled heart drawn from two cubic curves.
     */
    private static class HeartDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final int mSize;

        HeartDrawable(int color, int size) {
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
            mSize = size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            float l = b.left;
            float t = b.top;
            mPath.reset();
            // The path starts at the tip, 95% of the way down, and goes around the left lobe to
            // the dip at 25%. The next curve mirrors it on the right and returns to the tip.
            mPath.moveTo(l + w / 2f, t + h * 0.95f);
            // The control points reach 10% past each side and above the top, which rounds the
            // lobes out toward the edges of the bounds.
            mPath.cubicTo(l - w * 0.1f, t + h * 0.55f, l + w * 0.1f, t - h * 0.05f, l + w / 2f, t + h * 0.25f);
            mPath.cubicTo(l + w * 0.9f, t - h * 0.05f, l + w * 1.1f, t + h * 0.55f, l + w / 2f, t + h * 0.95f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Reports mSize, so the heart's natural size is the same mHeartSize used for its
            // layout params.
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        /**
         * Sets only the paint's alpha, which is separate from the view alpha that the animators
         * change.
         */
        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because everything outside the heart shape is left unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
