/*
 * Hosts the app's main screen: a bottom tab bar that switches four fragments in one container,
 * plus buttons that open the material screen and the recording flow. Tab changes go through
 * clickTabLayout, which creates a fragment the first time it is needed, then addOrShowFragment,
 * which hides currentFragment and adds or shows the target, then resetImgs, which highlights the
 * icon. Video, login, like and share events from EventBus become screen launches, network calls or
 * share sheets. The chat message listener is added in onResume and removed in onDestroy, and
 * EventBus is registered in initView and unregistered in onDestroy. Exiting takes two back presses
 * within FINISH_CONFIRM_INTERVAL.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.aliyun.demo.editor.VideoResultBean;
import com.aliyun.demo.recorder.util.STLicenseUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.melbenex.R;
import com.melbenex.ThreadPoll.RunnableWithPriority;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.application.AppManager;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.SysHintBean;
import com.melbenex.beans.UserDetailsBean;
import com.melbenex.eventtype.ChangePageEvent;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.eventtype.RefreshHomeEvent;
import com.melbenex.eventtype.TabBottmoRefreshHomeEvent;
import com.melbenex.fragment.FZQFragment;
import com.melbenex.fragment.FindFragmentNew;
import com.melbenex.fragment.NewMyFragment;
import com.melbenex.fragment.RecommendOrSoleFragment;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.material.MaterialActivity;
import com.melbenex.ui.material.fragment.MaterialFragment;
import com.melbenex.ui.release.ReleaseVideoActivity;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.ui.videocompose.ComposeMediaInfo;
import com.melbenex.ui.videocompose.ComposeMediaInfoJson;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.DemoHelper;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.melbenex.ui.material.UploadMaterialActivity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.VideoEvent;
import fm.jiecao.jcvideoplayer_lib.VideoLikeEvent;
import fm.jiecao.jcvideoplayer_lib.VideoLoginEvent;
import fm.jiecao.jcvideoplayer_lib.VideoShareEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 主页面
 */
