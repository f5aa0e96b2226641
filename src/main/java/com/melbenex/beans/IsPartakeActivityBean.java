package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in ActDetailsActivity. data is the payload; fields the
 * reply lacks stay null, 0 or false.
 */
public class IsPartakeActivityBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String flag;
        private String remark;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
