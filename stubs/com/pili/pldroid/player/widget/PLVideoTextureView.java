/*
 * Stand-in for the PLDroid player (not served): the live-stream view. It draws nothing; it drives
 * a PLMediaPlayer (which fetches and decodes nothing) and passes its reports on, on the main
 * thread: setVideoURI() opens and prepares the URI -> onPrepared or onError; start() plays
 * (at once when prepared, else once prepared) -> onInfo rendering start; stopPlayback() releases
 * the player, and a later start() opens the same URI again.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout {

    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private AVOptions avOptions;
    private int displayAspectRatio;
    private Uri uri;
    private PLMediaPlayer player;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisplayAspectRatio(int ratio) {
        this.displayAspectRatio = ratio;
    }

    public void setAVOptions(AVOptions options) {
        this.avOptions = options;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        releasePlayer();
        PLMediaPlayer opened = new PLMediaPlayer(getContext(), avOptions);
        opened.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer p, int preparedTime) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(p, preparedTime);
                }
            }
        });
        opened.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer p, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(p, what, extra);
            }
        });
        opened.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer p, int errorCode) {
                return onErrorListener != null && onErrorListener.onError(p, errorCode);
            }
        });
        opened.setDataSource(uri == null ? null : uri.toString());
        player = opened;
        opened.prepareAsync();
    }

    public void start() {
        if (player == null) {
            if (uri == null) {
                return;
            }
            openVideo();
        }
        player.start();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlayback() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /** Drops the surface the picture would be drawn on (none is drawn here). */
    public void releaseSurfactexture() {
    }
}
