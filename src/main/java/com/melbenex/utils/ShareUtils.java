/*
 * Static entry points that build, configure and show a share dialog. The eight-argument overload
 * uses ShareNormalDialog, and the two longer overloads build a VariousDialog from all their
 * arguments. Each call replaces the dialog and the application context kept in the static fields.
 */
package com.melbenex.utils;

import android.content.Context;

public class ShareUtils {
    //视频或者相关举报分享
    public static final int REPORT_VIDEO = 0;
    //个人页对个人的举报和分享
    public static final int REPORT_USER = 1;
    //个人页对套主的举报和分享
    public static final int REPORT_TIZHU = 2;

    //视频，相关，活动的分享
    public static final int SHARE_VIDEO = 0;
    /**
     * SHARE_TIZHU and SHARE_USER are the codes that make ShareNormalDialog use the content as
     * title or text. The REPORT_* codes reuse the values 0 to 2 with separate meanings.
     */
    public static final int SHARE_TIZHU = 1;
    public static final int SHARE_USER = 2;
    public static final int SHARE_SHOP = 3;

    private static ShareNormalDialog mShareNormalDialog;
    private static VariousDialog mVariousDialog;
    private static Context mContext;

    public static void shareViewShow(Context context,int shareType,int reportType, String shareTitle,String shareContent,String shareUrl,String shareImgUrl, int id){
        // Only an empty string is replaced with the fixed fallback text; null content passes
        // through unchanged.
        if("".equals(shareContent))
        {
            shareContent = "两三分钟";
        }
        mShareNormalDialog = new ShareNormalDialog(context);
        mContext = context.getApplicationContext();
        // builder() must come before the setters below, because it creates the Dialog they
        // configure.
        mShareNormalDialog.builder();
        mShareNormalDialog.setCancelable(true);
        mShareNormalDialog.setCanceledOnTouchOutside(true);
        mShareNormalDialog.setVideoId(id);
        mShareNormalDialog.setReportType(reportType);
        //shareType：区分分享类型
        mShareNormalDialog.setShareInfo(shareType,shareTitle,shareContent,shareUrl,shareImgUrl);
        mShareNormalDialog.show();
    }

    public static void shareViewShow(Context context,int shareType,int reportType, String shareTitle,String shareContent,String shareUrl,String shareImgUrl, int id,boolean isVarious, boolean isShowShare){
        mVariousDialog = new VariousDialog(context,shareType,reportType,shareTitle,shareContent,shareUrl,shareImgUrl,id,isShowShare);
        mContext = context.getApplicationContext();
        mVariousDialog.builder();
        mVariousDialog.setCancelable(true);
        mVariousDialog.setCanceledOnTouchOutside(true);
        mVariousDialog.show();
    }

    public static void shareViewShow(Context context,int shareType,int reportType, String shareTitle,String shareContent,String shareUrl,String shareImgUrl, int id,boolean isVarious, boolean isShowShare,boolean isShowStick,String title_text,String userid,String videoUrl){
        mVariousDialog = new VariousDialog(context,shareType,reportType,shareTitle,shareContent,shareUrl,shareImgUrl,id,isShowShare,isShowStick,title_text,userid,videoUrl);
        mContext = context.getApplicationContext();
        mVariousDialog.builder();
        mVariousDialog.setCancelable(true);
        mVariousDialog.setCanceledOnTouchOutside(true);
        mVariousDialog.show();
    }
}
