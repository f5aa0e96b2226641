/*
 * Lets a user sign in either with a phone number and password or through a QQ, Sina Weibo or
 * Wechat account via ShareSDK. Phone login checks the inputs in widgetClick and posts them through
 * HttpApi.login. Social login goes through authorize, whose ShareSDK callbacks (onComplete,
 * onError, onCancel) send status codes to handleMessage on the UI thread. On completion it also
 * passes the platform's user id, token, name, icon and unionid to HttpApi.otherlogin. On a status
 * of 1, both paths store the returned user data, call setAlias with its user id, post a LoginEvent
 * on EventBus and finish the activity.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.LoginBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.PhoneUtil;
import com.melbenex.utils.UserInfoUtils;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Implements PlatformActionListener so ShareSDK reports authorization results here, and
 * Handler.Callback so UIHandler can hand those results back as Message codes.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Message.what codes sent through UIHandler to handleMessage; each is a distinct int so the
     * switch there can tell them apart.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Set in onCreate, so it refers to the most recently created LoginActivity. It is cleared
     * in onDestroy when it still refers to the activity being destroyed.
     */
    public static LoginActivity instance = null;
    private AutoLinearLayout otherLoginLayout;
    private ImageView qqLogin;
    private ImageView weiboLogin;
    private ImageView weixinLogin;

    private AutoRelativeLayout loginTypeLayout;
    private TextView loginType;
    private AutoRelativeLayout shoujiAllLayout;
    private AutoLinearLayout shoujiLayout;
    private EditText shoujiEdittext;
    private AutoRelativeLayout layout;
    private AutoLinearLayout shouji1Layout;
    private EditText mimaEdittext;
    private TextView getyanzhanBtn;
    private TextView loginBtn;
    private TextView liangsanText;
    private AutoRelativeLayout lineLayout;
    private TextView txtTitle;
    private AutoRelativeLayout title;
    private AutoRelativeLayout backLayout;
    /**
     * Phone number read from the input on the last login-button press, overwritten on every press;
     * the phone login overload has its own parameter of the same name.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

    }

    @Override
    protected void onDestroy() {
        // Guard so that destroying an older LoginActivity does not clear the reference held by a
        // newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(View view) {
        // Every view is looked up by id here; the three social icons get their clicks from
        // LoginActivity_ViewBinding instead of the listeners set below.
        title = (AutoRelativeLayout)view.findViewById(R.id.title);
        backLayout = (AutoRelativeLayout)view.findViewById(R.id.back_layout);
        loginTypeLayout = (AutoRelativeLayout)view.findViewById(R.id.login_type_layout);
        loginType = (TextView)view.findViewById(R.id.login_type);
        shoujiAllLayout = (AutoRelativeLayout)view.findViewById(R.id.shouji_all_layout);
        shoujiLayout = (AutoLinearLayout)view.findViewById(R.id.shouji_layout);
        shoujiEdittext = (EditText)view.findViewById(R.id.shouji_edittext);
        layout = (AutoRelativeLayout)view.findViewById(R.id.layout);
        shouji1Layout = (AutoLinearLayout)view.findViewById(R.id.shouji1_layout);
        mimaEdittext = (EditText)view.findViewById(R.id.mima_edittext);
        getyanzhanBtn = (TextView)view.findViewById(R.id.getyanzhan_btn);
        loginBtn = (TextView)view.findViewById(R.id.login_btn);
        liangsanText = (TextView)view.findViewById(R.id.liangsan_text);
        lineLayout = (AutoRelativeLayout)view.findViewById(R.id.line_layout);
        txtTitle = (TextView)view.findViewById(R.id.txt_title);
        otherLoginLayout = (AutoLinearLayout)view.findViewById(R.id.other_login_layout);
        qqLogin = (ImageView)view.findViewById(R.id.qq_login);
        weixinLogin = (ImageView)view.findViewById(R.id.weixin_login);
        weiboLogin = (ImageView)view.findViewById(R.id.weibo_login);

        // forget_password is looked up only to attach the listener; no field keeps that view.
        view.findViewById(R.id.login_type_layout).setOnClickListener(this);
        view.findViewById(R.id.back_layout).setOnClickListener(this);
        view.findViewById(R.id.forget_password).setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.qq_login, R.id.weibo_login, R.id.weixin_login})
    public void widgetClick(View view) {
        // One switch serves every click: the three social ids start authorize with a new platform
        // object, and the rest navigate or start phone login.
        switch (view.getId()) {
            case R.id.weibo_login:
                authorize(new SinaWeibo(this));
                break;
            case R.id.weixin_login:
                authorize(new Wechat(this));
                break;
            case R.id.qq_login:
                // QQ is the only platform checked for an installed client before authorizing;
                // without one, only a toast is shown.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq.isClientValid()) {
                    authorize(new QQ(this));
                } else {
                    Toast.makeText(this, "没有安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.login_type_layout:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.login_btn:
               // Inputs are read as typed, without trimming, so surrounding spaces reach the
               // validators.
               phone = shoujiEdittext.getText().toString();
                String password = mimaEdittext.getText().toString();

                // The phone number is checked before the password, so when both are invalid only
                // the phone message appears.
                if (PhoneUtil.isMobileNO(phone)) {
                    if (PhoneUtil.isPassword(password)) {
                        // Passes the device id and an empty verification code, since this path
                        // logs in by password.
                        login(phone,
                                CommonTools.getDeviceId(LoginActivity.this),"",
                                password);
                    } else {
                        Toast.makeText(LoginActivity.this, "密码必须由6-18位字母或数字组成", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.forget_password:
                openActivity(ForGetPassWordLoginActivity.class);
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
    /**
     * A network error hides the dialog and shows a message. A response that parses to null
     * is ignored without any message.
     */
    private void login(final String phone, String deviceid, String code, String password) {
        // The wait dialog stays up until one of the two callbacks hides it.
        showFocusWaitDialog("正在登录...");
        HttpApi.login(phone,deviceid, code,  password, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                Toast.makeText(getApplicationContext(), "登录失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                hideWaitDialog();
                // The response is parsed with fastjson; a status of 1 means success, and any other
                // status shows the server's message.
                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                if(loginBean != null) {
                    if(1 == loginBean.getStatus()) {
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        // The literal "2" is stored as the login type for phone login, while
                        // social login stores the value from CommonTools.getOtherLoginTypeNative.
                        UserInfoUtils.setUserInfo(LoginActivity.this, loginBean.getData(),"2");
                        setAlias(loginBean.getData().getUserid());

                        // User info is saved and the alias set before the LoginEvent is posted, so
                        // subscribers see the stored data.
                        EventBus.getDefault().post(new LoginEvent("login"));

                        // The phone and device id go to HttpApi.phoneAndDevice only when this
                        // callback is the one that finishes the activity.
                        if(LoginActivity.this != null && !LoginActivity.this.isFinishing()) {
                            LoginActivity.this.finish();
                            HttpApi.phoneAndDevice(CommonTools.getDeviceId(LoginActivity.this), phone);
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }

    /**
     * 执行登陆
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        // Wraps the platform name in an MSG_LOGIN message for UIHandler; userId and userInfo do
        // not go into the message.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 授权
     */
    public void authorize(Platform plat) {
        plat.removeAccount();

        // With a stored user id, this branch returns before any listener is set and showUser is
        // never called, so onComplete and otherlogin are not reached from here.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(plat.getName(), userId, null);
                return;
            }
        }
        // The listener must be set before showUser so that this request's result reaches
        // onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only the user-info action posts MSG_AUTH_COMPLETE, but otherlogin runs for any action
        // that completes.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
        otherlogin(platform,hashMap);
    }

    private void otherlogin(final Platform platform, final HashMap<String, Object> hashMap){
        // Does nothing when either argument is null. The work is posted with runOnUiThread because
        // this runs from a ShareSDK callback and shows a dialog and toasts.
        if(platform != null && hashMap != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showFocusWaitDialog("正在登录...");
                    // Sends the platform type from CommonTools, the platform's stored user id,
                    // token, name and icon, the device id, and the "unionid" map entry, which is
                    // null when the map has no such key.
                    HttpApi.otherlogin(CommonTools.getOtherLoginType(platform.getName()),
                            platform.getDb().getUserId(),
                            platform.getDb().getToken(),
                            platform.getDb().getUserName(),
                            platform.getDb().getUserIcon(),
                            CommonTools.getDeviceId(LoginActivity.this),
                            (String) hashMap.get("unionid"),
                            new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    hideWaitDialog();
                                    // The platform's stored account is removed on both error and
                                    // response, so the next tap authorizes again.
                                    platform.removeAccount();
                                    Toast.makeText(getApplicationContext(), "获取异常，请重试！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    platform.removeAccount();
                                    hideWaitDialog();
                                    LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                                    // A response that parses to null ends here with the dialog
                                    // hidden and no toast.
                                    if (loginBean == null) {
                                        return;
                                    }
                                    if (1 == loginBean.getStatus()) {
                                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                                        UserInfoUtils.setUserInfo(LoginActivity.this, loginBean.getData(),
                                                CommonTools.getOtherLoginTypeNative(platform.getName()));
                                        setAlias(loginBean.getData().getUserid());

                                        EventBus.getDefault().post(new LoginEvent("login"));
                                        // Unlike phone login, finish is called without an
                                        // isFinishing check and no phone or device report is sent.
                                        LoginActivity.this.finish();
                                    } else {
                                        Toast.makeText(LoginActivity.this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only the user-info action posts MSG_AUTH_ERROR. handleMessage shows a toast for it.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        // The stack trace is printed for every action, not only for the user-info one.
        throwable.printStackTrace();

    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancel on any other action posts nothing.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Runs on the UI thread through UIHandler. Only USERID_FOUND, AUTH_CANCEL and AUTH_ERROR show
     * a toast; other codes fall through.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // app is this activity typed as BaseActivity and serves as the toast context.
        final BaseActivity app = this;
        switch(msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(app, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(app, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(app, "授权失败，请重试！", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Returns false for every code, including those that showed a toast.
        return false;
    }
}
