/*
 * Shows one of two paged lists in a two-column staggered grid, chosen by the "from" intent extra:
 * "moment" loads through loadMoment and MomentAdapter, and "hot" loads through loadHotData and
 * HotAdapter. Pull-to-refresh resets pageCount to 1 and sets isRefresh. Scrolling to the end
 * clears isRefresh and asks for the page in pageCount. A successful non-empty response advances
 * pageCount and calls requestData, which posts the parsed list to PreviewHandler after a delay;
 * the handler replaces the items when isRefresh is set and appends them otherwise. Errors, empty
 * pages and a lost network are shown through the footer state and ErrorLayout.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.HotAdapter;
import com.melbenex.adapter.MomentAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.HotBean;
import com.melbenex.beans.MomentBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.DividerGridItemDecoration;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class MomentOrHotActivity extends BaseActivity {
    @BindView(R.id.list_layout)
    LRecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.moment_title)
    MyAppTitle moment_title;

    /**
     * Selects the mode, "moment" or "hot". Any other value skips every load call and the adapter
     * setup in initView.
     */
    private String from = "";
    private HotAdapter hotAdapter;
    private MomentAdapter momentAdapter;
    private HotBean hotBean;
    private MomentBean momentBean;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * PreviewHandler reads this when a page arrives: true replaces the adapter's items and false
     * appends them. The refresh and load-more listeners set it before each request.
     */
    private boolean isRefresh = true;

    /**
     * Holds the next page to request, starting at 1 in initView. It rises when a non-empty page is
     * parsed and drops again if the network check in requestData fails, so after page 1 loads it
     * holds 2.
     */
    private int pageCount = 0;
    /**
     * Passed with each footer state change that takes a count.
     */
    private static final int REQUEST_COUNT = 8;

    /**
     * Receives the delayed page or network-down messages that requestData posts.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A footer tap reopens the Loading state and requests the current page again.
            RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            if ("moment".equals(from)) {
                loadMoment();
            } else if ("hot".equals(from)) {
                loadHotData();
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_moment;
    }

    @Override
    public void initView(View view) {
        // from must be read before setMyAppTitle and the adapter choice below, because both branch
        // on it.
        from = (String)getIntent().getExtras().get("from");
        setMyAppTitle();
        pageCount = 1;
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items to fill column gaps; the
        // scroll listener below reassigns spans instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // A scroll callback with no vertical movement calls invalidateSpanAssignments on
                // the UI thread, so items are assigned to columns again on the next layout.
                if (distanceY==0){
                    MomentOrHotActivity.this.runOnUiThread(new Runnable() {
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

        hotAdapter = new HotAdapter(MomentOrHotActivity.this);
        momentAdapter = new MomentAdapter(MomentOrHotActivity.this);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again at page 1 and marks the result to replace the
                // current items, not append to them.
                isRefresh = true;
                pageCount = 1;
                if ("moment".equals(from)) {
                    loadMoment();
                } else if ("hot".equals(from)) {
                    loadHotData();
                }

            }
        });


        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;

                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the request while one is already pending or after the end has been
                // reached. This keeps repeated scroll events from sending duplicate requests or
                // asking past the last page.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                if ("moment".equals(from)) {
                    loadMoment();
                } else if ("hot".equals(from)) {
                    loadHotData();
                }
            }
        });
        // The LRecyclerViewAdapter wraps the chosen adapter; notifyDataSetChanged later notifies
        // this wrapper.
        if ("moment".equals(from)){
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(momentAdapter);
            mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        }else if ("hot".equals(from)){
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(hotAdapter);
            mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        }
        // Shows the refresh header at start; initView itself sends no request.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
    }

    @Override
    public void widgetClick(View v) {

    }

    public void setMyAppTitle() {

        moment_title.initViewsVisible(true, true, false, false, true, "#ffffff");
        // Any value other than "moment" gets the second title.
        if (from.equals("moment")) {
            moment_title.setAppTitle("此刻流行");
        } else {
            moment_title.setAppTitle("一周热榜");
        }

        moment_title.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });

    }

    public void loadHotData() {
        String loadURL = "";
        // The URL carries the page number together with the user id and ad id read from
        // UserInfoUtils.
        loadURL = AdressApi.getWeekHotList(pageCount, UserInfoUtils.getUid(this), UserInfoUtils.getWeekHotAdId(this));
        OkHttpUtils.post().url(loadURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
                // The error footer gets mFooterClick, so tapping it retries the same page.
                // pageCount is unchanged here because it only rises on success.
                RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                // The full-screen error only appears when nothing has been loaded yet; otherwise
                // the existing items stay visible.
                if (hotAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // The parsed page's list is handed to the handler, which adds it about 600 ms
                // later.
                hotBean = JSON.parseObject(response, HotBean.class);
                // A null list ends paging. The footer switches to TheEnd, which the load-more
                // guard then refuses to pass.
                if (hotBean.getData().getList() == null) {
                    mRecyclerView.refreshComplete();
                    mRecyclerView.setNoMore(false);
                    RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);

                } else {
                    // An empty page with an empty adapter shows the network error layout, so a
                    // first page with no items appears as an error screen.
                    if (hotBean.getData().getList().size() == 0 && hotAdapter.getDataList().size() == 0) {

                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }
                    if (hotBean.getData().getList().size() == 0) {

                    }
                    if (hotBean.getStatus() == 1) {
                        // Only a non-empty page advances pageCount. For example, page 3 with 8
                        // items makes pageCount 4, then requestData delivers those 8 items. An
                        // empty page ends paging with TheEnd.
                        if (hotBean.getData().getList().size() > 0) {
                            pageCount++;
                            requestData();
                        } else {
                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(false);
                            RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);

                        }
                    } else {
                        // A status other than 1 shows the server message and returns the footer
                        // to Normal.
                        Toast.makeText(MomentOrHotActivity.this, hotBean.getMessage(), Toast.LENGTH_SHORT).show();
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            }
        });

    }

    public void loadMoment() {
        // Logs the same URL that is requested below.
        Log.v("lxy", AdressApi.getNowFashionList("1200", pageCount));
        // Each call requests the page in pageCount. The parsed list is handed to the handler.
        OkHttpUtils.post().url(AdressApi.getNowFashionList("1200", pageCount)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                // As in loadHotData, the error layout only replaces the screen when no moment
                // items have been shown yet.
                if (momentAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                momentBean = JSON.parseObject(response, MomentBean.class);
                if (momentBean.getData().getList() == null) {
                    mRecyclerView.refreshComplete();
                    mRecyclerView.setNoMore(false);
                    RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);

                } else {
                    if (momentBean.getData().getList().size() == 0 && momentAdapter.getDataList().size() == 0) {

                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }

                    // Unlike loadHotData, a status other than 1 here ends paging with TheEnd and
                    // shows no server message.
                    if (momentBean.getStatus() == 1) {
                        if (momentBean.getData().getList().size() > 0) {
                            pageCount++;
                            requestData();
                        } else {
                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(false);
                            RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(false);
                        RecyclerViewStateUtils.setFooterViewState(MomentOrHotActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        });


    }

    /**
     * After a short delay, tells the handler whether the loaded data can be shown
     * or the network is unavailable.
     */
    private void requestData() {
        // Runs off the main thread and sleeps 600 ms. It then posts -1 when the network is up
        // (deliver the page parsed before this call) or -3 when it is down.
        final Object items = "hot".equals(from) ? hotBean.getData().getList() : momentBean.getData().getList();
        // requestData reads hotBean or momentBean on the calling thread before this thread starts,
        // so a response parsed during the sleep does not change which list is posted.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The network is checked after the delay, not before it.
                if (NetworkUtils.isNetAvailable(MomentOrHotActivity.this)) {
                    mHandler.obtainMessage(-1, items).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * notify data changed
     */
    private void notifyDataSetChanged() {
        // Notifies the wrapping LRecyclerViewAdapter that initView set up, not the inner adapter
        // directly.
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * add items at the end
     */
    private void addItems(List<HotBean.DataBean.ListBean> list) {
        // Appends a later page after the items already shown.
        hotAdapter.addAll(list);
    }

    private void addTopItems(List<HotBean.DataBean.ListBean> list) {
        // Clears first, so a refresh replaces the list instead of adding page 1 to it again.
        hotAdapter.clear();
        hotAdapter.addAllTop(list);
    }

    /**
     * Appends a later moment page, matching addItems.
     */
    private void addMItems(List<MomentBean.DataBean.ListBean> list) {
        momentAdapter.addAll(list);
    }

    private void addMTopItems(List<MomentBean.DataBean.ListBean> list) {
        // Clears first, so a refreshed moment page replaces the old items.
        momentAdapter.clear();
        momentAdapter.addAllTop(list);
    }

    @Override
    protected int getFragmentContentId() {
        // Returns 0 as the fragment container id for BaseActivity.
        return 0;
    }

    /**
     * Handles requestData's messages on the thread that created the activity, because the
     * no-argument Handler constructor binds to that thread's looper. It holds the activity weakly
     * and drops a message when the activity is gone or finishing.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<MomentOrHotActivity> ref;

        PreviewHandler(MomentOrHotActivity activity) {
            ref = new WeakReference<MomentOrHotActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MomentOrHotActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // -1 delivers a page, -2 only hides the error layout and redraws, and -3 reports a
            // lost network. Other codes are ignored.
            switch (msg.what) {
                case -1:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // Adds the list carried by the message, typed by "from".
                    if (isRefresh) {
                        if ("hot".equals(from)) {
                            activity.addTopItems((List<HotBean.DataBean.ListBean>) msg.obj);
                        } else {
                            activity.addMTopItems((List<MomentBean.DataBean.ListBean>) msg.obj);
                        }
                    } else {
                        if ("hot".equals(from)) {

                            activity.addItems((List<HotBean.DataBean.ListBean>) msg.obj);
                        } else {
                            activity.addMItems((List<MomentBean.DataBean.ListBean>) msg.obj);
                        }
                    }
                    // Resets both the header and the footer after the items are added; the Normal
                    // footer lets the load-more guard pass again.
                    activity.mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);

                    activity.notifyDataSetChanged();
                    break;
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();
                    break;

                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // The page was counted before it was shown, so the retry asks for it again.
                    activity.pageCount--;
                    // Ends a pending refresh so the header does not keep spinning. isRefresh is
                    // kept, so a following footer retry replaces the list.
                    if (activity.isRefresh) {
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    // Puts the tappable network-error footer in place, which requests the page again.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                default:

                    break;
            }
        }
    }

}
