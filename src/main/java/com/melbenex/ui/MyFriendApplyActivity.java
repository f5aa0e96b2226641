/*
 * Lists friend-application entries for the signed-in user page by page as the user scrolls.
 * loadData POSTs to a URL built from the uid and currentPage, parses the reply into the shared
 * field bean, and on a non-empty page calls requestData. requestData checks connectivity on a
 * worker thread and hands the result to PreviewHandler, which on the main thread appends bean's
 * list or shows a retryable network-error footer. An empty page marks the end of the list, and an
 * empty first page shows the 暂无好友申请 overlay.
 */
package com.melbenex.ui;

import android.content.Intent;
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
import com.melbenex.adapter.MyFriendApplyAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.FriendApplyBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * 好友申请
 */
public class MyFriendApplyActivity extends BaseActivity {

    private LRecyclerView mRecyclerView;
    /**
     * Used only for footer-state changes; the request URL carries just the uid and page number.
     */
    private int REQUEST_COUNT = 10;
    private MyFriendApplyAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler
     * delivers messages there, which lets the worker thread in requestData update views safely
     * through it.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    /**
     * When true, the -1 handler replaces rather than extends the rows and then ends the refresh
     * animation, clearing the flag afterwards.
     */
    private boolean isRefresh = false;
    protected ErrorLayout mErrorLayout;
    private MyAppTitle mNewAppTitle;
    /**
     * Written by loadData's success path and read by the -1 handler, so requestData must run only
     * after it is assigned.
     */
    private FriendApplyBean bean;
    /**
     * 下一页的页码
     */
    private int currentPage = 1;

    /**
     * Only attached while the footer shows NetWorkError; it repeats the connectivity check and
     * re-appends the list in bean without fetching again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(MyFriendApplyActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(View root) {
        setMyAppTitle(root);
        root.findViewById(R.id.choose_layout).setOnClickListener(this);
        mRecyclerView = root.findViewById(R.id.list);
        mErrorLayout = root.findViewById(R.id.error_layout);
        // The loading overlay stays until the first reply arrives.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new MyFriendApplyAdapter(this);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Clicks on this view go to widgetClick through the activity's listener.
        root.findViewById(R.id.delect_all_text).setOnClickListener(this);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Load-more is ignored while loading, after a network error (retry goes through
                // the footer click) or once an empty page has marked the end, which avoids
                // duplicate requests for one page.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.NetWorkError || state == LoadingFooter.State.TheEnd) {
                } else {
                    RecyclerViewStateUtils.setFooterViewState(MyFriendApplyActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            }
        });
        mRecyclerView.setLongClickable(false);
        // Retrying from the error overlay requests the same currentPage, since the counter only
        // advances after a non-empty page.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });

        loadData();
    }

    private void loadData() {
        // The uid and page are both carried in the URL built by AdressApi.requestFriendList; no
        // form parameters are added here.
        OkHttpUtils.post().url(AdressApi.requestFriendList(UserInfoUtils.getUid(this),currentPage)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The overlay error is shown only for an empty list; otherwise the footer returns
                // to Normal so the rows remain and scrolling can retry.
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                bean = JSON.parseObject(response, FriendApplyBean.class);
                // A status of 1 is success; any other status only toasts the server message and
                // resets the footer.
                if (bean.getStatus() == 1) {
                    // Example: a first page with no entries and no rows yet shows the no-data
                    // overlay; a later empty page only sets the end footer.
                    if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size()==0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无好友申请");
                    }
                    if (bean.getData().getList().size() == 0) {
                        RecyclerViewStateUtils.setFooterViewState(MyFriendApplyActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        // The append happens later on the main thread via the handler, while
                        // currentPage is incremented immediately for the next load-more.
                        requestData();
                        currentPage++;
                    }
                } else {
                    Toast.makeText(MyFriendApplyActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<FriendApplyBean.DataBean.ListBean> maps) {
        mDataAdapter.addAll(maps);
    }

    /**
     * Checks connectivity off the main thread, then sends -1 when the device is online or -3 when
     * it is offline.
     */
    private void requestData() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(MyFriendApplyActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }

        }.start();
    }


    /**
     * Weakly holds the activity, so a message arriving after the activity is gone returns without
     * touching views.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<MyFriendApplyActivity> ref;

        PreviewHandler(MyFriendApplyActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyFriendApplyActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Offline: hides the overlay, finishes any refresh, redraws, and shows the
                // NetWorkError footer with mFooterClick for retry.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(MyFriendApplyActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);

                    break;
                // Redraws the list and hides the overlay without changing its contents.
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();

                    break;

                // Clears the old rows first if refreshing, then appends the list from bean.
                case -1:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                    }
                    activity.addItems(bean.getData().getList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    // The footer goes back to Normal so the next bottom scroll triggers loadData.
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                    break;
                default:
            }
        }
    }

    @Override
    public void widgetClick(View view) {

        switch (view.getId()) {

            default:
                break;
            case R.id.delect_all_text:

                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    /**
     * Back calls onBackPressed; the 添加好友 button on the right starts SearchFriendActivity.
     */
    public void setMyAppTitle(View root) {
        mNewAppTitle = root.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setAppTitle("好友申请");
        mNewAppTitle.setRightTitle("添加好友");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View backImageView) {
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                startActivity(new Intent(MyFriendApplyActivity.this, SearchFriendActivity.class));
            }
        });
    }
}
