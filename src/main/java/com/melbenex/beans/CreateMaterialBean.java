package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in UploadMaterialActivity and
 * UploadMaterialCoverActivity. status is 1 on success, and message is the text shown otherwise.
 * data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class CreateMaterialBean {

    private int status;
    private String message;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String materialid;
        private String title;

        public String getMaterialid() {
            return materialid;
        }

        public void setMaterialid(String materialid) {
            this.materialid = materialid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
