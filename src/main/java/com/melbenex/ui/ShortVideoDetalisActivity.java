/*
 * Shows one short video in a header above a paged comment list, starts playing it at once, and
 * lets the user comment, reply, share and vote. initView reads the intent extras, builds the
 * header and wires the LRecyclerView. loadData then fetches one page of details and stores the
 * parsed response in the shared bean field. It fills the header from the first successful response
 * only, and calls requestData. requestData checks the network on a worker thread and posts to
 * PreviewHandler, which appends bean's comment list on the main thread. Posting a comment resets
 * paging and reloads from page one; scrolling the header out of view pauses playback.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.ShortVideoCommentAdapter;
import com.melbenex.application.AppManager;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.PostPingLunBean;
import com.melbenex.beans.UserVideoBean;
import com.melbenex.eventtype.ChangeLikeEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommentDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.TagGroup;
import com.melbenex.widget.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * 短视频详情
 */

public class ShortVideoDetalisActivity extends BaseActivity implements LRecyclerView.LScrollListener{

    @BindView(R.id.left_layout)
    AutoRelativeLayout left_layout;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.ugc_share)
    ImageView ugcShare;

    private ShortVideoCommentAdapter mDataAdapter;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private LRecyclerView mRecyclerView;

    /**
     * Receives the result of requestData's network check so that adapter and footer updates run on
     * the main thread; it holds the activity through a WeakReference.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    private View headView;

    /**
     * Passed to every RecyclerViewStateUtils footer-state call that takes a count.
     */
    private static final int REQUEST_COUNT = 1;

    /**
     * Set true after a successful comment post; PreviewHandler then clears the adapter before
     * appending, calls refreshComplete and resets the flag; the network-error case resets it too.
     */
    private boolean isRefresh = false;

    /**
     * One-based page number sent to getUGCDetails, raised only after a page that contains comments
     * and reset to 1 after posting. For example, the first load asks for page 1; if it returns
     * comments the value becomes 2, so the next load-more asks for page 2.
     */
    private int pageCount = 1;

    /**
     * Latest parsed details response, overwritten by every loadData reply and read later by
     * PreviewHandler, the tag methods and the share listener.
     */
    private UserVideoBean bean;

    private ImageView like_icon;

    TextView like_text,ugcPlayCount,ugcDate,ugc_content;

    TextView ugcName;

    ImageView ugcReport;

    RecyclerView videoLabelList;

    private AutoRelativeLayout null_data_layout;

   JCVideoPlayerStandardShowTitleAfterFullscreen video;

    /**
     * Parsed from the server's like flag in setVideoInfo; a double tap calls likeOnClick only
     * while it is 0.
     */
    private int like_flag = 0;//是否点赞

    private CommentDialog dialog;

    private int attentionflag = 0;

    private int dian_num = 0;

    /**
     * True while playback is paused because the header was scrolled away, so onScrolled pauses and
     * resumes only once per crossing.
     */
    private boolean isTinyNow;

    /**
     * Replaced in initView by the "video_id" extra, which may be null if the extra is absent; it
     * is sent with every details request, comment and vote.
     */
    private String videoId = "";

    private String videoUrl;

    AutoLinearLayout head_layout;

    private TagGroup tagGroup;

    UserVideoBean.DataBean.VideoVoBean info;

    private Display display;

    ImageView ugc_item_img;

    AutoRelativeLayout videoLayout;

    TextView commentText;

    @BindView(R.id.vote_layout)
    AutoLinearLayout vote_layout;

    private int isVote = 0;//0=没投票，1=投过票

    private int voteSize = 0;

    @BindView(R.id.vote_size)
    TextView vote_size;

    @BindView(R.id.vote_title)
    TextView vote_title;

    private String activityid;

    /**
     * hasMoreComments gates loadData; isLoadVideoInfo makes setVideoInfo fill the header only
     * once.
     */
    private boolean hasMoreComments = true,isLoadVideoInfo = false;//是否可以加载

    /**
     * Retry handler for the footer's network-error state: it shows Loading and reruns requestData,
     * which re-checks the network and re-appends the comments already held in bean rather than
     * fetching again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(ShortVideoDetalisActivity.this,mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_short_detail;
    }

    @Override
    public void initView(View view) {
            videoId = getIntent().getStringExtra("video_id");
            videoUrl = getIntent().getStringExtra("video_url");
        // Vote extras are read only when "voteflag" is present and non-empty; parseInt throws if
        // it is not an integer string, and only then is the vote bar shown.
        if(getIntent().getStringExtra("voteflag")!=null){
            if(!"".equals(getIntent().getStringExtra("voteflag"))){
                isVote = Integer.parseInt(getIntent().getStringExtra("voteflag"));
                voteSize = getIntent().getIntExtra("praisecoun",0);
                activityid = getIntent().getStringExtra("activityid");
                intiVote();
            }
        }

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();


        mRecyclerView = (LRecyclerView) view.findViewById(R.id.comment_list);

        //创建普通适配器
        mDataAdapter = new ShortVideoCommentAdapter(this);
        //使用使RecyclerView与LRecyclerViewAdapter产生关联
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);

        //使用线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);


        // initHeadView assigns video and the other header views, so it must run before the player
        // setup that follows loadData below.
        headView = getLayoutInflater().inflate(R.layout.ugc_details_header, null);
        initHeadView(headView);
        mLRecyclerViewAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        /*
         * 设置是否可刷新
         */
        mRecyclerView.setPullRefreshEnabled(false);
        // Registers this activity so that onScrolled can pause and resume the header video.
        mRecyclerView.setLScrollListener(this);

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignores the trigger while a page is already loading, so one scroll to the bottom
                // does not start two requests.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if(state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(ShortVideoDetalisActivity.this,mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });

        // First details request, for page 1.
        loadData();
        mRecyclerView.setLongClickable(false);
        video.setIsAuto(true);
        video.setShareOnClickListener(new JCVideoPlayerStandard.ViderShareListener() {
            @Override
            public void onShareClick() {
                // Both bean and info must be set, since the text comes from info. videoId must
                // parse as an int, or parseInt throws.
                if(bean!=null && info!=null){
                    ShareUtils.shareViewShow(ShortVideoDetalisActivity.this,0, 0, "【"+info.getUsernick()+"】 " + info.getVideoname(), "两三分钟",info.getShareurl(),info.getVideopic(),Integer.parseInt(videoId));
                  }
            }
        });
        video.setLikeOnClickListener(new JCVideoPlayerStandard.ViderLikeListener() {
            @Override
            public void onLikeClick() {
                likeOnClick();
            }
        });
        video.setVideoDoubleOnClickListener(new JCVideoPlayerStandard.VideoDoubleListener() {
            @Override
            public void onDoubleClick() {
                // A double tap can only like; it never removes an existing like.
                if(like_flag == 0){
                    likeOnClick();
                }
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {

                // Opens the dialog as a reply to the tapped comment's author: that author's id as
                // replayuserid, no @users, and their nickname as the hint.
                showCommentDialog(mDataAdapter.getDataList().get(i).getUserid()+"","",mDataAdapter.getDataList().get(i).getUsernick());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }
    /**
     * Finds the header views, sends their clicks to the activity, shows the "image_url" extra as
     * the thumbnail and starts playback at once by clicking the start button, before any details
     * arrive; setVideoInfo later calls setUp again with the real duration.
     */
    private void initHeadView(final View v) {

       videoLayout =  (AutoRelativeLayout) v.findViewById(R.id.video_layout);
         ugcPlayCount= (TextView) v.findViewById(R.id.ugc_play_count); // 播放次数

         ugcDate= (TextView) v.findViewById(R.id.ugc_date); // 发布日期
        tagGroup = (TagGroup) v.findViewById(R.id.ugc_tags);
        like_text=  (TextView) v.findViewById(R.id.like_size); // 点赞数量
        like_icon = (ImageView) v.findViewById(R.id.like_icon); // 是否点赞
        head_layout = (AutoLinearLayout) v.findViewById(R.id.head_layout); // 头布局
        video = (JCVideoPlayerStandardShowTitleAfterFullscreen) v.findViewById(R.id.video); // 视频容器
      ugc_content= (TextView) v.findViewById(R.id.ugc_content);
        ugc_content.setOnClickListener(this);
        null_data_layout= (AutoRelativeLayout) v.findViewById(R.id.null_data_layout); // 空数据提示
        null_data_layout.setOnClickListener(this);
        v.findViewById(R.id.like_layout).setOnClickListener(this); // 点赞
        v.findViewById(R.id.transmit_layout).setOnClickListener(this);// 转发
        v.findViewById(R.id.share_layout).setOnClickListener(this);// 分享
        if(getIntent().getStringExtra("image_url")!=null){
            Log.d("lzl",  "image_url="+getIntent().getStringExtra("image_url"));
            Glide.with(getApplicationContext()).load(getIntent().getStringExtra("image_url")).into(video.thumbImageView);
        }

        video.setUp(videoUrl, "00:00", 0,"");
        video.startButton.performClick();
    }

    /**
     * Called only when the push list is non-null; an empty list hides the tag group, and a tag
     * click is mapped back to a user id by getClickUserId.
     */
    private void setUserTags(){
        if(bean.getData().getPushList().size()!=0){
            tagGroup.setTagsBean(bean.getData().getPushList());
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    CommonTools.openNorUserDetails(ShortVideoDetalisActivity.this,getClickUserId(tag),"0");
                }
            });
        }else{
            tagGroup.setVisibility(View.GONE);
        }
    }

    private String getClickUserId(String user_name){
        String userid="";
        if(bean.getData().getPushList().size()>0){
            for(int i=0;i<bean.getData().getPushList().size();i++){
                if(user_name.equals("@"+bean.getData().getPushList().get(i).getUsernick())){
                    userid = bean.getData().getPushList().get(i).getUserid()+"";
                    return userid;
                }
            }
            return userid;
        }else{
            return userid;
        }


    }

    private void setVideoInfo(UserVideoBean.DataBean.VideoVoBean info){
        // Runs once per activity, so later page loads and the reload after onRestart do not
        // refresh counts, like state or thumbnail.
        if(!isLoadVideoInfo){
            isLoadVideoInfo = true;
            this.info = info;
            ugcPlayCount.setText(CommonTools.formatNum(info.getPlaycount())+"次播放");
         ugcDate.setText(CommonTools.formatTime(info.getPublishdate()));
            Glide.with(getApplicationContext()).load(info.getVideopic()).into(video.thumbImageView);
            video.setUp(videoUrl, info.getTime(), 0,"");
            like_text.setText(CommonTools.formatNum(info.getPraisecount()));
         // The nickname is wrapped by formatNickColor and the description is appended raw, so both
         // pass through Html.fromHtml as markup.
         ugc_content.setText(Html.fromHtml(formatNickColor(info.getUsernick())+info.getVideodescribe()));
            ugc_content.setOnClickListener(this);
            Glide.with(getApplicationContext()).load(info.getVideopic()).into(video.thumbImageView);
            // Both flags arrive as strings; parseInt throws if either is not numeric.
            like_flag = Integer.parseInt(info.getLikeFlag());
            attentionflag= Integer.parseInt(info.getAttentionFlag());
            dian_num = info.getPraisecount();
            setLikeUi();
        }
    }
    /**
     * Shows the vote bar with the count formatted by formatNum and the "票" suffix; showDialog
     * calls it again after raising voteSize.
     */
    public void intiVote(){
        vote_layout.setVisibility(View.VISIBLE);
            vote_size.setText(CommonTools.formatNum(voteSize)+"票");
    }
    /**
     * For the nickname "abc" this returns <FONT COLOR="#2468ae">abc</FONT>: so the name renders
     * colored and is followed by a colon.
     */
    public String formatNickColor(String nick){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<FONT COLOR=\"#2468ae\">").append(nick).append("</FONT>").append(":");
        return stringBuilder.toString();
    }

    /**
     * Loading is gated by hasMoreComments: once a page comes back with no comments the flag turns
     * false and every later call, including from onRestart and load-more, does nothing until a
     * posted comment sets it true again.
     */
    private void loadData() {
        if(hasMoreComments){
           HttpApi.getUGCDetails(videoId, UserInfoUtils.getUid(this), pageCount, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Returns the footer to Normal so that a later scroll can trigger load-more again.
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // Overwrites the shared field; the comments appended later by PreviewHandler come
                // from whatever response is stored here when its message runs.
                bean = JSON.parseObject(response, UserVideoBean.class);

                if (bean.getStatus() == 1) {
                    head_layout.setVisibility(View.VISIBLE);
                    setVideoInfo(bean.getData().getVideoVo());
                    //处理用户Tag
                    if(bean.getData().getPushList()!=null){
                        setUserTags();
                    }else{
                        tagGroup.setVisibility(View.GONE);
                    }
                    // An empty comment page ends paging for good until a comment is posted; on
                    // page 1 it also shows the empty-data hint.
                    if(bean.getData().getEvaluateList().size()==0){
                        hasMoreComments = false;
                        RecyclerViewStateUtils.setFooterViewState(ShortVideoDetalisActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        if (pageCount == 1) {
                            null_data_layout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        null_data_layout.setVisibility(View.GONE);
                        // requestData only checks the network here; the comments themselves are
                        // appended later from bean, and pageCount is then advanced for the next
                        // load-more.
                        requestData();
                        pageCount++;
                    }



                } else {
                    // Any status other than 1 shows the server's message and resets the footer so
                    // the user can retry.
                    Toast.makeText(ShortVideoDetalisActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }

            }
        });
        }
        
    }

    /**
     * Pauses only when the player reports the playing state, and updates the UI to match.
     */
    private void videoPause(){
        if(JCVideoPlayer.CURRENT_STATE_PLAYING == video.getState()){
            JCMediaManager.instance().mediaPlayer.pause();
            video.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
        }
    }
    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {

        // A height of 0 means the player has not reported its size yet, so no pause or resume is
        // attempted.
        if (video.getVideo_h()!=0){
            //item滚动的距离 大于播放器高度 并且正在播放  就暂停 只执行一次
            if (distanceY > video.getVideo_h()) {
                if (video.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING && !isTinyNow) {
                    isTinyNow = true;
                    JCMediaManager.instance().mediaPlayer.pause();
                    video.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);

                }
            }
            //滚回来后 播放 只执行一次
            if (distanceY< video.getVideo_h()) {
                if (isTinyNow) {
                    isTinyNow = false;
                    // Any exception from start is swallowed, and the UI is still switched to the
                    // playing state.
                    try {
                        JCMediaManager.instance().mediaPlayer.start();
                    } catch (Exception e) {
                    }
                    video.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PLAYING);
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

     private void addItems(List<UserVideoBean.DataBean.EvaluateListBean> list) {
        mDataAdapter.addAll(list);
    }
    /**
     * The worker thread only checks connectivity: it sends -1 when the network is available, so
     * the handler appends bean's comments, and -3 otherwise, which shows the retry footer.
     */
    private void requestData() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(ShortVideoDetalisActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * Builds a new dialog on each call; builder must run before show. Empty text shows a toast and
     * keeps the dialog open.
     */
    private void showCommentDialog(final String replayuserid, final String atusers, String repUserName){
        dialog  = new CommentDialog(this);
        dialog.builder();
        dialog.show();
        dialog.showInput(); //  键盘弹出
        dialog.setHint(repUserName);
        dialog.addClickConfirm(new CommentDialog.OnConfirmListener() {
            @Override
            public void onClick(String str) {
                if(!"".equals(str)){
                    if(UserInfoUtils.isLogin(ShortVideoDetalisActivity.this)){
                        // hasMoreComments must be true before posting, or the reload after a
                        // successful post would be skipped. When the user is not logged in,
                        // nothing happens and the dialog stays open.
                        hasMoreComments = true;
                        dialog.dismiss();
                        postPingLun(str,replayuserid,atusers);
                    }
                }else{
                    Toast.makeText(ShortVideoDetalisActivity.this,"评论不能为空！",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }



    /**
     * Confirming updates the vote locally first (isVote becomes 1, the count goes up by one and
     * the label is refreshed) and only then sends postActivityLike; the reply is logged, and on
     * error only a toast is shown.
     */
    public void showDialog(){

        AlertDialog.Builder telDialog =
                new AlertDialog.Builder(ShortVideoDetalisActivity.this);
        telDialog.setTitle("提示");
        telDialog.setMessage("您确认将宝贵的一票投给该用户吗？\n\n该活动只能投票给一位参与用户！\n\n确认后您将无法继续投票！");
        telDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                isVote = 1;
                voteSize++;
                intiVote();
                Toast.makeText(ShortVideoDetalisActivity.this,"投票成功！",Toast.LENGTH_LONG).show();
                 postActivityLike();
            }
        });
        telDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        telDialog.show();
    }


    /**
     * Case -1 appends bean's comments, clearing first if refreshing; -2 only redraws; -3 ends any
     * refresh and shows the network-error footer with mFooterClick as retry. Messages arriving
     * after the activity is collected are dropped.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<ShortVideoDetalisActivity> ref;

        PreviewHandler(ShortVideoDetalisActivity activity) {
            ref = new WeakReference<ShortVideoDetalisActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShortVideoDetalisActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case -1:

                  {
                        if (isRefresh) {
                            mDataAdapter.clear();
                        }
                        addItems(bean.getData().getEvaluateList());

                        if (isRefresh) {
                            isRefresh = false;
                            mRecyclerView.refreshComplete();
                        }

                        RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                        // 成功
                        notifyDataSetChanged();
                        break;

                    }
                case -2:
                    notifyDataSetChanged();
                    break;
                case -3: // 网络错误
                    if (isRefresh) {
                        isRefresh = false;
                        mRecyclerView.refreshComplete();
                    }
                    notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(ShortVideoDetalisActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
            }
        }
    }

    private void postPingLun(String content, String replayuserid, String atusers){
        // The event is posted before the request is sent, so subscribers receive it whether or not
        // the comment is accepted.
        EventBus.getDefault().post(new ChangeLikeEvent(videoId,0,1));
        OkHttpUtils
                .post()
                .url(AdressApi.postEvaluate())
                .addParams("userid", UserInfoUtils.getUid(this))
                .addParams("videoid",""+videoId)
                .addParams("replayuserid",replayuserid)
                .addParams("atusers",atusers)
                .addParams("evaluateConten", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ShortVideoDetalisActivity.this,"服务异常，请重试！",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This local bean shadows the field, so the details response stored in the
                        // field stays untouched.
                        PostPingLunBean bean = JSON.parseObject(response, PostPingLunBean.class);
                        if(bean.getStatus()==1){
                            Toast.makeText(ShortVideoDetalisActivity.this,"评论成功！",Toast.LENGTH_LONG).show();
                            // Resets paging to the first page and clears the list so the reload
                            // starts again from the top; hasMoreComments was already set true in the
                            // dialog.
                            pageCount = 1;
                            isRefresh = true;
                            mDataAdapter.clear();
                            loadData();
                        }else{
                            Toast.makeText(ShortVideoDetalisActivity.this,bean.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Sends the vote as a POST whose URL is built from videoId, activityid and the device id; no
     * body parameters are added.
     */
    private void postActivityLike(){

        Log.v("lxy",AdressApi.postActivityLike(videoId,activityid,CommonTools.getDeviceId(this)));
        OkHttpUtils
                .post()
                .url(AdressApi.postActivityLike(videoId,activityid,CommonTools.getDeviceId(this)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ShortVideoDetalisActivity.this,"服务异常，请重试！",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                    }
                });
    }

    private void likeOnClick() {

    }


    private void setLikeUi() {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
  /**
   * Static, so it is shared by every instance: true between onResume and onPause.
   */
  public static boolean isForeground = false;
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        // Pauses when the player is playing, preparing or buffering, so the video does not keep
        // running in the background.
        if(JCVideoPlayer.CURRENT_STATE_PLAYING == video.getState()||JCVideoPlayer.CURRENT_STATE_PREPARING == video.getState()||JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == video.getState()){
            JCMediaManager.instance().mediaPlayer.pause();
            video.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
        }

    }

    /**
     * Calls loadData without resetting pageCount, so it asks for the next page, and does nothing
     * once hasMoreComments is false.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player's media resources when the activity is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave fullscreen, the activity
        // is not finished.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        // After finishing, if AppManager reports exactly one activity, MainActivity is started.
        if(AppManager.getInstance().getActivitySize()==1){
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
        }
    }
}
