package com.melbenex.widget;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The standard player that shows the video's title only in full screen; in the page the title
 * line stays empty (its space is kept so the controls do not move).
 */
public class JCVideoPlayerStandardShowTitleAfterFullscreen extends JCVideoPlayerStandard {

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setUp(String url, String time, int screen, Object... objects) {
        if (super.setUp(url, time, screen, objects)) {
            if (currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                titleTextView.setVisibility(VISIBLE);
            } else {
                titleTextView.setVisibility(INVISIBLE);
            }
            return true;
        }
        return false;
    }
}
