/*
 * Drives sign-up by phone and a one-tap sign-in through QQ, WeChat or Weibo, on the reused
 * forget-password layout. In the phone flow, widgetClick calls sendMobileCode, which may loop
 * through an image-code dialog until the server accepts; it then calls userRegister once the form
 * is valid. In the social flow, authorize starts the ShareSDK request. The callbacks onComplete,
 * onError and onCancel post MSG_ codes through UIHandler to handleMessage for toasts and logs, and
 * pass the profile to otherlogin for the server sign-in. Both success paths store the user, set
 * the alias, post a LoginEvent and close this screen and LoginActivity.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.graphics.Paint;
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
import com.melbenex.beans.FindPwBean;
import com.melbenex.beans.GuanZhuMoreBean;
import com.melbenex.beans.LoginBean;
import com.melbenex.beans.MobileCodeBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.CountDownButtonHelper;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MyAlertDialog;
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

public class RegisterActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Message codes posted through UIHandler and dispatched in handleMessage; each value selects
     * one case there, so they must stay distinct.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    private AutoLinearLayout shouji1Layout, shoujiLayout,protocol_layout;
    private EditText shoujiEdittext, mimaEdittext, et_pw;
    private AutoLinearLayout new_password;
    private TextView loginBtn, liangsan_text;

    //findPw
    private FindPwBean findPwBean;
    private GuanZhuMoreBean securityBean;

    /**
     * getyanzhanBtn and getCodeTextView are both looked up from the same view id in initView; the
     * resend countdown works on getCodeTextView.
     */
    private TextView getyanzhanBtn;
    private TextView getCodeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int bindLayout() {
        // The register screen reuses the forget-password login layout; initRegisterView then
        // relabels it for sign-up.
        return R.layout.activity_forget_password_login;
    }

    private TextView liangsanText;
    private TextView txtTitle;
    private AutoLinearLayout otherLoginLayout;
    private ImageView qqLogin, weixinLogin, weiboLogin;
    private AutoRelativeLayout layout, title, backLayout, shoujiAllLayout, lineLayout;

    @Override
    public void initView(View view) {
        // Back, code button and terms link take this activity as their click listener; the social
        // icons are wired separately through the @OnClick binding on widgetClick.
        view.findViewById(R.id.back_layout).setOnClickListener(this);
        getCodeTextView = (TextView) view.findViewById(R.id.getyanzhan_btn);
        getCodeTextView.setOnClickListener(this);
        liangsan_text = (TextView) view.findViewById(R.id.liangsan_text);
        // Drawn as a link, since tapping it opens AboutUsActivity from widgetClick.
        liangsan_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
//下划线
        liangsan_text.getPaint().setAntiAlias(true);//抗锯齿
        title = (AutoRelativeLayout) view.findViewById(R.id.title);
        backLayout = (AutoRelativeLayout) view.findViewById(R.id.back_layout);
        shoujiAllLayout = (AutoRelativeLayout) view.findViewById(R.id.shouji_all_layout);
        shoujiLayout = (AutoLinearLayout) view.findViewById(R.id.shouji_layout);
        shoujiEdittext = (EditText) view.findViewById(R.id.shouji_edittext);
        layout = (AutoRelativeLayout) view.findViewById(R.id.layout);
        shouji1Layout = (AutoLinearLayout) view.findViewById(R.id.shouji1_layout);
        mimaEdittext = (EditText) view.findViewById(R.id.mima_edittext);
        getyanzhanBtn = (TextView) view.findViewById(R.id.getyanzhan_btn);
        new_password = (AutoLinearLayout) view.findViewById(R.id.new_password);
        loginBtn = (TextView) view.findViewById(R.id.login_btn);
        protocol_layout=(AutoLinearLayout)view.findViewById(R.id.protocol_layout);
        liangsanText = (TextView) view.findViewById(R.id.liangsan_text);
        lineLayout = (AutoRelativeLayout) view.findViewById(R.id.line_layout);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        otherLoginLayout = (AutoLinearLayout) view.findViewById(R.id.other_login_layout);
        qqLogin = (ImageView) view.findViewById(R.id.qq_login);
        weixinLogin = (ImageView) view.findViewById(R.id.weixin_login);
        weiboLogin = (ImageView) view.findViewById(R.id.weibo_login);
        et_pw = (EditText) view.findViewById(R.id.et_pw);
        view.findViewById(R.id.liangsan_text).setOnClickListener(this);

        loginBtn.setOnClickListener(this);
        // Must run after the lookups above, because it writes to loginBtn, protocol_layout and
        // et_pw.
        initRegisterView();
    }

    /**
     * Turns the shared layout into the sign-up form: the register label on the button, a visible
     * protocol row and a set-password hint.
     */
    private void initRegisterView() {
        loginBtn.setText("注  册");
        protocol_layout.setVisibility(View.VISIBLE);
        et_pw.setHint("请设置密码");
    }

    @OnClick({R.id.qq_login, R.id.weibo_login, R.id.weixin_login})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.getyanzhan_btn:
                // An empty number is reported before the format check, so the user gets the more
                // specific message. A valid number requests a code with an empty image code, which
                // leaves it to the server to ask for one.
                String mobile = shoujiEdittext.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!PhoneUtil.isMobileNO(mobile)) {
                    Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
                } else
                    sendMobileCode(mobile, "");
                break;
            case R.id.login_btn:

                String mobileStr = shoujiEdittext.getText().toString();
                String codeStr = mimaEdittext.getText().toString();
                String pwStr = et_pw.getText().toString();

                boolean phone = PhoneUtil.isMobileNO(mobileStr);

                // Requires a non-empty code and a number that PhoneUtil accepts; only then is the
                // password checked. So a bad number together with a bad password gives the general
                // error, not the password one.
                if ((!codeStr.equals("")) & (phone)) {
                    if (PhoneUtil.isPassword(pwStr)) {
                        showFocusWaitDialog("正在注册...");
                        // The device id is sent along with number, code and password; the wait
                        // dialog shown above is closed in both callbacks.
                        HttpApi.userRegister(mobileStr, CommonTools.getDeviceId(this), codeStr, pwStr, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideWaitDialog();
                                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Logger.json(response);
                                // The dialog is hidden before parsing, so it is closed even if the
                                // response cannot be parsed.
                                hideWaitDialog();
                                LoginBean bean = JSON.parseObject(response, LoginBean.class);
                                if (1 == bean.getStatus()) {
                                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                    // Stores the returned user with login type "2" on this path,
                                    // then sets the alias from the new user id.
                                    UserInfoUtils.setUserInfo(RegisterActivity.this, bean.getData(), "2");
                                    setAlias(bean.getData().getUserid());
                                    // Posts a LoginEvent on the default EventBus so subscribers
                                    // can react to the new session before this screen closes.
                                    EventBus.getDefault().post(new LoginEvent("login"));
                                    finish();
                                    // If LoginActivity.instance is null the call throws; the empty
                                    // catch ends the flow quietly, after this screen has already
                                    // finished.
                                    try {
                                        LoginActivity.instance.finish();
                                    } catch (Exception E) {
                                    }
                                } else {
                                    // Any status other than 1 shows the server's message as
                                    // returned.
                                    Toast.makeText(RegisterActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Password failures get their own toast; the actual rule is whatever
                        // PhoneUtil.isPassword enforces.
                        Toast.makeText(this, "密码必须为6-18位字母或数字组成", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "填写信息错误", Toast.LENGTH_SHORT).show();
                }
                break;
            // Only QQ checks for an installed client first; WeChat and Weibo go straight to
            // authorize.
            case R.id.qq_login:
                Platform sina = ShareSDK.getPlatform(QQ.NAME);
                if (sina.isClientValid()) {//判断是否存在QQ客户端
                    authorize(new QQ(RegisterActivity.this));
                } else {
                    Toast.makeText(this, "没有安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.weixin_login:
                authorize(new Wechat(RegisterActivity.this));
                break;
            case R.id.weibo_login:
                authorize(new SinaWeibo((RegisterActivity.this)));
                break;
            case R.id.back_layout:
                finish();
                break;
            // Opens AboutUsActivity with from=about as its only extra.
            case R.id.liangsan_text:
                Intent intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("from", "about");
                startActivity(intent);
                break;
        }
    }


    /**
     * Requests a verification code for phone, sending "1" and imgCode. Status 1 starts the resend
     * countdown, status 2 asks for an image code, and any other status shows the server message.
     * Example: the first call has imgCode "", the server answers 2, the user types the picture
     * text, and the positive button calls this method again with it.
     */
    private void sendMobileCode(final String phone, String imgCode) {
        HttpApi.sendMobileCode(phone, "1", imgCode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(RegisterActivity.this, "获取验证码错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Logs the raw JSON before parsing, then branches on status.
                Logger.json(response);
                MobileCodeBean bean = JSON.parseObject(response, MobileCodeBean.class);
                if (1 == bean.getStatus()) {
                    // A new countdown helper is made on each success; when it finishes, the button
                    // shows the resend label so the user can ask again.
                    CountDownButtonHelper helper = new CountDownButtonHelper(getCodeTextView, "获取验证码", 60, 1, RegisterActivity.this);
                    helper.start();
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {
                            getCodeTextView.setText("重新发送");
                        }
                    });
                } else if (2 == bean.getStatus()) {
                    // The picture URL joins IMG_CODE_HOST, "images/" and the file name the server
                    // put in data.message; the phone number is handed to the dialog with it.
                    final MyAlertDialog dialog = new MyAlertDialog(RegisterActivity.this).builder()
                            .setTitle("请输入图片中的内容")
                            .setEditText("请输入4位验证码")
                            .setImageUrlAndPhone(phone, AdressApi.IMG_CODE_HOST + "images/" + bean.getData().getMessage())
                            .setImgUrl();
                    // Cancel sends no request; anything beyond that is up to MyAlertDialog itself.
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retries with the typed image code. A wrong code can return status 2
                            // again and reopen the dialog, so the loop lasts until the server
                            // accepts or the user cancels.
                            sendMobileCode(phone, dialog.getResult());
                        }
                    });
                    dialog.show();
                } else {
                    // Reading data.message throws when data is absent; the catch then skips the
                    // toast.
                    try {
                        Toast.makeText(RegisterActivity.this, bean.getData().getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    //================================qq微信新浪登录===================================================

    private void login(String platform, String userId, HashMap<String, Object> userInfo) {
        // Only the platform name travels with MSG_LOGIN, and handleMessage just logs it; the
        // server sign-in happens in otherlogin.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /** 授权 */
    public void authorize(Platform plat) {
        // 移除授权
        plat.removeAccount();
        // The stored account is removed before this check. If a user id is still on record, the
        // activity reports it and posts MSG_LOGIN without asking the platform again.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)){
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(plat.getName(), userId, null);
                return;
            }
        }
        // 如果未授权，则授权
        plat.setPlatformActionListener(this);
        // Otherwise this activity becomes the listener, and showUser(null) fetches the current
        // user's profile; the result arrives in onComplete, onError or onCancel.
        plat.SSOSetting(false);
        plat.showUser(null);

    }


    /**
     * MSG_AUTH_COMPLETE and MSG_LOGIN are posted only for the user-info action, but otherlogin
     * runs for any action whose map is not null.
     */
    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        if (action == Platform.ACTION_USER_INFOR){
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            //进行自己服务器的登录，提交用户信息等，如果需要
            login(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
        LogUtil.d("RegisterActivity", String.valueOf(hashMap));

        if (hashMap != null) {
            otherlogin(platform,hashMap);
        }

    }

    /**
     * runOnUiThread puts the wait dialog and the request on the main thread, whatever thread the
     * SDK callback used.
     */
    private void otherlogin(final Platform platform,final HashMap<String, Object> hashMap){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request sends the server login type derived from the platform name, the
                // platform's stored user id, token, nickname and avatar, this device's id, and the
                // profile map's unionid, which is null when the map has no such key.
                showFocusWaitDialog("正在登录...");
                        /*
                            type	    登录类型
                            otherid	    微信唯一id或者微博用户id
                            token	    微信授权token或微博授权token
                            username	微信昵称或微博昵称
                            icon	    微信头像或微博头像
                            device_id	手机唯一码
                         */

                HttpApi.otherlogin(CommonTools.getOtherLoginType(platform.getName()), platform.getDb().getUserId(), platform.getDb().getToken(), platform.getDb().getUserName(), platform.getDb().getUserIcon(), CommonTools.getDeviceId(RegisterActivity.this), ((String) hashMap.get("unionid")), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        // The account is removed on both outcomes, so no stored authorization is
                        // left and the next tap starts a fresh one.
                        platform.removeAccount();
                        Toast.makeText(getApplicationContext(), "获取异常，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        platform.removeAccount();
                        hideWaitDialog();
                        // Status 1 is success; anything else shows the server's message.
                        LoginBean bean = JSON.parseObject(response, LoginBean.class);
                        if (1 == bean.getStatus()) {

                            Toast.makeText(RegisterActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                            // The stored login type comes from getOtherLoginTypeNative, a separate
                            // mapping from the type sent to the server.
                            UserInfoUtils.setUserInfo(RegisterActivity.this, bean.getData(), CommonTools.getOtherLoginTypeNative(platform.getName()));
                            setAlias(bean.getData().getUserid());
                            EventBus.getDefault().post(new LoginEvent("login"));
                            finish();
                            // Here a null check, not a catch, guards closing LoginActivity.
                            if (LoginActivity.instance != null) LoginActivity.instance.finish();
                        } else {
                            Toast.makeText(RegisterActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }



    /**
     * Only a failure during the user-info request shows the retry toast; the stack trace is
     * printed for every action.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR){
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    /**
     * A cancel during the user-info request tells the user authorization was cancelled; cancels of
     * other actions are ignored.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR){
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Handles each code posted through UIHandler: user-found and cancel show string resources,
     * error shows a retry toast, and login and complete only log.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                LogUtil.d("RegisterActivity", "---------------");
            }
            break;
            case MSG_AUTH_CANCEL: {
                //取消授权
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                LogUtil.d("RegisterActivity", "-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                //授权失败
                Toast.makeText(this, "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                LogUtil.d("RegisterActivity", "-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                //授权成功
                LogUtil.d("RegisterActivity", "--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        // Returns false for every code, unknown ones included, so the message is never reported as
        // handled here.
        return false;
    }
}
