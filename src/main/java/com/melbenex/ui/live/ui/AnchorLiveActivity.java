/*
 * Runs the anchor's side of a live broadcast. It shows a camera preview where the anchor enters a
 * title and an optional cover, then uploads the cover, asks the server to open a live room, and
 * switches to the live layout. From there it pushes the stream, joins the chat room and turns
 * incoming chat messages into comments, gift animations, likes and audience changes. mHandler is
 * the hub: upload progress, server replies, chat callbacks and the GIF listener all post to it,
 * and it updates the views on the main thread. mIsStartLiveInProcess stops a second start request
 * while one is running, mIsNormalShutDown decides whether a stream SHUTDOWN is restarted, and
 * mReconnectCount limits restart attempts. An exit confirmed in the dialog, a network loss or
 * onDestroy tears down the chat and streaming state and shows or requests the end-of-live summary.
 */
package com.melbenex.ui.live.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.melbenex.R;
import com.melbenex.ThreadPoll.RunnableWithPriority;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.application.FZApplication;
import com.melbenex.beans.ChatLiveBean;
import com.melbenex.beans.LiveAudienceBean;
import com.melbenex.beans.LiveEndInfoBean;
import com.melbenex.beans.StartLiveBean;
import com.melbenex.eventtype.LiveAnchorMessageRefreshEvent;
import com.melbenex.eventtype.NetworkDisconnectEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.FZQActivity;
import com.melbenex.ui.live.LoveValueListActivity;
import com.melbenex.ui.live.adapter.LiveMessageAdapter;
import com.melbenex.ui.live.adapter.LiveRoomMemberAdapter;
import com.melbenex.utils.ActionSheetDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.CustomRelaLayoutView;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.LiveHourRankDialog;
import com.melbenex.utils.LiveManagerDialog;
import com.melbenex.utils.LiveUserInfoDialog;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.OssManager;
import com.melbenex.utils.RenderScriptBlur;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.melbenex.view.PictureHandlerActivity;
import com.melbenex.view.UpLoadProgressBar;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.gif.AlxGifHelper;
import com.melbenex.widget.gift.GiftControl;
import com.melbenex.widget.gift.GiftModel;
import com.melbenex.widget.randomflowview.HeartLayout;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：主播开启直播
 */

