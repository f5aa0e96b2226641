/*
 * Tip screen for a video. The user enters an amount and picks WeChat Pay or Alipay; the activity
 * asks the server for an order, launches the chosen payment client, then asks the server for the
 * order's final state before closing. Network callbacks post numbered messages to mHandler, which
 * shows toasts, starts WeChat payment and finishes the screen. The order number from the order
 * reply is held in mOrderNo and is the key for the final query. WeChat results arrive as a
 * RewardEventWX through EventBus and Alipay results through an AliPayUtils listener; both are
 * registered in initView and removed in onDestroy.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.OrderInfoBean;
import com.melbenex.eventtype.RewardEventWX;
import com.melbenex.eventtype.RewardPayRefreshEvent;
import com.melbenex.pay.alipay.AliPayBean;
import com.melbenex.pay.alipay.AliPayUtils;
import com.melbenex.pay.alipay.PayResult;
import com.melbenex.pay.wxpay.WXPayBean;
import com.melbenex.pay.wxpay.WXPayUtils;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.widget.MyAppTitle;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

/**
 * 打赏Activity
 */

public class RewardActivity extends BaseActivity {

    @BindView(R.id.et_money_reward)
    EditText et_money_reward;
    @BindView(R.id.rl_pay_wechat)
    View rl_pay_wechat;
    @BindView(R.id.rl_pay_ali)
    View rl_pay_ali;
    /**
     * Created and registered in initPay; the handler passes it to WXPayUtils.pay when a WeChat
     * order is ready.
     */
    private IWXAPI mIWXAPI;

    /**
     * Message codes handled by mHandler; network callbacks send these instead of acting on the
     * screen directly.
     */
    private final int CALL_OPEN_WX = 1000;
    private final int ORDER_FAILED_WX = 1001;
    private final int ORDER_FAILED_ALIPAY = 1002;
    private final int NETWORK_ERROR = 1003;
    private final int PAY_PROCESS_COMPLETE = 1004;

    /**
     * Order number from the latest successful order reply; getOrderInfo does nothing while it is
     * empty.
     */
    private String mOrderNo = "";
    /**
     * Taken from the string extra "videoid" and sent with both order requests.
     */
    private String mVideoId = "";

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that builds
     * the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CALL_OPEN_WX:
                    WXPayBean wxPayBean = (WXPayBean) msg.obj;
                    // Hands the whole order reply to WXPayUtils, which opens WeChat; the result
                    // comes back later as a RewardEventWX.
                    WXPayUtils.pay(mIWXAPI, wxPayBean);
                    break;
                case ORDER_FAILED_WX:
                case ORDER_FAILED_ALIPAY:
                    // isFinishing guards each toast so that none appears once the screen is
                    // closing.
                    if (RewardActivity.this != null && !RewardActivity.this.isFinishing()) {
                        CommonTools.showToast(RewardActivity.this, (String) msg.obj);
                    }
                    break;
                case NETWORK_ERROR:
                    if (RewardActivity.this != null && !RewardActivity.this.isFinishing()) {
                        CommonTools.showToast(RewardActivity.this, "网络异常");
                    }
                    break;
                case PAY_PROCESS_COMPLETE:
                    // Closes the wait dialog that getOrderInfo opened, even when the screen is
                    // already finishing.
                    hideWaitDialog();
                    if (RewardActivity.this != null && !RewardActivity.this.isFinishing()) {
                        // Tells EventBus subscribers that a tip finished so they can refresh, then
                        // shows the outcome text and closes.
                        EventBus.getDefault().post(new RewardPayRefreshEvent());
                        CommonTools.showToast(RewardActivity.this, (String) msg.obj);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_reward;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroy; it lets onEventMainThread receive WeChat
        // results.
        EventBus.getDefault().register(this);
        mVideoId = getIntent().getStringExtra("videoid");
        initPay();
        setMyAppTitle(view);
        setInputMoneyWatcher();
        // Both rows use the activity as listener, and widgetClick tells them apart by id.
        rl_pay_wechat.setOnClickListener(this);
        rl_pay_ali.setOnClickListener(this);
    }

    //初始化支付信息
    private void initPay() {
        mIWXAPI = WXPayUtils.createWXAPI(this);
        WXPayUtils.registerApp(mIWXAPI);

        // AliPayUtils is a shared instance, so this listener is cleared in onDestroy to stop it
        // calling a destroyed screen.
        AliPayUtils.getInstance().setOnPayResultListener(mOnPayResultListener);
    }

