/*
 * Event carrying one SysAdBean advertising entry for a banner refresh; the constructor sets the
 * entry and setSysAd can replace it later.
 */
package com.melbenex.eventtype;

import com.melbenex.beans.VideoTypeListBean;

// 广告的刷新
public class BannerRefreshevent {

    private VideoTypeListBean.DataBean.SysAdBean sysAd;

    public BannerRefreshevent(VideoTypeListBean.DataBean.SysAdBean sysAd) {
        this.sysAd = sysAd;
    }

    public VideoTypeListBean.DataBean.SysAdBean getSysAd() {
        return sysAd;
    }

    public void setSysAd(VideoTypeListBean.DataBean.SysAdBean sysAd) {
        this.sysAd = sysAd;
    }

}
