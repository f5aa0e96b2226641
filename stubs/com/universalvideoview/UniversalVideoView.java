/* Stand-in for UniversalVideoView (com.universalvideoview, not served): a SurfaceView playing one
 * video through android.media.MediaPlayer, like the framework's VideoView; the player opens once
 * the surface exists, and start/seekTo asked earlier are applied when it is prepared. */
package com.universalvideoview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class UniversalVideoView extends SurfaceView {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** What the video view tells the screen. */
    public interface VideoViewCallback {
        /**
         * This stub never calls onScaleChange, because it has no full-screen switch; the library
         * calls it when the view enters or leaves full screen.
         */
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private Uri mUri;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSeekWhenPrepared;
    private UniversalMediaController mMediaController;
    private VideoViewCallback mVideoViewCallback;
    /** Whether turning the device would switch to full screen; this view does not follow the sensor. */
    private boolean mAutoRotation;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // keep the video's aspect inside the space given
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else if (mVideoWidth * height < width * mVideoHeight) {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setAutoRotation(boolean auto) {
        mAutoRotation = auto;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    public void setMediaController(UniversalMediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        if (controller != null) {
            controller.setVideoView(this);
        }
    }

    /** A local path or a URL. */
    public void setVideoPath(String path) {
        mUri = path == null ? null : Uri.parse(path);
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // opened again when the surface is created
            return;
        }
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            requestLayout();
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    requestLayout();
                }
            };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.show();
            }
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mMediaController != null) {
                mMediaController.show();
            }
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (mVideoViewCallback != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mVideoViewCallback.onBufferingStart(mp);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mVideoViewCallback.onBufferingEnd(mp);
                }
            }
            return false;
        }
    };

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            openVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            release(true);
        }
    };

    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            mMediaController.toggle();
        }
        return super.onTouchEvent(ev);
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    /** Plays now when prepared, otherwise as soon as the video is ready. */
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            if (mVideoViewCallback != null) {
                mVideoViewCallback.onStart(mMediaPlayer);
            }
            if (mMediaController != null) {
                mMediaController.updatePausePlay();
            }
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            if (mVideoViewCallback != null) {
                mVideoViewCallback.onPause(mMediaPlayer);
            }
            if (mMediaController != null) {
                mMediaController.updatePausePlay();
            }
        }
        mTargetState = STATE_PAUSED;
    }

    int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Goes to msec; before the video is prepared the position is kept for then. */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }
}
