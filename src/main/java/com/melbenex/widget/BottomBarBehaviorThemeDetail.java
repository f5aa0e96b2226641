/*
 * Reacts to an AppBarLayout being scrolled inside a CoordinatorLayout. It tracks the highest and
 * lowest top positions seen so far, and when the bar moves up to a new lowest negative top, it
 * posts the string event "video_release" on the default EventBus.
 */
package com.melbenex.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import de.greenrobot.event.EventBus;

/**
 * Description：主题详情 跟随AppBarLayout的行为
 */
public class BottomBarBehaviorThemeDetail extends CoordinatorLayout.Behavior<View> {
    private int mMaxPositive;
    private int mMaxNegative;
    private int mLastTop;

    public BottomBarBehaviorThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int top = dependency.getTop();
        // A new highest top also resets the lower bound to that top minus the bar's measured
        // height. For example, top 50 with height 600 gives -550.
        if (top > mMaxPositive) {
            mMaxPositive = top;
            mMaxNegative = mMaxPositive - dependency.getMeasuredHeight();
        }
        // The lower bound starts at 0, so the first negative top becomes the new minimum.
        if (top < mMaxNegative) {
            mMaxNegative = top;
        }
        int deltaTop = top - mLastTop;
        mLastTop = top;

        // 如果 top 值是有效的
        if (top < 0) {
            // The lower bound has just been lowered to any smaller top, so the event fires each
            // time the bar reaches or passes its lowest point so far.
            if (top <= mMaxNegative) { // 此处是往上拉会执行一次
                EventBus.getDefault().post("video_release");
            }
        }
        return true;
    }

}
