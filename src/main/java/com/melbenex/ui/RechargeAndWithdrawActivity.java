/*
 * Shows one user's withdrawal or recharge history as a paged list, picking the endpoint and title
 * from the "from" intent extra (0 means withdrawals). loadData posts a request for currentPage and
 * parses it into rechargeRecordBean. A non-empty page goes to requestData, whose background thread
 * checks connectivity and messages PreviewHandler. On the main thread, the handler appends that
 * stored page and advances currentPage. Errors and empty results are shown through ErrorLayout and
 * the list's loading footer, which also offer retry clicks.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.RechargeAndWithdrawAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.RechargeRecordBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class RechargeAndWithdrawActivity extends BaseActivity {
    /**
     * Page size passed to the footer helper each time the footer state changes.
     */
    private int REQUEST_COUNT = 10;
    private MyAppTitle mNewAppTitle;
    private LRecyclerView mRecyclerView = null;
    private RechargeAndWithdrawAdapter mDataAdapter = null;
    /**
     * Built during field initialisation, so its messages are handled on the thread that constructs
     * the activity.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    protected ErrorLayout mErrorLayout;
    /**
     * Latest parsed response, shared between onResponse and PreviewHandler; case -1 reads its list
     * after the connectivity check.
     */
    private RechargeRecordBean rechargeRecordBean;
    private boolean isRefresh = false;
    /**
     * 1-based page number sent with each request; it only advances after a non-empty page is
     * appended, so a failed request retries the same page.
     */
    private int currentPage = 1;
    private int from;

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(View view) {

        // Read before the title and adapter are built, since both use it to choose between
        // withdrawal and recharge records.
        from = getIntent().getIntExtra("from", 0);
        setMyAppTitle(view);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // Starts in the loading state until the first response or error replaces it.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new RechargeAndWithdrawAdapter(this, from);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off, so new pages come only from load-more at the bottom and from the
        // retry clicks.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.delect_all_text).setOnClickListener(this);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the request while one is running or after an empty page has marked the
                // end, so scrolling cannot start duplicate or pointless loads.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(RechargeAndWithdrawActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }

        });
        mRecyclerView.setLongClickable(false);
        // A tap on the full-screen error goes back to loading and retries the current page.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        // Initial request for page 1.
        loadData();
    }

    private void loadData() {
        String url;
        // from == 0 requests withdrawal records; any other value requests recharge records.
        if (from == 0)
            url = AdressApi.getWithdrawRecord(UserInfoUtils.getUid(this), String.valueOf(currentPage));
        else
            url = AdressApi.getMyRechargeRecord(UserInfoUtils.getUid(this), String.valueOf(currentPage));
        OkHttpUtils.post().url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The footer gets mFooterClick so tapping it retries. The full-screen
                        // error only appears when no rows are shown yet, so earlier pages stay
                        // visible after a later page fails.
                        RecyclerViewStateUtils.setFooterViewState(RechargeAndWithdrawActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        rechargeRecordBean = JSON.parseObject(response, RechargeRecordBean.class);
                        // Status 1 counts as success; any other status shows the network error
                        // layout and toasts the server's message.
                        if (rechargeRecordBean.getStatus() == 1) {
                            // The no-data layout appears only when the very first page is empty,
                            // not when a later page is.
                            if (rechargeRecordBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                mErrorLayout.setErrorMessage("暂无数据");
                            }
                            // An empty page marks the end, which blocks further load-more.
                            // Example: page 1 has 10 rows, currentPage becomes 2, page 2 comes
                            // back empty, the footer shows the end and currentPage stays 2.
                            if (rechargeRecordBean.getData().getList().size() == 0) {
                                RecyclerViewStateUtils.setFooterViewState(RechargeAndWithdrawActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            } else
                                requestData();
                        } else {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            Toast.makeText(RechargeAndWithdrawActivity.this, rechargeRecordBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }

                });
    }

    /**
     * Notifies the wrapping LRecyclerViewAdapter rather than the inner adapter, so header and
     * footer positions stay consistent.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<RechargeRecordBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }


    private void requestData() {
        // checks connectivity off the main thread, then hands the result to mHandler
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean isSuccess = NetworkUtils.isNetAvailable(RechargeAndWithdrawActivity.this);
                if (isSuccess) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }

            }
        }.start();
    }

    /**
     * Footer retry after a failed page: shows loading again and re-requests currentPage.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(RechargeAndWithdrawActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    public void setMyAppTitle(View view) {

        mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        // Label strings match the ones passed to MobUtils in onResume and onPause.
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        if (from == 0) {
            mNewAppTitle.setAppTitle("提现记录");
        } else {
            mNewAppTitle.setAppTitle("充值明细");
        }
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes the same label the title uses for this from value.
        MobUtils.onResumeActivityOnly(this, from == 0 ? "提现记录" : "充值明细");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, from == 0 ? "提现记录" : "充值明细");
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a finished activity
     * alive.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<RechargeAndWithdrawActivity> ref;

        PreviewHandler(RechargeAndWithdrawActivity activity) {
            ref = new WeakReference<RechargeAndWithdrawActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargeAndWithdrawActivity activity = ref.get();
            // The activity has already been collected, so the message is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Connectivity confirmed: show the list, append the page held in
                // rechargeRecordBean, advance currentPage, reset the footer to Normal so load-more
                // works again, then refresh the view.
                case -1:
                    activity.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh)
                        activity.mDataAdapter.clear();
                    activity.currentPage++;
                    activity.addItems(activity.rechargeRecordBean.getData().getList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();


                    break;

                case -2:
                    activity.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();

                    break;

                // No connectivity: the page is not appended and currentPage is unchanged, so the
                // footer's retry click asks for the same page again.
                case -3:
                    activity.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, activity.REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);

                    break;
            }
        }
    }


}
