/*
 * Pages through recommended users and narrows the loaded users by nickname as the user types.
 * Paging uses currentPage, which starts at 1, rises after each page applied by message -1, and
 * goes back to 1 when EventBus delivers a VotEvent. Every applied page is also copied into
 * dataSource, and filtering always searches a copy of dataSource rather than the adapter.
 * TextChanged runs each match on its own worker thread; only the result for the latest text is
 * stored in list and shown through message -5, which replaces the adapter contents. The EventBus
 * registration made in initView is removed in onDestroy.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.SearchSoleUserAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.SoleUserBean;
import com.melbenex.eventtype.VotEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Lists recommended users page by page and filters the loaded users locally by nickname. Each page
 * passes through soleUserBean: loadData parses it, requestData checks the network on a worker
 * thread, and message -1 appends it on the main thread.
 */
public class SearchSoleUserActivity extends BaseActivity {

    @BindView(R.id.list)
    LRecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.title)
    MyAppTitle mNewAppTitle;

    /**
     * Page size sent to getRecommendUser and to the footer state helper.
     */
    private int REQUEST_COUNT = 10;
    /**
     * Next page to request. A failed or empty request leaves it unchanged, so a retry asks for the
     * same page again.
     */
    private int currentPage = 1;

    private SearchSoleUserAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private PreviewHandler mHandler = new PreviewHandler(this);

    /**
     * Set by a VotEvent so the next page applied by message -1 first clears both the adapter and
     * dataSource.
     */
    private boolean isRefresh = false;

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_layout)
    AutoLinearLayout searchLayout;
    /**
     * Latest parsed reply. Message -1 reads its user list, and TextChanged treats a non-null bean
     * with a non-null list as loaded.
     */
    private SoleUserBean soleUserBean;
    /**
     * Filter result, set on the main thread once a TextChanged worker finishes, and read by
     * message -5. It is null until the first keystroke.
     */
    private List<SoleUserBean.DataBean.UserListBean> list;
    /**
     * Every user added by message -1 since the last refresh, in load order. Because filtering
     * reads this and not the adapter, a narrowed adapter never shrinks later searches.
     */
    private List<SoleUserBean.DataBean.UserListBean> dataSource = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_participate_people;
    }


    @Override
    public void initView(View view) {
        //默认使导航不即时获取焦点
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registration lets onEventMainThread receive VotEvent; onDestroy removes it.
        EventBus.getDefault().register(this);
        setMyAppTitle(view);
        // The loading overlay stays until the first reply; message -1 or -3 hides it.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        //初始化recycleview
        mDataAdapter = new SearchSoleUserAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off, so the list is rebuilt only after a VotEvent.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLongClickable(false);
        mRecyclerView
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        LoadingFooter.State state = RecyclerViewStateUtils
                                .getFooterViewState(mRecyclerView);
                        // Calls loadData only when the footer isn't already Loading or TheEnd, so a
                        // burst of scroll events requests a page only once and an ended list no more.
                        if (!(state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd)) {
                            // loading more
                            RecyclerViewStateUtils
                                    .setFooterViewState(SearchSoleUserActivity.this, mRecyclerView,
                                            REQUEST_COUNT, LoadingFooter.State.Loading, null);
                            loadData();
                        }
                    }
                });
        //设置mErrorLayout
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                // Retries the same currentPage, since only message -1 advances it.
                loadData();
            }
        });

        searchEdit.addTextChangedListener(new TextChanged());
        // The first page is requested at once, without setting the footer to Loading.
        loadData();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final VotEvent event) {
        Log.v("lxy", "onEventMainThread");
        currentPage = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * 请求网络数据
     */
    private void loadData() {
        // Count and page go as strings; for example, the third page of ten is sent as "10" and
        // "3".
        HttpApi.getRecommendUser(REQUEST_COUNT + "", String.valueOf(currentPage), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // With nothing listed the full-screen error shows. Otherwise the footer becomes a
                // NetWorkError row whose click calls loadData again for the same page.
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(SearchSoleUserActivity.this,
                            mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RecyclerViewStateUtils.setFooterViewState(
                                            SearchSoleUserActivity.this, mRecyclerView,
                                            REQUEST_COUNT, LoadingFooter.State.Loading, null);
                                    loadData();
                                }
                            });
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                soleUserBean = JSON.parseObject(response, SoleUserBean.class);
                if (soleUserBean.getStatus() == 1) {
                    // An empty page with nothing listed shows the no-data overlay. An empty page
                    // after earlier pages only ends the footer with TheEnd, which onLoadMore then
                    // respects.
                    if (soleUserBean.getData().getUserList().size() == 0 && mDataAdapter
                            .getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");
                    }
                    if (soleUserBean.getData().getUserList().size() == 0) {
                        RecyclerViewStateUtils
                                .setFooterViewState(SearchSoleUserActivity.this, mRecyclerView,
                                        REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        requestData();
                    }
                } else {
                    Toast.makeText(SearchSoleUserActivity.this, soleUserBean.getMessage(),
                            Toast.LENGTH_LONG).show();
                    // Resetting the footer to Normal lets a later scroll request the same page
                    // again.
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<SoleUserBean.DataBean.UserListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * 搜索
     *
     * @param list
     */
    private void addAllTop(List<SoleUserBean.DataBean.UserListBean> list) {
        // Replaces the adapter contents with a filter result. dataSource is untouched, so clearing
        // the text later brings back every loaded user.
        mDataAdapter.clear();
        mDataAdapter.addAllTop(list);
        mDataAdapter.notifyDataSetChanged();
    }

    private void addAllDataList() {
        // Appends the current page of soleUserBean to dataSource. Message -1 calls it after the
        // adapter gets the same page, so dataSource keeps every loaded user even when a filter has
        // narrowed the adapter.
        for (int i = 0; i < soleUserBean.getData().getUserList().size(); i++) {
            dataSource.add(soleUserBean.getData().getUserList().get(i));
        }
    }

    /**
     * The left title button goes back; the right button's click does nothing.
     */
    public void setMyAppTitle(View view) {
        mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle
                .initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("独播题主列表");
        mNewAppTitle
                .setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View v) {
                        onBackPressed();
                    }
                });

        mNewAppTitle
                .setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
                    @Override
                    public void OnRightButtonClick(View v) {
                    }
                });
    }

    private void requestData() {
        // Checks connectivity on a worker thread and answers with -1 when the network is
        // available, -3 when it is not. The list is changed only in the handler on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(SearchSoleUserActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * Footer retry after message -3. It repeats only the network check and then appends the
     * soleUserBean already held, without a new request.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils
                    .setFooterViewState(SearchSoleUserActivity.this, mRecyclerView, REQUEST_COUNT,
                            LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    private class PreviewHandler extends Handler {

        private WeakReference<SearchSoleUserActivity> ref;

        PreviewHandler(SearchSoleUserActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchSoleUserActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case -1:// 数据加载完成
                    // Order on a page: clear on refresh, increment currentPage, add the page to
                    // the adapter, reset isRefresh, copy the page into dataSource, reset the
                    // footer, then notify. For example, after a first page of 10 users,
                    // currentPage is 2 and dataSource holds 10.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);

                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                        activity.dataSource.clear();
                    }
                    currentPage++;

                    activity.addItems(soleUserBean.getData().getUserList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    addAllDataList();
                    RecyclerViewStateUtils
                            .setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);

                    activity.notifyDataSetChanged();

                    break;
                case -2:

                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);

                    activity.notifyDataSetChanged();

                    break;
                case -3:
                    // No network: the current items are kept, any refresh ends, and the footer
                    // becomes a NetWorkError row whose click runs mFooterClick.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();

                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView,
                            REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);

                    break;

                // Sent on the main thread after a finished TextChanged worker has set list.
                case -5:
                    //查询到以后置顶
                    if (list != null) {
                        addAllTop(list);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One worker starts per text change, and workers can finish out of order, so latestQuery
     * decides which result is applied.
     */
    private class TextChanged implements TextWatcher {
        private String latestQuery;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stored in a field so a finished filter can tell whether its text is still current.
            latestQuery = s.toString();
            final String text = latestQuery;
            // loaded and the dataSource copy are both taken on the main thread, so the worker
            // never reads dataSource while message -1 appends to it.
            final boolean loaded = soleUserBean != null
                    && soleUserBean.getData().getUserList() != null;
            final List<SoleUserBean.DataBean.UserListBean> snapshot = new ArrayList<>(dataSource);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<SoleUserBean.DataBean.UserListBean> result = new ArrayList<>();
                    //数据源
                    if (loaded) {
                        List<SoleUserBean.DataBean.UserListBean> beanList = snapshot;
                        for (int i = 0; i < beanList.size(); i++) {
                            // Empty text keeps every loaded user. Otherwise a user matches when
                            // the nickname contains the text anywhere, compared by case: "an"
                            // matches "Joanna" but not "Anna".
                            if ("".equals(text)) {
                                result.add(beanList.get(i));
                            } else {
                                int i1 = beanList.get(i).getUsernick().indexOf(text);
                                int i2 = beanList.get(i).getUsernick().indexOf(text);
                                if (i1 > -1 || i2 > -1) {
                                    result.add(beanList.get(i));
                                }
                            }
                        }
                        //获取搜索数据
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (text.equals(latestQuery)) {
                                    list = result;
                                    mHandler.sendEmptyMessage(-5);
                                }
                            }
                        });
                    }
                }
            }).start();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

}
