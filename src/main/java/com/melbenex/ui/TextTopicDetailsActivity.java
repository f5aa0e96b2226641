/*
 * Shows one text topic passed in as JSON: its author, time and text at the top, and below them a
 * paged, pull-to-refresh list of its comments. The user can also post a comment, delete the topic
 * if they own it, or report it. initView parses the topic and calls loadData. Each successful
 * non-empty page increments pageCount and calls requestData, whose worker thread checks the
 * network and messages PreviewHandler. The handler then adds the list from the stored evaluateBean
 * to the adapter on the main thread. A pull-down or a TextTopicRefreshEvent resets to page 1 and
 * sets isRefresh, so the next shown page replaces the list instead of being appended.
 */
package com.melbenex.ui;

import android.content.Intent;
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
import com.melbenex.adapter.VideoPingLunAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.BaseBean;
import com.melbenex.beans.EvaluateBean;
import com.melbenex.beans.GamBitBeanWithoutComments;
import com.melbenex.beans.PostPingLunBean;
import com.melbenex.eventtype.FragmentTopicRefreshEvent;
import com.melbenex.eventtype.TextTopicRefreshEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.CommentDialog;
import com.melbenex.utils.CommonTools;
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

public class TextTopicDetailsActivity extends BaseActivity {
    /**
     * 内容显示列表
     */
    private LRecyclerView mRecyclerView;
    /**
     * 异常加载时使用
     */
    protected ErrorLayout mErrorLayout;
    /**
     * Receives the network-check result from requestData's worker thread. It holds this activity
     * only through a weak reference.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * 数据列表
     */
    private VideoPingLunAdapter mDataAdapter;
    /**
     * 列表Adapter
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * 是否刷新
     */
    private boolean isRefresh = false;
    /**
     * 底部加载状态使用的每页个数
     */
    private static final int REQUEST_COUNT = 8;
    /**
     * 每页页码
     */
    private int pageCount = 1;
    /**
     * The topic shown at the top, parsed from the GambitJson extra. Its gambitid is sent with the
     * list, post and delete requests and with the item-click extras.
     */
    private GamBitBeanWithoutComments gambitBean;
    /**
     * Latest comment-list response. It is written in loadData's onResponse and read later by
     * PreviewHandler case -1, so the rows that get shown come from this field and not from a
     * parameter.
     */
    private EvaluateBean evaluateBean;
    /**
     * Last comment dialog opened. postPingLun dismisses this one after a successful post.
     */
    private CommentDialog dialog;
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
    @BindView(R.id.ll_comment_allcomment)
    View ll_comment_allcomment;
    @BindView(R.id.tv_comment_commentcount)
    TextView tv_comment_commentcount;
    //底部加载失败或者网络问题时的点击事件
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Retries the same pageCount. onError never advances it, and case -3 steps it back.
            RecyclerViewStateUtils.setFooterViewState(TextTopicDetailsActivity.this, mRecyclerView, REQUEST_COUNT,
                    LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        String gambitJson = getIntent().getStringExtra("GambitJson");
        // initTop, setMyAppTitle, the adapter and every request read gambitBean, so it has to be
        // parsed before any of them run.
        gambitBean = JSON.parseObject(gambitJson, GamBitBeanWithoutComments.class);
        setMyAppTitle(view);
        initTop();
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // The loading state stays until a response hides it or swaps in the network-error or empty
        // state.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        // The click listener is the activity itself, and clicks on this view are handled in
        // widgetClick.
        view.findViewById(R.id.pinglin_all_layout).setOnClickListener(this);
        //设置适配器
        mDataAdapter = new VideoPingLunAdapter(TextTopicDetailsActivity.this, gambitBean);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //设置线性布局及刷新的类及样式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TextTopicDetailsActivity.this));
        //设置下拉刷新事件
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1. isRefresh tells the response path to clear the old rows
                // before the new page is added.
                pageCount = 1;
                isRefresh = true;
                loadData();
            }
        });
        //设置上拉加载更多事件
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the request while one is already loading, or after an empty page has
                // marked the end.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(TextTopicDetailsActivity.this, mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.Loading, null);
                loadData();
            }
        });

        mRecyclerView.setLongClickable(false);
        ll_comment_allcomment.setVisibility(View.VISIBLE);
        tv_comment_commentcount.setText("");
        // Requests the first page. The error layout keeps showing loading until it answers.
        loadData();

        // Callers can pass ShowSoftInput to open the comment box as soon as the screen appears.
        boolean showSoftInput = getIntent().getBooleanExtra("ShowSoftInput", false);
        if(showSoftInput){
            showCommentDialgo();
        }

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TextTopicDetailsActivity.this, CommentDetailsActivity.class);
                // The topic id is narrowed to an int for this extra.
                intent.putExtra("gambit_id", new Long(gambitBean.getGambitid()).intValue());
                // position indexes the adapter's data list directly.
                intent.putExtra("comment_id", mDataAdapter.getDataList().get(position).getVideoevaluateid());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void loadData() {
        // Requests page pageCount, 10 comments per page, for this topic. The callback decides
        // whether to show the page, mark the end, or show an error.
        HttpApi.getNewEvaluateList("0", String.valueOf(pageCount), "10", String.valueOf(gambitBean.getGambitid()), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The footer offers mFooterClick as a retry. The full-screen network error appears
                // only when no comments are shown yet.
                RecyclerViewStateUtils.setFooterViewState(TextTopicDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                mRecyclerView.refreshComplete();
                if(mDataAdapter.getDataList().size() == 0){
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                evaluateBean = JSON.parseObject(response, EvaluateBean.class);
                if (evaluateBean.getStatus() == 1) {
                    // A refresh that finds no comments drops the old ones.
                    if (isRefresh && evaluateBean.getData().getList().size() == 0) {
                        isRefresh = false;
                        mRecyclerView.refreshComplete();
                        mDataAdapter.clear();
                        notifyDataSetChanged();
                    }
                    // The empty message appears only when this page and the list are both empty.
                    // An empty later page therefore keeps the earlier comments visible.
                    if (evaluateBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无评论");
                    }
                    // An empty page marks the end, which stops load-more, and leaves pageCount
                    // unchanged.
                    if (evaluateBean.getData().getList().size() == 0) {
                        RecyclerViewStateUtils.setFooterViewState(TextTopicDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        // Example: a first page with 10 rows sets pageCount to 2 before the rows
                        // are added, so the next load-more asks for page 2. The rows themselves
                        // are added by the handler after requestData.
                        pageCount++;
                        requestData();
                    }
                } else {
                    // Any status other than 1 ends the refresh spinner and resets the footer, and
                    // leaves pageCount and the list as they were.
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    //设置顶端的内容
    private void initTop() {
        // Shows the default avatar drawable until the author's picture loads.
        Glide.with(getApplicationContext()).load(gambitBean.getUserpic()).dontAnimate().centerCrop()
                .placeholder(R.drawable.touxiang_moren).into(civAvatarCommunity);
        tvNickCommunity.setText(gambitBean.getUsernick());
        tvContentCommunity.setText(gambitBean.getContent());
        tvTimeCommunity.setText(CommonTools.formatTime(gambitBean.getAddtime()));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.pinglin_all_layout:
                //显示评论对话框
                showCommentDialgo();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new CommentDialog on each call and replaces the dialog field, so postPingLun
     * dismisses the most recent one.
     */
    private void showCommentDialgo() {
        dialog = new CommentDialog(TextTopicDetailsActivity.this);
        dialog.builder();
        dialog.show();
        dialog.showInput();
        dialog.setHint("");
        dialog.addClickConfirm(new CommentDialog.OnConfirmListener() {
            @Override
            public void onClick(String content) {
                // Only non-empty text is sent. When the user is not logged in, confirming does
                // nothing and the dialog stays open.
                if (!("".equals(content))) {
                    if (UserInfoUtils.isLogin(TextTopicDetailsActivity.this)) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        postPingLun(content);
                    }
                } else {
                    Toast.makeText(TextTopicDetailsActivity.this, "评论不能为空！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void postPingLun(String content) {
        // Sends the comment as a top-level comment with an empty pid, under the current user's id
        // and this topic's id.
        OkHttpUtils.post().url(AdressApi.postEvaluate())
                .addParams("userid", UserInfoUtils.getUid(TextTopicDetailsActivity.this))
                .addParams("gambitid", "" + gambitBean.getGambitid())
                .addParams("evaluateConten", content)
                .addParams("pid", "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(TextTopicDetailsActivity.this, "网络出错", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                PostPingLunBean bean = JSON.parseObject(response, PostPingLunBean.class);
                if (bean.getStatus() == 1) {
                    Toast.makeText(TextTopicDetailsActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    // On success the list is set to its refreshing state, and
                    // FragmentTopicRefreshEvent is posted for any other subscribers.
                    mRecyclerView.setRefreshing(true);
                    EventBus.getDefault().post(new FragmentTopicRefreshEvent());
                } else {
                    // Shows the server's message when the status is not 1.
                    Toast.makeText(TextTopicDetailsActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Runs on the main thread and applies the result from requestData. If the activity has already
     * been collected, the message is dropped.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<TextTopicDetailsActivity> ref;

        PreviewHandler(TextTopicDetailsActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TextTopicDetailsActivity activity = ref.get();

            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // -1 means the network is available, so the page stored in evaluateBean is shown.
                // On a refresh the old rows are cleared first, so page 1 replaces the list instead
                // of being appended.
                case -1:
                    activity.mErrorLayout
                            .setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                    }
                    activity.addItems(activity.evaluateBean.getData().getList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }

                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);

                    activity.notifyDataSetChanged();

                    break;
                case -3:
                    // The page was counted before it was shown, so the retry asks for it again.
                    activity.pageCount--;
                    activity.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(TextTopicDetailsActivity.this, activity.mRecyclerView, REQUEST_COUNT,
                            LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                // -2 only redraws the list.
                case -2:
                    activity.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the content view that super.onCreate set up.
        ButterKnife.bind(this);
    }

    /**
     * 刷新数据
     */
    private void notifyDataSetChanged() {

        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    private void addItems(List<EvaluateBean.DataBean.ListBean> list) {

        mDataAdapter.addAll(list);
    }

    /**
     * 子线程检查网络后通知刷新列表
     */
    private void requestData() {
        // The network check runs on a worker thread. Its result, -1 or -3, reaches mHandler, so
        // the adapter is only changed on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                if (NetworkUtils.isNetAvailable(TextTopicDetailsActivity.this)) {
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
     * EventBus calls this on the main thread for each TextTopicRefreshEvent. It reloads page 1 as
     * a refresh, the same as a pull-down.
     */
    public void onEventMainThread(final TextTopicRefreshEvent fragmentTopicRefreshEvent) {
        pageCount = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void setMyAppTitle(View view) {
        final MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);

        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setAppTitle("话题详情页");
        // The topic's owner gets a delete button, and anyone else gets a report button.
        if (gambitBean.getUserid() == Long.parseLong(UserInfoUtils.getUid(FZApplication.getContext()))) {
            mNewAppTitle.setRightTitle("删除");
            mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
                @Override
                public void OnRightButtonClick(View v) {
                    deleteGambit(gambitBean);
                }
            });
        } else {
            mNewAppTitle.setRightTitle("举报");
            mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
                @Override
                public void OnRightButtonClick(View v) {
                    if (TextTopicDetailsActivity.this != null && !TextTopicDetailsActivity.this.isFinishing()) {
                        startActivity(new Intent(TextTopicDetailsActivity.this, ReportActivity.class));
                    }
                }
            });
        }
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                TextTopicDetailsActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Checks connectivity first and shows a toast if it is missing. Otherwise it asks the server
     * to delete this topic for the current user.
     */
    private void deleteGambit(final GamBitBeanWithoutComments gambitBean) {
        if (NetworkUtils.isNetAvailable(FZApplication.getContext())) {
            OkHttpUtils.post().url(AdressApi.getDeleteGambit(UserInfoUtils.getUid(FZApplication.getContext()), String.valueOf(gambitBean.getGambitid()))).build().execute(new StringCallback() {
                // A failed delete request shows a network error message.
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (!TextTopicDetailsActivity.this.isFinishing()) {
                        CommonTools.showToast(TextTopicDetailsActivity.this, "网络出错");
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty response or a body that parses to null is ignored without any
                    // message.
                    if (!TextUtils.isEmpty(response)) {
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if (baseBean != null) {
                            if (baseBean.getStatus() == 1) {
                                if (TextTopicDetailsActivity.this != null && !TextTopicDetailsActivity.this.isFinishing()) {
                                    // On success the activity closes, and the topic id is posted
                                    // on EventBus so subscribers for that type can drop the topic.
                                    finish();
                                    EventBus.getDefault().post(gambitBean.getGambitid());
                                }
                            } else {
                                if (TextTopicDetailsActivity.this != null && !TextTopicDetailsActivity.this.isFinishing()) {
                                    CommonTools.showToast(TextTopicDetailsActivity.this, baseBean.getMessage());
                                }
                            }
                        }
                    }
                }
            });
        } else {
            if (this != null && !isFinishing()) {
                CommonTools.showToast(TextTopicDetailsActivity.this, "请检查您的网络设置");
            }
        }
    }
}
