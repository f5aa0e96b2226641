/*
 * Carries the data for sharing one video: an int tag and four strings for names, picture and share
 * URL, set by the constructor and changeable through plain setters.
 */
package fm.jiecao.jcvideoplayer_lib;

public class VideoShareEvent {

    private int tag;
    private String auctionname;
    private String videoname;
    private String videopic;
    private String shareUrl;

    /**
     * Stores each argument as given without checks, so any string may be null and tag has no range
     * limit.
     */
    public VideoShareEvent(int tag,String auctionname,String videoname,String videopic,String shareUrl){
        this.tag=tag;
        this.auctionname=auctionname;
        this.videoname=videoname;
        this.videopic=videopic;
        this.shareUrl=shareUrl;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getAuctionname() {
        return auctionname;
    }

    public void setAuctionname(String auctionname) {
        this.auctionname = auctionname;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

}
