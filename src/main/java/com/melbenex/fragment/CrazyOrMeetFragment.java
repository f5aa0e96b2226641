/*
 * Shows one of two paged lists in a two-column staggered grid, picked once from the "from"
 * argument as "crazy" or "meet". Pull-to-refresh, load-more, the footer retry and a tab event all
 * lead to loaCrazydData or loadMeetData. These post for page pageCount and store the parsed body
 * in crazyBean or meetBean. A successful non-empty page raises pageCount, then requestData waits
 * and messages PreviewHandler, which replaces the list when isRefresh is set and appends
 * otherwise. Request callbacks and the handler share isRefresh, pageCount and the parsed beans, so
 * the handler shows whatever bean the latest response stored.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.CrazyAndMeetAdapter;
import com.melbenex.adapter.MeetAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.BaiduInfoBean;
import com.melbenex.beans.CrazyBean;
import com.melbenex.beans.MeetBean;
import com.melbenex.eventtype.TabTopRefreshHomeEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.DividerGridItemDecoration;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * 崇拜 遇见
 */

public class CrazyOrMeetFragment extends BaseFragment {

    /**
     * The three view fields are filled by ButterKnife.bind in onCreateView through
     * CrazyOrMeetFragment_ViewBinding.
     */
    @BindView(R.id.list_layout)
    LRecyclerView mRecyclerView;

    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;

    /**
     * Banner that slides in with a server-error text when a request fails and slides out again
     * when message -4 arrives.
     */
    @BindView(R.id.refresh_num_textview)
    TextView refreshNumTextView;

    /**
     * Both adapters are built in initView, but only the one matching "from" is wrapped and
     * attached to the list.
     */
    private CrazyAndMeetAdapter crazyAdapter;

    private MeetAdapter meetAdapter;

    private List<CrazyBean> crazyBeanList;

    /**
     * Last parsed "crazy" response; message -1 reads its list later, so a newer response replaces
     * what will be shown.
     */
    private CrazyBean crazyBean;

    private MeetBean meetBean;
    /**
     * Coordinates sent with every "meet" request, read once from BaiduInfoBean in initView and
     * kept for later pages and refreshes; they stay 0.0 for "crazy".
     */
    private double lng;
    private double lat;

    /**
     * Created with Handler's no-argument constructor, so it delivers messages on the looper of the
     * thread that builds the fragment.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Passed as the page-size argument to every footer state change that takes one.
     */
    private static final int REQUEST_COUNT = 35;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Selects the list; a value other than "crazy" or "meet" attaches no adapter, and no listener
     * loads anything.
     */
    private String from = "";

    /**
     * When true, the next message -1 clears the adapter and inserts the page; when false, it
     * appends. Refresh and the tab event set it; load-more and message -3 clear it.
     */
    private boolean isRefresh = true;

    /**
     * 1-based page number for the next request. It is raised as soon as a non-empty page parses,
     * before the items are shown, and lowered again by message -3.
     */
    private int pageCount = 0;
    private LocationClient mLocationClient;
    private StaggeredGridLayoutManager layoutManager;

