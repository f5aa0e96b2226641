/*
 * Sells material recharge packages: setup loads a goods list into a three-column grid, and a tap
 * on the WeChat or Alipay row sends the selected item's goods id and price to the server as an
 * order. Network callbacks post codes to mHandler, which does the UI work on the main thread,
 * while Alipay is launched straight from its order callback. Payment success arrives either
 * through the Alipay result listener or as a RewardEventWX on EventBus. Both paths call
 * getOrderInfo with the order number saved in mOrderNo. Its reply ends in PAY_PROCESS_COMPLETE,
 * which broadcasts RefreshMaterialEvent, shows the result and closes the screen.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.adapter.RechargeMaterialAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.EditSumListBean;
import com.melbenex.beans.OrderInfoBean;
import com.melbenex.eventtype.RefreshMaterialEvent;
import com.melbenex.eventtype.RewardEventWX;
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
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

/**
 * The pay rows are given this activity as click listener in initView, and widgetClick switches on
 * their ids.
 */
public class RechargeMaterialActivity extends BaseActivity {
    @BindView(R.id.rl_pay_wechat)
    View rl_pay_wechat;
    @BindView(R.id.rl_pay_ali)
    View rl_pay_ali;
    @BindView(R.id.rv_material_list)
    RecyclerView rv_material_list;
    RechargeMaterialAdapter mDataAdapter;
    /**
     * Message codes for mHandler: the order and query callbacks post them and handleMessage
     * switches on them, so each value must stay distinct.
     */
    private final int CALL_OPEN_WX = 1000;
    private final int ORDER_FAILED_WX = 1001;
    private final int ORDER_FAILED_ALIPAY = 1002;
    private final int NETWORK_ERROR = 1003;
    private final int PAY_PROCESS_COMPLETE = 1004;
    private IWXAPI mIWXAPI;
    /**
     * Order number of the last order the server created, taken from the order reply, or "" when
     * the reply has no data. getOrderInfo sends no query while it is empty.
     */
    private String mOrderNo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_recharge_material;
    }

    /**
     * Requests the goods list and appends it to the adapter when status is 1; any other status
     * shows the server message as a long toast. onResponse uses mDataAdapter, so this must run
     * after the adapter is created.
     */
    private void loadData() {
        HttpApi.getEditSumList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                EditSumListBean bean = JSON.parseObject(response, EditSumListBean.class);
                if (bean.getStatus() == 1) {
                    mDataAdapter.addAll(bean.getData().getGoodslist());
                } else {
                    Toast.makeText(RechargeMaterialActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Registering with EventBus here pairs with the unregister in onDestroy and lets
     * onEventMainThread receive RewardEventWX. The adapter is built before loadData because the
     * list reply is added to it.
     */
    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        initPay();
        setMyAppTitle(view);
        rl_pay_wechat.setOnClickListener(this);
        rl_pay_ali.setOnClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_material_list.setLayoutManager(manager);
        mDataAdapter = new RechargeMaterialAdapter(this);
        rv_material_list.setAdapter(mDataAdapter);
        loadData();
    }


    /**
     * The registered WeChat API is kept for WXPayUtils.pay in mHandler, and the Alipay listener is
     * set on the shared AliPayUtils instance; onDestroy clears that listener.
     */
    private void initPay() {
        // 创建微信API
        mIWXAPI = WXPayUtils.createWXAPI(this);
        // 注册应用
        WXPayUtils.registerApp(mIWXAPI);
        AliPayUtils.getInstance().setOnPayResultListener(mOnPayResultListener);
    }

    /**
     * Sets the header text to "recharge" and makes the left button behave like the back key.
     */
    private void setMyAppTitle(View view) {
        MyAppTitle myAppTitle = view.findViewById(R.id.title);
        myAppTitle.setBackArrowImage(false);
        myAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        myAppTitle.setAppTitle("充值");
        myAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Both branches read the adapter item at the current position, where -1 means nothing is
     * selected. Any exception from that lookup, for example a position outside the loaded list,
     * shows the same prompt to choose a recharge period.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pay_wechat:
                if (mDataAdapter.getCurrent_postion() == -1) {
                    CommonTools.showToast(this, "请选择充值期数");
                } else {
                    try {
                        prepareWXOrder(mDataAdapter.getDataList().get(mDataAdapter.getCurrent_postion()).getGoodsid(), mDataAdapter.getDataList().get(mDataAdapter.getCurrent_postion()).getPrice());
                    } catch (Exception e) {
                        CommonTools.showToast(this, "请选择充值期数");
                    }
                }
                break;
            case R.id.rl_pay_ali:
                if (mDataAdapter.getCurrent_postion() == -1) {
                    CommonTools.showToast(this, "请选择充值期数");
                } else {
                    try {
                        prepareAliOrder(mDataAdapter.getDataList().get(mDataAdapter.getCurrent_postion()).getGoodsid(), mDataAdapter.getDataList().get(mDataAdapter.getCurrent_postion()).getPrice());
                    } catch (Exception e) {
                        CommonTools.showToast(this, "请选择充值期数");
                    }
                }
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    // 准备微信支付的订单数据
    public void prepareWXOrder(String goodsid, String payrmb) {
        // Without a network no order is requested and NETWORK_ERROR is posted at once.
        if (NetworkUtils.isNetAvailable(this)) {
            showFocusWaitDialog("加载中");
            // The wait dialog shown just before is hidden in both callbacks, before any message is
            // posted.
            HttpApi.wxPay(goodsid, payrmb, "2", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideWaitDialog();
                    mHandler.sendEmptyMessage(NETWORK_ERROR);
                }

                @Override
                public void onResponse(String response, int id) {
                    hideWaitDialog();
                    LogUtil.e("zhqw", "Reward WX order response : " + response);
                    if (!TextUtils.isEmpty(response)) {
                        WXPayBean wxPayBean = JSON.parseObject(response, WXPayBean.class);
                        if (wxPayBean != null) {
                            // Status 1 means the order was created. mOrderNo is saved first
                            // because the later RewardEventWX query needs it, and the whole bean
                            // goes to mHandler so CALL_OPEN_WX can launch WeChat pay with it.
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
                                // Any other status posts ORDER_FAILED_WX with the server message
                                // as the toast text.
                                Message msg = Message.obtain();
                                msg.what = ORDER_FAILED_WX;
                                msg.obj = wxPayBean.getMessage();
                                mHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        // An empty reply is reported the same way as a failed request.
                        mHandler.sendEmptyMessage(NETWORK_ERROR);
                    }
                }
            });
        } else {
            mHandler.sendEmptyMessage(NETWORK_ERROR);
        }
    }

    // 准备支付宝支付的订单数据
    public void prepareAliOrder(String goodsid, String payrmb) {
        // Follows the same network check and dialog handling as prepareWXOrder.
        if (NetworkUtils.isNetAvailable(this)) {
            showFocusWaitDialog("加载中");
            HttpApi.aliPay(goodsid, payrmb, "2", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideWaitDialog();
                    mHandler.sendEmptyMessage(NETWORK_ERROR);
                }

                @Override
                public void onResponse(String response, int id) {
                    hideWaitDialog();
                    LogUtil.e("zhqw", "Reward AliPay order response : " + response);
                    if (!TextUtils.isEmpty(response)) {
                        AliPayBean aliPayBean = JSON.parseObject(response, AliPayBean.class);
                        if (aliPayBean != null) {
                            if (1 == aliPayBean.getStatus()) {
                                // Unlike the WeChat path, Alipay is started here directly with the
                                // order string instead of going through mHandler. An empty order
                                // string skips the launch, but the order number is still recorded.
                                AliPayBean.Data data = aliPayBean.getData();
                                if (data != null) {
                                    String returnmap = data.getOrderString();
                                    if (!TextUtils.isEmpty(returnmap)) {
                                        AliPayUtils.getInstance().pay(RechargeMaterialActivity.this, returnmap);
                                    }
                                    mOrderNo = data.getOrderno();
                                } else {
                                    mOrderNo = "";
                                }
                            } else {
                                // A non-1 status posts ORDER_FAILED_ALIPAY with the server
                                // message.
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
     * Built while the activity is constructed, so it runs on the main thread; the network
     * callbacks send their UI work here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj carries the WXPayBean from prepareWXOrder.
                case CALL_OPEN_WX:   // 调起微信支付接口
                    WXPayBean wxPayBean = (WXPayBean) msg.obj;
                    WXPayUtils.pay(mIWXAPI, wxPayBean);
                    break;
                case ORDER_FAILED_WX:
                case ORDER_FAILED_ALIPAY:
                    // Toasts are skipped once the activity is finishing.
                    if (RechargeMaterialActivity.this == null || RechargeMaterialActivity.this.isFinishing()) {
                        return;
                    }
                    CommonTools.showToast(RechargeMaterialActivity.this, (String) msg.obj);
                    break;
                case NETWORK_ERROR:
                    if (RechargeMaterialActivity.this == null || RechargeMaterialActivity.this.isFinishing()) {
                        return;
                    }
                    CommonTools.showToast(RechargeMaterialActivity.this, "网络异常");
                    break;

                // Ends the payment flow by hiding the query's wait dialog. If the activity is
                // already finishing, that is all it does. Otherwise it posts RefreshMaterialEvent
                // so subscribers can reload material, shows the result text from msg.obj and
                // closes the screen.
                case PAY_PROCESS_COMPLETE:
                    hideWaitDialog();
                    if (RechargeMaterialActivity.this == null || RechargeMaterialActivity.this.isFinishing()) {
                        return;
                    }
                    EventBus.getDefault().post(new RefreshMaterialEvent());
                    CommonTools.showToast(RechargeMaterialActivity.this, (String) msg.obj);
                    finish();
                    break;
            }
        }
    };

    /**
     * On success the order is queried with type "1". On failure only a recharge-failed toast
     * appears and the screen stays open.
     */
    private AliPayUtils.OnPayResultListener mOnPayResultListener = new AliPayUtils.OnPayResultListener() {
        @Override
        public void onPaySuccess(PayResult payResult) {
            getOrderInfo("1");
            LogUtil.e("zhqw", "RechargeActivity OnPayResultListener onPaySuccess " + payResult.toString());
        }

        @Override
        public void onPayFailed(PayResult payResult) {
            CommonTools.showToast(RechargeMaterialActivity.this, "充值失败");
            LogUtil.e("zhqw", "RechargeActivity OnPayResultListener onPayFailed " + payResult.toString());
        }
    };

    // 监听微信支付成功的回调事件
    public void onEventMainThread(RewardEventWX eventWX) {
        // WeChat successes query with type "0", while the Alipay listener passes "1".
        getOrderInfo("0");
    }

    /**
     * Asks the server for the state of mOrderNo. Every outcome, including a request error, becomes
     * a PAY_PROCESS_COMPLETE message, so the screen closes after a failed query too. The offline
     * toast uses the application context. With no order number it returns without showing a
     * dialog.
     */
    private void getOrderInfo(String type) {
        if (!NetworkUtils.isNetAvailable(FZApplication.getContext())) {
            CommonTools.showToast(FZApplication.getContext(), "请检查您的网络设置");
            return;
        }
        if (!TextUtils.isEmpty(mOrderNo)) {
            showWaitDialog(0);
            HttpApi.getRewardOrderInfo(mOrderNo, type, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e("zhqw", "RewardActivity getOrderInfo onError : " + e.getMessage());
                    Message msg = Message.obtain();
                    msg.what = PAY_PROCESS_COMPLETE;
                    msg.obj = "网络异常";
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e("zhqw", "RewardActivity getOrderInfo response : " + response);
                    Message msg = Message.obtain();
                    msg.what = PAY_PROCESS_COMPLETE;
                    // Status 1 yields the recharge-success text and other statuses pass the server
                    // message. An empty reply or a null parse result is reported as a network
                    // error.
                    if (!TextUtils.isEmpty(response)) {
                        OrderInfoBean orderInfoBean = JSON.parseObject(response, OrderInfoBean.class);
                        if (orderInfoBean != null) {
                            if (1 == orderInfoBean.getStatus()) {
                                msg.obj = "充值成功";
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
    }

    /**
     * Unregistering from EventBus and clearing the shared Alipay listener stops both from calling
     * into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AliPayUtils.getInstance().setOnPayResultListener(null);
    }
}
