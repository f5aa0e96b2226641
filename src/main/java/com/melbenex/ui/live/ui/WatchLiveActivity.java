/*
 * Runs a viewer's screen for one live stream. It plays the stream URL from the launching intent,
 * loads the room details from the server, joins the matching chat room, and turns incoming chat
 * messages into chat lines, gift animations, hearts, audience changes and room-state changes. Two
 * pager pages sit over the video, and the controls page is shown first. Player callbacks, network
 * callbacks and chat SDK callbacks pass their work to mHandler, which runs on the main thread and
 * drives the visible reactions such as reconnecting, gift display and the end screen. Most click,
 * message and event paths rely on infoBean and on the adapters that initLiveInfo creates. On
 * destroy, the player, wake lock, chat listeners, room membership and event-bus registration are
 * torn down.
 */
package com.melbenex.ui.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.ChatLiveBean;
import com.melbenex.beans.LiveAudienceBean;
import com.melbenex.beans.LiveRoomInfoBean;
import com.melbenex.beans.SendGiftBean;
import com.melbenex.eventtype.LiveWatchMessageRefreshEvent;
import com.melbenex.eventtype.UpdateFzbEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.FZQActivity;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.live.LoveValueListActivity;
import com.melbenex.ui.live.adapter.LiveMessageAdapter;
import com.melbenex.ui.live.adapter.LiveRoomMemberAdapter;
import com.melbenex.ui.live.adapter.MyPagerAdapter;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.CustomRelaLayoutView;
import com.melbenex.utils.GiftsDialog;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.LiveHourRankDialog;
import com.melbenex.utils.LiveUserInfoDialog;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.RenderScriptBlur;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.gif.AlxGifHelper;
import com.melbenex.widget.gift.GiftControl;
import com.melbenex.widget.gift.GiftModel;
import com.melbenex.widget.randomflowview.HeartLayout;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifImageView;

/**
 * 展示直播界面
 */
public class WatchLiveActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        CustomRelaLayoutView.KeyBordStateListener {
    /**
     * Holds the two overlay pages built in initWatchLeftRightView. ButterKnife fills this field in
     * onCreate.
     */
    @BindView(R.id.pager)
    ViewPager pager;
    private View watch_left_view;
    private View watch_right_view;
    private CustomRelaLayoutView rootLayout;
    private RecyclerView live_message_list;
    private ImageView bottom_close;
    private ImageView bottom_send_msg;
    private ImageView bottom_mailbox;
    private ImageView bottom_share;
    private ImageView bottom_gift;
    private EditText comment_edittext;
    private AutoLinearLayout bottom_layout;
    private AutoLinearLayout bottom_layout_send_msg;
    /**
     * Created only in initLiveInfo, so it stays null until a room-info response reports a running
     * live. Paths that can run earlier, such as the confirm and screen-tap clicks, check it for
     * null first.
     */
    private LiveMessageAdapter messageAdapter;
    private LiveRoomMemberAdapter memberAdapter;
    /**
     * Holds only the single system notice that initMessageListData seeds into the chat list.
     */
    private List<ChatLiveBean> messageBean;
    /**
     * Written only by the background thread in getEaseRoomInfo. It keeps its previous value when
     * that fetch throws.
     */
    private EMChatRoom room;
    /**
     * Screen-bright wake lock. It is created in acquireWakeLock, released in onPause, acquired
     * again in onResume, and dropped for good in releaseWakeLock from onDestroy.
     */
    private PowerManager.WakeLock mWakeLock = null;
    @BindView(R.id.plvtv_player)
    PLVideoTextureView mPLVideoTextureView;
    @BindView(R.id.heart_praise)
    HeartLayout heart_praise;

    /**
     * Both values come from intent extras. Every server request and dialog opened from this screen
     * uses them to identify the live and its anchor.
     */
    private String liveid, anchorid;
    /**
     * Set from the room-info response and null until that arrives. The share button, the end
     * screen, exitLiveRoom and handler case -2 all read it.
     */
    private LiveRoomInfoBean infoBean;
    /**
     * Assigned only after joining the chat room succeeds. onDestroy unregisters it only when it is
     * non-null.
     */
    private EMChatRoomChangeListener chatRoomChangeListener;
    private TextView tv_confirm;
    private CircleImageView iv_live_user_icon;
    private TextView tv_live_user_name;
    private TextView tv_online_count;
    private TextView tv_attention;
    private TextView tv_fzcardid;
    /**
     * stop() sets this to true. After that, onPause and onResume no longer touch the player.
     */
    private boolean isStopPlayer = false;
    /**
     * onPause sets this only when it actually stopped a playing stream, so onResume restarts only
     * what onPause interrupted.
     */
    private boolean mIsBackground = false; //是否在后台
    /**
     * Retries left for player error -3. Starting at 3 allows three delayed restarts, and the
     * fourth such error ends the live. Info code 10004 resets it to 3.
     */
    private int mReconnectCount = 3;
    /**
     * These handler codes lie far above the literal codes that mHandler also switches on (-2, 12,
     * 19 to 24 and 200), so the cases never collide.
     */
    private final int RECONNECTING = 100000;
    private final int SEND_GIFT_FAILED = 100001; //送礼失败
    private final int UPDATE_LOCAL_MONEY = 100002; //更新分钟币
    private final int UPDATE_AUDIENCE_LIST = 100003; //更新观众列表
    /**
     * Makes sure the "点亮了屏幕" chat line goes out at most once per visit. Praise hearts are still
     * sent on every tap.
     */
    private boolean mIsClickedScreenOn = false; //是否已经点亮过屏幕了
    /**
     * 直播地址
     */
    private String mLiveUrl = "";
    /**
     * Passed unchanged to ShareUtils as the link of the share sheet.
     */
    private String mShareUrl = "";
    private LinearLayout gift_watch_live;
    private GiftControl mGiftControl;
    private RecyclerView rv_room_member_list;
    private AutoLinearLayout love_num_layout;
    /**
     * Filled by initLiveInfo. Every chat line sent from this screen targets this id, and onDestroy
     * leaves this room.
     */
    private String chatRoomId = "";
    private GiftModel mGiftModel;
    private GiftsDialog mGiftsDialog;
    private TextView tv_love_count;
    /**
     * Set from the server's uaflag; "0" means the viewer does not follow the anchor, which shows
     * the follow button. Clicks on tv_attention flip it locally between "0" and "1".
     */
    private String attentionFlag = "0";
    /**
     * Starts from the server's usercount. Chat-room join and exit events then add or subtract one,
     * skipping the participant "系统管理员".
     */
    private int user_count = 1;
    /**
     * Coin balance as a string. It is written by the sendGift response and by UpdateFzbEvent, but
     * it reaches the gift dialog only through handler code UPDATE_LOCAL_MONEY.
     */
    private String mFzbsum = "";
    /**
     * Love total shown in tv_love_count. It is seeded from the integer part of zazsum and grows by
     * count times price for each gift that goes through handler case 12.
     */
    private int mZazSum = 0;
    private AutoRelativeLayout live_user_layout;
    private AutoLinearLayout hour_rank_layout;
    private TextView tv_hour_rank;
    /**
     * Set to true when a GAG message names this user. No shown path clears it, so the confirm
     * button refuses to send for the rest of this activity's life.
     */
    private boolean isGag = false;
    /**
     * Starts true for any isadmin value other than "0". MANAGER and MANAGER_CANCEL messages aimed
     * at this user update it.
     */
    private boolean isAdmin = false;
    /**
     * Registered through setUserInfoDialog so that handler cases 22 and 23 can dismiss it when the
     * live ends. onDestroy drops the reference.
     */
    private Dialog mUserInfoDialog;

