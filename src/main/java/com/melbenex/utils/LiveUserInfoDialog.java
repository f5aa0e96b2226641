/*
 * Shows a bottom-sheet dialog with one live-room user's profile and the actions the viewer may
 * take on that user. builder() binds the layout's views, stores the target and room ids, sets
 * visibility by role, starts an asynchronous profile request, then creates the Dialog and hands it
 * to the host activity. The profile response fills the views and sets isorno and isadmin. The
 * follow button and the manager sheet item read and flip those two fields. builder() must run
 * before show(), dismiss(), setCancelable() or setCanceledOnTouchOutside(), because the dialog
 * field stays null until then.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.beans.ChangeManagerBean;
import com.melbenex.beans.UserInfoBean;
import com.melbenex.eventtype.LiveAnchorMessageRefreshEvent;
import com.melbenex.eventtype.LiveWatchMessageRefreshEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.live.ui.AnchorLiveActivity;
import com.melbenex.ui.live.ui.WatchLiveActivity;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class LiveUserInfoDialog {
    /**
     * Role codes passed as user_type. The role picks which host activity the context is cast to in
     * builder() and which labels and sheet items the settings button gets.
     */
    public static final int Live_USER_ANCHOR=0;//观看直播主播的身份
    public static final int Live_USER_AD=1;//观看直播管理员的身份
    public static final int Live_USER_NOR=2;//观看直播普通用户的身份

    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView report_text,attention_count,tv_lovecount,text_attention,tv_attention_btn,speaking_text;
    private AutoLinearLayout layout_bottom,ll_cancel;
    private TextView tv_setting;
    private TextView user_name,user_title,user_fans,text_administrator;
    private CircleImageView user_icon;
    private String uid,anchorid;
    /**
     * 0 means the shown user is not a manager. The profile response sets it, and each click on the
     * manager sheet item flips it between 0 and 1.
     */
    private int isadmin=0;
    private UserInfoBean collectionListBean;
    private boolean isViewerAdmin;
    private int user_type;
    private View view_tag;
    /**
     * isorno is "0" when the viewer does not follow the shown user. It stays null until the
     * profile response arrives.
     */
    private String roomId,isorno,liveid;

    public LiveUserInfoDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Order matters here. initView must bind the views, and uid must be stored, before
     * setUserType_UI reads both. The context must be an AnchorLiveActivity when user_type is
     * Live_USER_ANCHOR, and a WatchLiveActivity when it is Live_USER_AD or Live_USER_NOR;
     * otherwise the cast below throws ClassCastException.
     */
    public LiveUserInfoDialog builder(String uid, boolean isViewerAdmin, int user_type, String roomId, String anchorid, String liveid) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.live_user_dialog, null);
        // Sets the sheet's minimum width to the full display width. The window gravity below keeps
        // it from shrinking to its content.
        view.setMinimumWidth(display.getWidth());
        initView(view);
        this.uid=uid;
        this.isViewerAdmin=isViewerAdmin;
        this.roomId=roomId;
        this.user_type=user_type;
        this.anchorid=anchorid;
        this.liveid=liveid;
        setUserType_UI(user_type);
        // The request is asynchronous, so the dialog can be built and shown before the profile
        // fields are filled.
        loadUserInfo(uid);//获取用户信息并赋值
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // BOTTOM | FILL_HORIZONTAL with zero offsets, together with the minimum width set above,
        // makes the sheet sit at the bottom and span the full display width.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x=0;
        lp.y=0;
        dialogWindow.setAttributes(lp);
        // Registers the dialog with the host activity. A user_type outside 0..2 skips this step
        // and leaves the dialog unregistered.
        switch (user_type){
            case Live_USER_ANCHOR:
                ((AnchorLiveActivity)context).setUserInfoDialog(dialog);
                break;
            case Live_USER_AD:
            case Live_USER_NOR:
                ((WatchLiveActivity)context).setUserInfoDialog(dialog);
                break;
        }

        return this;
    }

    private void setUserType_UI(int user_type) {
        // When the shown user is the logged-in user, the bottom action bar, the settings button
        // and view_tag are hidden, whatever the role.
        if(UserInfoUtils.getUid(context).equals(uid)){
            layout_bottom.setVisibility(View.GONE);//自己不显示底部
            tv_setting.setVisibility(View.GONE);
            view_tag.setVisibility(View.GONE);
        }else {
            // The anchor's settings button reads "管理", and the other two roles get "更多". Every
            // case ends by making the bottom bar, the settings button and view_tag visible. Any
            // other user_type leaves these views as the layout defines them.
            switch (user_type) {
                case Live_USER_ANCHOR:
                    layout_bottom.setVisibility(View.VISIBLE);
                    tv_setting.setVisibility(View.VISIBLE);
                    tv_setting.setText("管理");
                    setBottmoVisibility();
                    break;
                case Live_USER_AD:
                    tv_setting.setVisibility(View.VISIBLE);
                    tv_setting.setText("更多");
                    setBottmoVisibility();
                    break;
                case Live_USER_NOR:
                    tv_setting.setVisibility(View.VISIBLE);
                    tv_setting.setText("更多");
                    setBottmoVisibility();
                    break;
            }
        }
    }

    private void setBottmoVisibility(){
        layout_bottom.setVisibility(View.VISIBLE);
        tv_setting.setVisibility(View.VISIBLE);
        view_tag.setVisibility(View.VISIBLE);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    private void initView(View v) {
        layout_bottom=(AutoLinearLayout) v.findViewById(R.id.layout_bottom);
        ll_cancel=(AutoLinearLayout) v.findViewById(R.id.ll_cancel);
        tv_setting = (TextView) v.findViewById(R.id.tv_setting);
        user_icon = (CircleImageView) v.findViewById(R.id.user_icon);
        user_name = (TextView) v.findViewById(R.id.user_name);
        user_fans = (TextView) v.findViewById(R.id.fans_count);
        user_title = (TextView) v.findViewById(R.id.user_title);
        attention_count = (TextView)v.findViewById(R.id.attention_count);
        tv_attention_btn = (TextView) v.findViewById(R.id.tv_attention_btn);
        tv_lovecount=(TextView) v.findViewById(R.id.love_count);
        view_tag=v.findViewById(R.id.view_tag);

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The button text and isorno change at once, before the request returns. The third
        // argument of userLiveAttention is 0 when following and 1 when unfollowing. For example,
        // isorno "0" shows "已关注", becomes "1" and sends 0. While isorno is still null, "0".equals
        // is false, so a click takes the unfollow path.
        tv_attention_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注，取消关注事件
                if(UserInfoUtils.isLogin(context)) {
                    if("0".equals(isorno)) {
                        tv_attention_btn.setText("已关注");
                        isorno = "1";
                        HttpApi.userLiveAttention(UserInfoUtils.getUid(context),uid,0,1);
                    }else {
                        tv_attention_btn.setText("关注");
                        isorno = "0";
                        HttpApi.userLiveAttention(UserInfoUtils.getUid(context),uid,1,1);
                    }
                }
            }
        });

        v.findViewById(R.id.message_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the shown user, using the nickname and avatar from the loaded
                // profile. If the profile has not arrived, collectionListBean or its data is null.
                // The resulting NullPointerException is caught, so the click does nothing.
                try {
                    EaseUtils.startChat(context, uid, collectionListBean.getData().getUserInfoVo().getUsernick(), collectionListBean.getData().getUserInfoVo().getUserpic(),0);
                } catch (NullPointerException e) {
                }
            }
        });

        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置，可以管理用户
                switch (user_type){
                    case Live_USER_ANCHOR:
                        new ActionSheetLiveDialog(context)
                                .builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem(managerButtonTitle(), ActionSheetLiveDialog.SheetItemColor.Blue,
                                        new ActionSheetLiveDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Sends a chat message that either grants or revokes
                                                // the manager role, posts it for
                                                // LiveAnchorMessageRefreshEvent subscribers, then
                                                // flips isadmin locally. For example, isadmin 0
                                                // sends EASE_CHAT_TYPE_MANAGER and sets it to 1.
                                                if(isadmin==0){
                                                    EventBus.getDefault().post(new LiveAnchorMessageRefreshEvent(EaseUtils.sendGagMessage(context,"场控",roomId,uid,
                                                            user_name.getText().toString(),EaseUtils.EASE_CHAT_TYPE_MANAGER)));
                                                    isadmin=1;
                                                }else {
                                                    EventBus.getDefault().post(new LiveAnchorMessageRefreshEvent(EaseUtils.sendGagMessage(context,"场控",roomId,uid,
                                                            user_name.getText().toString(),EaseUtils.EASE_CHAT_TYPE_MANAGER_CANCEL)));
                                                    isadmin=0;
                                                }

                                                // The server call runs after isadmin has already
                                                // been flipped.
                                                changeManager();
                                            }
                                        })
                                .addSheetItem("禁言", ActionSheetLiveDialog.SheetItemColor.Blue,
                                        new ActionSheetLiveDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Posts the mute message for the anchor's chat list
                                                // to pick up. No server call is made for this item.
                                                EventBus.getDefault().post(new LiveAnchorMessageRefreshEvent(EaseUtils.sendGagMessage(context,"禁言",roomId,uid,
                                                        user_name.getText().toString(),EaseUtils.EASE_CHAT_TYPE_GAG)));
                                            }
                                        })
                                .addSheetItem("踢人", ActionSheetLiveDialog.SheetItemColor.Blue,
                                        new ActionSheetLiveDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Kicking sends the chat message first, then tells
                                                // the server through HttpApi.isKick with the target,
                                                // anchor and live ids.
                                                EventBus.getDefault().post(new LiveAnchorMessageRefreshEvent(EaseUtils.sendGagMessage(context,"踢人",roomId,uid,
                                                        user_name.getText().toString(),EaseUtils.EASE_CHAT_TYPE_SHOT)));
                                                HttpApi.isKick(uid,anchorid,liveid);
                                            }
                                        })
                                .addSheetItem("举报", ActionSheetLiveDialog.SheetItemColor.Blue,
                                        new ActionSheetLiveDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                            }
                                        }).show();
                        break;
                    case Live_USER_NOR:
                        // A normal viewer with isViewerAdmin set also gets the mute item. Otherwise only
                        // report is offered.
                        if(isViewerAdmin){
                            new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                                    .addSheetItem("禁言", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            EventBus.getDefault().post(new LiveWatchMessageRefreshEvent(EaseUtils.sendGagMessage(context,"禁言",roomId,uid,
                                                    user_name.getText().toString(),EaseUtils.EASE_CHAT_TYPE_GAG)));
                                        }
                                    }).addSheetItem(null, null, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                }
                            }).addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                }
                            }).show();
                        }else {
                            new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {

                                        }
                                    }).show();
                        }

                        break;
                }
            }
        });
    }

    /**
     * Delegates to the dialog, so it must be called after builder().
     */
    public LiveUserInfoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Like setCancelable(), this needs builder() to have created the dialog.
     */
    public LiveUserInfoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Posts to the profile URL with the target id, the constant "1", the viewer's id, the anchor
     * id and the live id. Network errors and empty bodies are ignored, and the views keep their
     * layout defaults.
     */
    private void loadUserInfo(String userid) {
        Log.d("LiveUserInfo",userid);
        OkHttpUtils
                .post()
                .url(AdressApi.getLiveMyInfo(userid,"1", UserInfoUtils.getUid(context),anchorid,liveid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            Logger.json(response);
                            // The parsed bean is stored even when its status is not 1. The message
                            // click handler later reads it from this field.
                            collectionListBean = JSON.parseObject(response,UserInfoBean.class);
                            if(collectionListBean != null) {
                                // Status 1 fills the views. Any other status shows the server's
                                // message as a toast.
                                if(collectionListBean.getStatus() == 1) {
                                    setUserInfo(collectionListBean);
                                } else {
                                    Toast.makeText(context,collectionListBean.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }
                });
    }

    private void setUserInfo(UserInfoBean collectionListBean) {
        // Fills the views only when both data and userInfoVo are present. Otherwise isorno and
        // isadmin keep their earlier values.
        if(collectionListBean.getData()!=null&&collectionListBean.getData().getUserInfoVo()!=null){
            user_name.setText(collectionListBean.getData().getUserInfoVo().getUsernick());
            Glide.with(context.getApplicationContext())
                    .load(collectionListBean.getData().getUserInfoVo().getUserpic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.touxiang_moren)
                    .into(user_icon);
            user_title.setText(collectionListBean.getData().getUserInfoVo().getSignature());
            // Concatenating with "" turns each count into a String before it is shown.
            user_fans.setText(""+collectionListBean.getData().getUserInfoVo().getFanscount());
            attention_count.setText(""+collectionListBean.getData().getUserInfoVo().getAttentioncount());
            tv_lovecount.setText(collectionListBean.getData().getUserInfoVo().getZazsum());
            isorno=collectionListBean.getData().getUserInfoVo().getIsorno();
            isadmin=collectionListBean.getData().getUserInfoVo().getIsadmin();
            // Only "0" shows "关注". Any other value, null included, shows "已关注", which matches the
            // branch choice in the follow click handler.
            if("0".equals(isorno))
            tv_attention_btn.setText("关注");
            else
            tv_attention_btn.setText("已关注");
        }
    }

    public interface OnConfirmListener{
        public void onClick(final String cont_Str);
    }

    /**
     * Returns "设为场控" when isadmin is 0, and "取消场控" for any other value.
     */
    private String managerButtonTitle(){
        String title="";
        if(isadmin==0){
            title="设为场控";
        }else {
            title="取消场控";
        }
        return title;
    }

    /**
     * Asks the server to change the shown user's manager status for this anchor and live session.
     * The reply is logged and parsed, but isadmin is never updated from it, so the local value
     * stays the only source for the next sheet title.
     */
    private void changeManager() {
        HttpApi.changeAdm(uid, anchorid,liveid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                ChangeManagerBean bean = JSONObject.parseObject(response, ChangeManagerBean.class);
                if (1==bean.getStatus()) {
                }
            }
        });
    }

    /**
     * Returns null until builder() has run.
     */
    public Dialog getDialog(){
        return dialog;
    }
}