public class MainActivity extends BaseActivity {
    /**
     * Window in milliseconds (1500) within which a second back press exits; mBackFlagCleaner is
     * posted with this delay to clear mBackPressed.
     */
    private static final int FINISH_CONFIRM_INTERVAL = 1500;
    /**
     * The tab fragments are created on first use in initTab or clickTabLayout and then kept, so
     * returning to a tab shows the same instance instead of building a new one.
     */
    private RecommendOrSoleFragment mTabFragmentOne;
    private FZQFragment mTabFragmentTwo;
    private FindFragmentNew mTabFragmentThree;
    private NewMyFragment mTabFragmentFour;
    private MaterialFragment materialFragment;
    /**
     * Tab icons; clearTabImg sets all four to their normal drawables and resetImgs then marks the
     * selected one.
     */
    private ImageView mTabMain_img;
    private ImageView mTabHot_img;
    private ImageView mTabAttention_img;
    private ImageView mTabMy_img;
    /**
     * Tab containers; initView makes this activity their click listener, and their ids are routed
     * in widgetClick.
     */
    private LinearLayout mTabMain_layout;
    private RelativeLayout mTabHot_layout;
    private RelativeLayout mTabAttention_layout;
    private RelativeLayout mTabMy_layout;
    private RelativeLayout mMaterial_layout;
    @BindView(R.id.home_tab_red)
    ImageView homeTabRed;
    /**
     * Upload-material guide overlay; getSysHintConfig makes it visible when the server returns
     * sysvalue "0", and either of the two buttons below hides it.
     */
    @BindView(R.id.ll_upload_material_guide_main)
    View ll_upload_material_guide_main;
    @BindView(R.id.iv_upload_material_go)
    View iv_upload_material_go;
    @BindView(R.id.iv_upload_material_know)
    View iv_upload_material_know;
    /**
     * Fragment now shown in R.id.id_content; addOrShowFragment hides it before showing another and
     * compares against it to ignore a reselection.
     */
    private Fragment currentFragment;
    /**
     * True from a first back press until either a second press or mBackFlagCleaner runs.
     */
    private boolean mBackPressed = false;
    /**
     * Static handler shared by all instances, used for the delayed back-flag reset and to post the
     * toast from the thread-pool task.
     */
    private static final Handler sHandler = new Handler() {
    };
    /**
     * Index of the last selected tab (0 to 3); clickTabLayout compares it with the new position to
     * detect a repeated tap on the home tab.
     */
    private int currentPage = 0;
    /**
     * ACache store holding the unfinished recording draft under the key "fenzhongxiujson", read
     * when the publish button is pressed.
     */
    private ACache mCache;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this activity posts the same "onRestart" refresh event that selecting the
        // home tab posts.
        EventBus.getDefault().post(new RefreshHomeEvent("onRestart"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobUtils.onResume(this);
        // The listener is added on every resume, and any exception from the chat client is
        // swallowed so it cannot stop the resume.
        try {
            if(EMClient.getInstance() != null && EMClient.getInstance().chatManager() != null) {
                EMClient.getInstance().chatManager().addMessageListener(messageListener);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobUtils.openActivityDurationTrack(false);
        // Starts the asynchronous request whose answer decides whether the upload-material guide
        // is shown.
        getSysHintConfig();
        STLicenseUtils.checkLicense(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tab_main;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * From API 12 to 18 the navigation and status bars are hidden with plain flags, which the
     * system clears on the next touch. From API 19, IMMERSIVE_STICKY keeps them hidden, and a
     * swipe shows them only briefly. On API 11 and below nothing changes.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower
            // api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    @Override
    public void initView(View view) {
        // The cache is set before any listener is attached, so widgetClick can always read it.
        mCache = ACache.get(this);
        // Paired with unregister in onDestroy; the onEventMainThread methods below are this
        // activity's subscribers and are delivered on the main thread.
        EventBus.getDefault().register(this);
        CommonTools.setTranslucentStatus(this, R.color.alertdialog_line);
        mTabMain_layout = (LinearLayout) findViewById(R.id.tab_main);
        mTabHot_layout = (RelativeLayout) findViewById(R.id.tab_hot);
        mTabAttention_layout = (RelativeLayout) findViewById(R.id.tab_attention);
        mTabMy_layout = (RelativeLayout) findViewById(R.id.tab_my);
        mMaterial_layout = (RelativeLayout) findViewById(R.id.tab_material);
        mTabMain_img = (ImageView) findViewById(R.id.tab_main_img);
        mTabHot_img = (ImageView) findViewById(R.id.tab_hot_img);
        mTabAttention_img = (ImageView) findViewById(R.id.tab_attention_img);
        mTabMy_img = (ImageView) findViewById(R.id.tab_my_img);
        view.findViewById(R.id.fabu_layout).setOnClickListener(this);
        mMaterial_layout.setOnClickListener(this);
        mTabMain_layout.setOnClickListener(this);
        mTabHot_layout.setOnClickListener(this);
        mTabAttention_layout.setOnClickListener(this);
        mTabMy_layout.setOnClickListener(this);
        ll_upload_material_guide_main.setOnClickListener(this);
        iv_upload_material_go.setOnClickListener(this);
        iv_upload_material_know.setOnClickListener(this);
        openLoc();
        // Adding the home fragment here makes currentFragment non-null before any tab click, which
        // addOrShowFragment relies on when it hides the current fragment.
        initTab();
        //更新用户部分信息
        if (CommonTools.isLogin(this)) {
            loadUserDetails();
        }
        if (CommonTools.shouldUpdateLocalConfig()) {
            CommonTools.initLocalConfig(this);
        }
    }

    /**
     * Type 0 opens the release screen with the whole event serialized under "video_info", type 2
     * returns to the home tab, type 3 only logs, and other types are ignored.
     */
    public void onEventMainThread(VideoResultBean event) {
        if (event.getType() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, ReleaseVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("video_info", event);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (event.getType() == 2) {
            clickTabLayout(0);
        } else if (event.getType() == 3) {
            Log.d("lzl", "clickTabLayout");
        }
    }


    /**
     * Any ChangePageEvent selects the home tab, which also posts RefreshHomeEvent through
     * clickTabLayout.
     */
    public void onEventMainThread(ChangePageEvent pageEvent) {
        clickTabLayout(0);
    }

    /**
     * Opens the user detail page for the event's user id as a string, passing "0" as the last
     * argument.
     */
    public void onEventMainThread(VideoEvent pageEvent) {
        CommonTools.openNorUserDetails(this, String.valueOf(pageEvent.getUserId()), "0");
    }

    /**
     * Type 0 hands off to UserInfoUtils.isLogin; type 1 opens ShowTemplateActivity with the
     * event's subid as the "subjectid" extra; other types do nothing.
     */
    public void onEventMainThread(VideoLoginEvent loginEvent) {
        if (loginEvent.getType() == 0) {
            UserInfoUtils.isLogin(this);
        } else if (loginEvent.getType() == 1) {
            Intent intent = new Intent(this, ShowTemplateActivity.class);
            intent.putExtra("subjectid", loginEvent.getSubid());
            startActivity(intent);
        }
    }


    /**
     * Passes the event's fields to share, where the tag picks the platform; the videoname argument
     * is not used there.
     */
    public void onEventMainThread(VideoShareEvent shareEvent) {
        share(shareEvent.getTag(), shareEvent.getAuctionname(),
                shareEvent.getVideoname(), shareEvent.getVideopic(), shareEvent.getShareUrl());
    }

    /**
     * Type 0 sends a like change for the video id, type 1 follows the video's auctionid as the
     * current uid, and type 2 posts a comment with the event's content.
     */
    public void onEventMainThread(VideoLikeEvent videoLikeEvent) {
        if (videoLikeEvent.getType() == 0) {
            HttpApi.changeLike(this, String.valueOf(videoLikeEvent.getVideoTypeListBean().getVideoid()), videoLikeEvent.getTag());
        } else if (videoLikeEvent.getType() == 1) {
            HttpApi.userAttention(UserInfoUtils.getUid(this), String.valueOf(videoLikeEvent.getVideoTypeListBean().getAuctionid()),
                    0, 0);
        } else if (videoLikeEvent.getType() == 2) {
            // replayuserid and atusers are sent as empty strings. Both callback methods are empty,
            // so neither success nor failure of the comment is shown.
            OkHttpUtils
                    .post()
                    .url(AdressApi.postEvaluate())
                    .addParams("userid", UserInfoUtils.getUid(this))
                    .addParams("videoid", String.valueOf(videoLikeEvent.getVideoTypeListBean().getVideoid()))
                    .addParams("replayuserid", "")
                    .addParams("atusers", "")
                    .addParams("evaluateConten", videoLikeEvent.getContent())
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                        }
                    });

        }
    }


    @Override
    public void widgetClick(View v) {
        // Tab ids map to positions: tab_main 0, tab_hot 1, tab_attention 2, tab_my 3.
        switch (v.getId()) {// 点击首页
            case R.id.tab_main:
                clickTabLayout(0);
                break;
            case R.id.tab_hot:
                clickTabLayout(1);
                break;
            case R.id.tab_attention:
                clickTabLayout(2);
                break;
            case R.id.tab_my:
                clickTabLayout(3);
                break;
            case R.id.tab_material:
                // The material tab opens a separate activity instead of a fragment, so
                // currentFragment and currentPage stay unchanged.
                startActivity(new Intent(this, MaterialActivity.class));
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                break;
            case R.id.fabu_layout: {
                // A non-empty cached draft means an unfinished recording and brings up the resume
                // dialog; a missing or empty value goes straight to MagnanimityActivity.
                String fenzhongxiujson = mCache.getAsString("fenzhongxiujson");
                if (TextUtils.isEmpty(fenzhongxiujson)) {
                    Intent intent = new Intent(this, MagnanimityActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                } else {
                    // "Continue" checks the draft and resumes it. "不录了" stores an empty string,
                    // which the isEmpty check above then treats as no draft.
                    new AlertDialog.Builder(this).setMessage("亲，上次未完成录制的视频，是否要继续?").setPositiveButton("继续", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checking the draft's files touches the disk, so it runs as a HIGH
                            // priority task on ThreadPoolManager rather than in the dialog
                            // callback.
                            ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {

                                @Override
                                public void run() {
                                    try {
                                        // The draft is read from the cache again here, not taken
                                        // from the local variable above.
                                        ComposeMediaInfoJson composeMediaInfoJson = JSON.parseObject(mCache.getAsString("fenzhongxiujson"), ComposeMediaInfoJson.class);
                                        List<ComposeMediaInfo> list = composeMediaInfoJson.getList();
                                        // Each clip path that is non-empty and not the literal
                                        // text "null" must exist. Example: paths "/a.mp4", "null"
                                        // and "/b.mp4" with /b.mp4 deleted: "null" is skipped, and
                                        // /b.mp4 throws FileNotFoundException into the catch
                                        // block.
                                        for (ComposeMediaInfo item : list) {
                                            String filePath = item.getFilePath();
                                            if (!TextUtils.isEmpty(filePath) && !filePath.equals("null")) {
                                                File file = new File(filePath);
                                                if (!file.exists()) {
                                                    throw new FileNotFoundException();
                                                }
                                            }
                                        }
                                        // With every file present, ComposeActivity receives the
                                        // raw JSON string, not the parsed object.
                                        Intent intent = new Intent(MainActivity.this, ComposeActivity.class);
                                        intent.putExtra("fenzhongxiujson", mCache.getAsString("fenzhongxiujson"));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        // The toast goes through sHandler because this block runs
                                        // on a pool thread.
                                        sHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                CommonTools.showToast(MainActivity.this, "本地缓存文件被删除!");
                                            }
                                        });
                                        // Clearing the key means the next publish tap skips the
                                        // dialog.
                                        mCache.put("fenzhongxiujson", "");
                                        Intent intent = new Intent(MainActivity.this, MagnanimityActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("不录了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCache.put("fenzhongxiujson", "");
                            Intent intent = new Intent(MainActivity.this, MagnanimityActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                        }
                    }).show();
                }
            }
            break;

            case R.id.iv_upload_material_know: {
                // "Know" only hides the guide; the "go" case below also opens
                // UploadMaterialActivity with FROM_OTHER and -1 before hiding it.
                ll_upload_material_guide_main.setVisibility(View.GONE);
            }
            break;

            case R.id.iv_upload_material_go: {
                CommonTools.openUploadMaterialActivity(MainActivity.this, UploadMaterialActivity.FROM_OTHER, -1);
                ll_upload_material_guide_main.setVisibility(View.GONE);
            }
            break;

        }
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        // The isAdded check keeps a second copy of the home fragment from being added when it is
        // already in the manager.
        if (mTabFragmentOne == null)
            mTabFragmentOne = new RecommendOrSoleFragment();
        if (!mTabFragmentOne.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.id_content, mTabFragmentOne).commit();
            currentFragment = mTabFragmentOne;
            // currentPage already starts at 0, so the first tap on the home tab counts as a repeat
            // and posts TabBottmoRefreshHomeEvent.
            resetImgs(0);
        }
    }


    /**
     * Adds the listener directly, without the null checks and exception handling that onResume
     * puts around the same call.
     */
    private void addEaseMeaasgeListener() {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * onResume adds and onDestroy removes this same instance, so the removal matches by reference.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Only one-to-one chat messages reach the notifier; other chat types are skipped.
            for (EMMessage message : messages) {
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    DemoHelper.getInstance().getNotifier().onNewMsg(message);
                }
            }
            try {
                // Nickname and avatar come only from the first message's "fromNickname" and
                // "fromAvatar" attributes. A HyphenateException from either lookup is printed, and
                // the "refresh" post below still runs.
                EaseUtils.setEaseNickName(MainActivity.this, messages.get(0).getUserName(), messages.get(0).getStringAttribute("fromNickname"));
                EaseUtils.setEaseUserIcon(MainActivity.this, messages.get(0).getUserName(), messages.get(0).getStringAttribute("fromAvatar"));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            // Posts the plain string "refresh", so it reaches the subscribers that accept a String
            // event.
            EventBus.getDefault().post("refresh");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 切换Tab
     *
     * @param position
     */
    private void clickTabLayout(int position) {
        // Each case logs an analytics event, creates the tab's fragment if needed, swaps it in,
        // highlights its icon and records currentPage. Only home posts RefreshHomeEvent on every
        // selection, plus TabBottmoRefreshHomeEvent when home was already current: from page 2, a
        // first tap sets currentPage to 0, and a second tap sees 0 == 0 and posts it.
        switch (position) {
            case 0:
                MobUtils.onEvent(this, "b_bottom_home");
                if (mTabFragmentOne == null) {
                    mTabFragmentOne = new RecommendOrSoleFragment();
                }
                // Each switch starts a new transaction, because a FragmentTransaction can be
                // committed only once.
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mTabFragmentOne);
                resetImgs(0);
                EventBus.getDefault().post(new RefreshHomeEvent("onRestart"));
                if (currentPage == position) {
                    EventBus.getDefault().post(new TabBottmoRefreshHomeEvent());
                }
                currentPage = position;
                break;
            case 1:
                MobUtils.onEvent(this, "b_bottom_attention");
                if (mTabFragmentTwo == null) {
                    mTabFragmentTwo = new FZQFragment();
                }
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mTabFragmentTwo);
                resetImgs(1);
                currentPage = position;
                break;
            case 2:
                MobUtils.onEvent(this, "b_bottom_hot");
                if (mTabFragmentThree == null) {
                    mTabFragmentThree = new FindFragmentNew();
                }
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mTabFragmentThree);
                resetImgs(2);
                currentPage = position;
                break;
            case 3:
                MobUtils.onEvent(this, "b_bottom_my");
                if (mTabFragmentFour == null) {
                    mTabFragmentFour = new NewMyFragment();
                }
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mTabFragmentFour);
                resetImgs(3);
                // Selecting the "my" tab posts a LoginEvent with an empty string.
                EventBus.getDefault().post(new LoginEvent(""));
                currentPage = position;
                break;
            // Positions outside 0 to 3 change nothing, including currentPage.
            default:
                break;
        }
    }

    /**
     * 重置图片
     *
     * @param position
     */
    private void resetImgs(int position) {
        // Runs on every tab change, including from initTab, releasing all JCVideoPlayer videos so
        // none keeps playing behind a hidden fragment.
        JCVideoPlayer.releaseAllVideos();
        switch (position) {
            case 0:
                clearTabImg();
                mTabMain_img.setImageResource(R.drawable.min_tab_btn_home_s);
                break;
            case 1:
                clearTabImg();
                mTabHot_img.setImageResource(R.drawable.min_tab_btn_attention_s);
                break;
            case 2:
                clearTabImg();
                mTabAttention_img.setImageResource(R.drawable.min_tab_btn_theme_icon_s);
                break;
            case 3:
                clearTabImg();
                mTabMy_img.setImageResource(R.drawable.min_tab_btn_me_s);
                break;
            default:
                break;
        }
    }

    /**
     * 清除Tab显示
     */
    private void clearTabImg() {
        // All four icons go back to their unselected drawables, and resetImgs then sets the chosen
        // one.
        mTabMain_img.setImageResource(R.drawable.min_tab_btn_home);
        mTabHot_img.setImageResource(R.drawable.min_tab_btn_attention);
        mTabAttention_img.setImageResource(R.drawable.min_tab_btn_theme_icon);
        mTabMy_img.setImageResource(R.drawable.min_tab_btn_me);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Reselecting the visible fragment returns before anything is committed. A fragment not yet
     * added is added to R.id.id_content after hiding the current one, and any exception there is
     * swallowed. An added fragment is just shown. currentFragment is updated on both paths.
     */
    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        if (currentFragment == fragment)
            return;
        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            try {
                transaction.hide(currentFragment)
                        .add(R.id.id_content, fragment).commit();
            } catch (Exception e) {
            }

        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    /**
     * Clears the back flag; handleBackPressed posts it with the FINISH_CONFIRM_INTERVAL delay.
     */
    private final Runnable mBackFlagCleaner = new Runnable() {
        @Override
        public void run() {
            mBackPressed = false;
        }
    };

    /**
     * Example: a press at 0 ms shows the toast, sets the flag and schedules the clear for 1500 ms.
     * A press at 1000 ms removes that clear and exits through AppManager.AppExit and finish. A
     * press at 2000 ms finds the flag already cleared and starts over. Constant.isWeb is reset on
     * every press.
     */
    public void handleBackPressed() {
        Constant.isWeb = false;
        // Cancelling any pending clear first means at most one mBackFlagCleaner is queued at a
        // time.
        sHandler.removeCallbacks(mBackFlagCleaner);
        if (!mBackPressed) {
            Toast.makeText(this, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
            sHandler.postDelayed(mBackFlagCleaner, FINISH_CONFIRM_INTERVAL);
            mBackPressed = true;
        } else {
            AppManager.getInstance().AppExit(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
        try {
            if(EMClient.getInstance() != null && EMClient.getInstance().chatManager() != null) {
                EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 监听物理键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        // Back is acted on for the first DOWN only, and every non-UP action is consumed. The video player gets the
        // first chance, for example to leave full screen. The matching UP goes to super. Because
        // super never saw the DOWN, the key is not tracked, and the framework's own back handling
        // does not run.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() != KeyEvent.ACTION_UP)) {
            if (event.getRepeatCount() == 0 && !JCVideoPlayer.backPress()) {
                handleBackPressed();
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }


    public void loadUserDetails() {
        // initView calls this only when the user is logged in. Errors are ignored, and only status
        // 999 acts.
        HttpApi.getUserDetailCount(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                UserDetailsBean countBean = JSON.parseObject(response, UserDetailsBean.class);
                //重新登录
                if (999 == countBean.getStatus()) {
                    // Login info is cleared and the dialog shown only while the activity is not
                    // finishing. Confirming opens LoginActivity, and cancelling just closes the
                    // dialog.
                    if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                        CommonTools.clearLoginInfo(MainActivity.this);
                        new AlertDialog.Builder(MainActivity.this).setMessage("登录超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                }
            }
        });
    }

    /**
     * 获取系统提示配置，决定是否显示上传素材引导
     */
    private void getSysHintConfig() {
        // The guide is shown only for a non-empty response with status 1, a data object and
        // sysvalue exactly "0". Errors and every other case leave the guide as it is.
        OkHttpUtils.post().url(AdressApi.getSysHintConfig()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("zhqw", "MainActivity getSysHintConfig response: " + response);
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                SysHintBean sysHintBean = JSON.parseObject(response, SysHintBean.class);
                if (sysHintBean == null || sysHintBean.getStatus() != 1) {
                    return;
                }
                SysHintBean.Data data = sysHintBean.getData();
                if (data == null) {
                    return;
                }

                //sysvalue 为 0 时显示上传素材引导
                String sysvalue = data.getSysvalue();
                if ("0".equals(sysvalue)) {
                    // runOnUiThread makes the visibility change run on the UI thread whichever
                    // thread delivers the callback.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_upload_material_guide_main.setVisibility(View.VISIBLE);

                        }
                    });

                }
            }
        });
    }


    /**
     * onekeyShare提分享
     */
    public void share(int tag, String auctionname, String videoname, String videopic,
                      String shareUrl) {
        // Tag 1 WechatMoments, 2 Wechat, 3 QQ, 4 QZone, 5 SinaWeibo; any other tag shares nothing.
        // Every case passes Constant.getShareTitle(auctionname) as title and "两三分钟" as content.
        switch (tag) {
            case 1:
                showShare(MainActivity.this, WechatMoments.NAME,
                        Constant.getShareTitle(auctionname), "两三分钟", shareUrl, videopic);
                break;
            case 2:
                showShare(MainActivity.this, Wechat.NAME,
                        Constant.getShareTitle(auctionname), "两三分钟", shareUrl, videopic);
                break;
            case 3:
                showShare(MainActivity.this, QQ.NAME,
                        Constant.getShareTitle(auctionname), "两三分钟", shareUrl, videopic);
                break;
            case 4:
                showShare(MainActivity.this, QZone.NAME,
                        Constant.getShareTitle(auctionname), "两三分钟", shareUrl, videopic);
                break;
            case 5:
                showShare(MainActivity.this, SinaWeibo.NAME,
                        Constant.getShareTitle(auctionname), "两三分钟", shareUrl, videopic);
                break;
            default:
                break;
        }
    }

    /**
     * Fields are layered by platform. Weibo gets title plus url as text and no image.
     * WechatMoments gets image and url. The other platforms also get content as text. The QQ and
     * QZone blocks then add titleUrl, and QZone adds site and siteUrl. For QQ, the else branch
     * sets image, text and url, and the QQ block sets image and text again and adds titleUrl.
     */
    public void showShare(final Context context, String platformToShare,
                          String title, String content, String url, String imgUrl) {
        Log.d("lzl", "showShareshowShareshowShareshowShareshowShare");
        OnekeyShare oks = new OnekeyShare();
        // A null platform leaves the platform unset; the remaining fields are still filled.
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享标题
        oks.setTitle(title);

        if (SinaWeibo.NAME.equals(platformToShare)) {
            oks.setText(title + url);
        } else {
            // 图片路径
            oks.setImageUrl(imgUrl);
            if (WechatMoments.NAME.equals(platformToShare)) {
                oks.setTitle(title);
                oks.setUrl(url);
            } else {
                // text是分享文本
                oks.setText(content);
                oks.setUrl(url);
            }
        }

        if (QQ.NAME.equals(platformToShare)) {
            oks.setImageUrl(imgUrl);
            oks.setTitleUrl(url);
            oks.setText(content);
        }

        if (QZone.NAME.equals(platformToShare)) {
            oks.setText(content);
            oks.setImageUrl(imgUrl);
            oks.setTitleUrl(url);
            oks.setSite("两三分钟");
            oks.setSiteUrl(url);
        }

        // 分享监听
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        // 启动分享
        oks.show(context);
    }
}