    private BDLocationListener mBDLocationListener;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView so tab events stop once the view is gone.
        EventBus.getDefault().register(this);
        // The arguments bundle must exist and hold a String under "from"; a missing bundle or
        // another type throws here.
        from = (String) getArguments().get("from");
        pageCount = 1;
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        // With automatic gap handling off, the scroll listener below recomputes span assignments
        // itself.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mActivity));
        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // A scroll callback with no vertical movement triggers invalidateSpanAssignments
                // so the staggered columns are laid out again.
                if (distanceY == 0) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutManager.invalidateSpanAssignments();
                        }
                    });
                }
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });

        crazyAdapter = new CrazyAndMeetAdapter(mActivity);
        meetAdapter = new MeetAdapter(mActivity);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 in replace mode, so the first page received clears
                // the old items.
                isRefresh = true;
                pageCount = 1;
                if ("crazy".equals(from)) {
                    loaCrazydData();
                    Log.d("lzl", "crazy");
                } else if ("meet".equals(from)) {
                    Log.d("lzl", "meet");
                    loadMeetData();
                }

            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more works in append mode and keeps the current pageCount.
                isRefresh = false;
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skip if a page is already loading, so only one page request runs at a time, or
                // if paging has ended.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Setting the footer to Loading before the request is what makes the guard above
                // reject a second trigger.
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                if ("crazy".equals(from)) {
                    loaCrazydData();
                } else if ("meet".equals(from)) {
                    loadMeetData();
                }

            }
        });

        if ("crazy".equals(from)) {
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(crazyAdapter);
            mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        } else if ("meet".equals(from)) {

            // Location is sampled only here; later requests reuse these values even if the device
            // moves.
            lng = BaiduInfoBean.getInstance().getLng();
            lat = BaiduInfoBean.getInstance().getLat();

            mLRecyclerViewAdapter = new LRecyclerViewAdapter(meetAdapter);
            mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        }
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);

        // Tapping the error screen shows the loading state and turns the refresh spinner back on.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                mRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * 加载崇拜数据
     */
    public void loaCrazydData() {
        // Sends the user id and the current pageCount. The response is handled in the callbacks,
        // and its items reach the adapter only through requestData and PreviewHandler.
        Log.v("lxy", AdressApi.getCrazyList(UserInfoUtils.getUid(mActivity), pageCount));
        OkHttpUtils
                .post()
                .url(AdressApi.getCrazyList(UserInfoUtils.getUid(mActivity), pageCount))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On failure, pageCount is unchanged, so the footer retry (mFooterClick)
                        // asks for the same page. The full-screen error appears only when the
                        // adapter is still empty.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (crazyAdapter.getDataList().size() == 0)
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);

                        // The error banner slides in, and hideTopView removes it about 1100 ms
                        // later.
                        showNoNetAnimtion(refreshNumTextView);
                        hideTopView();

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Logger.json(s);
                        crazyBean = JSON.parseObject(s, CrazyBean.class);
                        // A body without a list ends the spinner, resets the footer and returns
                        // early.
                        if (crazyBean == null || crazyBean.getData() == null || crazyBean.getData().getList() == null) {
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            return;
                        }

                        // An empty page while nothing is shown yet is displayed as the error
                        // screen.
                        if (crazyBean.getData().getList().size() == 0 && crazyAdapter.getDataList().size() == 0)
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        if (crazyBean.getData().getList().size() == 0) {


                        }
                        // Only status 1 counts as success; any other status toasts the server
                        // message and resets the footer.
                        if (crazyBean.getStatus() == 1) {
                            if (crazyBean.getData().getList().size() > 0) {
                                // Example: page 1 arrives with items, pageCount becomes 2, and the
                                // next load-more asks for page 2. If message -3 follows, it drops
                                // back to 1.
                                pageCount++;
                                if (isRefresh) {

                                } else {

                                }

                                // Showing the items is deferred to PreviewHandler, which also ends
                                // the spinner and resets the footer.
                                requestData();


                            } else {
                                // A successful empty page ends paging. The footer state TheEnd
                                // makes later load-more calls return at the guard.
                                mRecyclerView.refreshComplete();
                                mRecyclerView.setNoMore(false);
                                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            }

                        } else {
                            Toast.makeText(mActivity, crazyBean.getMessage(), Toast.LENGTH_SHORT).show();
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                });
    }

    /**
     * 加载遇见数据
     */
    public void loadMeetData() {
        // Same flow as loaCrazydData, but the request also carries lng and lat, and the results go
        // to meetBean and meetAdapter.
        Log.v("lxy", AdressApi.getMeetList(UserInfoUtils.getUid(mActivity), pageCount, lng, lat));
        OkHttpUtils
                .post()
                .url(AdressApi.getMeetList(UserInfoUtils.getUid(mActivity), pageCount, lng, lat))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (meetAdapter.getDataList().size() == 0)
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);

                        showNoNetAnimtion(refreshNumTextView);
                        hideTopView();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Logger.json(s);
                        meetBean = JSON.parseObject(s, MeetBean.class);
                        if (meetBean == null || meetBean.getData() == null || meetBean.getData().getList() == null) {
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            return;
                        }

                        if (meetBean.getData().getList().size() == 0 && meetAdapter.getDataList().size() == 0)
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        // An empty page also schedules the banner to slide away.
                        if (meetBean.getData().getList().size() == 0) {
                            hideTopView();

                        }
                        if (meetBean.getStatus() == 1) {
                            if (meetBean.getData().getList().size() > 0) {
                                pageCount++;
                                if (isRefresh) {

                                } else {


                                }
                                requestData();
                            } else {
                                mRecyclerView.refreshComplete();
                                mRecyclerView.setNoMore(false);
                                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            }

                        } else {
                            Toast.makeText(mActivity, meetBean.getMessage(), Toast.LENGTH_SHORT).show();
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                });
    }


    /**
     * Waits 600 ms on a new thread, then checks connectivity. It sends -1 to show the stored page
     * or -3 to roll back and show the network error; the handler does the view work on its own
     * looper.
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
                if (NetworkUtils.isNetAvailable(mActivity)) {//如果有网络
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);//网络错误
                }

            }
        }.start();


    }

    /**
     * Sends -4 after 1100 ms. That is longer than the 500 ms slide-in, so the banner finishes
     * appearing before it is hidden.
     */
    private void hideTopView() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mHandler.sendEmptyMessage(-4);
            }
        }.start();

    }

    /**
     * Notifies the wrapping LRecyclerViewAdapter, not the inner adapter directly.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<CrazyBean.DataBean.ListBean> list) {

        crazyAdapter.addAll(list);

    }

    /**
     * Replace mode: clears the current items, then inserts the page through addAllTop.
     */
    private void addTopItems(List<CrazyBean.DataBean.ListBean> list) {

        crazyAdapter.clear();
        crazyAdapter.addAllTop(list);
    }

    private void addMItems(List<MeetBean.DataBean.ListBean> list) {

        meetAdapter.addAll(list);

    }

    /**
     * Replace mode for the "meet" list, mirroring addTopItems.
     */
    private void addMTopItems(List<MeetBean.DataBean.ListBean> list) {

        meetAdapter.clear();
        meetAdapter.addAllTop(list);

    }

    /**
     * Footer retry sends the HTTP request for the current page again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer goes to Loading first, so load-more is blocked while the retry is in
            // flight.
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            if ("crazy".equals(from)) {
                loaCrazydData();
            } else if ("meet".equals(from)) {
                loadMeetData();
            }
        }
    };

    /**
     * Slides the banner down from one own height above its place (-1 relative to itself) to its
     * place over 500 ms, with a text that includes size.
     */
    private void showAnimtion(TextView v, int size) {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);
        v.setText("根据您的喜好  为您完成" + size + "条更新");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    private void showNoDataAnimtion(TextView v) {

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);
        v.setText("暂无更新,休息一会儿");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);

    }

    /**
     * Same slide-in as showAnimtion, with a fixed error text; both request error callbacks use it.
     */
    private void showNoNetAnimtion(TextView v) {

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);
        v.setText("服务器异常，请稍后再试");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);

    }


    /**
     * Reverse slide, from its place up by one own height over 500 ms. The view is set GONE at
     * once, while the animation plays.
     */
    private void hideAnimtion(TextView v) {

        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        mHiddenAction.setDuration(500);
        v.startAnimation(mHiddenAction);
        v.setVisibility(View.GONE);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crazy_or_meet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Message 1 refreshes only the "crazy" instance and message 2 only the "meet" instance. Each
     * scrolls to the top and forces a refresh in replace mode.
     */
    public void onEventMainThread(TabTopRefreshHomeEvent event) {
        if (event.getMsg() == 1) {
            if ("crazy".equals(from)) {
                isRefresh = true;
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.forceToRefresh();
            }

        } else if (event.getMsg() == 2) {
            if ("meet".equals(from)) {
                isRefresh = true;
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.forceToRefresh();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Holds the fragment weakly and drops messages once it is gone or being removed. It is also an
     * inner class, so bare field names like mErrorLayout refer to the same fragment.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<CrazyOrMeetFragment> ref;

        PreviewHandler(CrazyOrMeetFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CrazyOrMeetFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                // Shows the stored page: replace or append depending on isRefresh, then ends the
                // spinner, resets the footer and redraws.
                case -1:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (isRefresh) {
                        if ("crazy".equals(from))
                            fragment.addTopItems(crazyBean.getData().getList());
                        else
                            fragment.addMTopItems(meetBean.getData().getList());
                    } else {

                        if ("crazy".equals(from))
                            fragment.addItems(crazyBean.getData().getList());
                        else
                            fragment.addMItems(meetBean.getData().getList());
                    }
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();

                    break;
                // Hides the error screen and redraws without adding items.
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    fragment.notifyDataSetChanged();

                    break;
                case -3:
                    // The page was counted before it was shown, so the retry asks for it again.
                    fragment.pageCount--;
                    // Also ends a running refresh and switches to append mode, then shows the
                    // footer retry that calls mFooterClick.
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();

                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                // Slides the banner out.
                case -4:

                    hideAnimtion(refreshNumTextView);

                    break;

            }
        }
    }
}
