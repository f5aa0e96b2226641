package fm.jiecao.jcvideoplayer_lib;

/**
 * Posted on the EventBus when a player enters or leaves fullscreen; screen is the player's screen
 * after the change (JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, 2, while fullscreen).
 */
public class VideoScreenEvent {

    private int screen;

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }
}
