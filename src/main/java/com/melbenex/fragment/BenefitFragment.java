/*
 * Shows a list of records for the logged-in user, loaded page by page through load-more only;
 * pull-to-refresh is turned off. loadSortData posts the page number and user id to
 * AdressApi.getVincomeRecordByHDPage and stores the parsed reply in the shared field bean. A
 * non-empty page raises pageCount and starts requestData, which waits 600 ms on a worker thread
 * and then messages PreviewHandler. The handler appends whatever list bean holds when the message
 * is handled. An empty page ends paging with the TheEnd footer.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.SortVideoAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.SortVideoBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class BenefitFragment extends BaseFragment {
    @BindView(R.id.list_sort_video)
    LRecyclerView mRecyclerView;
    /**
     * Next page to request; starts at 1 and rises by one after each non-empty page.
     */
    private int pageCount = 1;
    /**
     * Latest parsed reply; the handler reads it when the message is handled, not when it was sent.
     */
    private SortVideoBean bean;
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Starts false; the handler clears the adapter before adding items only while this is true.
     */
    private boolean isRefresh = false;
    private SortVideoAdapter mDataAdapter = null;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Only the argument value "1" fetches the first page here; other values send no request
        // from initView.
        String type = getArguments().getString("type");
        if ("1".equals(type)) {
            loadSortData();
        }
        mDataAdapter = new SortVideoAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // With pull-to-refresh off, pages are only added through load-more.
        mRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Unlike a TheEnd check, this guard only skips while a request is pending; the
                // footer is set to Loading with page size 10 before each request.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, 10, LoadingFooter.State.Loading, null);
                loadSortData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_benfit;
    }

    public void loadSortData() {
        Log.v("lxy", AdressApi.getVincomeRecordByHDPage(pageCount, UserInfoUtils.getUid(mActivity)));
        OkHttpUtils.post()
                .url(AdressApi.getVincomeRecordByHDPage(pageCount, UserInfoUtils.getUid(mActivity)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRecyclerView.refreshComplete();
                        // A failed request leaves the footer in the network-error state with
                        // mFooterClick as the retry.
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (mDataAdapter.getDataList().size() == 0) {
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        bean = JSON.parseObject(response, SortVideoBean.class);
                        // When the list is null the reply changes nothing, and the footer keeps
                        // its current state.
                        if (bean.getData().getList() != null) {
                            if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                            }
                            if (bean.getStatus() == 1) {
                                // Example: page 1 returns 10 items, so pageCount becomes 2 and
                                // requestData leads the handler to append those 10 items.
                                if (bean.getData().getList().size() > 0) {
                                    pageCount++;
                                    requestData();
                                } else {
                                    // An empty page ends paging: no more items and a TheEnd
                                    // footer.
                                    mRecyclerView.refreshComplete();
                                    mRecyclerView.setNoMore(true);
                                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
                                }
                            } else {
                                // Any status other than 1 shows the server message and returns the
                                // footer to Normal, so load-more can ask for the same page again.
                                Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                mRecyclerView.refreshComplete();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Retry sends a new request for the current page.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, 10, LoadingFooter.State.Loading, null);
            loadSortData();
        }
    };

    private void addItems(List<SortVideoBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }


    /**
     * 刷新适配器
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * After a 600 ms wait on a new thread, posts -1 when the network is available and -3 when it
     * is not.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; messages after it is
     * collected are dropped.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<BenefitFragment> ref;

        PreviewHandler(BenefitFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BenefitFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case -2:
                    fragment.notifyDataSetChanged();
                    break;
                // Appends the list held in bean, ends any refresh and returns the footer to Normal
                // so the next load-more can run.
                case -1:
                    if (isRefresh) {
                        fragment.mDataAdapter.clear();
                    }
                    addItems(bean.getData().getList());
                    if (isRefresh) {
                        isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;
            }
        }
    }
}
