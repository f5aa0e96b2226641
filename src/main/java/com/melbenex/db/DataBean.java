/*
 * Plain holder pairing a Long key with a JSON string, with getters, setters and a full or empty
 * constructor; unlike DbBean, it has no video id.
 */
package com.melbenex.db;

/**
 * 控制缓存
 */
public class DataBean {
    private Long _id;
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

    public DataBean(Long _id, String jsonStr) {
        this._id = _id;
        this.jsonStr = jsonStr;
    }

    public DataBean() {
    }
}
