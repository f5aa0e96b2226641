/*
 * Routes Umeng MobclickAgent analytics calls through one static switch, mOpenTrack, which starts
 * as true. While it is false, every wrapper returns without calling the SDK. The switch is a
 * single static field, so openTrack(false) silences tracking for every caller in the process until
 * openTrack(true) is called.
 */
package com.melbenex.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * MobClickAgent 工具类
 */
public class MobUtils {

    private static boolean mOpenTrack = true;

    /**
     * Calls made while the switch is off are dropped, not queued for later.
     */
    public static void openTrack(boolean open){
        mOpenTrack = open;
    }

    public static void onResume(Context context) {
        if(mOpenTrack){
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if(mOpenTrack){
            MobclickAgent.onPause(context);
        }
    }

    public static void onPageStart(String pageName) {
        if(mOpenTrack){
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        if(mOpenTrack){
            MobclickAgent.onPageEnd(pageName);
        }
    }

    public static void openActivityDurationTrack(boolean open) {
        if(mOpenTrack){
            MobclickAgent.openActivityDurationTrack(open);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if(mOpenTrack){
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * Settings passed while tracking is off are not remembered. Only calls made with the switch on
     * reach the SDK.
     */
    public static void enableEncrypt(boolean enable){
        if(mOpenTrack){
            MobclickAgent.enableEncrypt(enable);
        }
    }

    /**
     * 手动统计页面开始，并统计当前 Activity 的 onResume。
     */
    public static void onResumeActivityOnly(Context context, String pageName){
        // Starts the named page before resuming the session. onPauseActivityOnly reverses this
        // order.
        if(mOpenTrack){
            MobclickAgent.onPageStart(pageName);//手动统计页面("pageName"为页面名称，可自定义)
            MobclickAgent.onResume(context);//参数为当前页面的上下文context.
        }
    }

    public static void onPauseActivityOnly(Context context, String pageName){

        if(mOpenTrack){
            // Ends the page before pausing the session, the reverse of onResumeActivityOnly.
            MobclickAgent.onPageEnd(pageName);// 手动统计页面("pageName"为页面名称，可自定义)
            MobclickAgent.onPause(context);//参数为当前页面的上下文context.
        }
    }

    /**
     * 设置 MobclickAgent 的调试模式。
     */
    public static void setDebugMode(boolean debug) {
        if(mOpenTrack){
            MobclickAgent.setDebugMode(debug);
        }
    }

}
