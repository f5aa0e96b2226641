package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A player that plays through the ads' media manager; its releaseAllVideos and backPress concern
 * the ad players only.
 */
public abstract class JCVideoPlayer extends fm.jiecao.jcvideoplayer_lib.JCVideoPlayer {

    /**
     * Id of the ad's fullscreen copy inside the activity's content view.
     */
    public static final int FULLSCREEN_ID = 33798;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected fm.jiecao.jcvideoplayer_lib.JCMediaManager mediaManager() {
        return JCMediaManager.instance();
    }

    @Override
    protected int fullscreenViewId() {
        return FULLSCREEN_ID;
    }

    public static void releaseAllVideos() {
        JCMediaManager.instance().releaseAll();
    }

    public static boolean backPress() {
        return JCMediaManager.instance().backPress();
    }

    /**
     * Turns a playing ad to fullscreen when the phone is held sideways.
     */
    public static class JCAutoFullscreenListener extends fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.JCAutoFullscreenListener {
        @Override
        protected fm.jiecao.jcvideoplayer_lib.JCMediaManager manager() {
            return JCMediaManager.instance();
        }
    }
}