    /**
     * 初始化标题
     *
     */
    private void setMyAppTitle(View view) {
        MyAppTitle myAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        myAppTitle.setBackArrowImage(false);
        myAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        myAppTitle.setAppTitle("打赏");
        myAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    // Limits the amount to two decimal places
    private void setInputMoneyWatcher() {
        // Keeps at most two digits after the point and turns a leading point into "0.".
        et_money_reward.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    // Typing "." into an empty field becomes "0." with the cursor after the point.
                    // setText triggers this watcher again with the new text.
                    if (posDot == 0) {
                        et_money_reward.setText("0.");
                        et_money_reward.setSelection(2);
                    }
                    // Counts digits after the point: "12.345" gives 6-2-1=3, so delete(5, 6)
                    // removes the third decimal and leaves "12.34".
                    if ((temp.length() - posDot - 1) > 2) {
                        edt.delete(posDot + 3, posDot + 4);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

        });
    }

    @Override
    public void widgetClick(View v) {
        // Read once for both rows; an empty or blank entry only shows a prompt.
        String money = et_money_reward.getText().toString().trim();
        switch (v.getId()) {
            case R.id.rl_pay_wechat:
                if (!TextUtils.isEmpty(money)) {
                    try {
                        // Non-numeric input throws and is caught below with a toast, while zero or
                        // a negative value is silently ignored. A valid entry is re-formatted by
                        // Double, so "5" is sent as "5.0".
                        Double moneyDouble = Double.parseDouble(money);
                        if (moneyDouble > 0) {
                            prepareWXOrder(moneyDouble.toString());
                        }
                    } catch (Exception e) {
                        CommonTools.showToast(this, "金额有误");
                    }
                } else {
                    CommonTools.showToast(this, "请输入金额");
                }
                break;
            case R.id.rl_pay_ali:
                if (!TextUtils.isEmpty(money)) {
                    try {
                        // Same checks as the WeChat branch, followed by an Alipay order.
                        Double moneyDouble = Double.parseDouble(money);
                        if (moneyDouble > 0) {
                            prepareAliOrder(moneyDouble.toString());
                        }
                    } catch (Exception e) {
                        CommonTools.showToast(this, "金额有误");
                    }
                } else {
                    CommonTools.showToast(this, "请输入金额");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Runs only with a network. It shows a wait dialog and requests a WeChat order for mVideoId
     * and the amount. On success it stores the order number and sends the reply to mHandler to
     * launch WeChat; failures end in a toast via mHandler.
     */
    public void prepareWXOrder(String payrmb) {
        if (NetworkUtils.isNetAvailable(this)) {
            showFocusWaitDialog("加载中");
            HttpApi.rewardWechat(mVideoId, payrmb, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideWaitDialog();
                    mHandler.sendEmptyMessage(NETWORK_ERROR);
                }

                @Override
                public void onResponse(String response, int id) {
                    hideWaitDialog();
                    LogUtil.e("paylog","Reward WX order response : " + response);
                    // An empty body counts as a network error. A reply that parses to null sends
                    // nothing, and only the dialog closes.
                    if (!TextUtils.isEmpty(response)) {
                        WXPayBean wxPayBean = JSON.parseObject(response, WXPayBean.class);
                        if (wxPayBean != null) {
                            // Status 1 means the order was created. A missing data block leaves
                            // mOrderNo empty, so the later status query is skipped.
                            if (1 == wxPayBean.getStatus()) {
                                if (wxPayBean.getData() != null) {
                                    mOrderNo = wxPayBean.getData().getOrderno();
                                } else {
                                    mOrderNo = "";
                                }
                                Message msg = Message.obtain();
                                msg.what = CALL_OPEN_WX;
                                msg.obj = wxPayBean;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = Message.obtain();
                                msg.what = ORDER_FAILED_WX;
                                msg.obj = wxPayBean.getMessage();
                                mHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        mHandler.sendEmptyMessage(NETWORK_ERROR);
                    }
                }
            });
        } else {
            mHandler.sendEmptyMessage(NETWORK_ERROR);
        }
    }

    /**
     * Works like prepareWXOrder, but on success the order string goes straight to AliPayUtils.pay
     * instead of through the handler. The outcome arrives at mOnPayResultListener.
     */
    public void prepareAliOrder(String payrmb) {
        if (NetworkUtils.isNetAvailable(this)) {
            showFocusWaitDialog("加载中");
            HttpApi.rewardAliPay(mVideoId,payrmb, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideWaitDialog();
                    mHandler.sendEmptyMessage(NETWORK_ERROR);
                }

                @Override
                public void onResponse(String response, int id) {
                    hideWaitDialog();
                    LogUtil.e("paylog","Reward AliPay order response : " + response);
                    if (!TextUtils.isEmpty(response)) {
                        AliPayBean aliPayBean = JSON.parseObject(response, AliPayBean.class);
                        if (aliPayBean != null) {
                            if (1 == aliPayBean.getStatus()) {
                                AliPayBean.Data data = aliPayBean.getData();
                                if (data != null) {
                                    String returnmap = data.getOrderString();
                                    // An empty order string skips the payment call, but the order
                                    // number is still stored.
                                    if (!TextUtils.isEmpty(returnmap)) {
                                        AliPayUtils.getInstance().pay(RewardActivity.this,returnmap);
                                    }
                                    mOrderNo = data.getOrderno();
                                } else {
                                    mOrderNo = "";
                                }
                            } else {
                                Message msg = Message.obtain();
                                msg.what = ORDER_FAILED_ALIPAY;
                                msg.obj = aliPayBean.getMessage();
                                mHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        mHandler.sendEmptyMessage(NETWORK_ERROR);
                    }
                }
            });
        } else {
            mHandler.sendEmptyMessage(NETWORK_ERROR);
        }
    }

    /**
     * EventBus calls this on the main thread for each RewardEventWX; type "0" marks a WeChat order
     * in the status query.
     */
    public void onEventMainThread(RewardEventWX eventWX) {
        getOrderInfo("0");
    }

    /**
     * Asks the server for the state of mOrderNo, with type "0" for WeChat and "1" for Alipay.
     * Every reply or error ends as PAY_PROCESS_COMPLETE, so the handler always closes the dialog,
     * shows a toast and finishes the screen.
     */
    private void getOrderInfo(String type) {
        if (NetworkUtils.isNetAvailable(FZApplication.getContext())) {
            // With no stored order number nothing is sent and no dialog appears, so the screen
            // stays open.
            if (!TextUtils.isEmpty(mOrderNo)) {
                showWaitDialog(0);
                HttpApi.getRewardOrderInfo(mOrderNo, type, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("paylog","RewardActivity getOrderInfo onError : " + e.getMessage());
                        Message msg = Message.obtain();
                        msg.what = PAY_PROCESS_COMPLETE;
                        msg.obj = "网络异常";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("paylog","RewardActivity getOrderInfo response : " + response);
                        Message msg = Message.obtain();
                        msg.what = PAY_PROCESS_COMPLETE;
                        if (!TextUtils.isEmpty(response)) {
                            OrderInfoBean orderInfoBean = JSON.parseObject(response, OrderInfoBean.class);
                            if (orderInfoBean != null) {
                                // Status 1 reports success; otherwise the server's message is
                                // shown. An empty or unparsable body falls back to the network
                                // error text.
                                if (1 == orderInfoBean.getStatus()) {
                                    msg.obj = "打赏成功";
                                } else {
                                    msg.obj = orderInfoBean.getMessage();
                                }
                            } else {
                                msg.obj = "网络异常";
                            }
                        } else {
                            msg.obj = "网络异常";
                        }
                        mHandler.sendMessage(msg);
                    }
                });
            }
        } else {
            // Without a network only a toast appears, and the order is not queried later.
            CommonTools.showToast(FZApplication.getContext(), "请检查您的网络设置");
        }
    }

    /**
     * Alipay result callbacks. Success confirms the order with the server, while failure only
     * shows a toast and leaves the screen open for another try.
     */
    private AliPayUtils.OnPayResultListener mOnPayResultListener = new AliPayUtils.OnPayResultListener() {
        @Override
        public void onPaySuccess(PayResult payResult) {
            getOrderInfo("1");
            LogUtil.e("paylog","RechargeActivity OnPayResultListener onPaySuccess " + payResult.toString());
        }

        @Override
        public void onPayFailed(PayResult payResult) {
            //支付宝支付失败回调
            CommonTools.showToast(RewardActivity.this, "打赏失败");
            LogUtil.e("paylog","RechargeActivity OnPayResultListener onPayFailed " + payResult.toString());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from initView, so neither EventBus nor the shared AliPayUtils
        // keeps calling this screen.
        EventBus.getDefault().unregister(this);
        AliPayUtils.getInstance().setOnPayResultListener(null);
    }
}
