package com.melbenex.beans;

import java.util.List;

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
