/*
 * Shows a countdown and counts clicks on the whole view while it runs. startCounting shows the
 * view and starts a Handler loop that ticks every 100 ms, cutting 100 ms from the remaining time
 * and 1 from the displayed number. When the time runs out or stopCounting is called,
 * setDataWhenCompleted reports the click count to the listener, resets the counters, hides the
 * view and drops pending ticks.
 */
package com.melbenex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melbenex.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 倒计时内统计点击次数的按钮
 */
public class FastClickButton extends AutoRelativeLayout implements View.OnClickListener{
    /**
     * Runs on the looper of the thread that built the view, so each tick updates the TextView on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // From 2000 ms, 20 ticks of 100 ms bring the time to 0, showing 19 down to 0 before
            // completion.
            if (mMaxRealTime > 0) {
                mMaxRealTime = mMaxRealTime - 100;
                mMaxTime = mMaxTime - 1;
                setTime(String.valueOf(mMaxTime));
                if (mMaxRealTime > 0) {
                    delayedSetTime();
                } else {
                    setDataWhenCompleted();
                }
            } else {
                setDataWhenCompleted();
            }
        }
    };
    /**
     * First-run values. Every completion resets them to 3000 ms and 30, so later runs last 30
     * ticks.
     */
    private int mMaxRealTime = 2000;
    private int mMaxTime = 20;
    // 点击数
    private int mClickCount = 0;

    private OnTimeCountCompletionListener mOnTimeCountCompletionListener;
    private TextView tv_count_time;

    public interface OnTimeCountCompletionListener {
        void onTimeCountCompleted(int clickCount);
    }

    public FastClickButton(Context context) {
        super(context);
        init();
    }

    public FastClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FastClickButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View inflate = View.inflate(getContext(), R.layout.fast_click, this);
        tv_count_time = (TextView) inflate.findViewById(R.id.tv_count_time);
        setOnClickListener(this);
    }

    private void setTime(String time) {
        tv_count_time.setText(time);
    }

    /**
     * Each call queues one more tick message, so calling it while a count is running adds a second
     * tick chain.
     */
    public void startCounting() {
        setVisibility(VISIBLE);
        delayedSetTime();
    }

    public void stopCounting() {
        setDataWhenCompleted();
    }

    @Override
    public void onClick(View v) {

        // Counts every click, whether or not a countdown is running, until the next completion
        // clears it.
        ++mClickCount;
    }

    /**
     * 100毫秒后更新时间
     */
    private void delayedSetTime() {
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    /*
     * 完成点击
     */
    private void setDataWhenCompleted() {
        // The listener gets the count before it is reset to 0.
        if (mOnTimeCountCompletionListener != null) {
            mOnTimeCountCompletionListener.onTimeCountCompleted(mClickCount);
        }
        mMaxRealTime = 3000;
        mMaxTime = 30;
        mClickCount = 0;
        setVisibility(GONE);
        // Removing all messages ends the tick loop, so a stopped count cannot fire again.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    public void setOnTimeCountCompletionListener(OnTimeCountCompletionListener listener) {
        this.mOnTimeCountCompletionListener = listener;
    }


}
