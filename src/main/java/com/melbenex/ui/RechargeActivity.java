/*
 * Shows the user's balance and recharge options, and runs a recharge through either the WX pay SDK
 * or AliPayUtils. initView sets up both payment channels, then initInfo builds the list adapter
 * before loadData fills the balance, account number and options from the server. prepareWXOrder
 * and prepareAliOrder request an order, keep its number in mOrderNo and start the matching
 * payment. After payment, the AliPay success listener or a posted RechargeEvent calls
 * getOrderInfo, which asks the server to confirm mOrderNo and reloads the data on success. Network
 * callbacks report to the user through mHandler messages; a query needs an earlier order call,
 * since an empty mOrderNo makes getOrderInfo do nothing.
 */
package com.melbenex.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.adapter.RechargeAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.OrderInfoBean;
import com.melbenex.beans.RechargeBean;
import com.melbenex.eventtype.RechargeEvent;
import com.melbenex.eventtype.UpdateFzbEvent;
import com.melbenex.pay.alipay.AliPayBean;
import com.melbenex.pay.alipay.AliPayUtils;
import com.melbenex.pay.alipay.PayResult;
import com.melbenex.pay.wxpay.WXPayBean;
import com.melbenex.pay.wxpay.WXPayUtils;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.ActionSheetDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.title_recharge)
    MyAppTitle titleRecharge;

    @BindView(R.id.tv_fz_balance)
    TextView tv_fz_balance;

    @BindView(R.id.tv_fzh)
    TextView tvFzh;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.money_list)
    RecyclerView moneyList;
    private RechargeAdapter mDataAdapter = null;

    /**
     * Last parsed recharge-category response; replaced on every successful loadData.
     */
    private RechargeBean rechargeBean;

    /**
     * Pay type codes passed to getOrderInfo and on into the order-info URL; the AliPay success
     * listener always uses PAY_TYPE_ALIPAY.
     */
    public static final String PAY_TYPE_WX  = "0";

    public static final String PAY_TYPE_ALIPAY  = "1";

    /**
     * Message codes handled by mHandler; the order and query callbacks send them instead of
     * touching views themselves.
     */
    private final int CALL_OPEN_WX = 1000;
    private final int ORDER_FAILED_WX = 1001;
    private final int ORDER_FAILED_ALIPAY = 1002;
    private final int NETWORK_ERROR = 1003;
    private final int PAY_PROCESS_COMPLETE = 1004;
    private IWXAPI mIWXAPI;

    /**
     * Order number from the latest order response, overwritten by each prepare call; an empty
     * value makes getOrderInfo skip the confirmation query.
     */
    private String mOrderNo = "";
    /**
     * Created while the activity is constructed, so it uses that thread's looper and runs the
     * payment SDK call and toasts there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case CALL_OPEN_WX:
                    // msg.obj is the parsed order bean that prepareWXOrder attached.
                    WXPayBean wxPayBean = (WXPayBean) msg.obj;
                    // The boolean only says whether the SDK call was made; it is logged, and the
                    // outcome of the payment arrives later through RechargeEvent.
                    boolean payResult = WXPayUtils.pay(mIWXAPI, wxPayBean);
                    LogUtil.e("zhqw", "RechargeActivity call wx success = " + payResult);
                    break;
                case ORDER_FAILED_WX:
                case ORDER_FAILED_ALIPAY:
                    if (RechargeActivity.this != null && !RechargeActivity.this.isFinishing()){
                        // msg.obj carries the server's message from the failed order response.
                        CommonTools.showToast(RechargeActivity.this, (String)msg.obj);
                    }
                    break;
                case NETWORK_ERROR:
                    if (RechargeActivity.this != null && !RechargeActivity.this.isFinishing()){
                        CommonTools.showToast(RechargeActivity.this, "网络异常");
                    }
                    break;
                case PAY_PROCESS_COMPLETE:
                    // The only case that hides the wait dialog, which getOrderInfo shows before
                    // its query.
                    hideWaitDialog();
                    if (RechargeActivity.this != null && !RechargeActivity.this.isFinishing()){
                        CommonTools.showToast(RechargeActivity.this, (String)msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Registered on the AliPayUtils instance in initView and cleared in onDestroy.
     */
    private AliPayUtils.OnPayResultListener mOnPayResultListener = new AliPayUtils.OnPayResultListener() {

        @Override
        public void onPaySuccess(PayResult result) {
            // A successful result from the SDK is not treated as credited; the server is asked to
            // confirm the stored mOrderNo first.
            getOrderInfo(PAY_TYPE_ALIPAY);
            LogUtil.e("zhqw", "RechargeActivity OnPayResultListener onPaySuccess " + result.toString());
        }

        @Override
        public void onPayFailed(PayResult result) {
            // On failure the user only gets a toast; no order query is made.
            CommonTools.showToast(RechargeActivity.this, "充值失败");
            LogUtil.e("zhqw", "RechargeActivity OnPayResultListener onPayFailed " + result.toString());
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView(View view) {
        // The API object is created and registered before any order is placed, so CALL_OPEN_WX
        // always finds mIWXAPI set.
        mIWXAPI = WXPayUtils.createWXAPI(this);
        WXPayUtils.registerApp(mIWXAPI);
        AliPayUtils.getInstance().setOnPayResultListener(mOnPayResultListener);
        setMyAppTitle();
        // initInfo must run before loadData, because loadData's response calls clear and addAll on
        // mDataAdapter, which initInfo creates.
        initInfo();
        loadData();
    }

    private void setMyAppTitle() {
        titleRecharge.initViewsVisible(true, true, false, true, true, "#ffffff");
        titleRecharge.setBackArrowImage(false);
        titleRecharge.setAppTitle("充值");
        titleRecharge.setRightTitle("充值明细");
        titleRecharge.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // The right title button opens the recharge details screen with extra "from" set
                // to 1.
                Intent intent = new Intent(RechargeActivity.this,RechargeAndWithdrawActivity.class);
                intent.putExtra("from",1);
                startActivity(intent);
            }
        });
        titleRecharge.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * 接口调用
     */
    private void loadData() {
        // Fetches the balance, account number and recharge options for the current user id.
        HttpApi.getRechargeCategory(UserInfoUtils.getUid(this), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; the balance, number and list keep whatever they showed
                // before.
                Log.d("lzl", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                rechargeBean = JSON.parseObject(response, RechargeBean.class);
                if (rechargeBean == null) {
                    return;
                }
                // Status 1 means success; any other status shows the server's message as a toast.
                if (rechargeBean.getStatus() == 1) {
                    RechargeBean.DataBean data = rechargeBean.getData();
                    if (data != null ){
                        final String fzbsum = data.getFzbsum();
                        final String fzh = data.getUsernumber();
                        // Other EventBus subscribers receive the new balance string.
                        EventBus.getDefault().post(new UpdateFzbEvent(fzbsum));
                        // The text views are updated through runOnUiThread rather than directly in
                        // the callback.
                        RechargeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_fz_balance.setText(fzbsum);
                                tvFzh.setText(fzh);
                            }
                        });
                        // The list is replaced only when the response has at least one option; an
                        // empty list leaves the previous entries in place.
                        if (data.getList().size() > 0){
                            mDataAdapter.clear();
                            mDataAdapter.addAll(rechargeBean.getData().getList());
                        }
                    }
                } else {
                    Toast.makeText(RechargeActivity.this, rechargeBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     *底部帮助栏样式
     */
	private void initInfo() {
        // Underlines the account number, hinting that tapping it opens the copy sheet.
        tvFzh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvFzh.getPaint().setAntiAlias(true);//抗锯齿
        // Html.fromHtml renders the FONT tag built by formatNickColor, so only that name shows in
        // colour.
        tvBottom.setText(Html.fromHtml(" 或者复制分钟号ID，关注微信公众号“" + formatNickColor("两三分钟") + "”也可以进行充值"));

		mDataAdapter = new RechargeAdapter(this);
        moneyList.setAdapter(mDataAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        moneyList.setLayoutManager(layoutManager);
	}

    /**
     * html改变字体颜色
     *
     * @param nick 昵称
     */
    public String formatNickColor(String nick) {
        StringBuilder htmlColor = new StringBuilder();
        // For nick "abc" the result is <FONT COLOR="#fa5a5a">abc</FONT>; nick is inserted as
        // given, without escaping.
        htmlColor.append("<FONT COLOR=\"#fa5a5a\">").append(nick).append("</FONT>");
        return htmlColor.toString();
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive RechargeEvent; it is balanced by unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the listener so the shared AliPayUtils instance no longer calls back into this
        // finished activity.
        AliPayUtils.getInstance().setOnPayResultListener(null);
        super.onDestroy();
    }

    /**
     * 子控件点击监听
     */
    @Override
    @OnClick(R.id.ll_fzh_layout)
    public void widgetClick(View v) {
        // Only ll_fzh_layout is routed here by @OnClick; it offers a single "copy" sheet item.
        switch (v.getId()) {
            case R.id.ll_fzh_layout:
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // Copies whatever the account number view currently shows, so
                                // before loadData succeeds it copies the layout's initial text.
                                clipboard.setText(tvFzh.getText());
                                Toast.makeText(RechargeActivity.this, "复制成功！", Toast.LENGTH_LONG).show();
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * The three amounts go straight into the order URL for the current user. With no network, an
     * error status or an empty body, the user sees a toast through mHandler; on status 1 the bean
     * is handed to the handler to open the SDK.
     */
    public void prepareWXOrder(String buyfzb, String givefzb, String payrmb){
        if (NetworkUtils.isNetAvailable(this)){
            String url = AdressApi.getWXRecharge(UserInfoUtils.getUid(this), buyfzb,givefzb,payrmb);
            OkHttpUtils
                    .post()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mHandler.sendEmptyMessage(NETWORK_ERROR);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e("zhqw", "RechargeActivity WX order response : " + response);
                            // An empty body is reported the same way as a failed request.
                            if (!TextUtils.isEmpty(response)){
                                WXPayBean wxPayBean = JSON.parseObject(response, WXPayBean.class);
                                // A body that parses to null sends no message, so nothing is
                                // shown.
                                if (wxPayBean != null){
                                    if (1 == wxPayBean.getStatus()){
                                        if (wxPayBean.getData() != null){
                                            // The order number is saved before the SDK opens, so a
                                            // later RechargeEvent can confirm it; missing data
                                            // leaves it empty and the confirmation is skipped.
                                            mOrderNo = wxPayBean.getData().getOrderno();
                                        } else {
                                            mOrderNo = "";
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = CALL_OPEN_WX;
                                        msg.obj = wxPayBean;
                                        mHandler.sendMessage(msg);
                                    } else if (1 != wxPayBean.getStatus()){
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
     * Same flow as prepareWXOrder, except that on status 1 the payment starts directly from the
     * response callback and its result comes back through mOnPayResultListener.
     */
    public void prepareAliOrder(String buyfzb, String givefzb, String payrmb){
        if (NetworkUtils.isNetAvailable(this)){
            String url = AdressApi.getAliPayRecharge(UserInfoUtils.getUid(this), buyfzb,givefzb,payrmb);
            OkHttpUtils
                    .post()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mHandler.sendEmptyMessage(NETWORK_ERROR);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e("zhqw", "RechargeActivity AliPay order response : " + response);
                            if (!TextUtils.isEmpty(response)){
                                AliPayBean aliPayBean = JSON.parseObject(response, AliPayBean.class);
                                if (aliPayBean != null){
                                    if (1 == aliPayBean.getStatus()){
                                        AliPayBean.Data data = aliPayBean.getData();
                                        if (data != null){
                                            String returnmap = data.getOrderString();
                                            if (!TextUtils.isEmpty(returnmap)){
                                                //call ali pay
                                                AliPayUtils.getInstance().pay(RechargeActivity.this, returnmap);
                                            }
                                            // Stored even when the order string is empty, in which
                                            // case no payment was started.
                                            mOrderNo = data.getOrderno();
                                        } else {
                                            mOrderNo = "";
                                        }

                                    } else if (1 != aliPayBean.getStatus()){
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
     * EventBus calls this on the main thread for every posted RechargeEvent, and the event's pay
     * type is used for the query.
     */
    public void onEventMainThread(RechargeEvent event){
        getOrderInfo(event.getPayType());
    }

    /**
     * The network check uses the application context. The wait dialog is shown only when an order
     * number exists, and every callback branch then sends PAY_PROCESS_COMPLETE so it is hidden
     * again.
     */
    private void getOrderInfo(final String payType){
        if (NetworkUtils.isNetAvailable(FZApplication.getContext())){
            if (!TextUtils.isEmpty(mOrderNo)){
                showWaitDialog(0);
                String url = AdressApi.getOrderInfo(UserInfoUtils.getUid(this), mOrderNo, payType);
                OkHttpUtils
                        .post()
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Message msg = Message.obtain();
                                msg.what = PAY_PROCESS_COMPLETE;
                                msg.obj = "网络异常";
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Message msg = Message.obtain();
                                msg.what = PAY_PROCESS_COMPLETE;
                                if (!TextUtils.isEmpty(response)){
                                    OrderInfoBean orderInfoBean = JSON.parseObject(response, OrderInfoBean.class);
                                    if (orderInfoBean != null){
                                        // Status 1 confirms the recharge; the reload then
                                        // refreshes the balance, which also posts a new
                                        // UpdateFzbEvent.
                                        if (1 == orderInfoBean.getStatus()){
                                            msg.obj = "充值成功";
                                            loadData();
                                        } else {
                                            msg.obj = orderInfoBean.getMessage();
                                        }
                                    } else {
                                        msg.obj = "网络异常";
                                    }
                                } else {
                                    msg.obj = "网络异常";
                                }
                                // Sent on every branch, carrying either the success text, the
                                // server's message or the network-error text.
                                mHandler.sendMessage(msg);

                            }
                        });
            }
        } else {
            // Without a network only a toast is shown; no dialog was opened, so there is none to
            // hide.
            CommonTools.showToast(FZApplication.getContext(), "请检查您的网络设置");
        }
    }

}
