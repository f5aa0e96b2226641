package com.melbenex.eventtype;

//视频点赞后 刷新活动详情页的点赞数
public class ActDetailsRefreshEvent {
    /**
     * The liked video's id as text; the activity page parses it back to an int.
     */
    private String mVideoId;

    public ActDetailsRefreshEvent(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoId() {
        return mVideoId;
    }
}
