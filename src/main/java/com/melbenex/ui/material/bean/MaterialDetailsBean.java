/*
 * Holds one parsed reply about a single material as nested plain beans. The outer level has
 * status, message and data. data carries its own string status, title, requirement, evaluation
 * state, time and remark, plus two lists: one of source files and one of product files. Each
 * getter and setter reads or writes its field directly, with no checks or copies, so lists come
 * back as the same objects the parser or a caller stored.
 */
package com.melbenex.ui.material.bean;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in MaterialDetailsActivity and UploadMaterialActivity.
 * status is 1 on success, and message is the text shown otherwise. data is the payload; fields the
 * reply lacks stay null, 0 or false.
 */
public class MaterialDetailsBean {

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

        /**
         * Unlike the outer int status, this one is a String, so comparing it needs equals rather
         * than ==. An absent value is null.
         */
        private String status;
        private String title;
        private String requirement;
        /**
         * Null when the reply omits it. The getter hands back the stored list itself, so callers
         * that add or remove items change this bean.
         */
        private List<MaterialListBean> materialList;
        /**
         * Product files carry only name, time, size, cover and file address, without the type,
         * time and id fields that material files have.
         */
        private List<ProductListBean> productList;
        /**
         * Kept as a string; the bean places no range or meaning on it.
         */
        private String evaluateStatus;
        private String updatetime;
        private String remark;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public List<MaterialListBean> getMaterialList() {
            return materialList;
        }

        public void setMaterialList(List<MaterialListBean> materialList) {
            this.materialList = materialList;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public String getEvaluateStatus() {
            return evaluateStatus;
        }

        public void setEvaluateStatus(String evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * One source file of the material. Every value except materialfileid is a string, so
         * filesize and time arrive as text and need parsing before any arithmetic.
         */
        public static class MaterialListBean {

            private String filetype;
            private String time;
            private String filename;
            private String filesize;
            private String updatetime;
            private String coverurl;
            /**
             * The only numeric field of the item: an absent id reads as 0, the same as a real id
             * of 0.
             */
            private int materialfileid;
            private String fileurl;

            public String getFiletype() {
                return filetype;
            }

            public void setFiletype(String filetype) {
                this.filetype = filetype;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getFilesize() {
                return filesize;
            }

            public void setFilesize(String filesize) {
                this.filesize = filesize;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getCoverurl() {
                return coverurl;
            }

            public void setCoverurl(String coverurl) {
                this.coverurl = coverurl;
            }

            public int getMaterialfileid() {
                return materialfileid;
            }

            public void setMaterialfileid(int materialfileid) {
                this.materialfileid = materialfileid;
            }

            public String getFileurl() {
                return fileurl;
            }

            public void setFileurl(String fileurl) {
                this.fileurl = fileurl;
            }
        }

        /**
         * Shares field names with MaterialListBean for the common fields, yet is a separate type,
         * so one list cannot be passed where the other is expected.
         */
        public static class ProductListBean {

            private String filename;
            private String updatetime;
            private String filesize;
            private String coverurl;
            private String fileurl;

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getFilesize() {
                return filesize;
            }

            public void setFilesize(String filesize) {
                this.filesize = filesize;
            }

            public String getCoverurl() {
                return coverurl;
            }

            public void setCoverurl(String coverurl) {
                this.coverurl = coverurl;
            }

            public String getFileurl() {
                return fileurl;
            }

            public void setFileurl(String fileurl) {
                this.fileurl = fileurl;
            }
        }
    }
}
