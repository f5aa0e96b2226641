package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * Keys are the prefix plus easeId: a nickname for "u1" is stored under "fromNicknameu1" and an
 * icon under "fromAvataru1". The two prefixes differ at their fifth character, so nickname and
 * icon keys never collide.
 */
public class EaseUtils {
    public static final String EASE_USER_TYPE = "usertype";
    public static final String EASE_USER_ICON = "fromAvatar";
    public static final String EASE_NICK_NAME = "fromNickname";
    
    /**
     * This field is reassigned from the passed context on every call.
     */
    private static ACache mCache;
    /**
     * 存储环信用户昵称
     * @param context
     * @param easeId
     * @param nickName
     */
    public static void setEaseNickName(Context context, String easeId, String nickName){
        mCache = ACache.get(context);
        mCache.put(EaseUtils.EASE_NICK_NAME + easeId, nickName);
    }
    
    /**
     * 获取环信用户昵称
     * @param context
     * @param easeId
     * @return 返回的是null，就是没存进去
     */
    public static String getEaseNickName(Context context, String easeId){
        mCache = ACache.get(context);
        return mCache.getAsString(EaseUtils.EASE_NICK_NAME + easeId);
    }

    /**
     * 存储环信用户头像
     * @param context
     * @param easeId
     * @param userIcon
     */
    public static void setEaseUserIcon(Context context, String easeId, String userIcon){
        mCache = ACache.get(context);
        mCache.put(EaseUtils.EASE_USER_ICON + easeId, userIcon);
    }

    /**
     * 获取环信用户头像
     * @param context
     * @param easeId
     * @return 返回的是null，就是没存进去
     */
    public static String getEaseUserIcon(Context context, String easeId){
        mCache = ACache.get(context);
        return mCache.getAsString(EaseUtils.EASE_USER_ICON + easeId);
    }
    
}
