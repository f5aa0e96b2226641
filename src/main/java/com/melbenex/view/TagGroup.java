/*
 * Lays out pill-shaped text tags left to right, wrapping onto new lines: onMeasure and onLayout
 * walk the visible children in the same order and apply the same wrap test, so the measured height
 * matches the laid-out lines. Spacing of 8dp across and 6dp down is fixed in the constructor.
 * setTagsBean rebuilds the tags, each reporting its own text to the listener from
 * setOnTagClickListener.
 */
package com.melbenex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.beans.UserVideoBean;

import java.util.List;

/**
 * Tags laid out left to right and wrapped onto new lines. A tap on a tag reports its text to the
 * OnTagClickListener; setTagsBean fills the group with "@nickname" tags of the people a video
 * mentions.
 */
public class TagGroup extends ViewGroup {
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    /**
     * Read when a tag is clicked, so a listener set after the tags were added still receives their
     * clicks.
     */
    private OnTagClickListener mOnTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHorizontalSpacing = (int) (8 * density);
        mVerticalSpacing = (int) (6 * density);
    }

    /**
     * Replaces the tags with one "@nickname" tag per mentioned user, in list order.
     */
    public void setTagsBean(List<UserVideoBean.DataBean.PushListBean> users) {
        // Old tags are dropped first; a null or empty list leaves none and the group goes GONE,
        // taking no space.
        removeAllViews();
        if (users != null) {
            for (UserVideoBean.DataBean.PushListBean user : users) {
                addTag("@" + user.getUsernick());
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * The tag at index, or null when there is none.
     */
    public TagView getTagAt(int index) {
        if (index < 0 || index >= getChildCount()) {
            return null;
        }
        // The cast expects every child to be a TagView, as the children added by addTag are.
        return (TagView) getChildAt(index);
    }

    /**
     * The texts of all tags, in order.
     */
    public String[] getTags() {
        String[] tags = new String[getChildCount()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = ((TagView) getChildAt(i)).getText().toString();
        }
        return tags;
    }

    private void addTag(CharSequence text) {
        final TagView tag = new TagView(getContext(), text);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tag.getText().toString());
                }
            }
        });
        addView(tag);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first tag on a line needs no spacing before it.
            int needed = lineWidth == 0 ? cw : lineWidth + mHorizontalSpacing + cw;
            // A line always takes at least one tag, even one wider than the limit; only a later
            // tag wraps. Example: limit 200, spacing 16, tags 120 and 90: 120+16+90=226 > 200, so
            // the second tag starts a new line.
            if (lineWidth > 0 && needed > maxLineWidth) {
                height += lineHeight + mVerticalSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last line is never closed inside the loop, so its height and width are added here.
        height += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // EXACTLY takes the given width; AT_MOST takes the widest line plus padding, capped by the
        // given size; UNSPECIFIED takes the widest line plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Matches onMeasure's test when laid out at the measured width, since x already holds
            // the previous tag plus spacing; the x check keeps an over-wide tag alone on its line.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * One tag: outlined when unchecked, filled when checked.
     */
    public static class TagView extends TextView {
        private static final int COLOR = Color.parseColor("#ff5a5f");
        private final GradientDrawable mBackground = new GradientDrawable();

        public TagView(Context context, CharSequence text) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            setText(text);
            setSingleLine(true);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padH = (int) (10 * density);
            int padV = (int) (4 * density);
            setPadding(padH, padV, padH, padV);
            mBackground.setCornerRadius(12 * density);
            // The outline is at least 1 pixel thick even when the density is below 1.
            mBackground.setStroke((int) Math.max(1, density), COLOR);
            setBackgroundDrawable(mBackground);
            // Starting unchecked also sets the text colour, which the constructor does not set
            // otherwise.
            setChecked(false);
        }

        public void setChecked(boolean checked) {
            // Checked fills the pill with the colour and turns the text white; unchecked leaves
            // only the outline, with the text in the colour.
            mBackground.setColor(checked ? COLOR : Color.TRANSPARENT);
            setTextColor(checked ? Color.WHITE : COLOR);
            invalidate();
        }
    }

    public interface OnTagClickListener {
        /**
         * Receives the tag's full text, including the leading @ for tags made by setTagsBean.
         */
        void onTagClick(String tag);
    }
}
