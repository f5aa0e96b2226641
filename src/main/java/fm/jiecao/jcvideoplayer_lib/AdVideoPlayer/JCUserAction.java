package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

/**
 * Receives the user actions that the players report through onEvent. The numbers are the ones
 * the app passes itself (7 before it opens fullscreen).
 */
public interface JCUserAction {

    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_SEEK_POSITION = 5;
    int ON_AUTO_COMPLETE = 6;
    int ON_ENTER_FULLSCREEN = 7;
    int ON_QUIT_FULLSCREEN = 8;

    /**
     * @param type    one of the constants above
     * @param url     the player's video
     * @param screen  the player's screen (normal, list, fullscreen)
     * @param objects the player's setUp objects (title first)
     */
    void onEvent(int type, String url, int screen, Object... objects);
}
