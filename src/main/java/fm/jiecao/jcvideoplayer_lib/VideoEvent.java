package fm.jiecao.jcvideoplayer_lib;

/**
 * Posted on the EventBus when the uploader's avatar in a fullscreen player is tapped; videoId
 * carries the uploader's user id (the app opens that user's page with it).
 */
public class VideoEvent {

    private int videoId;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
