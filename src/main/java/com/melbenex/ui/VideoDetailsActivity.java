/*
 * Plays one video with optional pre-roll and post-roll ads, and shows its uploader header, like
 * and follow controls, episode tabs, reward ranking, related videos and a paged comment list.
 * initView reads the intent and builds the list, then loadVideoInfo fetches details, fills the
 * header through initData or initTelpayData, and with type 1 sets up playback through
 * setAdVideoInfo. Ads swap ad_video and jcVideoPlayer visibility, and their completion leads to
 * skipAdVideo, skipLastAdVideo or autoPlay, which steps auto_postion through pgcDetailsListBean.
 * Comment pages are stored in evaluateBean and rendered on the main thread by PreviewHandler.
 * EventBus messages handle fullscreen completion, refreshes and network changes.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.PgcListAdapter;
import com.melbenex.adapter.VideoDetailsRewardListAdapter;
import com.melbenex.adapter.VideoPingLunAdapter;
import com.melbenex.application.AppManager;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.EvaluateBean;
import com.melbenex.beans.PasteradBean;
import com.melbenex.beans.PgcDetailsListBean;
import com.melbenex.beans.PostPingLunBean;
import com.melbenex.beans.RewardListBean;
import com.melbenex.beans.TeleplayBean;
import com.melbenex.beans.UserVideoBean;
import com.melbenex.beans.VideoInfoBean;
import com.melbenex.eventtype.ActDetailsRefreshEvent;
import com.melbenex.eventtype.ChangeLikeEvent;
import com.melbenex.eventtype.HomeRefreshPlayCountEvent;
import com.melbenex.eventtype.RewardPayRefreshEvent;
import com.melbenex.eventtype.VideoDetailsCommentRefreshEvent;
import com.melbenex.eventtype.WifiDisconnectEvent;
import com.melbenex.fragment.VideoSizeFragment;
import com.melbenex.fragment.VideoVarietyFragment;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.ui.live.ChooiseFriendActivity;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommentDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.VideoMlgbDResultDialog;
import com.melbenex.utils.VideoMlgbDialog;
import com.melbenex.view.TagGroup;
import com.melbenex.view.WrapContentHeightViewPager;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.JCAVVideoPlayer;
import com.melbenex.widget.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.orhanobut.logger.Logger;
import com.viewpagerindicator.TabPageIndicatorForDetails;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.VideoScreenEvent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class VideoDetailsActivity extends BaseActivity {
    /**
     * Cache handle taken in initView; the season writes there and in loadVideoInfo use local
     * ACache instances from the application context.
     */
    private ACache mCache;
    private VideoMlgbDialog dialog1;
    private AutoLinearLayout mlgb_bottom_layout;
    private LRecyclerView mRecyclerView;
    private VideoPingLunAdapter mDataAdapter;
    private AutoRelativeLayout user_layout;
    private TextView user_name;
    private TextView user_card;
    private ImageView autoplay_btn;
    private CircleImageView zhuze_icon;
    private ImageView like_img;
    private TextView like_text;
    private TextView video_push_time;
    private TextView play_size;
    private TagGroup tagGroup;
    private ImageView video_guanzhu;
    private AutoRelativeLayout auto_prart_layout;
    private RecyclerView userVideoList;
    AutoRelativeLayout reward_layout;
    RecyclerView rv_reward_list;
    VideoDetailsRewardListAdapter videoDetailsRewardListAdapter;
    private TextView video_title;
    private TextView tizhu_name;
    /**
     * Non-empty only when the intent carries video_url. In that case the player is set up at once
     * and loadVideoInfo is later called with type 0, so it fills the header without setting the
     * player up again.
     */
    private String videoUrl = "";
    public JCVideoPlayerStandardShowTitleAfterFullscreen jcVideoPlayer;
    private JCAVVideoPlayer ad_video;
    private View headView;
    /**
     * Ending text from the option whose isend is 2; showMlgbResultDialog uses it as its title.
     */
    private String result;
    /**
     * Uploader id from the latest successful info load. While it is 0, share, the follow-list
     * links and the varuous_layout button do nothing.
     */
    private int auctionid;
    private String share_name;
    private AutoRelativeLayout pinglin_all_layout;
    /**
     * Related video list from getUserVideoList. autoPlay walks its video list by auto_postion, and
     * playAdVideo compares that index with its size to flag the last ad.
     */
    PgcDetailsListBean pgcDetailsListBean;
    private TextView xuanji_title;
    private TabPageIndicatorForDetails indicator;
    private WrapContentHeightViewPager pager;
    /**
     * Most recent comment page response. PreviewHandler reads this field, not a copy, so a message
     * always renders whatever page arrived last.
     */
    private EvaluateBean evaluateBean;
    /**
     * Current video id. It is replaced by the server's id after each successful info load and by
     * refreshVideo, and later likes, comments, rewards and watch records use it.
     */
    private int videoId;
    private int season;
    /**
     * Decides how responses are parsed and which UI is shown. Types 1 and 2 go through
     * TeleplayBean with episode tabs, type 3 uses the step-by-step TaoZhang choice UI, and any
     * other value uses VideoInfoBean.
     */
    private int videoType;
    private int teleplayid;
    private TextView tx_all_comment;
    private CommentDialog dialog;
    protected ErrorLayout mErrorLayout;
    /**
     * Created by showCommentDialog so that onActivityResult can pass the friends chosen in
     * ChooiseFriendActivity into the dialog that is currently open.
     */
    private SetViewTag mSetViewTag;
    private List<HashMap<String, String>> data = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Built at field initialisation, so it is bound to the looper of the thread that creates the
     * activity (the main thread). The worker threads in requestData and requestListData only post
     * messages to it.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * One-based page number for the comment request. It advances after each non-empty page and is
     * reset to 1 before any reload that should start from the top.
     */
    private int pageCount = 1;
    /**
     * Page size passed to RecyclerViewStateUtils when the footer state changes.
     */
    private static final int REQUEST_COUNT = 4;
    /**
     * Last successful VideoInfoBean, or null before the first load and after a response with a
     * status other than 1. Like, show_dialog and the completion dialogs in the TaoZhang flow do
     * nothing while it is null.
     */
    private VideoInfoBean bean;
    /**
     * Id of the previous step in the TaoZhang chain, kept as a string from getPvideoid;
     * beforeVideo parses it.
     */
    private String before_videoid = "";
    /**
     * When true, the next page handled by PreviewHandler replaces the shown comments instead of
     * being appended. The handler clears it, and so does an empty page in loadData.
     */
    private boolean isRefresh = false;
    /**
     * Position of this video in the list that opened the screen, or -1 when none was given;
     * onBackPressed reports the play count only when it is set.
     */
    private int list_postion = -1;
    private ImageView show_dialog;
    private AutoRelativeLayout pinglun_head_layout;
    private AutoRelativeLayout view_pager_layout;
    private AutoRelativeLayout xuanji_layout;
    private AutoRelativeLayout null_data_layout;
    VideoMlgbDResultDialog mlgbResultDialog;
    public static final String VIDEO_POSTION = "video_postion";
    /**
     * State of the TaoZhang chain: 0 at the first video, 1 at an intermediate step, 2 at an
     * ending. setTaoZhangUI, share and show_dialog branch on it.
     */
    private int currentVideo;
    @BindView(R.id.vote_layout)
    AutoLinearLayout vote_layout;
    @BindView(R.id.vote_title)
    TextView vote_title;
    @BindView(R.id.vote_size)
    TextView vote_size;
    private String from = "";
    private int play_count;
    /**
     * 0 means not liked and 1 means liked. It is taken from the server on each info load and
     * flipped locally by likeOnClick before the request returns.
     */
    private int likeFlag = 0;
    /**
     * Same 0/1 scheme for following the uploader. The follow button flips it before sending the
     * request.
     */
    private int attentionFlag = 0;
    /**
     * Intent extra. When it is 0, initView fetches related videos and completion can move on to
     * the next one. When it is 1, the auto-play section is hidden and every ad is flagged as the
     * last one.
     */
    private int isAuto;
    /**
     * Index in pgcDetailsListBean's video list of the video now playing. It starts at 0, autoPlay
     * increments it, and onBackPressed reports the play count only while it is still 0.
     */
    private int auto_postion = 0;
    TextView tv_reward;
    private String variousid = "";
    public static final String AD_VIDEO_POSTION_FIRST = "1";
    public static final String AD_VIDEO_POSTION_LAST = "2";
    /**
     * In the single-ad case, "1" marks the ad as pre-roll and "2" marks it as post-roll. With two
     * ads it is always "1", and ad_last_video_postion chooses the post-roll instead.
     */
    public String ad_video_postion;
    /**
     * Ad list from the intent extras or from the latest info response. When it is null or empty,
     * videoComplete skips straight to autoPlay.
     */
    private List<PasteradBean> ad_info;
    private boolean isShowAd = true;
    /**
     * True while the ad player owns playback. onPause and onRestart only pause or resume ad media
     * when it is set.
     */
    private boolean isAdPlaying = true;
    /**
     * Set while a post-roll ad plays. Its completion then takes the skipLastAdVideo path, which
     * moves on through autoPlay instead of restarting the main video.
     */
    private boolean mCurrentPlayingAdIsTheEnd = false;
    /**
     * Passed to ad_video.setAdPosition and compared in the ad completion listener to choose
     * between skipAdVideo and skipLastAdVideo.
     */
    public static final int AD_VIDEO_POSTION_FIRST_INT = 0;
    public static final int AD_VIDEO_POSTION_LAST_INT = 1;
    /**
     * With two ads, the index in ad_info of the post-roll ad. The other index is the one
     * setAdVideoInfo played as pre-roll.
     */
    public int ad_last_video_postion;
    /**
     * Read by playAdVideo and by the teleplay branch of loadVideoInfo, so that nothing starts
     * playing while the screen is in the background.
     */
    private boolean isActivityShow = true;//页面是否处于前台
    /**
     * Retry handler attached to the network-error footer. It sets the footer back to Loading and
     * calls requestData, which posts the stored evaluateBean again without sending a new request.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(VideoDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    /**
     * 1 once the viewer has voted, either from a voteflag of "1" or after confirming in
     * showDialog; the vote button then only shows a toast.
     */
    private int isVote;
    /**
     * Sent with postActivityLike; loadVideoInfo fills it as a string.
     */
    private String activityid;//活动id
    /**
     * These four fields are captured only when a TaoZhang video reports isend "0". They are used
     * for sharing, and tao_id is also used for likes while videoType is 3.
     */
    private String tao_share_title;
    private String tao_share_url;
    private String tao_share_pic = "";
    private int tao_id;

    @Override
    public int bindLayout() {
        return R.layout.activity_videodetails;
    }

    /**
     * Reads the intent, builds the comment list with its header, sets up player callbacks, and
     * starts the info, comment, related-video and reward requests. initHeadView must run before
     * the code that touches header views such as auto_prart_layout and view_pager_layout.
     */
    @Override
    public void initView(View view) {
        // Registered for the onEventMainThread handlers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mCache = ACache.get(this);
        // The extras are read only when video_id is non-zero; otherwise videoId stays 0 and the
        // requests below use id 0.
        if (getIntent().getIntExtra("video_id", 0) != 0) {
            videoId = getIntent().getIntExtra("video_id", 0);
            // First video of a TaoZhang chain. resetFirstVideo and beforeVideo return to it, and
            // initData uses it to restrict the seek extra to this video.
            first_videoid = getIntent().getIntExtra("video_id", 0);
            videoType = getIntent().getIntExtra("video_type", 0);
            season = getIntent().getIntExtra("video_season", 0);
            list_postion = getIntent().getIntExtra("list_pos", -1);
            from = getIntent().getStringExtra("from");
            isAuto = getIntent().getIntExtra("isAuto", 0);
            // When showSoftInput is set, the comment dialog opens straight away, before the rest
            // of the screen is built.
            boolean showSoftInput = getIntent().getBooleanExtra("showSoftInput", false);
            if (showSoftInput) {
                showCommentDialog("", "", "");
            }
            // A season of -1 is not cached, but the default of 0 is, so a missing extra stores "0"
            // under VIDEO_POSTION.
            if (season != -1) {
                ACache mCache = ACache.get(getApplicationContext());
                mCache.put(VIDEO_POSTION, season + "");
            }
        }
        if (getIntent().getStringExtra("variousid") != null) {
            variousid = getIntent().getStringExtra("variousid");
        }
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.comment_list);
        mDataAdapter = new VideoPingLunAdapter(this, 0, videoId);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        // The header is inflated without a parent and added as a list header, so it scrolls with
        // the comments.
        headView = getLayoutInflater().inflate(R.layout.pgc_details_header, null);
        initHeadView(headView);
        mLRecyclerViewAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Only load-more is used; pull-to-refresh is off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while one is already loading or after the last page, so
                // pageCount is not requested twice.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(VideoDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData(videoId);
            }
        });
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        jcVideoPlayer = (JCVideoPlayerStandardShowTitleAfterFullscreen) view.findViewById(R.id.video);
        ad_video = (JCAVVideoPlayer) view.findViewById(R.id.ad_video);
        pinglin_all_layout = (AutoRelativeLayout) view.findViewById(R.id.pinglin_all_layout);
        show_dialog = (ImageView) view.findViewById(R.id.show_dialog);
        show_dialog.setOnClickListener(this);
        mlgb_bottom_layout = (AutoLinearLayout) view.findViewById(R.id.mlgb_bottom_layout);
        view.findViewById(R.id.pinglun_text).setOnClickListener(this);
        view.findViewById(R.id.back_layout).setOnClickListener(this);
        view.findViewById(R.id.ugc_share).setOnClickListener(this);
        view.findViewById(R.id.before_text).setOnClickListener(this);
        view.findViewById(R.id.first_text).setOnClickListener(this);
        tv_reward = (TextView) view.findViewById(R.id.tv_reward);
        tv_reward.setOnClickListener(this);
        // Without video_url, player setup waits for loadVideoInfo with type 1. With it, the player
        // and the intent's ads are set up here.
        if (getIntent().getStringExtra("video_url") == null || "".equals(getIntent().getStringExtra("video_url"))) {
        } else {
            videoUrl = getIntent().getStringExtra("video_url");
            setAdVideoInfo(false);
        }
        jcVideoPlayer.setShareOnClickListener(new JCVideoPlayerStandard.ViderShareListener() {
            @Override
            public void onShareClick() {
                share();
            }
        });
        jcVideoPlayer.setLikeOnClickListener(new JCVideoPlayerStandard.ViderLikeListener() {
            @Override
            public void onLikeClick() {
                likeOnClick();
            }
        });
        jcVideoPlayer.setVideoDoubleOnClickListener(new JCVideoPlayerStandard.VideoDoubleListener() {
            @Override
            public void onDoubleClick() {
                if (likeFlag == 0) {
                    likeOnClick();
                }
            }
        });

        // For example, with a video_url extra the call uses type 0 and only fills the header,
        // while without one it uses type 1, which also calls jcVideoPlayer.setUp and
        // setAdVideoInfo(true).
        if (!"".equals(videoUrl)) {
            loadVideoInfo(videoId, 0, videoType);
        } else {
            loadVideoInfo(videoId, 1, videoType);
        }


        // Type 3 gets the TaoZhang UI and does not load comments or related videos here; comments
        // appear only once an ending is chosen.
        if (videoType == 3) {
            setTaoZhangUI();
        } else {
            loadData(videoId);
            // With isAuto 0, completion records the watch as 100 percent and then lets
            // videoComplete play a post-roll or auto-play the next video.
            if (isAuto == 0) {
                getUserVideoList(videoId);
                jcVideoPlayer.setVideoType(3);
                jcVideoPlayer.setVideoCompleteOnClickListener(new JCVideoPlayerStandard.VideoCompleteListener() {
                    @Override
                    public void onVideoComplete() {
                        postVideoPlayPostion(true);
                        videoComplete(true);
                    }
                });
            } else {
                Log.e("devlog", "========辑进来的 不显示自动播放=====");
                jcVideoPlayer.setVideoType(3);
                jcVideoPlayer.setVideoCompleteOnClickListener(new JCVideoPlayerStandard.VideoCompleteListener() {
                    @Override
                    public void onVideoComplete() {
                        Log.e("devlog", "=========示自动播放====");
                        videoComplete(false);

                    }
                });
                auto_prart_layout.setVisibility(View.GONE);

            }

        }
        // The reward ranking is requested for every video type.
        getRewardRankList();
        if (videoType == 1) {
            view_pager_layout.setVisibility(View.VISIBLE);
            xuanji_layout.setVisibility(View.VISIBLE);
        }
        // A tap opens the comment thread; the position is used directly as an index into
        // mDataAdapter's list.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(VideoDetailsActivity.this, CommentDetailsActivity.class);
                intent.putExtra("video_id", videoId);
                intent.putExtra("comment_id", mDataAdapter.getDataList().get(position).getVideoevaluateid());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * isAutoPlay false is the first call from initView: it reads ad_info from the intent and sets
     * up videoUrl. True means loadVideoInfo has already set up the player and ad_info. For
     * example, with two ads whose first puttime is "1", ad 0 plays first and ad 1 is kept for the
     * end. With any other puttime, ad 1 plays first and ad 0 plays at the end.
     */
    private void setAdVideoInfo(boolean isAutoPlay) {
        LogUtil.e("devlog", "isAutoPlay : " + isAutoPlay);
        if (!isAutoPlay) {
            ad_info = (List<PasteradBean>) getIntent().getExtras().getSerializable("ad_info");
            // Public query parameters are appended to the URL; the title and duration text are
            // filled in later by loadVideoInfo.
            jcVideoPlayer.setUp(videoUrl + CommonTools.getPublicParams(this), "00:00", 0, "");
            // A stored setting of "1" turns auto-play on for the player; any other value turns it
            // off.
            if (UserInfoUtils.isAutoPlay(this).equals("1")) {
                jcVideoPlayer.setAutoPlay(true);
            } else {
                jcVideoPlayer.setAutoPlay(false);
            }
        }
        if (ad_info != null && ad_info.size() != 0) {
            // A single ad whose puttime is not "1" is a post-roll, so the main video starts now
            // and videoComplete plays the ad later.
            if (ad_info.size() == 1) {
                if ("1".equals(ad_info.get(0).getPuttime())) {
                    ad_video_postion = AD_VIDEO_POSTION_FIRST;
                    LogUtil.e("devlog", "347");
                    playAdVideo(ad_info.get(0).getAdtime(), ad_info.get(0).getAdplaytime(), ad_info.get(0).getAdpicture(), AD_VIDEO_POSTION_FIRST_INT, ad_info.get(0).getAdurl());
                } else {
                    ad_video_postion = AD_VIDEO_POSTION_LAST;
                    //片尾广告：先直接播放视频
                    skipAdVideo();
                }
            } else {
                if ("1".equals(ad_info.get(0).getPuttime())) {
                    ad_video_postion = AD_VIDEO_POSTION_FIRST;
                    LogUtil.e("devlog", "358");
                    playAdVideo(ad_info.get(0).getAdtime(), ad_info.get(0).getAdplaytime(), ad_info.get(0).getAdpicture(), AD_VIDEO_POSTION_FIRST_INT, ad_info.get(0).getAdurl());
                    ad_last_video_postion = 1;
                } else {
                    ad_video_postion = AD_VIDEO_POSTION_FIRST;
                    LogUtil.e("devlog", "364");
                    playAdVideo(ad_info.get(1).getAdtime(), ad_info.get(1).getAdplaytime(), ad_info.get(1).getAdpicture(), AD_VIDEO_POSTION_FIRST_INT, ad_info.get(1).getAdurl());
                    ad_last_video_postion = 0;
                }
            }
        } else {
            //如果VideoDetailsActivity 销毁了，则不执行后面的代码
            //全屏状态下继续全屏播放
            if (!(this == null || this.isFinishing())) {
                // Without ads the main video starts at once; if the user was in fullscreen, the
                // new video opens fullscreen too.
                ad_video.setVisibility(View.GONE);
                jcVideoPlayer.setVisibility(View.VISIBLE);
                jcVideoPlayer.startButton.performClick();
                if (isFullScreen) {
                    jcVideoPlayer.onEvent(7);
                    jcVideoPlayer.startWindowFullscreen();
                }
            }
        }
    }

    /**
     * Ends a pre-roll: hides the ad, cancels its countdown only when a countdown helper exists,
     * and starts the main video. The release uses the ad library's JCVideoPlayer class, so it
     * targets ad playback rather than jcVideoPlayer.
     */
    public void skipAdVideo() {
        isAdPlaying = false;
        ad_video.setVisibility(View.GONE);
        if (ad_video.helper != null) {
            ad_video.countDownButtonCancel();
        }
        jcVideoPlayer.setVisibility(View.VISIBLE);
        jcVideoPlayer.startButton.performClick();
        LogUtil.e("devlog", "390");
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Ends a post-roll: the main player is shown but not restarted, and autoPlay moves on to the
     * next related video if the setting allows.
     */
    private void skipLastAdVideo() {
        mCurrentPlayingAdIsTheEnd = false;
        isAdPlaying = false;
        ad_video.setVisibility(View.GONE);
        ad_video.countDownButtonCancel();
        jcVideoPlayer.setVisibility(View.VISIBLE);
        LogUtil.e("devlog", "404");
        JCVideoPlayer.releaseAllVideos();
        autoPlay();
    }


    /**
     * Runs after the main video ends. Two ads always lead to the post-roll at
     * ad_last_video_postion; a single ad marked "2" plays as post-roll; otherwise autoPlay runs
     * only when isAuto is true. After a post-roll, skipLastAdVideo calls autoPlay whatever the
     * argument was.
     */
    private void videoComplete(boolean isAuto) {
        if (ad_info != null && ad_info.size() != 0) {
            if (ad_info.size() == 1) {
                if (ad_video_postion.equals(AD_VIDEO_POSTION_LAST)) {
                    mCurrentPlayingAdIsTheEnd = true;
                    LogUtil.e("devlog", "414");
                    playAdVideo(ad_info.get(0).getAdtime(), ad_info.get(0).getAdplaytime(), ad_info.get(0).getAdpicture(), AD_VIDEO_POSTION_LAST_INT, ad_info.get(0).getAdurl());
                } else {
                    if (isAuto) {
                        autoPlay();
                    }
                }
            } else {
                Log.e("devlog", "=======asdasdasd=======");
                mCurrentPlayingAdIsTheEnd = true;
                LogUtil.e("devlog", "422");
                playAdVideo(ad_info.get(ad_last_video_postion).getAdtime(), ad_info.get(ad_last_video_postion).getAdplaytime(), ad_info.get(ad_last_video_postion).getAdpicture(), AD_VIDEO_POSTION_LAST_INT, ad_info.get(ad_last_video_postion).getAdurl());
            }
        } else {
            if (isAuto) {
                autoPlay();
            }
        }
    }

    /**
     * Switches the screen to the ad player and sets it up. adtime and adplaytim are divided by
     * 1000 with integer division, so 15500 becomes 15. The ad is set up even in the background,
     * but it is started only while isActivityShow is true.
     */
    private void playAdVideo(int adtime, int adplaytim, String ad_url, final int ad_postion, String ad_web_url) {
        LogUtil.e("devlog", "ad_url : " + ad_url + "   ; ad_position : " + ad_postion);
        isAdPlaying = true;
        ad_video.setAdWebUrl(ad_web_url);
        ad_video.setAdPosition(ad_postion);//广告位置 第一条 or 最后一条
        ad_video.setAdInfo(adtime / 1000, adplaytim / 1000);
        ad_video.setUp(ad_url, "", 0, "");
        ad_video.setVisibility(View.VISIBLE);
        jcVideoPlayer.setVisibility(View.GONE);
        if (isActivityShow) {
            // Exceptions from starting the ad are ignored, so the rest of the setup, including the
            // completion listeners, still runs.
            try {
                ad_video.startButton.performClick();
            } catch (Exception e) {
            }

            // Keeps fullscreen when switching from the main video to the ad while fullscreen.
            if (isFullScreen) {
                ad_video.onEvent(7);
                ad_video.resetCountDownButtonHelper();
                ad_video.startWindowFullscreen();
            }
        }

        // For example, with 3 related videos and auto_postion 2, the index is the last one and the
        // ad is flagged as last; with auto_postion 0 it is not.
        if (pgcDetailsListBean != null && pgcDetailsListBean.getData() != null) {
            if (auto_postion + 1 == pgcDetailsListBean.getData().getVideoList().size() || auto_postion + 1 >= pgcDetailsListBean.getData().getVideoList().size()) {
                ad_video.setLastAd(true);
            } else {
                ad_video.setLastAd(false);
            }
        }

        // A screen opened with isAuto set never moves on, so every ad is treated as the last one.
        if (isAuto == 1) {
            ad_video.setLastAd(true);
        }


        //广告播放完监听
        ad_video.setComletionListener(new JCAVVideoPlayer.onComletionListener() {
            @Override
            public void onAutoCompletion() {
                if (ad_postion == AD_VIDEO_POSTION_FIRST_INT) {
                    skipAdVideo();
                } else {
                    skipLastAdVideo();
                }
            }
        });
        // This completion callback always ends through skipAdVideo, whichever position the ad had,
        // after hiding the ad and cancelling its helper.
        ad_video.setVideoCompleteOnClickListener(new fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCVideoPlayerStandard.VideoCompleteListener() {
            @Override
            public void onVideoComplete() {
                LogUtil.e("devlog", "setVideoCompleteOnClickListener executed...");
                ad_video.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START);
                ad_video.setVisibility(View.GONE);
                ad_video.helper.cancel();
                skipAdVideo();
            }
        });
    }

    /**
     * When the screen returns to portrait while the main player is idle and the ad is the visible
     * player, the ad views are restored and the ad countdown starts again from the beginning.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        Log.d("devstate", "jcVideoPlayer.getState() == JCVideoPlayer.CURRENT_STATE_NORMAL" + jcVideoPlayer.getState());

        LogUtil.e("devlog", "ad_video.getVisibility : " + ad_video.getVisibility());
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && jcVideoPlayer.getState() == JCVideoPlayer.CURRENT_STATE_NORMAL
                && (jcVideoPlayer.getVisibility() != View.VISIBLE || ad_video.getVisibility() == View.VISIBLE)) {
            ad_video.topContainer.setVisibility(View.INVISIBLE);
            ad_video.textureViewContainer.setVisibility(View.VISIBLE);
            //竖屏时重新开始广告倒计时
            ad_video.helper.cancel();
            ad_video.helper.start();
        }
    }

    /**
     * Hides the loading or error overlay and shows the comment list again after a successful load.
     */
    private void showView() {
        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs 50 ms later and only with the auto-play setting on and more than one related video. For
     * example, with 3 videos and auto_postion 1, it moves to 2, turns player auto-play off because
     * 2 + 1 equals 3, loads video 2 and marks only that row as playing. From 2 it moves to 3,
     * which is past the end, so nothing loads.
     */
    private void autoPlay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (Object.class) {
                    if (UserInfoUtils.isAutoPlay(VideoDetailsActivity.this).equals("1") && pgcDetailsListBean != null && pgcDetailsListBean.getData() != null && pgcDetailsListBean.getData().getVideoList() != null && pgcDetailsListBean.getData().getVideoList().size() > 1) {
                        auto_postion++;
                        if (auto_postion + 1 == pgcDetailsListBean.getData().getVideoList().size()) {
                            jcVideoPlayer.setAutoPlay(false);
                        }
                        if (auto_postion == pgcDetailsListBean.getData().getVideoList().size() || auto_postion >= pgcDetailsListBean.getData().getVideoList().size()) {
                        } else {
                            refreshVideo(pgcDetailsListBean.getData().getVideoList().get(auto_postion).getVideoid(), pgcDetailsListBean.getData().getVideoList().get(auto_postion).getVideotype());
                            for (PgcDetailsListBean.DataBean.VideoListBean bean : pgcDetailsListBean.getData().getVideoList()) {
                                bean.setIsPlay(0);
                            }
                            pgcDetailsListBean.getData().getVideoList().get(auto_postion).setIsPlay(1);
                            mPgcAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, 50);
    }

    /**
     * Resumes an ad paused by onPause, including its media, state and countdown. It then reloads
     * the info with type 0, which refreshes the header and counts without setting the player up
     * again. The "#*restart*#" event also calls it.
     */
    @Override
    protected void onRestart() {
        LogUtil.e("devlog", "onRestart");
        super.onRestart();
        if (JCVideoPlayer.CURRENT_STATE_PAUSE == ad_video.getState() && isAdPlaying) {
            JCMediaManager.instance().mediaPlayer.start();
            ad_video.setCurrentState(2);
            ad_video.countDownButtonResume();
        }
        loadVideoInfo(videoId, 0, videoType);

    }

    /**
     * Resets the TaoZhang views and then shows what the currentVideo state needs. State 1 shows
     * the bottom bar; state 2 shows comments and a Loading footer; state 0 shows only the choice
     * button.
     */
    private void setTaoZhangUI() {
        tv_reward.setVisibility(View.GONE);
        show_dialog.setVisibility(View.VISIBLE);
        pinglin_all_layout.setVisibility(View.GONE);
        pinglun_head_layout.setVisibility(View.GONE);
        mlgb_bottom_layout.setVisibility(View.GONE);
        null_data_layout.setVisibility(View.GONE);
        auto_prart_layout.setVisibility(View.GONE);
        if (currentVideo == 1) {
            mlgb_bottom_layout.setVisibility(View.VISIBLE);
            show_dialog.setImageResource(R.drawable.continuous_chose_button);
        } else if (currentVideo == 2) {
            mlgb_bottom_layout.setVisibility(View.GONE);
            show_dialog.setVisibility(View.VISIBLE);
            pinglun_head_layout.setVisibility(View.VISIBLE);
            pinglin_all_layout.setVisibility(View.VISIBLE);
            show_dialog.setImageResource(R.drawable.video_mlgb_result_icon);
            mLRecyclerViewAdapter.getFooterView().setVisibility(View.VISIBLE);
            mRecyclerView.setNoMore(false);
            RecyclerViewStateUtils.setFooterViewState(VideoDetailsActivity.this, mRecyclerView, 1, LoadingFooter.State.Loading, null);

        } else {
            show_dialog.setImageResource(R.drawable.continuous_chose_button);
        }

        jcVideoPlayer.setVideoType(3);
        // After the video ends, the next dialog opens 50 ms later, but only once video info has
        // loaded. State 2 shows the ending text; other states show the next set of choices.
        jcVideoPlayer.setVideoCompleteOnClickListener(new JCVideoPlayerStandard.VideoCompleteListener() {
            @Override
            public void onVideoComplete() {
                if (bean != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentVideo == 2) {
                                showMlgbResultDialog();
                                show_dialog.setImageResource(R.drawable.video_mlgb_result_icon);
                                show_dialog.setVisibility(View.VISIBLE);
                            } else {
                                showMlgbDialog();
                                show_dialog.setImageResource(R.drawable.continuous_chose_button);
                                show_dialog.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 50);

                }
            }
        });
    }

    /**
     * A new choice dialog is built only when none is showing, so repeated taps do not stack
     * dialogs.
     */
    private void showMlgbDialog() {

        if (dialog1 == null || !dialog1.isShow()) {
            dialog1 = new VideoMlgbDialog(this);
            dialog1.builder();
            if (bean.getData() != null) {
                dialog1.setTitle(bean.getData().getQuestionname());
                dialog1.setAdapterData(bean.getData().getTaozhuang());
            }
            dialog1.show();
            if (currentVideo == 1) {
                dialog1.showFirstImg();
            } else {
                dialog1.hideFirstImg();
            }
            dialog1.addClickConfirm(new VideoMlgbDialog.OnConfirmListener() {
                @Override
                public void onClick(VideoInfoBean.DataBean.TaozhuangBean bean) {
                    dialog1.dismiss();
                    // The choice's isend decides what happens next: 0 returns to state 0, 1 loads
                    // the chosen step, and 2 loads an ending together with its comments from page
                    // 1.
                    switch (bean.getIsend()) {
                        case 0:
                            currentVideo = 0;
                            break;
                        case 1:
                            currentVideo = 1;
                            setTaoZhangUI();
                            loadVideoInfo(bean.getVideoid(), 1, videoType);
                            break;
                        case 2:
                            currentVideo = 2;
                            // pageCount is reset before loadData, so the ending's comments start
                            // at page 1.
                            pageCount = 1;
                            result = bean.getEndart();
                            share_name = bean.getSharename();
                            setTaoZhangUI();
                            loadData(bean.getVideoid());
                            loadVideoInfo(bean.getVideoid(), 1, videoType);
                            break;
                        default:
                            break;
                    }
                }
            });

            dialog1.addFirstConfirm(new VideoMlgbDialog.OnFirstListener() {
                @Override
                public void onClick() {
                    resetFirstVideo();
                }
            });
        }


    }

    /**
     * Returns to the start of the chain: clears the comments, hides the footer and reloads
     * first_videoid with type 1 so the player is set up again.
     */
    private void resetFirstVideo() {
        currentVideo = 0;
        setTaoZhangUI();
        mDataAdapter.clear();
        mDataAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.getFooterView().setVisibility(View.GONE);
        loadVideoInfo(first_videoid, 1, videoType);
    }

    /**
     * When the previous id is the first video, the state goes back to 0 and the bottom bar is
     * hidden; otherwise it stays at state 1. If before_videoid is still its initial "" the parse
     * throws, the exception is ignored and nothing loads.
     */
    private void beforeVideo() {

        if (String.valueOf(first_videoid).equals(before_videoid)) {
            currentVideo = 0;
            mlgb_bottom_layout.setVisibility(View.GONE);
        } else {
            currentVideo = 1;
            mlgb_bottom_layout.setVisibility(View.VISIBLE);
        }
        try {
            int videoId = Integer.parseInt(before_videoid);
            loadVideoInfo(videoId, 1, videoType);
        } catch (Exception e) {
        }
    }

    /**
     * Shown only when no result dialog is open; confirming restarts the chain through
     * resetFirstVideo.
     */
    private void showMlgbResultDialog() {
        if (mlgbResultDialog == null || !mlgbResultDialog.isShow()) {
            mlgbResultDialog = new VideoMlgbDResultDialog(this);
            mlgbResultDialog.builder();
            mlgbResultDialog.setTitle(result);
            mlgbResultDialog.show();
            mlgbResultDialog.addClickConfirm(new VideoMlgbDResultDialog.OnConfirmListener() {
                @Override
                public void onClick() {
                    resetFirstVideo();
                }
            });
        }
    }

    /**
     * Builds one fragment per title. Type 1 gets a VideoSizeFragment with only the title. Other
     * types get a VideoVarietyFragment that also receives a 1-based position and teleplayid; for
     * example, page 0 is sent "1".
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> title = new ArrayList<>();

        int video_type;
        String teleplayid;

        public TabPageIndicatorAdapter(FragmentManager fm, ArrayList<String> title, int video_type, String teleplayid) {
            super(fm);
            this.title = title;
            this.video_type = video_type;
            this.teleplayid = teleplayid;
        }

        @Override
        public Fragment getItem(int position) {
            // Initialize a new Fragment to be placed in the ViewPager Layout
            Fragment fragment;

            if (video_type == 1) {
                fragment = new VideoSizeFragment();
                Bundle args = new Bundle();
                args.putString("arg", title.get(position));
                fragment.setArguments(args);
            } else {
                fragment = new VideoVarietyFragment();
                Bundle args = new Bundle();
                args.putString("arg", title.get(position));
                args.putString("position", String.valueOf(position + 1));
                args.putString("teleplayid", teleplayid);
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside title even if the indicator asks for a position of
            // count or more.
            return title.get(position % title.size()).toString();
        }

        @Override
        public int getCount() {
            return title.size();
        }
    }

    private PgcListAdapter mPgcAdapter;
    private int first_videoid;
    /**
     * Local like count; likeOnClick moves it by one and redisplays it without waiting for the
     * server.
     */
    private int dianzhan_num;

    /**
     * Binds the header views and their click handlers. It also creates the accelerometer listeners
     * that onResume registers and onPause removes.
     */
    private void initHeadView(View view) {
        user_layout = (AutoRelativeLayout) view.findViewById(R.id.user_layout);
        user_name = (TextView) view.findViewById(R.id.user_name);
        user_card = (TextView) view.findViewById(R.id.user_id);
        view_pager_layout = (AutoRelativeLayout) view.findViewById(R.id.view_pager_layout);
        indicator = (TabPageIndicatorForDetails) view.findViewById(R.id.indicator);
        pager = (WrapContentHeightViewPager) view.findViewById(R.id.pager);
        xuanji_title = (TextView) view.findViewById(R.id.xuanji_title);
        null_data_layout = (AutoRelativeLayout) view.findViewById(R.id.null_data_layout);
        xuanji_layout = (AutoRelativeLayout) view.findViewById(R.id.xuanji_layout);
        like_text = (TextView) view.findViewById(R.id.like_size);
        like_img = (ImageView) view.findViewById(R.id.like_icon);
        // tizhu_name and video_title both look up ugc_content, so they refer to the same TextView.
        tizhu_name = (TextView) view.findViewById(R.id.ugc_content);
        tagGroup = (TagGroup) view.findViewById(R.id.ugc_tags);
        autoplay_btn = (ImageView) view.findViewById(R.id.autoplay_btn);
        tizhu_name.setOnClickListener(this);
        null_data_layout.setOnClickListener(this);
        view.findViewById(R.id.share_layout).setOnClickListener(this);
        view.findViewById(R.id.like_layout).setOnClickListener(this);
        view.findViewById(R.id.varuous_layout).setOnClickListener(this);
        play_size = (TextView) view.findViewById(R.id.ugc_play_count);
        tx_all_comment = (TextView) view.findViewById(R.id.tx_all_comment);
        auto_prart_layout = (AutoRelativeLayout) view.findViewById(R.id.auto_prart_layout);
        video_push_time = (TextView) view.findViewById(R.id.ugc_date);
        video_title = (TextView) view.findViewById(R.id.ugc_content);
        video_guanzhu = (ImageView) view.findViewById(R.id.ugc_focuson);//关注
        zhuze_icon = (CircleImageView) view.findViewById(R.id.ugc_icon);
        pinglun_head_layout = (AutoRelativeLayout) view.findViewById(R.id.pinglun_head_layout);

        userVideoList = (RecyclerView) view.findViewById(R.id.user_video_list);
        mPgcAdapter = new PgcListAdapter(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);

        userVideoList.setLayoutManager(layoutManager1);
        userVideoList.setAdapter(mPgcAdapter);

        reward_layout = (AutoRelativeLayout) view.findViewById(R.id.reward_layout);
        rv_reward_list = (RecyclerView) view.findViewById(R.id.rv_reward_list);
        LinearLayoutManager roomLayoutManager = new LinearLayoutManager(this);
        roomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_reward_list.setLayoutManager(roomLayoutManager);
        videoDetailsRewardListAdapter = new VideoDetailsRewardListAdapter(this);
        rv_reward_list.setAdapter(videoDetailsRewardListAdapter);


        // Works only when logged in. The icon and flag change before the request is sent. For
        // example, with attentionFlag 0 the flag becomes 1 and userAttention is sent with 0;
        // tapping again sends 1.
        video_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLogin(VideoDetailsActivity.this)) {
                    if (attentionFlag == 0) {
                        video_guanzhu.setImageResource(R.drawable.pgc_attention_normal);
                        attentionFlag = 1;
                        HttpApi.userAttention(UserInfoUtils.getUid(VideoDetailsActivity.this), String.valueOf(auctionid), 0, 0);
                    } else {
                        attentionFlag = 0;
                        video_guanzhu.setImageResource(R.drawable.pgc_attention_press);
                        HttpApi.userAttention(UserInfoUtils.getUid(VideoDetailsActivity.this), String.valueOf(auctionid), 1, 0);
                    }
                }
            }
        });
        if (UserInfoUtils.isAutoPlay(this).equals("1")) {
            autoplay_btn.setImageResource(R.drawable.pgc_open);
        } else {
            autoplay_btn.setImageResource(R.drawable.pgc_close);
        }
        // The toggle saves the setting and also updates the live player, so an auto-play already
        // queued for this video follows the new value.
        autoplay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isAutoPlay(VideoDetailsActivity.this).equals("1")) {
                    UserInfoUtils.setAutoPlay(VideoDetailsActivity.this, "0");
                    autoplay_btn.setImageResource(R.drawable.pgc_close);
                    jcVideoPlayer.setAutoPlay(false);
                } else {
                    UserInfoUtils.setAutoPlay(VideoDetailsActivity.this, "1");
                    autoplay_btn.setImageResource(R.drawable.pgc_open);
                    jcVideoPlayer.setAutoPlay(true);
                }
            }
        });
        // Both entry points open the uploader page only after an info load has set auctionid.
        view.findViewById(R.id.tv_more_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auctionid != 0) {
                    CommonTools.openNorUserDetails(VideoDetailsActivity.this, String.valueOf(auctionid), "0");
                }
            }
        });
        user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auctionid != 0) {
                    CommonTools.openNorUserDetails(VideoDetailsActivity.this, String.valueOf(auctionid), "0");
                }
            }
        });

        rv_reward_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoDetailsActivity.this, RewardListActivity.class);
                intent.putExtra("videoid", videoId);
                startActivity(intent);
            }
        });
        reward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoDetailsActivity.this, RewardListActivity.class);
                intent.putExtra("videoid", videoId);
                startActivity(intent);
            }
        });
        // Two listeners are needed because the main player and the ad player come from different
        // JCVideoPlayer classes.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListenerVideo = new fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.JCAutoFullscreenListener();
        sensorEventListenerAd = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerAd;
    fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    /**
     * Fills the header from a single-video response. The seek position from the intent is applied
     * only to the video the screen was opened with, including reloads from onRestart. The follow button is
     * hidden when the viewer is the uploader.
     */
    private void initData(VideoInfoBean.DataBean infoBean) {
        // Glide loads the cover into the player's thumbnail and the uploader avatar, using the
        // default avatar until it arrives.
        Glide.with(this).load(infoBean.getVideopic()).into(jcVideoPlayer.thumbImageView);
        Glide.with(this).load(infoBean.getAuctionPic()).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(zhuze_icon);
        video_title.setText(infoBean.getVideoname());//video_title显示的是视频的名字
        // Stored for onBackPressed, which sends it back to the list that opened this screen.
        play_count = infoBean.getPlaycount();
        play_size.setText(CommonTools.formatNum(infoBean.getPlaycount()) + "次观看");
        like_text.setText(CommonTools.formatNum(infoBean.getPraisecount()));
        dianzhan_num = infoBean.getPraisecount();
        video_push_time.setText(CommonTools.formatTime(infoBean.getPublishdate()));
        tizhu_name.setText(infoBean.getVideoname());//tizhu_name显示的也是视频的名字
        user_name.setText(infoBean.getAuctionname());
        user_card.setText("分钟ID:" + infoBean.getAccount());
        if (getIntent().getIntExtra("video_play_postion", 0) != 0 && infoBean.getVideoid() == first_videoid) {
            jcVideoPlayer.seekToInAdvance = getIntent().getIntExtra("video_play_postion", 0);
        }
        // The like state is applied both to the header icon and text colour and to the player's
        // own like button.
        if (infoBean.getLikeFlag() == 0) {
            like_img.setImageResource(R.drawable.like_click_icon);
            like_text.setTextColor(Color.parseColor("#666666"));
            jcVideoPlayer.setLikeImg(0);
        } else {
            like_img.setImageResource(R.drawable.video_like_press);
            like_text.setTextColor(Color.parseColor("#f85959"));
            jcVideoPlayer.setLikeImg(1);
        }
        // bean is the field loadVideoInfo has just assigned, so this compares the viewer's uid
        // with the uploader of the same data.
        if (UserInfoUtils.getUid(this).equals(String.valueOf(bean.getData().getAuctionid()))) {
            video_guanzhu.setVisibility(View.GONE);
        } else {
            if (infoBean.getAttentionFlag() == 0) {
                video_guanzhu.setImageResource(R.drawable.pgc_attention_press);
            } else {
                video_guanzhu.setImageResource(R.drawable.pgc_attention_normal);
            }
        }

        // Single videos have no episode list, so the episode views are hidden.
        view_pager_layout.setVisibility(View.GONE);
        xuanji_layout.setVisibility(View.GONE);

    }

    /**
     * Teleplay version of initData. The like state comes from the likeFlag field that
     * loadVideoInfo set just before the call, and the episode views stay visible with the update
     * text.
     */
    private void initTelpayData(TeleplayBean.DataBean infoBean) {
        Glide.with(this).load(infoBean.getVideopic()).into(jcVideoPlayer.thumbImageView);
        Glide.with(this).load(infoBean.getAuctionPic()).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(zhuze_icon);
        video_title.setText(infoBean.getVideoname());//video_title显示的是视频的名字
        play_count = infoBean.getPlaycount();
        play_size.setText(CommonTools.formatNum(infoBean.getPlaycount()) + "次观看");
        like_text.setText(CommonTools.formatNum(infoBean.getPraisecount()));
        dianzhan_num = infoBean.getPraisecount();
        // Teleplay dates use formatVideoInfo instead of formatTime.
        video_push_time.setText(CommonTools.formatVideoInfo(infoBean.getPublishdate()));
        tizhu_name.setText(infoBean.getVideoname());//tizhu_name显示的也是视频的名字
        user_name.setText(infoBean.getAuctionname());
        user_card.setText("分钟ID:" + infoBean.getAccount());
        if (getIntent().getIntExtra("video_play_postion", 0) != 0 && infoBean.getVideoid() == first_videoid) {
            jcVideoPlayer.seekToInAdvance = getIntent().getIntExtra("video_play_postion", 0);
        }
        if (likeFlag == 0) {
            like_img.setImageResource(R.drawable.like_click_icon);
            like_text.setTextColor(Color.parseColor("#666666"));
            jcVideoPlayer.setLikeImg(0);
        } else {
            like_img.setImageResource(R.drawable.video_like_press);
            like_text.setTextColor(Color.parseColor("#f85959"));
            jcVideoPlayer.setLikeImg(1);
        }
        if (UserInfoUtils.getUid(this).equals(String.valueOf(infoBean.getAuctionid()))) {
            video_guanzhu.setVisibility(View.GONE);
        } else {
            if (infoBean.getAttentionFlag() == 0) {
                video_guanzhu.setImageResource(R.drawable.pgc_attention_press);
            } else {
                video_guanzhu.setImageResource(R.drawable.pgc_attention_normal);
            }
        }
        view_pager_layout.setVisibility(View.VISIBLE);
        xuanji_layout.setVisibility(View.VISIBLE);
        // The text combines the latest season and the total episode count.
        xuanji_title.setText("更新至" + infoBean.getMaxseason() + "集，共" + infoBean.getNumber() + "集");
    }

    /**
     * Loads one page of 10 comments for pageCount. A non-empty page advances pageCount and is
     * appended through the handler, which reads the evaluateBean field, so it always shows the
     * newest response. An empty page marks the footer TheEnd and shows the total count, and after
     * a refresh it also clears the old comments. An error returns the footer to its normal state.
     */
    private void loadData(int video_id) {
        HttpApi.getNewEvaluateList(String.valueOf(video_id), String.valueOf(pageCount), "10", "0", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                evaluateBean = JSON.parseObject(response, EvaluateBean.class);
                if (evaluateBean.getStatus() == 1) {
                    // An empty page after a refresh means the old rows are stale, so they are
                    // cleared here because the handler will not run for this page.
                    if (isRefresh && evaluateBean.getData().getList().size() == 0) {
                        isRefresh = false;
                        mDataAdapter.clear();
                        notifyDataSetChanged();
                    }
                    // The empty-comments prompt appears only when this page is empty and nothing
                    // is shown yet.
                    if (evaluateBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        null_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        null_data_layout.setVisibility(View.GONE);
                    }
                    if (evaluateBean.getData().getList().size() == 0) {
                        //the end
                        if ("0".equals(evaluateBean.getData().getEvaluateCount())) {
                            tx_all_comment.setText("0");
                            tx_all_comment.setVisibility(View.GONE);
                        } else {
                            tx_all_comment.setText(evaluateBean.getData().getEvaluateCount());
                            tx_all_comment.setVisibility(View.VISIBLE);
                        }

                        RecyclerViewStateUtils.setFooterViewState(VideoDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        // pageCount advances before the page is rendered, so the next load-more
                        // asks for the following page.
                        pageCount++;
                        requestData();
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }

            }
        });

    }

    /**
     * Requests the page for the current pageCount with "" as the fourth argument instead of "0".
     * An empty result clears the list and shows the empty prompt. A non-empty one sets isRefresh
     * so the handler replaces the old rows. Errors and other statuses change nothing.
     */
    private void refreshComment(int video_id) {
        HttpApi.getNewEvaluateList(String.valueOf(video_id), String.valueOf(pageCount), "10", "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                evaluateBean = JSON.parseObject(response, EvaluateBean.class);
                if (evaluateBean.getStatus() == 1) {
                    if (evaluateBean.getData().getList().size() == 0) {
                        mDataAdapter.clear();
                        mDataAdapter.notifyDataSetChanged();
                        null_data_layout.setVisibility(View.VISIBLE);
                        tx_all_comment.setVisibility(View.GONE);
                    } else {
                        null_data_layout.setVisibility(View.GONE);

                    }
                    if (evaluateBean.getData().getList().size() == 0) {
                        //the end
                        RecyclerViewStateUtils.setFooterViewState(VideoDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        isRefresh = true;
                        pageCount++;
                        requestData();
                    }
                }

            }
        });
    }


    /**
     * The worker thread only posts message -4; the handler marks the first related video as
     * playing and fills the related list on the main thread.
     */
    private void requestListData() {
        new Thread() {
            public void run() {
                super.run();
                mHandler.sendEmptyMessage(-4);
            }
        }.start();
    }

    /**
     * Checks the network off the main thread. Message -1 renders evaluateBean, and -3 shows the
     * network-error footer with mFooterClick as its retry.
     */
    private void requestData() {
        new Thread() {
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(VideoDetailsActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * Notifies the wrapping LRecyclerViewAdapter so that the header and footer positions are
     * recalculated along with the comment rows.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<EvaluateBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * A null list and an empty list both hide the tag row; otherwise the tags are shown and can be
     * tapped.
     */
    private void setUserTagInfo(List<UserVideoBean.DataBean.PushListBean> been) {

        if (been != null) {
            setUserTags(been);
        } else {
            tagGroup.setVisibility(View.GONE);
        }

    }

    private void setUserTags(final List<UserVideoBean.DataBean.PushListBean> been) {
        if (been.size() != 0) {
            tagGroup.setTagsBean(been);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    CommonTools.openNorUserDetails(VideoDetailsActivity.this, getClickUserId(tag, been), "0");
                }
            });
        } else {
            tagGroup.setVisibility(View.GONE);
        }

    }

    private String getClickUserId(String user_name, List<UserVideoBean.DataBean.PushListBean> bean) {
        String userid = "";
        if (bean.size() > 0) {
            for (int i = 0; i < bean.size(); i++) {
                if (user_name.equals("@" + bean.get(i).getUsernick())) {
                    userid = bean.get(i).getUserid() + "";
                    return userid;
                }
            }
            return userid;
        } else return userid;
    }

    /**
     * Fetches one video's details. video_type 1 and 2 are parsed as a teleplay; other types are
     * parsed as a single video. Type 1 also sets up the player: for single videos the ads from the
     * response replace any earlier list, while teleplays start at once without ads. A network
     * error shows the error layout.
     */
    private void loadVideoInfo(int videoid, final int type, final int video_type) {
        Log.e("devlog", AdressApi.getVideoInfo(videoid, UserInfoUtils.getUid(this), CommonTools.getDeviceId(this)));
        OkHttpUtils.post().url(AdressApi.getVideoInfo(videoid, UserInfoUtils.getUid(this), CommonTools.getDeviceId(this))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
            }

            @Override
            public void onResponse(final String response, int id) {
                Logger.json(response);
                if (video_type != 1 && video_type != 2) {
                    bean = JSON.parseObject(response, VideoInfoBean.class);
                    if (bean.getStatus() == 1) {
                        showView();
                        // The header is filled only when the data has a video name; otherwise the
                        // overlay is hidden but the fields keep their old values.
                        if (bean.getData() != null && bean.getData().getVideoname() != null) {
                            jcVideoPlayer.setVideoObjects(bean.getData().getVideoname());
                            setUserTagInfo(bean.getData().getPushList());
                            view_pager_layout.setVisibility(View.GONE);
                            xuanji_layout.setVisibility(View.GONE);
                            videoType = bean.getData().getVideotype();
                            auctionid = bean.getData().getAuctionid();
                            videoId = bean.getData().getVideoid();
                            attentionFlag = bean.getData().getAttentionFlag();
                            likeFlag = bean.getData().getLikeFlag();
                            activityid = String.valueOf(bean.getData().getActivityid());
                            // Only a voteflag of "1" counts as already voted.
                            isVote = "1".equals(bean.getData().getVoteflag()) ? 1 : 0;
                            // setAdVideoInfo(true) uses the ad list just read from the response
                            // and skips the intent extras.
                            if (type == 1) {
                                ad_info = bean.getData().getPasteradlist();
                                jcVideoPlayer.setUp(bean.getData().getVideourl() + CommonTools.getPublicParams(VideoDetailsActivity.this), bean.getData().getTime(), 0, bean.getData().getVideoname());
                                setAdVideoInfo(true);
                            }
                            // TaoZhang share and like data is kept only from a step whose isend is
                            // "0", so later steps keep the values of the first video.
                            if (video_type == 3) {
                                before_videoid = bean.getData().getPvideoid();
                                if ("0".equals(bean.getData().getIsend())) {
                                    tao_share_title=bean.getData().getVideoname();
                                    tao_share_url=bean.getData().getShareurl();
                                    tao_id=bean.getData().getVideoid();
                                    tao_share_pic=bean.getData().getVideopic();
                                }
                            }
                            initData(bean.getData());
                        }
                    } else {
                        if (!(VideoDetailsActivity.this == null || VideoDetailsActivity.this.isFinishing())) {
                            Toast.makeText(VideoDetailsActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                        // Clearing bean disables likes and the TaoZhang dialogs until a later load
                        // succeeds.
                        bean = null;
                    }
                } else {
                    TeleplayBean bean = JSON.parseObject(response, TeleplayBean.class);
                    if (bean.getStatus() == 1) {
                        // The same response is also parsed into the bean field, so share, likes
                        // and the follow check work for teleplays too.
                        VideoDetailsActivity.this.bean = JSON.parseObject(response, VideoInfoBean.class);
                        showView();
                        if (bean.getData() != null) {
                            videoType = bean.getData().getVideotype();
                            setUserTagInfo(bean.getData().getPushList());
                            if (videoType == 1) {
                                season = bean.getData().getSeason();
                            } else if (videoType == 2) {

                            }
                            teleplayid = bean.getData().getTeleplayid();
                            videoId = bean.getData().getVideoid();
                            auctionid = bean.getData().getAuctionid();
                            attentionFlag = bean.getData().getAttentionFlag();
                            likeFlag = bean.getData().getLikeFlag();
                            ACache mCache = ACache.get(getApplicationContext());
                            // The current season is cached under VIDEO_POSTION.
                            mCache.put(VIDEO_POSTION, bean.getData().getSeason() + "");
                            if (videoType == 1) {
                                FragmentStatePagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager(), CommonTools.teleplayTitle(Integer.valueOf(bean.getData().getMaxseason()), 15), videoType, "");
                                pager.setAdapter(adapter);
                                indicator.setViewPager(pager);
                                // teleplayPage returns a 1-based tab number, so 1 is subtracted
                                // before selecting the tab.
                                indicator.setCurrentItem(CommonTools.teleplayPage(bean.getData().getSeason(), Integer.valueOf(bean.getData().getMaxseason()), 15) - 1);

                            } else if (videoType == 2) {
                                FragmentStatePagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager(), CommonTools.teleplayTitle(Integer.valueOf(bean.getData().getMaxseason()), 15), videoType, String.valueOf(bean.getData().getTeleplayid()));
                                pager.setAdapter(adapter);
                                indicator.setViewPager(pager);
                                indicator.setCurrentItem(CommonTools.teleplayPage(bean.getData().getSeason(), Integer.valueOf(bean.getData().getMaxseason()), 15) - 1);
                            }

                            if (type == 1) {
                                jcVideoPlayer.setUp(bean.getData().getVideourl() + CommonTools.getPublicParams(VideoDetailsActivity.this), bean.getData().getTime(), 0, "");
                                // A teleplay starts at once after setup, but only while the screen
                                // is in the foreground.
                                if (isActivityShow) {
                                    jcVideoPlayer.startButton.performClick();
                                }
                            }

                            initTelpayData(bean.getData());
                        }

                    } else {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        Toast.makeText(VideoDetailsActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Switches to another video in place. The ad countdown is cancelled, the list is hidden behind
     * the loading overlay, and ad playback is released. ad_info is cleared so that the new info
     * load decides the ads. videoId is set before the loads so that the comment and reward
     * requests use the new id, and the comments restart from page 1.
     */
    public void refreshVideo(int videoId, int video_type) {
        if (ad_video.helper != null) {
            ad_video.helper.cancel();
        }
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mRecyclerView.setVisibility(View.GONE);
        JCVideoPlayer.releaseAllVideos();
        ad_video.setVisibility(View.GONE);
        jcVideoPlayer.setVisibility(View.VISIBLE);
        ad_info = null;
        this.videoId = videoId;
        loadVideoInfo(videoId, 1, video_type);
        pageCount = 1;
        refreshComment(videoId);
        getRewardRankList();
    }

    public void refreshTelpayVideo(int season) {
        if (season != this.season) {
        }
    }

    /**
     * Builds a new comment dialog on each call. Empty text shows a toast. When the user is not
     * logged in, confirming does nothing and the dialog stays open. Otherwise the dialog closes
     * and the ids of the friends picked through request 99 are appended to atusers.
     */
    private void showCommentDialog(final String replayuserid, final String atusers, String repUserName) {
        dialog = new CommentDialog(this);
        dialog.builder();
        dialog.show();
        dialog.showInput();
        dialog.setHint(repUserName);
        dialog.addClickConfirm(new CommentDialog.OnConfirmListener() {
            @Override
            public void onClick(String content) {
                if (!"".equals(content)) {
                    if (UserInfoUtils.isLogin(VideoDetailsActivity.this)) {
                        dialog.dismiss();
                        postPingLun(content, replayuserid, atusers + dialog.getAtUserIds());
                    }
                } else {
                    Toast.makeText(VideoDetailsActivity.this, "评论不能为空！", Toast.LENGTH_LONG).show();
                }
            }
        });

        mSetViewTag = new SetViewTag() {
            @Override
            public void setTag(List<HashMap<String, String>> tag) {
                dialog.setAtUsers(tag);
            }
        };
        dialog.addChooseFriend(new CommentDialog.OnChooseFriendListener() {
            @Override
            public void OnClick() {
                data = new ArrayList<>();
                Intent intent = new Intent(VideoDetailsActivity.this, ChooiseFriendActivity.class);
                intent.putExtra("data", (Serializable) data);
                startActivityForResult(intent, 99);
            }
        });
    }

    @Override
    @OnClick(R.id.vote_layout)
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.varuous_layout:
                if(auctionid!=0){
                    // The share sheet opens only once an uploader id is known, and the video is
                    // paused first.
                    videoPause();
                    ShareUtils.shareViewShow(VideoDetailsActivity.this, 0, 0, Constant.getShareTitle(bean.getData().getAuctionname()), "两三分钟",tao_share_url, tao_share_pic,videoId,true,false);
                }
                break;
            case R.id.pinglun_text:
                showCommentDialog("", "", "");
                break;
            case R.id.back_layout:
                // onBackPressed opens the main screen when this is the only activity left and
                // sends the play count back to the list.
                onBackPressed();
                break;
            case R.id.share_layout:
            case R.id.ugc_share:
                videoPause();
                share();
                break;
            case R.id.vote_layout:
                // A vote needs a login; a viewer who has already voted gets a toast instead of the
                // confirmation.
                if (UserInfoUtils.isLogin(this)) {
                    if (isVote == 1) {
                        Toast.makeText(this, "您已经投过票了！", Toast.LENGTH_LONG).show();
                    } else {
                        showDialog();
                    }
                }
                break;
            case R.id.tv_reward:
                videoPause();
                Intent intent = new Intent(this, RewardActivity.class);
                intent.putExtra("videoid", String.valueOf(videoId));
                startActivity(intent);
                break;
            case R.id.show_dialog:
                // Until info has loaded, the choice button does nothing; state 2 reopens the
                // ending text, any other state reopens the choices.
                if (bean != null) {
                    if (currentVideo == 2) {
                        showMlgbResultDialog();
                    } else {
                        showMlgbDialog();
                    }
                }
                break;
            case R.id.before_text:
                beforeVideo();
                break;
            case R.id.first_text:
                resetFirstVideo();
                break;
            case R.id.like_layout:
                likeOnClick();
                break;
            case R.id.null_data_layout:
                showCommentDialog("", "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Sets auto_postion, the index that autoPlay advances from and that playAdVideo checks for the
     * last item.
     */
    public void setPlayPostion(int pos) {
        this.auto_postion = pos;
    }

    /**
     * Asks for up to 9 related videos for the current id and variousid. Only a non-empty list is
     * shown, through requestListData; errors are ignored.
     */
    private void getUserVideoList(int videoId) {
        HttpApi.getUserVideo(String.valueOf(videoId), variousid, "9", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                pgcDetailsListBean = JSON.parseObject(response, PgcDetailsListBean.class);
                if (pgcDetailsListBean.getStatus() == 1) {
                    if (pgcDetailsListBean.getData().getVideoList().size() == 0) {
                    } else {
                        requestListData();
                    }
                }

            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    /**
     * Does nothing until auctionid is set. Type 3 shares the stored tao fields of the chain's
     * first video; other types share the current video's URL, picture and id.
     */
    private void share() {
        if (auctionid != 0) {
            if (videoType == 3) {
                if (currentVideo == 2) {
                    ShareUtils.shareViewShow(VideoDetailsActivity.this, 0, 0, Constant.getShareTitle(bean.getData().getAuctionname()), "两三分钟",tao_share_url, tao_share_pic, tao_id);
                } else {
                    ShareUtils.shareViewShow(VideoDetailsActivity.this, 0, 0, Constant.getShareTitle(bean.getData().getAuctionname()), "两三分钟",tao_share_url, tao_share_pic, tao_id);
                }

            } else {
                ShareUtils.shareViewShow(VideoDetailsActivity.this, 0, 0, Constant.getShareTitle(bean.getData().getAuctionname()), "两三分钟", bean.getData().getShareurl(), bean.getData().getVideopic(), bean.getData().getVideoid());
            }
        }
    }

    /**
     * Works only after info has loaded. The icon, colour and count change at once, for example 9
     * becomes 10 on like and back to 9 on unlike, and changeLike is sent with 0 to like or 1 to
     * unlike. Type 3 uses tao_id instead of videoId.
     */
    private void likeOnClick() {
        if (bean != null) {
            if (likeFlag == 0) {
                like_img.setImageResource(R.drawable.video_like_press);

                like_text.setTextColor(Color.parseColor("#f85959"));
                dianzhan_num++;
                like_text.setText(CommonTools.formatNum(dianzhan_num));
                likeFlag = 1;
                if (videoType == 3) {
                    HttpApi.changeLike(VideoDetailsActivity.this, String.valueOf(tao_id), 0);
                } else {
                    HttpApi.changeLike(VideoDetailsActivity.this, String.valueOf(videoId), 0);
                }

                jcVideoPlayer.setLikeImg(1);
            } else {
                like_img.setImageResource(R.drawable.like_click_icon);
                dianzhan_num--;
                like_text.setText(CommonTools.formatNum(dianzhan_num));
                like_text.setTextColor(Color.parseColor("#666666"));
                likeFlag = 0;
                if (videoType == 3) {
                    HttpApi.changeLike(VideoDetailsActivity.this, String.valueOf(tao_id), 1);
                } else {
                    HttpApi.changeLike(VideoDetailsActivity.this, String.valueOf(videoId), 1);
                }

                jcVideoPlayer.setLikeImg(0);
            }
        }
    }

    /**
     * Marks the screen as hidden so that pending loads do not start playback, and removes both
     * sensor listeners. The main player is paused in any active state; the ad is paused, with its
     * countdown, only while isAdPlaying is set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;

        sensorManager.unregisterListener(sensorEventListenerVideo);
        sensorManager.unregisterListener(sensorEventListenerAd);
        Log.d("devstate", "jcVideoPlayer.getState()=" + jcVideoPlayer.getState());
        try {
            if (JCVideoPlayer.CURRENT_STATE_PLAYING == jcVideoPlayer.getState() || JCVideoPlayer.CURRENT_STATE_PAUSE == jcVideoPlayer.getState() || JCVideoPlayer.CURRENT_STATE_PREPARING == jcVideoPlayer.getState() || JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == jcVideoPlayer.getState()) {
                fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                jcVideoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((JCVideoPlayer.CURRENT_STATE_PLAYING == ad_video.getState() || JCVideoPlayer.CURRENT_STATE_PAUSE == ad_video.getState() || JCVideoPlayer.CURRENT_STATE_PREPARING == ad_video.getState() || JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == ad_video.getState()) && isAdPlaying) {
            JCMediaManager.instance().mediaPlayer.pause();
            ad_video.setCurrentState(5);
            ad_video.countDownButtonPause();
        }
    }

    /**
     * Registers both fullscreen listeners on the accelerometer at normal rate; onPause removes
     * them.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("devlog", "onResume");
        Log.e("devlog","onResume");
        isActivityShow = true;
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorEventListenerAd, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Pauses only a main video that is actually playing, before share or reward screens take over;
     * errors are ignored.
     */
    private void videoPause() {
        try {
            if (JCVideoPlayer.CURRENT_STATE_PLAYING == jcVideoPlayer.getState()) {
                fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                jcVideoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases playback in both player libraries and stops receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("devlog", "onDestroy");

        LogUtil.e("devlog", "1515");
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back first leaves the ad player's fullscreen if it is active. Otherwise the watch position
     * is recorded and the main player gets a chance to leave fullscreen. Only then does the screen
     * close, and the play count is reported only when this is still the video it was opened with.
     */
    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            postVideoPlayPostion(false);
            if (!fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.backPress()) {
                super.onBackPressed();
                if (AppManager.getInstance().getActivitySize() == 1) {
                    startActivity(new Intent(VideoDetailsActivity.this, MainActivity.class));
                } else {
                    if (list_postion != -1) {
                        if (play_count != 0) {
                            if (auto_postion == 0) {
                                EventBus.getDefault().post(new HomeRefreshPlayCountEvent(from, play_count, list_postion));
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends watched progress as a percentage string. For example, 30000 of 120000 formats to 0.25
     * and gives "25.0". A string longer than five characters keeps only its first four. A zero
     * position or duration sends "1", a finished video sends "100.00", and any exception leaves
     * "1".
     */
    private void postVideoPlayPostion(boolean isPlayComlete) {
        String play_postion = "1";

        try {
            DecimalFormat df = new DecimalFormat("0.0000");
            df.format((float) jcVideoPlayer.getCurrentPositionWhenPlaying() / jcVideoPlayer.getDuration());
            if (!isPlayComlete) {
                if (jcVideoPlayer.getCurrentPositionWhenPlaying() != 0 && jcVideoPlayer.getDuration() != 0) {
                    double postion = Double.parseDouble(df.format((double) jcVideoPlayer.getCurrentPositionWhenPlaying() / jcVideoPlayer.getDuration()));
                    play_postion = "" + (postion * 100);
                    if (play_postion.length() > 5) {
                        play_postion = play_postion.substring(0, 4);
                    }
                } else {
                    play_postion = "1";
                }
            } else {
                play_postion = "100.00";
            }

        } catch (Exception e) {
        }
        HttpApi.insertWatchRecord(UserInfoUtils.getUid(this), String.valueOf(videoId), play_postion, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }

    /**
     * ChangeLikeEvent is posted before the request is sent. On success the comments reload from
     * page 1 with isRefresh set, after the list has been cleared.
     */
    private void postPingLun(String content, String replayuserid, String atusers) {
        EventBus.getDefault().post(new ChangeLikeEvent(String.valueOf(videoId), 0, 1));
        OkHttpUtils.post().url(AdressApi.postEvaluate()).addParams("userid", UserInfoUtils.getUid(this))
                .addParams("videoid", videoId + "").addParams("replayuserid", replayuserid).
                addParams("atusers", atusers).addParams("evaluateConten", content).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(VideoDetailsActivity.this, "服务异常，请重试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                PostPingLunBean bean = JSON.parseObject(response, PostPingLunBean.class);
                if (bean.getStatus() == 1) {
                    Toast.makeText(VideoDetailsActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
                    isRefresh = true;
                    pageCount = 1;
                    mDataAdapter.clear();
                    loadData(videoId);
                } else {
                    Toast.makeText(VideoDetailsActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Asks for page 1 with 6 entries. An empty list, an error or another status hides the section;
     * otherwise the adapter is cleared before the new entries are added. RewardPayRefreshEvent
     * calls this again.
     */
    public void getRewardRankList() {
        HttpApi.getRewardRankList(String.valueOf(videoId), String.valueOf(1), String.valueOf(6), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reward_layout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                final RewardListBean rewardListBean = JSON.parseObject(response, RewardListBean.class);
                if (rewardListBean.getStatus() == 1) {
                    if (rewardListBean.getData().getList().size() == 0) {
                        reward_layout.setVisibility(View.GONE);
                    } else {
                        videoDetailsRewardListAdapter.clear();
                        reward_layout.setVisibility(View.VISIBLE);
                        videoDetailsRewardListAdapter.addAll(rewardListBean.getData().getList());
                    }
                } else {
                    reward_layout.setVisibility(View.GONE);
                    if (rewardListBean != null) {
                        Toast.makeText(VideoDetailsActivity.this, rewardListBean.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)//如果返回键按下
                && (event.getAction() != KeyEvent.ACTION_UP)//只处理按下事件，避免返回方法被调用两遍
                && (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.backPress())) { //JCVideoView处理了返回事件，就不再继续向下传递

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Callback that passes the friends chosen in ChooiseFriendActivity to the open comment dialog.
     */
    public interface SetViewTag {
        void setTag(List<HashMap<String, String>> tag);
    }

    /**
     * Only resultCode 99 with data is handled; the chosen users replace data and are pushed into
     * the dialog through mSetViewTag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 99)
            if (data != null) {
                this.data = (List<HashMap<String, String>>) data.getExtras().getSerializable("data");
                mSetViewTag.setTag(this.data);
            }
    }

    /**
     * Local vote counter starting at 0; each confirmed vote adds one and intiVote shows it.
     */
    private int voteSize = 0;



    /**
     * Confirming marks the vote locally, updates the counter and notifies ActDetailsRefreshEvent
     * listeners before postActivityLike is sent; a failed request only shows a toast.
     */
    public void showDialog() {
        AlertDialog.Builder telDialog = new AlertDialog.Builder(this);
        telDialog.setTitle("提示");
        telDialog.setMessage("您确认将宝贵的一票投给该用户吗？\n\n该活动只能投票给一位参与用户！\n\n确认后您将无法继续投票！");
        telDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                isVote = 1;
                voteSize = voteSize + 1;
                intiVote();
                Toast.makeText(VideoDetailsActivity.this, "投票成功！", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new ActDetailsRefreshEvent(String.valueOf(videoId)));
                postActivityLike();
            }
        });

        telDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        });

        telDialog.show();
    }

    public void intiVote() {
        vote_layout.setVisibility(View.VISIBLE);
        vote_size.setText(CommonTools.formatNum(voteSize) + "票");
    }

    /**
     * Sends the vote with the video id, activity id and device id; the response is only logged.
     */
    private void postActivityLike() {
        OkHttpUtils.post().url(AdressApi.postActivityLike(String.valueOf(videoId), activityid, CommonTools.getDeviceId(this))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(VideoDetailsActivity.this, "服务异常，请重试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }


    /**
     * Keeps only a weak reference, so a message that arrives after the activity is collected is
     * dropped.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<VideoDetailsActivity> ref;

        PreviewHandler(VideoDetailsActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoDetailsActivity activity = ref.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {

                case -4:
                    // Message -4 marks the first related video as playing and adds the whole list
                    // to the related adapter.
                    activity.pgcDetailsListBean.getData().getVideoList().get(0).setIsPlay(1);
                    activity.mPgcAdapter.addAll(pgcDetailsListBean.getData().getVideoList());
                    break;
                case -3:
                    activity.notifyDataSetChanged();
                    // Message -3 shows the network-error footer with the retry listener.
                    RecyclerViewStateUtils.setFooterViewState(VideoDetailsActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -1:
                    // Message -1 updates the total count, replaces the rows when refreshing, then
                    // appends the stored page. Exceptions, such as a missing list, are ignored and
                    // the footer keeps its state.
                    if (evaluateBean.getData() != null) {
                        if ("0".equals(evaluateBean.getData().getEvaluateCount())) {
                            tx_all_comment.setText("0");
                            tx_all_comment.setVisibility(View.GONE);
                        } else {
                            tx_all_comment.setText(evaluateBean.getData().getEvaluateCount());
                            tx_all_comment.setVisibility(View.VISIBLE);
                        }
                    }
                    if (activity.isRefresh) {
                        mDataAdapter.clear();
                    }
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }

                    try {
                        activity.addItems(evaluateBean.getData().getList());
                        RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                        activity.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }

        }

    }
    /**
     * Reloads the comments from page 1, replacing the current rows.
     */
    public void onEventMainThread(VideoDetailsCommentRefreshEvent videoDetailsCommentRefreshEvent) {
        pageCount = 1;
        isRefresh = true;
        loadData(videoId);
    }
    /**
     * On this event, a main video that is playing, preparing or buffering is paused and the user
     * can resume or stop it.
     */
    public void onEventMainThread(WifiDisconnectEvent wifiDisconnectEvent) {
        try {

            if (JCVideoPlayer.CURRENT_STATE_PLAYING == jcVideoPlayer.getState() || JCVideoPlayer.CURRENT_STATE_PREPARING == jcVideoPlayer.getState() || JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == jcVideoPlayer.getState()) {
                fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                jcVideoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                new AlertDialog.Builder(VideoDetailsActivity.this)
                        .setMessage("正在使用非WiFi网络，播放将产生流量费用。")
                        .setPositiveButton(

                                "继续播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        jcVideoPlayer.startButton.performClick();
                                    }
                                }).setNegativeButton("停止播放", null).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void onEventMainThread(RewardPayRefreshEvent rewardPayRefreshEvent) {
        getRewardRankList();
    }
    public boolean isFullScreen = false;
    /**
     * A screen value of 2 means fullscreen; any other value means normal. setAdVideoInfo and
     * playAdVideo read the flag.
     */
    public void onEventMainThread(VideoScreenEvent videoScreenEvent) {

        if (videoScreenEvent.getScreen() == 2) {
            isFullScreen = true;
        } else {
            isFullScreen = false;
        }
    }

    /**
     * Handles string events. The two completion messages repeat the ad flow for fullscreen
     * playback. "#OpenAdUrl#" opens the URL that follows it, titled by the ad whose URL matches.
     * "#CloseAdClicked#" ends the ad, and "#*restart*#" reruns onRestart.
     */
    public void onEventMainThread(String msg) {
        LogUtil.e("devlog", "msg : " + msg);
        LogUtil.e("devlog", "ad_video_position : " + ad_video_postion);
        if (msg.equals("AdAutoCompleteFullScreen")) {
            //全屏广告
            if (!mCurrentPlayingAdIsTheEnd) {
                isAdPlaying = false;
                ad_video.setVisibility(View.GONE);
                if (ad_video.helper != null) {
                    ad_video.countDownButtonCancel();
                }
                jcVideoPlayer.setVisibility(View.VISIBLE);
                jcVideoPlayer.startButton.performClick();
                jcVideoPlayer.onEvent(7);
                jcVideoPlayer.startWindowFullscreen();
                LogUtil.e("devlog", "1710");
                JCVideoPlayer.releaseAllVideos();
            } else if (mCurrentPlayingAdIsTheEnd) {
                mCurrentPlayingAdIsTheEnd = false;
                isAdPlaying = false;
                ad_video.setVisibility(View.GONE);
                ad_video.countDownButtonCancel();
                jcVideoPlayer.setVisibility(View.VISIBLE);
                LogUtil.e("devlog", "1723");
                JCVideoPlayer.releaseAllVideos();
                autoPlay();
            }
        } else if (msg.equals("VideoAutoCompleteFullScreen")) {
            //视频全屏播放完成
            if (ad_info != null && ad_info.size() != 0) {
                if (ad_info.size() == 1) {
                    if (ad_video_postion.equals(AD_VIDEO_POSTION_LAST)) {
                        mCurrentPlayingAdIsTheEnd = true;
                        LogUtil.e("devlog", "1695");
                        playAdVideo(ad_info.get(0).getAdtime(), ad_info.get(0).getAdplaytime(), ad_info.get(0).getAdpicture(), AD_VIDEO_POSTION_LAST_INT, ad_info.get(0).getAdurl());
                        ad_video.onEvent(7);
                        ad_video.resetCountDownButtonHelper();
                        ad_video.startWindowFullscreen();
                    } else {
                        if (isAuto == 0) {
                            autoPlay();
                        }
                    }
                } else {
                    mCurrentPlayingAdIsTheEnd = true;
                    LogUtil.e("devlog", "1705");
                    playAdVideo(ad_info.get(ad_last_video_postion).getAdtime(), ad_info.get(ad_last_video_postion).getAdplaytime(), ad_info.get(ad_last_video_postion).getAdpicture(), AD_VIDEO_POSTION_LAST_INT, ad_info.get(ad_last_video_postion).getAdurl());
                    ad_video.onEvent(7);
                    ad_video.resetCountDownButtonHelper();
                    ad_video.startWindowFullscreen();
                }
            } else {
                if (isAuto == 0) {
                    Log.d("devstate", "video===full");
                    autoPlay();
                }
            }
        } else if (msg.startsWith("#OpenAdUrl#")) {
            final String adWebUrl = msg.substring("#OpenAdUrl#".length(), msg.length());
            if (!TextUtils.isEmpty(adWebUrl)) {
                if (ad_info.size() == 1) {
                    CommonTools.openWebView(this, "ad", adWebUrl, ad_info.get(0).getAdtitle());
                } else {
                    if (adWebUrl.equals(ad_info.get(0).getAdurl())) {
                        CommonTools.openWebView(this, "ad", adWebUrl, ad_info.get(0).getAdtitle());
                    } else {
                        CommonTools.openWebView(this, "ad", adWebUrl, ad_info.get(1).getAdtitle());
                    }
                }
            }
        } else if (msg.startsWith("#CloseAdClicked#")) {
            LogUtil.e("devlog", "关闭 clicked");
            String ad_postion = msg.substring("#CloseAdClicked#".length(), msg.length());
            // While the ad is fullscreen, back-press handling leaves fullscreen and the ad is
            // ended as a pre-roll; otherwise position "0" means pre-roll and any other value means
            // post-roll.
            if (JCVideoPlayer.backPress()) {
                skipAdVideo();
            } else {
                if ("0".equals(ad_postion)) {
                    skipAdVideo();
                } else {
                    skipLastAdVideo();
                }
            }
        } else if (msg.equals("#*restart*#")) {
            onRestart();
        }
    }

}
