package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ad player of a list row. It plays through the ads' media manager like the page's ad player
 * and stays in its row: it offers no fullscreen.
 */
public class JCVideoPlayerListStandard extends fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCVideoPlayerStandard {

    public JCVideoPlayerListStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerListStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        fullscreenButton.setVisibility(GONE);
    }

    @Override
    protected void autoFullscreen(float x) {
        // a row's ad stays in its row
    }
}
