/*
 * Runs the app's account and settings screens end to end under Robolectric against BACKEND, whose
 * store the tests both seed and read to check the rows each action leaves behind. Helpers open
 * screens from MainActivity's Me tab, type into EditTexts, click and idle the main looper, and
 * find dialog views by text or by type. Results that arrive asynchronously, such as toasts,
 * finished activities, chat state and store rows, are awaited with waitUntil on Callable
 * conditions. SMS codes are read from the store's codes table, and smslog rows count the sends.
 * After two recent sends the code request goes through an image captcha, which is answered only
 * after the shown bitmap matches Captcha.draw pixel for pixel. Tests change global state such as
 * system properties, ACache entries, AdressApi.OSS_ENDPOINT and store rows, and restore the
 * endpoint, a login token and an inserted version row in finally blocks.
 */
package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.hyphenate.chat.EMClient;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.AboutUsActivity;
import com.melbenex.ui.BindingPhoneActivity;
import com.melbenex.ui.FeedBackActivity;
import com.melbenex.ui.SettingActivity;
import com.melbenex.ui.ChangePhoneActivity;
import com.melbenex.ui.ChangePhoneOneActivity;
import com.melbenex.ui.FixPassWordActivity;
import com.melbenex.ui.ForGetPassWordLoginActivity;
import com.melbenex.ui.GeRenXinxiActivity;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.QualificationActivity;
import com.melbenex.ui.RegisterActivity;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Captcha;

/** The account (log in, register, passwords, phone, profile, log out) and settings, info pages, feedback, update. */
public class AccountJobsTest extends AppTestCase {

    // ------------------------------------------------------------------ helpers

