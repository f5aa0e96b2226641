/*
 * Builds a bottom sheet of actions for one video. It can add the video to one of the signed-in
 * user's collections, share it, pin or unpin it on a profile page, and download it into the DCIM
 * folder. Callers construct it, call builder() to inflate the layout, wire the listeners and
 * create the Dialog, then call show(). isShow, dismiss, setCancelable and
 * setCanceledOnTouchOutside all use the dialog field, so builder() must run first. builder() also
 * requests the user's collection list, and that response fills the adapter and the bean that list
 * taps index into.
 */
package com.melbenex.utils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.adapter.VariousDialogListAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.NewSoloBean;
import com.melbenex.beans.VariousBean;
import com.melbenex.beans.VideoSortBean;
import com.melbenex.eventtype.VideoSortRefreshEvent;
import com.melbenex.loader.DownLoadManager;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.ui.VariousActivity;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 编辑合辑
 */
public class VariousDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Display display;
    /**
     * Rows of the sheet; save and pin rows are shown only to the logged-in owner of the profile
     * page, decided in init.
     */
    private AutoRelativeLayout share_layout, save_layout, sortorder_layout;
    private ListView listView;
    private VariousDialogListAdapter adapter;
    /**
     * Last parsed collection-list response; a tapped row's position indexes into its list, which
     * is the same list handed to the adapter, so positions line up.
     */
    VariousBean bean;
    private int shareType;
    int reportType;
    String title, content, url, imgUrl;
    int video_id;
    boolean isShowShare;
    /**
     * Set only by the longer constructor; an empty or null value makes the save row show a failure
     * toast instead of downloading.
     */
    private String videoUrl;
    private TextView sortorder_text;
    private ImageView dialog_tag_sortorder;

    /**
     * Leaves isShowStick false, sortorderStr and videoUrl null and userid empty, so the pin row
     * stays hidden and the save row, if visible, reports a download failure.
     */
    public VariousDialog(Context context, int shareType, int reportType, String title, String content, String url, String imgUrl, int video_id, boolean isShowShare) {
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
    }

    boolean isShowStick;//显示置顶取消置顶
    /**
     * Doubles as the pin row's label and as the toggle selector: the label 置顶 sends sortorder 1,
     * anything else sends 0.
     */
    private String sortorderStr;//置顶、取消置顶
    /**
     * Defaults to empty rather than null so init can call equals on it when the shorter
     * constructor is used.
     */
    private String userid = "";//当前个人主页的uid

    public VariousDialog(Context context, int shareType, int reportType, String title, String content, String url, String imgUrl, int video_id, boolean isShowShare, boolean isShowStick, String sortorderStr, String userid, String videoUrl) {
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
        this.videoUrl = videoUrl;
        this.isShowShare = isShowShare;
        this.isShowStick = isShowStick;
        this.sortorderStr = sortorderStr;
        this.userid = userid;
    }

    /**
     * Calls init before the Dialog exists, which works because the listeners read the dialog field
     * only when clicked. The list request is sent last because its response writes into the
     * adapter that init creates. Returns this for chaining.
     */
    public VariousDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.video_various_dialog, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        //初始化控件
        init(view);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);//底部弹出，横向铺满
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets keep the window flush with the bottom edge.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // When not logged in, no request is made and the list keeps its empty adapter.
        if (UserInfoUtils.isLoginNoActivity(context)) {
            getVariousList();
        }
        return this;
    }

    /**
     * Finds the views and attaches every click listener. Share visibility follows isShowShare.
     * Save and pin need a logged-in viewer whose uid equals userid, and pin also needs
     * isShowStick. Any other case hides both rows.
     */
    private void init(View v) {
        listView = (ListView) v.findViewById(R.id.listview);
        sortorder_text = (TextView) v.findViewById(R.id.sortorder_title);
        save_layout = (AutoRelativeLayout) v.findViewById(R.id.save_layout);
        dialog_tag_sortorder = (ImageView) v.findViewById(R.id.dialog_tag_sortorder);
        listView.setDivider(null);

        share_layout = (AutoRelativeLayout) v.findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);
        v.findViewById(R.id.various_layout).setOnClickListener(this);
        sortorder_layout = (AutoRelativeLayout) v.findViewById(R.id.sortorder_layout);
        sortorder_layout.setOnClickListener(this);

        if (isShowShare) {
            share_layout.setVisibility(View.VISIBLE);
        } else {
            share_layout.setVisibility(View.GONE);
        }

        if (CommonTools.isLogin(context)) {
            if (userid.equals(UserInfoUtils.getUid(context))) {
                save_layout.setVisibility(View.VISIBLE);

                if (isShowStick) {
                    // A label of 置顶 gets the user_home_icon_top_cancel image; any other label gets
                    // user_home_icon_top.
                    if ("置顶".equals(sortorderStr)) {
                        dialog_tag_sortorder.setImageResource(R.drawable.user_home_icon_top_cancel);
                    } else {
                        dialog_tag_sortorder.setImageResource(R.drawable.user_home_icon_top);
                    }
                    sortorder_layout.setVisibility(View.VISIBLE);
                    sortorder_text.setText(sortorderStr);
                } else {
                    sortorder_layout.setVisibility(View.GONE);
                }

            } else {
                sortorder_layout.setVisibility(View.GONE);
                save_layout.setVisibility(View.GONE);
            }

        } else {
            sortorder_layout.setVisibility(View.GONE);
            save_layout.setVisibility(View.GONE);
        }
        Log.d("lzl", "video=" + videoUrl);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends this video's id and the tapped collection's id. On status 1 it toasts the
                // server message and closes the sheet. Any other status only toasts, leaving the
                // sheet open for another pick.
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
        // Starts empty; getVariousList fills it after the response arrives.
        adapter = new VariousDialogListAdapter(context, video_id);
        listView.setAdapter(adapter);


        save_layout.setOnClickListener(new View.OnClickListener() {
            /*
			    保存视频
             */
            private boolean checkStoragePermission() {
                // When either storage permission is missing, requests both through EasyPermissions
                // with request code 200 and returns false, so that tap ends without downloading.
                BaseActivity activity = (BaseActivity) context;
                boolean hasPermissions = false;
                String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(activity, permissions)) {
                    EasyPermissions.requestPermissions(activity, activity.getResources().getString(R.string.dialog_external_storage_ask_message), 200, permissions);
                } else {
                    hasPermissions = true;
                }
                return hasPermissions;
            }

            @Override
            public void onClick(View v) {
                // Checked before permissions, so a missing URL never triggers a permission prompt.
                if (TextUtils.isEmpty(videoUrl)) {
                    CommonTools.showToast((BaseActivity) context, "下载失败");
                } else {
                    if (checkStoragePermission()) {
                        // The listener is attached to the shared manager before downLoad is
                        // called, so the start, finish and error callbacks reach this activity's
                        // wait dialog.
                        DownLoadManager.getInstance().setDownloadListener(new DownLoadManager.DownloadListener() {
                            @Override
                            public void onDownloadStart(long totalBytes) {
                                ((BaseActivity) context).showFocusWaitDialog("玩命加载中，马上就好");
                            }

                            @Override
                            public void onDownloadProgressChange(long numBytes, long totalBytes, float progress, float speed) {

                            }

                            @Override
                            public void onDownloadFinish(final String localPath) {
                                final BaseActivity activity = (BaseActivity) context;
                                // Finish and error run their UI work through runOnUiThread before
                                // hiding the wait dialog and showing a toast.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.hideWaitDialog();
                                        CommonTools.showToast(activity, "下载成功");
                                        // The media-scanner broadcast for the saved file lets
                                        // gallery apps list the new video.
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(localPath))));//发送广播刷新相册
                                    }
                                });

                            }

                            @Override
                            public void onDownloadError(Exception e) {
                                final BaseActivity activity = (BaseActivity) context;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.hideWaitDialog();
                                        CommonTools.showToast(activity, "下载失败");
                                    }
                                });
                            }
                        });
                        // The target folder is the external storage root plus the DCIM name, for
                        // example /storage/emulated/0/DCIM on a typical device.
                        DownLoadManager.getInstance().downLoad(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM, videoUrl);
                    }
                }
            }
        });


    }


    public boolean isShow() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The collection row opens VariousActivity with the video id as a string extra, but only when
     * logged in. The sheet closes either way. Share closes the sheet before opening the share
     * view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.various_layout://添加到合辑
                if (UserInfoUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, VariousActivity.class).putExtra("videoid", String.valueOf(video_id)));
                }
                dialog.dismiss();
                break;

            case R.id.share_layout://分享
                dialog.dismiss();
                // This local shadows the content field, so the share always uses this fixed text
                // and never the constructor's value.
                String content = "两三分钟";
                ShareUtils.shareViewShow(context, 0, 0, title, content, url, imgUrl, video_id);
                break;

            // The sheet stays open here; updateVideoSort closes it only after the server confirms.
            case R.id.sortorder_layout:
                if ("置顶".equals(sortorderStr)) {
                    updateVideoSort("1");
                } else {
                    updateVideoSort("0");
                }
                break;
        }
    }

    /**
     * Casts context to UserDetailsActivityNew for the wait dialog, so the pin row only works from
     * that screen. On error it just hides the wait dialog. On status 1 it toasts, dismisses and
     * posts VideoSortRefreshEvent so EventBus subscribers can reload the order.
     */
    private void updateVideoSort(String sortorder) {

        ((UserDetailsActivityNew) context).showFocusWaitDialog("正在加载中...");
        HttpApi.updateVideoSort(UserInfoUtils.getUid(context), String.valueOf(video_id), sortorder, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((UserDetailsActivityNew) context).hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                ((UserDetailsActivityNew) context).hideWaitDialog();
                Logger.json(response);
                VideoSortBean bean = JSON.parseObject(response, VideoSortBean.class);
                if (bean.getStatus() == 1) {
                    Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    dismiss();
                    EventBus.getDefault().post(new VideoSortRefreshEvent());//通知排序已更改
                } else {
                    Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Chainable, and valid only after builder() has created the dialog.
     */
    public VariousDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public VariousDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 获取合辑列表
     */
    private void getVariousList() {
        // onError is empty, so a failed load leaves the list empty with no message.
        HttpApi.getVariousList("", UserInfoUtils.getUid(context), "100", "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                Logger.json(response);
                bean = JSON.parseObject(response, VariousBean.class);
                // A status other than 1 leaves the list untouched.
                if (bean.getStatus() == 1) {
                    if (bean.getData().getList().size() != 0) {
                        listView.setVisibility(View.VISIBLE);
                        // Sizing and filling are deferred 300 ms through a Handler bound to the
                        // looper of the thread running onResponse.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // More than 5 collections cap the list at 500 pixels so it
                                // scrolls, for example 8 rows giving 500 pixels. With 5 or fewer,
                                // for example 3, the list gets fresh match-width, wrap-height
                                // params.
                                if (bean.getData().getList().size() > 5) {
                                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                                    layoutParams.height = 500;//这里定义你的listView总高度
                                    listView.setLayoutParams(layoutParams);
                                } else {
                                    android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    listView.setLayoutParams(layoutParams);
                                }
                                // Items are appended, not replaced, to the adapter's existing
                                // rows.
                                adapter.addAll(bean.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }, 300);
                    } else {
                        listView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Does nothing if builder() has not created the dialog yet.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

}
