package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in DuckFragment, MinSinglePlayFragment,
 * NearbyFragment, ReleaseTopicActivity, VGuestFragment, VariousActivity, VariousDialog and
 * VariousLandscapeDialog. status is 1 on success, and message is the text shown otherwise. data is
 * the payload; fields the reply lacks stay null, 0 or false.
 */
public class NewSoloBean {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
