/*
 * Shows one comment with all of its replies, and lets the user reply to the comment or to any
 * reply. initView reads the parent comment id and an optional video or topic id from the Intent,
 * sets up the pull-to-refresh list and calls loadData. loadData fetches one page of replies, draws
 * the header through initTop and keeps the parsed response in the bean field. A non-empty page
 * advances pageCount and starts requestData, whose background network check posts to
 * PreviewHandler, which adds the stored page on the main thread. Replies go through
 * showCommentDialog to the video or topic endpoint, then mark the list refreshing and post
 * EventBus events.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.AllCommentAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.EvaluateBean;
import com.melbenex.beans.PostPingLunBean;
import com.melbenex.beans.SonCommentBean;
import com.melbenex.eventtype.FragmentTopicRefreshEvent;
import com.melbenex.eventtype.TextTopicRefreshEvent;
import com.melbenex.eventtype.VideoDetailsCommentRefreshEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.CommentDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * 评论详情及全部回复列表
 */
public class CommentDetailsActivity extends BaseActivity {

    private LRecyclerView mRecyclerView = null;
    private AllCommentAdapter mDataAdapter = null;
    /**
     * Receives the -1 and -3 results of requestData's network check.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    protected ErrorLayout mErrorLayout;

    /**
     * Passed to every footer-state call that takes a count; the page size actually requested from
     * the server is the 10 in loadData.
     */
    private static final int REQUEST_COUNT = 8;
    @BindView(R.id.civ_avatar_community)
    CircleImageView civAvatarCommunity;
    @BindView(R.id.tv_nick_community)
    TextView tvNickCommunity;
    @BindView(R.id.tv_time_community)
    TextView tvTimeCommunity;
    @BindView(R.id.top_layout)
    AutoRelativeLayout topLayout;
    @BindView(R.id.tv_content_community)
    TextView tvContentCommunity;
    /**
     * Set by a pull-to-refresh. While it is true, the handler clears the old replies before adding
     * the new page and ends the refresh animation. The handler resets it after a page is applied
     * or after the network check fails.
     */
    private boolean isRefresh = false;

    private CommentDialog dialog;
    /**
     * Read from the Intent with default 0; a non-zero video_id sends replies through postPingLun,
     * otherwise postTopicPingLun is used with gambit_id.
     */
    private int video_id;
    private int gambit_id;
    /**
     * The parent comment: it selects which replies loadData fetches and is sent as pid with every
     * new reply.
     */
    private int comment_id;
    /**
     * Last parsed list response, written by loadData and read later by the handler and
     * widgetClick; the handler appends the list it holds, so it must still hold the page that
     * started requestData.
     */
    private SonCommentBean bean;
    /**
     * When true, the reply box opens as soon as the screen is set up, before any page has loaded.
     */
    private boolean showSoftInput;

