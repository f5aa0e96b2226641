package com.melbenex.beans;

/**
 * Common base of the reply beans and list items that extend it (VideoTypeListBean,
 * CrazyBean.DataBean.ListBean and the others): it holds the reply's status, so a subclass that
 * declares no status of its own still gets the "status" key filled by fastjson. status is a
 * primitive int and reads 0 when the reply carries none. Subclasses may override the accessors
 * to keep their own field, as TiZhuxinxiBean does.
 */
public class Entity {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
