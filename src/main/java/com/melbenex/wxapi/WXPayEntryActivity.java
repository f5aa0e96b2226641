package com.melbenex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melbenex.eventtype.RechargeEvent;
import com.melbenex.eventtype.RewardEventWX;
import com.melbenex.pay.wxpay.WXPayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * WeChat opens this screen (by its fixed name, package + ".wxapi.WXPayEntryActivity") with the
 * result of a payment. Whatever the result, the screen that started the payment asks the server
 * whether its order was paid: RechargeActivity on RechargeEvent (pay type "0", WeChat),
 * RewardActivity and RechargeMaterialActivity on RewardEventWX. Then it closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXPayUtils.createWXAPI(this);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RechargeEvent rechargeEvent = new RechargeEvent();
            rechargeEvent.setPayType("0");
            EventBus.getDefault().post(rechargeEvent);
            EventBus.getDefault().post(new RewardEventWX());
        }
        finish();
    }
}
