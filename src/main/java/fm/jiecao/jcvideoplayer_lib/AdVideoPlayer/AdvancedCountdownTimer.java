/*
 * Counts a fixed span down on the main thread's Handler with one tick that reposts itself and
 * works out the time left from an end moment on SystemClock.elapsedRealtime, so late ticks do not
 * add up to drift. start sets the end moment and posts the tick, pause saves the time left and
 * removes the tick, and resume builds a new end moment from the saved time. The tick checks
 * mRunning and mPaused first, so it does nothing after pause or cancel. Subclasses supply onTick
 * and onFinish.
 */
package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that, unlike android.os.CountDownTimer, can be paused and resumed. It ticks on the
 * main thread every countDownInterval milliseconds with the time left and the percentage of the
 * whole time that is left, then calls onFinish once.
 */
public abstract class AdvancedCountdownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private long mStopTimeInFuture;
    private long mMillisLeft;
    private boolean mRunning = false;
    private boolean mPaused = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mPaused) {
                return;
            }
            // The time left is read from the end moment each time, not by subtracting intervals,
            // so a late tick still reports the true remainder.
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                mMillisLeft = 0;
                onFinish();
                return;
            }
            mMillisLeft = left;
            onTick(left, percentOf(left));
            // Example: interval 1000 and 2500 left gives the next tick in 1000; 400 left gives it
            // in 400, so the last tick lands on the end and finishes.
            long delay = Math.min(left, mCountdownInterval);
            mHandler.postDelayed(this, delay);
        }
    };

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        // An interval of zero or less becomes 1 ms, so the tick always waits at least 1 ms before
        // it is posted again.
        mCountdownInterval = countDownInterval > 0 ? countDownInterval : 1;
        mMillisLeft = millisInFuture;
    }

    /**
     * Starts from the whole time again.
     */
    public final synchronized AdvancedCountdownTimer start() {
        // A pending tick is removed so that a restart never runs two tick chains.
        mHandler.removeCallbacks(mTick);
        mPaused = false;
        mMillisLeft = mMillisInFuture;
        // A span of zero or less calls onFinish at once, inside start, with no tick.
        if (mMillisInFuture <= 0) {
            mRunning = false;
            onFinish();
            return this;
        }
        mRunning = true;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public final synchronized void cancel() {
        mRunning = false;
        mPaused = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Holds the time left; ticks stop until resume.
     */
    public final synchronized void pause() {
        if (!mRunning || mPaused) {
            return;
        }
        mPaused = true;
        // Clamped at 0 once the end moment has passed; resume then posts a tick that finishes at
        // once.
        mMillisLeft = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
        mHandler.removeCallbacks(mTick);
    }

    public final synchronized void resume() {
        if (!mRunning || !mPaused) {
            return;
        }
        mPaused = false;
        // The paused time is not counted: the end moment is rebuilt from the time saved in pause.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisLeft;
        mHandler.post(mTick);
    }

    private int percentOf(long left) {
        if (mMillisInFuture <= 0) {
            return 0;
        }
        // Example: a total of 15000 with 7500 left gives 50; integer division rounds down, so
        // 14999 left gives 99.
        return (int) (left * 100 / mMillisInFuture);
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}
