package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MagnanimityActivity. status is 1 on success. data
 * is the payload; fields the reply lacks stay null, 0 or false.
 */
public class SubjectTypeBean {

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

        private List<TypeListBean> typeList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }
    }
}
