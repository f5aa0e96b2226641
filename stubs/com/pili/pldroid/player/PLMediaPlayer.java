/*
 * Stand-in for the PLDroid player (not served): a live-stream player that fetches and decodes
 * nothing. It goes through the states a stream player goes through and reports them on the main
 * thread, in order: prepareAsync() -> onPrepared, or onError ERROR_CODE_INVALID_URI when the data
 * source is empty or of a scheme no player reads (rtmp, rtsp, http(s), file and absolute paths
 * are read); the first start() after preparing -> onInfo MEDIA_INFO_VIDEO_RENDERING_START, then
 * MEDIA_INFO_VIDEO_FRAME_RENDERING. A start() while preparing plays once prepared.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * The context and the options are never read, so no option changes behaviour, and onPrepared
 * always reports a prepared time of 0 rather than a measured one.
 */
public class PLMediaPlayer {

    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_VIDEO_FRAME_RENDERING = 10004;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player, int preparedTime);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    private enum State {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED, RELEASED
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AVOptions options;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private String dataSource;
    private State state = State.IDLE;
    private boolean startWhenPrepared;
    private boolean renderingStarted;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void prepareAsync() {
        if (state != State.IDLE && state != State.STOPPED) {
            return;
        }
        state = State.PREPARING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                if (!isReadable(dataSource)) {
                    state = State.IDLE;
                    if (onErrorListener != null) {
                        onErrorListener.onError(PLMediaPlayer.this, ERROR_CODE_INVALID_URI);
                    }
                    return;
                }
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(PLMediaPlayer.this, 0);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
    }

    private static boolean isReadable(String source) {
        if (source == null || source.trim().isEmpty()) {
            return false;
        }
        String scheme = Uri.parse(source).getScheme();
        if (scheme == null) {
            return source.startsWith("/");
        }
        scheme = scheme.toLowerCase();
        return scheme.equals("rtmp") || scheme.equals("rtsp") || scheme.equals("http")
                || scheme.equals("https") || scheme.equals("file");
    }

    public void start() {
        if (state == State.PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (state != State.PREPARED && state != State.PAUSED) {
            return;
        }
        state = State.PLAYING;
        if (!renderingStarted) {
            renderingStarted = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (state != State.PLAYING || onInfoListener == null) {
                        return;
                    }
                    onInfoListener.onInfo(PLMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    onInfoListener.onInfo(PLMediaPlayer.this, MEDIA_INFO_VIDEO_FRAME_RENDERING, 0);
                }
            });
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == State.PLAYING) {
            state = State.PAUSED;
        }
    }

    public void stop() {
        startWhenPrepared = false;
        renderingStarted = false;
        if (state != State.RELEASED) {
            state = State.STOPPED;
        }
    }

    public void release() {
        state = State.RELEASED;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }
}
