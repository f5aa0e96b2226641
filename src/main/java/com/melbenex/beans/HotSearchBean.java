package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in SearchThemeActivity and SearchVideoActivity. status
 * is 1 on success. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class HotSearchBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<String> hotSearch;

        public List<String> getHotSearch() {
            return hotSearch;
        }

        public void setHotSearch(List<String> hotSearch) {
            this.hotSearch = hotSearch;
        }
    }
}
