package fm.jiecao.jcvideoplayer_lib;

/**
 * Posted on the EventBus by a fullscreen player for an action on its video. type 0: like or
 * unlike (tag is the like flag to send); 1: follow the uploader; 2: comment (content is the text).
 */
public class VideoLikeEvent {

    private int type;
    private int tag;
    private VideoTypeListBean videoTypeListBean;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public VideoTypeListBean getVideoTypeListBean() {
        return videoTypeListBean;
    }

    public void setVideoTypeListBean(VideoTypeListBean videoTypeListBean) {
        this.videoTypeListBean = videoTypeListBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
