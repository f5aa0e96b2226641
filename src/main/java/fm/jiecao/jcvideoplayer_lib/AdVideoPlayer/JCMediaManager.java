package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

/**
 * The ad players' own media player, so an ad can play, pause and end without touching the video
 * it stands before or after.
 */
public class JCMediaManager extends fm.jiecao.jcvideoplayer_lib.JCMediaManager {

    private static JCMediaManager sAdInstance;

    public static synchronized JCMediaManager instance() {
        if (sAdInstance == null) {
            sAdInstance = new JCMediaManager();
        }
        return sAdInstance;
    }

    protected JCMediaManager() {
        super();
    }
}
