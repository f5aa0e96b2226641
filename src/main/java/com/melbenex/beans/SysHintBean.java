package com.melbenex.beans;

public class SysHintBean {

    private int status;
    private SysHintBean.Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SysHintBean.Data getData() {
        return data;
    }

    public void setData(SysHintBean.Data data) {
        this.data = data;
    }

    public static class Data {

        private String sysvalue;

        public String getSysvalue() {
            return sysvalue;
        }

        public void setSysvalue(String sysvalue) {
            this.sysvalue = sysvalue;
        }
    }
}
