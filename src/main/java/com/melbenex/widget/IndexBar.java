/*
 * Keeps a column of index letters, draws them spread evenly over the view's height, and turns a
 * touch into a letter. setmSourceDatas sorts the caller's list in place by getIndexTag and keeps a
 * reference to it. setIndexes then rebuilds the column: either the fixed A–Z plus "#", or only the
 * letters found in that list, in list order. While a finger is down, each new letter under it goes
 * to the optional hint view, and the optional LinearLayoutManager scrolls to the first row with
 * that letter; lifting or cancelling clears the highlight and hides the hint. TitleItemDecoration
 * uses the same getIndexTag, so its headings match the bar's letters.
 */
package com.melbenex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melbenex.beans.UserListBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The A–Z side bar of a name list. setmSourceDatas sorts the list in place by the names' first
 * letter (pinyin initial for Chinese characters, "#" for anything else) and remembers where each
 * letter starts; touching a letter shows it in the hint view and scrolls the list there.
 */
public class IndexBar extends View {
    /**
     * The full column, used unless only real letters are asked for: 26 letters, then "#".
     */
    private static final String[] ALL_INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** GB2312 codes where the first-level characters of each pinyin initial begin. */
    private static final int[] GB_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * Has one entry fewer than GB_BOUNDS. Letter i covers codes from GB_BOUNDS[i] up to, but not
     * including, GB_BOUNDS[i + 1], so the last bound only closes the last letter's range.
     */
    private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The letters currently drawn; setIndexes replaces the whole list, and it is never null.
     */
    private List<String> mIndexDatas = new ArrayList<String>();
    /**
     * The caller's own list, sorted in place and read again on each touch. Later changes to it
     * affect scrolling, but they are not re-sorted until setmSourceDatas is called again.
     */
    private List<UserListBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private boolean isNeedRealIndex;
    private LinearLayoutManager mLayoutManager;
    /**
     * Index into mIndexDatas of the letter under the finger, or -1 when nothing is pressed.
     */
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Starts with the full A–Z column because no data has been set yet.
        setIndexes();
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /**
     * @param needRealIndex true to list only the letters present in the data
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // The column is rebuilt at once, so calling this before or after setmSourceDatas gives the
        // same result.
        setIndexes();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Sorts the list in place by index letter (then by name) and shows its letters.
     */
    public IndexBar setmSourceDatas(List<UserListBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            Collections.sort(sourceDatas, new Comparator<UserListBean>() {
                @Override
                public int compare(UserListBean a, UserListBean b) {
                    // Tags are recomputed for every comparison; for Chinese names that includes a
                    // GB2312 encoding each time.
                    String ta = getIndexTag(a.getName());
                    String tb = getIndexTag(b.getName());
                    if (!ta.equals(tb)) {
                        // "#" goes last.
                        if ("#".equals(ta)) {
                            return 1;
                        }
                        if ("#".equals(tb)) {
                            return -1;
                        }
                        // Different one-letter tags sort alphabetically, e.g. "B" before "D".
                        return ta.compareTo(tb);
                    }
                    // Within one letter, rows sort by full name; a null name counts as empty and
                    // so comes first.
                    String na = a.getName() == null ? "" : a.getName();
                    String nb = b.getName() == null ? "" : b.getName();
                    return na.compareTo(nb);
                }
            });
        }
        setIndexes();
        return this;
    }

    private void setIndexes() {
        List<String> indexes = new ArrayList<String>();
        // With real indexes, letters appear in the order they first occur in the list, and
        // duplicates are skipped. On a list sorted by setmSourceDatas, that order is alphabetical
        // with "#" last.
        if (isNeedRealIndex && mSourceDatas != null) {
            for (UserListBean bean : mSourceDatas) {
                String tag = getIndexTag(bean.getName());
                if (!indexes.contains(tag)) {
                    indexes.add(tag);
                }
            }
        } else {
            Collections.addAll(indexes, ALL_INDEXES);
        }
        mIndexDatas = indexes;
        // The column's content changed, so both layout and drawing are refreshed.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mIndexDatas.size();
        if (count == 0) {
            return;
        }
        float top = getPaddingTop();
        // Each letter gets an equal slice of the padded height; e.g. 540 px for 27 letters gives
        // 20 px slices, so letter 3 is centred 70 px below the top padding.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < count; i++) {
            // The pressed letter is drawn in the highlight colour and all others in grey.
            mPaint.setColor(i == mPressedIndex ? Color.parseColor("#ff5a5f") : Color.parseColor("#666666"));
            float cy = top + itemHeight * i + itemHeight / 2f;
            canvas.drawText(mIndexDatas.get(i), cx, cy - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mIndexDatas.size();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
                // Example: with 5 px top padding and 20 px slices, y = 65 falls in slice 3, which
                // is "D" in the full column; touches above or below the column are pinned to the
                // first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(count - 1, index));
                // Only a change of letter triggers the hint and the scroll, so sliding within one
                // slice does not scroll again.
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    onIndexPressed(mIndexDatas.get(index));
                    invalidate();
                }
                // Consuming DOWN is what makes this view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                // Any other action ends the press the same way UP does.
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }

    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager != null && mSourceDatas != null) {
            int position = getPositionByTag(text);
            if (position != -1) {
                // Offset 0 puts the letter's first row at the very top of the list.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    private int getPositionByTag(String tag) {
        // Linear scan for the first row with this tag; returns -1 when no row has it, which can
        // happen with the full A–Z column.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(getIndexTag(mSourceDatas.get(i).getName()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index letter of a name: its first Latin letter upper-cased, the pinyin initial of a
     * first-level Chinese character, otherwise "#".
     */
    static String getIndexTag(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Leading blanks are trimmed. A name made only of blanks becomes ' ' and falls through to
        // "#", as digits and symbols do.
        char c = name.trim().isEmpty() ? ' ' : name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            // e.g. "bob" gives "B".
            return String.valueOf(Character.toUpperCase(c));
        }
        // Only characters in this range are looked up; all others get "#".
        if (c >= 0x4E00 && c <= 0x9FA5) {
            try {
                byte[] bytes = String.valueOf(c).getBytes("GB2312");
                if (bytes.length == 2) {
                    // The two GB2312 bytes are joined big-endian into one code; each byte is
                    // masked to 0..255 first because Java bytes are signed.
                    int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                    // A code below the first bound, at or beyond the last one, or from a character
                    // that does not encode to two bytes, ends with "#".
                    for (int i = 0; i < GB_LETTERS.length; i++) {
                        if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                            return String.valueOf(GB_LETTERS[i]);
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // No GB2312 on this runtime: falls through to "#".
            }
        }
        return "#";
    }
}
