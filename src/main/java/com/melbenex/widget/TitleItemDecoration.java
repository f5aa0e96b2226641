/*
 * Adds letter headings to a RecyclerView over a list of names. getItemOffsets reserves a strip
 * above every row whose getIndexTag letter differs from the row before. onDraw paints a heading
 * into each such strip, and onDrawOver paints the first visible row's letter pinned at the top.
 * The list is read by reference on every pass, so it must stay sorted the way IndexBar sorts it;
 * otherwise a letter split across places gets several headings.
 */
package com.melbenex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melbenex.beans.UserListBean;

import java.util.List;

/**
 * Letter headings for a name list sorted by IndexBar: a grey bar with the index letter above the
 * first row of each letter, and the current letter's bar pinned at the top while scrolling.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The adapter's list, read but never changed here; when it is null, every callback does
     * nothing.
     */
    private final List<UserListBean> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    /**
     * Strip height of 28dp, also used to centre the text vertically.
     */
    private final int mTitleHeight;
    private final int mTextLeft;

    public TitleItemDecoration(Context context, List<UserListBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (28 * density);
        mTextLeft = (int) (15 * density);
        mBgPaint.setColor(Color.parseColor("#f2f2f2"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private String tagAt(int position) {
        return IndexBar.getIndexTag(mDatas.get(position).getName());
    }

    private boolean startsGroup(int position) {
        // Example: tags A, A, B give headings above positions 0 and 2 only.
        return position == 0 || !tagAt(position).equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Positions outside the list, such as rows being removed, get no strip.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, startsGroup(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDatas == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (position < 0 || position >= mDatas.size() || !startsGroup(position)) {
                continue;
            }
            // The strip reserved by getItemOffsets lies directly above the child's top margin, so
            // it ends here.
            int bottom = child.getTop() - params.topMargin;
            drawTitle(c, left, right, bottom - mTitleHeight, bottom, tagAt(position));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Pinning needs findFirstVisibleItemPosition, so other layout managers get no pinned
        // heading.
        if (mDatas == null || mDatas.isEmpty() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first < 0 || first >= mDatas.size()) {
            return;
        }
        String tag = tagAt(first);
        int top = parent.getPaddingTop();
        // The next group's heading pushes the pinned one up.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (first + 1 < mDatas.size() && !tag.equals(tagAt(first + 1)) && holder != null) {
            View child = holder.itemView;
            // When the first visible row is the last one of its letter and its bottom rises into
            // the strip, the heading moves up with it; e.g. with 56 px strips, no padding and that
            // bottom at 30, the heading spans -26 to 30.
            if (child.getBottom() < top + mTitleHeight) {
                top = child.getBottom() - mTitleHeight;
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        mTextPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits half the strip height plus half the text's bounds height below top,
        // e.g. (56 + 20) / 2 = 38 px; mBounds is reused on each call.
        c.drawText(tag, left + mTextLeft, top + (mTitleHeight + mBounds.height()) / 2f, mTextPaint);
    }
}
