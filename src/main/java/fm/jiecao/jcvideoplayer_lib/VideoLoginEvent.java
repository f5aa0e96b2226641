package fm.jiecao.jcvideoplayer_lib;

/**
 * Posted on the EventBus by a player that needs the app. type 0: run the login check (an action
 * needed a signed-in user); 1: open the template of subject subid.
 */
public class VideoLoginEvent {

    private int type;
    private String subid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }
}
