/*
 * Binds a phone number to the current user after SMS code verification. The get-code button checks
 * the number and calls sendMobileCode. On status 1 a countdown starts on that button; on status 2
 * an image-captcha dialog appears and its answer is sent back through sendMobileCode; any other
 * status shows the server's message. The bind button, given a non-empty code and a valid number,
 * calls bindingPhone, which sends uid, phone and code behind a wait dialog. On success it caches
 * the phone in ACache and opens QualificationActivity. MobUtils records page timing in onResume
 * and onPause and records events on the close and bind clicks.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.BindingPhoneBean;
import com.melbenex.beans.MobileCodeBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CountDownButtonHelper;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.MyAlertDialog;
import com.melbenex.utils.PhoneUtil;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 绑定手机号页面
 */
public class BindingPhoneActivity extends BaseActivity {

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @BindView(R.id.shouji_edittext)
    EditText shoujiEdittext;
    @BindView(R.id.getyanzhan_btn)
    TextView getyanzhanBtn;
    @BindView(R.id.mima_edittext)
    EditText mimaEdittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_binding_phone;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
    }

    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("绑定手机号");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                MobUtils.onEvent(BindingPhoneActivity.this, "b_bind_phone_close");
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }

    /**
     * The binding class attaches debouncing listeners for both ids that call this method, so each
     * click arrives here once per debounce window.
     */
    @Override
    @OnClick({R.id.getyanzhan_btn, R.id.login_btn})
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.getyanzhan_btn:
                // The empty check comes before the format check, so each case gets its own toast.
                if (shoujiEdittext.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
                } else if (!PhoneUtil.isMobileNO(shoujiEdittext.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The first request passes an empty image code; only the captcha dialog's
                    // retry supplies one.
                    sendMobileCode(shoujiEdittext.getText().toString(), "");
                }
                break;
            case R.id.login_btn:
                MobUtils.onEvent(this, "b_bind_phone_bind");
                String phone = shoujiEdittext.getText().toString();
                String code = mimaEdittext.getText().toString();
                // If the code is empty or the number fails PhoneUtil.isMobileNO, nothing is sent
                // and no message is shown.
                if (!code.equals("") & PhoneUtil.isMobileNO(phone)) {
                    bindingPhone(phone, code);
                }
                break;
        }
    }


    /**
     * 绑定手机号
     */
    private void bindingPhone(final String phone, String code) {
        if (!isFinishing()) {
            // The wait dialog is shown only while the activity is alive, and each callback hides
            // it under the same check.
            showFocusWaitDialog("绑定手机号中...");
        }
        HttpApi.insertPhone(UserInfoUtils.getUid(this), phone, code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isFinishing()) {
                    hideWaitDialog();
                    Toast.makeText(BindingPhoneActivity.this, "绑定手机号失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                if (!isFinishing()) {
                    hideWaitDialog();
                }
                BindingPhoneBean bean = JSON.parseObject(response, BindingPhoneBean.class);
                if (1 == bean.getStatus()) {
                    ACache mCache = ACache.get(BindingPhoneActivity.this);
                    // On success the number is stored under the key "phone" in ACache, the screen
                    // shows a success toast and QualificationActivity starts; this screen is not
                    // finished.
                    mCache.put("phone", phone);
                    Toast.makeText(BindingPhoneActivity.this, "绑定手机号成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(BindingPhoneActivity.this, QualificationActivity.class));
                } else {
                    Toast.makeText(BindingPhoneActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取手机验证码
     */
    private void sendMobileCode(final String phone, String imgcode) {
        HttpApi.sendMobileCode(phone, "1", imgcode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BindingPhoneActivity.this, "获取验证码错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                final MobileCodeBean bean = JSON.parseObject(response, MobileCodeBean.class);
                if (1 == bean.getStatus()) {
                    // Each successful send creates a new CountDownButtonHelper on the get-code
                    // button, with "获取验证码" as the text it restores.
                    CountDownButtonHelper helper = new CountDownButtonHelper(getyanzhanBtn, "获取验证码", 60, 1, BindingPhoneActivity.this);
                    helper.start();
                } else if (2 == bean.getStatus()) {
                    // Status 2 asks for an image captcha; the image URL is IMG_CODE_HOST, then
                    // "imgcode/", then the message field of the reply's data.
                    final MyAlertDialog dialog = new MyAlertDialog(BindingPhoneActivity.this).builder()
                            .setTitle("请输入图片中的内容")
                            .setEditText("请输入4位验证码")
                            .setImageUrlAndPhone(phone, AdressApi.IMG_CODE_HOST + "imgcode/" + bean.getData().getMessage()).setImgUrl()
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry goes through sendMobileCode again, so a reply with status
                            // 2 once more opens a fresh captcha dialog.
                            sendMobileCode(phone, dialog.getResult());
                        }
                    });
                    dialog.show();
                } else {
                    // Other statuses show the message from the reply's data object rather than a
                    // fixed text.
                    Toast.makeText(BindingPhoneActivity.this, bean.getData().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here matches the one in onPause, so the two calls pair up as one
        // visit.
        MobUtils.onResumeActivityOnly(this, "绑定手机号");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, "绑定手机号");
    }
}
