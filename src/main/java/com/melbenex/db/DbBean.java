/*
 * Row model for the video cache that CacheHelper fills: _id is the item's position in the server
 * list, videoid is the server video id, and jsonStr is that item's JSON text.
 * CacheHelper.isExistId matches on videoid.
 */
package com.melbenex.db;

/**
 * 控制缓存
 */
public class DbBean {
    private Long _id;
    private Long videoid;   //视频id
    private String jsonStr;

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getVideoid() {
        return videoid;
    }

    public void setVideoid(Long videoid) {
        this.videoid = videoid;
    }

    public DbBean(Long _id, Long videoid, String jsonStr) {
        this._id = _id;
        this.videoid = videoid;
        this.jsonStr = jsonStr;
    }

    public DbBean() {
    }
}
