package com.melbenex.beans;

import java.util.List;

/**
 * Base of the beans that BaseListFragment pages through: a reply whose data holds one page as
 * list. T is the item type of the page.
 */
public class BaseEntity<T> {

    private DataBean<T> data;

    public DataBean<T> getData() {
        return data;
    }

    public void setData(DataBean<T> data) {
        this.data = data;
    }

    public static class DataBean<T> {

        private List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
