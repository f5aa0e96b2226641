/*
 * Stores and reads the user's profile and assorted app settings as strings in an ACache, one key
 * per value, and decides whether a user counts as logged in. Each method fetches the cache with
 * ACache.get on the given context and assigns it to the static mCache before use, so that field
 * only holds the latest lookup. Most getters return a fixed fallback when a key is absent; a few
 * return the raw lookup. The setUserInfo overloads save a login result, post login and refresh
 * events, call EaseUtils.easeLogin and report the login with location via HttpApi.
 */
package com.melbenex.utils;

import android.content.Context;
import android.content.Intent;

import com.melbenex.beans.BaiduInfoBean;
import com.melbenex.beans.LoginBean;
import com.melbenex.beans.NoPassBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.eventtype.RefreshMaterialEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.LoginActivity;
import com.melbenex.view.EaseUtils;

import de.greenrobot.event.EventBus;

/**
 * 个人信息工具类
 */
public class UserInfoUtils {
    /**
     * Values stored under the autoplay key by setAutoPlay and returned by isAutoPlay.
     */
    public static final String PGC_AUTO_CLOSE = "0"; //pgc关闭自动播放
    public static final String PGC_AUTO_OPEN = "1";  //pgc开启自动播放
    /**
     * Cache key and its two stored values, "1" and "0", for the home_red flag.
     */
    public static final String HOME_RED_KEY = "home_red";
    public static final String HOME_RED = "1";
    public static final String HOME_UNRED = "0";
    public static final String HDTV = "hd";
    public static final String SDTV = "sd";
    /**
     * Shared by every method and reassigned on each call; isLogin and isLoginNoActivity use a
     * local instead.
     */
    private static ACache mCache;

