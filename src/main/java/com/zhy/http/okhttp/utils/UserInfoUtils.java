/*
 * Reads and writes app settings and user fields as strings in ACache under fixed keys. Most
 * getters return the stored string or, when the key is absent, a fixed fallback such as "0", "1"
 * or an empty string, while a few return null when unset. Every method except setPush and
 * setPushId reassigns the shared static mCache from ACache.get(context) before use. Those two
 * fetch only while mCache is still null, and otherwise write through whichever instance an earlier
 * call stored.
 */
package com.zhy.http.okhttp.utils;

import android.content.Context;

public class UserInfoUtils {

    /**
     * Holds the ACache instance from the most recent ACache.get call and is shared by every method
     * of the class.
     */
    private static ACache mCache;

    public static final String HOME_RED_KEY="home_red";
    public static final String HOME_RED="1";
    public static final String HOME_UNRED="0";


    public static String getUid(Context context){
        mCache = ACache.get(context);
        // The key is read twice, once for the null test and once for the value returned; "0" is
        // returned when the key is absent.
        if(mCache.getAsString("uid")!=null){
            return mCache.getAsString("uid");
        }else{
            return "0";
        }
    }

    /**
     * 获取小视频 是否自动播放的配置 (1:自动播放  0:非自动播放)
     */
    public static final String PGC_AUTO_OPEN="1";
    public static final String PGC_AUTO_CLOSE="0";
    public static final String SDTV="sd";
    public static final String HDTV="hd";

    /**
     * Defaults to "1", the same value as PGC_AUTO_OPEN, so the result stays "1" until setAutoPlay
     * stores something else.
     */
    public static String isAutoPlay(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("autoplay")!=null){
            return mCache.getAsString("autoplay");
        }else{
            return "1";
        }
    }

    public static void setAutoPlay(Context context,String type){
        mCache = ACache.get(context);
        mCache.put("autoplay",type);
    }

    /**
     * Has no fallback and returns null when "user_icon" is unset, as getNickName and getSignature
     * do for their keys.
     */
    public static String getUserIcon(Context context){
        mCache = ACache.get(context);
        return mCache.getAsString("user_icon");
    }

    public static String getNickName(Context context){
        mCache = ACache.get(context);
        return mCache.getAsString("user_nick");
    }

    public static String getSignature(Context context){
        mCache = ACache.get(context);
        return mCache.getAsString("signature");
    }

    /**
     * Falls back to the fixed string "123456" when no phone is stored.
     */
    public static String getPhone(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("phone")!=null){
            return mCache.getAsString("phone");
        }else{
            return "123456";
        }
    }

    /**
     * Falls back to "1" when "user_type" is absent; setUserType below writes the same key.
     */
    public static String getUserType(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("user_type")!=null){
            return mCache.getAsString("user_type");
        }else{
            return "1";
        }
    }

    public static void setUserType(Context context,String user_type){
        mCache = ACache.get(context);
        mCache.put("user_type",user_type);
    }


    public static String getDevice(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("deviceid")!=null){
            return mCache.getAsString("deviceid");
        }else{
            return  "0";
        }
    }

    /**
     * Returns the fixed "39.915119" when "map_lat" is unset. getLng has its own fixed fallback.
     */
    public static String getLat(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("map_lat") !=null){
            return mCache.getAsString("map_lat");
        }
        return "39.915119";
    }

    public static void setLat(Context context,String lat){
        mCache = ACache.get(context);
        mCache.put("map_lat",lat);
    }

    /**
     * Falls back to "116.403963" when "map_lng" is unset, pairing with the getLat fallback.
     */
    public static String getLng(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("map_lng") !=null){
            return mCache.getAsString("map_lng");
        }
        return "116.403963";
    }

    public static void setLng(Context context,String lng){
        mCache = ACache.get(context);
        mCache.put("map_lng",lng);
    }

    /**
     * Only "0" and "1" are written to "home_refresh" in this class, by setHomeRefresh and
     * setHomeRefreshJpush, and an absent key also reads as "0".
     */
    public static String getHomeRefresh(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("home_refresh") !=null){
            return mCache.getAsString("home_refresh");
        }
        return "0";
    }

    /**
     * Returns an empty string rather than null when no page is stored, as getHomeData and
     * getUserdescription also do.
     */
    public static String getHomeRefreshPage(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("home_refresh_page") !=null){
            return mCache.getAsString("home_refresh_page");
        }
        return "";
    }

    public static void setHomeRefreshPage(Context context,String page){
        mCache = ACache.get(context);
        mCache.put("home_refresh_page",page);
    }

    public static String getHomeData(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("home_data") !=null){
            return mCache.getAsString("home_data");
        }
        return "";
    }

    public static String getUserdescription(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("userdescription") !=null){
            return mCache.getAsString("userdescription");
        }
        return "";
    }

    public static void setHomeData(Context context,String data){
        mCache = ACache.get(context);
        mCache.put("home_data",data);
    }

    public static void setHomeRefresh(Context context){
        mCache = ACache.get(context);
        mCache.put("home_refresh","0");
    }

    public static void setHomeRefreshJpush(Context context){
        mCache = ACache.get(context);
        mCache.put("home_refresh","1");
    }

    public static String getDeviceToken(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("devicetoken")!=null){
            return mCache.getAsString("devicetoken");
        }else{
            return "0";
        }
    }

    /**
     * Returns null when "push" has never been set.
     */
    public static String getIsPush(Context context){
        mCache = ACache.get(context);
        return mCache.getAsString("push");
    }

    /**
     * Falls back to "0" when no "user_token" is stored, like getUid, getDevice and getDeviceToken.
     */
    public static String getToken(Context context){
        mCache = ACache.get(context);
        if(mCache.getAsString("user_token")!=null){
            return mCache.getAsString("user_token");
        }
        return  "0";
    }

    /**
     * Fetches ACache only if mCache is null; otherwise it reuses the instance left by an earlier
     * call, whatever context that call used.
     */
    public static void setPush(Context context,String pushState){
        if(mCache==null){
            mCache = ACache.get(context);
        }
        mCache.put("push",pushState);
    }

    public static String getPushId(Context context){
        mCache = ACache.get(context);
        return mCache.getAsString("pushId");
    }

    /**
     * Uses the same lazy fetch as setPush before storing "pushId".
     */
    public static void setPushId(Context context,String pushId){
        if(mCache==null){
            mCache = ACache.get(context);
        }
        mCache.put("pushId",pushId);
    }

    /**
     * Returns null when "definition" is unset.
     */
    public static String getDefinition(Context context){
        mCache = ACache.get(context);
        return mCache.getAsString("definition");
    }
}
