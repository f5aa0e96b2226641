/*
 * Second step of changing the account's phone number: it takes the old and new numbers passed in
 * as intent extras, asks the server to send a verification code to the new number, then submits
 * the old number, the typed code, the new number and the user id together. Both requests are
 * asynchronous OkHttpUtils posts whose JSON replies fastjson parses into beans kept in fields.
 * When the change succeeds, this screen closes and the first-step screen is closed too through its
 * static instance field.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.ChangeBean;
import com.melbenex.beans.GuanZhuMoreBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CountDownButtonHelper;
import com.melbenex.utils.PhoneUtil;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChangePhoneActivity extends BaseActivity {
    private String userid;
    @Override
    protected int getFragmentContentId() {
        return 0;
    }
    /**
     * Reply to the latest code request; it is replaced on each request and read only inside its
     * callback.
     */
    public GuanZhuMoreBean securityBean;
    private ChangeBean changeBean;
    /**
     * getyanzhan_btn and getCodeTextView point to the same view, which is looked up twice in
     * initView.
     */
    TextView shouji_edittext,login_btn,getyanzhan_btn;
    EditText mima_edittext;
    private TextView getCodeTextView;
    private String oldphone;
    private String newphone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        userid = UserInfoUtils.getUid(this);
        // Both numbers come from ChangePhoneOneActivity, which has already checked their format
        // and that the old one matches the stored phone.
        newphone = getIntent().getStringExtra("newphone");
        oldphone = getIntent().getStringExtra("oldphone");
        // The click listener is attached through this field, and the countdown helper is also
        // given this field.
        getCodeTextView = (TextView) view.findViewById(R.id.getyanzhan_btn);
        getCodeTextView.setOnClickListener(this);
        shouji_edittext=findViewById(R.id.shouji_edittext);
        mima_edittext=findViewById(R.id.mima_edittext);
        getyanzhan_btn=findViewById(R.id.getyanzhan_btn);
        login_btn=findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        // This label reports the target number; it is set before any code has been requested.
        shouji_edittext.setText("已向手机"+newphone+"发送验证码");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.getyanzhan_btn://获取验证码
                // The new number is checked again here; if it fails, only an error toast is shown
                // and no request is sent.
                if(PhoneUtil.isMobileNO(newphone)){//判断是否为手机号码
                    shouji_edittext.setVisibility(View.VISIBLE);
                    CountDownButtonHelper mCountDownButtonHelper = new CountDownButtonHelper(getCodeTextView, "获取验证码", 60, 1, this);
                    OkHttpUtils
                            .post()
                            .url(AdressApi.getSecurityCode(newphone))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(ChangePhoneActivity.this,"获取验证码错误",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // A status of 1 shows nothing; any other status shows the
                                    // server's message.
                                    securityBean = JSON.parseObject(response, GuanZhuMoreBean.class);
                                    if (securityBean.getStatus()!=1) {
                                        Toast.makeText(ChangePhoneActivity.this,securityBean.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                    // The countdown starts as soon as the request is sent, without waiting for the
                    // reply, so it runs even when the request then fails.
                    mCountDownButtonHelper.start();
                }else{
                    Toast.makeText(this,"手机号错误",Toast.LENGTH_SHORT).show();
                }
                break;
                case R.id.login_btn:
                    String code = mima_edittext.getText().toString();
                    // The only check on the code is that it is not empty; its length and content
                    // are left to the server.
                    boolean codeState = !code.equals("");

                    boolean accountState = PhoneUtil.isMobileNO(oldphone);
                    boolean accountState1 = PhoneUtil.isMobileNO(newphone);
                    // The non-short-circuit & evaluates all three checks; if any is false, nothing
                    // is sent and no message appears.
                    if (accountState & codeState&accountState1) {

                        OkHttpUtils
                                .post()
                                .url(AdressApi.changePhone(oldphone,code,newphone,userid))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                        Toast.makeText(ChangePhoneActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        changeBean = JSON.parseObject(response, ChangeBean.class);
                                        // The server's message is shown whatever the status, so
                                        // failures reach the user through this toast.
                                        Toast.makeText(ChangePhoneActivity.this,changeBean.getMessage(),Toast.LENGTH_SHORT).show();
                                        if (changeBean.getStatus()==1) {
                                            ChangePhoneActivity.this.finish();
                                            // Closing the first step too keeps the user from going
                                            // back to it after the change; the null check covers
                                            // the case where it has already been destroyed.
                                            if (ChangePhoneOneActivity.instance != null) ChangePhoneOneActivity.instance.finish();
                                        }
                                    }
                                });

                    }
                    break;

        }
    }


    /**
     * Sets the title-bar visibility and title, and makes the left button act like the system back
     * key.
     */
    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false
                , false, false, "");
        mNewAppTitle.setAppTitle("更换手机号");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                ChangePhoneActivity.this.onBackPressed();
            }
        });
    }
}
