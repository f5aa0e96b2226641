package com.melbenex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.beans.BaiduInfoBean;
import com.melbenex.beans.ColumnNameCacheBean;
import com.melbenex.beans.PasteradBean;
import com.melbenex.beans.ServerConfigBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.ActDetailsActivity;
import com.melbenex.ui.CollectActivity;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.ui.WebActivity;
import com.melbenex.ui.material.UploadMaterialActivity;
import com.melbenex.view.EaseUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;
import okhttp3.Call;

/**
 * 与业务有关的公共方法: opening the app's screens with the extras each one reads, toasts, the
 * formats of counts and times, login state, device id, and the server configuration that fills
 * the OSS settings in AdressApi.
 */
public class CommonTools {

    private static final String TAG = "CommonTools";

    /**
     * ACache key of the last server configuration, as the server sent it.
     */
    private static final String SERVER_CONFIG_KEY = "server_config";
    /**
     * ACache key of this device's own id (not the device account id the server hands out).
     */
    private static final String DEVICE_UNIQUE_ID_KEY = "device_unique_id";

    /**
     * Total duration limits of one cloud-production order, in milliseconds.
     */
    private static final int MATERIAL_MIN_TIME = 0;
    private static final int MATERIAL_MAX_TIME = 30 * 60 * 1000;

    private static Toast sToast;

    // ================================================================== toasts

