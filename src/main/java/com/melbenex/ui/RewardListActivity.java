/*
 * Shows a paged reward ranking for one video and, for a signed-in viewer, a row with their own
 * rank. loadData asks HttpApi for page mCurrentPage of PAGE_SIZE rows. On a successful response it
 * stores the payload in mDataFromServer, advances the page and calls requestData. requestData
 * checks connectivity and posts -1 or -3 to mHandler, which then appends rows, updates the footer
 * and fills the own-rank row. Pull-to-refresh and load-more share mCurrentPage and mIsRefreshing
 * with that callback and handler. The network-error footer's click calls requestData directly, so
 * it re-dispatches the stored mDataFromServer without a new HTTP request.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.RewardListAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.RewardListBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.MyAppTitle;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class RewardListActivity extends BaseActivity {
    /**
     * Message code for a toast whose text travels in msg.obj; it is kept apart from the -1 and -3
     * list codes.
     */
    private static final int SHOW_TOAST = 100;
    /**
     * Rows asked for per request, sent to the server as a string.
     */
    private static final int PAGE_SIZE = 100;
    @BindView(R.id.rv_reward_list)
    LRecyclerView rv_reward_list;
    @BindView(R.id.iv_rank_icon_reward)
    ImageView iv_rank_icon_reward;
    @BindView(R.id.tv_rank_reward)
    TextView tv_rank_reward;
    @BindView(R.id.iv_rank_hat_reward)
    ImageView iv_rank_hat_reward;
    @BindView(R.id.iv_verify_reward)
    ImageView iv_verify_reward;
    @BindView(R.id.civ_avatar_reward)
    CircleImageView civ_avatar_reward;
    @BindView(R.id.tv_name_reward)
    TextView tv_name_reward;
    @BindView(R.id.tv_money_reward)
    TextView tv_money_reward;
    @BindView(R.id.rl_my_reward)
    View rl_my_reward;
    private boolean mIsRefreshing = false;
    private int mCurrentPage = 1;
    private RewardListBean.DataBean mDataFromServer;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RewardListAdapter mRewardListAdapter;
    /**
     * Runs on the looper of the thread that creates the activity, so the view and adapter updates
     * below happen there rather than on the HTTP callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // No connection: redraw the rows already loaded and switch the footer to the
                // network-error state, whose click handler is mFooterClick.
                case -3:
                    notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(RewardListActivity.this, rv_reward_list, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
                case -1:
                    // A pull-to-refresh set this flag and reset the page to 1, so the old rows are
                    // dropped before page 1 is appended; otherwise the new page is added below the
                    // existing rows.
                    if (mIsRefreshing) {
                        mRewardListAdapter.clear();
                    }
                    mIsRefreshing = false;
                    addItems(mDataFromServer.getList());
                    rv_reward_list.refreshComplete();
                    // An empty page has already set the footer to TheEnd in onResponse, so the
                    // footer is reset to Normal only when rows arrived.
                    if (mDataFromServer.getList().size() > 0) {
                        RecyclerViewStateUtils.setFooterViewState(rv_reward_list, LoadingFooter.State.Normal);
                    }
                    notifyDataSetChanged();
                    setMyRewardInfo();
                    break;
                case SHOW_TOAST:
                    // Skips the toast once the activity is finishing.
                    if (RewardListActivity.this == null || isFinishing()) {
                        break;
                    }
                    String mes = (String) msg.obj;
                    CommonTools.showToast(RewardListActivity.this, mes);
                    break;
            }
        }
    };
    private static final int REQUEST_COUNT = 1;
    private int videoId;

    @Override
    public int bindLayout() {
        return R.layout.activity_reward_list;
    }

    @Override
    public void initView(View view) {
        // The own-rank row is shown only when a user is logged in.
        if (CommonTools.isLogin(this)) {
            rl_my_reward.setVisibility(View.VISIBLE);
        } else {
            rl_my_reward.setVisibility(View.GONE);
        }
        setMyAppTitle(view);
        // Falls back to 0 when the intent carries no "videoid" extra; the value is sent to the
        // server as a string.
        videoId = getIntent().getIntExtra("videoid", 0);
        initRecycerView();
        // The first request is made only after initRecycerView, because the handler's -1 path uses
        // both adapters.
        loadData();
        civ_avatar_reward.setOnClickListener(this);
    }

    private void initRecycerView() {
        mRewardListAdapter = new RewardListAdapter(this);
        // The LRecyclerViewAdapter wraps the row adapter, and it is the one attached to the view,
        // so refreshes go through it.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mRewardListAdapter);
        rv_reward_list.setAdapter(mLRecyclerViewAdapter);
        rv_reward_list.setLayoutManager(new LinearLayoutManager(this));
        rv_reward_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State footerViewState = RecyclerViewStateUtils.getFooterViewState(rv_reward_list);
                // Ignores the scroll while a page is already loading or after the last page, so
                // each page is requested at most once.
                if (footerViewState == LoadingFooter.State.Loading || footerViewState == LoadingFooter.State.TheEnd) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(RewardListActivity.this, rv_reward_list, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        rv_reward_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                // Restarts paging from page 1; mIsRefreshing tells the handler to clear the rows
                // before adding the fresh page.
                mCurrentPage = 1;
                loadData();
            }
        });
        rv_reward_list.setRefreshing(false);
        rv_reward_list.setLongClickable(false);
        rv_reward_list.setPullRefreshEnabled(true);
    }

    private void setMyAppTitle(View view) {
        MyAppTitle myAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        myAppTitle.setBackArrowImage(false);
        myAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        myAppTitle.setAppTitle("打赏榜");
        myAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private void setMyRewardInfo() {
        // The server may send no own-rank info; the row then keeps whatever it showed before.
        RewardListBean.DataBean.InfoBean info = mDataFromServer.getInfo();
        if (info == null) {
            return;
        }
        // The verify badge is shown only for usertype 0.
        iv_verify_reward.setVisibility(info.getUsertype() == 0 ? View.VISIBLE : View.GONE);
        // Ranks 1 to 3 get a medal icon and an avatar hat and hide the text. Any other rank shows
        // its number as text instead, e.g. rownum 7 shows "7".
        if (info.getRownum() == 1) {
            iv_rank_icon_reward.setVisibility(View.VISIBLE);
            iv_rank_icon_reward.setImageResource(R.drawable.rank_first_reward);
            tv_rank_reward.setVisibility(View.GONE);
            iv_rank_hat_reward.setVisibility(View.VISIBLE);
            iv_rank_hat_reward.setImageResource(R.drawable.rank_avatar_first_reward);
        } else if (info.getRownum() == 2) {
            iv_rank_icon_reward.setVisibility(View.VISIBLE);
            iv_rank_icon_reward.setImageResource(R.drawable.rank_second_reward);
            tv_rank_reward.setVisibility(View.GONE);
            iv_rank_hat_reward.setVisibility(View.VISIBLE);
            iv_rank_hat_reward.setImageResource(R.drawable.rank_avatar_second_reward);
        } else if (info.getRownum() == 3) {
            iv_rank_icon_reward.setVisibility(View.VISIBLE);
            iv_rank_icon_reward.setImageResource(R.drawable.rank_third_reward);
            tv_rank_reward.setVisibility(View.GONE);
            iv_rank_hat_reward.setVisibility(View.VISIBLE);
            iv_rank_hat_reward.setImageResource(R.drawable.rank_avatar_third_reward);
        } else {
            iv_rank_icon_reward.setVisibility(View.GONE);
            iv_rank_hat_reward.setVisibility(View.GONE);
            tv_rank_reward.setVisibility(View.VISIBLE);
            tv_rank_reward.setText(info.getRownum() + "");
        }
        // Loads the avatar with the application context.
        Glide.with(getApplicationContext()).load(info.getUserpic()).into(civ_avatar_reward);
        tv_name_reward.setText(info.getUsernick());
        tv_money_reward.setText("¥ " + info.getMoney());
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.civ_avatar_reward:
                // nothing to open until the own ranking info has been loaded
                if (mDataFromServer == null || mDataFromServer.getInfo() == null) {
                    break;
                }
                // The user id is passed as a string.
                CommonTools.openNorUserDetails(this, mDataFromServer.getInfo().getUserid() + "", "0");
                break;
        }
    }

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(RewardListActivity.this, rv_reward_list, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    private void requestData() {
        if (NetworkUtils.isNetAvailable(FZApplication.getContext())) {
            mHandler.sendEmptyMessage(-1);
        } else {
            mHandler.sendEmptyMessage(-3);
        }
    }

    private void loadData() {
        HttpApi.getRewardRankList(String.valueOf(videoId), String.valueOf(mCurrentPage), String.valueOf(PAGE_SIZE)
                , new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        rv_reward_list.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(rv_reward_list, LoadingFooter.State.NetWorkError);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("zhqw", "RewardListActivity loadData reponse : " + response);
                        // An empty body, or one that parses to null, is dropped without a message
                        // to the handler.
                        if (!TextUtils.isEmpty(response)) {
                            RewardListBean rewardListBean = JSON.parseObject(response, RewardListBean.class);
                            if (rewardListBean != null) {
                                Message message = Message.obtain();
                                if (rewardListBean.getStatus() == 1) {
                                    RewardListBean.DataBean data = rewardListBean.getData();
                                    // Null data or a null list stop here without posting to the
                                    // handler. mDataFromServer is replaced before the list check,
                                    // so the avatar click already sees the new info.
                                    if (data == null) {
                                        return;
                                    }
                                    mDataFromServer = data;
                                    if (data.getList() == null) {
                                        return;
                                    }
                                    // The page advances only when rows came back. For example,
                                    // page 1 with 100 rows makes the next request ask for page 2,
                                    // while an empty page keeps the number and marks the footer
                                    // TheEnd.
                                    if (data.getList().size() > 0) {
                                        mCurrentPage++;
                                    } else {
                                        rv_reward_list.refreshComplete();
                                        rv_reward_list.setNoMore(false);
                                        RecyclerViewStateUtils.setFooterViewState(RewardListActivity.this, rv_reward_list, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                                    }
                                    // Connectivity is checked only after a successful response;
                                    // losing the network at this point posts -3 instead of showing
                                    // the page.
                                    requestData();

                                } else {
                                    // Any status other than 1 stops the refresh, resets the footer
                                    // and passes the server's message to the handler as a toast.
                                    rv_reward_list.refreshComplete();
                                    RecyclerViewStateUtils.setFooterViewState(rv_reward_list, LoadingFooter.State.Normal);
                                    message.what = SHOW_TOAST;
                                    message.obj = rewardListBean.getMessage();
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    }
                });
    }

    private void addItems(List list) {
        // The raw list is added to the row adapter as it came from the server, after any clear
        // done by the handler.
        mRewardListAdapter.addAll(list);
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }
}
