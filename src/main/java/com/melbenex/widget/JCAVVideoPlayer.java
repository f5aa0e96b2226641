/*
 * Extends the library's standard video player so the title shows only on one screen mode and
 * callers can hear about playback completion. setUp hands off to the library first and adjusts the
 * title only if that succeeds. onAutoCompletion runs the library's handling before calling the
 * optional listener.
 */
package com.melbenex.widget;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCVideoPlayerStandard;

/**
 * Description：播放器
 */
public class JCAVVideoPlayer extends JCVideoPlayerStandard {

    private onComletionListener mOnComletionListener;

    public JCAVVideoPlayer(Context context) {
        super(context);
    }

    public JCAVVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setUp(String url, String title, int screen, Object... objects) {
        // When the library's setUp returns false, the title is left as it was and false is passed
        // back.
        if (super.setUp(url, title, screen, objects)) {
            // 全屏时才显示标题
            if (currentScreen == 2) {
                titleTextView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the title's layout space, so switching modes does not shift the
                // other controls.
                titleTextView.setVisibility(INVISIBLE);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onAutoCompletion() {
        // The library's completion handling runs first, so the listener sees the player already in
        // its completed state.
        super.onAutoCompletion();
        if (mOnComletionListener != null) {
            mOnComletionListener.onAutoCompletion();
        }
    }

    /**
     * Only one listener is kept, and a new call replaces it. Passing null turns notification off.
     */
    public void setComletionListener(onComletionListener mOnComletionListener) {
        this.mOnComletionListener = mOnComletionListener;
    }

    public interface onComletionListener {
        void onAutoCompletion();
    }
}
