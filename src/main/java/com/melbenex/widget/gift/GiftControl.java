/*
 * Queues gift strips and shows them in a vertical layout supplied by the caller. loadGift first
 * merges a gift into a showing strip with the same combo key (sender id and gift id). Otherwise it
 * shows a new strip if fewer than mMaxGiftCount are up, or else merges the gift into a queued one
 * with that key or appends it to mQueue. Each strip steps its count toward a target every 200 ms,
 * then schedules its own removal 3 s later. remove fades the strip out and, once it is gone, shows
 * the next queued gift. All timers run on one main-thread Handler, which cleanAll empties along
 * with the strips and the queue.
 */
package com.melbenex.widget.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows the small-gift strips of the live room in a vertical LinearLayout: at most maxGiftCount
 * strips at once (sender avatar and name, "送出" and the gift's name, its picture and "x N").
 * A gift from a sender whose strip with the same gift is still showing adds to that strip's count
 * (a combo); others wait in order until a strip leaves. A strip leaves 3 s after its count last
 * changed. Call from the main thread.
 */
public class GiftControl {
    /**
     * The rest after the count reaches its target and before the fade starts; addCount restarts
     * it.
     */
    private static final long STAY_MILLIS = 3000;
    /**
     * The delay between count steps. Counting from 1 to 10 takes nine steps, the last at about 1.8
     * s.
     */
    private static final long COUNT_STEP_MILLIS = 200;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Strips in the layout, including fading ones (leaving is true) until their fade ends.
     */
    private final List<GiftStrip> mShowing = new ArrayList<GiftStrip>();
    /**
     * Gifts waiting for a free slot, oldest first. A gift with the same combo key as a waiting one
     * is merged into it and not queued again.
     */
    private final LinkedList<GiftModel> mQueue = new LinkedList<GiftModel>();
    private LinearLayout mGiftLayout;
    private int mMaxGiftCount = 1;
    private boolean mHideWhenEmpty;

    public GiftControl(Context context) {
        mContext = context;
    }

    /**
     * @param hideWhenEmpty whether the layout is hidden while no strip shows
     * @param giftLayout    the vertical layout the strips go into
     * @param maxGiftCount  how many strips may show at once
     */
    public GiftControl setGiftLayout(boolean hideWhenEmpty, LinearLayout giftLayout, int maxGiftCount) {
        mHideWhenEmpty = hideWhenEmpty;
        mGiftLayout = giftLayout;
        // Clamped to at least 1, so a zero or negative value still lets gifts show.
        mMaxGiftCount = Math.max(1, maxGiftCount);
        if (mGiftLayout != null) {
            mGiftLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // Applies hideWhenEmpty at once, so an empty layout is hidden before any gift arrives.
        updateLayoutVisibility();
        return this;
    }

    public void loadGift(GiftModel gift) {
        // Gifts that arrive while no layout is set are dropped, not queued.
        if (gift == null || mGiftLayout == null) {
            return;
        }
        // A zero or negative count becomes one gift; this writes into the caller's model.
        if (gift.getGiftCount() <= 0) {
            gift.setGiftCount(1);
        }
        for (GiftStrip strip : mShowing) {
            // A leaving strip is skipped because its fade has begun, so the gift gets a new strip
            // or waits instead. Keys compare as strings, for example 7/3 for sender 7 and gift 3.
            if (!strip.leaving && strip.key.equals(gift.getComboKey())) {
                strip.addCount(gift.getGiftCount());
                return;
            }
        }
        // mShowing includes fading strips, so a strip that is fading out holds its slot until the
        // fade ends.
        if (mShowing.size() < mMaxGiftCount) {
            show(gift);
            return;
        }
        // Merging keeps one queue entry per combo. For example, a waiting count of 2 plus a new 3
        // becomes 5.
        for (GiftModel waiting : mQueue) {
            if (waiting.getComboKey().equals(gift.getComboKey())) {
                waiting.setGiftCount(waiting.getGiftCount() + gift.getGiftCount());
                return;
            }
        }
        mQueue.add(gift);
    }

    /**
     * Removes every strip and forgets the waiting gifts.
     */
    public void cleanAll() {
        // Cancels every strip's count and leave timers and any removal already posted, so none of
        // them runs after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
        mQueue.clear();
        for (Iterator<GiftStrip> it = mShowing.iterator(); it.hasNext(); ) {
            GiftStrip strip = it.next();
            // Any fade end that still arrives later finds the strip gone from mShowing and does
            // nothing.
            strip.view.clearAnimation();
            if (mGiftLayout != null) {
                mGiftLayout.removeView(strip.view);
            }
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            it.remove();
        }
        updateLayoutVisibility();
    }

    /**
     * The strip goes into mShowing before its timers start, so loadGift can merge combos into it
     * at once.
     */
    private void show(GiftModel gift) {
        GiftStrip strip = new GiftStrip(gift);
        mShowing.add(strip);
        mGiftLayout.addView(strip.view);
        updateLayoutVisibility();
        // Slides in over 300 ms from one parent width to the left to its own position.
        TranslateAnimation enter = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        enter.setDuration(300);
        strip.view.startAnimation(enter);
        // With currentStart the full count shows at once; otherwise the count starts at 1. For
        // example, a count of 5 either starts at x5 and rests, or starts at x1 and steps up to x5.
        strip.start(gift.isCurrentStart() ? gift.getGiftCount() : 1, gift.getGiftCount());
    }

    /**
     * A strip no longer in mShowing, such as one cleared by cleanAll, is ignored.
     */
    private void remove(final GiftStrip strip) {
        if (!mShowing.contains(strip)) {
            return;
        }
        // Marked first, so loadGift stops merging into a strip that is fading.
        strip.leaving = true;
        AlphaAnimation leave = new AlphaAnimation(1f, 0f);
        leave.setDuration(300);
        leave.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs in a later message, which cleanAll's removeCallbacksAndMessages cancels if
                // it has not run yet.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove returns false if cleanAll already took the strip out, so a
                        // cleared strip pulls in no queued gift.
                        if (mShowing.remove(strip)) {
                            mGiftLayout.removeView(strip.view);
                            // Exactly one queued gift, the oldest, takes the freed slot.
                            GiftModel next = mQueue.poll();
                            if (next != null) {
                                show(next);
                            }
                            updateLayoutVisibility();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        strip.view.startAnimation(leave);
    }

    /**
     * Does nothing unless hideWhenEmpty was set.
     */
    private void updateLayoutVisibility() {
        if (mGiftLayout != null && mHideWhenEmpty) {
            mGiftLayout.setVisibility(mShowing.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest value. For example, 22 dp gives 44 px at
     * density 2.0 and 33 px at density 1.5.
     */
    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One strip and its count-up / stay timers.
     */
    private class GiftStrip {
        /**
         * Copied at creation and matched against incoming gifts in loadGift.
         */
        final String key;
        final LinearLayout view;
        final TextView countView;
        /**
         * The count on screen, which moves one step at a time toward targetCount.
         */
        int shownCount;
        int targetCount;
        boolean leaving;

        /**
         * Each run raises the shown count by one and schedules itself again, or, once the count
         * equals the target, schedules leave. addCount removes it before posting it again, so each
         * strip runs only one chain.
         */
        private final Runnable countStep = new Runnable() {
            @Override
            public void run() {
                if (shownCount < targetCount) {
                    shownCount++;
                    showCount();
                    mHandler.postDelayed(this, COUNT_STEP_MILLIS);
                } else {
                    mHandler.postDelayed(leave, STAY_MILLIS);
                }
            }
        };

        /**
         * addCount cancels this, so a combo keeps the strip up until the count settles and rests
         * again.
         */
        private final Runnable leave = new Runnable() {
            @Override
            public void run() {
                remove(GiftStrip.this);
            }
        };

        GiftStrip(GiftModel gift) {
            key = gift.getComboKey();
            view = new LinearLayout(mContext);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#66000000"));
            bg.setCornerRadius(dp(22));
            view.setBackgroundDrawable(bg);
            view.setPadding(dp(3), dp(3), dp(10), dp(3));

            CircleImageView avatar = new CircleImageView(mContext);
            view.addView(avatar, new LinearLayout.LayoutParams(dp(36), dp(36)));
            // Glide loads the avatar asynchronously, and the default avatar shows while loading
            // and after a failed load.
            Glide.with(mContext).load(gift.getSendUserPic()).dontAnimate().placeholder(R.drawable.touxiang_moren)
                    .error(R.drawable.touxiang_moren).into(avatar);

            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(6), 0, dp(6), 0);
            TextView name = new TextView(mContext);
            // A null or empty name shows as blank.
            name.setText(TextUtils.isEmpty(gift.getSendUserName()) ? "" : gift.getSendUserName());
            name.setTextColor(Color.WHITE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setSingleLine(true);
            name.setMaxWidth(dp(90));
            name.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);
            TextView what = new TextView(mContext);
            // Uses a fixed fallback label when the gift name is empty.
            what.setText("送出" + (TextUtils.isEmpty(gift.getGiftName()) ? "礼物" : gift.getGiftName()));
            what.setTextColor(Color.parseColor("#ffd700"));
            what.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            what.setSingleLine(true);
            texts.addView(what);
            view.addView(texts);

            ImageView giftPic = new ImageView(mContext);
            giftPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.addView(giftPic, new LinearLayout.LayoutParams(dp(40), dp(40)));
            // There is no placeholder, so the picture stays empty until it loads, or for good if
            // the load fails.
            Glide.with(mContext).load(gift.getGiftPic()).dontAnimate().into(giftPic);

            countView = new TextView(mContext);
            countView.setTextColor(Color.parseColor("#ffd700"));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            countView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            countView.setPadding(dp(4), 0, 0, 0);
            view.addView(countView);

            // The top margin spaces the stacked strips. addView in show keeps these params because
            // it passes none of its own.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(6);
            view.setLayoutParams(lp);
        }

        /**
         * Clamps so the count starts at 1 or more and never counts down. For example, start(0, 3)
         * shows x1, then x2 and x3 200 ms apart, then rests.
         */
        void start(int from, int to) {
            shownCount = Math.max(1, from);
            targetCount = Math.max(shownCount, to);
            showCount();
            // The first step is delayed, so the starting count stays on screen for one full step.
            mHandler.postDelayed(countStep, COUNT_STEP_MILLIS);
        }

        /**
         * A combo: the target grows and the strip stays until counted up and rested again.
         */
        void addCount(int count) {
            // shownCount is kept, so counting resumes from the shown value. For example, at x3 of
            // 3, adding 2 shows x4 at once and x5 200 ms later.
            targetCount += count;
            // Both timers are cancelled before posting again, so a pending leave cannot fire while
            // the count is moving and only one countStep chain exists.
            mHandler.removeCallbacks(leave);
            mHandler.removeCallbacks(countStep);
            mHandler.post(countStep);
        }

        void showCount() {
            countView.setText("x" + shownCount);
            // Each change replays a 150 ms shrink from 1.6x to normal size around the centre of
            // the text.
            ScaleAnimation bounce = new ScaleAnimation(1.6f, 1f, 1.6f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bounce.setDuration(150);
            countView.startAnimation(bounce);
        }
    }
}