public class AnchorLiveActivity extends PictureHandlerActivity implements View.OnClickListener
    , CustomRelaLayoutView.KeyBordStateListener
    , EasyPermissions.PermissionCallbacks
    , StreamingSessionListener
    , StreamStatusCallback
    , StreamingStateChangedListener
    , AudioSourceCallback{
    /**
     * Request code given to the app-settings dialog opened in onPermissionsDenied when a
     * permission was denied permanently.
     */
    private final int RC_SETTINGS_SCREEN = 1002;
    /**
     * Request code for the camera and record-audio request; onPermissionsGranted opens the camera
     * only for this code.
     */
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_EXTERNAL_STORAGE = 124;
    private EditText comment_edittext;//输入框
    private CustomRelaLayoutView rootLayout;
    private RecyclerView live_message_list;//评论列表
    private LiveMessageAdapter messageAdapter;//评论列表适配器
    private ImageView bottom_send_msg;//底部评论按钮
    private ImageView bottom_mailbox;//底部信箱
    private ImageView bottom_gift;//底部礼物按钮
    private ImageView bottom_share;//底部分享按钮
    private ImageView bottom_close;//底部关闭按钮
    private AutoLinearLayout bottom_layout;//底部布局
    private AutoLinearLayout bottom_layout_send_msg;//底部发表评论布局
    private AutoRelativeLayout live_user_layout;//主播头像布局
    private AutoLinearLayout love_num_layout;//主播爱值布局
    private TextView tv_love_count;//主播爱值
    private AutoLinearLayout hour_rank_layout;//主播小时榜布局
    private TextView tv_hour_rank;//主播小时榜
    private TextView tv_fzcardid;//分钟号
    private RecyclerView rv_room_member_list;//直播间成员列表
    private Button btn_start_live;//开始直播按钮
    private ImageView iv_preview_back;//开始直播关闭页面
    private AutoRelativeLayout preview_layout;//预览布局
    private AutoLinearLayout live_layout;//直播布局
    private ImageView iv_shadow;//阴影
    private ImageView iv_preview_camera;//摄像头切换
    private TextView tv_title_length;//直播间标题剩余字数
    private EditText edit_steam_headline;//直播间标题
    private ImageView image_stream_cover;//直播封面
    private CircleImageView iv_live_user_icon;//直播人头像
    private TextView tv_live_user_name;//直播人名字
    private TextView tv_online_count;//在线观众个数
    private TextView tv_attention;
    private TextView tv_confirm;
    /**
     * Created and prepared in initSurfaceView and used from both the main thread and pool threads.
     * Camera switching, flash, beauty, resume and teardown all go through this one instance.
     */
    private MediaStreamingManager mMediaStreamingManager;
    private AspectFrameLayout mAfl_push;
    private GLSurfaceView mPreviewSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private StreamingProfile mProfile;
    private CameraStreamingSetting mCamearStreamingSetting;
    /**
     * First holds the fixed URL used to build the initial profile. initSurfaceView then clears it,
     * so startStreaming does nothing until setLiveInfo stores the publish URL returned by the
     * server.
     */
    private String mPushUrl = "";
    private ImageView pop_iv_flashlight;
    private ImageView pop_iv_camera;
    private ImageView pop_iv_setting;
    private ImageView pop_iv_beauty;
    /**
     * Changes only when turnLightOn/turnLightOff report success, so it follows the real torch
     * state and not the number of clicks.
     */
    private boolean mIsFlashOn = false;
    /**
     * Counts like messages received during the broadcast and is sent to the server with the
     * end-of-live info request.
     */
    private int mPraiseCount = 0;
    /**
     * Love value shown in tv_love_count. It starts from the server's zazsum with any decimal part
     * cut off, then grows by count times price for each gift message.
     */
    private int mZazSum = 0;
    private PopupWindow popupWindow;
    private View live_end_anchor;
    private View tv_gohome_anchor_live_end;//直播结束页面----回到首页
    private CircleImageView civ_avatar_anchor_live_end;//直播结束头像
    private TextView tv_nick_anchor_live_end;//昵称
    private TextView tv_id_anchor_live_end;//分钟号
    private TextView tv_livetime_anchor_live_end;//直播时长
    private TextView tv_audiencecount_anchor_live_end;//观众人数
    private TextView tv_zaz_anchor_live_end;//爱值
    private TextView tv_praisecount_anchor_live_end;//点赞数
    private ImageView iv_bg_anchor_live_end;//模糊背景
    private HeartLayout heart_praise;
    /**
     * Public base URL of the image bucket. It is built in onCreate and prefixed to the uploaded
     * object key to form the cover URL sent to the server.
     */
    private String OSS_IMG = "";
    private GifImageView gif_gift;
    private List<ChatLiveBean> messageBean;//聊天消息
    private AlertDialog.Builder mDialogBuilder;
    private GiftControl mGiftControl;
    private GiftModel mGiftModel;
    private LinearLayout gift_watch_live;//礼物布局
    /**
     * Handler codes for cover-upload progress (percent in arg1) and for the end of a full-screen
     * gift GIF.
     */
    private static final int UPDATE_COVER_UPLOAD_PROGRESS=200;
    private static final int GIF_PLAY_COMPLETED=201;
    private UpLoadProgressBar uploadpb_live_cover;
    private EMChatRoom room;//环信聊天室
    /**
     * Set when the activity is created. Chat messages with an earlier server timestamp are ignored
     * by messageListener.
     */
    private Long beginningTime;
    /**
     * Set on the first start click and cleared on each failure path and on any server reply, so
     * repeated taps cannot open two live rooms.
     */
    private boolean mIsStartLiveInProcess = false;
    private LiveRoomMemberAdapter memberAdapter;
    private AlertDialog mBeautyDialog;
    /**
     * Restart budget for onRestartStreamingHandled. It drops by one per scheduled restart and goes
     * back to 3 whenever the stream reaches STREAMING.
     */
    private int mReconnectCount = 3;
    /**
     * True once the anchor ends the live or the activity is destroyed. onStateChanged then leaves
     * a SHUTDOWN alone, and NetworkDisconnectEvent no longer ends the live a second time.
     */
    private boolean mIsNormalShutDown = false;
    /**
     * Dialog handed in through setUserInfoDialog, so confirmExitLive can dismiss it and onDestroy
     * can drop the reference.
     */
    private Dialog mUserInfoDialog;


    /**
     * Surface callback for the preview view. It only keeps the screen on while the surface exists
     * and logs surface changes; the streaming manager draws into the view itself.
     */
    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            surfaceHolder.setKeepScreenOn(true);
            LogUtil.e("zhqw","AlivcPlayer onSurfaceCreated.");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtil.e("zhqw","onSurfaceChanged is valid ? " + holder.getSurface().isValid());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtil.e("zhqw","onSurfaceDestroy.");
        }
    };
    private StartLiveBean mStartLiveBean;
    /**
     * Audience count. setLiveInfo replaces it with the server's usercount, and chat-room join/exit
     * callbacks add or subtract one, skipping the system-administrator participant.
     */
    private int user_count = 1;//观众人数
    /**
     * Local file of the chosen cover, set by resultPhotoPath. When it is non-empty, starting a
     * live first uploads the file.
     */
    private String localCoverPath;//用户本地封面
    /**
     * Created only after a successful chat-room join. It is kept in this field so onDestroy can
     * unregister it.
     */
    private EMChatRoomChangeListener chatRoomChangeListener;

    /**
     * Order matters here. The layout must be inflated and initView run before initSurfaceView,
     * because the preview views and btn_start_live it uses are looked up there. Pending pool tasks
     * from earlier screens are cleared before this screen queues its own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ThreadPoolManager.getInstance().removeAllTask();
        // Registers the background listener that switches the stream to the still picture while
        // the app is in the background; see mAppBackgroundListener.
        FZApplication.getInstance().setAppBackgroundListener(mAppBackgroundListener);
        beginningTime = System.currentTimeMillis();
        if (CommonTools.shouldUpdateLocalConfig()) {
            CommonTools.initLocalConfig(this);
        }
        OSS_IMG = "http://"+ AdressApi.OSS_IMAGE_BUCKET+"."+AdressApi.OSS_ENDPOINT.substring(7,AdressApi.OSS_ENDPOINT.length())+"/";
        mPushUrl = "rtmp://publish.live.example/live-room/androidTest?e=1504094052&token=YOUR_PUBLISH_TOKEN";
        setContentView(R.layout.activity_anchor_live);
        initView();
        initSurfaceView();
    }

    /**
     * Prepares camera preview and encoder settings before any stream URL is known, so the anchor
     * sees the filtered front camera while still on the preview screen. If any step throws, the
     * start button is disabled and a toast is shown, because there is no usable streaming manager.
     */
    private void initSurfaceView() {
        mSurfaceHolder = mPreviewSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceHolderCB);

        try {
            mProfile = new StreamingProfile();
            // The quality levels and encoding size level are passed to the library unchanged. Auto
            // bitrate lets the encoder lower the bitrate on slow links. The picture resource is
            // the still image sent while picture streaming is toggled on.
            mProfile.setVideoQuality(20)
                    .setAudioQuality(20)
                    .setEncodingSizeLevel(3)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setPictureStreamingResourceId(R.drawable.watch_anchor_leave)
                    .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                    .setPublishUrl(mPushUrl);
            // Cleared right after building the profile, so the first real push uses only the URL
            // from the server reply.
            mPushUrl = "";
            mCamearStreamingSetting = new CameraStreamingSetting();
            // Starts on the front camera with continuous focus and the built-in beauty filter. The
            // FaceBeautySetting object created here is the one the beauty sliders later change in
            // place.
            mCamearStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setContinuousFocusModeEnabled(true)
                    .setBuiltInFaceBeautyEnabled(true)
                    .setPreviewSizeOptimize(true)
                    .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1f, 0.5f, 0.5f))
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
            // Binds the manager to the aspect layout and GL view found in initView and uses
            // software video and audio encoding.
            mMediaStreamingManager = new MediaStreamingManager(this, mAfl_push, mPreviewSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            // Routes stream state changes to onStateChanged, which carries the SHUTDOWN reconnect
            // logic.
            mMediaStreamingManager.setStreamingStateListener(this);
            mMediaStreamingManager.prepare(mCamearStreamingSetting, mProfile);
        } catch (java.lang.Exception e) {
            LogUtil.e("zhqw",e.getMessage());
            btn_start_live.setEnabled(false);
            CommonTools.showToast(this,"摄像头开启失败");
        }
    }

    /**
     * Runs on the main thread from handler message 2, after the server accepted the live. It needs
     * mStartLiveBean to be set. It builds the comment and member lists for this room, fills the
     * header, starts the push, then hooks up chat.
     */
    private void setLiveInfo() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest comment at the bottom, next to the input bar.
        manager.setStackFromEnd(true);
        live_message_list.setLayoutManager(manager);
        messageAdapter = new LiveMessageAdapter(this,LiveUserInfoDialog.Live_USER_ANCHOR,mStartLiveBean.getData().getChatroomid(),String.valueOf(UserInfoUtils.getUid(this)),String.valueOf(mStartLiveBean.getData().getLiveid()),LiveMessageAdapter.FROM_ANCHOR);
        live_message_list.setAdapter(messageAdapter);
        initMessageListData();

        LinearLayoutManager roomLayoutManager = new LinearLayoutManager(this);
        roomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_room_member_list.setLayoutManager(roomLayoutManager);
        memberAdapter = new LiveRoomMemberAdapter(this, LiveUserInfoDialog.Live_USER_ANCHOR,mStartLiveBean.getData().getChatroomid(),String.valueOf(UserInfoUtils.getUid(this)),String.valueOf(mStartLiveBean.getData().getLiveid()),LiveMessageAdapter.FROM_ANCHOR);
        rv_room_member_list.setAdapter(memberAdapter);

        tv_attention.setVisibility(View.GONE);
        StartLiveBean.Data data = mStartLiveBean.getData();
        // For example, zazsum "1234.56" becomes "1234" and then 1234. A null or non-numeric value
        // throws, the exception is swallowed, and mZazSum keeps its value (0 at this point).
        try {
            String zazsum = data.getZazsum();
            if(zazsum.contains(".")){
                zazsum = zazsum.substring(0,zazsum.indexOf("."));
            }
            mZazSum = Integer.parseInt(zazsum);
        } catch (Exception e) {
        }

        // The publish URL from the server replaces the cleared mPushUrl. startStreaming checks it
        // is non-empty before queuing the push.
        mPushUrl = data.getPublishurl();
        startStreaming();
        tv_live_user_name.setText(data.getUsernick());
        ImageLoader.loadCircle(this,data.getUserpic(),iv_live_user_icon);
        tv_online_count.setText(data.getUsercount()+"人");
        tv_love_count.setText(""+mZazSum);

        // Later join and exit events move the count up or down from this server value.
        user_count = data.getUsercount();
        tv_hour_rank.setText("小时榜第"+data.getHourrank()+"名");
        tv_fzcardid.setText("分钟号 "+data.getUsernumber());

        // The message listener is registered before joining the room, so messages that arrive
        // right after the join are not lost. beginningTime still filters older ones.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        onChatRoomViewCreation(mStartLiveBean.getData().getChatroomid());
    }

    /**
     * Queues the push on the thread pool at IMMEDIATE priority, so the library's startStreaming
     * does not block the main thread. The manager and URL are checked again inside the task,
     * because either may have changed by the time it runs. Failures are only printed.
     */
    private void startStreaming() {
        if (!TextUtils.isEmpty(mPushUrl)) {
            ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.IMMEDIATE) {
                @Override
                public void run() {
                    if (mMediaStreamingManager != null && !TextUtils.isEmpty(mPushUrl)) {
                        try {
                            // The profile is updated and reapplied before starting, because the
                            // profile passed to prepare() carried the earlier URL.
                            mProfile.setPublishUrl(mPushUrl);
                            mMediaStreamingManager.setStreamingProfile(mProfile);
                            mMediaStreamingManager.startStreaming();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up every view and wires click and text listeners. The end-of-live overlay and popup
     * items get their listeners elsewhere, when those views are shown or built.
     */
    public void initView() {
        bottom_send_msg = (ImageView) findViewById(R.id.live_message);//底部评论按钮
        bottom_mailbox = (ImageView) findViewById(R.id.live_mailbox);//信箱
        bottom_gift = (ImageView) findViewById(R.id.live_gift);//底部礼物
        bottom_share = (ImageView) findViewById(R.id.live_share);//底部分享
        bottom_close = (ImageView) findViewById(R.id.live_close);//底部关闭
        live_message_list = (RecyclerView) findViewById(R.id.live_message_list);//评论列表
        comment_edittext = (EditText) findViewById(R.id.pinglun_edittext);//评论输入框
        rootLayout = (CustomRelaLayoutView) findViewById(R.id.parent);
        bottom_layout = (AutoLinearLayout) findViewById(R.id.layout_bottom);//底部布局
        bottom_layout_send_msg = (AutoLinearLayout) findViewById(R.id.layout_bottom_sendmsg);//底部评论布局
        live_user_layout = (AutoRelativeLayout) findViewById(R.id.live_user_layout);//主播信息布局
        love_num_layout = (AutoLinearLayout) findViewById(R.id.love_num_layout);
        tv_love_count = (TextView) findViewById(R.id.tv_love_count);//爱值
        hour_rank_layout = (AutoLinearLayout) findViewById(R.id.hour_rank_layout);//主播排行
        tv_hour_rank = (TextView) findViewById(R.id.tv_hour_rank);
        tv_fzcardid = (TextView) findViewById(R.id.tv_fzcardid);
        rv_room_member_list = (RecyclerView) findViewById(R.id.rv_room_member);///直播间成员列表
        btn_start_live = (Button) findViewById(R.id.btn_start_live);
        iv_preview_back = (ImageView) findViewById(R.id.iv_preview_back);//返回
        preview_layout = (AutoRelativeLayout) findViewById(R.id.preview_layout);//预览布局
        live_layout = (AutoLinearLayout) findViewById(R.id.live_layout);//直播布局
        iv_shadow = (ImageView) findViewById(R.id.iv_shadow);
        iv_preview_camera = (ImageView) findViewById(R.id.iv_preview_camera);//切换摄像头
        tv_title_length = (TextView) findViewById(R.id.title_length);//标题长度
        edit_steam_headline = (EditText) findViewById(R.id.edit_steam_headline);//直播间标题
        image_stream_cover = (ImageView) findViewById(R.id.image_stream_cover);//直播间封面
        // Shows the user's avatar as the default cover until a photo is picked. The application
        // context ties this load to the app, not to this activity.
        Glide.with(FZApplication.getContext())//不监听生命周期的glide
                .load(UserInfoUtils.getUserIcon(FZApplication.getContext()))
                .centerCrop()
                .dontAnimate()
                .into(image_stream_cover);

        iv_live_user_icon = (CircleImageView) findViewById(R.id.live_user_icon);//用户图像
        iv_live_user_icon.setBorderColor(0);
        iv_live_user_icon.setBorderWidth(0);
        tv_live_user_name = (TextView) findViewById(R.id.text_live_nickname);
        tv_online_count = (TextView) findViewById(R.id.online_count_text);//观众人数
        tv_attention = (TextView)findViewById(R.id.tv_attention);
        mAfl_push = (AspectFrameLayout)findViewById(R.id.afl_push);
        // FULL mode makes the preview fill the frame instead of letterboxing it to the encoder's
        // aspect ratio.
        mAfl_push.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        mPreviewSurfaceView = (GLSurfaceView) findViewById(R.id.sv_push);
        tv_confirm = (TextView)findViewById(R.id.confirm);
        live_end_anchor = findViewById(R.id.rl_live_end_anchor);//直播结束页面
        tv_gohome_anchor_live_end = findViewById(R.id.tv_gohome_anchor_live_end);
        civ_avatar_anchor_live_end = (CircleImageView)findViewById(R.id.civ_avatar_anchor_live_end);
        tv_nick_anchor_live_end = (TextView)findViewById(R.id.tv_nick_anchor_live_end);
        tv_id_anchor_live_end = (TextView)findViewById(R.id.tv_id_anchor_live_end);
        tv_livetime_anchor_live_end = (TextView)findViewById(R.id.tv_livetime_anchor_live_end);
        tv_audiencecount_anchor_live_end = (TextView)findViewById(R.id.tv_audiencecount_anchor_live_end);
        tv_zaz_anchor_live_end = (TextView)findViewById(R.id.tv_zaz_anchor_live_end);
        tv_praisecount_anchor_live_end = (TextView)findViewById(R.id.tv_praisecount_anchor_live_end);
        iv_bg_anchor_live_end = (ImageView)findViewById(R.id.iv_bg_anchor_live_end);
        heart_praise = (HeartLayout)findViewById(R.id.heart_praise);//点赞layout
        gif_gift = (GifImageView)findViewById(R.id.gif_gift_anchor);
        // The GIF helper keeps a static completion listener, so onDestroy clears it to stop this
        // activity from being called after it is gone.
        AlxGifHelper.setOnCompleteListener(mGifAnimationListener);
        uploadpb_live_cover = (UpLoadProgressBar) findViewById(R.id.uploadpb_live_cover);
        gift_watch_live = (LinearLayout) findViewById(R.id.gift_watch_live);
        // GiftControl shows combo gift animations inside gift_watch_live; mHandler passes it type
        // "0" gift messages.
        mGiftControl = new GiftControl(this);
        mGiftControl.setGiftLayout(false, gift_watch_live, 3);

        initBottomViewBg();
        // Keyboard show/hide changes reach stateChange, which swaps the bottom bar and header
        // views.
        rootLayout.setKeyBordStateListener(this);
        bottom_send_msg.setOnClickListener(this);
        bottom_mailbox.setOnClickListener(this);
        bottom_gift.setOnClickListener(this);
        bottom_share.setOnClickListener(this);
        bottom_close.setOnClickListener(this);
        btn_start_live.setOnClickListener(this);
        iv_preview_back.setOnClickListener(this);
        iv_preview_camera.setOnClickListener(this);
        image_stream_cover.setOnClickListener(this);
        live_user_layout.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        love_num_layout.setOnClickListener(this);
        hour_rank_layout.setOnClickListener(this);

        edit_steam_headline.addTextChangedListener(titleWatcher);
        comment_edittext.addTextChangedListener(watcher);
    }

    /**
     * Shows how many of 45 title characters remain; for example, a 12-character title shows "33".
     * It recounts on every edit.
     */
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tv_title_length.setText(""+(45-s.toString().length()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Switches the send button's background between the normal and pressed drawable, so an empty
     * input looks inactive. Sending is still checked again in onClick.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length() == 0){
                tv_confirm.setBackgroundResource(R.drawable.comment_btn_normal);
            }else{
                tv_confirm.setBackgroundResource(R.drawable.comment_btn_press);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public synchronized void afterTextChanged(Editable s) {

        }
    };

    /**
     * During the live the gift slot shows a "more" icon, and tapping it opens the tools popup
     * built in initPopupWindow.
     */
    private void initBottomViewBg() {
        bottom_gift.setImageResource(R.drawable.live_anchor_tab_btn_more);
    }

    /**
     * One click handler for the main layout, the end overlay and the popup's tool icons. Branches
     * that read mStartLiveBean are only reachable from the live layout, after the server reply has
     * set it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_preview_back:
                onBackPressed();
                break;
            case R.id.iv_preview_camera:
                mMediaStreamingManager.switchCamera();
                break;
            case R.id.image_stream_cover:
                // Picking "take photo" goes through the camera/audio permission check; the album
                // option opens the gallery. Both return the picked file through resultPhotoPath.
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        cameraAndAudioTask();
                                    }
                                }).addSheetItem(null,null, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                }).addSheetItem("从相册上传", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startAlbum(null);
                            }
                        }).show();
                break;
            case R.id.btn_start_live:
                checkLiveTitleAndCover();
                break;
            case R.id.tv_gohome_anchor_live_end:
                onBackPressed();
                break;
            case R.id.live_message://评论
                showCommentView();
                break;
            case R.id.live_mailbox://信箱
                Intent mailboxIntent = new Intent(this, FZQActivity.class);
                mailboxIntent.putExtra("from", 1);
                startActivity(mailboxIntent);
                break;
            case R.id.live_gift://礼物
                // The popup is built again on every tap, so the icon fields always point at the
                // views of the current popup.
                initPopupWindow();
                if (!popupWindow.isShowing()) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Centers the popup over the tapped icon and puts it 30 px above it. For
                    // example, an icon at x=600 with width 100 and a popup 300 wide gives x = 600
                    // + 50 - 150 = 500, and y = icon top - popup height - 30.
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth()/2 - popupWidth/2,location[1]-popupHeight - 30);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.live_share:
                Toast.makeText(this, "分享", Toast.LENGTH_LONG).show();
                break;
            case R.id.live_close:
                showCloseDialog();
                break;
            case R.id.live_user_layout://主播个人信息
                LiveUserInfoDialog dialog = new LiveUserInfoDialog(this);
                StartLiveBean.Data data = mStartLiveBean.getData();
                dialog.builder(UserInfoUtils.getUid(this), false,LiveUserInfoDialog.Live_USER_ANCHOR,data.getChatroomid(),""+UserInfoUtils.getUid(FZApplication.getContext()), String.valueOf(data.getLiveid()));
                dialog.show();
                break;
            case R.id.love_num_layout:
                Intent intent = new Intent(this,LoveValueListActivity.class);
                intent.putExtra("anchorid",String.valueOf(mStartLiveBean.getData().getUserid()));
                intent.putExtra("liveid",String.valueOf(mStartLiveBean.getData().getLiveid()));
                startActivity(intent);
                break;
            case R.id.hour_rank_layout:
                LiveHourRankDialog liveHourRankDialog = new LiveHourRankDialog(this,String.valueOf(mStartLiveBean.getData().getLiveid()),String.valueOf(mStartLiveBean.getData().getUserid()));
                liveHourRankDialog.builder().show();
                break;
            case R.id.iv_camera:
                    mMediaStreamingManager.switchCamera();
                break;
            case R.id.iv_flashlight:
                // The icon stays disabled until the pool task finishes, so taps made while the
                // torch call runs are ignored. It is re-enabled on the main thread in both
                // branches.
                pop_iv_flashlight.setEnabled(false);
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    // Torch calls run on the pool at HIGH priority, off the main thread.
                    // mIsFlashOn flips only if the library reports success.
                    ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
                        @Override
                        public void run() {
                            if (mIsFlashOn) {
                                if (mMediaStreamingManager.turnLightOff()) {
                                    mIsFlashOn = false;
                                }
                            } else {
                                if (mMediaStreamingManager.turnLightOn()) {
                                    mIsFlashOn = true;
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                     pop_iv_flashlight.setEnabled(true);
                                }
                            });
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pop_iv_flashlight.setEnabled(true);
                        }
                    });
                    CommonTools.showToast(this,"没有闪光灯");
                }
                break;
            case R.id.iv_beauty:
                // The popup is closed first so it does not stay over the beauty sliders.
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                showBeautyDialog();
                break;
            case R.id.iv_setting:
                LiveManagerDialog managerDialog = new LiveManagerDialog(this,String.valueOf(mStartLiveBean.getData().getLiveid()),UserInfoUtils.getUid(this),mStartLiveBean.getData().getChatroomid());
                managerDialog.builder().show();
                break;
            case R.id.confirm://确认评论
                // Blank or whitespace-only input and logged-out users send nothing. The untrimmed
                // text is sent to the chat room, and what sendTxt returns is appended to the local
                // list.
                if(!"".equals(comment_edittext.getText().toString().trim())){
                    if(UserInfoUtils.isLogin(this)){
                        messageAdapter.addAll(EaseUtils.sendTxt(this,comment_edittext.getText().toString(),mStartLiveBean.getData().getChatroomid(),EaseUtils.EASE_CHAT_TYPE_NORMAL));
                        comment_edittext.setText("");
                        // Scrolls to the last index, which is the comment just added.
                        live_message_list.smoothScrollToPosition(messageAdapter.getDataList().size() - 1);
                    }
                }
                break;
        }
    }

    /**
     * Replaces the bottom toolbar with the comment bar and forces the keyboard open. stateChange
     * puts the toolbar back when the keyboard listener reports state 0.
     */
    private void showCommentView() {
        bottom_layout.setVisibility(View.GONE);
        bottom_layout_send_msg.setVisibility(View.VISIBLE);
        /*让edittext获取焦点*/
        comment_edittext.setFocusable(true);
        comment_edittext.requestFocus();
        comment_edittext.setHint("");
        /*强制软键盘显示*/
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(comment_edittext, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Directory under external storage that the base picture-handling class uses for photos taken
     * with the camera.
     */
    @Override
    protected String getCameraAbsolutePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()+"/fenzhong";
    }

    /**
     * Called by the base class with the chosen cover file. The path is stored first, because
     * handler message 1 reads localCoverPath when it loads the preview.
     */
    @Override
    protected void resultPhotoPath(ImageView view, String photoPath) {
        /*照相机库完成用户图片(用户封面)的选取后，在本地生成的封面图路径*/
        localCoverPath = photoPath;
        //发送handler刷新UI
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posting to mHandler moves the image load back to the main thread, where the
                // Glide target sets the bitmap.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Called by the root layout's keyboard listener. State 0 restores the toolbar and header
     * views. State 1 hides the header and member list, so the comment bar has room. Other values
     * do nothing.
     */
    @Override
    public void stateChange(int state) {
        switch (state) {
            case 0:
                bottom_layout.setVisibility(View.VISIBLE);
                bottom_layout_send_msg.setVisibility(View.GONE);
                showLiveView();
                break;
            case 1:
                hideLiveView();
                break;
        }
    }

    /**
     * Checks the start request and runs it. The guard flag is set before any check and reset on
     * every early exit. A non-empty cover path means upload first and start in the upload
     * callback; otherwise the live starts with an empty cover URL.
     */
    private void checkLiveTitleAndCover() {
        //防止用户开启两场直播
        if(!mIsStartLiveInProcess){
            mIsStartLiveInProcess = true;
        }else{
            return;
        }
        String liveTitle = edit_steam_headline.getText().toString().trim();
        if(TextUtils.isEmpty(liveTitle)){
            CommonTools.showToast(this,"请输入直播标题");
            mIsStartLiveInProcess = false;
            return;
        }
        if(!TextUtils.isEmpty(localCoverPath)){
            uploadLiveCover();
        }else{
            startLive("");
        }
    }

    /**
     * Asks the server to open a room for this user with the trimmed title and cover URL. The guard
     * flag is cleared on both error and response. Only status 1 moves on, through handler message
     * 2, to the live layout; other statuses show the server's message.
     */
    private void startLive(String liveCoverUrl) {
        OkHttpUtils.post().url(AdressApi.startLive(UserInfoUtils.getUid(FZApplication.getContext()),edit_steam_headline.getText().toString().trim(),liveCoverUrl)).build().execute(
            new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    showTip("开启直播间失败,请重试");
                    mIsStartLiveInProcess = false;
                }
                @Override
                public void onResponse(String s, int i) {
                    mIsStartLiveInProcess = false;
                    LogUtil.e("zhqw","AnchorLiveActivity 464 : " + s);
                    if(TextUtils.isEmpty(s)){
                        showTip("开启直播间失败,请重试");
                    }else{
                        mStartLiveBean = JSON.parseObject(s,StartLiveBean.class);
                        if(mStartLiveBean != null){
                            if(mStartLiveBean.getStatus() == 1){
                                //主播开始直播
                                mHandler.sendEmptyMessage(2);
                            }
                            else{
                                showTip(mStartLiveBean.getMessage());
                            }
                        }
                        else{
                            showTip("开启直播间失败,请重试");
                        }
                    }
                }

                // Toasts go through runOnUiThread, so they reach the main thread whichever thread
                // delivers the HTTP callback.
                private void showTip(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonTools.showToast(AnchorLiveActivity.this, msg);
                        }
                    });
                }
            }
        );
    }

    /**
     * Shows the header, love value, hour rank and member list again after the keyboard closes.
     */
    private void showLiveView() {
        live_user_layout.setVisibility(View.VISIBLE);
        love_num_layout.setVisibility(View.VISIBLE);
        hour_rank_layout.setVisibility(View.VISIBLE);
        rv_room_member_list.setVisibility(View.VISIBLE);
    }

    private void hideLiveView() {
        live_user_layout.setVisibility(View.GONE);
        love_num_layout.setVisibility(View.GONE);
        hour_rank_layout.setVisibility(View.GONE);
        rv_room_member_list.setVisibility(View.GONE);
    }

    /**
     * Natural size of the popup content, measured before it is shown, so onClick can center the
     * popup over the icon.
     */
    int popupWidth,popupHeight;
    /**
     * Builds a new focusable popup with the four tool icons and points the pop_ fields at its
     * views. measure(0,0) uses unspecified size specs, so the measured size is the content's own
     * wrap size.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.live_popup_windows,null);
        pop_iv_camera = (ImageView)contentView.findViewById(R.id.iv_camera);
        pop_iv_flashlight = (ImageView)contentView.findViewById(R.id.iv_flashlight);
        pop_iv_beauty = (ImageView)contentView.findViewById(R.id.iv_beauty);
        pop_iv_setting = (ImageView) contentView.findViewById(R.id.iv_setting);
        pop_iv_flashlight.setOnClickListener(this);
        pop_iv_camera.setOnClickListener(this);
        pop_iv_setting.setOnClickListener(this);
        pop_iv_beauty.setOnClickListener(this);

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        contentView.measure(0,0);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A non-null background lets older platform versions dismiss the popup on outside touches
        // and on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Uploads the local cover to the image bucket under an object key made from the cover folder,
     * server date, user id, time and a random part. On success it starts the live with OSS_IMG
     * plus that key. On failure it clears the start guard and toasts.
     */
    private void uploadLiveCover(){
        String objectKey = AdressApi.OSS_VIDEO_IMAGE_LOCATION +CommonTools.getServerDate()+"/"+UserInfoUtils.getUid(this)+ CommonTools.getTime() + CommonTools.getRandomSize()+".jpg";
        OssManager.getInstance().init(getApplicationContext(),AdressApi.OSS_IMAGE_BUCKET).upload(objectKey, localCoverPath, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The product is computed as a long before the cast. For example, 512000 of
                // 1024000 bytes gives 50. Handler message 200 hides the bar once it reaches 100.
                int progress = (int)(100*currentSize/totalSize);
                Message msg = Message.obtain();
                msg.what = UPDATE_COVER_UPLOAD_PROGRESS;
                msg.arg1 = progress;
                mHandler.sendMessage(msg);
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                String liveCoverUrl = OSS_IMG + objectKey;
                startLive(liveCoverUrl);
            }
            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                mIsStartLiveInProcess = false;
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonTools.showToast(AnchorLiveActivity.this, "上传封面失败,请重试");
                    }
                });
            }
        });
    }

    /**
     * Does nothing before a live has started (mStartLiveBean null) or while finishing. The builder
     * is cached; cancel drops it so the next close request builds a new one, and each show()
     * creates a new dialog from it.
     */
    private void showCloseDialog() {
        if(this != null && !this.isFinishing()){
            if(mStartLiveBean == null){
                return;
            }
            if(mDialogBuilder == null){
                mDialogBuilder = new AlertDialog.Builder(this);
                mDialogBuilder.setMessage("确定要退出直播吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                confirmExitLive();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mDialogBuilder = null;
                            }
                        });
            }
            mDialogBuilder.show();
        }
    }

    /**
     * Ends the broadcast while staying on this screen. The flag is set before the stream is
     * stopped, so the SHUTDOWN state is not taken as a dropped link. Viewers are told through a
     * close-type message, then chat and streaming are released and the summary overlay is shown.
     */
    private void confirmExitLive() {
        mIsNormalShutDown = true;
        EaseUtils.sendTxt(FZApplication.getContext(),"直播已结束",mStartLiveBean.getData().getChatroomid(),EaseUtils.EASE_CHAT_TYPE_CLOSE);
        EMClient.getInstance().chatroomManager().leaveChatRoom(mStartLiveBean.getData().getChatroomid());
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);//停止聊天监听
        mIsFlashOn = false;
        // Turns the torch off before stopping the camera, so it does not stay lit after the live.
        mMediaStreamingManager.turnLightOff();
        mMediaStreamingManager.pause();
        mMediaStreamingManager.stopPlayback();
        mMediaStreamingManager.stopStreaming();
        mMediaStreamingManager.destroy();
        if(mUserInfoDialog != null && mUserInfoDialog.isShowing()){
            mUserInfoDialog.dismiss();
        }
        // Hides any gift GIF still playing, so it does not cover the summary overlay.
        AlxGifHelper.dismiss(gif_gift);
        showLiveEndView();
    }

    /**
     * Shows the end-of-live overlay. Static fields come from mStartLiveBean right away; time,
     * audience, love and like counts arrive later from loadLiveEndInfo.
     */
    private void showLiveEndView() {
        loadLiveEndInfo();
        live_end_anchor.setVisibility(View.VISIBLE);
        // Making the overlay clickable stops its touches from reaching the live views below.
        // onClick has no branch for its id.
        live_end_anchor.setOnClickListener(this);
        civ_avatar_anchor_live_end.setBorderColor(0);
        civ_avatar_anchor_live_end.setBorderWidth(0);
        tv_gohome_anchor_live_end.setOnClickListener(this);

        StartLiveBean.Data data = mStartLiveBean.getData();
        //模糊
        if (Build.VERSION.SDK_INT < 17) {
            Glide.with(this)
                    .load(data.getUserpic())
                    .dontAnimate()
                    .bitmapTransform(new BlurTransformation(this, 50), new CenterCrop(this))
                    .into(iv_bg_anchor_live_end);
        } else {
            RenderScriptBlur.displayImage(this, iv_bg_anchor_live_end, data.getUserpic());
        }
        Glide.with(this)
                .load(data.getUserpic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.touxiang_moren)
                .into(civ_avatar_anchor_live_end);

        tv_nick_anchor_live_end.setText(data.getUsernick());
        tv_id_anchor_live_end.setText("分钟号 "+data.getUsernumber());
    }

    /**
     * Posts the live id and like count to the server and, on status 1, fills the four summary
     * fields on the main thread. Empty replies, other statuses and network errors leave the fields
     * unchanged. onDestroy also calls it, so the final like count is sent even without the exit
     * dialog.
     */
    private void loadLiveEndInfo() {
       if(mStartLiveBean == null){
           return;
       }
        StartLiveBean.Data data = mStartLiveBean.getData();
       OkHttpUtils.post().url(AdressApi.getEndLiveInfoUrl(UserInfoUtils.getUid(FZApplication.getContext()),String.valueOf(data.getLiveid()),mPraiseCount)).build().execute(new StringCallback() {
         @Override
         public void onError(Call call, Exception e, int i) {

         }

         @Override
         public void onResponse(String s, int i) {
             if(!TextUtils.isEmpty(s)){
                 final LiveEndInfoBean liveEndInfoBean = JSON.parseObject(s,LiveEndInfoBean.class);
                 if(liveEndInfoBean != null){
                     if(1 == liveEndInfoBean.getStatus()){
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 LiveEndInfoBean.Data data = liveEndInfoBean.getData();
                                 if(data != null){
                                     tv_livetime_anchor_live_end.setText(data.getTime());
                                     tv_audiencecount_anchor_live_end.setText(data.getUsersum());
                                     tv_zaz_anchor_live_end.setText(data.getZazsum());
                                     tv_praisecount_anchor_live_end.setText(data.getLikecount());
                                 }
                             }
                         });
                     }
                 }
             }
         }
       });
    }

    /**
     * Opens the camera only when both camera and microphone are granted. Otherwise EasyPermissions
     * asks for them, and a later grant reaches onPermissionsGranted with RC_CAMERA_PERM, which
     * opens the camera.
     */
    public void cameraAndAudioTask() {
        String[] perms = {android.Manifest.permission.CAMERA,android.Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startCamera(null);
        }else{
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_tips_camera_audio),RC_CAMERA_PERM, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(requestCode == RC_CAMERA_PERM){
            startCamera(null);
        }
    }

    /**
     * Only a permanent denial shows the settings dialog. A plain denial just closes the request,
     * and the user can tap "take photo" again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        /*缺少照相及录音权限*/
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "开启权限后，才能正常拍摄")
                    .setTitle(null)
                    .setPositiveButton(getString(R.string.qupai_camera_permission))
                    .setNegativeButton(getString(R.string.qupai_cancel), null)
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    .build()
                    .show();
        }
    }

    /**
     * Passes the platform result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The shutdown flag is set first, so the SHUTDOWN caused by stopStreaming below schedules no
     * reconnect. Clearing mHandler drops pending gift, progress and chat-room retry work before
     * the views go away. The chat-room change listener is removed only if a join succeeded and
     * created it.
     */
    @Override
    protected void onDestroy() {
        mIsNormalShutDown = true;
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (chatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        }
        mHandler.removeCallbacksAndMessages(null);
        mIsFlashOn = false;
        mBeautyDialog = null;
        mUserInfoDialog = null;
        mMediaStreamingManager.turnLightOff();
        mMediaStreamingManager.pause();
        mMediaStreamingManager.stopPlayback();
        mMediaStreamingManager.stopStreaming();
        mMediaStreamingManager.destroy();
        loadLiveEndInfo();
        EventBus.getDefault().unregister(this);
        if (mGiftControl != null) {
            mGiftControl.cleanAll();
        }
        AlxGifHelper.clearAnimationListener();
        LogUtil.e("zhqw","onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        switch (streamingState) {
            case PREPARING:
                break;
            case READY:
                break;
            case CONNECTING:
                break;
            case STREAMING:
                LogUtil.e("zhqw", "AnchorLiveActivity STREAMING");
                // Reaching STREAMING again restores the full budget, so later network drops each
                // get three new restart attempts.
                mReconnectCount = 3;
                break;
            case SHUTDOWN:
                LogUtil.e("zhqw", "AnchorLiveActivity SHUTDOWN");
                // A SHUTDOWN that was not caused by confirmExitLive() or onDestroy() is treated as a dropped
                // stream, and streaming restarts on a pool thread. Moving mIsNormalShutDown = true
                // after the stop calls would make every exit reconnect.
                if (!mIsNormalShutDown) {
                    ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
                        @Override
                        public void run() {
                            if (mMediaStreamingManager != null) {
                                mMediaStreamingManager.startStreaming();
                            }
                        }
                    });
                }
                break;
            case IOERROR:
                LogUtil.e("zhqw", "AnchorLiveActivity IOERROR");
                break;
            case UNKNOWN:
                break;
            case SENDING_BUFFER_EMPTY:
                break;
            case SENDING_BUFFER_FULL:
                break;
            case AUDIO_RECORDING_FAIL:
                break;
            case OPEN_CAMERA_FAIL:
                break;
            case DISCONNECTED:
                LogUtil.e("zhqw", "AnchorLiveActivity DISCONNECTED");
                break;
            case TORCH_INFO:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera and encoder prepared in initSurfaceView each time the activity
        // returns to the foreground.
        mMediaStreamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On the preview and end screens keys get default handling, so back leaves the activity.
     * During the live, back opens the exit dialog and other keys are not passed on; both return
     * false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (preview_layout.getVisibility() == View.VISIBLE|| live_end_anchor.getVisibility() == View.VISIBLE) {
            handled = super.onKeyDown(keyCode, event);
        }else{
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showCloseDialog();
            }
        }
        return handled;
    }

    /**
     * Created on the main thread, so each case runs there. Codes: 1 cover preview, 2 enter live,
     * 12 gift, 24 like, 202 new audience, 200 upload progress, 201 GIF finished. Chat, HTTP, OSS
     * and GIF callbacks post here rather than touching views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://开始直播时,封面预览
                    Glide.with(AnchorLiveActivity.this)
                            .load(new File(localCoverPath))
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(480, 800) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    image_stream_cover.setImageBitmap(resource);
                                }
                            });
                    break;
                case 2:
                    preview_layout.setVisibility(View.GONE);
                    live_layout.setVisibility(View.VISIBLE);
                    iv_shadow.setVisibility(View.GONE);
                    setLiveInfo();
                    break;
                case UPDATE_COVER_UPLOAD_PROGRESS:
                    int progress = msg.arg1;
                    uploadpb_live_cover.setProgress(progress);
                    if(progress == 100){ //进度为100时表示传输结束,此时隐藏进度条
                        uploadpb_live_cover.setVisibility(View.GONE);
                    }else if(uploadpb_live_cover.getVisibility() != View.VISIBLE){
                        uploadpb_live_cover.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12: //礼物消息
                    ChatLiveBean chatLiveBean = (ChatLiveBean) msg.obj;
                    //礼物布局,设置消息
                    if ("0".equals(chatLiveBean.getGiftType())) {
                        LogUtil.e("zhqw","AnchorLiveActivity giftCount : " + chatLiveBean.getGiftNum());
                        try {
                            int giftNum = Integer.parseInt(chatLiveBean.getGiftNum());
                            mGiftModel = new GiftModel();
                            mGiftModel.setGiftId(chatLiveBean.getGiftId())
                                    .setGiftName(chatLiveBean.getGiftName())
                                    .setGiftCount(giftNum)
                                    .setGiftPic(chatLiveBean.getGiftPic())
                                    .setSendUserId(chatLiveBean.getUid())
                                    .setSendUserName(chatLiveBean.getUsername())
                                    .setSendUserPic(chatLiveBean.getUserIcon())
                                    .setSendGiftTime(System.currentTimeMillis())
                                    .setCurrentStart(false);
                            mGiftControl.loadGift(mGiftModel);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if ("1".equals(chatLiveBean.getGiftType())) {
                        playGif(chatLiveBean.getGiftPic());
                    }
                    //爱值计算
                    try {
                        int giftCount = Integer.parseInt(chatLiveBean.getGiftNum());
                        int giftPrice = Integer.parseInt(chatLiveBean.getGiftPrice());
                        mZazSum = mZazSum  + (giftCount * giftPrice);
                    } catch (Exception e) {
                    }
                    tv_love_count.setText(""+mZazSum);
                    break;
                case 24://点赞
                    heart_praise.addFavor();
                    break;
                case 202:
                    ArrayList<LiveAudienceBean.Data.AudienceBean> arrayList = (ArrayList<LiveAudienceBean.Data.AudienceBean>)msg.obj;
                    // The list holds one new viewer that messageListener already checked against
                    // the current members.
                    memberAdapter.addAllTop(arrayList);
                    break;
                case GIF_PLAY_COMPLETED:
                    AlxGifHelper.dismiss(gif_gift);
                    break;
            }
        }
    };

    /*聊天消息*/
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            final List<ChatLiveBean> batchBeans = new ArrayList<>();
            for(EMMessage message:messages){
                LogUtil.e("zhqw","AnchorLiveActivity onMessageReceived messages : "+messages.toString());
                try {
                    if(beginningTime < message.getMsgTime()){//如果msg为进入前的消息则不显示
                        ChatLiveBean bean = new ChatLiveBean();
                        String id = message.getFrom();
                        bean.setUid(id);
                        String nickname = message.getStringAttribute("fromNickname");
                        bean.setUsername(nickname);
                        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                        String txt = body.getMessage();
                        bean.setTxt(txt);
                        // Each message needs a numeric fz_message_type attribute. A missing
                        // attribute (HyphenateException) or non-numeric value
                        // (NumberFormatException) is caught, and only that message is skipped.
                        int chat_type = Integer.parseInt(message.getStringAttribute("fz_message_type"));
                        bean.setChatType(chat_type);//消息类型
                        switch (chat_type){
                            case EaseUtils.EASE_CHAT_TYPE_GIFT://gift
                                String giftName = message.getStringAttribute("giftName");
                                String giftNum = message.getStringAttribute("giftNum");
                                String giftPic = message.getStringAttribute("giftPic");
                                String giftPrice = message.getStringAttribute("giftPrice");
                                String giftType = message.getStringAttribute("giftType");
                                String giftid = message.getStringAttribute("giftid");
                                String fromAvatar = message.getStringAttribute("fromAvatar");
                                bean.setGiftName(giftName);
                                bean.setGiftNum(giftNum);
                                bean.setGiftPic(giftPic);
                                bean.setGiftPrice(giftPrice);
                                bean.setGiftType(giftType);
                                bean.setGiftId(giftid);
                                bean.setUserIcon(fromAvatar);
                                Message msg = Message.obtain();
                                msg.what = 12;
                                msg.obj = bean;
                                mHandler.sendMessage(msg);
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_PRAISE://点赞
                                mHandler.sendEmptyMessage(24);
                                // Counted here for the end-of-live report; the heart animation is
                                // posted separately.
                                mPraiseCount = mPraiseCount+1;
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_COME://来了
                                // The sender id must parse as an integer. If it does not, the
                                // NumberFormatException drops the whole message, including its
                                // comment entry.
                                List<LiveAudienceBean.Data.AudienceBean> dataList = memberAdapter.getDataList();
                                int newAudienceUid = Integer.parseInt(message.getFrom());
                                ArrayList<LiveAudienceBean.Data.AudienceBean> arrayList = new ArrayList<>();
                                LiveAudienceBean liveAudienceBean = new LiveAudienceBean();
                                LiveAudienceBean.Data data = Objects.requireNonNull(liveAudienceBean).new Data();
                                LiveAudienceBean.Data.AudienceBean audienceBean = data.new AudienceBean(0,"",newAudienceUid,0,0,message.getStringAttribute("fromAvatar"));
                                boolean isCurrentAudienceExist = false;
                                // Linear scan so a viewer already in the member list, by user id,
                                // is not added twice when a join message repeats.
                                for(LiveAudienceBean.Data.AudienceBean item:dataList){
                                    if(item.getUserid() == newAudienceUid){
                                        isCurrentAudienceExist = true;
                                        break;
                                    }
                                }
                                if(!isCurrentAudienceExist){//不存在则添加进memberAdapter
                                    arrayList.add(audienceBean );
                                    Message msg_come = Message.obtain();
                                    msg_come.what = 202;
                                    msg_come.obj = arrayList;
                                    mHandler.sendMessage(msg_come);
                                }
                                break;
                        }
                        // Every message in the batch that is not a like (type 24) is collected
                        // into batchBeans, and the runnable below posts the whole batch.
                        if(chat_type != EaseUtils.EASE_CHAT_TYPE_PRAISE){
                            batchBeans.add(bean);
                        }
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The runnable is posted for every batch but does nothing when every message was
            // filtered out or was a like.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(batchBeans.size() > 0){
                        messageAdapter.addAll(batchBeans);
                        messageAdapter.notifyDataSetChanged();
                        live_message_list.smoothScrollToPosition(messageAdapter.getDataList().size() - 1);
                    }
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };


    /**
     * Joins the room, retrying one second after each failure or thrown exception for as long as
     * the activity is not finishing. On success it checks on the main thread that the activity is
     * still alive and the room id matches before registering the change listener and fetching room
     * info.
     */
    protected void onChatRoomViewCreation(final String roomId) {
        try {
            EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
                @Override
                public void onSuccess(final EMChatRoom value) {
                    Log.i("lzl", "加入聊天室成功");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isFinishing() && roomId.equals(value.getId())) {
                                addChatRoomChangeListenr(roomId);
                                getEaseRoomInfo(roomId);
                            }
                        }
                    });
                }

                @Override
                public void onError(final int error, final String errorMsg) {
                    Log.i("lzl", "error" + errorMsg);
                    //失败一次继续加入
                    retryJoinChatRoom(roomId);
                }
            });
        }catch (Exception e1){
            retryJoinChatRoom(roomId);
        }
    }

    /**
     * The retry goes through mHandler, so onDestroy's removeCallbacksAndMessages cancels a pending
     * attempt.
     */
    private void retryJoinChatRoom(final String roomId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onChatRoomViewCreation(roomId);
                }
            }
        }, 1000);
    }


    /**
     * Keeps the audience count and member list in step with room membership for roomUid. Join and
     * exit work runs on the main thread, and the system-administrator participant is never
     * counted.
     */
    protected void addChatRoomChangeListenr(final String roomUid) {
        chatRoomChangeListener = new EMChatRoomChangeListener() {
            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                if (roomUid.equals(roomId)) {
                    Log.i("lzl", " room : " + roomId + " with room name : " + roomName + " was destroyed");
                }
            }

            @Override
            public void onMemberJoined(String roomId, final String participant) {
                Log.i("lzl", "AnchorLiveActivity onMemberJoined member : " + participant + " join the room : " + roomId );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!"系统管理员".equals(participant)){
                            user_count = user_count+1;
                            tv_online_count.setText(user_count+"人");
                        }
                    }
                });
            }

            @Override
            public void onMemberExited(String roomId, String roomName, final String participant) {
                Log.i("lzl", "member : " + participant + " leave the room : " + roomId + " room name : " + roomName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Locks on WatchLiveActivity's class object, so this block waits for any
                        // other code synchronizing on that same object.
                        synchronized (WatchLiveActivity.class) {
                            if(!"系统管理员".equals(participant)){
                                user_count = user_count-1;
                                tv_online_count.setText(user_count+"人");
                                List<LiveAudienceBean.Data.AudienceBean> dataList = memberAdapter.getDataList();
                                for(LiveAudienceBean.Data.AudienceBean item:dataList){
                                    // Member ids are ints and participants are strings, so the id
                                    // is converted before comparing. After the first match is
                                    // removed the loop stops, because the list changed during
                                    // iteration.
                                    if(String.valueOf(item.getUserid()).equals(participant)){
                                        int index = dataList.indexOf(item);
                                        if(index != -1){
                                            memberAdapter.remove(index);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onRemovedFromChatRoom(String roomId, String roomName, String participant) {

            }


            @Override
            public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

            }


            @Override
            public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

            }


            @Override
            public void onAdminAdded(String chatRoomId, String admin) {

            }


            @Override
            public void onAdminRemoved(String chatRoomId, String admin) {

            }


            @Override
            public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

            }
        };
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
    }

    /**
     * Seeds the comment list with one system notice, so it is the first entry above all chat
     * messages.
     */
    private void initMessageListData() {
        /*系统消息初始化*/
        messageBean = new ArrayList<>();
        ChatLiveBean bean = new ChatLiveBean();
        bean.setUsername("系统消息");
        bean.setChatType(EaseUtils.EASE_CHAT_TYPE_SYS);
        bean.setTxt("我们提倡绿色直播,封面和直播内容含吸烟、低俗、引诱、暴露等都将会被封停账号,同时禁止直播聚众闹事、集会,网警24小时在线巡查哦!");
        messageBean.add(bean);
        messageAdapter.addAll(messageBean);
        messageAdapter.notifyDataSetChanged();
    }

    /*美颜*/
    private void showBeautyDialog() {
        if(this != null && !this.isFinishing()){
            if (mBeautyDialog == null) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        R.style.BeautyDialog));
                builder.setCancelable(true);
                View view = View.inflate(this, R.layout.beauty_seek, null);
                SeekBar sb_beauty_grind = (SeekBar) view.findViewById(R.id.sb_beauty_grind);
                sb_beauty_grind.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        CameraStreamingSetting.FaceBeautySetting fbSetting = mCamearStreamingSetting.getFaceBeautySetting();
                        float beauty_level = (float)progress/100;
                        // A progress of 0 is sent as 0.01, so the beauty level never reaches
                        // exactly zero.
                        if(beauty_level == 0){
                            beauty_level = 0.01f;
                        }
                        fbSetting.beautyLevel = beauty_level;
                        mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                SeekBar sb_beauty_white = (SeekBar) view.findViewById(R.id.sb_beauty_white);
                sb_beauty_white.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        CameraStreamingSetting.FaceBeautySetting fbSetting = mCamearStreamingSetting.getFaceBeautySetting();
                        fbSetting.whiten = (float)progress/100;
                        mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                SeekBar sb_beauty_red = (SeekBar) view.findViewById(R.id.sb_beauty_red);
                sb_beauty_red.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        CameraStreamingSetting.FaceBeautySetting faceBeautySetting = mCamearStreamingSetting.getFaceBeautySetting();
                        faceBeautySetting.redden = (float)progress/100;
                        mMediaStreamingManager.updateFaceBeautySetting(faceBeautySetting);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                mBeautyDialog = builder.create();
                // Requesting no title has to happen before the dialog is first shown.
                mBeautyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mBeautyDialog.setCanceledOnTouchOutside(true);
                mBeautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                Window window = mBeautyDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.AnimBottom);
                // setContentView runs after show(), so this view replaces what the builder put in
                // during show. The width is the full display width, and the dialog sits at the
                // bottom.
                mBeautyDialog.show();
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                mBeautyDialog.setContentView(view, new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            }else if (!mBeautyDialog.isShowing()){
                mBeautyDialog.show();
            }
        }
    }

    /**
     * With EventBus, methods named onEventMainThread receive events on the main thread. Comment
     * batches from other components are appended only when not empty.
     */
    public void onEventMainThread(LiveAnchorMessageRefreshEvent event) {
        if(event.getBeen().size() != 0){
            messageAdapter.addAll(event.getBeen());
            live_message_list.smoothScrollToPosition(messageAdapter.getDataList().size() - 1);
        }
    }

    /**
     * Ends the live when the network drops, but only if a live was started and is not already
     * ended. mIsNormalShutDown stops a second teardown after the exit dialog or onDestroy.
     */
    public void onEventMainThread(NetworkDisconnectEvent event) {
        if(this != null && !this.isFinishing() && mStartLiveBean != null && !mIsNormalShutDown){
            CommonTools.showToast(this,"网络断开");
            confirmExitLive();
        }
    }

    /*环信聊天室信息*/
    private void getEaseRoomInfo(final String roomId) {
        new Thread(){
            public void run() {
                try {
                    room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(roomId,true);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (room != null) {
                            }
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    /**
     * Every app state change toggles picture streaming, so viewers see the still image from the
     * profile instead of the camera. The state value is not read, so this depends on background
     * and foreground changes alternating.
     */
    FZApplication.AppBackgroundListener mAppBackgroundListener = new FZApplication.AppBackgroundListener() {
        @Override
        public void onAppStateChange(int state) {
            if(mMediaStreamingManager != null){
                mMediaStreamingManager.togglePictureStreaming();
            }
        }
    };

    /*礼物gif*/
    public void playGif(String url) {
        gif_gift.setVisibility(View.VISIBLE);
        AlxGifHelper.displayImage(url, gif_gift, null, null, 0);
    }

    AnimationListener mGifAnimationListener = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            LogUtil.e("zhqw", "onAnimationCompleted");
            // The completion may arrive off the main thread, so hiding is done through mHandler.
            mHandler.sendEmptyMessage(GIF_PLAY_COMPLETED);
        }
    };

    /**
     * Lets other code hand over the user-info dialog it opened, so ending the live can dismiss it.
     */
    public void setUserInfoDialog(Dialog dialog){
        mUserInfoDialog = dialog;
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    /**
     * When the library calls this and budget is left, it returns true and queues a restart one
     * second later on the pool. For example, starting from 3, three failures without reaching
     * STREAMING use the budget up, and the fourth call returns false. The count drops inside the
     * task, not before returning, so calls made before a task runs see the same value.
     */
    @Override
    public boolean onRestartStreamingHandled(int i) {
        if (mReconnectCount > 0) {
            ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    mReconnectCount--;
                    if (mMediaStreamingManager!=null) {
                        mMediaStreamingManager.startStreaming();
                    }
                }
            });
            LogUtil.e("zhqw", "AnchorLiveActivity onRestartStreamingHandled true");
            return true;
        }
        LogUtil.e("zhqw", "AnchorLiveActivity onRestartStreamingHandled false");
        return false;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }
}
