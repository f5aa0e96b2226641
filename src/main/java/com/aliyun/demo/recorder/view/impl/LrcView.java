/*
 * Draws lyric rows centered across the view, with the highlighted row near the vertical middle in
 * red and rows above and below in white until they leave the view. setLrc supplies the rows.
 * seekLrcToTime finds the row whose time span contains a playback time and passes it to seekLrc,
 * which moves the highlight and redraws. Only callers passing isForce true notify the
 * ILrcViewListener. With no rows, onDraw draws only the loading tip.
 */
package com.aliyun.demo.recorder.view.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.demo.recorder.view.ILrcView;
import com.aliyun.demo.recorder.view.ILrcViewListener;

import java.util.List;

public class LrcView extends View implements ILrcView {

    public final static String TAG = "LrcView";

    /**
     * seekLrcToTime returns early unless mDisplayMode equals this value.
     */
    public final static int DISPLAY_MODE_NORMAL = 0x00;

    private int mDisplayMode = DISPLAY_MODE_NORMAL;
    /**
     * Index into mLrcRows of the red row; it changes only through seekLrc, setHeightRow and
     * setmHignlightRow.
     */
    private int mHignlightRow = 0;

    private int mHignlightRowColor =Color.parseColor("#FA5A5A");
    private int mNormalRowColor = Color.WHITE;

    /**
     * Used twice in onDraw: passed through DensityUtil.sp2px for the text size, and used raw as a
     * pixel offset in row spacing.
     */
    private int mLrcFontSize = 20;
    private int mPaddingY = 30;

    private String mLoadingLrcTip = "";

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ILrcViewListener mLrcViewListener;

    private List<LrcRow> mLrcRows;
    private Context context;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(mLrcFontSize);
        this.context = context;
        // This overwrites the initial 30, so drawing always uses the sp2px result for 20.
        mPaddingY = DensityUtil.sp2px(context, 20);
    }

    @Override
    public void setListener(ILrcViewListener l) {
        this.mLrcViewListener = l;
    }

    @Override
    public void setHeightRow() {
        mHignlightRow = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();

        // With no rows, the tip is drawn centered with its baseline mLrcFontSize pixels above the
        // bottom edge, and nothing else is drawn.
        if (mLrcRows == null || mLrcRows.size() == 0) {
            if (mLoadingLrcTip != null) {
                mPaint.setColor(mHignlightRowColor);
                mPaint.setTextSize(DensityUtil.sp2px(context, mLrcFontSize));
                mPaint.setTextAlign(Align.CENTER);
                canvas.drawText(mLoadingLrcTip, width / 2, height - mLrcFontSize, mPaint);
            }
            return;
        }

        // draw highlight row
        final int ix = width / 2;
        int iy = height / 4;

        String highlightText = mLrcRows.get(mHignlightRow).content;

        Log.d(TAG, "height+mLrcFontSize:" + height + "mLrcFontSize" + mLrcFontSize);

        // Integer math: with height 800 and mLrcFontSize 20, the baseline is 400 + 20 - 16 = 404.
        int highlightRowY = height / 2 + 20 - mLrcFontSize * 4 / 5;
        mPaint.setColor(mHignlightRowColor);
        mPaint.setTextSize(DensityUtil.sp2px(context, mLrcFontSize));
        mPaint.setTextAlign(Align.CENTER);
        canvas.drawText(highlightText, ix, highlightRowY, mPaint);

        // draw normal row
        mPaint.setColor(mNormalRowColor);
        mPaint.setTextSize(DensityUtil.sp2px(context, mLrcFontSize));
        mPaint.setTextAlign(Align.CENTER);

        // rows above the highlighted one, down to row 0
        int row = mHignlightRow - 1;
        // Each row above sits one step of mPaddingY + mLrcFontSize higher; with a padding of 60
        // the step is 80, so baselines fall at 324, 244, and so on, stopping after row 0 or once a
        // baseline reaches -mLrcFontSize.
        int rowY = highlightRowY - mPaddingY - mLrcFontSize;
        while (rowY > -mLrcFontSize && row >= 0) {

            String text = mLrcRows.get(row).content;

            canvas.drawText(text, ix, rowY, mPaint);

            row--;

            rowY -= mPaddingY + mLrcFontSize;
        }

        row = mHignlightRow + 1;
        rowY = highlightRowY + mPaddingY + mLrcFontSize;
        // Rows below use the same step downward, stopping at the last row or once a baseline
        // reaches the view height.
        while (rowY < height && row < mLrcRows.size()) {
            String text = mLrcRows.get(row).content;

            canvas.drawText(text, ix, rowY, mPaint);

            row++;
            rowY += mPaddingY + mLrcFontSize;
        }
    }

    public void setmHignlightRow() {
        this.mHignlightRow = 0;
    }

    /**
     * seek lrc to row indicated by the newPosition
     *
     * @param newPosition
     */
    public void seekLrc(int newPosition, boolean isForce) {
        // A null list or an out-of-range index only logs, leaving the highlight and listener
        // untouched.
        if (mLrcRows != null && newPosition >= 0 && newPosition < mLrcRows.size()) {
            LrcRow row = mLrcRows.get(newPosition);

            this.mHignlightRow = newPosition;
            this.invalidate();

            // seekLrcToTime passes false, so time-driven moves redraw without calling the
            // listener.
            if (this.mLrcViewListener != null && isForce) {
                this.mLrcViewListener.onLrcSeeked(newPosition, row);
            }
        } else {
            Log.d("lzl","seekLrc="+newPosition);
        }
    }

    @Override
    public void setLrc(List<LrcRow> lrcRows) {
        // The list is kept as given and a redraw is requested.
        this.mLrcRows = lrcRows;
        this.invalidate();
    }

    @Override
    public void seekLrcToTime(long time) {
        if (mLrcRows == null || mLrcRows.size() == 0) {
            return;
        }

        if (mDisplayMode != DISPLAY_MODE_NORMAL) {
            return;
        }

        // Row i matches when its time is at most the given time and the next row's time is
        // greater; the last row matches only strictly after its own time. With row times 0, 1000
        // and 2000, time 1500 selects row 1 and 2500 selects row 2.
        for (int i = 0; i < mLrcRows.size(); i++) {
            LrcRow current = mLrcRows.get(i);
            LrcRow next = i + 1 == mLrcRows.size() ? null : mLrcRows.get(i + 1);
            if ((time >= current.time && next != null && time < next.time)
                    || (time > current.time && next == null)) {

                this.seekLrc(i, false);

                return;
            }
        }
    }
}
