/*
 * loadData is the single fetch path. It runs when the screen opens, when a scroll reaches the
 * bottom while the footer is neither Loading nor TheEnd, when the failed footer is tapped, and
 * when the full-screen error layout is tapped. Each run asks for currentPage, which advances only
 * after a page with videos, so any retry fetches the same page again. Failures show on the footer,
 * and the full-screen layout is also set only while nothing is listed. An empty page sets the
 * footer to TheEnd, which stops further load-more requests.
 */
package com.melbenex.ui;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.HotItemAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.HomeItemBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.widget.MyAppTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * "More" of one home section (opened from a section header with the "home_id" and "home_title"
 * extras): the section's videos in a two-column grid, a page at a time from
 * AdressApi.getHomeList as the list is scrolled to the bottom. A tile opens its video.
 */
public class HotItemActivity extends BaseActivity {

    /**
     * Passed to RecyclerViewStateUtils with each footer state change.
     */
    private static final int REQUEST_COUNT = 10;

    private String homeId;
    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private HotItemAdapter mDataAdapter;
    private ErrorLayout mErrorLayout;
    /**
     * The next page to ask for; it moves on only when a page arrives with videos.
     */
    private int currentPage = 1;

    /**
     * Used as the footer's tap action when it shows NetWorkError. It switches the footer to
     * Loading and asks for the same currentPage again.
     */
    private final View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(HotItemActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(View view) {
        // Passed unchanged to AdressApi.getHomeList on every page request.
        homeId = getIntent().getStringExtra("home_id");
        String homeTitle = getIntent().getStringExtra("home_title");
        MyAppTitle appTitle = (MyAppTitle) view.findViewById(R.id.title);
        appTitle.setBackArrowImage(false);
        appTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        appTitle.setAppTitle(TextUtils.isEmpty(homeTitle) ? "" : homeTitle);
        appTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });

        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new HotItemAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // With pull-to-refresh off, the list only grows by scrolling and is never reloaded from
        // page 1.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Loading means a request is already in flight, and TheEnd means an empty page has
                // already arrived. In both cases no new request is sent.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(HotItemActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error layout is only the visible state here. The request is for the same
                // page that failed.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        // Starts on page 1, with the error layout showing its loading state until the reply
        // arrives.
        loadData();
    }

    /**
     * Asks for page currentPage. An empty page ends the list ("暂无数据" when nothing is listed);
     * a status other than 1 shows the server's message.
     */
    private void loadData() {
        OkHttpUtils.post().url(AdressApi.getHomeList(homeId, currentPage)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The footer offers a retry. The full-screen error replaces the list only when
                // nothing has been listed yet.
                RecyclerViewStateUtils.setFooterViewState(HotItemActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                HomeItemBean bean = JSON.parseObject(response, HomeItemBean.class);
                // A reply that parses to null is handled like a failed status, but it shows no
                // toast because there is no message.
                if (bean == null || bean.getStatus() != 1) {
                    RecyclerViewStateUtils.setFooterViewState(HotItemActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    if (mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }
                    if (bean != null) {
                        Toast.makeText(HotItemActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // currentPage is not advanced. For example, page 1 returns 10 videos and
                // currentPage becomes 2; page 2 is empty, the footer turns to TheEnd, and
                // currentPage stays 2.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    if (mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");
                    }
                    RecyclerViewStateUtils.setFooterViewState(HotItemActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    return;
                }
                mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                // The page counter moves on only here, after a page has actually returned videos.
                currentPage++;
                mDataAdapter.addAll(bean.getData());
                // Returning the footer to Normal lets the next scroll to the bottom pass the guard
                // in onLoadMore.
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // The wrapping adapter is notified because it is the one attached to the list, and
                // it holds the rows of the inner adapter.
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
