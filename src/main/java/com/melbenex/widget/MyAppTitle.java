/*
 * Builds a fixed title bar from child views created in the constructor: a back arrow drawn by
 * ArrowDrawable, a centred single-line title, a right-hand icon and a right-hand text button that
 * share one click handler, and a 1 px bottom line. Clicks on the back arrow or either right-hand
 * view go to listeners set later, and do nothing while none is set. initViewsVisible decides what
 * shows, but the right-hand views appear only if they already have content, so setRightTitle must
 * be called before it. setBackArrowImage switches the arrow and the title between white and dark.
 */
package com.melbenex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar, built in code: a back arrow on the left, the title in the middle and an
 * optional text button (and icon) on the right, over a bottom hairline.
 */
public class MyAppTitle extends RelativeLayout {
    /**
     * Starting colour of the arrow, the title and the right text.
     */
    private static final int DARK = Color.parseColor("#333333");

    private final ImageView mBackView;
    private final TextView mTitleView;
    private final TextView mRightTitleView;
    private final ImageView mRightIconView;
    private final View mLine;
    /**
     * Kept so setBackArrowImage can recolour the arrow in place.
     */
    private final ArrowDrawable mArrow;
    private OnLeftButtonClickListener mLeftButtonClickListener;
    private OnRightButtonClickListener mRightButtonClickListener;

    public MyAppTitle(Context context) {
        this(context, null);
    }

    public MyAppTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 48dp floor, e.g. 96 px at density 2; the parent can still make the bar taller.
        setMinimumHeight((int) (48 * density));

