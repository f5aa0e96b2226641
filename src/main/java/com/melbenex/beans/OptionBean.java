package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in SearchVideoActivity. status is 1 on success. data
 * is the payload; fields the reply lacks stay null, 0 or false.
 */
public class OptionBean {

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

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            private List<String> result;

            public List<String> getResult() {
                return result;
            }

            public void setResult(List<String> result) {
                this.result = result;
            }
        }
    }
}
