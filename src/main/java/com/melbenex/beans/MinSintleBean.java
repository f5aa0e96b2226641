package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in DuckFragment, MinSinglePlayFragment,
 * NearbyFragment, OriginalFragment, ShowTemplateFragment, ThemeDetailHotFragment,
 * ThemeDetailNewFragment, VGuestFragment and WeekHotFragment. status is 1 on success, and message
 * is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class MinSintleBean {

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

        private List<VideoTypeListBean.DataBean.ListBean> list;
        private String advertisementID;
        private VideoTypeListBean.DataBean.SysAdBean sysAd;

        public List<VideoTypeListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<VideoTypeListBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public String getAdvertisementID() {
            return advertisementID;
        }

        public void setAdvertisementID(String advertisementID) {
            this.advertisementID = advertisementID;
        }

        public VideoTypeListBean.DataBean.SysAdBean getSysAd() {
            return sysAd;
        }

        public void setSysAd(VideoTypeListBean.DataBean.SysAdBean sysAd) {
            this.sysAd = sysAd;
        }
    }
}
