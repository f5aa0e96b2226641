/*
 * Shows one category's subject list as a two-column grid with pull-to-refresh and paged loading,
 * where the category comes from the "typeid" argument. The refresh and load-more listeners, the
 * footer retry and the adapter's retry all lead to loadData, which asks HttpApi for page pageCount
 * and branches on the parsed status. A non-empty page goes through requestData, which waits on a
 * background thread and then posts the bean to PreviewHandler. The handler clears the list when
 * isRefresh is set, appends the items and advances pageCount. isRefresh and pageCount are shared
 * by all these steps, so a refresh must reset both before loadData runs.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.ThemeAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.SubjectTypeListBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * 各分类的数据显示列表
 */
public class ItemFragment extends BaseFragment {

    private LRecyclerView mRecyclerView;
    private ThemeAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected ErrorLayout mErrorLayout;
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Row count handed to the footer helper; the server request in loadData asks for "10" items
     * per page on its own.
     */
    private static final int REQUEST_COUNT = 8;
    /**
     * One-based page number sent to the server; set back to 1 on refresh and raised only in
     * handler case -1, after a page has been appended.
     */
    private int pageCount = 1;
    /**
     * This holds the last parsed response. requestData hands it to case -1 of the handler, so it
     * must be set before requestData runs.
     */
    private SubjectTypeListBean bean;
    /**
     * Category id read from the "typeid" argument in initView; it stays 0 until then.
     */
    private int typeid = 0;

    /**
     * Starts true, so the first successful load clears the adapter before adding items; it is set
     * false on load-more and once a refresh completes in the handler.
     */
    private boolean isRefresh = true;  // 刷新
    /**
     * The footer retry reruns loadData, so the current page is requested again from the server.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer is switched to Loading first, so the load-more guard ignores scrolls
            // while this retry is in flight.
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Needs arguments set on the fragment; with none, getArguments() returns null and this
        // line throws.
        typeid = getArguments().getInt("typeid");
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        GridLayoutManager mLayoutMgr = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutMgr);

        mDataAdapter = new ThemeAdapter(mActivity);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both the flag and the page before loadData makes the success path
                // replace the list instead of appending to it.
                isRefresh = true;
                pageCount = 1;
                // Clears a previous end-of-list state, so load-more works again after a refresh.
                mRecyclerView.setNoMore(false);
                loadData();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;

                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A request is already running, so this returns to keep the same page from being
                // fetched twice.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });

        // 显示下拉刷新
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false); // 不能长按

        // 错误重试
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This retry only shows the loading state and the refresh indicator; it does not
                // call loadData itself.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                mRecyclerView.setRefreshing(true);
            }
        });
        // 重试请求数据
        mDataAdapter.addClickRefresh(new ThemeAdapter.OnRefreshListener() {
            @Override
            public void onClick() {
                // The adapter's own retry control hands off to the list's forced refresh.
                mRecyclerView.forceToRefresh(); // 上下拉刷新
            }
        });
    }

    private void loadData() {
        // Arguments are the category id, the current page, a fixed page size of "10" and two empty
        // strings.
        HttpApi.getSubjectList(String.valueOf(typeid), String.valueOf(pageCount), "10", "", "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request the spinner stops and the footer offers mFooterClick as a
                // retry. The full-screen error appears only when nothing is listed yet, so items
                // already loaded stay visible.
                mRecyclerView.refreshComplete();

                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);

                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // bean is replaced by every response. Status 0 counts as a failure, 1 as success,
                // and any other value shows the server message.
                bean = JSON.parseObject(response, SubjectTypeListBean.class);
                if (bean.getStatus() == 0) {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // Status 0 shows the network-error layout even when items are already listed.
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                } else if (bean.getStatus() == 1) {
                    // A first request that returns no items shows the error layout with a "no
                    // data, tap to retry" message.
                    if (bean.getData().getSubjectList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mErrorLayout.setErrorMessage("暂无数据，点击重试");
                    }

                    if (bean.getData().getSubjectList().size() > 0) {
                        // refreshComplete is not called here; it happens later in handler case -1,
                        // after the items are added.
                        requestData();
                    } else {
                        mRecyclerView.refreshComplete();
                        // An empty page marks the end of the list. setNoMore and the TheEnd footer
                        // stop load-more until a refresh resets them.
                        mRecyclerView.setNoMore(true);
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Applies results on the looper of the thread that built the fragment. msg.what -1 carries a
     * bean in obj, -2 only redraws, and -3 means the network was gone after the delay.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<ItemFragment> ref;

        PreviewHandler(ItemFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ItemFragment fragment = ref.get();
            // Drops late posts from the background thread once the fragment is collected or being
            // removed.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                // The page was fetched, but it is not shown because the network check failed. The
                // refresh ends and the footer offers a retry.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete(); // 刷新完成
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    fragment.notifyDataSetChanged();
                    break;
                case -1:
                    bean = (SubjectTypeListBean) msg.obj;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.mDataAdapter.clear();
                    }
                    // Raised only after a page has been delivered: after page 1 is shown,
                    // pageCount goes 1 → 2, so the next load-more requests page 2.
                    pageCount++;
                    fragment.addItems(bean.getData().getSubjectList());
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete(); // 刷新完成
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Notifies the LRecyclerViewAdapter wrapper, not the inner ThemeAdapter.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<SubjectTypeListBean.DataBean.SubjectListBean> newShops) {
        mDataAdapter.addAll(newShops);
    }

    private void requestData() {
        // Keeps this response in current, so the message carries it even if another response
        // overwrites bean during the sleep.
        final SubjectTypeListBean current = bean;
        new Thread() {
            public void run() {
                super.run();
                try {
                    // A fixed 600 ms pause before the result is handed to the handler.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The network is checked again after the pause. If it is unavailable, -3 is posted
                // and the fetched page is dropped.
                if (NetworkUtils.isNetAvailable(mActivity))
                    mHandler.obtainMessage(-1, current).sendToTarget();
                else
                    mHandler.sendEmptyMessage(-3);
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }
}
