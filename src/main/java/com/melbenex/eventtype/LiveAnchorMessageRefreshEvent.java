/*
 * Event carrying the ChatLiveBean list from the anchor-side polling result; the list reference is
 * stored as given and setBeen can replace it.
 */
package com.melbenex.eventtype;

import com.melbenex.beans.ChatLiveBean;

import java.util.List;

//主播申请直播后轮询接口 能否进入直播
public class LiveAnchorMessageRefreshEvent {
    private List<ChatLiveBean> been;

    public LiveAnchorMessageRefreshEvent(List<ChatLiveBean> been) {
        this.been = been;
    }

    public List<ChatLiveBean> getBeen() {
        return been;
    }

    public void setBeen(List<ChatLiveBean> been) {
        this.been = been;
    }
}
