package com.melbenex.ui.material.bean;

/**
 * Reply of the server, parsed with fastjson in LookMaterialEvaluteActivity. status is 1 on
 * success. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class MaterialEvaluteBean {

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

        private String content;
        private String quality;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }
    }
}
