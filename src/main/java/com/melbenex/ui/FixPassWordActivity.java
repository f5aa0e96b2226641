/*
 * Lets a signed-in user change their password with an SMS code. On opening, the screen reads a
 * phone extra into a hidden notice and clicks the code button itself, so widgetClick requests a
 * code at once for the phone held by UserInfoUtils and starts the button countdown. The submit
 * button posts that stored phone, the typed code and the new password to the find-password
 * address, and closes the screen on any reply status other than 0. A separate eye toggle, tracked
 * by isEyeOpen, switches the new-password field between hidden and plain text.
 */
package com.melbenex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.FindPwBean;
import com.melbenex.beans.GuanZhuMoreBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CountDownButtonHelper;
import com.melbenex.utils.PhoneUtil;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FixPassWordActivity extends BaseActivity{

    private EditText mima_edittext;
    private AutoRelativeLayout eye_layout;
    private ImageView eye_img;
    /**
     * False until the first eye tap, so the new-password field starts masked and the first tap
     * reveals it.
     */
    private boolean isEyeOpen;
    private EditText new_password_edittext;
    /**
     * Holds the parsed code-request reply; only its status is checked.
     */
    private GuanZhuMoreBean securityBean;
    private TextView getCodeTextView;
    private TextView shouji_edittext;
    private String mPhone;
    private TextView login_btn;


    @Override
    public int bindLayout() {
        return R.layout.activity_fix_password;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        // The caller's phone is used only for the notice text below; every request uses the phone
        // stored in UserInfoUtils instead.
        mPhone = getIntent().getStringExtra("phone");
        shouji_edittext = (TextView) view.findViewById(R.id.shouji_edittext);
        mima_edittext = (EditText) view.findViewById(R.id.mima_edittext);
        new_password_edittext = (EditText) view.findViewById(R.id.new_password_edittext);
        eye_layout = (AutoRelativeLayout) view.findViewById(R.id.eye_layout);
        login_btn = (TextView) view.findViewById(R.id.login_btn);
        eye_img = (ImageView) view.findViewById(R.id.eye_img);
        getCodeTextView = (TextView) view.findViewById(R.id.getyanzhan_btn);
        getCodeTextView.setOnClickListener(this);
        view.findViewById(R.id.eye_layout).setOnClickListener(this);
        login_btn.setOnClickListener(this);
        shouji_edittext.setText("已向手机"+mPhone+"发送验证码");
        // The notice stays hidden until widgetClick finds a valid stored phone and shows it.
        shouji_edittext.setVisibility(View.GONE);
        // Runs the code-request branch of widgetClick right away, so a code is asked for as soon
        // as the screen opens without a user tap; it has to come after the listener is set above,
        // or the click would reach no handler.
        getCodeTextView.performClick();
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.getyanzhan_btn://获取验证码
                // The helper is built on every tap, but it is only started when the stored phone
                // passes validation.
                CountDownButtonHelper countDownButtonHelper = new CountDownButtonHelper(getCodeTextView, "获取验证码", 60, 1, this);
                // The phone is read from UserInfoUtils, not from any field on screen, so an
                // invalid or absent stored phone stops the request with a toast.
                boolean mp = PhoneUtil.isMobileNO(UserInfoUtils.getPhone(FixPassWordActivity.this));
                if (mp) {
                    shouji_edittext.setVisibility(View.VISIBLE);
                    String getcode = AdressApi.getSecurityCode(UserInfoUtils.getPhone(FixPassWordActivity.this));
                    OkHttpUtils
                            .post()
                            .url(getcode)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(FixPassWordActivity.this, "获取验证码错误", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    securityBean = JSON.parseObject(response, GuanZhuMoreBean.class);
                                    // Status 1 counts as success and needs no action; any other
                                    // status shows the same error toast as a network failure.
                                    if (securityBean.getStatus() == 1) {
                                    } else {
                                        Toast.makeText(FixPassWordActivity.this, "获取验证码错误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    // The countdown starts as soon as the request is queued, before any reply, so
                    // it runs even if the request later fails.
                    countDownButtonHelper.start();
                } else {
                    Toast.makeText(FixPassWordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.login_btn:
                String code = mima_edittext.getText().toString();
                String newpassword = new_password_edittext.getText().toString();
                boolean mobile = PhoneUtil.isMobileNO(UserInfoUtils.getPhone(FixPassWordActivity.this));
                // The single & evaluates all three checks. The submit goes ahead only when the
                // code and password are non-empty and the stored phone is valid; otherwise one
                // combined toast is shown.
                if (!code.equals("") & mobile & !newpassword.equals("")) {
                    // Both callbacks hide the wait dialog, so every outcome of the request clears
                    // it.
                    showFocusWaitDialog("提交中...");
                    OkHttpUtils
                            .post()
                            .url(AdressApi.FindPassword())
                            .addParams("phone", UserInfoUtils.getPhone(FixPassWordActivity.this))
                            .addParams("code", code)
                            .addParams("password", newpassword)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    hideWaitDialog();
                                    Toast.makeText(FixPassWordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    hideWaitDialog();
                                    FindPwBean findPwBean = JSON.parseObject(response, FindPwBean.class);
                                    // Status 0 is the only failure value here: the server message
                                    // is shown and the screen stays open, while any other status,
                                    // for example 1, closes the screen.
                                    if (findPwBean.getStatus() == 0) {
                                        Toast.makeText(FixPassWordActivity.this, findPwBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        FixPassWordActivity.this.finish();
                                    }
                                }
                            });

                } else {
                    Toast.makeText(FixPassWordActivity.this, "验证码或者密码错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.eye_layout:// 眼睛
                // Each tap flips isEyeOpen and changes the icon and input type together, so the
                // icon always matches whether the field is masked.
                if (isEyeOpen) {
                    isEyeOpen = false;
                    eye_img.setImageResource(R.drawable.off_eye);
                    new_password_edittext.setInputType(129);// 密文显示
                    new_password_edittext.setSelection(new_password_edittext.getText().toString().length()); // 让光标靠在后面
                } else {
                    isEyeOpen = true;
                    eye_img.setImageResource(R.drawable.open_eye);
                    new_password_edittext.setInputType(144);// 明文显示
                    new_password_edittext.setSelection(new_password_edittext.getText().toString().length()); // 让光标靠在后面
                }
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Sets up the shared title bar: the left button behaves like Back and the right button has an
     * empty handler.
     */
    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false, false, false, "");
        mNewAppTitle.setAppTitle("修改密码");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }

}
