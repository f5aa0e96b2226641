/*
 * Withdrawal form: it shows the balance and payout account passed in the intent, checks the amount
 * and SMS code, and submits one withdrawal request at a time. The minimum amount comes from the
 * intent when it parses to a positive number. A watcher trims the amount field to two decimals.
 * The code button requests an SMS code and falls back to an image-code dialog when the server asks
 * for one. Registration with EventBus in initView is matched by unregistering in onDestroy, and
 * the subscribed event closes the screen.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.BaseBean;
import com.melbenex.beans.MobileCodeBean;
import com.melbenex.eventtype.RefreshEncashPageAliPayIDBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.CountDownButtonHelper;
import com.melbenex.utils.MyAlertDialog;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class EncashActivity extends BaseActivity {


    @BindView(R.id.tv_verificationcode_encash)
    TextView tv_verificationcode_encash;
    @BindView(R.id.tv_phone_encash)
    TextView tv_phone_encash;
    @BindView(R.id.tv_totalmoney_encash)
    TextView tv_totalmoney_encash;
    @BindView(R.id.tv_aliid_encash)
    TextView tv_aliid_encash;
    @BindView(R.id.et_encashmoney_encash)
    EditText et_encashmoney_encash;
    @BindView(R.id.et_verificationcode_encash)
    EditText et_verificationcode_encash;
    @BindView(R.id.tv_encash_encash)
    View tv_encash_encash;
    @BindView(R.id.tv_change_alipay_account_encash)
    View tv_change_alipay_account_encash;

    /**
     * Default minimum, replaced in initView only by a positive parsed "WithdrawMin" extra.
     */
    private double mMinEncashMoney = 100.00d;   // 最小提现金额
    private String mAliPayAccout = "";
    private String mTotatlMoney = "";
    private String operatorid = "";    // 接收的运营商Id，以及名字都是 跳到绑定支付宝界面用的
    private String operatorname = "";
    /**
     * Set before a request and cleared in both callbacks, so taps while a withdrawal is pending
     * send nothing.
     */
    private boolean mIsEncashing = false;   // 是否正在提现申请

    @Override
    public int bindLayout() {
        return R.layout.activity_encash;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        mTotatlMoney = getIntent().getStringExtra("money");
        mAliPayAccout = getIntent().getStringExtra("alipayaccount");
        operatorid = getIntent().getStringExtra("operatorid");
        operatorname = getIntent().getStringExtra("operatorname");
        // A missing or non-numeric extra throws and is ignored, keeping 100; "50" sets 50, while
        // "0" or "-5" also keep 100.
        try {
            String withdrawMin = getIntent().getStringExtra("WithdrawMin");
            double minMoney = Double.parseDouble(withdrawMin);
            if (minMoney>0) {
                mMinEncashMoney = minMoney;
            }
        }catch (Exception e){

        }
        tv_totalmoney_encash.setText(mTotatlMoney+"元");
        tv_aliid_encash.setText(mAliPayAccout);
        // Concatenating a double gives text such as "最少100.0".
        et_encashmoney_encash.setHint("最少" + mMinEncashMoney);
        setInputMoneyWatcher();
        setMyAppTitle(view);
        // 从缓存中拿手机号，填充上去
        tv_phone_encash.setText(UserInfoUtils.getPhone(this));

        tv_verificationcode_encash.setOnClickListener(this);
        tv_encash_encash.setOnClickListener(this);
        tv_change_alipay_account_encash.setOnClickListener(this);

    }


    /**
     * 设置可输入小数、小数精确位数、 小数
     */
    private void setInputMoneyWatcher() {
        et_encashmoney_encash.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                if (posDot < 0)
                    return;
                if (posDot == 0) {
                    et_encashmoney_encash.setText("0.");
                    et_encashmoney_encash.setSelection(2);
                }
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 2 + 1, posDot + 3 + 1);
                }
            }
        });
    }

    private void setMyAppTitle(View view) {
        MyAppTitle myAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        myAppTitle.setBackArrowImage(false);
        myAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        myAppTitle.setAppTitle("提现");
        myAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {

            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Both fields are read for every click but used only by the withdraw branch.
        String textMoney = et_encashmoney_encash.getText().toString().trim();
        String verificationCodeText = et_verificationcode_encash.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_change_alipay_account_encash:      //    从当前activity跳转到BindAliPayActivity 需要加参数
                // Hands on the same extras this screen read in initView, together with the current
                // minimum written back as text.
                Intent intent = new Intent(this, BindAliPayActivity.class);
                intent.putExtra("type", BindAliPayActivity.TYPE_UPDATE_ALI_ACCOUT);
                intent.putExtra("operatorid", operatorid);
                intent.putExtra("operatorname", operatorname);
                intent.putExtra("alipayaccount", mAliPayAccout);
                intent.putExtra("WithdrawMin", String.valueOf(mMinEncashMoney));
                intent.putExtra("money", mTotatlMoney);
                startActivity(intent);
                break;
            case R.id.tv_verificationcode_encash:   // 发送验证码到此号码
                // The first request carries an empty image code; the dialog branch in
                // sendMobileCode supplies one on the retry.
                sendMobileCode(UserInfoUtils.getPhone(FZApplication.getContext()),"");
                break;
            case R.id.tv_encash_encash:     // 进行提现申请
                // Checks in order: empty amount, below minimum, above balance, missing code, code
                // shorter than 4 characters. With a minimum of 100 and a balance of "250.5", 80
                // fails the minimum, 300 fails the maximum, and 120 with "1234" is submitted. An
                // amount or balance that does not parse lands in the catch and shows "金额有误".
                if (!TextUtils.isEmpty(textMoney)) {
                    try {
                        Double moneyDouble = Double.parseDouble(textMoney);
                        if (moneyDouble < mMinEncashMoney) {
                            CommonTools.showToast(this, "最少" + mMinEncashMoney + "元");
                        } else if (moneyDouble > Double.parseDouble(mTotatlMoney)) {
                            CommonTools.showToast(this, "最多" + mTotatlMoney + "元");
                        } else if (TextUtils.isEmpty(verificationCodeText)) {
                            CommonTools.showToast(this, "请输入验证码");
                        } else if (verificationCodeText.length() < 4) {
                            CommonTools.showToast(this, "验证码有误,请重新输入");
                        } else {
                            // Sends the trimmed text as typed, not the parsed number.
                            encash(textMoney, verificationCodeText);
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

    /**
     * 获取验证码
     *
     * @param phone
     * @param imgcode
     */
    private void sendMobileCode(final String phone, final String imgcode) {
        HttpApi.sendMobileCode(phone, "1", imgcode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取验证码错误");
            }

            @Override
            public void onResponse(final String response, int id) {
                Logger.json(response);
                MobileCodeBean bean = JSON.parseObject(response, MobileCodeBean.class);
                // An unparseable body that yields null is ignored without a toast.
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    CountDownButtonHelper helper = new CountDownButtonHelper(tv_verificationcode_encash, "获取验证码", 60, 1, EncashActivity.this, 100);
                    helper.start();
                } else if (2 == bean.getStatus()) {
                    final MyAlertDialog dialog = new MyAlertDialog(EncashActivity.this).builder()
                            .setTitle("请输入图片中的内容")
                            .setEditText("请输入4位验证码")
                            .setImageUrlAndPhone(phone, AdressApi.IMG_CODE_HOST
                                    + bean.getData().getMessage());
                    dialog.setImgUrl();
                    dialog.setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            sendMobileCode(phone, dialog.getResult());
                        }
                    });
                    dialog.show();
                } else {
                    if (bean != null) {
                        MobileCodeBean.DataBean data = bean.getData();
                        if (data != null) {
                            showToast(data.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts through runOnUiThread, so the network callbacks can call it, and skips empty messages
     * and screens that are finishing.
     */
    private void showToast(final String msg) {
        if (!TextUtils.isEmpty(msg) && EncashActivity.this != null && !EncashActivity.this.isFinishing()) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    CommonTools.showToast(EncashActivity.this, msg);
                }
            });
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receiving this event on the main thread closes the form.
     */
    public void onEventMainThread(RefreshEncashPageAliPayIDBean bean) {
        finish();
    }

    /**
     * 提现申请
     */
    private void encash(String money, String code) {
        if(!mIsEncashing) {
            mIsEncashing = true;
            HttpApi.encash(mAliPayAccout, money, code, UserInfoUtils.getPhone(this), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mIsEncashing = false;
                    showToast("网络异常");
                }

                @Override
                public void onResponse(final String response, int id) {
                    mIsEncashing = false;
                    // An empty body clears the in-flight flag and shows nothing.
                    if (!TextUtils.isEmpty(response)) {
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if (baseBean != null) {
                            showToast(baseBean.getMessage());
                            // On success it opens the result screen with the account and amount,
                            // then finishes, so Back does not return to the filled form.
                            if(1 == baseBean.getStatus()){
                                if(EncashActivity.this != null && !EncashActivity.this.isFinishing()){
                                    Intent intent = new Intent(EncashActivity.this, EncashResultActivty.class);
                                    intent.putExtra("alipayaccount", mAliPayAccout);
                                    intent.putExtra("encashmoney", money);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }else{
                            showToast("网络异常");
                        }
                    }
                }
            });
        }
    }

}