    /**
     * Returns the current value. It can change while the screen is open as manager messages
     * arrive, so callers get the state at the moment of the call.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_watch_live;
    }

    /**
     * Order matters. The event bus and gif listener are registered first. A missing stream URL
     * ends the screen before anything else is set up. beginningTime is taken before the chat room
     * is joined. Then the pages, the wake lock and the player are set up, and finally the room
     * info is requested.
     */
    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        //监听gif动画的播放
        AlxGifHelper.setOnCompleteListener(mAnimationListener);

        liveid = getIntent().getStringExtra("liveid");
        anchorid = getIntent().getStringExtra("anchorid");
        mLiveUrl = getIntent().getStringExtra("LiveUrl");
        mShareUrl = getIntent().getStringExtra("ShareUrl");
        // An empty or missing LiveUrl extra means there is nothing to play, so the screen shows
        // "直播已结束" and closes. The return stops pages, player and wake lock from being created.
        if (TextUtils.isEmpty(mLiveUrl)) {
            CommonTools.showToast(FZApplication.getContext(), "直播已结束");
            finish();
            return;
        }
        // messageListener drops every chat message stamped at or before this instant, so chat sent
        // before the viewer arrived is not shown.
        beginningTime = System.currentTimeMillis();
        initWatchLeftRightView();
        acquireWakeLock();
        initSurfaceView();
        getRoomInfo();
    }

    /**
     * Creates the lock lazily on first use, then acquires it on every call. The tag string is only
     * a label for the lock.
     */
    private void acquireWakeLock() {
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService." + "sync" + "() wakelock.");
        }
        mWakeLock.acquire();
    }

    /**
     * Releases the lock only if it is held, then clears the reference. Because the field becomes
     * null, onResume's non-null check will not acquire it again after onDestroy.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
    }

    /**
     * Points the player at mLiveUrl and applies buffering options; the timeout is 10 × 1000 =
     * 10000 ms. It then wires three listeners: prepared starts playback, info handles recovery,
     * and error handles reconnect or failure.
     */
    private void initSurfaceView() {
        mPLVideoTextureView.setDisplayAspectRatio(2);
        mPLVideoTextureView.setVideoURI(Uri.parse(mLiveUrl));
        AVOptions avOptions = new AVOptions();
        // the unit of timeout is ms
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("cache-buffer-duration", 500);
        avOptions.setInteger("max-cache-buffer-duration", 1000);

        // 1 -> hw codec enable, 0 -> disable
        avOptions.setInteger("mediacodec", 0);

        mPLVideoTextureView.setAVOptions(avOptions);
        // Playback begins as soon as the stream is prepared. On first load nothing else calls
        // start, because mIsBackground is still false.
        mPLVideoTextureView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                mPLVideoTextureView.start();
            }
        });
        // Only info code 10004 is acted on. It restores the full retry budget of 3 and sends 21,
        // which hides the anchor-leave overlay and shows the video again. Every code returns true.
        mPLVideoTextureView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
                switch (what) {
                    case 10004:
                        mReconnectCount = 3;
                        mHandler.sendEmptyMessage(21); //播放器恢复
                        break;
                }
                return true;
            }
        });
        // Code -3 goes through the retry budget, and code -2 goes to handler case -2, which
        // finishes only if room info never arrived. All other codes are only logged. The listener
        // returns false for -3 and true for everything else.
        mPLVideoTextureView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
                LogUtil.e("zhqw","errorCode : " + errorCode);
                boolean isNeedReconnect = true;
                switch (errorCode) {
                    case -3:
                        // Example: with a count of 3, the first three -3 errors each schedule
                        // RECONNECTING 10000 ms later, leaving the count at 2, 1 and then 0. The
                        // fourth error sends 22, which tears down the player and shows the end
                        // screen.
                        if (mReconnectCount > 0) { //错误重连
                            --mReconnectCount;
                            mHandler.sendEmptyMessageDelayed(RECONNECTING, 10 * 1000);
                        } else {
                            mHandler.sendEmptyMessage(22); //播放结束
                        }
                        isNeedReconnect = false;
                        break;
                    case -2:
                        mHandler.sendEmptyMessage(-2);
                        break;
                    default:
                        break;
                }
                return isNeedReconnect;
            }
        });

    }

    /**
     * 初始化视图
     */
    private void initWatchLeftRightView() {
        // Both pages are inflated with no parent. watch_live_one becomes page 0 and watch_live_two
        // becomes page 1. Only page 1 receives the controls, and a tap on its out_live_message
        // area sends praise.
        watch_left_view = getLayoutInflater().inflate(R.layout.watch_live_one, null);
        watch_right_view = getLayoutInflater().inflate(R.layout.watch_live_two, null);
        watch_right_view.findViewById(R.id.out_live_message)
                .setOnClickListener(this);

        gift_watch_live = (LinearLayout) watch_right_view.findViewById(R.id.gift_watch_live);
        // Gift banner animations are drawn into gift_watch_live on the controls page. Handler case
        // 12 feeds models into this control.
        mGiftControl = new GiftControl(this);
        mGiftControl.setGiftLayout(false, gift_watch_live, 3);

        List<View> mViews = new ArrayList<View>();
        mViews.add(watch_left_view);
        mViews.add(watch_right_view);
        MyPagerAdapter adapter = new MyPagerAdapter(mViews);
        // onPageSelected hides the soft keyboard on every page change, so an open comment box does
        // not stay up on the other page.
        pager.setOnPageChangeListener(this);
        pager.setAdapter(adapter);
        // Starting at index 1 shows the controls page first. Moving to page 0 reveals
        // watch_live_one.
        pager.setCurrentItem(1); //初始视图位置
        // A limit of 2 keeps both pages attached, so the controls keep their state while the
        // viewer swipes.
        pager.setOffscreenPageLimit(2);
        initRightView(watch_right_view);
    }

    /**
     * 初始化要滑动的右侧界面
     *
     * @param v watch_right_view
     */
    private void initRightView(View v) {
        // Every id looked up here must exist in watch_live_two. These fields are used throughout
        // the screen, so initRightView runs during initView, before any click or keyboard event
        // can arrive.
        bottom_send_msg = (ImageView) v.findViewById(R.id.live_message);
        bottom_mailbox = (ImageView) v.findViewById(R.id.live_mailbox);
        bottom_gift = (ImageView) v.findViewById(R.id.live_gift);
        bottom_share = (ImageView) v.findViewById(R.id.live_share);
        bottom_close = (ImageView) v.findViewById(R.id.live_close);
        live_message_list = (RecyclerView) v.findViewById(R.id.live_message_list);
        comment_edittext = (EditText) v.findViewById(R.id.pinglun_edittext);
        rootLayout = (CustomRelaLayoutView) v.findViewById(R.id.parent);
        bottom_layout = (AutoLinearLayout) v.findViewById(R.id.layout_bottom);
        bottom_layout_send_msg = (AutoLinearLayout) v.findViewById(R.id.layout_bottom_sendmsg);
        live_user_layout = (AutoRelativeLayout) v.findViewById(R.id.live_user_layout);
        love_num_layout = (AutoLinearLayout) v.findViewById(R.id.love_num_layout);
        hour_rank_layout = (AutoLinearLayout) v.findViewById(R.id.hour_rank_layout);
        rv_room_member_list = (RecyclerView) v.findViewById(R.id.rv_room_member);
        tv_confirm = (TextView) v.findViewById(R.id.confirm);

        iv_live_user_icon = (CircleImageView) v.findViewById(R.id.live_user_icon);
        iv_live_user_icon.setBorderColor(Color.TRANSPARENT);
        iv_live_user_icon.setBorderWidth(0);
        tv_live_user_name = (TextView) v.findViewById(R.id.text_live_nickname);
        tv_online_count = (TextView) v.findViewById(R.id.online_count_text);
        tv_attention = (TextView) v.findViewById(R.id.tv_attention);
        tv_fzcardid = (TextView) v.findViewById(R.id.tv_fzcardid);
        tv_love_count = (TextView) v.findViewById(R.id.tv_love_count);
        tv_hour_rank = (TextView) v.findViewById(R.id.tv_hour_rank);

        // The watcher switches the confirm button between its normal and pressed backgrounds
        // depending on whether the box is empty.
        comment_edittext.addTextChangedListener(watcher);
        v.findViewById(R.id.love_num_layout).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // The root layout reports the keyboard as hidden (0) or shown (1) to stateChange.
        rootLayout.setKeyBordStateListener(this);
        bottom_send_msg.setOnClickListener(this);
        bottom_mailbox.setOnClickListener(this);
        bottom_gift.setOnClickListener(this);
        bottom_share.setOnClickListener(this);
        bottom_close.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        live_user_layout.setOnClickListener(this);
        tv_hour_rank.setOnClickListener(this);
    }

    /**
     * 初始化聊天信息列表
     */
    private void initMessageListData() {
        // Builds a fresh list holding one system notice and appends it to messageAdapter. It is
        // called from initLiveInfo after the adapter exists, so the notice is always the first
        // line in the chat.
        messageBean = new ArrayList<ChatLiveBean>();
        ChatLiveBean bean = new ChatLiveBean();
        bean.setUsername("系统消息");
        bean.setChatType(EaseUtils.EASE_CHAT_TYPE_SYS);
        bean.setTxt("我们提倡绿色直播,封面和直播内容含吸烟、低俗、引诱、暴露等都将会被封停账号,同时禁止直播聚众闹事、集会,网警24小时在线巡查哦!");
        messageBean.add(bean);
        messageAdapter.addAll(messageBean);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 网络请求获取环信聊天室信息
     */
    private void getEaseRoomInfo(final String roomId) {
        // fetchChatRoomFromServer is a blocking call that can throw HyphenateException, so it runs
        // on a plain thread. If it fails, the exception is printed and room keeps its old value.
        new Thread() {
            @Override
            public void run() {
                try {
                    room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(roomId, true);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                WatchLiveActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        }.start();
    }

    /**
     * 获取直播间观众列表
     *
     */
    private void getAudienceList() {
        // Requires memberAdapter, which initLiveInfo creates, so getRoomInfo calls this only after
        // initLiveInfo. Only status 1 with a non-null data block appends the returned list.
        // Request errors, empty bodies and other statuses leave the member list as it was.
        OkHttpUtils.post().url(AdressApi.getAudienceList(UserInfoUtils.getUid(FZApplication.getContext()), liveid)).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            LiveAudienceBean liveAudienceBean = JSON.parseObject(response, LiveAudienceBean.class);
                            if (liveAudienceBean != null) {
                                int status = liveAudienceBean.getStatus();
                                if (1 == status) {
                                    LiveAudienceBean.Data data = liveAudienceBean.getData();
                                    if (data != null) {
                                        memberAdapter.addAll(data.getList());
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * 获取直播间信息
     */
    private void getRoomInfo() {
        // Routes the response by status: 1 with livestate 0 builds the room, 0 shows the server
        // message and finishes, 2 clears login and shows the off-site dialog, and 999 clears login
        // and goes to the login screen. A null parse or any exception shows "网络异常" and finishes.
        HttpApi.getLiveRoomInfo(UserInfoUtils.getToken(this), liveid, anchorid, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("lzl", "获取直播间信息失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("zhqw WatchLiveActivity response", response);
                try {
                    infoBean = JSON.parseObject(response, LiveRoomInfoBean.class);
                    if (infoBean != null) {
                        if (infoBean.getStatus() == 1) {
                            // Status 1 with any livestate other than 0 does nothing here. The room
                            // then gets no header, no adapters and no chat.
                            if (infoBean.getData().getLivestate() == 0) {
                                initLiveInfo();
                                // Must follow initLiveInfo, because memberAdapter is created
                                // there.
                                getAudienceList();
                            }
                        } else if (infoBean.getStatus() == 0) {
                            showLiveOver(true);
                        } else if (2 == infoBean.getStatus()) {
                            CommonTools.clearLoginInfo(WatchLiveActivity.this);
                            CommonTools.showOffSiteLoginDialog(WatchLiveActivity.this, true);
                        } else if (999 == infoBean.getStatus()) {
                            CommonTools.clearLoginInfo(WatchLiveActivity.this);
                            startActivity(new Intent(WatchLiveActivity.this, LoginActivity.class));
                            finish();
                            // The toast is posted after finish is requested, still showing the
                            // server's message from infoBean.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonTools.showToast(FZApplication.getContext(), infoBean.getMessage());
                                }
                            });
                        }
                    } else {
                        showLiveOver(false);
                    }
                } catch (Exception e) {
                    showLiveOver(false);
                }
            }

            // With hasData true, the toast shows the server's message from infoBean; otherwise it
            // shows a generic network error. In both cases it finishes, but only if the activity
            // is not already finishing.
            private void showLiveOver(final boolean hasData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (WatchLiveActivity.this != null && !WatchLiveActivity.this.isFinishing()) {
                            if (hasData ){
                                CommonTools.showToast(FZApplication.getContext(), infoBean.getMessage());
                            }else {
                                CommonTools.showToast(FZApplication.getContext(), "网络异常");
                            }
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the header from infoBean, then builds both adapters. It seeds the system notice and
     * registers the message listener before joining the chat room, so the listener is in place
     * when the room starts delivering messages.
     */
    private void initLiveInfo() {
        LiveRoomInfoBean.DataBean data = infoBean.getData();
        String usernick = data.getUsernick();
        // Example: a 10-character nickname "abcdefghij" becomes "abcdefgh...". Names of 8
        // characters or fewer are shown unchanged.
        if (usernick.length() > 8) {
            usernick = usernick.substring(0, 8) + "...";
        }
        tv_live_user_name.setText(usernick);
        ImageLoader.loadCircle(this, data.getUserpic(), iv_live_user_icon);
        tv_online_count.setText(data.getUsercount() + "人");
        user_count = data.getUsercount();
        tv_fzcardid.setText("分钟号 " + data.getUsernumber());
        // Keeps only the integer part of zazsum. For example, "1234.50" becomes "1234" and then
        // 1234. A null or non-numeric value is swallowed, and mZazSum keeps its earlier value, 0
        // on first load.
        try {
            String zazsumString = data.getZazsum();
            if (zazsumString.contains(".")) {
                zazsumString = zazsumString.substring(0, zazsumString.indexOf("."));
            }
            mZazSum = Integer.parseInt(zazsumString);
        } catch (Exception e) {
        }
        tv_love_count.setText("" + mZazSum);
        tv_hour_rank.setText("小时榜第" + data.getHourrank() + "名");
        attentionFlag = data.getUaflag();
        if ("0".equals(attentionFlag)) {
            tv_attention.setVisibility(View.VISIBLE);
        } else {
            tv_attention.setVisibility(View.GONE);
        }
        chatRoomId = data.getChatroomid();
        // Any isadmin value other than the exact string "0", including null, makes this viewer an
        // admin.
        if ("0".equals(data.getIsadmin())) {
            isAdmin = false;
        } else {
            isAdmin = true;
        }
        // The audience avatars scroll horizontally and are filled by getAudienceList and by COME
        // messages.
        LinearLayoutManager roomLayoutManager = new LinearLayoutManager(this);
        roomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_room_member_list.setLayoutManager(roomLayoutManager);
        memberAdapter = new LiveRoomMemberAdapter(this, LiveUserInfoDialog.Live_USER_NOR, chatRoomId, anchorid, liveid, LiveMessageAdapter.FROM_USER);
        rv_room_member_list.setAdapter(memberAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest chat line at the bottom, next to the input bar.
        manager.setStackFromEnd(true);
        live_message_list.setLayoutManager(manager);
        messageAdapter = new LiveMessageAdapter(this, LiveUserInfoDialog.Live_USER_NOR, chatRoomId, anchorid, liveid, LiveMessageAdapter.FROM_USER);
        live_message_list.setAdapter(messageAdapter);

        initMessageListData();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Joins the same room id that was stored in chatRoomId above. Sent messages and
        // onDestroy's leave call both use that stored id.
        onChatRoomViewCreation(data.getChatroomid());
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attention:
                // The follow state flips on screen right away. The request result is not checked,
                // so the screen stays changed even if the server call fails.
                if (UserInfoUtils.isLogin(WatchLiveActivity.this)) {
                    if ("0".equals(attentionFlag)) {
                        tv_attention.setVisibility(View.GONE);
                        attentionFlag = "1";
                        // Following also broadcasts a "关注了主播" chat line and shows it locally.
                        // Unfollowing sends no chat line.
                        HttpApi.userLiveAttention(UserInfoUtils.getUid(WatchLiveActivity.this), anchorid, 0, 1);
                        List<ChatLiveBean> chatLiveBeen = EaseUtils.sendTxt(WatchLiveActivity.this, "关注了主播", chatRoomId, EaseUtils.EASE_CHAT_TYPE_ATTENTION);
                        messageAdapter.addAll(chatLiveBeen);
                    } else {
                        tv_attention.setVisibility(View.VISIBLE);
                        attentionFlag = "0";
                        HttpApi.userLiveAttention(UserInfoUtils.getUid(WatchLiveActivity.this), anchorid, 1, 1);
                    }
                }
                break;
            case R.id.live_message:
                showCommentView();
                break;
            case R.id.live_mailbox:
                if (UserInfoUtils.isLogin(WatchLiveActivity.this)) {
                    Intent i = new Intent(WatchLiveActivity.this, FZQActivity.class);
                    i.putExtra("from", 1);
                    startActivity(i);
                }
                break;
            case R.id.live_gift:
                // The gift dialog is built once, using the uid at that moment, and reused on later
                // taps. show is skipped while it is already visible.
                if (mGiftsDialog == null) {
                    mGiftsDialog = new GiftsDialog(this, String.valueOf(UserInfoUtils.getUid(WatchLiveActivity.this)));
                    mGiftsDialog.builder();
                }
                if (!mGiftsDialog.isShowing()) {
                    mGiftsDialog.show();
                }

                break;
            case R.id.live_share:
                // Sharing needs the room data for its title, text and picture, so the tap does
                // nothing until room info has loaded.
                if (infoBean == null || infoBean.getData() == null) {
                    break;
                }
                ShareUtils.shareViewShow(this, 0, 0, "[" + infoBean.getData().getUsernick() + "]" + infoBean.getData().getTitle()
                        , infoBean.getData().getUsernick() + "正在直播，你还不快来！", mShareUrl, infoBean.getData().getLivepic(), infoBean.getData().getLiveid());
                break;
            case R.id.live_close:
                // Closing goes through onBackPressed, so exitLiveRoom runs before the default back
                // handling.
                onBackPressed();
                break;
            case R.id.live_user_layout:
                LiveUserInfoDialog liveUserInfoDialog = new LiveUserInfoDialog(this);
                liveUserInfoDialog.builder(anchorid, false, LiveUserInfoDialog.Live_USER_NOR, chatRoomId, anchorid, liveid);
                liveUserInfoDialog.show();
                break;
            case R.id.love_num_layout:
                Intent intent = new Intent(this, LoveValueListActivity.class);
                intent.putExtra("anchorid", anchorid);
                intent.putExtra("liveid", liveid);
                startActivity(intent);
                break;
            case R.id.tv_hour_rank:
                LiveHourRankDialog liveHourRankDialog = new LiveHourRankDialog(this, liveid, anchorid);
                liveHourRankDialog.builder().show();
                break;
            case R.id.confirm:
                // Sending requires the adapter, a non-blank text and a logged-in user. After
                // sending, the list scrolls to the last index; with 5 lines it scrolls to index 4.
                if (messageAdapter != null && !"".equals(comment_edittext.getText().toString().trim()) && UserInfoUtils.isLogin(WatchLiveActivity.this)) {
                    if (isGag) {
                        Toast.makeText(WatchLiveActivity.this, "您已经被禁言了！", Toast.LENGTH_LONG).show();
                    } else {
                        List<ChatLiveBean> chatLiveBeen = EaseUtils.sendTxt(WatchLiveActivity.this, comment_edittext.getText().toString(), chatRoomId, EaseUtils.EASE_CHAT_TYPE_NORMAL);
                        messageAdapter.addAll(chatLiveBeen);
                        comment_edittext.setText("");
                        live_message_list.smoothScrollToPosition(messageAdapter.getDataList().size() - 1);
                    }

                }
                break;
            case R.id.out_live_message:
                // The screen-on line goes out on the first tap only. Praise and a local heart
                // (handler case 24) follow on every tap, even before the room info has loaded.
                if (messageAdapter != null && !mIsClickedScreenOn) {
                    mIsClickedScreenOn = true;
                    messageAdapter.addAll(EaseUtils.sendTxt(WatchLiveActivity.this, "点亮了屏幕", chatRoomId, EaseUtils.EASE_CHAT_TYPE_CLICK_SCREEN_ON));
                    messageAdapter.notifyDataSetChanged();
                }
                //点赞
                EaseUtils.sendTxt(WatchLiveActivity.this, "点赞", chatRoomId, EaseUtils.EASE_CHAT_TYPE_PRAISE);
                mHandler.sendEmptyMessage(24);
                break;
            case R.id.tv_userdetails_watch_live_end:
                // This button exists only on the end screen, which showLiveEndView fills from
                // infoBean. It opens the anchor's profile and closes this screen.
                CommonTools.openNorUserDetails(WatchLiveActivity.this, String.valueOf(infoBean.getData().getAnchorid()), "0");
                finish();
                break;
            case R.id.tv_gohome_watch_live_end:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, including pager, the player, the heart layout, the gif view
        // and the end-screen views.
        ButterKnife.bind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Closes the soft keyboard whenever a page is selected. The null check covers a missing
        // input service.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Swaps the icon bar for the text-input bar, focuses the box and forces the keyboard up. The
     * keyboard then reports state 1, which hides the header widgets.
     */
    private void showCommentView() {
        bottom_layout.setVisibility(View.GONE);
        bottom_layout_send_msg.setVisibility(View.VISIBLE);
        comment_edittext.setFocusable(true);
        comment_edittext.requestFocus();
        comment_edittext.setHint("");
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(comment_edittext, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void stateChange(int state) {
        // State 0 undoes showCommentView's swap by restoring the icon bar, then shows the header
        // widgets again. State 1 only hides those widgets.
        switch (state) {
            case 0:
                // 软件盘隐藏状态
                bottom_layout.setVisibility(View.VISIBLE);
                bottom_layout_send_msg.setVisibility(View.GONE);
                showLiveView();
                break;
            case 1:
                // 软件盘显示状态
                hideLiveView();
                break;
        }
    }

    /**
     * 加入聊天室，失败时重试
     */
    protected void onChatRoomViewCreation(final String roomId) {
        try {
            EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
                @Override
                public void onSuccess(final EMChatRoom value) {
                    Log.i("lzl", "加入聊天室成功");
                    WatchLiveActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The id check means the change listener and the arrival line are
                            // added only for the room that was requested.
                            if (!WatchLiveActivity.this.isFinishing() && roomId.equals(value.getId())) {
                                addChatRoomChangeListenr(roomId);
                                List<ChatLiveBean> chatLiveBeen = EaseUtils.sendTxt(WatchLiveActivity.this, "来了", chatRoomId, EaseUtils.EASE_CHAT_TYPE_COME);
                                messageAdapter.addAll(chatLiveBeen);
                                messageAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onError(final int error, String errorMsg) {
                    Log.i("lzl", "error : " + errorMsg);

                    retryJoinChatRoom(roomId);
                }
            });
        } catch (Exception e) {
            retryJoinChatRoom(roomId);
        }
    }

    /**
     * Tries to join again 10 × 1000 = 10000 ms later through mHandler. The finishing check runs
     * when the delay ends, so a retry still pending after the screen closes does nothing.
     */
    private void retryJoinChatRoom(final String roomId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!WatchLiveActivity.this.isFinishing()) {
                    onChatRoomViewCreation(roomId);
                }
            }
        }, 10 * 1000);
    }

    protected void addChatRoomChangeListenr(final String roomUid) {
        // Only onChatRoomDestroyed compares the room id with roomUid. The join and exit callbacks
        // act on whatever room id they receive.
        chatRoomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                if (roomUid.equals(roomId)) {
                    Log.i("lzl", " room1111111111 : " + roomId + " with room name : " + roomName + " was destroyed");
                    // Case 23 stops the player and shows the end screen.
                    mHandler.sendEmptyMessage(23);
                }
            }

            @Override
            public void onMemberJoined(String roomId, final String participant) {
                Log.i("lzl", "member : " + participant + " join the room : " +
                        roomId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins by the participant "系统管理员" do not change the viewer count.
                        if (!"系统管理员".equals(participant)) {
                            user_count = user_count + 1;
                            tv_online_count.setText(user_count + "人");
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
                        synchronized (WatchLiveActivity.class) {
                            if (!"系统管理员".equals(participant)) {
                                user_count = user_count - 1;
                                tv_online_count.setText(user_count + "人");
                                // Participant ids are parsed as integers and compared with each
                                // audience userid. The break right after the removal stops
                                // iterating the list once it has changed.
                                List<LiveAudienceBean.Data.AudienceBean> list = memberAdapter.getDataList();
                                for (LiveAudienceBean.Data.AudienceBean audienceBean : list) {
                                    if (Integer.parseInt(participant) == audienceBean.getUserid()) {
                                        int indexAudience = list.indexOf(audienceBean);
                                        if (indexAudience != -1) {
                                            memberAdapter.remove(indexAudience);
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
            public void onOwnerChanged(String s, String s1, String s2) {

            }
        };

        // Registration happens only once the join has succeeded. onDestroy removes this listener
        // if it was set.
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
    }

    /**
     * Restores the header widgets that hideLiveView removes while the keyboard is up.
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

    private void exitLiveRoom() {
        // Sends the leave request only for a room that loaded with status 1. Its result is
        // ignored. It is called from both onBackPressed and onDestroy.
        if (infoBean != null && infoBean.getStatus() == 1) {
            OkHttpUtils.post().url(AdressApi.getExitLiveRoomUrl(UserInfoUtils.getUid(FZApplication.getContext()), anchorid, liveid)).build().execute(
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                        }
                    });
        }
    }

    @BindView(R.id.rl_live_end_watch)
    View rl_live_end_watch;
    @BindView(R.id.iv_bg_watch_live_end)
    ImageView iv_bg_watch_live_end;
    @BindView(R.id.civ_avatar_watch_live_end)
    CircleImageView civ_avatar_watch_live_end;
    @BindView(R.id.tv_nick_watch_live_end)
    TextView tv_nick_watch_live_end;
    @BindView(R.id.tv_id_watch_live_end)
    TextView tv_id_watch_live_end;
    @BindView(R.id.tv_userdetails_watch_live_end)
    View tv_userdetails_watch_live_end;
    @BindView(R.id.tv_gohome_watch_live_end)
    View tv_gohome_watch_live_end;

    /**
     * The visibility check lets the end screen be built once even if both 22 and 23 arrive. It
     * closes the gift dialog, hides the pager and the video, and fills the blurred background,
     * avatar, nickname and id from infoBean, which must already be loaded here.
     */
    private void showLiveEndView() {

        if (WatchLiveActivity.this == null || isFinishing()) {
            return;
        }
        if (rl_live_end_watch.getVisibility() != View.VISIBLE) {
            if (mGiftsDialog != null && mGiftsDialog.isShowing()) {
                mGiftsDialog.dismiss();
            }

            rl_live_end_watch.setVisibility(View.VISIBLE);
            rl_live_end_watch.setOnClickListener(this);
            pager.setVisibility(View.GONE);
            if (mPLVideoTextureView != null) {
                mPLVideoTextureView.setVisibility(View.GONE);
            }

            civ_avatar_watch_live_end.setBorderColor(Color.TRANSPARENT);
            civ_avatar_watch_live_end.setBorderWidth(0);

            final LiveRoomInfoBean.DataBean data = infoBean.getData();

            // Below API 17, Glide blurs the avatar with a radius of 50 and a center crop. On newer
            // devices RenderScriptBlur draws the background instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Glide.with(getApplicationContext()).load(data.getUserpic())
                        .dontAnimate()
                        .bitmapTransform(new BlurTransformation(getApplicationContext(), 50), new CenterCrop(getApplicationContext()))
                        .into(iv_bg_watch_live_end);
            } else {
                RenderScriptBlur.displayImage(this, iv_bg_watch_live_end, data.getUserpic());
            }
            // The placeholder shows while the avatar loads or if it fails.
            Glide.with(WatchLiveActivity.this).load(data.getUserpic()).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(civ_avatar_watch_live_end);
            tv_nick_watch_live_end.setText(data.getUsernick());
            tv_id_watch_live_end.setText("分钟号 " + data.getUsernumber());
            tv_userdetails_watch_live_end.setOnClickListener(this);
            tv_gohome_watch_live_end.setOnClickListener(this);
        }

    }

    /**
     * Shows the full-screen gif view and plays the gift url in it. mAnimationListener hides the
     * view again when the animation completes.
     */
    public void playGif(String url) {
        gif_gift.setVisibility(View.VISIBLE);
        AlxGifHelper.displayImage(url, gif_gift, null, null, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquires the wake lock again after onPause released it. It stays null after onDestroy,
        // so no lock is taken then.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        // Restarts only a stream that onPause stopped and that stop() has not ended. The URI is
        // set again because stopPlayback was used on pause.
        if (mIsBackground && mPLVideoTextureView != null && !isStopPlayer) {
            if (!mPLVideoTextureView.isPlaying()) {
                mIsBackground = false;
                mPLVideoTextureView.setVideoURI(Uri.parse(mLiveUrl));
                mPLVideoTextureView.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mPLVideoTextureView != null) {
            stop();
        }
        mUserInfoDialog = null;
        exitLiveRoom();
        releaseWakeLock();
        if (chatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        }
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId); //离开聊天室
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);//移除监听
        EventBus.getDefault().unregister(this);
        Log.d("lzl", "onDestroy");
        if (mGiftControl != null) {
            mGiftControl.cleanAll();
        }
        AlxGifHelper.clearAnimationListener();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Releases the screen lock and stops a playing stream, marking mIsBackground so onResume
        // can restart it. Once stop() has run, isStopPlayer keeps the player from being touched
        // here.
        super.onPause();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (mPLVideoTextureView != null) {
            if (mPLVideoTextureView.isPlaying() && !isStopPlayer) {
                mPLVideoTextureView.stopPlayback();
                mIsBackground = true;
            }
        }
    }

    /**
     * Ends playback for good and nulls the view field. Every later use of mPLVideoTextureView is
     * guarded by a null check, and isStopPlayer blocks onPause and onResume from acting.
     */
    private void stop() {
        LogUtil.e("zhqw", "AudioRender: stop play");
        if (mPLVideoTextureView != null) {
            mPLVideoTextureView.pause();
            mPLVideoTextureView.stopPlayback();
            mPLVideoTextureView.releaseSurfactexture();
            mPLVideoTextureView = null;
            isStopPlayer = true;
        }
    }

    @Override
    public void onBackPressed() {
        exitLiveRoom();
        super.onBackPressed();
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // An empty box gets the normal background, and any text gets the pressed one. Sending
            // still checks for blank text on its own.
            if (s.length() == 0) {
                tv_confirm.setBackgroundResource(R.drawable.comment_btn_normal);
            } else {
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

    private AnimationListener mAnimationListener = new AnimationListener() {

        // Hides the gift gif once it has finished playing, whatever the loop number.
        @Override
        public void onAnimationCompleted(int loopNumber) {
            LogUtil.e("zhqw", "onAnimationCompleted loopNumber : " + loopNumber);
            AlxGifHelper.dismiss(gif_gift);
        }
    };
    @BindView(R.id.gif_gift)
    GifImageView gif_gift;
    /**
     * Set in initView before the room is joined. Compared in milliseconds against each message's
     * time in onMessageReceived.
     */
    private Long beginningTime;

    /**
     * 环信消息监听器
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            final List<ChatLiveBean> receivedBeans = new ArrayList<ChatLiveBean>();
            for (EMMessage message : messages) {
                try {
                    // Messages stamped at or before beginningTime are skipped completely, with no
                    // chat line and no side effects.
                    if (beginningTime < message.getMsgTime()) {
                        ChatLiveBean bean = new ChatLiveBean();
                        bean.setUid(message.getFrom());
                        bean.setUsername(message.getStringAttribute("fromNickname"));
                        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                        bean.setTxt(body.getMessage());
                        // A missing attribute throws HyphenateException, which the catch below
                        // turns into skipping just that message.
                        int chat_type = Integer.parseInt(message.getStringAttribute("fz_message_type"));
                        LogUtil.e("zhqw","WatchLiveActivity chat_type : " + chat_type);
                        bean.setChatType(chat_type);
                        switch (chat_type) {
                            // Copies the gift fields into the bean and hands it to handler case
                            // 12, which animates the gift and adds count times price to the love
                            // total.
                            case EaseUtils.EASE_CHAT_TYPE_GIFT:
                                bean.setGiftName(message.getStringAttribute("giftName"));
                                bean.setGiftNum(message.getStringAttribute("giftNum"));
                                bean.setGiftPic(message.getStringAttribute("giftPic"));
                                bean.setGiftPrice(message.getStringAttribute("giftPrice"));
                                bean.setGiftType(message.getStringAttribute("giftType"));
                                bean.setGiftId(message.getStringAttribute("giftid"));
                                bean.setUserIcon(message.getStringAttribute("fromAvatar"));
                                LogUtil.e("zhqw","WatchLiveActivity : " + bean.getGiftName());
                                Message msg = Message.obtain();
                                msg.what = 12;
                                msg.obj = bean;
                                mHandler.sendMessage(msg);
                                break;
                            // Adds the newcomer's avatar to the top of the member list only when
                            // that userid is not already listed. The list update itself runs on
                            // the main thread through UPDATE_AUDIENCE_LIST.
                            case EaseUtils.EASE_CHAT_TYPE_COME:
                                List<LiveAudienceBean.Data.AudienceBean> list = memberAdapter.getDataList();
                                int newAudienceUid = Integer.parseInt(message.getFrom());
                                ArrayList<LiveAudienceBean.Data.AudienceBean> audienceBeanArrayList = new ArrayList<>();
                                LiveAudienceBean liveAudienceBean = new LiveAudienceBean();
                                LiveAudienceBean.Data data = Objects.requireNonNull(liveAudienceBean).new Data();
                                LiveAudienceBean.Data.AudienceBean audienceBean = data.new AudienceBean(0, "", newAudienceUid, 0, 0, message.getStringAttribute("fromAvatar"));
                                boolean isCurrentAudienceExist = false;
                                for (LiveAudienceBean.Data.AudienceBean item : list) {
                                	if (item.getUserid() == newAudienceUid) {
                                		isCurrentAudienceExist = true;
                                		break;
                                	}
                                }
                                if (!isCurrentAudienceExist) {
	                                audienceBeanArrayList.add(audienceBean);
                                    Message msg_come = Message.obtain();
                                    msg_come.what = UPDATE_AUDIENCE_LIST;
                                    msg_come.obj = audienceBeanArrayList;
                                    mHandler.sendMessage(msg_come);
                                }
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_GAG:
                                bean.setToUserId(message.getStringAttribute("touserId"));
                                bean.setToNickName(message.getStringAttribute("toNickname"));
                                // Only a mute aimed at this user's uid sets isGag. Mutes of other
                                // users just appear as chat lines.
                                if (UserInfoUtils.getUid(WatchLiveActivity.this).equals(message.getStringAttribute("touserId"))) {
                                    Log.d("lzl", "你被禁言了");
                                    isGag = true;
                                }
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_MANAGER:
                                bean.setToUserId(message.getStringAttribute("touserId"));
                                bean.setToNickName(message.getStringAttribute("toNickname"));
                                // Admin rights are granted only when the target uid matches this
                                // user. MANAGER_CANCEL below takes them away the same way.
                                if (UserInfoUtils.getUid(WatchLiveActivity.this).equals(message.getStringAttribute("touserId"))) {
                                    Log.d("lzl", "你被设置成管理员");
                                    isAdmin = true;
                                }
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_MANAGER_CANCEL:
                                bean.setToUserId(message.getStringAttribute("touserId"));
                                bean.setToNickName(message.getStringAttribute("toNickname"));
                                if (UserInfoUtils.getUid(WatchLiveActivity.this).equals(message.getStringAttribute("touserId"))) {
                                    Log.d("lzl", "取消设置管理员");
                                    isAdmin = false;
                                }
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_SHOT:
                                bean.setToUserId(message.getStringAttribute("touserId"));
                                bean.setToNickName(message.getStringAttribute("toNickname"));
                                // A kick aimed at this user goes to handler case 19, which shows a
                                // toast and leaves the room through onBackPressed.
                                if (UserInfoUtils.getUid(WatchLiveActivity.this).equals(message.getStringAttribute("touserId"))) {
                                    mHandler.sendEmptyMessage(19);
                                }
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_FG:
                                //主播回来
                                Log.d("lzl", "主播回来了");
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_CLOSE:
                                // Case 22 stops the player and shows the end screen.
                                mHandler.sendEmptyMessage(22);
                                Log.d("lzl", "关闭直播");
                                break;
                            case EaseUtils.EASE_CHAT_TYPE_PRAISE:
                                mHandler.sendEmptyMessage(24);
                                break;
                        }
                        // Every other type, including COME, GAG and CLOSE, also becomes a visible
                        // chat line.
                        if (chat_type != EaseUtils.EASE_CHAT_TYPE_PRAISE) {
                            //点赞消息不要加到消息列表
                            receivedBeans.add(bean);
                        }
                    }

                } catch (HyphenateException e) {
                    e.printStackTrace();
                }

            }
            WatchLiveActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Empty batches, such as all-praise or all-old messages, leave the list
                    // untouched. Otherwise the lines are appended and the list scrolls to the last
                    // index.
                    if (receivedBeans.size() > 0) {
                        messageAdapter.addAll(receivedBeans);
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
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };
    /**
     * Created during activity construction on the main thread, so handleMessage runs there. This
     * lets background callbacks update views by sending codes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Delayed restart that the -3 error path schedules. It is skipped if stop() has
                // already cleared the player.
                case RECONNECTING:
                    if (mPLVideoTextureView != null) {
                        mPLVideoTextureView.start();
                    }
                    break;
                case SEND_GIFT_FAILED:
                    // Shows the server's failure message from sendGift, unless the screen is
                    // already finishing.
                    if (WatchLiveActivity.this != null && !WatchLiveActivity.this.isFinishing()) {
                        String message = (String) msg.obj;
                        CommonTools.showToast(WatchLiveActivity.this, message);
                    }
                    break;
                case UPDATE_LOCAL_MONEY:
                    // Pushes mFzbsum into the gift dialog, but only once that dialog has been
                    // created.
                    if (mGiftsDialog != null) {
                        mGiftsDialog.setMoney(mFzbsum);
                    }
                    break;

                case UPDATE_AUDIENCE_LIST:
                    // The list built in COME handling holds one new audience member, who is placed
                    // at the head of the row.
                    ArrayList<LiveAudienceBean.Data.AudienceBean> audienceBeanArrayList = (ArrayList<LiveAudienceBean.Data.AudienceBean>) msg.obj;
                    memberAdapter.addAllTop(audienceBeanArrayList);
                    break;

                case 12:
                    ChatLiveBean chatLiveBean = (ChatLiveBean) msg.obj;
                    // Gift type "0" feeds a banner model into GiftControl, and type "1" plays the
                    // gift picture as a full gif. Any other type shows no animation but still
                    // counts toward the total.
                    if ("0".equals(chatLiveBean.getGiftType())) {
                        LogUtil.e("zhqw", "WatchLiveActivity giftCount : " + chatLiveBean.getGiftNum());
                        LogUtil.e("zhqw", "WatchLiveActivity giftID : " + chatLiveBean.getGiftId());
                        LogUtil.e("zhqw", "WatchLiveActivity getUid : " + chatLiveBean.getUid());
                        mGiftModel = new GiftModel();
                        mGiftModel.setGiftId(chatLiveBean.getGiftId()).setGiftName(chatLiveBean.getGiftName())
                                .setGiftCount(Integer.parseInt(chatLiveBean.getGiftNum())).setGiftPic(chatLiveBean.getGiftPic())
                                .setSendUserId(chatLiveBean.getUid()).setSendUserName(chatLiveBean.getUsername())
                                .setSendUserPic(chatLiveBean.getUserIcon()).setSendGiftTime(System.currentTimeMillis())
                                .setCurrentStart(false);
                        mGiftControl.loadGift(mGiftModel);
                    } else if ("1".equals(chatLiveBean.getGiftType())) {
                        playGif(chatLiveBean.getGiftPic());
                    }
                    try {
                        // Example: giftNum "3" and giftPrice "10" add 30 to mZazSum. If either
                        // value is not an integer, the total is unchanged, but the text is still
                        // refreshed.
                        int giftCount = Integer.parseInt(chatLiveBean.getGiftNum());
                        int giftPrice = Integer.parseInt(chatLiveBean.getGiftPrice());
                        mZazSum += (giftCount * giftPrice);
                    } catch (Exception e) {

                    }
                    tv_love_count.setText("" + mZazSum);
                    break;
                case 19:
                    //被主播踢出直播间
                    Toast.makeText(WatchLiveActivity.this, "你被主播踢出直播间！", Toast.LENGTH_LONG).show();
                    // Leaving through onBackPressed also sends the leave request.
                    onBackPressed();
                    break;
                case 20:
                    //主播离开，等待回来
                    if (mPLVideoTextureView != null) {
                        mPLVideoTextureView.setVisibility(View.INVISIBLE);
                    }
                    iv_anchorleave_watch.setVisibility(View.VISIBLE);
                    LogUtil.e("zhqw", "178");
                    break;
                case -2:
                    // Acts only when room info never arrived. Once infoBean exists, this player
                    // error is ignored.
                    if (infoBean == null) {
                        CommonTools.showToast(FZApplication.getContext(), "打开播放器失败");
                        if (WatchLiveActivity.this != null && !WatchLiveActivity.this.isFinishing()){
                            finish();
                        }

                    }
                    break;
                case 21:
                    //主播回来更改直播间状态
                    iv_anchorleave_watch.setVisibility(View.GONE);
                    if (mPLVideoTextureView != null) {
                        mPLVideoTextureView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Cases 22 and 23 share one path. It stops the player without nulling it, closes
                // any user-info or gift dialog, shows the end screen and hides the anchor-leave
                // overlay.
                case 22:
                    //主播关闭直播
                case 23:
                    //直播间被销毁
                    if (mPLVideoTextureView != null) {
                        mPLVideoTextureView.pause();
                        mPLVideoTextureView.stopPlayback();
                        mPLVideoTextureView.releaseSurfactexture();
                    }
                    if (mUserInfoDialog != null && mUserInfoDialog.isShowing()) {
                        mUserInfoDialog.dismiss();
                    }
                    if (mGiftsDialog != null && mGiftsDialog.isShowing()) {
                        mGiftsDialog.dismiss();
                    }
                    showLiveEndView();
                    iv_anchorleave_watch.setVisibility(View.GONE);
                    break;
                case 24:
                    // Adds one floating heart, both for local taps and for incoming praise
                    // messages.
                    heart_praise.addFavor();
                    break;
                case 200:
                    // Reverses case 20, changing each view only if it is not already in the target
                    // state.
                    if (iv_anchorleave_watch.getVisibility() != View.GONE) {
                        iv_anchorleave_watch.setVisibility(View.GONE);
                    }
                    if (mPLVideoTextureView != null && mPLVideoTextureView.getVisibility() != View.VISIBLE) {
                        mPLVideoTextureView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    @BindView(R.id.iv_anchorleave_watch)
    View iv_anchorleave_watch;

    /**
     * Handled on the main thread by name under EventBus conventions. Empty lists are ignored, and
     * otherwise the lines are appended and the list scrolled. messageAdapter must exist by the
     * time such an event arrives.
     */
    public void onEventMainThread(LiveWatchMessageRefreshEvent event) {
        if (event.getBeen().size() == 0) {
            return;
        }
        messageAdapter.addAll(event.getBeen());
        live_message_list.smoothScrollToPosition(messageAdapter.getDataList().size() - 1);
    }

    /**
     * Only stores the new balance. The gift dialog shows it after the next UPDATE_LOCAL_MONEY.
     */
    public void onEventMainThread(UpdateFzbEvent event) {
        setFzbsum(event.getFzbsum());
    }

    /**
     * Asks the server to charge the gift first. Only status 1 broadcasts the gift to the room and
     * plays it locally through handler case 12, using the sender's own profile. Other statuses
     * send the server message to SEND_GIFT_FAILED. Request errors are ignored.
     */
    public void sendGift(final String giftid, final String giftName, final String giftType, final String giftPic, final String giftNum, final String giftPrice) {
        OkHttpUtils.post().url(AdressApi.sendGift(UserInfoUtils.getUid(this), liveid, giftid, giftNum)).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("zhqw","WatchLiveActivity response : " + response);
                        if (!TextUtils.isEmpty(response)){
                            SendGiftBean sendGiftBean = JSON.parseObject(response, SendGiftBean.class);
                            if (sendGiftBean != null){
                                int status = sendGiftBean.getStatus();
                                if (status == 1){
                                    List<ChatLiveBean> chatLiveBeen = EaseUtils.sendGift(WatchLiveActivity.this, "送礼物", chatRoomId, giftName, giftType, giftPic, giftNum, giftPrice, giftid);
                                    messageAdapter.addAll(chatLiveBeen);
                                    ChatLiveBean chatLiveBean = new ChatLiveBean();
                                    chatLiveBean.setGiftName(giftName);
                                    chatLiveBean.setGiftNum(giftNum);
                                    chatLiveBean.setGiftPic(giftPic);
                                    chatLiveBean.setGiftPrice(giftPrice);
                                    chatLiveBean.setGiftType(giftType);
                                    chatLiveBean.setGiftId(giftid);
                                    chatLiveBean.setUid(UserInfoUtils.getUid(WatchLiveActivity.this));
                                    chatLiveBean.setChatType(EaseUtils.EASE_CHAT_TYPE_GIFT);
                                    chatLiveBean.setUsername(UserInfoUtils.getNickName(WatchLiveActivity.this));
                                    chatLiveBean.setTxt("送礼物");
                                    chatLiveBean.setUserIcon(UserInfoUtils.getUserIcon(WatchLiveActivity.this));
                                    Message msg = Message.obtain();
                                    msg.what = 12;
                                    msg.obj = chatLiveBean;
                                    mHandler.sendMessage(msg);
                                }else{
                                    Message msg = Message.obtain();
                                    msg.what = SEND_GIFT_FAILED;
                                    msg.obj = sendGiftBean.getMessage();
                                    mHandler.sendMessage(msg);
                                }
                                // The balance is refreshed for statuses 0 through 4 when data
                                // carries a non-empty fzbsum. For example, status 3 with fzbsum
                                // "120" stores "120" and updates the dialog, while status 5 leaves
                                // the balance as it was.
                                int[] statusArray = {0,1,2,3,4};
                                SendGiftBean.Data data = sendGiftBean.getData();
                                if (data != null){
                                    for (int i = 0; i < statusArray.length; i++) {
                                        if (statusArray[i] == status){
                                            String fzbsum = data.getFzbsum();
                                            if (!TextUtils.isEmpty(fzbsum)){
                                                mFzbsum = fzbsum;
                                                mHandler.sendEmptyMessage(UPDATE_LOCAL_MONEY);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Returns the last balance string stored by sendGift or by UpdateFzbEvent.
     */
    public String getFzbsum() {
        return mFzbsum;
    }

    public void setFzbsum(String fzbsum) {
        this.mFzbsum = fzbsum;
    }

    /**
     * Lets other screens register the dialog they opened, so that the end-of-live path can dismiss
     * it.
     */
    public void setUserInfoDialog(Dialog dialog) {
        this.mUserInfoDialog = dialog;
    }

}