    /**
     * Shows text briefly, replacing the toast shown before. Safe from any thread.
     */
    public static void showToast(Context context, final String text) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, text);
                }
            });
        }
    }

    private static void show(Context context, String text) {
        cancelToast();
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * Takes the last toast off the screen, for example when the app goes to the background.
     */
    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    // ================================================================== screens

    /**
     * 打开视频详情. Ids and types come as numbers or as numeric text, as the beans hold them.
     * playPosition is where to start (ms; 0 or -1 from the start); season is the episode of a
     * series (-1 for none).
     */
    public static void openVideoDetaisl(Context context, Object videoId, String videoUrl, int playPosition,
                                        Object videoType, int season) {
        openVideo(context, videoId, videoUrl, playPosition, videoType, season, -1, null, 0, false, null, null);
    }

    /**
     * Same, with the paster ads to play first (a list of PasteradBean or its JSON text).
     */
    public static void openVideoDetaisl(Context context, Object videoId, String videoUrl, int playPosition,
                                        Object videoType, int season, Object ads) {
        openVideo(context, videoId, videoUrl, playPosition, videoType, season, -1, null, 0, false, null, ads);
    }

    /**
     * Same, from a collection: the video page plays on through variousId.
     */
    public static void openVideoDetaisl(Context context, Object videoId, String videoUrl, int playPosition,
                                        Object videoType, int season, String variousId, Object ads) {
        openVideo(context, videoId, videoUrl, playPosition, videoType, season, -1, null, 0, false, variousId, ads);
    }

    /**
     * Same, from row listPos of the feed from, which hears the play count when the user comes
     * back.
     */
    public static void openVideoDetaisl(Context context, Object videoId, String videoUrl, int playPosition,
                                        Object videoType, int season, int listPos, String from, Object ads) {
        openVideo(context, videoId, videoUrl, playPosition, videoType, season, listPos, from, 0, false, null, ads);
    }

    /**
     * Same, with isAuto 1 for a video that has no "next" to play on to, and showSoftInput to
     * open the comment box at once.
     */
    public static void openVideoDetaisl(Context context, Object videoId, String videoUrl, int playPosition,
                                        Object videoType, int season, int isAuto, boolean showSoftInput, Object ads) {
        openVideo(context, videoId, videoUrl, playPosition, videoType, season, -1, null, isAuto, showSoftInput, null, ads);
    }

    private static void openVideo(Context context, Object videoId, String videoUrl, int playPosition, Object videoType,
                                  int season, int listPos, String from, int isAuto, boolean showSoftInput,
                                  String variousId, Object ads) {
        if (context == null) {
            return;
        }
        int id = toInt(videoId, 0);
        if (id == 0) {
            LogUtil.e(TAG, "no video id: " + videoId);
            return;
        }
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("video_id", id);
        intent.putExtra("video_url", videoUrl == null || "null".equals(videoUrl) ? "" : videoUrl);
        intent.putExtra("video_play_postion", playPosition);
        intent.putExtra("video_type", toInt(videoType, 0));
        intent.putExtra("video_season", season);
        intent.putExtra("list_pos", listPos);
        if (from != null) {
            intent.putExtra("from", from);
        }
        intent.putExtra("isAuto", isAuto);
        intent.putExtra("showSoftInput", showSoftInput);
        if (!TextUtils.isEmpty(variousId)) {
            intent.putExtra("variousid", variousId);
        }
        intent.putExtra("ad_info", toAdList(ads));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static int toInt(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * The paster ads as the serialisable list the video page reads.
     */
    private static ArrayList<PasteradBean> toAdList(Object ads) {
        ArrayList<PasteradBean> list = new ArrayList<>();
        if (ads instanceof List) {
            for (Object ad : (List<?>) ads) {
                if (ad instanceof PasteradBean) {
                    list.add((PasteradBean) ad);
                }
            }
        } else if (ads instanceof String && ((String) ads).trim().startsWith("[")) {
            try {
                List<PasteradBean> parsed = JSON.parseArray((String) ads, PasteradBean.class);
                if (parsed != null) {
                    list.addAll(parsed);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "paster ads not readable: " + e.getMessage());
            }
        }
        return list;
    }

    /**
     * 打开用户主页 of userId (a number or its text). type is kept as the "type" extra.
     */
    public static void openNorUserDetails(Context context, Object userId, String type) {
        openNorUserDetails(context, userId, type, null);
    }

    /**
     * Same, opening the page named pageName ("community" opens the posts tab).
     */
    public static void openNorUserDetails(Context context, Object userId, String type, String pageName) {
        String id = userId == null ? null : String.valueOf(userId);
        if (context == null || TextUtils.isEmpty(id) || "null".equals(id)) {
            return;
        }
        Intent intent = new Intent(context, UserDetailsActivityNew.class);
        intent.putExtra("userId", id);
        intent.putExtra("type", type);
        if (pageName != null) {
            intent.putExtra("pageName", pageName);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开活动详情. isdel "0" offers joining, "1" hides it, anything else shows it greyed.
     */
    public static void openActDetails(Context context, String activityId, String actName, String isdel, String imageUrl) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActDetailsActivity.class);
        intent.putExtra("activityid", activityId);
        intent.putExtra("actName", actName);
        intent.putExtra("isdel", isdel);
        intent.putExtra("imageurl", imageUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 播放历史(0)或我的合辑(1).
     */
    public static void openHistoryOrVarious(Context context, int from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CollectActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * One collection's videos (from 2).
     */
    public static void openHistoryOrVarious(Context context, int from, String variousId, String variousName,
                                            String variousUserId, int variousIsConceal) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CollectActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("variousId", variousId);
        intent.putExtra("variousName", variousName);
        intent.putExtra("variousUserId", variousUserId);
        intent.putExtra("variousIsConceal", variousIsConceal);
        context.startActivity(intent);
    }

    /**
     * 上传素材. from is UploadMaterialActivity.FROM_EDIT (500, edit order materialId),
     * FROM_UPLOAD_MATERIAL_COVER (501, the order just made with its cover) or FROM_OTHER (502).
     * A new order from the cover screen takes the column name that screen cached for this user.
     */
    public static void openUploadMaterialActivity(Activity activity, int from, int materialId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UploadMaterialActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("materialID", materialId);
        intent.putExtra("minTime", MATERIAL_MIN_TIME);
        intent.putExtra("maxTime", MATERIAL_MAX_TIME);
        if (from == UploadMaterialActivity.FROM_UPLOAD_MATERIAL_COVER) {
            String columnName = getCachedColumnName(activity);
            if (!TextUtils.isEmpty(columnName)) {
                intent.putExtra("columnName", columnName);
            }
        }
        activity.startActivity(intent);
    }

    private static String getCachedColumnName(Context context) {
        String key = UserInfoUtils.getUid(context) + "_ColumnNameBean";
        String cached = ACache.get(context).getAsString(key);
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        try {
            // The cover screen stores the bean's toString(): single quotes, bare keys.
            ColumnNameCacheBean bean = JSON.parseObject(cached, ColumnNameCacheBean.class);
            return bean == null ? null : bean.getColumnName();
        } catch (Exception e) {
            LogUtil.e(TAG, "column name cache not readable: " + e.getMessage());
            return null;
        }
    }

    /**
     * 打开网页. from is the kind of page ("ad" for ads and guides).
     */
    public static void openWebView(Context context, String from, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the picture at position of urls in the system image viewer.
     */
    public static void imageBrower(Context context, int position, ArrayList<String> urls) {
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }
        String url = urls.get(position);
        Uri uri;
        if (url.startsWith("file:/") && !url.startsWith("file:///")) {
            uri = Uri.parse("file://" + url.substring("file:".length()));
        } else {
            uri = Uri.parse(url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(context, "无法查看图片");
        }
    }

    /**
     * Told when the account signed in on another device: login again or stay logged out. With
     * finish the screen closes either way.
     */
    public static void showOffSiteLoginDialog(final Activity activity, final boolean finish) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        if (finish) {
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finish) {
                            activity.finish();
                        }
                    }
                }).show();
    }

    /**
     * Class name of the bottom activity of this app's task list entry number (1-based), "" when
     * there is none.
     */
    public static String getActivity(Context context, int number) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(number);
            if (tasks != null && tasks.size() >= number && number > 0) {
                ActivityManager.RunningTaskInfo info = tasks.get(number - 1);
                if (info.baseActivity != null) {
                    return info.baseActivity.getClassName();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getActivity: " + e.getMessage());
        }
        return "";
    }

    // ================================================================== login state

    /**
     * Logged in by any means but the device account. Opens nothing.
     */
    public static boolean isLogin(Context context) {
        return UserInfoUtils.isLoginNoActivity(context);
    }

    /**
     * Back to the device account, as logging out does, and tells the screens.
     */
    public static void clearLoginInfo(Context context) {
        ACache mCache = ACache.get(context);
        mCache.put("uid", UserInfoUtils.getDevice(context));
        mCache.put("user_token", UserInfoUtils.getDeviceToken(context));
        mCache.put("phone", "");
        mCache.put("user_nick", "");
        mCache.put("user_icon", "");
        mCache.put("login_type", "0");
        mCache.put("userispush", "");
        mCache.put("signature", "");
        try {
            JPushInterface.setAlias(context.getApplicationContext(), "", null);
        } catch (Exception e) {
            LogUtil.e(TAG, "clear alias: " + e.getMessage());
        }
        try {
            EaseUtils.easeLogout(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "ease logout: " + e.getMessage());
        }
        EventBus.getDefault().post(new LoginEvent("login"));
    }

    /**
     * The login type the server knows for a ShareSDK platform name.
     */
    public static String getOtherLoginType(String platformName) {
        if ("QQ".equals(platformName)) {
            return AdressApi.LOGIN_TYPE_QQ;
        } else if ("SinaWeibo".equals(platformName)) {
            return AdressApi.LOGIN_TYPE_WEIBO;
        } else if ("Wechat".equals(platformName)) {
            return AdressApi.LOGIN_TYPE_WEIXIN;
        }
        return "";
    }

    /**
     * The login_type kept in the cache for a ShareSDK platform name; not "0", "1" or "2", which
     * are the device, code and password logins.
     */
    public static String getOtherLoginTypeNative(String platformName) {
        return getOtherLoginType(platformName);
    }

    /**
     * 设备唯一标识: ANDROID_ID, or a random id kept in the cache where there is none.
     */
    public static String getDeviceId(Context context) {
        ACache mCache = ACache.get(context);
        String cached = mCache.getAsString(DEVICE_UNIQUE_ID_KEY);
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtil.e(TAG, "ANDROID_ID: " + e.getMessage());
        }
        // A few old devices all answer this one id.
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        mCache.put(DEVICE_UNIQUE_ID_KEY, id);
        return id;
    }

    /**
     * Query text of the common parameters web pages get: "userid=..&logintoken=..&...".
     */
    public static String getPublicParamsAD(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("userid=").append(encode(UserInfoUtils.getUid(context)));
        sb.append("&logintoken=").append(encode(UserInfoUtils.getToken(context)));
        sb.append("&deviceid=").append(encode(getDeviceId(context)));
        sb.append("&clientos=android");
        sb.append("&clientosversion=").append(Build.VERSION.SDK_INT);
        sb.append("&clientappversion=").append(encode(Utils.getAppInfo(context)));
        sb.append("&clientapptype=1");
        sb.append("&clientver=201705");
        return sb.toString();
    }

    /**
     * The common parameters as a query to append to a video address.
     */
    public static String getPublicParams(Context context) {
        return "?" + getPublicParamsAD(context);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // ================================================================== server configuration

    /**
     * Tells the server the app was opened (type "1") or came back to the foreground ("0").
     */
    public static void startUpNoticeServer(String type) {
        try {
            OkHttpUtils.post().url(AdressApi.getStartUp(type)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(TAG, "start notice failed: " + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "start notice: " + e.getMessage());
        }
    }

    /**
     * Asks the server for its configuration (OSS endpoint, buckets, folders, keys) and applies
     * and caches what it answers.
     */
    public static void getServerConfig(final Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String lng = "";
        String lat = "";
        try {
            BaiduInfoBean location = BaiduInfoBean.getInstance();
            lng = String.valueOf(location.getLng());
            lat = String.valueOf(location.getLat());
        } catch (Exception e) {
            LogUtil.e(TAG, "no location for the server config: " + e.getMessage());
        }
        String url = AdressApi.getServerConfig(AdressApi.SERVER_CONFIG_CODE, getVersionCode(appContext), lng, lat);
        try {
            OkHttpUtils.post().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(TAG, "server config failed: " + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    if (applyServerConfig(response)) {
                        ACache.get(appContext).put(SERVER_CONFIG_KEY, response);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "server config: " + e.getMessage());
        }
    }

    /**
     * Fills the OSS settings from the configuration cached last time, then asks the server for
     * the current one.
     */
    public static void initLocalConfig(Context context) {
        String cached = ACache.get(context).getAsString(SERVER_CONFIG_KEY);
        if (!TextUtils.isEmpty(cached)) {
            applyServerConfig(cached);
        }
        getServerConfig(context);
    }

    /**
     * True while the OSS settings have not been filled in this process.
     */
    public static boolean shouldUpdateLocalConfig() {
        return AdressApi.SERVER_CONFIG_CODE == -1
                || TextUtils.isEmpty(AdressApi.OSS_IMAGE_BUCKET)
                || TextUtils.isEmpty(AdressApi.OSS_ENDPOINT);
    }

    /**
     * Copies the configuration in json to AdressApi; false when json holds none.
     */
    private static boolean applyServerConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        ServerConfigBean bean;
        try {
            bean = JSON.parseObject(json, ServerConfigBean.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "server config not readable: " + e.getMessage());
            return false;
        }
        if (bean == null || bean.getStatus() != AdressApi.REQUEST_SUCCESS || bean.getData() == null) {
            return false;
        }
        ServerConfigBean.Data data = bean.getData();
        if (!TextUtils.isEmpty(data.getCode())) {
            try {
                AdressApi.setServerConfigCode(Integer.parseInt(data.getCode().trim()));
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "config code: " + data.getCode());
            }
        } else if (AdressApi.SERVER_CONFIG_CODE == -1) {
            AdressApi.setServerConfigCode(0);
        }
        if (data.getAccessKeyId() != null) AdressApi.setOssKeyid(data.getAccessKeyId());
        if (data.getAccessKeySecret() != null) AdressApi.setOssKeysecret(data.getAccessKeySecret());
        if (!TextUtils.isEmpty(data.getEndPoint())) AdressApi.setOssEndpoint(data.getEndPoint());
        if (data.getInBucket() != null) AdressApi.setOssInBucket(data.getInBucket());
        if (data.getImageBucket() != null) AdressApi.setOssImageBucket(data.getImageBucket());
        if (data.getSignatureTime() != null) AdressApi.setOssSignatureTime(data.getSignatureTime());
        if (data.getSmallFlowDir() != null) AdressApi.setOssSmallFlowDir(data.getSmallFlowDir());
        if (data.getLessFlowDir() != null) AdressApi.setOssLessFlowDir(data.getLessFlowDir());
        if (data.getMediumFlowDir() != null) AdressApi.setOssMediumFlowDir(data.getMediumFlowDir());
        if (data.getTopFlowDir() != null) AdressApi.setOssTopFlowDir(data.getTopFlowDir());
        if (data.getHeadImgLocation() != null) AdressApi.setOssHeadImageLocation(data.getHeadImgLocation());
        if (data.getVideoimgLocation() != null) AdressApi.setOssVideoImageLocation(data.getVideoimgLocation());
        if (data.getAuthImgLocation() != null) AdressApi.setOssAuthImageLocation(data.getAuthImgLocation());
        if (data.getCustomEndpoint() != null) AdressApi.setOssCustomEndpoint(data.getCustomEndpoint());
        if (data.getCustomInEndpoint() != null) AdressApi.setOssCustomInEndpoint(data.getCustomInEndpoint());
        if (data.getOutbucket() != null) AdressApi.setOssOutBucket(data.getOutbucket());
        if (data.getMaterialBucket() != null) AdressApi.setOssMaterialBucket(data.getMaterialBucket());
        if (data.getMaterialLocation() != null) AdressApi.setOssMaterialLocation(data.getMaterialLocation());
        return true;
    }

    private static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ================================================================== window

    /**
     * Lets the content run under the status bar and colours the bar with colorRes, or leaves it
     * transparent for 0.
     */
    public static void setTranslucentStatus(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = 0x00000000;
            if (colorRes != 0) {
                try {
                    color = activity.getResources().getColor(colorRes);
                } catch (Exception e) {
                    LogUtil.e(TAG, "status bar colour: " + e.getMessage());
                }
            }
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏高度 in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    // ================================================================== formats

    /**
     * Counts as shown under videos: 9999 stays "9999", 12345 becomes "1.2万", 250000000
     * becomes "2.5亿".
     */
    public static String formatNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        if (num < 100000000L) {
            return trimZero(String.format(Locale.CHINA, "%.1f", num / 10000.0)) + "万";
        }
        return trimZero(String.format(Locale.CHINA, "%.1f", num / 100000000.0)) + "亿";
    }

    public static String formatNum(String num) {
        try {
            return formatNum(Long.parseLong(num.trim()));
        } catch (Exception e) {
            return num == null ? "0" : num;
        }
    }

    private static String trimZero(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /**
     * How long ago, from epoch millis: "刚刚", "5分钟前", "3小时前", "2天前", then the date.
     */
    public static String formatTime(long time) {
        long now = serverNow();
        long diff = now - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        if (isSameYear(time, now)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String formatTime(String time) {
        Long millis = toMillis(time);
        return millis == null ? (time == null ? "" : time) : formatTime(millis);
    }

    /**
     * Detail-page form of a time: how long ago within a day, else the date.
     */
    public static String formatDetails(long time) {
        long diff = serverNow() - time;
        if (diff < 24 * 60 * 60 * 1000L) {
            return formatTime(time);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String formatDetails(String time) {
        Long millis = toMillis(time);
        return millis == null ? (time == null ? "" : time) : formatDetails(millis);
    }

    /**
     * When someone was followed: how long ago, as formatTime.
     */
    public static String formatGuanZhu(long time) {
        return formatTime(time);
    }

    public static String formatGuanZhu(String time) {
        return formatTime(time);
    }

    /**
     * Publish time on the video page: "发布于 2017-08-01".
     */
    public static String formatVideoInfo(long time) {
        return "发布于 " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String formatVideoInfo(String time) {
        Long millis = toMillis(time);
        return millis == null ? (time == null ? "" : time) : formatVideoInfo(millis);
    }

    /**
     * Material and upload times: "2017-08-01 12:30".
     */
    public static String formatMaterialTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String formatMaterialTime(String time) {
        Long millis = toMillis(time);
        return millis == null ? (time == null ? "" : time) : formatMaterialTime(millis);
    }

    /**
     * "2017-08-01" for epoch millis.
     */
    public static String getDateToString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String getDateToString(String time) {
        Long millis = toMillis(time);
        return millis == null ? (time == null ? "" : time) : getDateToString(millis);
    }

    private static Long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            // maybe a date text
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
            } catch (Exception e) {
                // next pattern
            }
        }
        return null;
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    /**
     * Now on the server's clock: the device clock plus the cached "timeDiff" offset.
     */
    private static long serverNow() {
        long now = System.currentTimeMillis();
        try {
            Context context = com.melbenex.application.FZApplication.getContext();
            if (context != null) {
                Object timeDiff = ACache.get(context).getAsObject("timeDiff");
                if (timeDiff instanceof Long) {
                    now += (Long) timeDiff;
                }
            }
        } catch (Exception e) {
            // device clock only
        }
        return now;
    }

    /**
     * Date folder of server-side file names: "20170801".
     */
    public static String getServerDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(serverNow()));
    }

    /**
     * Time part of server-side file names: "123045".
     */
    public static String getTime() {
        return new SimpleDateFormat("HHmmss", Locale.CHINA).format(new Date(serverNow()));
    }

    public static String getYear() {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(serverNow()));
    }

    public static String getMonth() {
        return new SimpleDateFormat("MM", Locale.CHINA).format(new Date(serverNow()));
    }

    public static String getDay() {
        return new SimpleDateFormat("dd", Locale.CHINA).format(new Date(serverNow()));
    }

    /**
     * Four random digits that keep file names made in the same second apart.
     */
    public static String getRandomSize() {
        return String.format(Locale.CHINA, "%04d", new Random().nextInt(10000));
    }

    /**
     * Length of the media file at path in milliseconds; 0 when it cannot be read.
     */
    public static int getVideoDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            LogUtil.e(TAG, "duration of " + path + ": " + e.getMessage());
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // released
            }
        }
    }

    /**
     * Tab titles of a series cut into pages of pageSize episodes: 40 episodes by 15 give
     * "1-15", "16-30", "31-40".
     */
    public static ArrayList<String> teleplayTitle(int maxSeason, int pageSize) {
        ArrayList<String> titles = new ArrayList<>();
        if (pageSize <= 0) {
            return titles;
        }
        for (int start = 1; start <= maxSeason; start += pageSize) {
            int end = Math.min(start + pageSize - 1, maxSeason);
            titles.add(start == end ? String.valueOf(start) : start + "-" + end);
        }
        return titles;
    }

    /**
     * The page (1-based) of teleplayTitle that holds episode season.
     */
    public static int teleplayPage(int season, int maxSeason, int pageSize) {
        if (pageSize <= 0 || season <= 0) {
            return 1;
        }
        if (season > maxSeason && maxSeason > 0) {
            season = maxSeason;
        }
        return (season - 1) / pageSize + 1;
    }

    // ================================================================== signing (server clock)

    /**
     * time moved to the server's clock, in millis, as text.
     */
    public static String formatTime(Context context, long time) {
        return com.zhy.http.okhttp.utils.CommonTools.formatTime(context, time);
    }

    /**
     * MD5 of str taken ten times over.
     */
    public static String getMd5Value10(String str) {
        return com.zhy.http.okhttp.utils.CommonTools.getMd5Value10(str);
    }
}
