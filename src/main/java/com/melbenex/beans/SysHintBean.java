package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in MainActivity. status is 1 on success. data is the
 * payload; fields the reply lacks stay null, 0 or false.
 */
public class SysHintBean {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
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
