/*
 * Lets the user enter an Alipay account, either binding one for the first time or replacing an
 * existing one. initView reads the name, ID card, minimum withdrawal, money and type from the
 * launching intent, and type 100 selects the update path. On submit, a non-empty trimmed account
 * goes to boundAliPay, which sends name, account and ID card, or to updateAliPayAccout, which
 * sends the account alone. Both share the mIsBoundingAliPay flag so that only one request runs at
 * a time. On status 1 both open EncashActivity with the received extras plus the new account and
 * finish; the update path first posts a RefreshEncashPageAliPayIDBean on EventBus.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.BaseBean;
import com.melbenex.eventtype.RefreshEncashPageAliPayIDBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.MyAppTitle;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class BindAliPayActivity extends BaseActivity {
    /**
     * Value of the "type" intent extra that switches submission to the update request; any other
     * value, including the default 0, sends a first-time binding request.
     */
    public static final int TYPE_UPDATE_ALI_ACCOUT = 100;

    @Override
    public int bindLayout() {
        return R.layout.activity_bind_ali_pay;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @BindView(R.id.tv_name_bind_alipay)
    TextView tv_name_bind_alipay;
    @BindView(R.id.tv_idcard_bind_alipay)
    TextView tv_idcard_bind_alipay;
    @BindView(R.id.et_aliid_bind_alipay)
    EditText et_aliid_bind_alipay;
    @BindView(R.id.tv_submit_bind_alipay)
    View tv_submit_bind_alipay;

    /**
     * These empty defaults are overwritten in initView by getStringExtra, which returns null for
     * an absent extra, so the fields can end up null.
     */
    private String mName = "";
    private String mIDCard = "";
    private String mWithdrawMin = "";
    private String mMoney = "";
    /**
     * Set when either request starts and cleared in both callbacks; while it is set, further
     * submissions are dropped without feedback.
     */
    private boolean mIsBoundingAliPay = false;
    private int mType = 0;

    @Override
    public void initView(View view) {
        mName = getIntent().getStringExtra("operatorname");
        mIDCard = getIntent().getStringExtra("operatorid");
        mWithdrawMin = getIntent().getStringExtra("WithdrawMin");
        mMoney = getIntent().getStringExtra("money");
        mType = getIntent().getIntExtra("type", 0);
        if (mType == TYPE_UPDATE_ALI_ACCOUT) {
            String alipayaccount = getIntent().getStringExtra("alipayaccount");
            // The existing account is shown only as a hint, so the field stays empty and the user
            // must still type an account; widgetClick reads the text, not the hint.
            et_aliid_bind_alipay.setHint(alipayaccount);
        }
        tv_submit_bind_alipay.setOnClickListener(this);
        setMyAppTitle(view);
    }

    /**
     * Also fills the name and ID-card text views from mName and mIDCard, so it must run after
     * initView has read the intent extras.
     */
    private void setMyAppTitle(View view) {
        MyAppTitle myAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        myAppTitle.setBackArrowImage(false);
        myAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        myAppTitle.setAppTitle("绑定支付宝");
        myAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
        tv_name_bind_alipay.setText(mName);
        tv_idcard_bind_alipay.setText(mIDCard);
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_bind_alipay:
                // Trimming makes whitespace-only input count as empty, which shows the prompt
                // toast instead of sending a request.
                String alipayAccount = et_aliid_bind_alipay.getText().toString().trim();
                if (!TextUtils.isEmpty(alipayAccount)) {
                    if (mType == TYPE_UPDATE_ALI_ACCOUT) {
                        updateAliPayAccout(alipayAccount);
                    } else {
                        boundAliPay(alipayAccount);
                    }
                } else {
                    CommonTools.showToast(this, "请输入支付宝账号");
                }
                break;
            default:
                break;
        }
    }

    private void boundAliPay(final String alipayAccount) {
        if (!mIsBoundingAliPay) {
            mIsBoundingAliPay = true;
            // For example, with name "A", ID "1" and input "x@y", the request carries those three
            // values; a reply whose status is 1 opens EncashActivity with alipayaccount "x@y".
            HttpApi.boundAliPay(mName, alipayAccount, mIDCard, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mIsBoundingAliPay = false;
                    showToast("网络异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    mIsBoundingAliPay = false;
                    // An empty reply, a reply that parses to null and a network error all end in
                    // the same generic toast.
                    if (!TextUtils.isEmpty(response)) {
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if (baseBean != null) {
                            // Only status 1 counts as success; any other status shows the server's
                            // message, and showToast shows nothing if that message is empty.
                            if (1 == baseBean.getStatus()) {
                                // Navigation is skipped once the activity is finishing, so a late
                                // reply does not start EncashActivity after the user has left.
                                if (BindAliPayActivity.this != null && !BindAliPayActivity.this.isFinishing()) {
                                    // EncashActivity receives the same money and
                                    // minimum-withdrawal values this screen was started with, plus
                                    // the account just submitted.
                                    Intent intent = new Intent(BindAliPayActivity.this, EncashActivity.class);
                                    intent.putExtra("money", mMoney);
                                    intent.putExtra("WithdrawMin", mWithdrawMin);
                                    intent.putExtra("alipayaccount", alipayAccount);
                                    BindAliPayActivity.this.startActivity(intent);
                                    BindAliPayActivity.this.finish();
                                }
                            } else {
                                showToast(baseBean.getMessage());
                            }
                        } else {
                            showToast("网络异常");
                        }
                    } else {
                        showToast("网络异常");
                    }
                }
            });

        }
    }

    private void updateAliPayAccout(final String alipayAccount) {
        if (!mIsBoundingAliPay) {
            mIsBoundingAliPay = true;
            HttpApi.updateAliPayAccount(alipayAccount, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mIsBoundingAliPay = false;
                    showToast("网络异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    mIsBoundingAliPay = false;
                    if (!TextUtils.isEmpty(response)) {
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if (baseBean != null) {
                            if (1 == baseBean.getStatus()) {
                                if (BindAliPayActivity.this != null && !BindAliPayActivity.this.isFinishing()) {
                                    // Only the update path posts this event; the first-time
                                    // binding path goes straight to EncashActivity.
                                    EventBus.getDefault().post(new RefreshEncashPageAliPayIDBean());
                                    Intent intent = new Intent(BindAliPayActivity.this, EncashActivity.class);
                                    intent.putExtra("money", mMoney);
                                    intent.putExtra("WithdrawMin", mWithdrawMin);
                                    intent.putExtra("alipayaccount", alipayAccount);
                                    BindAliPayActivity.this.startActivity(intent);
                                    BindAliPayActivity.this.finish();
                                }
                            } else {
                                showToast(baseBean.getMessage());
                            }
                        } else {
                            showToast("网络异常");
                        }
                    } else {
                        showToast("网络异常");
                    }
                }
            });

        }
    }

    /**
     * Drops null or empty messages and does nothing once finishing; posting through runOnUiThread
     * lets the network callbacks call it without knowing their thread.
     */
    private void showToast(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (this != null && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonTools.showToast(BindAliPayActivity.this, msg);
                    }
                });
            }
        }
    }

}
