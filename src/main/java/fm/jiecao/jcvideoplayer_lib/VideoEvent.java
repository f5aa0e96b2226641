package fm.jiecao.jcvideoplayer_lib;

/**
 * Posted on the EventBus when the uploader's avatar in a fullscreen player is tapped; userId
 * carries the uploader's user id (the app opens that user's page with it).
 */
public class VideoEvent {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
