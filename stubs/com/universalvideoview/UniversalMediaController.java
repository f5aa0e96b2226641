/* Stand-in for UniversalVideoView's controller (com.universalvideoview, not served): a bar with a
 * play/pause button, a seek bar and the times, driving a UniversalVideoView. A tap on the video
 * shows or hides it. */
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class UniversalMediaController extends FrameLayout {
    private static final int SHOW_TIMEOUT = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    private UniversalVideoView mPlayer;
    private final LinearLayout mBar;
    private final ImageButton mPauseButton;
    private final SeekBar mProgress;
    private final TextView mCurrentTime;
    private final TextView mEndTime;
    private boolean mShowing;
    private boolean mDragging;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (mShowing && !mDragging && mPlayer != null && mPlayer.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x99000000);

        mPauseButton = new ImageButton(context);
        mPauseButton.setBackgroundColor(Color.TRANSPARENT);
        mPauseButton.setImageResource(android.R.drawable.ic_media_play);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
                show(SHOW_TIMEOUT);
            }
        });
        mBar.addView(mPauseButton);

        mCurrentTime = new TextView(context);
        mCurrentTime.setTextColor(Color.WHITE);
        mBar.addView(mCurrentTime);

        mProgress = new SeekBar(context);
        mProgress.setMax(1000);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        mBar.addView(mProgress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mEndTime = new TextView(context);
        mEndTime.setTextColor(Color.WHITE);
        mBar.addView(mEndTime);

        addView(mBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        mBar.setVisibility(View.GONE);
    }

    void setVideoView(UniversalVideoView player) {
        mPlayer = player;
        updatePausePlay();
    }

    void show() {
        show(SHOW_TIMEOUT);
    }

    private void show(int timeout) {
        mShowing = true;
        mBar.setVisibility(View.VISIBLE);
        setProgress();
        updatePausePlay();
        removeCallbacks(mProgressRunnable);
        post(mProgressRunnable);
        removeCallbacks(mHideRunnable);
        if (timeout > 0) {
            postDelayed(mHideRunnable, timeout);
        }
    }

    void hide() {
        mShowing = false;
        mBar.setVisibility(View.GONE);
        removeCallbacks(mProgressRunnable);
        removeCallbacks(mHideRunnable);
    }

    void toggle() {
        if (mShowing) {
            hide();
        } else {
            show(SHOW_TIMEOUT);
        }
    }

    /** Hides the controls now; the next tap on the video shows them again. */
    public void tempHide() {
        hide();
    }

    void updatePausePlay() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private void setProgress() {
        if (mPlayer == null || mDragging) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            mProgress.setProgress((int) (1000L * position / duration));
        }
        mEndTime.setText(stringForTime(Math.max(duration, 0)));
        mCurrentTime.setText(stringForTime(position));
    }

    private static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            show(0);
            mDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser || mPlayer == null) {
                return;
            }
            int duration = mPlayer.getDuration();
            if (duration > 0) {
                int position = (int) ((long) duration * progress / 1000L);
                mPlayer.seekTo(position);
                mCurrentTime.setText(stringForTime(position));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            show(SHOW_TIMEOUT);
        }
    };
}
