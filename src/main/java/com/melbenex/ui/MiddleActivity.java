/*
 * Handles a LinkedME deep link. It reads the link's control parameters from the launch intent,
 * opens the screen chosen by the "ViewId" value, and then finishes itself. The detail screens for
 * video, activity and user profile get MainActivity started first when the name from
 * CommonTools.getActivity is empty or contains "LoadingActivity". Any other ViewId opens
 * MainActivity, and a link that carries "UserId" first logs the user in from its own values. That
 * login writes the profile into ACache, signs in through EaseUtils, posts a LoginEvent and reports
 * the install channel with a bounded number of retries.
 */
package com.melbenex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.melbenex.beans.OpenInstallBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.LogUtil;
import com.melbenex.view.EaseUtils;
import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Call;

public class MiddleActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every caller of setUserInfo; each call points it at the cache for
     * the context it was given.
     */
    private static ACache mCache;
    /** How many times the install channel is sent before giving up. */
    private static final int OPEN_INSTALL_TRIES = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkProperties lmLinkProperties = getIntent().getParcelableExtra("lmLinkProperties");
        LMUniversalObject universalObject = getIntent().getParcelableExtra("lmUniversalObject");
        // Without link properties the activity opens nothing and does not finish itself.
        if (lmLinkProperties != null) {
            HashMap<String, String> map = lmLinkProperties.getControlParams();
            LogUtil.e("link", map.toString());
            // This is set before any branch is chosen, so every link that is handled sets the
            // flag.
            Constant.isWeb=true;
            LogUtil.e("linke", String.valueOf(map.get("ViewId")));
            // The name returned here decides whether MainActivity has to be started beneath the
            // detail screen. An empty result is treated the same way as a name containing
            // "LoadingActivity".
            String activityName = CommonTools.getActivity(this,1);
            // String.valueOf turns a missing key into the text "null", so a link with no ViewId
            // matches none of the numbered cases and falls to the last else branch.
            if ("1".equals(String.valueOf(map.get("ViewId")))){
                //视频
                Log.d("lzl","activityName="+activityName);
                if (!TextUtils.isEmpty(activityName)){
                    if (activityName.contains("LoadingActivity")){
                        startActivity(new Intent(this, MainActivity.class));
                        // Integer.parseInt throws if "videoid" or "videotype" is missing or not
                        // numeric. For example, "12" and "1" give 12 and 1. Here the exception
                        // leaves onCreate, and only the branch below catches it.
                        CommonTools.openVideoDetaisl(this,Integer.parseInt(map.get("videoid")),String.valueOf(map.get("videoUrl")),0,Integer.parseInt(map.get("videotype")),-1);
                    }else {
                        CommonTools.openVideoDetaisl(this,Integer.parseInt(map.get("videoid")),String.valueOf(map.get("videoUrl")),0,Integer.parseInt(map.get("videotype")),-1);
                    }
                }else {
                    startActivity(new Intent(this, MainActivity.class));
                    // A bad or missing number is swallowed here, so MainActivity stays open and
                    // finish() still runs.
                    try {
                        CommonTools.openVideoDetaisl(this,Integer.parseInt(map.get("videoid")),String.valueOf(map.get("videoUrl")),0,Integer.parseInt(map.get("videotype")),-1);
                    }catch (Exception e){}

                }
                // finish() only asks for the activity to be destroyed; execution carries on to the
                // clearSessionParams call after the branches.
                finish();
            }else if ("2".equals(String.valueOf(map.get("ViewId")))){
                //活动
                if (!TextUtils.isEmpty(activityName)){
                    if (activityName.contains("LoadingActivity")){
                        startActivity(new Intent(this, MainActivity.class));
                        // Missing keys reach openActDetails as the text "null", not as null.
                        CommonTools.openActDetails(this,String.valueOf(map.get("activityid")),String.valueOf(map.get("title")),String.valueOf(map.get("activitystatetype")),String.valueOf(map.get("imageurl")));
                    }else {
                        CommonTools.openActDetails(this,String.valueOf(map.get("activityid")),String.valueOf(map.get("title")),String.valueOf(map.get("activitystatetype")),String.valueOf(map.get("imageurl")));
                    }
                }else {
                    startActivity(new Intent(this, MainActivity.class));
                    CommonTools.openActDetails(this,String.valueOf(map.get("activityid")),String.valueOf(map.get("title")),String.valueOf(map.get("activitystatetype")),String.valueOf(map.get("imageurl")));
                }
                finish();
            }else if ("3".equals(String.valueOf(map.get("ViewId")))){
                //个人主页
                if (!TextUtils.isEmpty(activityName)){
                    if (activityName.contains("LoadingActivity")){
                        startActivity(new Intent(this, MainActivity.class));
                        CommonTools.openNorUserDetails(this,String.valueOf(map.get("userId")), "0");
                    }else {
                        CommonTools.openNorUserDetails(this,String.valueOf(map.get("userId")), "0");
                    }
                }else {
                    startActivity(new Intent(this, MainActivity.class));
                    CommonTools.openNorUserDetails(this,String.valueOf(map.get("userId")), "0");
                }
                finish();
            }else {
                // The login key is "UserId" with a capital U, which differs from the "userId" key
                // that profile links use.
                if (map.get("UserId")!=null){
                    // The login runs before MainActivity is started, so the cache writes are done
                    // by the time that start call is made.
                    login(map);
                    startActivity(new Intent(this, MainActivity.class));
                }else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
            }
            // This runs after whichever branch was taken and clears LinkedME's stored session
            // parameters once the link has been handled.
            LinkedME.getInstance().clearSessionParams();
        }

    }
    /**
     * 登录
     */
    private void login(HashMap<String, String> map) {
        // The profile is stored with login type "1", and the push alias is then tied to the link's
        // user id.
        setUserInfo(this, map, "1");
        JPushInterface.setAlias(getApplicationContext(), map.get("UserId"), null);
        uploadOpenInstall(map.get("channelCode"),map.get("phone"), OPEN_INSTALL_TRIES);
    }


    /**
     * The steps run in this order: cache writes, chat nickname and icon, chat login, and the
     * LoginEvent last. Subscribers to the event therefore find the cache already filled. The
     * signature is always overwritten with fixed text.
     */
    public static void setUserInfo(Context context, HashMap<String, String> map, String login_type) {
        mCache = ACache.get(context);
        mCache.put("uid", map.get("UserId"));
        mCache.put("phone", map.get("phone"));
        mCache.put("user_nick", map.get("UserNick"));
        mCache.put("user_icon", map.get("UserPic"));
        mCache.put("user_token", map.get("logintoken"));
        mCache.put("login_type", login_type);
        EaseUtils.setEaseNickName(context, map.get("UserId"), map.get("UserNick"));
        EaseUtils.setEaseUserIcon(context, map.get("UserId"), map.get("UserPic"));
        mCache.put("signature", "创造美好时刻");
        EaseUtils.easeLogin(map.get("UserId"), context);
        EventBus.getDefault().post(new LoginEvent("login"));
    }

    /**
     * A network error or a status of 0 re-sends the request with tries reduced by one. Starting at
     * 3, three failures send requests with tries 3, 2 and 1, and the request with tries 1 does not
     * retry.
     */
    private void uploadOpenInstall(final String channel, final String phone, final int tries){
        OkHttpUtils.post().url(AdressApi.generalize())
                .addParams("mobilenum", CommonTools.getDeviceId(this))
                .addParams("channel", channel)
                .addParams("phonenum", phone)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tries > 1) {
                    uploadOpenInstall(channel, phone, tries - 1);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                OpenInstallBean bean = JSON.parseObject(response, OpenInstallBean.class);
                // Any status other than 0 ends the retries.
                if (bean.getStatus()==0 && tries > 1){
                    uploadOpenInstall(channel, phone, tries - 1);
                }
            }
        });
    }
}