        mArrow = new ArrowDrawable(density);
        mBackView = new ImageView(context);
        mBackView.setImageDrawable(mArrow);
        // CENTER shows the arrow unscaled at its intrinsic 20dp size, in the middle of the padded
        // area.
        mBackView.setScaleType(ImageView.ScaleType.CENTER);
        int backPad = (int) (14 * density);
        mBackView.setPadding(backPad, 0, backPad, 0);
        LayoutParams backLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backLp.addRule(ALIGN_PARENT_LEFT);
        backLp.addRule(CENTER_VERTICAL);
        addView(mBackView, backLp);
        // The listener field is read on each click, so it can be set or replaced after
        // construction.
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftButtonClickListener != null) {
                    mLeftButtonClickListener.onLeftButtonClick(v);
                }
            }
        });

        mTitleView = new TextView(context);
        mTitleView.setTextColor(DARK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        // Caps the title at 60% of the screen width, e.g. 648 px on a 1080 px screen; longer text
        // ends in an ellipsis.
        mTitleView.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.6f));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the side buttons, so it stays centred
        // whatever shows at the sides.
        titleLp.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleLp);

        mRightIconView = new ImageView(context);
        // Stays hidden until initViewsVisible finds that it has a drawable.
        mRightIconView.setVisibility(GONE);
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        iconLp.addRule(ALIGN_PARENT_RIGHT);
        iconLp.addRule(CENTER_VERTICAL);
        addView(mRightIconView, iconLp);

        // Added after the icon and aligned to the same right edge, so when both show, the text is
        // drawn over the icon.
        mRightTitleView = new TextView(context);
        mRightTitleView.setTextColor(DARK);
        mRightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightTitleView.setGravity(Gravity.CENTER);
        int rightPad = (int) (14 * density);
        mRightTitleView.setPadding(rightPad, 0, rightPad, 0);
        mRightTitleView.setVisibility(GONE);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(mRightTitleView, rightLp);

        // Both right-hand views share one handler, so the listener can tell them apart only by the
        // view it is passed.
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightButtonClickListener != null) {
                    mRightButtonClickListener.OnRightButtonClick(v);
                }
            }
        };
        mRightTitleView.setOnClickListener(rightClick);
        mRightIconView.setOnClickListener(rightClick);

        mLine = new View(context);
        mLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // The height is 1 raw pixel, not 1dp.
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLine, lineLp);
    }

    /**
     * @param leftButtonVisible  the back arrow
     * @param titleVisible       the centre title
     * @param rightIconVisible   the right icon
     * @param rightTitleVisible  the right text button
     * @param backgroundVisible  whether bgColor is painted (and the bottom hairline shown)
     * @param bgColor            the bar's colour, e.g. "#ffffff"; ignored when empty
     */
    public void initViewsVisible(boolean leftButtonVisible, boolean titleVisible, boolean rightIconVisible,
                                 boolean rightTitleVisible, boolean backgroundVisible, String bgColor) {
        // INVISIBLE rather than GONE keeps the space of the back arrow and the title.
        mBackView.setVisibility(leftButtonVisible ? VISIBLE : INVISIBLE);
        mTitleView.setVisibility(titleVisible ? VISIBLE : INVISIBLE);
        // The right views use GONE and need content: an icon with no drawable, or an empty text,
        // stays hidden even when asked to be visible.
        mRightIconView.setVisibility(rightIconVisible && mRightIconView.getDrawable() != null ? VISIBLE : GONE);
        mRightTitleView.setVisibility(rightTitleVisible && !TextUtils.isEmpty(mRightTitleView.getText()) ? VISIBLE : GONE);
        // Without a background the hairline is hidden too, but the previous background colour
        // stays in place.
        mLine.setVisibility(backgroundVisible ? VISIBLE : GONE);
        if (backgroundVisible && !TextUtils.isEmpty(bgColor)) {
            try {
                // Color.parseColor throws IllegalArgumentException for an unknown colour string;
                // the catch below handles it.
                setBackgroundColor(Color.parseColor(bgColor));
            } catch (IllegalArgumentException e) {
                // An unknown colour keeps the current background.
            }
        }
    }

    public void setAppTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Shows the right text button with this text.
     */
    public void setRightTitle(String title) {
        mRightTitleView.setText(title);
        // Null or empty text hides the button; any other text shows it, whatever initViewsVisible
        // set before.
        mRightTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setHideRightTitle() {
        mRightTitleView.setVisibility(GONE);
    }

    public void setRightTitleColor(String color) {
        try {
            // Accepts the formats Color.parseColor knows, such as "#rrggbb".
            mRightTitleView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // Unknown colour: unchanged.
        }
    }

    /**
     * @param white true for a white arrow (dark bars), false for a dark one (light bars)
     */
    public void setBackArrowImage(boolean white) {
        mArrow.setColor(white ? Color.WHITE : DARK);
        // Only the arrow and the centre title change colour; the right text keeps its own.
        mTitleView.setTextColor(white ? Color.WHITE : DARK);
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        mLeftButtonClickListener = listener;
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        mRightButtonClickListener = listener;
    }

    public interface OnLeftButtonClickListener {
        /**
         * Receives the back arrow view.
         */
        void onLeftButtonClick(View v);
    }

    public interface OnRightButtonClickListener {
        /**
         * Receives whichever right-hand view was clicked.
         */
        void OnRightButtonClick(View v);
    }

    /**
     * A "<" chevron drawn with a stroke.
     */
    private static class ArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        /**
         * Side length, in pixels, of the square intrinsic size: 20dp.
         */
        private final int mSize;

        ArrowDrawable(float density) {
            mSize = (int) (20 * density);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * density);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(DARK);
        }

        void setColor(int color) {
            mPaint.setColor(color);
            // Asks whatever holds this drawable, here the back ImageView, to redraw it.
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            // The path is rebuilt on each draw from the current bounds, so it works at any bounds
            // size.
            mPath.reset();
            // Points are fractions of the bounds; on a 40 px square the line runs from (26, 6) to
            // (12, 20) to (26, 34).
            mPath.moveTo(b.left + w * 0.65f, b.top + h * 0.15f);
            mPath.lineTo(b.left + w * 0.3f, b.top + h * 0.5f);
            mPath.lineTo(b.left + w * 0.65f, b.top + h * 0.85f);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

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
            // Only the stroke covers pixels; the rest stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
