/*
 * Shows the signed-in user's wallet by fetching the account summary with the stored token and
 * writing the three returned amounts into bound text views, then fetching again whenever the
 * screen restarts. The three record rows open earnings, expense and withdrawal history screens,
 * and the recharge button opens the recharge screen directly. The withdraw button first asks the
 * server for permission, and the callback then opens either an account-binding screen or the
 * withdraw screen depending on the returned flag. The activity is registered with EventBus from
 * onCreate until onDestroy, and during that time an UpdateFzbEvent replaces the shown balance
 * without a network call.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.EncashPermissionBean;
import com.melbenex.beans.MyAccountBean;
import com.melbenex.eventtype.UpdateFzbEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.GerenLinearLayout;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

/**
 * Description: 我的钱包界面
 */

public class MyWalletActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, and written both by loadData and by
     * onEventMainThread.
     */
    @BindView(R.id.tv_fz_balance)
    TextView tvFzBalance; //风掌币余额

    /**
     * Its trimmed text is sent as the "money" extra when withdrawing, so it carries whatever
     * amount the last successful loadData wrote, or the layout's initial text before any response.
     */
    @BindView(R.id.tv_withdraw_count)
    TextView tvWithdrawCount; //可提现金额

    @BindView(R.id.tv_withdraw_all_count)
    TextView tvWithdrawAllCount; //所有收益金额

    @BindView(R.id.gl_earnings)
    GerenLinearLayout glEarnings;

    @BindView(R.id.gl_expense)
    GerenLinearLayout glExpense;

    @BindView(R.id.gl_withdraw)
    GerenLinearLayout glWithdraw;

    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView(View view) {
        // The title and rows are set up first, then the first account fetch starts; onRestart
        // triggers every later fetch.
        setMyAppTitle(view);
        initInfo();
        loadData();
    }

    @Override
    public void widgetClick(View v) {

    }

    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setAppTitle("我的账户");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {

            @Override
            public void onLeftButtonClick(View v) {
                // The left title button behaves like the system back key.
                onBackPressed();
            }
        });
    }

    private void initInfo() {
        glEarnings.setLeftTitle("收益明细");
        glEarnings.setRightTitle(" ");
        glEarnings.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // Earnings and expense rows open the same EarningsAndExpenseActivity, and the
                // "from" extra picks the list: 0 here for earnings, 1 below for expenses.
                Intent intent = new Intent(MyWalletActivity.this, EarningsAndExpenseActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
            }
        });
        glExpense.setLeftTitle("消费记录");
        glExpense.setRightTitle(" ");
        glExpense.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, EarningsAndExpenseActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
        });
        glWithdraw.setLeftTitle("提现记录");
        glWithdraw.setRightTitle(" ");
        glWithdraw.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // Withdrawal history uses a different screen from earnings and expense, so its
                // "from" value of 0 has its own meaning there.
                Intent intent = new Intent(MyWalletActivity.this, RechargeAndWithdrawActivity.class);
                intent.putExtra("from", 0);             // 0 提现记录
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Unlike checkEncashPermission, this request has no in-flight flag, so each call (first
        // from initView, then from every onRestart) writes its own result to the views when it
        // returns.
        HttpApi.getMyAccount(UserInfoUtils.getToken(FZApplication.getContext()), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure only shows a toast, and the three amounts keep their
                // previous text.
                CommonTools.showToast(MyWalletActivity.this, "请检查您的网络设置");
            }

            @Override
            public void onResponse(final String response, int id) {
                Logger.json(response);                //打印返回结果
                // The parsed status picks the branch: 1 fills the amounts, 2 signs the user out
                // and shows the elsewhere-login dialog, and any other value shows the server's
                // message.
                final MyAccountBean bean = JSONObject.parseObject(response, MyAccountBean.class);
                if (bean.getStatus() == 1) {
                    // Amounts are shown exactly as the server strings arrive, with no number
                    // formatting.
                    MyWalletActivity.this.tvFzBalance.setText(bean.getData().getFzbsum());
                    MyWalletActivity.this.tvWithdrawCount.setText(bean.getData().getActualmoney());
                    MyWalletActivity.this.tvWithdrawAllCount.setText(bean.getData().getAllgain());
                } else if (bean.getStatus() == 2) {
                    MyWalletActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //状态2为异地登录
                            CommonTools.clearLoginInfo(MyWalletActivity.this);
                            CommonTools.showOffSiteLoginDialog(MyWalletActivity.this,true);
                        }
                    });
                } else {
                    //1 查询成功 2异地登录
                    MyWalletActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message is shown only while the activity is not finishing, so a
                            // response that arrives after the user has left is dropped.
                            if (MyWalletActivity.this != null && !MyWalletActivity.this.isFinishing()) {
                                //请求错误
                                CommonTools.showToast(MyWalletActivity.this, bean.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields and routes the recharge and
        // withdraw taps to onClick.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tv_recharge, R.id.tv_withdraw})
    @Override
    public void onClick(View view) {
        // Recharge opens at once, but withdraw needs a server check first, so the withdraw
        // destination is chosen inside the checkEncashPermission callback.
        switch (view.getId()) {
            case R.id.tv_recharge:
                startActivity(new Intent(this,RechargeActivity.class));
                break;
            case R.id.tv_withdraw:
                //检查用户是否允许提现
                checkEncashPermission();
                break;
        }
    }

    /**
     * 检查用户是否允许提现
     */
    private boolean mIsCheckingEncashPermission = false;
    /**
     * Sends one permission request at a time: the flag is set before the call and cleared at the
     * start of both callbacks, so taps while a request is running are ignored. Status 1 with
     * non-null data routes by boundflag; any other flag value, or null data, does nothing. Other
     * statuses toast the server message, while an empty body or a network error toasts a network
     * notice.
     */
    private void checkEncashPermission(){
        if(!mIsCheckingEncashPermission){
            mIsCheckingEncashPermission = true;
            HttpApi.checkEncashPermission(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Cleared first so that a failed request does not block later taps.
                    mIsCheckingEncashPermission = false;
                    showToast("网络异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e("walletlog", "MyWalletActivity checkEncashPermission onResponse : " + response);
                    // Reset as soon as any response arrives, so the next tap can start a new
                    // check.
                    mIsCheckingEncashPermission = false;
                    if(!TextUtils.isEmpty(response)){
                        EncashPermissionBean encashPermissionBean = JSON.parseObject(response,EncashPermissionBean.class);
                        if(encashPermissionBean != null){
                            if(1 == encashPermissionBean.getStatus()){
                                 EncashPermissionBean.Data data = encashPermissionBean.getData();
                                 if(data != null){
                                     String boundflag = data.getBoundflag();
                                     String operatorid = data.getOperatorid();
                                     String operatorname = data.getOperatorname();
                                     String withdrawMin = data.getWithdrawMin();
                                     String alipayaccount = data.getAlipayaccount();
                                     // Both branches send the same amount, operator id, operator
                                     // name and minimum; only the bound branch ("1") also sends
                                     // alipayaccount.
                                     if("0".equals(boundflag)){
                                         //未绑定支付宝账号
                                         if(MyWalletActivity.this != null && !MyWalletActivity.this.isFinishing()){
                                             Intent intent = new Intent(MyWalletActivity.this, BindAliPayActivity.class);
                                             intent.putExtra("money", tvWithdrawCount.getText().toString().trim());
                                             intent.putExtra("operatorid", operatorid);
                                             intent.putExtra("operatorname", operatorname);
                                             intent.putExtra("WithdrawMin", withdrawMin);
                                             startActivity(intent);
                                         }
                                     }else if("1".equals(boundflag)){
                                         //已绑定支付宝账号
                                         if(MyWalletActivity.this != null && !MyWalletActivity.this.isFinishing()){
                                             Intent intent = new Intent(MyWalletActivity.this, EncashActivity.class);
                                             intent.putExtra("money", tvWithdrawCount.getText().toString().trim());
                                             intent.putExtra("operatorid", operatorid);
                                             intent.putExtra("operatorname", operatorname);
                                             intent.putExtra("WithdrawMin", withdrawMin);
                                             intent.putExtra("alipayaccount", alipayaccount);
                                             startActivity(intent);
                                         }
                                     }
                                 }
                            }else{
                                // Any status other than 1 shows the server's message, and
                                // showToast drops it if it is empty.
                                showToast(encashPermissionBean.getMessage());
                            }
                        }
                    }else{
                        // An empty body is reported the same way as a transport error.
                        showToast("网络异常");
                    }
                }
            });
        }
    }

    /**
     * 弹toast
     */
    private void showToast(final String msg){
        // Skips the toast once the activity is finishing and posts to the UI thread, so either
        // HTTP callback can call it; empty messages are ignored.
        if(MyWalletActivity.this != null && !MyWalletActivity.this.isFinishing()){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(msg)){
                        CommonTools.showToast(MyWalletActivity.this,msg);
                    }
                }
            });
        }
    }

    /**
     * 更新风掌币余额
     */
    public void onEventMainThread(UpdateFzbEvent event) {
        // The null check covers events that arrive while the views are unbound; the event's
        // balance string replaces the text as is.
        if(tvFzBalance != null){
            tvFzBalance.setText(event.getFzbsum());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example after a recharge or a withdrawal in a launched
        // activity, fetches all three amounts again.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no later UpdateFzbEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
