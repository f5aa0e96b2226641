/*
 * Landscape variant of the collection sheet, for use alongside a JCVideoPlayer, offering
 * add-to-collection and share. builder() inflates the landscape layout and runs init to wire the
 * rows and list. It then creates an AlertDialog with a transparent background that closes on back
 * or outside touch, and loads the user's collections when logged in. Sharing swaps this dialog for
 * the player library's ShareDialog and hands that to the player. Loading collections and adding
 * the video mirror the portrait sheet: the parsed bean feeds the adapter, and list taps index into
 * it by position.
 */
package com.melbenex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.adapter.VariousDialogLandscapeAdapter;
import com.melbenex.beans.NewSoloBean;
import com.melbenex.beans.VariousBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.VariousActivity;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.ShareDialog;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.VideoTypeListBean;

import okhttp3.Call;

/**
 * 编辑合辑
 */
public class VariousLandscapeDialog implements View.OnClickListener {

    private Context context;
    private AlertDialog dialog;
    private Display display;
    private AutoRelativeLayout share_layout;
    private ListView listView;
    private VariousDialogLandscapeAdapter adapter;
    /**
     * Parsed collection list; tapped positions index into the same list the adapter was given.
     */
    VariousBean bean;
    private int shareType;
    int reportType;
    String title, content, url, imgUrl;
    int video_id;
    boolean isShowShare;
    /**
     * Both player references come only from the first constructor and are read by the share row's
     * handler.
     */
    private VideoTypeListBean videoInfo;
    private JCVideoPlayer jcVideoPlayer;
    boolean isShowStick;//显示置顶取消置顶
    private String sortorderStr;//置顶、取消置顶
    private String userid = "";//当前个人主页的uid
    private ImageView dialog_tag_sortorder;

    public VariousLandscapeDialog(Context context, int shareType, int reportType, String title, String content, String url, String imgUrl, int video_id, boolean isShowShare, VideoTypeListBean info, JCVideoPlayer videoPlayer) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.shareType = shareType;
        this.reportType = reportType;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        this.video_id = video_id;
        this.isShowShare = isShowShare;
        this.videoInfo = info;
        this.jcVideoPlayer = videoPlayer;
    }

    /**
     * Takes pin and page-owner values in place of the player references.
     */
    public VariousLandscapeDialog(Context context, int shareType, int reportType, String title, String content, String url, String imgUrl, int video_id, boolean isShowShare, boolean isShowStick, String sortorderStr, String userid) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.shareType = shareType;
        this.reportType = reportType;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        this.video_id = video_id;
        this.isShowShare = isShowShare;
        this.isShowStick = isShowStick;
        this.sortorderStr = sortorderStr;
        this.userid = userid;
    }

    /**
     * init runs before the AlertDialog is created; listeners read the dialog field only on click.
     * The list request goes last because its response fills the adapter from init. Returns this
     * for chaining.
     */
    public VariousLandscapeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.video_various_dialog_landscape, null);

        //初始化控件
        init(view);

        // 定义Dialog布局和参数
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Zero spacing on all four sides stops AlertDialog from padding the custom view.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (UserInfoUtils.isLoginNoActivity(context)) {
            getVariousList();
        }
        return this;
    }

    private void init(View v) {
        listView = (ListView) v.findViewById(R.id.listview);
        dialog_tag_sortorder = (ImageView) v.findViewById(R.id.dialog_tag_sortorder);
        listView.setDivider(null);

        share_layout = (AutoRelativeLayout) v.findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);
        v.findViewById(R.id.various_layout).setOnClickListener(this);

        if (isShowShare) {
            share_layout.setVisibility(View.VISIBLE);
        } else {
            share_layout.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On status 1 it toasts and closes the dialog; otherwise it only toasts the server
                // message.
                HttpApi.addVariousVideo(String.valueOf(video_id), String.valueOf(bean.getData().getList().get(position).getVariousid()), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "添加合辑失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        NewSoloBean bean = JSON.parseObject(response, NewSoloBean.class);
                        Logger.json(response);
                        if (bean.getStatus() == 1) {
                            Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // Starts empty until getVariousList appends the loaded collections.
        adapter = new VariousDialogLandscapeAdapter(context, video_id);
        listView.setAdapter(adapter);

    }


    public boolean isShow() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The collection row opens VariousActivity when logged in and closes the dialog either
        // way.
        switch (v.getId()) {
            case R.id.various_layout://添加到合辑
                if (UserInfoUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, VariousActivity.class).putExtra("videoid", String.valueOf(video_id)));
                }
                dialog.dismiss();
                break;
            case R.id.share_layout://分享
                dialog.dismiss();

                // This local shadows the dialog field; the field was already dismissed just above.
                ShareDialog dialog = new ShareDialog(context);
                dialog.setBean(videoInfo);
                dialog.builder().show();
                jcVideoPlayer.setShareDialog(dialog);//设置后方便关闭
                break;

        }
    }

    public VariousLandscapeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public VariousLandscapeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 获取合辑列表
     */
    private void getVariousList() {
        // A failed request is ignored, leaving the list empty.
        HttpApi.getVariousList("", UserInfoUtils.getUid(context), "100", "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                Logger.json(response);
                bean = JSON.parseObject(response, VariousBean.class);
                if (bean.getStatus() == 1) {
                    if (bean.getData().getList().size() != 0) {
                        listView.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // More than 5 collections fix the list at 500 pixels so it
                                // scrolls; 5 or fewer get fresh match-width, wrap-height params.
                                if (bean.getData().getList().size() > 5) {
                                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                                    layoutParams.height = 500;//指定高度为500像素
                                    listView.setLayoutParams(layoutParams);
                                } else {
                                    android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    listView.setLayoutParams(layoutParams);
                                }
                                // Appends to whatever the adapter already holds.
                                adapter.addAll(bean.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }, 300);//延迟300毫秒取高度
                    } else {
                        listView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Safe to call before builder(): it does nothing while the dialog is null.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

}
