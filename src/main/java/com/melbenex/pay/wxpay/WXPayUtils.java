package com.melbenex.pay.wxpay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay through the WeChat OpenSDK: builds a PayReq from the server's prepay order and hands
 * it to the WeChat app, which answers through WXPayEntryActivity. Without the WeChat app (as here)
 * sendReq refuses and no payment is ever made.
 */
public class WXPayUtils {

    /** The app's WeChat app id (placeholder; the server's prepay order carries its own appid). */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static IWXAPI createWXAPI(Context context) {
        return WXAPIFactory.createWXAPI(context, APP_ID, true);
    }

    public static boolean registerApp(IWXAPI api) {
        return api != null && api.registerApp(APP_ID);
    }

    /**
     * @return whether the request was handed to WeChat (false when the order is incomplete or
     *         WeChat is not installed)
     */
    public static boolean pay(IWXAPI api, WXPayBean bean) {
        if (api == null || bean == null || bean.getData() == null) {
            return false;
        }
        WXPayBean.DataBean data = bean.getData();
        PayReq req = new PayReq();
        req.appId = TextUtils.isEmpty(data.getAppid()) ? APP_ID : data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        req.extData = data.getOrderno();
        if (!req.checkArgs()) {
            return false;
        }
        return api.sendReq(req);
    }
}
