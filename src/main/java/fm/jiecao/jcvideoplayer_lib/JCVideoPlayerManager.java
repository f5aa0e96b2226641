package fm.jiecao.jcvideoplayer_lib;

/**
 * Which player the shared media manager plays for.
 */
public class JCVideoPlayerManager {

    /**
     * The player (in a page or list row) that started the current playback, or null.
     */
    public static JCVideoPlayer getFirst() {
        return JCMediaManager.instance().getFirstFloor();
    }
}
