/*
 * Pages through the evaluation list the server returns for the logged-in user's uid, appending
 * each page to a load-more list. loadData requests page currentPage and stores the parsed reply in
 * the shared collectionListBean field. When that page has items, it calls requestData, which
 * checks the network on a worker thread and messages PreviewHandler. The handler runs on the main
 * thread, appends the stored list and advances currentPage, so a failed or empty fetch leaves the
 * page number unchanged. The footer state gates further loads, and ErrorLayout covers the list
 * while it is still empty.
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
import com.melbenex.adapter.EvaluateMyAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.EvaluateMyBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * 评论我的评论
 */
public class EvaluateMyEvaluateActivity extends BaseActivity {

    protected ErrorLayout mErrorLayout;
    private MyAppTitle mNewAppTitle;
    /**
     * Passed to the four-argument footer-state calls; the request itself sends only the uid and
     * the page number.
     */
    private int REQUEST_COUNT = 10;// 每次请求的条数
    private LRecyclerView mRecyclerView = null;
    private EvaluateMyAdapter mDataAdapter = null;
    /**
     * Built during field initialization on the thread that creates the activity, so its messages
     * are handled on the main thread.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * When true, the next successful page replaces the list instead of being appended, and the
     * pull-refresh indicator is closed.
     */
    private boolean isRefresh = false;
    /**
     * Written by the HTTP callback and read by the handler, so each -1 message relies on the
     * response that set this field just before it.
     */
    private EvaluateMyBean collectionListBean;
    /**
     * 1-based index of the next page to request; it advances only after a page's items have been
     * added.
     */
    private int currentPage = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        view.findViewById(R.id.choose_layout).setOnClickListener(this);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // Keeps the loading state over the empty list until the first response arrives.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new EvaluateMyAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //禁止下拉刷新
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        view.findViewById(R.id.delect_all_text).setOnClickListener(this);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Returns early while a page is in flight or after the last page was reached, so
                // scrolling cannot fire duplicate or past-the-end requests.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // loading more
                RecyclerViewStateUtils.setFooterViewState(EvaluateMyEvaluateActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);

                loadData();
            }
        });
        mRecyclerView.setLongClickable(false);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error screen retries the same page, because currentPage has not
                // moved.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        loadData();

    }

    private void loadData() {
        HttpApi.getEvaluateMyEvaluate(UserInfoUtils.getUid(this), currentPage, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The footer offers a retry through mFooterClick; the full-screen error appears
                // only when nothing has been loaded yet, so earlier pages stay visible.
                RecyclerViewStateUtils.setFooterViewState(EvaluateMyEvaluateActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if(mDataAdapter.getDataList().size()==0)
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                collectionListBean = JSON.parseObject(response, EvaluateMyBean.class);
                if (collectionListBean.getStatus() == 1) {
                    // An empty page with an empty adapter shows the no-data message. An empty
                    // later page only finishes the footer: if pages 1 and 2 return items and page
                    // 3 returns none, the earlier items stay listed and TheEnd stops onLoadMore.
                    if(collectionListBean.getData().getList().size()==0&&mDataAdapter.getDataList().size()==0){
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无评论");
                    }
                    if (collectionListBean.getData().getList().size() == 0) {
                        RecyclerViewStateUtils.setFooterViewState(EvaluateMyEvaluateActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        // Items are not added here; requestData hands off to PreviewHandler, which
                        // appends collectionListBean's list.
                        requestData();
                    }
                } else {
                    // Any status other than 1 shows the server's message and resets the footer to
                    // Normal so a later scroll can try again, with currentPage unchanged.
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    Toast.makeText(EvaluateMyEvaluateActivity.this, collectionListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Notifies the wrapping adapter that the RecyclerView is attached to, not mDataAdapter
     * directly.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<EvaluateMyBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * Retry goes through loadData, so the current page is fetched again from the server.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(EvaluateMyEvaluateActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    /**
     * Runs the connectivity check off the main thread and reports through message codes: -1 when
     * the network is available, -3 when it is not.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                //判断网络
                if (NetworkUtils.isNetAvailable(EvaluateMyEvaluateActivity.this)) {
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

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }
    }

    public void setMyAppTitle(View view) {
        mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("评论我的");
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

    private class PreviewHandler extends Handler {
        private WeakReference<EvaluateMyEvaluateActivity> ref;

        PreviewHandler(EvaluateMyEvaluateActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been garbage-collected are dropped.
            EvaluateMyEvaluateActivity activity = ref.get();
            if (activity != null) {
                switch (msg.what) {
                    // Without a network the fetched page is not appended and currentPage stays
                    // put; the footer switches to NetWorkError with mFooterClick as its retry.
                    case -3:
                        //没有网络
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (activity.isRefresh) {
                            activity.isRefresh = false;
                            activity.mRecyclerView.refreshComplete();
                        }
                        activity.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(EvaluateMyEvaluateActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                        break;
                    case -2:
                        // Hides the error layout and redraws the list without adding data.
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        activity.notifyDataSetChanged();
                        break;
                    case -1:
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (activity.isRefresh) {
                            activity.mDataAdapter.clear();
                        }
                        // The page index advances before the items are added; after page 1 is
                        // appended it becomes 2, so the next onLoadMore asks for page 2.
                        currentPage ++;
                        activity.addItems(collectionListBean.getData().getList());

                        if (activity.isRefresh) {
                            activity.isRefresh = false;
                            activity.mRecyclerView.refreshComplete();
                        }

                        // Returning the footer to Normal lets onLoadMore request the next page on
                        // the next scroll to the end.
                        RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                        activity.notifyDataSetChanged();
                        break;
                }
            }
        }
    }
}
