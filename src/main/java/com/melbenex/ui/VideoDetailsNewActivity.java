/*
 * Runs one video's detail screen: a main player with optional ads before and after it, an info
 * header (author, likes, follow, tags), a paged comment list, a reward strip and a related-video
 * list that can auto-play in turn. Intent extras pick the first video, and loadVideoInfo fetches
 * its details into bean, sets up the player when asked and passes the server's ad list to
 * setAdVideoInfo. videoComplete and the ad player's listeners then decide what plays next. Comment
 * pages go from loadData or refreshComment into the shared evaluateBean, then through
 * requestData's worker thread to PreviewHandler, which appends them on the main thread. Videos of
 * type 3 run a chain of choice dialogs tracked in currentVideo, and fullscreen completions, ad
 * clicks and refresh requests arrive as EventBus events between registration in initView and
 * unregistration in onDestroy.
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
import com.melbenex.beans.UserVideoBean;
import com.melbenex.beans.VideoInfoBean;
import com.melbenex.eventtype.ChangeLikeEvent;
import com.melbenex.eventtype.HomeRefreshPlayCountEvent;
import com.melbenex.eventtype.RewardPayRefreshEvent;
import com.melbenex.eventtype.VideoDetailsCommentRefreshEvent;
import com.melbenex.eventtype.WifiDisconnectEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommentDialog;
import com.melbenex.utils.CommonTools;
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

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Overrides BaseActivity's bindLayout, initView and widgetClick hooks; nearly all setup happens in
 * initView, and onCreate only adds the ButterKnife binding.
 */
public class VideoDetailsNewActivity extends BaseActivity {

    /**
     * Count passed to every RecyclerViewStateUtils.setFooterViewState call that takes one, except
     * setTaoZhangUI, which passes 1.
     */
    private static final int REQUEST_COUNT = 4;
    
    /**
     * Info header inflated from pgc_details_header and added as a header of the comment list, so
     * it scrolls together with the comments.
     */
    private View headView;
    
    private WrapContentHeightViewPager pager;
    private TabPageIndicatorForDetails indicator;
    AutoRelativeLayout reward_layout;
    RecyclerView rv_reward_list;
    /**
     * Related-video response from getUserVideoList; PreviewHandler feeds its list to mPgcAdapter,
     * and autoPlay walks the same list by auto_postion.
     */
    PgcDetailsListBean pgcDetailsListBean;
    VideoMlgbDResultDialog mlgbResultDialog;
    protected ErrorLayout mErrorLayout;
    
    //普通信息头
    private AutoRelativeLayout user_layout;
    private CircleImageView zhuze_icon;
    private TextView user_name,user_card;
    private TextView video_title,tx_all_comment;
    private TextView video_push_time;
    private ImageView video_guanzhu;
    private RecyclerView userVideoList;
    private AutoRelativeLayout view_pager_layout;
    private AutoRelativeLayout xuanji_layout;
    private TextView xuanji_title;

    private AutoRelativeLayout null_data_layout;
    private AutoRelativeLayout auto_prart_layout;

    private ImageView autoplay_btn;
    private String videoUrl = "";

    TextView tv_reward;
    //点赞按钮
    private TextView like_text;
    private ImageView like_img;
    /**
     * 1 when the current user likes the video, 0 otherwise; taken from the server in loadVideoInfo
     * and flipped locally by likeOnClick.
     */
    private int likeFlag = 0;
    /**
     * Like count on screen, moved by one on each toggle without waiting for the server.
     */
    private int dianzhan_num;
    private int season;
    private AutoRelativeLayout pinglin_all_layout;
    
    /**
     * Follow state, 0 or 1, taken from the server in loadVideoInfo and flipped by the follow
     * button's click handler.
     */
    private int attentionFlag = 0;
    private LRecyclerView mRecyclerView;
    private EvaluateBean evaluateBean;
    /**
     * Id of the video on screen; replaced by the server's id in loadVideoInfo and by refreshVideo,
     * and used by comment, reward, share and watch-record requests.
     */
    private int videoId;
    /**
     * Intent id kept unchanged so resetFirstVideo and beforeVideo can recognise and return to the
     * start of a type-3 chain.
     */
    private int first_videoid;
    private int teleplayid;
    private List<HashMap<String, String>> data = null;
    private String activityid;
    private TagGroup tagGroup;
    private TextView tizhu_name;
    private SetViewTag mSetViewTag;

    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * worker threads of requestData and requestListData are handled there.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Video type; 3 selects the chained mode with choice dialogs, and loadVideoInfo overwrites it
     * with the server's value.
     */
    private int videoType;
    private int isVote;
    private TextView play_size;
    private int play_count;
    private CommentDialog dialog;
    /**
     * Next comment page to request; reset to 1 before reloads, and each non-empty page advances it
     * by one.
     */
    private int pageCount = 1;
    private ACache mCache;
    /**
     * String id of the previous video in a type-3 chain, from getPvideoid; beforeVideo parses it.
     */
    private String before_videoid ="";
    /**
     * When true, the next page handled for message -1 replaces the list instead of being appended,
     * and an empty page clears it in loadData.
     */
    private boolean isRefresh = false;

    /**
     * Position of this video in the launching list, or -1; onBackPressed only reports play counts
     * when it is not -1.
     */
    private int list_postion = -1;
    private String from = "";
    private ImageView show_dialog;
    private AutoLinearLayout mlgb_bottom_layout;
    /**
     * Intent flag; 0 loads the related list and lets completion auto-play, any other value hides
     * the auto-play area.
     */
    private int isAuto;
    
    private VideoMlgbDialog dialog1;
    private int tao_id;
    /**
     * Chain state read by setTaoZhangUI, share and the dialogs: 0 at the start or after an isend 0
     * choice, 1 after choosing a continuation, 2 after choosing an ending.
     */
    private int currentVideo;
    /**
     * Ending text of the chosen isend 2 option, shown as the result dialog's title.
     */
    private String result ;
    private String share_name ;
    /**
     * Latest parsed video info; set to null when the status is not 1, which makes likeOnClick and
     * the show_dialog click do nothing.
     */
    private VideoInfoBean bean;
    /**
     * Author id from video info; stays 0 until loaded, which blocks share, the varuous share and
     * the author page clicks.
     */
    private int auctionid;
    private String tao_share_url;
    private String tao_share_title;
    private JCVideoPlayerStandardShowTitleAfterFullscreen jcVideoPlayer;
    //==========================广告相关集合=============================================
    private List<PasteradBean> ad_info;
    /**
     * Index of the related entry now playing; starts at 0, matching PreviewHandler marking entry 0
     * as playing, and autoPlay advances it.
     */
    private int auto_postion = 0;
    /**
     * Passed to getUserVideo; stays "" when the intent has no such extra.
     */
    private String variousid = "";
    private JCAVVideoPlayer ad_video;

    /**
     * Compared with PasteradBean.getPuttime(): an entry whose puttime equals this string plays
     * before the main video.
     */
    public final static String AD_VIDEO_POSTION_FIRST = "1";
    /**
     * Stored in ad_video_postion when a single ad waits until the main video ends.
     */
    public final static String AD_VIDEO_POSTION_LAST = "2";
    /**
     * Ad position given to playAdVideo for an ad before the video; its completion calls
     * skipAdVideo, which starts the main video. The value is also the index of ad_info's first
     * entry.
     */
    public final static int AD_VIDEO_POSTION_FIRST_INT = 0;
    /**
     * Ad position for an ad after the video; its completion calls skipLastAdVideo, which may
     * auto-play the next video. Also used as the index of the second entry.
     */
    public final static int AD_VIDEO_POSTION_LAST_INT = 1;
    public final static String VIDEO_POSTION = "video_postion";
    /**
     * One of the two string constants above; null until setAdVideoInfo meets a non-empty ad list.
     */
    public String ad_video_postion;

