/*
 * Shows the live list as a two-column grid with pull-to-refresh and paged loading, and each load
 * also refreshes a cached gift list. The refresh and load-more listeners and both retries call
 * loadData, which fires loadGifts and then asks HttpApi for page pageCount with REQUEST_COUNT
 * items. A non-empty page goes through requestData, which waits on a background thread and then
 * posts the bean to PreviewHandler. The handler clears the list when isRefresh is set, appends the
 * items and advances pageCount. Unlike the category list, isRefresh starts false, the error-layout
 * retry calls loadData directly, and a refresh that returns nothing empties the list.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.melbenex.adapter.LiveAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.GiftListBean;
import com.melbenex.beans.LiveListBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class LiveFragment extends BaseFragment {
    private LRecyclerView mRecyclerView;
    protected ErrorLayout mErrorLayout;
    /**
     * Used both as the page size sent to the server and as the row count given to the footer
     * helper.
     */
    private static final int REQUEST_COUNT = 10; //每次请求加载的数据条数
    /**
     * Last parsed list response. requestData reads it right after onResponse sets it, and case -1
     * writes the delivered copy back.
     */
    private LiveListBean bean;
    private LiveAdapter minSingleAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Starts false, so a load made before any pull-to-refresh appends to the adapter rather than
     * clearing it.
     */
    private boolean isRefresh = false;
    /**
     * One-based page number; set to 1 on refresh and raised only in handler case -1.
     */
    private int pageCount = 1;
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * The footer retry requests the current pageCount again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        GridLayoutManager mLayoutMgr = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutMgr);

        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // Shows the loading state until the first response replaces it.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        minSingleAdapter = new LiveAdapter(getContext());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page and flag are reset before loadData, so the success path replaces the list
                // rather than appending to it.
                pageCount = 1;
                isRefresh = true;
                mRecyclerView.setNoMore(false);
                loadData();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A request is already running; returning keeps the same page from being fetched
                // twice.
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
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                // Retries with the current pageCount and isRefresh unchanged, so it asks for the
                // same page as the call that failed.
                loadData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    public void loadData() {
        // Gifts are fetched on every load, including load-more and retries, separately from the
        // list request.
        loadGifts();
        // Arguments are the user id, the current page and REQUEST_COUNT as the page size.
        HttpApi.getLiveList(UserInfoUtils.getUid(mActivity), String.valueOf(pageCount), String.valueOf(REQUEST_COUNT), new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The spinner stops and the footer offers a retry. The full-screen error appears
                // only when the list is empty, so loaded items stay visible.
                mRecyclerView.refreshComplete();

                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);

                if (minSingleAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                bean = JSON.parseObject(response, LiveListBean.class);
                // Status 0 is a failure: the footer offers a retry and the network-error layout is
                // shown.
                if (bean.getStatus() == 0) {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                } else if (bean.getStatus() == 1) {
                    // A first request that returns no items shows the error layout.
                    if (bean.getData().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }

                    if (bean.getData().size() > 0) {
                        // refreshComplete waits for handler case -1, after the items are added.
                        requestData();
                    } else {
                        // An empty result on refresh clears the old items and shows the error
                        // layout as the empty state. On load-more it marks the end of the list, so
                        // further load-more stops until a refresh.
                        if (isRefresh) {
                            minSingleAdapter.clear();
                            isRefresh = false;
                            mRecyclerView.refreshComplete();
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        } else {
                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(true);
                            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                    }
                } else {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    // The toast needs a live activity; the footer has already been updated before
                    // this check.
                    if(getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void requestData() {
        // Keeps this response, so the message carries it even if another response overwrites bean
        // during the 600 ms pause.
        final LiveListBean current = bean;
        new Thread() {
            public void run() {
                super.run();
                try {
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

    /**
     * Notifies the inner LiveAdapter rather than the LRecyclerViewAdapter wrapper.
     */
    private void notifyDataSetChanged() {
        minSingleAdapter.notifyDataSetChanged();
    }

    private void addItems(List<LiveListBean.DataBean> newShops) {
        minSingleAdapter.addAll(newShops);
    }

    /**
     * Applies results on the looper of the thread that built the fragment. msg.what -1 carries a
     * bean in obj, and -3 means the network was gone after the delay.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<LiveFragment> ref;

        PreviewHandler(LiveFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveFragment fragment = ref.get();
            // Drops late posts once the fragment is collected or being removed.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                // The fetched page is not shown. The refresh ends and the footer offers
                // mFooterClick as a retry.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete(); // 刷新完成
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                case -1:
                    bean = (LiveListBean) msg.obj;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.minSingleAdapter.clear();
                    }
                    // Raised only after delivery: with pageCount 1, the first page is shown and
                    // pageCount becomes 2 for the next load-more.
                    pageCount++;
                    fragment.addItems(bean.getData());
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
     * Caches the raw gift-list JSON when the network is up, and shows a toast when it is not.
     */
    private void loadGifts() {
        if (NetworkUtils.isNetAvailable(mActivity)) {
            OkHttpUtils
                    .post()
                    .url(AdressApi.getGifts(UserInfoUtils.getUid(mActivity)))
                    .build()
                    .execute(new StringCallback() {
                        // A failed request is ignored, so the previously cached gift list stays in
                        // place.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (!TextUtils.isEmpty(response)) {
                                GiftListBean giftListBean = JSON.parseObject(response, GiftListBean.class);
                                if (giftListBean != null) {
                                    if (giftListBean.getStatus() == 1) {
                                        // The response is stored under "GiftListJson" only when it
                                        // is non-empty, parses, and has status 1.
                                        ACache.get(mActivity).put("GiftListJson", response);

                                    }
                                }
                            }
                        }

                    });
        } else {
            CommonTools.showToast(mActivity, "网络异常");
        }
    }
}
