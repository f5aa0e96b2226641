/*
 * Shows video search results as a list that loads more when the user scrolls to its end, paging by
 * item offset rather than page number. startSearch records the keyword, empties the list and
 * resets the offset. Each load gives the keyword, user id, offset and count both to the URL
 * builder and as form parameters, and the response callback stores the parsed reply in the bean
 * field. A non-empty reply goes to PreviewHandler through requestData, which replaces the list on
 * a new search or appends on load more, while an empty reply closes load more. isRefresh, bean and
 * start are shared by the callback, the scroll listener and the handler.
 */
package com.melbenex.fragment;

import android.os.Bundle;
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
import com.melbenex.adapter.SearchVideoAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.SearchVideoBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class SearchVideoFragment extends BaseFragment {
    /**
     * Passed unchanged to each footer-state call that takes a count.
     */
    private static final int REQUEST_COUNT = 8;

    private LRecyclerView recy_hotfenzhong;
    private SearchVideoAdapter mDataAdapter;
    protected ErrorLayout mErrorLayout;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Inherits Handler's no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * True when the next list update comes from startSearch and must replace the list; load more
     * sets it false so results are appended.
     */
    private boolean isRefresh = false;
    private String key;

    /**
     * Last parsed reply; onResponse writes it and PreviewHandler reads it later, so an update
     * applies whatever reply was stored most recently.
     */
    SearchVideoBean bean;
    /**
     * Offset of the first item to request; startSearch resets it to 0 and each non-empty reply
     * advances it by hit.
     */
    private int start = 0;
    /**
     * Number of items asked for per load, and also the step added to start.
     */
    private int hit = 8;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recy_hotfenzhong = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mDataAdapter = new SearchVideoAdapter(mActivity);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        recy_hotfenzhong.setAdapter(mLRecyclerViewAdapter);
        recy_hotfenzhong.setLayoutManager(new LinearLayoutManager(mActivity));

        recy_hotfenzhong.setPullRefreshEnabled(false);

        recy_hotfenzhong.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recy_hotfenzhong);
                // Returns while the footer already shows Loading, so repeated scroll events do not
                // request the same offset twice.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT,
                        LoadingFooter.State.Loading, null);
                loadMoreAuthorData(key);
            }
        });

        recy_hotfenzhong.setLongClickable(false);
    }

    /**
     * Sets the replace flag and keeps the keyword for later load-more requests, then resets the
     * offset before the first request.
     */
    public void startSearch(String key) {
        isRefresh = true;
        this.key = key;
        // Skipped when the view has not been built yet; setNoMore(false) reopens load more after
        // an earlier search reached its end.
        if (mDataAdapter != null) {
            mDataAdapter.clear();
            recy_hotfenzhong.setNoMore(false);
        }
        start = 0;
        loadMoreAuthorData(key);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    /**
     * 加载搜索结果的下一页
     */
    private void loadMoreAuthorData(String key) {
        // start is advanced only in onResponse, so after a failure the next scroll requests the
        // same offset again.
        OkHttpUtils.post()
                .url(AdressApi.getVideoListByName(key, UserInfoUtils.getUid(FZApplication.getContext()), start, hit))
                .addParams("keyword", key)
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("start", String.valueOf(start))
                .addParams("hit", String.valueOf(hit))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Resets the footer; the network error layout appears only when nothing is
                        // listed yet, so earlier results stay visible.
                        if (recy_hotfenzhong != null) {
                            recy_hotfenzhong.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(recy_hotfenzhong, LoadingFooter.State.Normal);
                        }
                        if (mDataAdapter != null && mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Logger.json(response);
                        bean = JSON.parseObject(response, SearchVideoBean.class);
                        if (bean.getStatus() == 1) {

                            // Shows the no-results layout only when both this reply and the list
                            // are empty, which happens when the first load of a search is empty.
                            if (bean.getData().getList().size() == 0 && mDataAdapter != null && mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                mErrorLayout.setErrorMessage("暂无搜索结果");
                            }

                            // Example: with start 0 and hit 8, a reply with items posts the update
                            // and start becomes 8, then 16 after the next one; an empty reply
                            // leaves start unchanged and closes load more.
                            if (bean.getData().getList().size() > 0) {
                                requestData();
                                start = start + hit;
                            } else {

                                // Any exception thrown by these view calls is caught and ignored,
                                // so the callback still returns normally.
                                try {
                                    recy_hotfenzhong.refreshComplete();
                                    recy_hotfenzhong.setNoMore(true);
                                    RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.TheEnd,
                                            null);
                                } catch (Exception e) {

                                }
                            }
                        } else {

                            // On a status other than 1, the no-results layout is shown even if
                            // earlier results are listed, the server message is toasted, and the
                            // footer returns to Normal.
                            mErrorLayout.setErrorType(ErrorLayout.NODATA);
                            mErrorLayout.setErrorMessage("暂无搜索结果");

                            Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_LONG).show();
                            RecyclerViewStateUtils.setFooterViewState(recy_hotfenzhong, LoadingFooter.State.Normal);
                        }

                    }
                });
    }

    /**
     * Tap action for the footer's network-error state; it shows Loading and re-posts an update
     * from the stored bean rather than sending a new request.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same label, so each visible span is
        // bracketed.
        MobUtils.onPageStart("搜索-视频"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("搜索-视频"); //统计页面
    }

    /**
     * Applies list updates on the handler's thread; it holds the fragment weakly and drops
     * messages once the fragment is collected or being removed.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<SearchVideoFragment> ref;

        PreviewHandler(SearchVideoFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final SearchVideoFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                // Message -1 comes from requestData. It hides the error layout and applies the
                // stored bean, clearing the list first on a new search and appending otherwise.
                case -1:

                    if (mErrorLayout != null) {
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    }

                    if (fragment != null) {
                        if (isRefresh) {

                            fragment.mDataAdapter.clear();
                            if (bean.getData() != null) {
                                fragment.addItems(bean.getData().getList());
                            }

                        } else {
                            if (bean.getData() != null && bean.getData().getList() != null) {
                                fragment.addItems(bean.getData().getList());
                            }
                        }

                        // Setting the footer back to Normal lets the next scroll pass the Loading
                        // check in onLoadMore.
                        fragment.recy_hotfenzhong.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(fragment.recy_hotfenzhong, LoadingFooter.State.Normal);
                        fragment.notifyDataSetChanged();
                    }
                    break;
                case -2:
                    fragment.notifyDataSetChanged();
                    break;
                // Message -3 ends any refresh, redraws the list and puts the footer into its
                // network-error state with mFooterClick as the tap action.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.recy_hotfenzhong.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
            }
        }
    }

    /**
     * Notifies the LRecyclerViewAdapter that wraps mDataAdapter.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<SearchVideoBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * 通过Handler在主线程中刷新列表
     */
    private void requestData() {
        // The background thread only posts message -1; the list changes themselves run in
        // handleMessage on the handler's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                mHandler.sendEmptyMessage(-1);
            }
        }.start();
    }
}