    /**
     * 获取用户id
     *
     * @return
     */
    public static String getUid(Context mContext) {
        // A missing uid yields "0", which callers such as TransmitDialog send as the user id when
        // no uid has been saved.
        mCache = ACache.get(mContext);
        if (mCache.getAsString("uid") != null) {
            return mCache.getAsString("uid");
        } else {
            return "0";
        }
    }
    /**
     * 视频自动播放设置
     *
     * @param mContext
     * @return
     */
    public static String isAutoPlay(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("autoplay") != null) {
            return mCache.getAsString("autoplay");
        } else {
            // Autoplay defaults to on.
            return PGC_AUTO_OPEN;
        }
    }

    /**
     * Stores type verbatim; isAutoPlay returns exactly this string.
     */
    public static void setAutoPlay(Context context, String type) {
        mCache = ACache.get(context);
        mCache.put("autoplay", type);
    }


    /**
     * No fallback here: returns the raw lookup, unlike getters that supply a default for a missing
     * key.
     */
    public static String getUserIcon(Context mContext) {
        mCache = ACache.get(mContext);
        return mCache.getAsString("user_icon");
    }

    public static String getNickName(Context mContext) {
        mCache = ACache.get(mContext);
        return mCache.getAsString("user_nick");
    }

    public static String getSignature(Context mContext) {
        mCache = ACache.get(mContext);
        return mCache.getAsString("signature");
    }

    public static String getPhone(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("phone") != null) {
            return mCache.getAsString("phone");
        } else {
            return "123456";
        }
    }

    /**
     * user_type defaults to "1" until setUserType stores a value.
     */
    public static String getUserType(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("user_type") != null) {
            return mCache.getAsString("user_type");
        } else {
            return "1";
        }
    }

    public static void setUserType(Context context, String user_type) {
        mCache = ACache.get(context);
        mCache.put("user_type", user_type);
    }

    /**
     * 获取设备ID
     *
     * @param mContext
     * @return
     */
    public static String getDevice(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("deviceid") != null) {
            return mCache.getAsString("deviceid");
        } else {
            return "0";
        }
    }

    /**
     * "0" asks for a full home refresh and "1" for a single item, per setHomeRefresh and
     * setHomeRefreshJpush; with nothing stored the result is "0", so a fresh install behaves like
     * a full refresh request.
     */
    public static String getHomeRefresh(Context context) {
        mCache = ACache.get(context);
        if (mCache.getAsString("home_refresh") != null) {
            return mCache.getAsString("home_refresh");
        } else {
            return "0";
        }
    }

    /**
     * Page value for the home refresh, empty when unset; setHomeRefreshPage writes it.
     */
    public static String getHomeRefreshPage(Context context) {
        mCache = ACache.get(context);
        if (mCache.getAsString("home_refresh_page") != null) {
            return mCache.getAsString("home_refresh_page");
        } else {
            return "";
        }
    }

    /**
     * Latitude and longitude are kept as strings; with nothing stored, getLat and getLng return a
     * fixed default coordinate pair.
     */
    public static String getLat(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("map_lat") != null) {
            return mCache.getAsString("map_lat");
        } else {
            return "39.915119";
        }
    }

    /**
     * Stores lat as given; getLat returns it in place of the default from then on.
     */
    public static void setLat(Context context, String lat) {
        mCache = ACache.get(context);
        mCache.put("map_lat", lat);
    }

    public static String getLng(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("map_lng") != null) {
            return mCache.getAsString("map_lng");
        } else {
            return "116.403963";
        }
    }

    public static void setLng(Context context, String lng) {
        mCache = ACache.get(context);
        mCache.put("map_lng", lng);
    }

    /**
     * Banner and theme ids default to an empty string, while the ad ids below default to "0".
     */
    public static String getBannerId(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("banner_id") != null) {
            return mCache.getAsString("banner_id");
        } else {
            return "";
        }
    }

    public static void setBannerId(Context context, String id) {
        mCache = ACache.get(context);
        mCache.put("banner_id", id);
    }

    public static void setBannerThemeId(Context context, String id) {
        mCache = ACache.get(context);
        mCache.put("banner_theme_id", id);
    }

    public static String getBannerThemeId(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("banner_theme_id") != null) {
            return mCache.getAsString("banner_theme_id");
        } else {
            return "";
        }
    }

    public static String getSlogen_Img(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("loading_pic") != null) {
            return mCache.getAsString("loading_pic");
        } else {
            return "";
        }
    }

    /**
     * Each ad slot has its own key and getter/setter pair, all defaulting to "0" when unset.
     */
    public static String getHomeAdId(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("home_ad_id") != null) {
            return mCache.getAsString("home_ad_id");
        } else {
            return "0";
        }
    }

    public static void setHomeAdId(Context context, String id) {
        mCache = ACache.get(context);
        mCache.put("home_ad_id", id);
    }


    public static String getMinSingleAdId(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("minsingle_ad_id") != null) {
            return mCache.getAsString("minsingle_ad_id");
        } else {
            return "0";
        }
    }

    public static String getVGuestAdId(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("guest_ad_id") != null) {
            return mCache.getAsString("guest_ad_id");
        } else {
            return "0";
        }
    }

    public static String getDuckAdId(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("duck_ad_id") != null) {
            return mCache.getAsString("duck_ad_id");
        } else {
            return "0";
        }
    }

    public static String getOriginalAdId(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("original_ad_id") != null) {
            return mCache.getAsString("original_ad_id");
        } else {
            return "0";
        }
    }

    /**
     * Setters write id as given; the matching getters return it until replaced.
     */
    public static void setMinSingleAdId(Context context, String id) {
        mCache = ACache.get(context);
        mCache.put("minsingle_ad_id", id);
    }

    public static void setVGuestAdId(Context context, String id) {
        mCache = ACache.get(context);
        mCache.put("guest_ad_id", id);
    }

    public static void setDuckAdId(Context context, String id) {
        mCache = ACache.get(context);
        mCache.put("duck_ad_id", id);
    }

    public static void setOriginalAdId(Context context, String id) {
        mCache = ACache.get(context);
        mCache.put("original_ad_id", id);
    }


    public static String getWeekHotAdId(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("weekhot_ad_id") != null) {
            return mCache.getAsString("weekhot_ad_id");
        } else {
            return "0";
        }
    }

    public static void setWeekHotAdId(Context context, String id) {
        mCache = ACache.get(context);
        mCache.put("weekhot_ad_id", id);
    }

    public static void setHomeRefreshPage(Context context, String page) {
        mCache = ACache.get(context);
        mCache.put("home_refresh_page", page);
    }

    /**
     * Cached home content as a single string, empty when none has been saved.
     */
    public static String getHomeData(Context context) {
        mCache = ACache.get(context);
        if (mCache.getAsString("home_data") != null) {
            return mCache.getAsString("home_data");
        } else {
            return "";
        }
    }
    public static String getUserdescription(Context context) {
        mCache = ACache.get(context);
        if (mCache.getAsString("userdescription") != null) {
            return mCache.getAsString("userdescription");
        } else {
            return "";
        }
    }

    /**
     * Overwrites any earlier home data; getHomeData returns it whole.
     */
    public static void setHomeData(Context context, String data) {
        mCache = ACache.get(context);
        mCache.put("home_data", data);
    }

    /**
     * 需要刷新整一个界面
     *
     * @param context
     */
    public static void setHomeRefresh(Context context) {
        // Stores "0", the same value getHomeRefresh reports when the key is missing.
        mCache = ACache.get(context);
        mCache.put("home_refresh", "0");
    }

    /**
     * 只需要刷新某一张
     *
     * @param context
     */
    public static void setHomeRefreshJpush(Context context) {
        mCache = ACache.get(context);
        mCache.put("home_refresh", "1");
    }

    /**
     * devicetoken is a separate key from the deviceid read by getDevice; both fall back to "0".
     */
    public static String getDeviceToken(Context mContext) {
        mCache = ACache.get(mContext);
        if (mCache.getAsString("devicetoken") != null) {
            return mCache.getAsString("devicetoken");
        } else {
            return "0";
        }
    }

    /**
     * Returns the raw lookup with no default, unlike getToken below, which falls back to "0".
     */
    public static String getIsPush(Context mContext) {
        mCache = ACache.get(mContext);
        return mCache.getAsString("push");
    }

    /**
     * Token saved only by the LoginBean overload of setUserInfo; "0" otherwise.
     */
    public static String getToken(Context mContext) {
        mCache = ACache.get(mContext);
        return mCache.getAsString("user_token") != null ? mCache.getAsString("user_token") : "0";
    }

    /**
     * push holds whatever pushState string the caller passes; getIsPush reads it back.
     */
    public static void setPush(Context mContext, String pushState) {
        mCache = ACache.get(mContext);
        mCache.put("push", pushState);

    }

    public static String getPushId(Context mContext) {
        mCache = ACache.get(mContext);
        return mCache.getAsString("pushId");
    }

    /**
     * pushId is stored as passed; getPushId returns it with no fallback when unset.
     */
    public static void setPushId(Context mContext, String pushId) {
        mCache = ACache.get(mContext);
        mCache.put("pushId", pushId);
    }


    /**
     * 视频播放流畅度
     *
     * @param context
     * @return
     */
    public static String getDefinition(Context context) {
        // No fallback; returns whatever is stored under definition.
        mCache = ACache.get(context);
        return mCache.getAsString("definition");
    }


    /**
     * Saves a login from a NoPassBean: the numeric user id converted with String.valueOf, the
     * phone passed in, nick, icon, login type and signature. It stores no user_token, so getToken
     * keeps its previous value or "0". Events are posted before the EaseUtils login and the
     * HttpApi report.
     */
    public static void setUserInfo(Context mContext, NoPassBean bean, String phone, String third_type) {
        mCache = ACache.get(mContext);
        mCache.put("uid", String.valueOf(bean.getData().getUserid()));
        mCache.put("phone", phone);
        mCache.put("user_nick", bean.getData().getUsernick());
        mCache.put("user_icon", bean.getData().getUserpic());
        mCache.put("login_type", third_type);
        mCache.put("signature", bean.getData().getSignature());
        // Subscribers to LoginEvent and RefreshMaterialEvent see the new uid and nick, since all
        // cache writes happen first.
        EventBus.getDefault().post(new LoginEvent("login"));
        EventBus.getDefault().post(new RefreshMaterialEvent());
        EaseUtils.easeLogin(String.valueOf(bean.getData().getUserid()),mContext);
        // Location comes from the BaiduInfoBean singleton, with latitude and longitude turned into
        // strings by concatenation with "".
        HttpApi.loginInfo(String.valueOf(bean.getData().getUserid()), BaiduInfoBean.getInstance().getLat() + "", BaiduInfoBean.getInstance().getLng() + "");
    }

    /**
     * 存储用户信息
     *
     * @param context
     * @param dataBean
     * @param third_type
     */
    public static void setUserInfo(Context context, LoginBean.DataBean dataBean, String third_type) {
        // Unlike the NoPassBean overload, this stores the login token and the account's own mobile
        // number, and sets the EaseUtils nick and icon before logging in.
        mCache = ACache.get(context);
        mCache.put("uid", dataBean.getUserid());
        mCache.put("phone", dataBean.getUsermobile());
        mCache.put("user_nick", dataBean.getUsernick());
        mCache.put("user_icon", dataBean.getUserpic());
        mCache.put("user_token", dataBean.getLogintoken());
        mCache.put("login_type", third_type);
        // Nick and icon are set before easeLogin; here the events follow the EaseUtils login.
        EaseUtils.setEaseNickName(context, dataBean.getUserid(), dataBean.getUsernick());
        EaseUtils.setEaseUserIcon(context, dataBean.getUserid(), dataBean.getUserpic());
        mCache.put("signature", dataBean.getSignature());
        EaseUtils.easeLogin(dataBean.getUserid(),context);
        EventBus.getDefault().post(new LoginEvent("login"));
        EventBus.getDefault().post(new RefreshMaterialEvent());
        HttpApi.loginInfo(dataBean.getUserid(), BaiduInfoBean.getInstance().getLat() + "", BaiduInfoBean.getInstance().getLng() + "");
    }

    /**
     * login_type decides login state: absent, empty or "0" means logged out and starts
     * LoginActivity from mContext, any other value returns true. For example a stored "1" returns
     * true without opening anything, while "0" returns false and opens the login screen.
     */
    public static boolean isLogin(Context mContext) {
        boolean isLogin = false;
        ACache mCache = ACache.get(mContext);
        if (mCache.getAsString("login_type") == null || "".equals(mCache.getAsString("login_type"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else if ("0".equals(mCache.getAsString("login_type"))) {
            isLogin = false;
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * 是否登录
     * @param mContext
     * @return
     */
    public static boolean isLoginNoActivity(Context mContext) {
        // Same rules as isLogin without starting an activity; a null context returns false instead
        // of reading the cache.
        boolean isLogin = false;
        if (mContext != null) {
            ACache mCache = ACache.get(mContext);
            if (mCache.getAsString("login_type") == null || "".equals(mCache.getAsString("login_type"))) {
            } else if ("0".equals(mCache.getAsString("login_type"))) {
                isLogin = false;
            } else {
                isLogin = true;
            }
        }
        return isLogin;
    }

    /**
     * Raw login_type; the setUserInfo overloads write their third_type argument here.
     */
    public static String getLoginType(Context mContext) {
        mCache = ACache.get(mContext);
        return mCache.getAsString("login_type");
    }
}
