/*
 * Drives the forgotten-password screen, which also offers QQ, WeChat and Weibo sign-in. A code
 * request goes through sendMobileCode, which may first ask for an image captcha and then call
 * itself again with the typed answer. Submitting sends the phone, device id, code and new password
 * through HttpApi.updatePassword. On status 1 it stores the returned user, sets an alias, posts a
 * LoginEvent, and closes this screen and any live LoginActivity. Social sign-in runs authorize,
 * whose ShareSDK callbacks post codes to handleMessage and, when user data arrives, pass it to
 * otherlogin for the same store-and-close steps.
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

public class ForGetPassWordLoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    private TextView getyanzhanBtn;
    private AutoLinearLayout newPassword;
    private TextView loginBtn;
    private AutoRelativeLayout title;
    private AutoRelativeLayout backLayout;
    private AutoRelativeLayout shoujiAllLayout;
    private AutoLinearLayout shoujiLayout;
    private EditText shoujiEdittext;
    private AutoRelativeLayout layout;
    private AutoLinearLayout shouji1Layout;
    private EditText mimaEdittext;
    private GuanZhuMoreBean securityBean;
    private FindPwBean findPwBean;
    private EditText et_pw;
    /**
     * Refers to the same view as getyanzhanBtn; this is the reference the countdown helper is
     * given.
     */
    private TextView getCodeTextView;
    private TextView liangsanText;
    private AutoRelativeLayout lineLayout;
    private TextView txtTitle;
    private AutoLinearLayout otherLoginLayout;
    private ImageView qqLogin;
    private ImageView weixinLogin;
    private ImageView weiboLogin;
    /**
     * Only MSG_USERID_FOUND, MSG_AUTH_CANCEL and MSG_AUTH_ERROR have a case in handleMessage; the
     * other codes are sent but show nothing.
     */
    private static final int MSG_USERID_FOUND = 1;
    /**
     * Sent by login with the platform name as the message object.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    /**
     * Posted by onComplete just before login for a finished user-info fetch.
     */
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Refers to the same underlined link view as liangsanText.
     */
    private TextView liangsan_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_forget_password_login;
    }

    @Override
    public void initView(View view) {
        // Clicks are dispatched by view id in widgetClick, so registering through a fresh
        // findViewById works the same as registering through the fields assigned below.
        view.findViewById(R.id.back_layout).setOnClickListener(this);
        getCodeTextView = (TextView) view.findViewById(R.id.getyanzhan_btn);
        getCodeTextView.setOnClickListener(this);
        liangsan_text = (TextView) view.findViewById(R.id.liangsan_text);
        // Paint.setFlags replaces every flag with the underline flag alone, which is why
        // anti-aliasing has to be switched back on in the next step.
        liangsan_text.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG ); // 下划线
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
        newPassword = (AutoLinearLayout) view.findViewById(R.id.new_password);
        loginBtn = (TextView) view.findViewById(R.id.login_btn);
        liangsanText = (TextView) view.findViewById(R.id.liangsan_text);
        lineLayout = (AutoRelativeLayout) view.findViewById(R.id.line_layout);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        otherLoginLayout = (AutoLinearLayout) view.findViewById(R.id.other_login_layout);
        qqLogin = (ImageView) view.findViewById(R.id.qq_login);
        weixinLogin = (ImageView) view.findViewById(R.id.weixin_login);
        weiboLogin = (ImageView) view.findViewById(R.id.weibo_login);
        et_pw = (EditText) view.findViewById(R.id.et_pw);
        // Only the back area, code button, link text and submit button register here; the three
        // social icons are wired through @OnClick by ForGetPassWordLoginActivity_ViewBinding.
        view.findViewById(R.id.liangsan_text).setOnClickListener(this);

        loginBtn.setOnClickListener(this);
    }

    /**
     * Single dispatcher for every click on this screen, chosen by view id; ids not in the switch
     * are ignored.
     */
    @Override
    @OnClick({R.id.qq_login, R.id.weixin_login, R.id.weibo_login})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.getyanzhan_btn://获取验证码
                String phone = shoujiEdittext.getText().toString();
                // An empty number and a malformed number get different toasts. Only a valid number
                // reaches sendMobileCode, with an empty image code for the first attempt.
                if (phone.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!PhoneUtil.isMobileNO(phone)) {
                    Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
                } else {
                    sendMobileCode(phone,"");
                }
                break;

            case R.id.login_btn:
                String ph = shoujiEdittext.getText().toString();
                String code = mimaEdittext.getText().toString();
                String pw = et_pw.getText().toString();
                boolean mobile = PhoneUtil.isMobileNO(ph);
                // The phone format and a non-empty code are checked first, with one combined
                // toast. The password rule is checked only after that, so a bad password is
                // reported only once the other fields pass.
                if (!code.equals("") & mobile) {
                    if (PhoneUtil.isPassword(pw)) {
                        showFocusWaitDialog("正在提交...");
                        // The reset also sends the device id from CommonTools, and the reply is
                        // parsed as a full login, so a successful reset also signs the user in.
                        HttpApi.updatePassword(ph, CommonTools.getDeviceId(this), code, pw, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideWaitDialog();
                                Toast.makeText(ForGetPassWordLoginActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Logger.json(response);
                                hideWaitDialog();
                                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                                if (1 == loginBean.getStatus()) {
                                    Toast.makeText(ForGetPassWordLoginActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    // The user is saved with type "2" and the alias is set before
                                    // the LoginEvent is posted, so the stored data is in place
                                    // when the event goes out.
                                    UserInfoUtils.setUserInfo(ForGetPassWordLoginActivity.this, loginBean.getData(), "2");
                                    setAlias(loginBean.getData().getUserid());
                                    EventBus.getDefault().post(new LoginEvent("login"));
                                    if (ForGetPassWordLoginActivity.this != null && !ForGetPassWordLoginActivity.this.isFinishing()) {
                                        ForGetPassWordLoginActivity.this.finish();
                                    }
                                    // LoginActivity is reached through its static instance;
                                    // closing it too means the user does not land back on the
                                    // login screen.
                                    if (LoginActivity.instance != null && !LoginActivity.instance.isFinishing()) {
                                        LoginActivity.instance.finish();
                                    }

                                } else {
                                     Toast.makeText(ForGetPassWordLoginActivity.this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(this, "密码必须由6-18位字母或数字组成", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "填写信息错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qq_login:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // Only QQ checks that its client app is installed; WeChat and Weibo go straight to
                // authorize.
                if (qq.isClientValid()) {
                    authorize(new QQ(ForGetPassWordLoginActivity.this));
                }else{
                    Toast.makeText(ForGetPassWordLoginActivity.this,"没有安装QQ",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.weixin_login:
                authorize(new Wechat(ForGetPassWordLoginActivity.this));
                break;
            case R.id.weibo_login:
                authorize(new SinaWeibo(ForGetPassWordLoginActivity.this));
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.liangsan_text:
                // The underlined link opens AboutUsActivity with from set to about.
                Intent intent = new Intent(ForGetPassWordLoginActivity.this, AboutUsActivity.class);
                intent.putExtra("from", "about");
                startActivity(intent);
                break;

        }
    }

    /**
     * Requests an SMS code for phone and passes imgcode as the captcha answer, which is empty on
     * the first try. Reply status 1 starts the button countdown and relabels the button when it
     * ends. Status 2 shows a captcha dialog whose image name comes in data.message, and its OK
     * button calls this method again with the same phone and the typed answer, for example
     * sendMobileCode(phone, "ab12"). Any other status shows data.message.
     */
    private void sendMobileCode(final String phone,final String imgcode) {
        HttpApi.sendMobileCode(phone, "2",imgcode,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ForGetPassWordLoginActivity.this, "获取验证码错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                MobileCodeBean mobileCodeBean = JSON.parseObject(response, MobileCodeBean.class);
                if (1 == mobileCodeBean.getStatus()) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button as it was.
                    CountDownButtonHelper countDownButtonHelper = new CountDownButtonHelper(getCodeTextView, "获取验证码", 60, 1, ForGetPassWordLoginActivity.this);
                    countDownButtonHelper.start();
                    // When the countdown ends, the label becomes a resend prompt instead of the
                    // original text.
                    countDownButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {
                            getCodeTextView.setText("重新发送");
                        }
                    });
                } else if (2 == mobileCodeBean.getStatus()) {

                    // The image address is built from IMG_CODE_HOST, the images/ path and the name
                    // the server returns in data.message.
                    final MyAlertDialog myAlertDialog = new MyAlertDialog(ForGetPassWordLoginActivity.this).builder().setTitle("请输入图片中的内容").setEditText("请输入4位验证码")
                            .setImageUrlAndPhone(phone,AdressApi.IMG_CODE_HOST + "images/" + mobileCodeBean.getData().getMessage()).setImgUrl()
                            .setNegativeButton("取消", new View.OnClickListener() {
                                // The cancel handler is empty, so cancelling sends no further
                                // request.
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    myAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls this method again with the typed answer. If the server replies
                            // with status 2 again, a new dialog is shown, so the loop goes on
                            // until some other status comes back.
                            sendMobileCode(phone, myAlertDialog.getResult());
                        }
                    });
                    myAlertDialog.show();
                }else {
                    // If the reply has no data object, the message lookup throws and a generic
                    // network-error toast is shown instead.
                    try {
                        Toast.makeText(ForGetPassWordLoginActivity.this, mobileCodeBean.getData().getMessage(), Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        Toast.makeText(ForGetPassWordLoginActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    /**
     * Posts MSG_LOGIN through UIHandler to handleMessage, with the platform name as the message
     * object; userId and userInfo are not put into the message.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    // 执行授权,获取用户信息
    public void authorize(Platform plat) {
        // The stored account is removed first and the platform is checked afterwards. If it still
        // reports a valid session with a user id, USERID_FOUND and MSG_LOGIN are posted and the
        // method returns without otherlogin, which only onComplete triggers.
        plat.removeAccount();
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(plat.getName(), userId, null);
                return;
            }
        }
        // Otherwise this activity becomes the listener, single sign-on is turned off, and
        // showUser(null) starts the fetch whose result arrives in onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * Receives ShareSDK results. For the user-info action it posts MSG_AUTH_COMPLETE and
     * MSG_LOGIN. For any action with a non-null result map, it passes the platform and the map to
     * otherlogin.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb().getUserId(), res);
        }
        System.out.println(res);
        if (res != null) {
            otherlogin(platform, res);
        }
    }


    /**
     * Signs in to the app server with the platform's user id, token, name and icon, plus the
     * device id and the unionid from the result map. The work is posted with runOnUiThread so that
     * the dialog and request start on the main thread, whichever thread delivered onComplete. On
     * status 1 it stores the user with that platform's native login type, sets the alias, posts
     * LoginEvent, and closes this screen and LoginActivity.
     */
    private void otherlogin(final Platform platform, final HashMap<String, Object> res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFocusWaitDialog("正在登录...");
                HttpApi
                        .otherlogin(CommonTools.getOtherLoginType(platform.getName()), platform.getDb().getUserId(), platform.getDb().getToken(), platform.getDb().getUserName(), platform.getDb().getUserIcon(), CommonTools.getDeviceId(ForGetPassWordLoginActivity.this),(String)res.get("unionid"), new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideWaitDialog();
                                // The platform account is cleared in both callbacks, so no
                                // platform session is left behind, whichever way the request ends.
                                platform.removeAccount();

                                Toast.makeText(ForGetPassWordLoginActivity.this.getApplicationContext(), "获取异常，请重试！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                platform.removeAccount();
                                hideWaitDialog();
                                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                                if (1 == loginBean.getStatus()) {
                                    Toast.makeText(ForGetPassWordLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                    UserInfoUtils.setUserInfo(ForGetPassWordLoginActivity.this, loginBean.getData(), CommonTools.getOtherLoginTypeNative(platform.getName()));
                                    setAlias(loginBean.getData().getUserid());
                                    EventBus.getDefault().post(new LoginEvent("login"));
                                    finish();
                                    if (LoginActivity.instance != null && !LoginActivity.instance.isFinishing()) {
                                        LoginActivity.instance.finish();
                                    }

                                } else {
                                    Toast.makeText(ForGetPassWordLoginActivity.this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
            }
        });
    }


    /**
     * Only a failed user-info fetch posts MSG_AUTH_ERROR; failures of other actions are only
     * printed.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    /**
     * Only cancelling the user-info fetch leads to a toast; other cancellations are ignored.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }


    /**
     * Shows a toast for the three handled codes and ignores the rest; it returns false whether or
     * not a case matched.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, "授权失败，请重试！", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }
}