    @Override
    public int bindLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        // Each extra falls back to 0 or false when absent, so a missing comment_id makes loadData
        // ask for the replies of comment 0.
        comment_id = getIntent().getIntExtra("comment_id", 0);
        video_id = getIntent().getIntExtra("video_id", 0);
        gambit_id = getIntent().getIntExtra("gambit_id", 0);
        showSoftInput = getIntent().getBooleanExtra("ShowSoftInput", false);
        LogUtil.e("zhqw", " ;;;gambit_id " + gambit_id + "  ;;; comment_id" + comment_id);
        // Comment type "2" replies to a specific user and shows that user's nickname as the hint;
        // any other value sends an empty type and an empty hint, replying to the parent comment
        // itself.
        if (showSoftInput) {
            String comment_type = getIntent().getStringExtra("comment_type");
            if ("2".equals(comment_type)) {
                int reply_userid = getIntent().getIntExtra("reply_userid", 0);
                String reply_usernick = getIntent().getStringExtra("reply_usernick");
                LogUtil.e("zhqw", "reply_userid : " + reply_userid + " ;;; reply_usernick" + reply_usernick + " ;;;gambit_id " + gambit_id + "  ;;; comment_id" + comment_id);
                showCommentDialog(String.valueOf(reply_userid), "2", reply_usernick);
            } else {
                int reply_userid = getIntent().getIntExtra("reply_userid", 0);
                showCommentDialog(String.valueOf(reply_userid), "", "");
            }
        }

        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        view.findViewById(R.id.pinglin_all_layout).setOnClickListener(this);
        mDataAdapter = new AllCommentAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and sets isRefresh, so the handler replaces the
                // list instead of appending to it.
                pageCount = 1;
                isRefresh = true;
                loadData(pageCount);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips a load-more while a page is still loading or after an empty page has set
                // TheEnd, so no page is requested twice at once and paging stays stopped until a
                // refresh.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                loadData(pageCount);
            }
        });
        mRecyclerView.setLongClickable(false);

        // 加载数据
        loadData(pageCount);

        //设置item点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a reply opens a type "2" reply to that reply's author, with their
                // nickname as the hint; position indexes the adapter's data list directly.
                showCommentDialog(mDataAdapter.getDataList().get(position).getUserid() + "", "2", mDataAdapter.getDataList().get(position).getUsernick());

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }


    /**
     * The next page to fetch. It only moves forward after a non-empty page, so a failed page is
     * asked for again next time; an empty page ends paging until a refresh.
     */
    private int pageCount = 1;
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry asks for the current page again through loadData.
            RecyclerViewStateUtils.setFooterViewState(CommentDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData(pageCount);
        }
    };

    private void loadData(int page) {
        // Page size is fixed at 10; pages count from 1, since a refresh resets pageCount to 1.
        OkHttpUtils.post().url(AdressApi.getSonEvaluateList(String.valueOf(comment_id), 10, page))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isRefresh) {
                    // Ends the refresh animation after a failed refresh.
                    mRecyclerView.refreshComplete();
                }
                // The footer shows a network error whose click runs mFooterClick, which asks again
                // for the same pageCount, since it was not advanced.
                RecyclerViewStateUtils.setFooterViewState(CommentDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                // The full-screen error appears only when nothing is shown yet; with replies on
                // screen, only the footer reports the failure.
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // Kept in a field rather than a local because the handler reads the page from it
                // after requestData's network check finishes.
                bean = JSON.parseObject(response, SonCommentBean.class);
                if (bean.getStatus() == 1) {
                    // The header is redrawn from every successful response, later pages included.
                    initTop(bean.getData().getEvaluateVo());
                    // Both sizes must be zero: an empty later page leaves the existing replies
                    // visible and only sets the footer to TheEnd below.
                    if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无评论");
                    }
                    if (bean.getData().getList().size() != 0) {
                        // Example: page 1 returns 3 replies, so pageCount becomes 2 and the
                        // handler appends them; the next load-more asks for page 2, and if that is
                        // empty pageCount stays 2 and the footer turns to TheEnd.
                        pageCount++;
                        requestData();
                    } else {
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(CommentDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // A status other than 1 ends any refresh and puts the footer back to Normal
                    // without advancing pageCount, so the next load-more asks for the same page.
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Fills the header with the parent comment: the avatar through Glide, with the default avatar
     * as placeholder and no fade, then nickname, text, and the time formatted by
     * CommonTools.formatTime.
     */
    private void initTop(SonCommentBean.DataBean.EvaluateVoBean info) {
        Glide.with(getApplicationContext())
                .load(info.getUserPic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.touxiang_moren)
                .into(civAvatarCommunity);
        tvNickCommunity.setText(info.getUsernick());
        tvContentCommunity.setText(info.getEvaluateContent());
        tvTimeCommunity.setText(CommonTools.formatTime(info.getEvaluateTime()));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.pinglin_all_layout:
                // The reply goes to the parent comment's author, who is known only after a
                // successful load; until then bean is null and a network hint is shown instead.
                if (bean != null && bean.getData() != null && bean.getData().getEvaluateVo() != null && !TextUtils.isEmpty(String.valueOf(bean.getData().getEvaluateVo().getUserid()))) {
                    LogUtil.e("zhqw", "bean.getData().getEvaluateVo().getAnchorid() : " + bean.getData().getEvaluateVo().getUserid());
                    showCommentDialog(bean.getData().getEvaluateVo().getUserid() + "", "", "");
                } else {
                    if (this!=null&&!this.isFinishing()){
                        CommonTools.showToast(this, "请检查您的网络设置");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showCommentDialog(final String replayuserid, final String commenttype, String repUserName) {
        // Each call builds a new dialog and replaces the field, so the dismiss calls in the post
        // callbacks act on the most recently opened one.
        dialog = new CommentDialog(this);
        dialog.builder();
        dialog.show();
        dialog.showInput();
        dialog.setHint(repUserName);
        dialog.addClickConfirm(new CommentDialog.OnConfirmListener() {
            @Override
            public void onClick(String str) {
                // Blank or whitespace-only text keeps the dialog open and shows a toast.
                if (str == null || TextUtils.isEmpty(str.trim())) {
                    Toast.makeText(CommentDetailsActivity.this, "评论不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                // When not logged in, the method returns before dismiss, so the dialog and the
                // typed text stay in place.
                if (!UserInfoUtils.isLogin(CommentDetailsActivity.this))
                    return;
                dialog.dismiss();
                // A non-zero video_id picks the video endpoint; otherwise the reply is sent as a
                // topic reply.
                if (video_id != 0) {
                    postPingLun(str, commenttype, replayuserid);
                } else {
                    postTopicPingLun(str, commenttype, replayuserid);
                }

            }
        });
    }

    /**
     * Sends a reply on a video comment: userid is the logged-in user, pid the parent comment, and
     * commenttype "2" for a reply to a reply or empty for a reply to the parent.
     */
    private void postPingLun(String content, String commenttype, String replayuserid) {
        OkHttpUtils.post().url(AdressApi.postEvaluate())
                .addParams("userid", UserInfoUtils.getUid(this))
                .addParams("videoid", "" + video_id)
                .addParams("replayuserid", replayuserid)
                .addParams("evaluateConten", content)
                .addParams("pid", "" + comment_id)
                .addParams("commenttype", commenttype)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isFinishing()) {
                    CommonTools.showToast(CommentDetailsActivity.this, "请检查您的网络设置");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                PostPingLunBean bean = JSON.parseObject(response, PostPingLunBean.class);
                if (bean.getStatus() == 1) {
                    Toast.makeText(CommentDetailsActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    // On success the list is marked refreshing and VideoDetailsCommentRefreshEvent
                    // is posted for subscribers on other screens.
                    mRecyclerView.setRefreshing(true);
                    EventBus.getDefault().post(new VideoDetailsCommentRefreshEvent());

                } else {
                    Toast.makeText(CommentDetailsActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Same request as postPingLun, but keyed by gambitid instead of videoid; on success it posts
     * both TextTopicRefreshEvent and FragmentTopicRefreshEvent.
     */
    private void postTopicPingLun(String content, String commenttype, String replayuserid) {
        OkHttpUtils.post().url(AdressApi.postEvaluate())
                .addParams("userid", UserInfoUtils.getUid(this))
                .addParams("gambitid", "" + gambit_id)
                .addParams("replayuserid", replayuserid)
                .addParams("evaluateConten", content)
                .addParams("pid", "" + comment_id)
                .addParams("commenttype", commenttype)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isFinishing()) {
                    CommonTools.showToast(CommentDetailsActivity.this, "请检查您的网络设置");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                PostPingLunBean bean = JSON.parseObject(response, PostPingLunBean.class);
                if (bean.getStatus() == 1) {
                    Toast.makeText(CommentDetailsActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    mRecyclerView.setRefreshing(true);
                    EventBus.getDefault().post(new TextTopicRefreshEvent());
                    EventBus.getDefault().post(new FragmentTopicRefreshEvent());

                } else {
                    Toast.makeText(CommentDetailsActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView header fields that initTop writes to; the binding runs after
        // super.onCreate returns.
        ButterKnife.bind(this);
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<EvaluateBean.DataBean.ListBean.SonBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * Checks connectivity off the main thread and hands the result to mHandler as -1 when
     * available or -3 when not; the page itself already arrived in loadData and waits in bean.
     */
    private void requestData() {

        new Thread() {
            @Override
            public void run() {
                super.run();

                if (NetworkUtils.isNetAvailable(CommentDetailsActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Holds the activity weakly and drops any message once it has been collected.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<CommentDetailsActivity> ref;

        PreviewHandler(CommentDetailsActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentDetailsActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case -1:
                    // -1 applies the waiting page: it hides the error screen, replaces or appends
                    // the replies, ends a refresh, resets the footer to Normal and redraws the
                    // list.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        // Clearing here, rather than when the refresh starts, keeps the old
                        // replies on screen until the new page is ready to add.
                        mDataAdapter.clear();
                    }
                    activity.addItems(bean.getData().getList());
                    if(activity.isRefresh){
                        activity.isRefresh=false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                    break;
                case -2:
                    activity.notifyDataSetChanged();

                    break;
                case -3:
                    // The page was counted before it was shown, so the retry asks for it again.
                    activity.pageCount--;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    // The footer shows a network error; tapping it runs mFooterClick to reload the
                    // current page.
                    RecyclerViewStateUtils.setFooterViewState(CommentDetailsActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets up the title bar with the title text and the visibility flags and colour passed to
     * initViewsVisible; its left button acts as the back button.
     */
    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");

        mNewAppTitle.setAppTitle("全部回复");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }
}
