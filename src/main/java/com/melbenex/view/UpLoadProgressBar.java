/*
 * Draws an upload overlay whose only state is a clamped percentage. setProgress stores the
 * percentage and asks for a redraw. onDraw paints a half-transparent veil over the whole view, a
 * faint full circle, a white arc for the share done, and the number centred on top. The four
 * paints are set up once in init, which every constructor calls, and are only read after that;
 * onMeasure asks for a 48dp square unless the parent fixes the size.
 */
package com.melbenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress drawn over a picture: a translucent veil, a ring that fills clockwise from the
 * top, and the percentage in the middle. setProgress takes 0..100.
 */
public class UpLoadProgressBar extends View {
    /**
     * Upper end of the progress range; the arc sweep is 360 times progress divided by this value.
     */
    private static final int MAX = 100;
    /**
     * setProgress keeps this in 0..MAX; it starts at 0.
     */
    private int mProgress;
    private final Paint mVeilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused every frame so onDraw allocates no rectangle.
     */
    private final RectF mArcRect = new RectF();

    public UpLoadProgressBar(Context context) {
        super(context);
        init();
    }

    public UpLoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpLoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Stroke widths are in dp and the text size is in sp, converted here once; both strokes
        // are 3dp, e.g. 6 px at density 2.
        float density = getResources().getDisplayMetrics().density;
        mVeilPaint.setColor(Color.parseColor("#80000000"));
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(3 * density);
        mTrackPaint.setColor(Color.parseColor("#66ffffff"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** wrap_content: a 48dp ring, not the whole space the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an EXACTLY size as given, caps this wish at an AT_MOST limit, and uses
        // the wish alone when the size is unspecified; at density 2 the wish is 96 px, so AT_MOST
        // 300 yields 96.
        int ring = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(ring, widthMeasureSpec), resolveSize(ring, heightMeasureSpec));
    }

    public void setProgress(int progress) {
        // Out-of-range input is pinned, e.g. 150 becomes 100 and -5 becomes 0; an unchanged value
        // skips the redraw.
        int clamped = Math.max(0, Math.min(MAX, progress));
        if (clamped != mProgress) {
            mProgress = clamped;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn until the view has a real size.
        if (w == 0 || h == 0) {
            return;
        }
        canvas.drawRect(0, 0, w, h, mVeilPaint);
        float stroke = mArcPaint.getStrokeWidth();
        // The ring's radius is 60% of half the shorter side, e.g. 28.8 px on a 96 px square.
        float radius = Math.min(w, h) / 2f * 0.6f;
        float cx = w / 2f;
        float cy = h / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The ring and arc are skipped when the radius does not exceed the stroke width; the
        // percentage is still drawn.
        if (radius > stroke) {
            canvas.drawOval(mArcRect, mTrackPaint);
            // Starting at -90 degrees puts the arc's start at the top; 25% sweeps 90 degrees,
            // ending at the right-hand side.
            canvas.drawArc(mArcRect, -90, 360f * mProgress / MAX, false, mArcPaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down and centres the glyphs on cy.
        canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
