/*
 * Shows a bottom sheet with two horizontal rows: five share platforms on top, and copy-link and
 * report below. A tap becomes a OnekeyShare call, a clipboard copy or a ReportActivity launch.
 * builder() creates the views, adapters and the Dialog, so it must run before setCancelable,
 * setCanceledOnTouchOutside or show. The payload and ids given to setShareInfo, setVideoId and
 * setReportType are read when an item is tapped, so setting them after builder() still takes
 * effect. showShare() then shapes the title, text, image and link for each platform according to
 * shareType.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melbenex.R;
import com.melbenex.adapter.GalleryAdapter;
import com.melbenex.beans.ShareItemBean;
import com.melbenex.ui.ReportActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareNormalDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private AutoRelativeLayout txt_cancel;
    private RecyclerView share_recycler, bottom_recycler;
    /**
     * Item order here fixes the click positions: shareData indexes 0 to 4 and bottomData indexes 0
     * and 1 are matched by the switch statements in builder().
     */
    private ArrayList<ShareItemBean> shareData = new ArrayList<>();
    private ArrayList<ShareItemBean> bottomData = new ArrayList<>();
    private GalleryAdapter mAdapter, mBottomAdapter;
    private int videoId, reportType;
    int shareType;
    /**
     * This is the share payload used by showShare; shareType holds one of the SHARE_* codes from
     * ShareUtils.
     */
    String title, content, url, imgUrl;

    public ShareNormalDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ShareNormalDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.share_normal_layout, null);

        //获取控件
        view.setMinimumWidth(display.getWidth());
        txt_cancel = (AutoRelativeLayout) view.findViewById(R.id.txt_cancel);
        // The listener refers to the dialog field, which is assigned further down in builder().
        // That works because a click can only come after show().
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        share_recycler = (RecyclerView) view.findViewById(R.id.share_recylerview);
        bottom_recycler = (RecyclerView)view.findViewById(R.id.bottom_recylerview);

        //创建一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager bottomMannger = new LinearLayoutManager(context);
        bottomMannger.setOrientation(LinearLayoutManager.HORIZONTAL);

        //设置布局管理器
        share_recycler.setLayoutManager(linearLayoutManager);
        bottom_recycler.setLayoutManager(bottomMannger);


        //初始化分享的ShareData数据
        initShareDatas();
        initBottomDatas();
        //传入数据和布局，创建适配器
        mAdapter = new GalleryAdapter(context,shareData);
        mBottomAdapter = new GalleryAdapter(context,bottomData);
        //设置适配器
        share_recycler.setAdapter(mAdapter);
        bottom_recycler.setAdapter(mBottomAdapter);
        mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The analytics event fires for every top-row tap before the switch. Positions 0
                // to 4 are Moments, WeChat, Weibo, QQ and QZone, in the same order as
                // initShareDatas.
                MobUtils.onEvent(context,"b_share");
                switch (position)
                {
                    case 0:
                        showShare(context, WechatMoments.NAME,title,content,url,imgUrl);
                        break;
                    case 1:
                        showShare(context, Wechat.NAME,title,content,url,imgUrl);
                        break;
                    case 2:
                        showShare(context, SinaWeibo.NAME,title,content,url,imgUrl);
                        break;
                    case 3:
                        showShare(context, QQ.NAME,title,content,url,imgUrl);
                        break;
                    case 4:
                        showShare(context, QZone.NAME,title,content,url,imgUrl);
                        break;
                }
            }
        });
        mBottomAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 copies the share URL to the system clipboard and position 1 opens the
                // report screen; each closes the sheet afterwards.
                switch (position)
                {
                    case 0:
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(url);
                        Toast.makeText(context, "复制成功！", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        break;
                    case 1:
                        // ReportActivity receives the ids as int extras named videoId and
                        // reportType.
                        Intent intent = new Intent(context, ReportActivity.class);
                        intent.putExtra("videoId",videoId);
                        intent.putExtra("reportType", reportType);
                        context.startActivity(intent);
                        dialog.dismiss();
                        break;
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with horizontal fill anchors the sheet to the bottom edge at full width;
        // x and y of 0 leave it unshifted.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * 分享到指定平台
     */
    public void showShare(Context context, String platName, String share_title, String share_content, String share_url, String shareimgUrl) {
        // The sheet is dismissed before the share UI opens, whichever platform is chosen.
        dialog.dismiss();
        final OnekeyShare oks = new OnekeyShare();
        //指定分享的平台，如果为空，还是会调用九宫格的平台列表界面
        if (platName != null) {
            oks.setPlatform(platName);
        }

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(share_title);

        // Weibo gets no separate link; the URL is appended directly to the text. The text is the
        // content for SHARE_USER and SHARE_TIZHU and the title otherwise, so content "hello" and
        // URL "/v/1" give "hello/v/1".
        if (SinaWeibo.NAME.equals(platName)) {
            if(shareType == ShareUtils.SHARE_USER || shareType == ShareUtils.SHARE_TIZHU) {
                //text是分享文本，所有平台都需要这个字段
                oks.setText(share_content+share_url);
            }
            else {
                //text是分享文本，所有平台都需要这个字段
                oks.setText(share_title+share_url);
            }
        } else {
            oks.setImageUrl(shareimgUrl);  //网络图片的url
            // Besides the image, WeChat Moments gets only a title and link, and for SHARE_TIZHU
            // and SHARE_USER the content replaces the title set earlier. Other non-Weibo platforms
            // get the content as text plus the link.
            if (WechatMoments.NAME.equals(platName)) {
                Log.i("share",share_content);

                if(shareType == ShareUtils.SHARE_TIZHU || shareType == ShareUtils.SHARE_USER){
                    //微信朋友圈使用title
                    oks.setTitle(share_content);
                    oks.setUrl(share_url);
                }else{
                    oks.setTitle(share_title);
                    oks.setUrl(share_url);
                }
            }else {
                Log.i("share",share_content);
                //text是分享文本，所有平台都需要这个字段
                oks.setText(share_content);
                oks.setUrl(share_url);
            }
        }

        // QQ has already passed through the non-Weibo branch above. Here it also gets the link as
        // its title URL, and its text ends as share_content for every shareType.
        if (QQ.NAME.equals(platName)) {
            oks.setImageUrl(shareimgUrl);  //网络图片的url
            oks.setTitleUrl(share_url); //网友点击链接后的跳转地址
            Log.i("share",share_content);
            if(shareType == ShareUtils.SHARE_TIZHU || shareType == ShareUtils.SHARE_USER){
                oks.setText(share_content);
            }else{
                oks.setText(share_content);
            }

        }

        //QQ空间单独详细设置
        if (QZone.NAME.equals(platName)) {
            //分享文本，所有平台都需要这个字段
            oks.setText(share_content);
            // QZone likewise gets the link as both title URL and site URL, with a fixed site name;
            // its text is share_content whatever the shareType.
            oks.setImageUrl(shareimgUrl);  //网络图片的url
            oks.setTitleUrl(share_url); //网友点击链接后的跳转地址
            oks.setSite("两三分钟");
            oks.setSiteUrl(share_url);
            if (shareType == ShareUtils.SHARE_TIZHU || shareType == ShareUtils.SHARE_USER) {
                oks.setText(share_content);
            }
        }

        // 设置自定义的外部回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // The share UI opens on the context passed in; builder()'s listener passes the dialog's
        // own context.
        oks.show(context);
    }

    /**
     * Fills the top row with five items whose order must match the position switch in builder().
     * It runs inside builder(), so it sees only a shareType set before that call.
     */
    private void initShareDatas(){
        if(shareType == ShareUtils.SHARE_TIZHU || shareType == ShareUtils.SHARE_USER) {
            int[] bgId = new int[]{R.drawable.common_share_friend, R.drawable.common_share_wechat, R.drawable.common_share_sina, R.drawable.common_share_qq, R.drawable.common_share_qzone};
            String[] title = new String[]{"朋友圈", "微信好友", "微博", "QQ好友", "QQ空间"};
            for (int i = 0; i < bgId.length; i++) {
                ShareItemBean bean = new ShareItemBean();
                bean.setBgId(bgId[i]);
                bean.setTitle(title[i]);
                shareData.add(bean);
            }
        }
        else{
            int[] bgId = new int[]{R.drawable.common_share_friend, R.drawable.common_share_wechat, R.drawable.common_share_sina, R.drawable.common_share_qq, R.drawable.common_share_qzone};
            String[] title = new String[]{"朋友圈", "微信好友", "微博", "QQ好友", "QQ空间"};
            for (int i = 0; i < bgId.length; i++) {
                ShareItemBean bean = new ShareItemBean();
                bean.setBgId(bgId[i]);
                bean.setTitle(title[i]);
                shareData.add(bean);
            }
        }
    }

    /**
     * Adds two bottom items, copy link then report, matching positions 0 and 1 of the bottom click
     * switch.
     */
    private void initBottomDatas(){
        int[] bottomData_bgId = new int[]{R.drawable.common_share_link,R.drawable.common_share_report};
        String[] bottomData_title = new String[]{"复制链接","举报"};

        for (int i=0;i<bottomData_bgId.length;i++)
        {
            ShareItemBean bean = new ShareItemBean();
            bean.setBgId(bottomData_bgId[i]);
            bean.setTitle(bottomData_title[i]);
            bottomData.add(bean);
        }
    }

    /**
     * Valid only after builder(), which creates the dialog.
     */
    public ShareNormalDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareNormalDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setVideoId(int id) {
        this.videoId = id;
    }

    public void setReportType(int type) {
        this.reportType = type;
    }

    /**
     * Stores the payload without touching the views; the values take effect on the next tap.
     */
    public void setShareInfo(int type, String shareTitle, String shareContent, String shareUrl, String shareImgUrl) {
        this.shareType = type;
        this.title = shareTitle;
        this.content = shareContent;
        this.url = shareUrl;
        this.imgUrl = shareImgUrl;
    }
}