    static MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so its tabs can be clicked
        // at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ACache cache() {
        // ACache of the application, where the tests read and write login_type, user_token and the
        // other cached values.
        return ACache.get(RuntimeEnvironment.getApplication());
    }

    static JSONObject user(String phone) {
        // The first users row with that mobile, or null when none exists, as
        // wrongCodesAreRefusedByRegisterResetAndChangePassword checks.
        return BACKEND.store().find("users", "usermobile", phone);
    }

    /** The SMS code the stand-in sent to the phone, as the user reads it on the phone. */
    static String smsCode(String phone) {
        JSONObject row = BACKEND.store().find("codes", "phone", phone);
        // Null until a code has been stored for the phone; smsSent polls this.
        return row == null ? null : row.getString("code");
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks only at the latest toast, so a test expecting the same text twice calls
                // ShadowToast.reset in between, or an earlier toast would satisfy the second wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    static Callable<Boolean> smsSent(final String phone) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return smsCode(phone) != null;
            }
        };
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until then). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a GerenLinearLayout (its ll_xiangqing part). */
    static void tapRow(Activity activity, int rowId) {
        activity.findViewById(rowId).findViewById(R.id.ll_xiangqing).performClick();
    }

    /** The view under root whose text is exactly the given one, or null. */
    static View withText(View root, String text) {
        // Depth-first and exact: "确定" matches a button reading exactly that, not a longer message
        // that starts with it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static EditText firstEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test with a message instead of a NullPointerException when no dialog was
        // shown.
        assertNotNull("a dialog is shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    static void confirmAlert() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling afterwards lets the work the positive button posts run before the test goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Me tab → avatar (login gate) → LoginActivity. */
    static LoginActivity openLogin() {
        // login_type "0" is the logged-out value the tests check elsewhere; it is set before
        // MainActivity starts so the avatar tap leads to the login screen.
        cache().put("login_type", "0");
        MainActivity main = startMain();
        click(main, R.id.tab_my);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.head_top_layout);
        return follow(main, LoginActivity.class);
    }

    /** Logged in as the user: Me tab → avatar → GeRenXinxiActivity. */
    static GeRenXinxiActivity openProfile() {
        // Unlike openLogin, this leaves login_type alone, so a logIn or weiboLogIn has to come
        // first.
        MainActivity main = startMain();
        click(main, R.id.tab_my);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.head_top_layout);
        return follow(main, GeRenXinxiActivity.class);
    }

    // ------------------------------------------------------------------ account

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        final LoginActivity login = openLogin();
        type(login, R.id.shouji_edittext, "13900139000");
        type(login, R.id.mima_edittext, "pass888");
        click(login, R.id.login_btn);
        waitUntil("登录成功", toast("登录成功"));
        assertTrue(login.isFinishing());
        // A phone login stores login_type "2", and the uid, push id and token of that user.
        assertEquals("2", cache().getAsString("login_type"));
        assertEquals("2", UserInfoUtils.getUid(login));
        assertEquals(user("13900139000").getString("logintoken"), cache().getAsString("user_token"));
        assertEquals("2", UserInfoUtils.getPushId(login));
        // The chat login finishes asynchronously, hence the wait instead of a direct assert.
        waitUntil("the chat login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(EMClient.getInstance().getCurrentUser());
            }
        });
        waitUntil("the device report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The device row is keyed by phonenum, and its mobilenum must equal the device id
                // the app computes.
                JSONObject device = BACKEND.store().find("devices", "phonenum", "13900139000");
                return device != null && CommonTools.getDeviceId(login).equals(device.getString("mobilenum"));
            }
        });
    }

    @Test
    public void thirdPartyLoginWithWeiboWithoutQqOrWechat() throws Exception {
        final LoginActivity login = openLogin();
        click(login, R.id.qq_login);
        assertEquals("没有安装QQ", ShadowToast.getTextOfLatestToast());
        click(login, R.id.weixin_login);
        click(login, R.id.login_type_layout);
        RegisterActivity register = follow(login, RegisterActivity.class);
        // Reset so the assertion below sees only the register screen's toast, not the one from the
        // login screen.
        ShadowToast.reset();
        click(register, R.id.qq_login);
        assertEquals("没有安装QQ", ShadowToast.getTextOfLatestToast());
        // A refused QQ login leaves the user logged out.
        assertEquals("0", cache().getAsString("login_type"));

        // The two properties decide the openid and nickname that end up on the new user row, as
        // the assertions below check.
        System.setProperty("melbenex.signin.openid", "wb-new");
        System.setProperty("melbenex.signin.nickname", "微博小林");
        click(login, R.id.weibo_login);
        waitUntil("登录成功", toast("登录成功"));
        assertTrue(login.isFinishing());
        JSONObject created = BACKEND.store().find("users", "useropenid", "wb-new");
        // A Weibo user gets userlogintype "5", an empty mobile, and login_type "5" in the cache.
        assertEquals("5", created.getString("userlogintype"));
        assertEquals("微博小林", created.getString("usernick"));
        assertEquals("", created.getString("usermobile"));
        assertEquals(created.getString("userid"), UserInfoUtils.getUid(login));
        assertEquals(created.getString("logintoken"), cache().getAsString("user_token"));
        assertEquals("5", cache().getAsString("login_type"));

        // the same Weibo account again is the same user
        assertEquals(created.getString("userid"), weiboLogIn("wb-new"));
        // Logging in again with the same openid gives the same uid and still exactly one row.
        assertEquals(1, BACKEND.store().findAll("users", "useropenid", "wb-new").size());
    }

    @Test
    public void smsCodeAsksForTheImageCaptchaAfterTwoSends() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_type_layout);
        RegisterActivity register = follow(login, RegisterActivity.class);
        // While the countdown runs the button text ends with "s"; once it has run out the text is
        // "重新发送".
        final TextView button = (TextView) register.findViewById(R.id.getyanzhan_btn);
        click(register, R.id.getyanzhan_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        final String phone = "13500135071";
        type(register, R.id.shouji_edittext, phone);
        // The first two sends need no captcha; each one waits for the smslog count and the
        // countdown, then idles 61 seconds until the button offers a resend.
        for (int send = 1; send <= 2; send++) {
            click(register, R.id.getyanzhan_btn);
            final int expected = send;
            waitUntil("code " + send, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return BACKEND.store().findAll("smslog", "phone", phone).size() == expected
                            && button.getText().toString().endsWith("s");
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("重新发送", button.getText().toString());
        }
        // Kept to show that the third request sends nothing until the captcha is answered.
        String second = smsCode(phone);

        click(register, R.id.getyanzhan_btn);
        captchaDialog();
        assertEquals(second, smsCode(phone));
        answerCaptcha(phone);
        waitUntil("the third code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().findAll("smslog", "phone", phone).size() == 3
                        && button.getText().toString().endsWith("s");
            }
        });
        assertFalse(second.equals(smsCode(phone)));
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_type_layout);
        RegisterActivity register = follow(login, RegisterActivity.class);
        String phone = "13500135081";
        type(register, R.id.shouji_edittext, phone);
        click(register, R.id.getyanzhan_btn);
        waitUntil("the SMS", smsSent(phone));
        // Here mima_edittext takes the SMS code and et_pw the new password.
        type(register, R.id.mima_edittext, smsCode(phone));
        type(register, R.id.et_pw, "newpw1");
        click(register, R.id.login_btn);
        waitUntil("注册成功", toast("注册成功"));
        assertTrue(register.isFinishing());
        // A successful sign-up also finishes the login screen beneath it.
        assertTrue(login.isFinishing());
        JSONObject created = user(phone);
        assertEquals("newpw1", created.getString("password"));
        assertEquals(created.getString("userid"), UserInfoUtils.getUid(register));
        assertEquals("2", cache().getAsString("login_type"));
    }

    @Test
    public void resetForgottenPasswordAndLogIn() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.forget_password);
        ForGetPassWordLoginActivity forget = follow(login, ForGetPassWordLoginActivity.class);
        String phone = "13600136001";
        // Two fresh smslog rows make the very first code request on this screen go through the
        // captcha.
        sentTwice(phone);
        type(forget, R.id.shouji_edittext, phone);
        click(forget, R.id.getyanzhan_btn);
        answerCaptcha(phone);
        waitUntil("the SMS", smsSent(phone));
        type(forget, R.id.mima_edittext, smsCode(phone));
        type(forget, R.id.et_pw, "reset1");
        click(forget, R.id.login_btn);
        waitUntil("修改成功", toast("修改成功"));
        assertEquals("reset1", user(phone).getString("password"));
        assertEquals("41", UserInfoUtils.getUid(forget));
        assertEquals("2", cache().getAsString("login_type"));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void changePasswordBySms() throws Exception {
        final String phone = "13600136002";
        logIn(phone, "old222");
        GeRenXinxiActivity profile = openProfile();
        tapRow(profile, R.id.gl_mima);
        // The confirmation masks the middle four digits of the bound phone.
        assertEquals("将给手机号136****6002发送短信", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirmAlert();
        final FixPassWordActivity fix = follow(profile, FixPassWordActivity.class);
        // Opening the screen sends the first code by itself, before any tap.
        waitUntil("the SMS sent on opening", smsSent(phone));
        // more codes within ten minutes need no captcha here (the screen offers none)
        ShadowToast.reset();
        // The second and third codes go out with no captcha and no toast, unlike sign-up and
        // reset.
        sendAgain(fix, phone, 2);
        sendAgain(fix, phone, 3);
        assertNull(ShadowToast.getTextOfLatestToast());
        type(fix, R.id.mima_edittext, smsCode(phone));
        type(fix, R.id.new_password_edittext, "fresh22");
        click(fix, R.id.login_btn);
        waitUntil("the screen closes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fix.isFinishing();
            }
        });
        assertEquals("fresh22", user(phone).getString("password"));
    }

    @Test
    public void bindPhoneForAThirdPartyAccount() throws Exception {
        String uid = weiboLogIn("wb-bind");
        GeRenXinxiActivity profile = openProfile();
        tapRow(profile, R.id.gl_mima);
        // An account without a phone is refused the password change.
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        tapRow(profile, R.id.gl_phone);
        BindingPhoneActivity bind = follow(profile, BindingPhoneActivity.class);
        String phone = "13500135111";
        sentTwice(phone);
        type(bind, R.id.shouji_edittext, phone);
        click(bind, R.id.getyanzhan_btn);
        answerCaptcha(phone);
        waitUntil("the SMS", smsSent(phone));
        type(bind, R.id.mima_edittext, smsCode(phone));
        click(bind, R.id.login_btn);
        waitUntil("绑定手机号成功", toast("绑定手机号成功"));
        assertEquals(phone, BACKEND.store().find("users", "userid", uid).getString("usermobile"));
        assertEquals(phone, UserInfoUtils.getPhone(bind));
        // After binding, the app goes on to QualificationActivity.
        follow(bind, QualificationActivity.class);
    }

    @Test
    public void changeBoundPhone() throws Exception {
        logIn("13600136003", "old333");
        GeRenXinxiActivity profile = openProfile();
        tapRow(profile, R.id.gl_phone);
        ChangePhoneOneActivity one = follow(profile, ChangePhoneOneActivity.class);
        // The first step compares the typed old number with the bound one;
        // phoneScreensRefuseABadOrWrongNumber covers the refusal.
        type(one, R.id.tv_old, "13600136003");
        String newPhone = "13500135121";
        type(one, R.id.tv_new, newPhone);
        click(one, R.id.login_btn);
        ChangePhoneActivity change = follow(one, ChangePhoneActivity.class);
        click(change, R.id.getyanzhan_btn);
        waitUntil("the SMS to the new phone", smsSent(newPhone));
        // more codes within ten minutes need no captcha here (the screen offers none)
        ShadowToast.reset();
        sendAgain(change, newPhone, 2);
        sendAgain(change, newPhone, 3);
        assertNull(ShadowToast.getTextOfLatestToast());
        type(change, R.id.mima_edittext, smsCode(newPhone));
        click(change, R.id.login_btn);
        waitUntil("成功", toast("成功"));
        assertTrue(change.isFinishing());
        assertTrue(one.isFinishing());
        assertEquals(newPhone, BACKEND.store().find("users", "userid", 43).getString("usermobile"));
    }

    @Test
    public void editNicknameSignatureBioAndAvatar() throws Exception {
        logIn("13600136005", "old555");
        GeRenXinxiActivity profile = openProfile();
        // Each edit opens the text dialog, confirms, and waits for the toast; the resets between
        // edits are needed because toast() reads only the latest toast.
        editText(profile, R.id.gl_nicheng, "新昵称");
        waitUntil("更改成功", toast("更改成功"));
        ShadowToast.reset();
        editText(profile, R.id.gl_qianming, "新签名");
        waitUntil("更改成功", toast("更改成功"));
        ShadowToast.reset();
        editText(profile, R.id.gl_userdescription, "新简介");
        waitUntil("更改成功", toast("更改成功"));
        JSONObject me = BACKEND.store().find("users", "userid", 45);
        assertEquals("新昵称", me.getString("usernick"));
        assertEquals("新签名", me.getString("signature"));
        assertEquals("新简介", me.getString("userdescription"));
        assertEquals("新昵称", UserInfoUtils.getNickName(profile));

        // avatar: album → picked picture → upload to the OSS stand-in → userpic
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        click(profile, R.id.ll_touxiang);
        withText(dialogRoot(), "从相册上传").performClick();
        // The picker intent is only recorded; receiveResult then hands the picked file back as its
        // result.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File picture = jpeg();
        ShadowToast.reset();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil("the avatar saved", toast("更改成功"));
        final String pic = me.getString("userpic");
        assertTrue(pic, pic.endsWith(".jpg"));
        // The store key is the URL from "userPic/" on; e.g. ".../userPic/a.jpg" gives
        // "userPic/a.jpg", and a URL without that part makes substring throw.
        String key = pic.substring(pic.indexOf("userPic/"));
        JSONObject stored = BACKEND.store().find("oss", "key", key);
        assertNotNull("the picture is in the OSS stand-in: " + key, stored);
        assertTrue(stored.getIntValue("size") > 0);
        assertEquals(pic, cache().getAsString("user_icon"));
    }

    @Test
    public void logOut() throws Exception {
        logIn("13600136006", "old666");
        GeRenXinxiActivity profile = openProfile();
        // Logging out asks first; after confirming, login_type goes back to "0", the row's
        // logintoken is removed and the chat user becomes null.
        click(profile, R.id.rl_tuichu);
        assertEquals("确定要退出登录吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirmAlert();
        waitUntil("the screen closes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profile.isFinishing();
            }
        });
        assertEquals("0", cache().getAsString("login_type"));
        assertNull(user("13600136006").get("logintoken"));
        assertFalse(UserInfoUtils.isLogin(profile));
        waitUntil("the chat logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EMClient.getInstance().getCurrentUser() == null;
            }
        });
    }


    // ------------------------------------------------------------------ settings, info pages, feedback, update

    @Test
    public void videoQualityChoiceIsKept() throws Exception {
        SettingActivity settings = openMeRow(startMain(), "设置", SettingActivity.class);
        TextView quality = (TextView) settings.findViewById(R.id.tv_xiatu);
        // The default choice shown before any change.
        assertEquals("较省流量(高清)", quality.getText().toString());
        click(settings, R.id.rl_znxiatu);
        withText(dialogRoot(), "极省流量(流畅)").performClick();
        assertEquals("极省流量(流畅)", quality.getText().toString());
        // The choice is stored as "sd", and a fresh SettingActivity shows it again.
        assertEquals("sd", cache().getAsString("definition"));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("极省流量(流畅)", ((TextView) again.findViewById(R.id.tv_xiatu)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndAsksNoMoreAtZero() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/one.bin");
        cached.getParentFile().mkdirs();
        // A 300 KiB file so the size label starts above "0M".
        java.nio.file.Files.write(cached.toPath(), new byte[300 * 1024]);
        SettingActivity settings = openMeRow(startMain(), "设置", SettingActivity.class);
        TextView size = (TextView) settings.findViewById(R.id.tv_huancun);
        assertFalse("0M".equals(size.getText().toString()));
        click(settings, R.id.rl_qlhuancun);
        assertEquals("确定要删除所有的缓存吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirmAlert();
        assertEquals("0M", size.getText().toString());
        assertFalse(cached.exists());
        Dialog asked = ShadowDialog.getLatestDialog();
        click(settings, R.id.rl_qlhuancun);
        // At zero size a second tap opens no dialog: the latest dialog is still the one from
        // before.
        assertTrue(asked == ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushSwitchesInSettingsAndProfile() throws Exception {
        logIn("13700137000", "qwe456");
        SettingActivity settings = openMeRow(startMain(), "设置", SettingActivity.class);
        // Each tap flips both the push SDK's stopped state and the cached push flag.
        click(settings, R.id.iv_tongzhi);
        assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
        assertEquals("push_off", UserInfoUtils.getIsPush(settings));
        click(settings, R.id.iv_tongzhi);
        assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
        assertEquals("push_open", UserInfoUtils.getIsPush(settings));

        GeRenXinxiActivity profile = openProfile();
        click(profile, R.id.iv_qq);
        // The Callables poll this row for the server's pushflag: "1" after turning push off, "0"
        // after turning it back on.
        final JSONObject me = BACKEND.store().find("users", "userid", 3);
        waitUntil("the push flag on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(me.getString("pushflag"));
            }
        });
        // one flag behind the three icons: all show it, and the next tap turns it back on
        ImageView weixin = (ImageView) profile.findViewById(R.id.iv_weixin);
        // getCreatedFromResId tells which drawable the icon was built from.
        assertEquals(R.drawable.off, shadowOf(weixin.getDrawable()).getCreatedFromResId());
        click(profile, R.id.iv_weixin);
        assertEquals(R.drawable.on, shadowOf(weixin.getDrawable()).getCreatedFromResId());
        waitUntil("the push flag back on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(me.getString("pushflag"));
            }
        });
    }

    @Test
    public void aboutPageAndSplashAdBackToMain() throws Exception {
        AboutUsActivity about = openMeRow(startMain(), "关于", AboutUsActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) firstOf(about.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://www.sample-site.example/Explain.html", shadowOf(web).getLastLoadedUrl());

        // Opened as the splash ad with from=ad_splash, the page goes to MainActivity when back is
        // pressed.
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)
                .putExtra("from", "ad_splash").putExtra("url", BACKEND.baseUrl() + "ad.html").putExtra("title", "开屏");
        AboutUsActivity splash = Robolectric.buildActivity(AboutUsActivity.class, ad).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        follow(splash, MainActivity.class);
    }

    @Test
    public void sendFeedback() throws Exception {
        logIn("13700137000", "qwe456");
        FeedBackActivity feedback = openMeRow(startMain(), "联系客服", FeedBackActivity.class);
        click(feedback, R.id.release_btn_layout);
        // Empty feedback is refused before any request is sent.
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_edittext, "视频加载太慢");
        type(feedback, R.id.feedback_address, "qq 12345");
        click(feedback, R.id.release_btn_layout);
        waitUntil("提交成功", toast("提交成功"));
        JSONObject row = BACKEND.store().find("feedback", "content", "视频加载太慢");
        // The row is tied to the logged-in user and stores the contact text as given.
        assertEquals("3", row.getString("userid"));
        assertEquals("qq 12345", row.getString("contactway"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void appUpdateSaysLatestThenOffersANewerVersion() throws Exception {
        MainActivity main = startMain();
        // The version row opens no activity, hence null; with no newer version the app reports the
        // current one as latest.
        openMeRow(main, "版本号", null);
        waitUntil("当前是最新版本", toast("当前是最新版本"));

        JSONObject newer = new JSONObject();
        newer.put("versionsnum", "1.1");
        newer.put("versionsone", BACKEND.baseUrl() + "app-1.1.apk");
        newer.put("updatecontent", "修复问题");
        // The inserted row makes the next check offer 1.1; the finally block removes it again.
        BACKEND.store().insert("versions", newer);
        try {
            openMeRow(main, "版本号", null);
            waitUntil("the update dialog", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof AlertDialog
                            && withText(dialogRoot(), "是否升级到1.1版本？") != null;
                }
            });
        } finally {
            BACKEND.store().table("versions").remove(newer);
        }
    }

    /** Me tab → the menu row with the title; the activity it opens (null: none expected). */
    static <T extends Activity> T openMeRow(MainActivity main, String title, Class<T> opens) {
        click(main, R.id.tab_my);
        android.widget.ListView list = (android.widget.ListView) firstOf(main.getWindow().getDecorView(), android.widget.ListView.class);
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With a null convertView, getView builds a new row whose item_layout click listener
            // opens the page; the row itself is never attached to the list.
            View row = adapter.getView(i, null, list);
            if (withText(row, title) != null) {
                row.findViewById(R.id.item_layout).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return opens == null ? null : follow(main, opens);
            }
        }
        // No row with that exact title fails the test.
        throw new AssertionError("no Me row " + title);
    }

    static View firstOf(View root, Class<?> type) {
        // isInstance also matches subclasses of the type asked for.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void loginChecksPhoneThenPasswordFormatThenTheServersAnswer() throws Exception {
        LoginActivity login = openLogin();
        // A ten-digit phone number is refused first, then the one-letter password, then the wrong
        // password by the server.
        type(login, R.id.shouji_edittext, "1380013800");
        type(login, R.id.mima_edittext, "x");
        click(login, R.id.login_btn);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.shouji_edittext, "13800138000");
        click(login, R.id.login_btn);
        assertEquals("密码必须由6-18位字母或数字组成", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mima_edittext, "wrong99");
        click(login, R.id.login_btn);
        waitUntil("the server's refusal", toast("密码错误"));
        assertFalse(login.isFinishing());
        // A failed login leaves login_type at "0".
        assertEquals("0", cache().getAsString("login_type"));
    }

    @Test
    public void wrongCodesAreRefusedByRegisterResetAndChangePassword() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_type_layout);
        RegisterActivity register = follow(login, RegisterActivity.class);
        String phone = "13500135091";
        type(register, R.id.shouji_edittext, phone);
        type(register, R.id.et_pw, "newpw1");
        click(register, R.id.login_btn);
        // Submitting before any code is requested is refused locally.
        assertEquals("填写信息错误", ShadowToast.getTextOfLatestToast());
        click(register, R.id.getyanzhan_btn);
        waitUntil("the SMS", smsSent(phone));
        // Types a code that is sure to differ from the one sent: "111111" if the real one is
        // "000000", otherwise "000000".
        type(register, R.id.mima_edittext, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        click(register, R.id.login_btn);
        waitUntil("验证码错误", toast("验证码错误"));
        // A wrong code creates no user.
        assertNull(user(phone));

        click(login, R.id.forget_password);
        ForGetPassWordLoginActivity forget = follow(login, ForGetPassWordLoginActivity.class);
        type(forget, R.id.shouji_edittext, "13600136007");
        // No code was ever sent for this phone, so any typed code is wrong.
        type(forget, R.id.mima_edittext, "123456");
        type(forget, R.id.et_pw, "other1");
        ShadowToast.reset();
        click(forget, R.id.login_btn);
        waitUntil("验证码错误", toast("验证码错误"));
        assertFalse(forget.isFinishing());

        logIn("13600136007", "old777");
        GeRenXinxiActivity profile = openProfile();
        tapRow(profile, R.id.gl_mima);
        confirmAlert();
        final FixPassWordActivity fix = follow(profile, FixPassWordActivity.class);
        type(fix, R.id.mima_edittext, "1");
        type(fix, R.id.new_password_edittext, "fresh33");
        ShadowToast.reset();
        click(fix, R.id.login_btn);
        waitUntil("验证码错误", toast("验证码错误"));
        assertFalse(fix.isFinishing());
        // The password on the row is unchanged.
        assertEquals("old777", user("13600136007").getString("password"));
    }

    @Test
    public void wrongImageCaptchaSendsNoCode() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.forget_password);
        ForGetPassWordLoginActivity forget = follow(login, ForGetPassWordLoginActivity.class);
        final String phone = "13500135099";
        sentTwice(phone);
        type(forget, R.id.shouji_edittext, phone);
        click(forget, R.id.getyanzhan_btn);
        View dialog = captchaDialog();
        String captcha = BACKEND.store().find("captchas", "phone", phone).getString("text");
        // Types an answer sure to differ from the stored captcha text, the same way as with the
        // SMS code above.
        firstEdit(dialog).setText("0000".equals(captcha) ? "1111" : "0000");
        withText(dialog, "确定").performClick();
        waitUntil("图片验证码错误", toast("图片验证码错误"));
        // Still two smslog rows: a wrong captcha sends no third code.
        assertEquals(2, BACKEND.store().findAll("smslog", "phone", phone).size());
    }

    @Test
    public void phoneScreensRefuseABadOrWrongNumber() throws Exception {
        weiboLogIn("wb-bad-number");
        GeRenXinxiActivity profile = openProfile();
        tapRow(profile, R.id.gl_phone);
        BindingPhoneActivity bind = follow(profile, BindingPhoneActivity.class);
        // A number starting with 2 is refused before any code is sent.
        type(bind, R.id.shouji_edittext, "2350013511");
        click(bind, R.id.getyanzhan_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // The current password is read from the store instead of being hard-coded, so it works
        // even after resetForgottenPasswordAndLogIn changed it.
        logIn("13600136001", BACKEND.store().find("users", "userid", 41).getString("password"));
        profile = openProfile();
        tapRow(profile, R.id.gl_phone);
        ChangePhoneOneActivity one = follow(profile, ChangePhoneOneActivity.class);
        type(one, R.id.tv_old, "13600136009");
        type(one, R.id.tv_new, "13500135129");
        click(one, R.id.login_btn);
        assertEquals("当前绑定的手机号不正确", ShadowToast.getTextOfLatestToast());
        // Drains every started intent to make sure none of them opened ChangePhoneActivity.
        for (Intent next = shadowOf(one).getNextStartedActivity(); next != null; next = shadowOf(one).getNextStartedActivity()) {
            assertFalse(String.valueOf(next.getComponent()).contains("ChangePhoneActivity"));
        }
    }

    @Test
    public void permanentlyDeniedCameraOpensTheAppSettingsDialog() throws Exception {
        logIn("13600136005", BACKEND.store().find("users", "userid", 45).getString("password"));
        GeRenXinxiActivity profile = openProfile();
        click(profile, R.id.ll_touxiang);
        withText(dialogRoot(), "拍照").performClick();
        String[] asked = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        assertTrue(java.util.Arrays.equals(asked, shadowOf(profile).getLastRequestedPermission().requestedPermissions));
        // -1 is PERMISSION_DENIED for both permissions; the screen answers with the dialog that
        // sends the user to the app settings.
        profile.onRequestPermissionsResult(123, asked, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开启权限后，才能正常拍摄", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void logOutWithAnExpiredSessionShowsTheServersMessage() throws Exception {
        logIn("13600136006", BACKEND.store().find("users", "userid", 46).getString("password"));
        GeRenXinxiActivity profile = openProfile();
        // Only the cached token is changed, so the server refuses the logout and the screen stays
        // open with login_type "2".
        cache().put("user_token", "expired");
        click(profile, R.id.rl_tuichu);
        confirmAlert();
        waitUntil("未登录", toast("未登录"));
        assertFalse(profile.isFinishing());
        assertEquals("2", cache().getAsString("login_type"));
    }

    @Test
    public void refusedProfileChangesAndAFailedAvatarUploadAreNotShownAsSaved() throws Exception {
        logIn("13600136005", BACKEND.store().find("users", "userid", 45).getString("password"));
        GeRenXinxiActivity profile = openProfile();
        JSONObject me = BACKEND.store().find("users", "userid", 45);
        String token = me.getString("logintoken");
        String signature = cache().getAsString("signature");
        String description = cache().getAsString("userdescription");
        // Expires the token on the server row; the cached signature and description must stay
        // unchanged after the refusals, and the token is put back in finally.
        me.put("logintoken", "expired");
        try {
            editText(profile, R.id.gl_qianming, "未保存的签名");
            waitUntil("the server's refusal", toast("登录超时，请重新登录"));
            assertEquals(signature, cache().getAsString("signature"));
            ShadowToast.reset();
            editText(profile, R.id.gl_userdescription, "未保存的简介");
            waitUntil("the server's refusal", toast("登录超时，请重新登录"));
            assertEquals(description, cache().getAsString("userdescription"));
        } finally {
            me.put("logintoken", token);
        }

        // the picture store cannot be reached: the upload fails and says so
        String pic = me.getString("userpic");
        String endpoint = AdressApi.OSS_ENDPOINT;
        // Port 0 binds any free loopback port; closing it right away leaves an endpoint with
        // nothing listening, so the upload fails with a network error.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        AdressApi.OSS_ENDPOINT = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            click(profile, R.id.ll_touxiang);
            withText(dialogRoot(), "从相册上传").performClick();
            Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
            ShadowToast.reset();
            shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
            waitUntil("the failed upload", toast("网络出错"));
            // A failed upload leaves userpic unchanged.
            assertEquals(pic, me.getString("userpic"));
        } finally {
            AdressApi.OSS_ENDPOINT = endpoint;
        }
    }

    // ------------------------------------------------------------------ more helpers

    /** Taps the row, types into the PingLunDialog it opens and confirms. */
    static void editText(Activity activity, int rowId, String text) {
        tapRow(activity, rowId);
        View dialog = dialogRoot();
        firstEdit(dialog).setText(text);
        // The confirm button is found by its exact text.
        withText(dialog, "确定").performClick();
    }

    /** Me tab → avatar → LoginActivity → Weibo, as the ShareSDK stand-in's account openid; the uid. */
    static String weiboLogIn(String openid) throws Exception {
        // Set before the login screen opens, so the Weibo sign-in uses this openid.
        System.setProperty("melbenex.signin.openid", openid);
        final LoginActivity login = openLogin();
        click(login, R.id.weibo_login);
        waitUntil("the Weibo login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The uid is read only once the login screen has finished.
        return UserInfoUtils.getUid(login);
    }

    /** Two codes went to the phone just now: the next sign-up code request needs the image captcha. */
    static void sentTwice(String phone) {
        for (int i = 0; i < 2; i++) {
            JSONObject sent = new JSONObject();
            sent.put("phone", phone);
            // Timestamped now so they count as recent sends.
            sent.put("time", System.currentTimeMillis());
            BACKEND.store().insert("smslog", sent);
        }
    }

    /** Waits for the captcha dialog (MyAlertDialog) and returns its root view. */
    static View captchaDialog() throws Exception {
        waitUntil("the captcha dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // dialogRoot asserts that a dialog exists, so the null check comes first; without
                // it the wait would fail instead of polling again.
                return ShadowDialog.getLatestDialog() != null && withText(dialogRoot(), "请输入图片中的内容") != null;
            }
        });
        return dialogRoot();
    }

    /** Waits for the captcha dialog and answers it with the text its picture shows. */
    static void answerCaptcha(String phone) throws Exception {
        View captcha = captchaDialog();
        firstEdit(captcha).setText(captchaShown(phone));
        withText(captcha, "确定").performClick();
    }

    /**
     * The text the captcha dialog's picture shows, as the user reads it: the picture, once
     * loaded, must be the stand-in's drawing of the captcha it holds for the phone, pixel for pixel.
     */
    static String captchaShown(String phone) throws Exception {
        final ImageView picture = (ImageView) firstOf(dialogRoot(), ImageView.class);
        waitUntil("the captcha picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until Glide has set the loaded bitmap; any other drawable keeps the wait
                // going.
                return picture.getDrawable() instanceof GlideBitmapDrawable;
            }
        });
        Bitmap shown = ((GlideBitmapDrawable) picture.getDrawable()).getBitmap();
        String text = BACKEND.store().find("captchas", "phone", phone).getString("text");
        BufferedImage drawn = Captcha.draw(text);
        // Sizes are compared first for a clear message and to keep getPixel within the bitmap.
        assertEquals(drawn.getWidth() + "x" + drawn.getHeight(), shown.getWidth() + "x" + shown.getHeight());
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Both sides are ARGB ints, so they are compared directly.
                if (drawn.getRGB(x, y) != shown.getPixel(x, y)) {
                    throw new AssertionError("the picture does not show " + text + " at " + x + "," + y);
                }
            }
        }
        return text;
    }

    /** Taps the code button again once its countdown has run out; the nth code reaches the phone. */
    static void sendAgain(Activity screen, final String phone, final int nth) throws Exception {
        // The 61-second idle runs out the countdown first; nth counts every send to the phone, the
        // first one included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(screen, R.id.getyanzhan_btn);
        waitUntil("code " + nth, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().findAll("smslog", "phone", phone).size() == nth;
            }
        });
    }

    /** A small real JPEG in the app's files, as a picked album picture. */
    static File jpeg() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // Red x*4 runs from 0 to 252 and green y*5 from 0 to 235, so each stays within its
                // 8 bits; blue is fixed at 128.
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 128);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file;
    }
}