    /**
     * Index into ad_info of the entry to play after the main video when there are two ads.
     */
    public int ad_last_video_postion;
    private boolean isShowAd = true;
    /**
     * True while an ad holds the screen; onPause and onRestart pause and resume the ad's media
     * player only when it is set.
     */
    private boolean isAdPlaying = true;
    /**
     * Set when an ad after the video starts, so the fullscreen completion event auto-plays instead
     * of starting the main video again; cleared by that event.
     */
    private boolean mCurrentPlayingAdIsTheEnd = false;
    /**
     * Cleared in onPause and set in onResume; playAdVideo presses the ad's start button only while
     * it is true.
     */
    private boolean isActivityShow = true;

    @Override
    public int bindLayout() {
        return R.layout.activity_videodetails;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy; the onEventMainThread methods below
        // receive events only in between.
        EventBus.getDefault().register(this);
        mCache = ACache.get(this);

        // All the extras below are read only when video_id is non-zero.
        if(getIntent().getIntExtra("video_id",0)!=0){
            videoId = getIntent().getIntExtra("video_id",0);
            first_videoid = getIntent().getIntExtra("video_id",0);
            videoType = getIntent().getIntExtra("video_type",0);
            season = getIntent().getIntExtra("video_season",0);
            list_postion = getIntent().getIntExtra("list_pos",-1);
            from = getIntent().getStringExtra("from");
            isAuto = getIntent().getIntExtra("isAuto",0);
            // Lets the caller open the comment input as soon as the screen opens.
            boolean showSoftInput = getIntent().getBooleanExtra("showSoftInput",false);
            if (showSoftInput)
            	showCommentDialog("","","");
        }
        if(getIntent().getStringExtra("variousid")!=null){
            variousid = getIntent().getStringExtra("variousid");
        }

        mRecyclerView = (LRecyclerView) view.findViewById(R.id.comment_list);
        mDataAdapter = new VideoPingLunAdapter(this,0,videoId);
        mLRecyclerViewAdapter    = new LRecyclerViewAdapter(mDataAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        headView = getLayoutInflater().inflate(R.layout.pgc_details_header, null);
        initHeadView(headView);
        mLRecyclerViewAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off, so only load-more at the bottom of the list fetches further
        // pages.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Ignores the callback while a page is loading or after the end, so a fast scroll
                // cannot request the same pageCount twice.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                } else {
                    RecyclerViewStateUtils.setFooterViewState(VideoDetailsNewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData(videoId);
                }
            }
        });

        //错误页面显示
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);

        // Main player and ad player share the screen; playAdVideo and the skip methods swap their
        // visibility so only one shows at a time.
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
        // With a URL in the intent the player is set up and started at once, and loadVideoInfo
        // below then runs with type 0 so the player is not set up a second time.
        if(getIntent().getStringExtra("video_url")!=null&&!"".equals(getIntent().getStringExtra("video_url"))){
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
                // Double tap only adds a like; it never removes one.
                if(likeFlag==0){
                    likeOnClick();
                }

            }
        });

        // Type 1 makes loadVideoInfo set up the player and ads from the server, used when no URL
        // came with the intent.
        if(!"".equals(videoUrl)){
            loadVideoInfo(videoId,0,videoType);
        }else{
            //第一次进来
            loadVideoInfo(videoId,1,videoType);
        }
        // Type 3 gets the chained layout and loads no comments here; comments load only once an
        // ending is chosen.
        if(videoType == 3){
            setTaoZhangUI();
        }else{
            loadData(videoId);
            // Normal entry: fetch related videos, and on completion record a full watch ("100.00")
            // and let videoComplete auto-play.
            if(isAuto==0)
            {
                //请求列表
                getUserVideoList(videoId);
                jcVideoPlayer.setVideoType(3);
                jcVideoPlayer.setVideoCompleteOnClickListener(new JCVideoPlayerStandard.VideoCompleteListener() {
                    @Override
                    public void onVideoComplete() {
                        postVideoPlayPostion(true);
                        videoComplete(true);
                    }
                });
            }else{
                Log.e("zhqw","========辑进来的 不显示自动播放=====");
                // Here completion never calls autoPlay directly; only an ad after the video,
                // finishing through skipLastAdVideo, can move on.
                jcVideoPlayer.setVideoType(3);
                jcVideoPlayer.setVideoCompleteOnClickListener(new JCVideoPlayerStandard.VideoCompleteListener() {
                    @Override
                    public void onVideoComplete() {
                        Log.e("zhqw","=========示自动播放====");
                        videoComplete(false);
                    }
                });
                auto_prart_layout.setVisibility(View.GONE);
            }
        }

        // The reward strip is loaded for every video type.
        getRewardRankList();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the chosen comment's thread, taking its id from mDataAdapter's data list
                // at the clicked position.
                Intent intent = new Intent(VideoDetailsNewActivity.this,CommentDetailsActivity.class);
                intent.putExtra("video_id",videoId);
                intent.putExtra("comment_id",mDataAdapter.getDataList().get(position).getVideoevaluateid());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Sets up the ads around the video. With isAutoPlay false, the ad list and the main URL come
     * from the intent. With true, loadVideoInfo has already stored ad_info and called setUp. An
     * entry whose puttime equals AD_VIDEO_POSTION_FIRST plays before the video. With one entry it
     * is played now, or ad_video_postion is set to AD_VIDEO_POSTION_LAST and the video starts, so videoComplete
     * plays the ad afterwards. With two entries, the index not played first is kept in
     * ad_last_video_postion for after the video.
     */
    private void setAdVideoInfo(boolean isAutoPlay) {

        LogUtil.e("zhqw","isAutoPlay : "+isAutoPlay);
        if(!isAutoPlay) {
            // Intent path: the ads come from the serialized ad_info extra, and the player URL gets
            // CommonTools' public params appended, as loadVideoInfo also does.
            ad_info = (List<PasteradBean>) getIntent().getExtras().getSerializable("ad_info");
            jcVideoPlayer.setUp(videoUrl + CommonTools.getPublicParams(VideoDetailsNewActivity.this), "00:00", 0, "");
        }
        // No ads: hide the ad player and start the main video directly, unless the activity is
        // finishing.
        if(ad_info==null||ad_info.size()==0){
            if(this!=null&&!isFinishing()){
                ad_video.setVisibility(View.GONE);
                jcVideoPlayer.setVisibility(View.VISIBLE);
                jcVideoPlayer.startButton.performClick();
            }
            return;
        }
        if(ad_info.size()==1){
            if(AD_VIDEO_POSTION_FIRST.equals(ad_info.get(0).getPuttime())){
                ad_video_postion = AD_VIDEO_POSTION_FIRST;
                LogUtil.e("zhqw","347");
                playAdVideo(ad_info.get(0).getAdtime(),ad_info.get(0).getAdplaytime(),ad_info.get(0).getAdpicture(),AD_VIDEO_POSTION_FIRST_INT,ad_info.get(0).getAdurl());
            }else{
                ad_video_postion = AD_VIDEO_POSTION_LAST;
                skipAdVideo();
            }
        }else{
            // Which entry plays first depends only on entry 0's puttime; entry 1's puttime is
            // never read.
            if(AD_VIDEO_POSTION_FIRST.equals(ad_info.get(0).getPuttime())){
                ad_video_postion = AD_VIDEO_POSTION_FIRST;
                LogUtil.e("zhqw","358");
                playAdVideo(ad_info.get(0).getAdtime(),ad_info.get(0).getAdplaytime(),ad_info.get(0).getAdpicture(),AD_VIDEO_POSTION_FIRST_INT,ad_info.get(0).getAdurl());
                ad_last_video_postion = AD_VIDEO_POSTION_LAST_INT;
            }else{
                ad_video_postion = AD_VIDEO_POSTION_FIRST;
                LogUtil.e("zhqw","364");
                playAdVideo(ad_info.get(1).getAdtime(),ad_info.get(1).getAdplaytime(),ad_info.get(1).getAdpicture(),AD_VIDEO_POSTION_FIRST_INT,ad_info.get(1).getAdurl());
                ad_last_video_postion = AD_VIDEO_POSTION_FIRST_INT;
            }
        }
    }

    /**
     * Ends an ad shown before the video: hides ad_video, stops its countdown when a helper exists,
     * starts the main player with its start button, then releases the ad library's players, which
     * belong to a different package from the main player.
     */
    public void skipAdVideo() {
        // 将广告视频隐藏
        isAdPlaying = false;
        ad_video.setVisibility(View.GONE);
        if(ad_video.helper!=null){
            ad_video.countDownButtonCancel();
        }
        // 显示视频
        jcVideoPlayer.setVisibility(View.VISIBLE);
        jcVideoPlayer.startButton.performClick();
        LogUtil.e("zhqw","390");
        JCVideoPlayer.releaseAllVideos();

    }
    /**
     * Ends an ad shown after the video: the same swap as skipAdVideo, but the main video is not
     * started again; instead autoPlay may move to the next related video.
     */
    private void skipLastAdVideo(){
        // 跳过广告视频
        isAdPlaying = false;
        ad_video.setVisibility(View.GONE);
        ad_video.countDownButtonCancel();
        // 显示视频
        jcVideoPlayer.setVisibility(View.VISIBLE);
        LogUtil.e("zhqw","404");
        JCVideoPlayer.releaseAllVideos();

        autoPlay();


    }
    /**
     * Called when the main video finishes; isAuto true allows autoPlay when no ad follows. With
     * two ads an ad always follows, entry ad_last_video_postion, and auto-play waits for
     * skipLastAdVideo. Example: one ad with puttime "2" left ad_video_postion at
     * AD_VIDEO_POSTION_LAST, so it plays now with position 1, and its completion calls
     * skipLastAdVideo.
     */
    private void videoComplete(boolean isAuto) {
        if(ad_info==null||ad_info.size()==0){
            if(isAuto)
                autoPlay();
            return;
        }
        if(ad_info.size()==1){
            if(ad_video_postion.equals(AD_VIDEO_POSTION_LAST)){
                mCurrentPlayingAdIsTheEnd = true;
                LogUtil.e("zhqw","414");
                playAdVideo(ad_info.get(0).getAdtime(),ad_info.get(0).getAdplaytime(),ad_info.get(0).getAdpicture(),AD_VIDEO_POSTION_LAST_INT,ad_info.get(0).getAdurl());
            }else{
                if(isAuto)
                    autoPlay();
            }
        }else {
            Log.e("zhqw","=======asdasdasd=======");
            mCurrentPlayingAdIsTheEnd = true;
            LogUtil.e("zhqw","422");
            playAdVideo(ad_info.get(ad_last_video_postion).getAdtime(),ad_info.get(ad_last_video_postion).getAdplaytime(),ad_info.get(ad_last_video_postion).getAdpicture(),AD_VIDEO_POSTION_LAST_INT,ad_info.get(ad_last_video_postion).getAdurl());
        }
    }
    /**
     * Shows ad_video in place of the main player and plays one ad. ad_postion decides its
     * completion: 0 hands over to the main video, any other value ends with skipLastAdVideo. Times
     * are divided by 1000 with integer division, so 15000 becomes 15 and 1500 becomes 1.
     */
    private void playAdVideo(int adtime, int adplaytim, String ad_url,final int ad_postion,String ad_web_url) {
        LogUtil.e("zhqw","ad_url : "+ad_url+"   ; ad_position : "+ad_postion);
        isAdPlaying = true;
        // 设置跳转url
        ad_video.setAdWebUrl(ad_web_url);

        ad_video.setAdPosition(ad_postion);
        // 设置显示时间和播放时间
        ad_video.setAdInfo(adtime/1000,adplaytim/1000);
        // 设置url
        ad_video.setUp(ad_url, "", 0, "");
        // 显示广告视频
        ad_video.setVisibility(View.VISIBLE);
        jcVideoPlayer.setVisibility(View.GONE);

        // 播放广告视频
        if(isActivityShow){
            ad_video.startButton.performClick();
        }

        // 监听播放完当前广告视频后需要进行的动作
        ad_video.setComletionListener(new JCAVVideoPlayer.onComletionListener() {

            @Override
            public void onAutoCompletion() {
                if( ad_postion== AD_VIDEO_POSTION_FIRST_INT ){
                    skipAdVideo();
                }else{
                    skipLastAdVideo();
                }
            }
        });
        // 监听播放完毕
        ad_video.setVideoCompleteOnClickListener(new fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCVideoPlayerStandard.VideoCompleteListener() {
            @Override
            public void onVideoComplete() {
                LogUtil.e("zhqw","setVideoCompleteOnClickListener executed...");
                ad_video.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START);
                ad_video.setVisibility(View.GONE);
                ad_video.helper.cancel();
                skipAdVideo();
            }
        });
    }


    /**
     * Back in portrait while the main player is still in its normal state and the ad is the
     * visible player, the ad's top bar is hidden, its texture container shown and its helper
     * restarted.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.e("zhqw","ad_video.getVisibility : " + ad_video.getVisibility());
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if ((jcVideoPlayer.getState() == JCVideoPlayer.CURRENT_STATE_NORMAL ) && (jcVideoPlayer.getVisibility() != View.VISIBLE || ad_video.getVisibility() == View.VISIBLE)){
                ad_video.topContainer.setVisibility(View.INVISIBLE);
                ad_video.textureViewContainer.setVisibility(View.VISIBLE);
                ad_video.helper.cancel();
                ad_video.helper.start();
            }
        }
    }


    /**
     * Hides the error or loading layout and shows the list; each successful video info load calls
     * it, undoing refreshVideo's loading state.
     */
    private void showView(){
        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * After 50 ms, moves to the next related video, but only when the stored auto-play setting is
     * "1" and the list holds more than one entry. auto_postion advances first: with three entries
     * it goes 0 to 1, then 2, and at 3 nothing plays.
     */
    private void autoPlay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (Object.class){
                    if(UserInfoUtils.isAutoPlay(VideoDetailsNewActivity.this).equals("1")){

                        if(pgcDetailsListBean!=null&&pgcDetailsListBean.getData()!=null&&pgcDetailsListBean.getData().getVideoList()!=null
                                && pgcDetailsListBean.getData().getVideoList().size() > 1){
                            auto_postion++;

                            if(auto_postion!=pgcDetailsListBean.getData().getVideoList().size()
                                    && auto_postion<pgcDetailsListBean.getData().getVideoList().size()){
                                //自动播放下一个
                                refreshVideo(pgcDetailsListBean.getData().getVideoList().get(auto_postion).getVideoid(),pgcDetailsListBean.getData().getVideoList().get(auto_postion).getVideotype());
                                // Only the entry now playing keeps isPlay 1, so the list
                                // highlights one item.
                                for(PgcDetailsListBean.DataBean.VideoListBean bean:pgcDetailsListBean.getData().getVideoList()){
                                    bean.setIsPlay(0);
                                }
                                pgcDetailsListBean.getData().getVideoList().get(auto_postion).setIsPlay(1);
                                mPgcAdapter.notifyDataSetChanged();
                            }
                        }

                        }
                }
            }
        },50);
    }
    /**
     * On return to the activity, an ad paused by onPause is resumed directly on the ad library's
     * media player and countdown. Video info is then reloaded with type 0, refreshing header data
     * and flags without setting up the player or ads again.
     */
    @Override
    protected void onRestart() {
        LogUtil.e("zhqw","onRestart");
        super.onRestart();
        //退出来之后重进来时
        if (JCVideoPlayer.CURRENT_STATE_PAUSE == ad_video.getState() && isAdPlaying) {
            JCMediaManager.instance().mediaPlayer.start();
            ad_video.setCurrentState(2);
            ad_video.countDownButtonResume();
        }
        loadVideoInfo(videoId,0,videoType);
    }

    /**
     * Confirming the result dialog returns the chain to its first video.
     */
    private VideoMlgbDResultDialog.OnConfirmListener listener2= new VideoMlgbDResultDialog.OnConfirmListener() {
        @Override
        public void onClick() {
            resetFirstVideo();

        }
    };

    /**
     * Lays out the type-3 screen for currentVideo: reward, comments, bottom bar and auto-play area
     * are hidden first, then state 1 shows the bottom bar and state 2 shows the comment header,
     * list and a loading footer. It also replaces the player's completion listener, so finishing a
     * video opens the choice dialog, or the result dialog at an ending; it runs again on every
     * state change.
     */
    private void setTaoZhangUI() {
        tv_reward.setVisibility(View.GONE);
        show_dialog.setVisibility(View.VISIBLE);
        pinglin_all_layout.setVisibility(View.GONE);
        pinglun_head_layout.setVisibility(View.GONE);
        mlgb_bottom_layout.setVisibility(View.GONE);
        null_data_layout.setVisibility(View.GONE);
        auto_prart_layout.setVisibility(View.GONE);
        if(currentVideo==1){
        	mlgb_bottom_layout.setVisibility(View.VISIBLE);
            show_dialog.setImageResource(R.drawable.continuous_chose_button);
        } else if(currentVideo==2){
        	mlgb_bottom_layout.setVisibility(View.GONE);
            show_dialog.setVisibility(View.VISIBLE);
            pinglun_head_layout.setVisibility(View.VISIBLE);
            pinglin_all_layout.setVisibility(View.VISIBLE);
            show_dialog.setImageResource(R.drawable.video_mlgb_result_icon);
            mLRecyclerViewAdapter.getFooterView().setVisibility(View.VISIBLE);
            mRecyclerView.setNoMore(false);
            RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, 1, LoadingFooter.State.Loading, null);
        }else{
            show_dialog.setImageResource(R.drawable.continuous_chose_button);
        }
        jcVideoPlayer.setVideoType(3);
        jcVideoPlayer.setVideoCompleteOnClickListener(new JCVideoPlayerStandard.VideoCompleteListener() {
            @Override
            public void onVideoComplete() {
                // Nothing opens until video info has loaded; the 50 ms post runs after the
                // completion callback has returned.
                if(bean!=null){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(currentVideo==2){
                                showMlgbResultDialog();
                                show_dialog.setImageResource(R.drawable.video_mlgb_result_icon);
                                show_dialog.setVisibility(View.VISIBLE);
                            }else{
                                showMlgbDialog();
                                show_dialog.setImageResource(R.drawable.continuous_chose_button);
                                show_dialog.setVisibility(View.VISIBLE);
                            }
                        }
                    },50);
                }
            }
        });
    }

    /**
     * Builds a new dialog only when none is showing, so repeated completions or clicks do not
     * stack dialogs. Options come from the current bean's taozhuang list, and the first-video
     * image shows only at state 1, where its click calls resetFirstVideo.
     */
    private void showMlgbDialog() {

        if(dialog1==null||!dialog1.isShow()){
            dialog1 = new VideoMlgbDialog(this);
            dialog1.builder();
            if(bean.getData()!=null){
                dialog1.setTitle(bean.getData().getQuestionname());
                dialog1.setAdapterData(bean.getData().getTaozhuang());
            }

            dialog1.show();
            if( currentVideo==1){
                dialog1.showFirstImg();
            } else{
                dialog1.hideFirstImg();
            }
            dialog1.addClickConfirm(listener);
            dialog1.addFirstConfirm(listener3);
        }
    }
    private VideoMlgbDialog.OnFirstListener listener3= new VideoMlgbDialog.OnFirstListener() {
        @Override
        public void onClick() {
            resetFirstVideo();

        }
    };

    /**
     * Returns the chain to first_videoid: state 0, layout rebuilt, comments cleared with the
     * footer hidden, and info reloaded with type 1 so the player and ads are set up again.
     */
    private void resetFirstVideo() {
        currentVideo = 0;
        setTaoZhangUI();
        mDataAdapter.clear();
        mDataAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.getFooterView().setVisibility(View.GONE);
        loadVideoInfo(first_videoid,1,videoType);
    }
    /**
     * Goes back one step to before_videoid. Reaching first_videoid resets state to 0 and hides the
     * bottom bar; otherwise state becomes 1. An id that does not parse, such as an empty
     * before_videoid, throws NumberFormatException, which is caught, so nothing loads.
     */
    private void beforeVideo() {
        if(String.valueOf(first_videoid).equals(before_videoid)){
            currentVideo = 0;
            mlgb_bottom_layout.setVisibility(View.GONE);
        }else{
            currentVideo = 1;
            mlgb_bottom_layout.setVisibility(View.VISIBLE);
        }
        try {
            int videoId = Integer.parseInt(before_videoid);
            loadVideoInfo(videoId,1,videoType);
        } catch (Exception e) {

        }
    }
    
    /**
     * Builds a new result dialog only when none is showing; its title is the stored ending text.
     */
    private void showMlgbResultDialog() {
        if(mlgbResultDialog==null||!mlgbResultDialog.isShow()){
            mlgbResultDialog = new VideoMlgbDResultDialog(this);
            mlgbResultDialog.builder();
            mlgbResultDialog.setTitle(result);
            mlgbResultDialog.show();
            mlgbResultDialog.addClickConfirm(listener2);
        }
    }

    /**
     * Handles a choice by its isend: 0 only resets the state, 1 continues to the chosen video
     * inside the chain, and 2 is an ending whose text and share name are kept, with comments
     * restarted at page 1 for that video. For 1 and 2, info loads with type 1 so the player and
     * ads are set up for the chosen video.
     */
    private VideoMlgbDialog.OnConfirmListener listener= new VideoMlgbDialog.OnConfirmListener() {
        @Override
        public void onClick(VideoInfoBean.DataBean.TaozhuangBean bean) {
            dialog1.dismiss();
            switch (bean.getIsend()) {
                case 0:
                    currentVideo = 0;
                    break;
                case 1:
                    currentVideo = 1;
                    VideoDetailsNewActivity.this.setTaoZhangUI();
                    loadVideoInfo(bean.getVideoid(),1,videoType);
                    break;
                case 2:
                    currentVideo = 2;
                    pageCount = 1;
                    result = bean.getEndart();
                    share_name = bean.getSharename();
                    VideoDetailsNewActivity.this.setTaoZhangUI();
                    loadData(bean.getVideoid());
                    loadVideoInfo(bean.getVideoid(),1,videoType);

                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Finds the header's views, wires their clicks, and creates the adapters for the related list
     * and the horizontal reward strip. It also creates the sensor manager and both accelerometer
     * listeners that onResume registers and onPause removes.
     */
    private void initHeadView(View view) {

        user_layout = (AutoRelativeLayout) view.findViewById(R.id.user_layout);
        user_name = (TextView) view.findViewById(R.id.user_name);
        user_card = (TextView) view.findViewById(R.id.user_id);

        view_pager_layout = (AutoRelativeLayout) view.findViewById(R.id.view_pager_layout);
        indicator = (TabPageIndicatorForDetails) view.findViewById(R.id.indicator);
        pager = (WrapContentHeightViewPager) view.findViewById(R.id.pager);
        xuanji_title = (TextView) view.findViewById( R.id.xuanji_title);
        null_data_layout = (AutoRelativeLayout) view.findViewById(R.id.null_data_layout);
        xuanji_layout = (AutoRelativeLayout)view.findViewById(R.id.xuanji_layout);
        like_text = (TextView) view.findViewById(R.id.like_size);
        like_img = (ImageView) view.findViewById(R.id.like_icon);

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
        video_guanzhu = (ImageView) view.findViewById(R.id.ugc_focuson);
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

        // Only for logged-in users: flips the icon and attentionFlag at once, then calls
        // userAttention for auctionid with 0 when the flag goes from 0 to 1 and with 1 when it
        // goes back.
        video_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtils.isLogin(VideoDetailsNewActivity.this)){
                    if(attentionFlag==0){
                        video_guanzhu.setImageResource(R.drawable.pgc_attention_normal);
                        attentionFlag = 1;
                        HttpApi.userAttention(UserInfoUtils.getUid(VideoDetailsNewActivity.this),String.valueOf(auctionid),0,0);
                    }else{
                        attentionFlag = 0;
                        video_guanzhu.setImageResource(R.drawable.pgc_attention_press);
                        HttpApi.userAttention(UserInfoUtils.getUid(VideoDetailsNewActivity.this),String.valueOf(auctionid),1,0);
                    }
                }
            }
        });

        // The icon follows the stored auto-play setting, and the click toggles that setting
        // between "1" and "0"; autoPlay reads it on each completion.
        if(UserInfoUtils.isAutoPlay(this).equals("1")){
            autoplay_btn.setImageResource(R.drawable.pgc_open);
        }else{
            autoplay_btn.setImageResource(R.drawable.pgc_close);
        }
        autoplay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtils.isAutoPlay(VideoDetailsNewActivity.this).equals("1")){
                    UserInfoUtils.setAutoPlay(VideoDetailsNewActivity.this,"0");
                    autoplay_btn.setImageResource(R.drawable.pgc_close);
                }else{
                    UserInfoUtils.setAutoPlay(VideoDetailsNewActivity.this,"1");
                    autoplay_btn.setImageResource(R.drawable.pgc_open);
                }
            }
        });

        view.findViewById(R.id.tv_more_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author page opens only once video info has set auctionid.
                if(auctionid!=0)
                {
                    CommonTools.openNorUserDetails(VideoDetailsNewActivity.this,String.valueOf(auctionid),"0");
                }
            }
        });

        //基本信息区域跳到用户中心
        user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(auctionid!=0)
                {
                    CommonTools.openNorUserDetails(VideoDetailsNewActivity.this,String.valueOf(auctionid),"0");
                }
            }
        });
        rv_reward_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the strip and its layout open the reward list for the current videoId.
                Intent intent = new Intent(VideoDetailsNewActivity.this,RewardListActivity.class);
                intent.putExtra("videoid",videoId);
                startActivity(intent);
            }
        });
        reward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoDetailsNewActivity.this,RewardListActivity.class);
                intent.putExtra("videoid",videoId);
                startActivity(intent);
            }
        });

        sensorManager = (SensorManager)
                getSystemService(SENSOR_SERVICE);
        // One listener per player library, since each library has its own JCAutoFullscreenListener
        // class.
        sensorEventListenerVideo = new fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.JCAutoFullscreenListener();
        sensorEventListenerAd = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    /**
     * Set in initHeadView; onResume registers both listeners with the accelerometer and onPause
     * removes them.
     */
    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerAd;
    fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    /**
     * Retry from the network-error footer: sets Loading and runs requestData again, which reuses
     * the page already held in evaluateBean instead of fetching it again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(VideoDetailsNewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };
    private VideoPingLunAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private AutoRelativeLayout pinglun_head_layout;
    private PgcListAdapter mPgcAdapter;
    VideoDetailsRewardListAdapter videoDetailsRewardListAdapter;
    /**
     * Fills the header from one video's info. Only loadVideoInfo calls it, after bean is set, and
     * the follow check reads the author id from bean rather than from infoBean.
     */
    private void initData(VideoInfoBean.DataBean  infoBean){

        Glide.with(this)
                .load(infoBean.getVideopic())
                .into(jcVideoPlayer.thumbImageView);

        Glide.with(this)
                .load(infoBean.getAuctionPic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.touxiang_moren)
                .into(zhuze_icon);

        video_title.setText(infoBean.getVideoname());
        play_count = infoBean.getPlaycount();
        play_size.setText(CommonTools.formatNum(infoBean.getPlaycount())+"次观看");
        like_text.setText(CommonTools.formatNum(infoBean.getPraisecount()));
        dianzhan_num = infoBean.getPraisecount();
        video_push_time.setText(CommonTools.formatTime(infoBean.getPublishdate()));
        tizhu_name.setText(infoBean.getVideoname());
        user_name.setText(infoBean.getAuctionname());
        user_card.setText("分钟ID:"+infoBean.getAccount());

        // A non-zero play position from the intent is given to the player so playback starts from
        // there.
        if(getIntent().getIntExtra("video_play_postion",0)!=0){
            jcVideoPlayer.seekToInAdvance = getIntent().getIntExtra("video_play_postion",0);
        }
        // The like icon, text colour and the player's own like icon all follow the server's flag.
        if(infoBean.getLikeFlag()==0){
            like_img.setImageResource(R.drawable.like_click_icon);
            like_text.setTextColor(Color.parseColor("#666666"));
            jcVideoPlayer.setLikeImg(0);
        }else{
            like_img.setImageResource(R.drawable.video_like_press);
            like_text.setTextColor(Color.parseColor("#f85959"));
            jcVideoPlayer.setLikeImg(1);
        }

        // The follow button is hidden when the logged-in user is the video's author.
        if(UserInfoUtils.getUid(this).equals(String.valueOf(bean.getData().getAuctionid()))){
            video_guanzhu.setVisibility(View.GONE);
        }else{
            if(infoBean.getAttentionFlag()==0){
                video_guanzhu.setImageResource(R.drawable.pgc_attention_press);
            }else{
                video_guanzhu.setImageResource(R.drawable.pgc_attention_normal);
            }
        }

        view_pager_layout.setVisibility(View.GONE);
        xuanji_layout.setVisibility(View.GONE);
    }
    //评论刷新
    private void loadData(int video_id) {

        // Fetches one page of 10 comments for video_id at pageCount. A non-empty page advances
        // pageCount and goes through requestData to message -1, which appends it; an empty page
        // marks the footer as ended and shows the total count. Example: the first call gets 10
        // comments, pageCount becomes 2, and the next load-more asks for page 2.
        HttpApi.getNewEvaluateList(String.valueOf(video_id),String.valueOf(pageCount),"10","0",new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        evaluateBean = JSON.parseObject(response,EvaluateBean.class);
                        if(evaluateBean.getStatus()==1){

                            // After a refresh, an empty first page clears the old list here,
                            // because message -1 never runs for an empty page.
                            if(isRefresh&&evaluateBean.getData().getList().size()==0){
                                isRefresh = false;
                                mDataAdapter.clear();
                                notifyDataSetChanged();
                            }

                            // The empty placeholder shows only when both this page and the list
                            // already shown are empty.
                            if(evaluateBean.getData().getList().size()==0&&mDataAdapter.getDataList().size()==0){
                                null_data_layout.setVisibility(View.VISIBLE);
                            }else{
                                null_data_layout.setVisibility(View.GONE);
                            }

                            if(evaluateBean.getData().getList().size()==0){
                                // A total of "0" hides the count label; any other total is shown.
                                if("0".equals(evaluateBean.getData().getEvaluateCount())){
                                    tx_all_comment.setText("0");
                                    tx_all_comment.setVisibility(View.GONE);
                                }else{
                                    tx_all_comment.setText(evaluateBean.getData().getEvaluateCount());
                                    tx_all_comment.setVisibility(View.VISIBLE);
                                }

                                RecyclerViewStateUtils.setFooterViewState(VideoDetailsNewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);

                            }else{
                                pageCount++;
                                requestData();
                            }
                        }else{
                            // A status other than 1 puts the footer back to Normal, so load-more
                            // can try again.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }

                });
    }
    
    private void refreshComment(int video_id){
        // Used by refreshVideo after pageCount is reset to 1. An empty page clears the list at
        // once; a non-empty page sets isRefresh, so message -1 replaces the previous video's
        // comments instead of appending to them. Request errors change nothing.
        HttpApi.getNewEvaluateList(String.valueOf(video_id),String.valueOf(pageCount),"10","",new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                evaluateBean = JSON.parseObject(response,EvaluateBean.class);
                if(evaluateBean.getStatus()==1){

                    if(evaluateBean.getData().getList().size()==0){
                        mDataAdapter.clear();
                        mDataAdapter.notifyDataSetChanged();
                        null_data_layout.setVisibility(View.VISIBLE);
                        tx_all_comment.setVisibility(View.GONE);
                    }else{
                        null_data_layout.setVisibility(View.GONE);
                    }

                    if(evaluateBean.getData().getList().size()==0){
                        RecyclerViewStateUtils.setFooterViewState(VideoDetailsNewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }else{
                        isRefresh = true;
                        pageCount++;
                        requestData();
                    }
                }
            }

        });
        
    }

    /**
     * Sends message -4 from a worker thread; the handler then fills the related list on the main
     * thread.
     */
    private void requestListData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                mHandler.sendEmptyMessage(-4);
            }
        }.start();
    }

    /**
     * Checks the network off the main thread, then sends -1 to append the page held in
     * evaluateBean, or -3 to show a retry footer.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(VideoDetailsNewActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }


    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<EvaluateBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }


    /**
     * 设置标签
     */
    private void setUserTagInfo(final List<UserVideoBean.DataBean.PushListBean> been) {
        // A null tag list hides the tag group.
        if (been != null) {
            setUserTags(been);
        } else{
            tagGroup.setVisibility(View.GONE);
        }
    }

    private void setUserTags(final List<UserVideoBean.DataBean.PushListBean> been) {
        // An empty list also hides the group; otherwise each tag click opens the matching user's
        // page.
        if(been.size()!=0){
            tagGroup.setTagsBean(been);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    CommonTools.openNorUserDetails(VideoDetailsNewActivity.this,getClickUserId(tag, been),"0");
                }
            });
        }else{
            tagGroup.setVisibility(View.GONE);
        }
    }

    private String getClickUserId(String user_name, List<UserVideoBean.DataBean.PushListBean> bean) {
        String userid = "";
        if(bean.size()>0){
            for(int i=0;i<bean.size();i++){
                if(user_name.equals("@"+bean.get(i).getUsernick())){
                    userid=bean.get(i).getUserid()+"";
                    return userid;
                }
            }
            return userid;
        }else{
            return userid;
        }
    }


    /**
     * Share picture of the chain's current non-ending video, set in loadVideoInfo for type 3.
     */
    private String tao_share_pic = "";
    /**
     * 视频详情
     */
    private void loadVideoInfo(int videoid,final int type,final int video_type) {

        // Fetches a video's details. Type 1 also takes the server's ad list, sets up the player
        // and runs setAdVideoInfo(true); type 0 only refreshes state and header. video_type 3 also
        // records the previous video id and, when isend is "0", the share title, url, picture and
        // id used by share and likeOnClick. On a request error the error layout shows
        // NETWORK_ERROR.
        Log.e("zhqw",AdressApi.getVideoInfo(videoid,UserInfoUtils.getUid(this), CommonTools.getDeviceId(this)));
        OkHttpUtils
                .post()
                .url(AdressApi.getVideoInfo(videoid,UserInfoUtils.getUid(this),CommonTools.getDeviceId(this)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        bean = JSON.parseObject(response, VideoInfoBean.class);
                        if(bean.getStatus() == 1){
                            showView();
                            // Everything below needs data with a video name; without one only
                            // showView runs.
                            if(bean.getData()!=null&&bean.getData().getVideoname()!=null) {
                                jcVideoPlayer.setVideoObjects(bean.getData().getVideoname());

                                setUserTagInfo(bean.getData().getPushList());

                                view_pager_layout.setVisibility(View.GONE);
                                xuanji_layout.setVisibility(View.GONE);

                                // Server values replace the local ones, so videoId and videoType
                                // may change here.
                                videoType = bean.getData().getVideotype();
                                auctionid = bean.getData().getAuctionid();
                                videoId = bean.getData().getVideoid();
                                attentionFlag = bean.getData().getAttentionFlag();
                                likeFlag = bean.getData().getLikeFlag();
                                if(type==1){
                                    ad_info = bean.getData().getPasteradlist();
                                    jcVideoPlayer.setUp(bean.getData().getVideourl()+CommonTools.getPublicParams(VideoDetailsNewActivity.this),bean.getData().getTime(), 0, bean.getData().getVideoname());
                                    setAdVideoInfo(true);
                                }

                                if(video_type==3){
                                    before_videoid = bean.getData().getPvideoid();

                                    // Only non-ending videos update the tao_* share fields, so an
                                    // ending keeps the last continuation's share data.
                                    if("0".equals(bean.getData().getIsend())){
                                        tao_share_title = bean.getData().getVideoname();
                                        tao_share_url = bean.getData().getShareurl();
                                        tao_id = bean.getData().getVideoid();
                                        tao_share_pic = bean.getData().getVideopic();
                                    }
                                }
                            initData(bean.getData());
                            }
                        }else{
                            Toast.makeText(VideoDetailsNewActivity.this,bean.getMessage(),Toast.LENGTH_LONG).show();
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            // Clearing bean makes likeOnClick and the show_dialog click do nothing
                            // until a later load succeeds.
                            bean = null;
                        }

                    }
                });
    }

    /**
     * Switches the screen to another video in place, as autoPlay does. The ad countdown stops,
     * loading shows, the ad players are released and ad_info is cleared, so videoComplete sees no
     * stale ads before the new response arrives. Info then reloads with type 1, comments from page
     * 1, and rewards.
     */
    public void refreshVideo(int videoId, int video_type){
        if(ad_video.helper!=null){
            ad_video.helper.cancel();
        }
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mRecyclerView.setVisibility(View.GONE);
        
        JCVideoPlayer.releaseAllVideos();
        ad_video.setVisibility(View.GONE);
        jcVideoPlayer.setVisibility(View.VISIBLE);
        ad_info = null;

        this.videoId = videoId;
        loadVideoInfo(videoId,1,video_type);
        pageCount = 1;
        refreshComment(videoId);
        getRewardRankList();
    }

    private void showCommentDialog(final String replayuserid, final String atusers,String replayNameNickName) {
    	
        // Opens an input dialog with the given hint; every call in this class passes "" for all
        // three arguments.
        dialog = new CommentDialog(this);
        dialog.builder();
        dialog.show();
        dialog.showInput();
        dialog.setHint(replayNameNickName);
        dialog.addClickConfirm(new CommentDialog.OnConfirmListener() {
            @Override
            public void onClick(String content) {
                // Empty text only shows a toast; non-empty text is posted only when isLogin is
                // true, and the dialog closes only then.
                if(!"".equals(content)){
                    if(UserInfoUtils.isLogin(VideoDetailsNewActivity.this)){
                        dialog.dismiss();
                        postPingLun(content,replayuserid,atusers);
                    }
                }else{
                    Toast.makeText(VideoDetailsNewActivity.this, "评论不能为空！" ,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @OnClick(2131755730)
    @Override
    public void widgetClick(View v){
        // Dispatches clicks for the views that initView and initHeadView gave this activity as
        // listener.
        switch (v.getId()) {

            case R.id.pinglun_text :
                showCommentDialog("","","");
                break;
            case R.id.back_layout :
                // onBackPressed starts MainActivity when this is the only activity, so the app
                // does not simply close.
                onBackPressed();
                break;
            case R.id.share_layout:
            case R.id.ugc_share:
                // Sharing pauses the main video first.
                videoPause();
                share();
                break;
            case R.id.tv_reward:
                videoPause();
                // Reward opens only for logged-in users, after pausing the video.
                if(UserInfoUtils.isLogin(this)){
                    Intent intent = new Intent(this, RewardActivity.class);
                    intent.putExtra("videoid",String.valueOf(videoId));
                    startActivity(intent);
                }
                break;
            case R.id.show_dialog:
                // Before video info has loaded there is nothing to show in the chain dialogs.
                if(bean==null){
                    return;
                }
                if( currentVideo==2){
                    // At an ending the result dialog reopens; otherwise the choice dialog.
                    showMlgbResultDialog();
                }else{
                    showMlgbDialog();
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
                showCommentDialog("","","");
                break;

            // Shares the chain's ending with share_name and the stored tao_* url and picture, but
            // with the current videoId, once auctionid is known.
            case R.id.varuous_layout:
                if(auctionid!=0){
                    videoPause();
                    ShareUtils.shareViewShow(this,0,0,share_name,"两三分钟",tao_share_url,tao_share_pic,videoId,true,false);
                }
                break;
        }
    }
    private void getUserVideoList(int videoId) {
        // Requests related videos for videoId with variousid and "9". On status 1 with a non-empty
        // list, the parsed bean stays in pgcDetailsListBean for autoPlay and requestListData fills
        // the list; errors leave it empty.
        HttpApi.getUserVideo(String.valueOf(videoId),variousid,"9",new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                Logger.json(response);
                pgcDetailsListBean = JSON.parseObject(response,PgcDetailsListBean.class);
                if(pgcDetailsListBean.getStatus() == 1&&pgcDetailsListBean.getData().getVideoList().size()>0){
                    requestListData();
                }
            }

        });
    }
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Nothing happens before video info has set auctionid. Type 3 shares the stored tao_* fields,
     * at an ending titled with share_name and otherwise with the author's name in brackets before
     * the title; other types share the current bean's name, url, picture and id.
     */
    private void share(){
        if(auctionid!=0){
            if(videoType==3){
                if( currentVideo==2){
                    ShareUtils.shareViewShow(this,0,0,share_name,"两三分钟",tao_share_url,tao_share_pic,tao_id);
                }else{
                    ShareUtils.shareViewShow(this,0,0,"【"+bean.getData().getAuctionname()+"】 "+tao_share_title,"两三分钟",tao_share_url,tao_share_pic,tao_id);
                }
            }else{
                ShareUtils.shareViewShow(this,0,0,"【"+bean.getData().getAuctionname()+"】 "+bean.getData().getVideoname(),"两三分钟",bean.getData().getShareurl(),bean.getData().getVideopic(),bean.getData().getVideoid());
            }
        }
    }
    /**
     * Toggles the like at once on screen, e.g. the count goes from 9 to 10, then calls changeLike
     * with 0 to like or 1 to unlike and mirrors the state on the player's like icon. Type-3 videos
     * send tao_id instead of videoId.
     */
    private void likeOnClick() {
        if(bean!=null){
            if (likeFlag==0){

                like_img.setImageResource(R.drawable.video_like_press);
                like_text.setTextColor(Color.parseColor("#f85959"));
                dianzhan_num++;
                like_text.setText(CommonTools.formatNum(dianzhan_num));
                likeFlag = 1;
                if(videoType==3){
                    HttpApi.changeLike(this,String.valueOf(tao_id),0);
                }else{
                    HttpApi.changeLike(this, String.valueOf(videoId),0);
                }
                jcVideoPlayer.setLikeImg(1);
            }else{
                like_img.setImageResource(R.drawable.like_click_icon);
                dianzhan_num--;
                like_text.setText(CommonTools.formatNum(dianzhan_num));
                like_text.setTextColor(Color.parseColor("#666666"));
                likeFlag = 0;
                if(videoType==3){
                    HttpApi.changeLike(this,String.valueOf(tao_id),1);
                }else{
                    HttpApi.changeLike(this, String.valueOf(videoId),1);
                }
                jcVideoPlayer.setLikeImg(0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResume, playAdVideo only sets up ads without starting them.
        isActivityShow = false;
        sensorManager.unregisterListener(sensorEventListenerVideo);
        sensorManager.unregisterListener(sensorEventListenerAd);
        try {
            // The main video is paused only while playing, preparing or buffering; exceptions from
            // the media player are printed and ignored.
            if (JCVideoPlayer.CURRENT_STATE_PLAYING == jcVideoPlayer.getState() ||
                    JCVideoPlayer.CURRENT_STATE_PREPARING == jcVideoPlayer.getState() ||
                    JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == jcVideoPlayer.getState()) {
                fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                jcVideoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The ad's media player and countdown are paused only while an ad holds the screen, and
        // onRestart resumes them.
        if ((JCVideoPlayer.CURRENT_STATE_PLAYING == ad_video.getState() ||
                JCVideoPlayer.CURRENT_STATE_PREPARING == ad_video.getState() ||
                JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == ad_video.getState()) && isAdPlaying) {
            JCMediaManager.instance().mediaPlayer.pause();
            ad_video.setCurrentState(5);
            ad_video.countDownButtonPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("zhqw","onResume");
        Log.e("zhqw","onResume");
        isActivityShow = true;
        // Both listeners share the default accelerometer at the normal delay.
        Sensor accelerometerSensor =  sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorEventListenerAd, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Pauses the main video only when it is playing; a preparing or buffering video keeps going.
     */
    private void videoPause(){
        if (JCVideoPlayer.CURRENT_STATE_PLAYING == jcVideoPlayer.getState()) {
            fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
            jcVideoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("zhqw","onDestroy");
        LogUtil.e("zhqw","1515");

        // Releases players of both libraries, then stops EventBus delivery to this activity.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When the ad library's backPress returns true the activity finishes at once. Otherwise
        // the watch position is recorded first, and normal back handling runs only if the main
        // library's backPress returns false.
        if (JCVideoPlayer.backPress()) {
            finish();
        }else{
            postVideoPlayPostion(false);
            // 退出全屏后需要的操作
            if(!  fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.backPress()){
                super.onBackPressed();
                if( AppManager.getInstance().getActivitySize()==1){
                    startActivity(new Intent(this, MainActivity.class));
                }else{
                    //退出后，同步播放量至首页进行刷新
                    if(list_postion!=-1&&play_count!=0&&auto_postion==0){
                        EventBus.getDefault().post(new HomeRefreshPlayCountEvent(from,play_count,list_postion));
                    }
                }
            }
        }
    }
    /**
     * Reports how far the user watched as a percentage string: "100.00" on completion, "1" when
     * position or duration is 0, otherwise position over duration rounded to four decimals and
     * multiplied by 100. Example: 30000 of 120000 gives 0.25, so "25.0". A result longer than five
     * characters keeps only its first four.
     */
    private void postVideoPlayPostion(boolean isPlayComlete) {
        DecimalFormat df = new DecimalFormat("0.0000");

        df.format((float) jcVideoPlayer.getCurrentPositionWhenPlaying() / jcVideoPlayer.getDuration());
        String play_postion = "";
        if(!isPlayComlete){
            //退出时
            if (jcVideoPlayer.getCurrentPositionWhenPlaying()!=0&&jcVideoPlayer.getDuration()!=0) {
                double postion = Double.parseDouble(df.format((double) jcVideoPlayer.getCurrentPositionWhenPlaying() / (double) jcVideoPlayer.getDuration()));
                play_postion = 100 * postion + "";
                if (play_postion.length() > 5) {
                    play_postion = play_postion.substring(0, 4);
                }
            } else {
                play_postion = "1";
            }
        }else{
            //播放完毕
            play_postion = "100.00";
        }

        HttpApi.insertWatchRecord(UserInfoUtils.getUid(this),String.valueOf(videoId),play_postion,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }

    private void postPingLun(String content, final String replayuserid, final String atusers) {
    	// The ChangeLikeEvent for this video is posted before the request is sent, whatever its
    	// outcome.
    	EventBus.getDefault().post(new ChangeLikeEvent(String.valueOf(videoId),0,1));
        OkHttpUtils
                .post()
                .url(AdressApi.postEvaluate())
                .addParams("userid",UserInfoUtils.getUid(this))
                .addParams("videoid",videoId+"")
                .addParams("replayuserid",replayuserid)
                .addParams("atusers",atusers)
                .addParams("evaluateConten",content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(VideoDetailsNewActivity.this, "服务异常，请重试！" ,Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PostPingLunBean bean = JSON.parseObject(response,PostPingLunBean.class);
                        // On success comments reload from page 1 with isRefresh set, so the list
                        // is rebuilt from scratch.
                        if(bean.getStatus()==1){
                            Toast.makeText(VideoDetailsNewActivity.this, "评论成功！" ,Toast.LENGTH_LONG).show();
                            isRefresh = true;
                            pageCount = 1;
                            mDataAdapter.clear();
                            loadData(videoId);
                        }else{
                            Toast.makeText(VideoDetailsNewActivity.this, bean.getMessage() ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Handles the worker threads' messages on the main thread, reaching the activity through a
     * weak reference and stopping when it is gone. -4 fills the related list, -3 shows a
     * network-error footer whose click retries, -2 only redraws, and -1 adds the page held in
     * evaluateBean.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<VideoDetailsNewActivity> ref;

        PreviewHandler(VideoDetailsNewActivity activity) {
            ref = new WeakReference<VideoDetailsNewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoDetailsNewActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case -4:
                    // Entry 0 is marked playing before the list is added, matching auto_postion's
                    // start at 0.
                    activity.pgcDetailsListBean.getData().getVideoList().get(0).setIsPlay(1);
                    activity.mPgcAdapter.addAll(pgcDetailsListBean.getData().getVideoList());
                    break;
                case -3:
                    activity.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(VideoDetailsNewActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;

                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -1:
                	// The total count label is refreshed from the same response before its page is
                	// added.
                	if(evaluateBean.getData()!=null){
                		if("0".equals(evaluateBean.getData().getEvaluateCount())){
                            tx_all_comment.setText("0");
                            tx_all_comment.setVisibility(View.GONE);
                        }else{
                            tx_all_comment.setText(evaluateBean.getData().getEvaluateCount());
                            tx_all_comment.setVisibility(View.VISIBLE);
                        }
                	}
                    // On a refresh the old comments are cleared and the refresh is finished before
                    // the new page is added, so that page replaces the list.
                    if(activity.isRefresh){
                        mDataAdapter.clear();
                    }
                    if(activity.isRefresh){
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    // Any exception while adding the page is swallowed, leaving the footer as it
                    // was.
                    try{
                        activity.addItems(evaluateBean.getData().getList());
                        RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                        activity.notifyDataSetChanged();
                    }catch (Exception e){
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs after super.onCreate, so the @BindView fields below are null
        // during anything super.onCreate invokes.
        ButterKnife.bind(this);
    }

    @BindView(R.id.vote_layout)
    AutoLinearLayout vote_layout;
    @BindView(R.id.vote_title)
    TextView vote_title;
    @BindView(R.id.vote_size)
    TextView vote_size;

    public void getRewardRankList() {
        // Loads the first 6 reward entries for videoId. A non-empty list clears the adapter before
        // adding, so reloads replace it; an error, an empty list or a status other than 1 hides
        // the strip.
        HttpApi.getRewardRankList(String.valueOf(videoId), String.valueOf(1), String.valueOf(6), new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            	reward_layout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                RewardListBean rewardListBean = JSON.parseObject(response, RewardListBean.class);
                if (rewardListBean.getStatus() == 1) {
                    if (rewardListBean.getData().getList().size() == 0) {
                    	reward_layout.setVisibility(View.GONE);
                    }else{
                        videoDetailsRewardListAdapter.clear();
                        reward_layout.setVisibility(View.VISIBLE);
                        videoDetailsRewardListAdapter.addAll(rewardListBean.getData().getList());
                    }
                } else {
                	reward_layout.setVisibility(View.GONE);
                    if(rewardListBean!=null)
                    Toast.makeText(VideoDetailsNewActivity.this, rewardListBean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * One-method callback that receives tag data as a list of string maps; mSetViewTag holds one.
     */
    public interface SetViewTag {
        void setTag( List<HashMap<String, String>> tagData);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a back key down, the event is consumed when the main library's backPress returns
        // true; the up event always goes on to normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return super.dispatchKeyEvent(event);
            } else {
                if (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.backPress()) {
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Sent from elsewhere to reload comments from page 1, replacing the list.
     */
    public void onEventMainThread(VideoDetailsCommentRefreshEvent videoDetailsCommentRefreshEvent){
        pageCount = 1;
        isRefresh = true;
        loadData(videoId);
    }

    /**
     * When Wi-Fi drops during playback, the main video pauses and a dialog offers to continue;
     * choosing stop leaves it paused.
     */
    public void onEventMainThread(WifiDisconnectEvent wifiDisconnectEvent){
        // 判断当前视频的状态
        try {
            if (JCVideoPlayer.CURRENT_STATE_PLAYING == jcVideoPlayer.getState() ||
                    JCVideoPlayer.CURRENT_STATE_PREPARING == jcVideoPlayer.getState() ||
                    JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == jcVideoPlayer.getState()) {
                fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                jcVideoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                new AlertDialog.Builder(VideoDetailsNewActivity.this)
                        .setMessage("正在使用非WiFi网络，播放将产生流量费用。")
                        .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jcVideoPlayer.startButton.performClick();
                            }
                        })
                        .setNegativeButton("停止播放", null)
                        .show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A completed reward payment reloads the reward strip.
     */
    public void onEventMainThread(RewardPayRefreshEvent rewardPayRefreshEvent){
        getRewardRankList();
    }

    /**
     * Fullscreen and ad events from the players arrive as plain strings: ad completion, main video
     * completion, "#OpenAdUrl#" followed by a URL, and "#CloseAdClicked#" followed by the ad
     * position.
     */
    public void onEventMainThread(String msg){
        LogUtil.e("zhqw","msg : "+msg);
        LogUtil.e("zhqw","ad_video_position : "+ad_video_postion);
        if(msg.equals("AdAutoCompleteFullScreen")){
        // An ad shown before the video ended in fullscreen: same handover as skipAdVideo, but the
        // main video starts in fullscreen.
        if(!mCurrentPlayingAdIsTheEnd){
            // 当前播放视频广告不是第二次播放截至
            isAdPlaying = false;
            // 将广告视频隐藏
            ad_video.setVisibility(View.GONE);
            if(ad_video.helper!=null){
                ad_video.countDownButtonCancel();
            }
            // 显示视频
            jcVideoPlayer.setVisibility(View.VISIBLE);
            jcVideoPlayer.startButton.performClick();
            jcVideoPlayer.onEvent(7);
            jcVideoPlayer.startWindowFullscreen();
            LogUtil.e("zhqw","1710");
            JCVideoPlayer.releaseAllVideos();
        }else if(mCurrentPlayingAdIsTheEnd){
            mCurrentPlayingAdIsTheEnd = false;
            isAdPlaying = false;
            // 当前播放视频广告是第二次播放截至
            // 将广告视频隐藏
            ad_video.setVisibility(View.GONE);
            ad_video.countDownButtonCancel();
            // 显示视频
            jcVideoPlayer.setVisibility(View.VISIBLE);
            LogUtil.e("zhqw","1723");
            JCVideoPlayer.releaseAllVideos();
            autoPlay();
        }
        }else if(msg.equals("VideoAutoCompleteFullScreen")){
            // Mirrors videoComplete for a fullscreen completion, with isAuto 0 allowing autoPlay;
            // any ad that follows also opens in fullscreen with its countdown reset.
            if (ad_info == null||ad_info.size() == 0) {
                    if (isAuto == 0) {
                        autoPlay();
                    }
                    return;
            }
            if (ad_info.size() == 1) {

                    if (ad_video_postion.equals(AD_VIDEO_POSTION_LAST)) {
                        mCurrentPlayingAdIsTheEnd = true;
                        LogUtil.e("zhqw", "1695");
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
                    LogUtil.e("zhqw", "1705");
                    playAdVideo(ad_info.get(ad_last_video_postion).getAdtime(), ad_info.get(ad_last_video_postion).getAdplaytime(), ad_info.get(ad_last_video_postion).getAdpicture(), AD_VIDEO_POSTION_LAST_INT, ad_info.get(ad_last_video_postion).getAdurl());
                    ad_video.onEvent(7);
                    ad_video.resetCountDownButtonHelper();
                    ad_video.startWindowFullscreen();
            }
        }else if (msg.startsWith("#OpenAdUrl#")){
            // 获取广告跳转的url
            String adWebUrl = msg.substring("#OpenAdUrl#".length(),msg.length());
            if(!TextUtils.isEmpty(adWebUrl)){
                // 执行跳转
                if(ad_info.size() == 1){
                    CommonTools.openWebView(this,"ad",adWebUrl,ad_info.get(0).getAdtitle());
                }else{
                    if(adWebUrl.equals(ad_info.get(0).getAdurl())){
                        CommonTools.openWebView(this,"ad",adWebUrl,ad_info.get(0).getAdtitle());
                    }else{
                        CommonTools.openWebView(this,"ad",adWebUrl,ad_info.get(1).getAdtitle());
                    }
                }
            }
        }else if(msg.startsWith("#CloseAdClicked#")){
            LogUtil.e("zhqw","关闭 clicked");
            // "#CloseAdClicked#0" leaves "0", the value of AD_VIDEO_POSTION_FIRST_INT, so the main
            // video starts; other positions end with skipLastAdVideo. A true backPress from the ad
            // library also leads to skipAdVideo.
            String ad_postion = msg.substring("#CloseAdClicked#".length(),msg.length());
            if(JCVideoPlayer.backPress()){
                skipAdVideo();
            }else if("0".equals(ad_postion)){
                skipAdVideo();
            }else{
                skipLastAdVideo();
            }
        }
    }
}
