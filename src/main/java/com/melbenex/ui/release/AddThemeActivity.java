/*
 * Shows a paged list of activities from HttpApi, with a keyword search that switches paging over
 * to search results, and closes itself when an AddThemeEvent arrives on the EventBus. Both
 * loadData and loadSearchData parse the response into the shared bean field. When that response
 * holds items they call requestData, which checks connectivity on a background thread and posts to
 * PreviewHandler. The handler then appends the list and advances currentPage on the main thread.
 * The isSearch, key and currentPage fields are shared by the load-more listener, the error-layout
 * retry and the footer retry, so each one repeats whichever query is active, at the page that
 * comes next.
 */
package com.melbenex.ui.release;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.AddThemeAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.ActivityListBean;
import com.melbenex.eventtype.AddThemeEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class AddThemeActivity extends BaseActivity {

    /**
     * Count passed to RecyclerViewStateUtils with each footer-state change; the page size sent to
     * getActivityList is the literal "10", not this field.
     */
    private int REQUEST_COUNT = 10;
    private LRecyclerView mRecyclerView = null;
    private AddThemeAdapter mDataAdapter = null;
    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * its messages are handled there.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * When true, PreviewHandler empties the adapter before appending a page, then resets this flag
     * and ends the refresh indicator.
     */
    private boolean isRefresh = false;
    /**
     * Page number sent with the next request, starting at 1; it is incremented only after a page
     * is appended in handler case -1, and reset to 1 when a new search starts.
     */
    private int currentPage = 1;
    protected ErrorLayout mErrorLayout;
    /**
     * Latest parsed response from either request; requestData reads its list, so it must be
     * assigned before requestData is called.
     */
    private ActivityListBean bean;
    /**
     * Set once a search runs and never cleared here, so later load-more and retry calls go to
     * loadSearchData with key.
     */
    private boolean isSearch = false;
    private EditText search_edittext;
    private AutoRelativeLayout tag_layout;
    private String key;
    /**
     * Id of the first item on page 1 of the plain list, sent with every getActivityList call; it
     * is empty for the first request.
     */
    private String mFirstActivityId = "";
    private TextView tvSearch;
    private MyAppTitle mNewAppTitle;


    @Override
    public int bindLayout() {
        return R.layout.activity_add_theme;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the screen exists.
        EventBus.getDefault().register(this);
        setMyAppTitle(view);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        search_edittext = (EditText) view.findViewById(R.id.search_key);
        tag_layout = (AutoRelativeLayout) view.findViewById(R.id.tag_layout);
        tvSearch.setOnClickListener(this);

        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        mDataAdapter = new AddThemeAdapter(this);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off; new pages arrive only through load-more at the bottom.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer state guards against duplicate requests: while a page is Loading, or
                // after TheEnd was shown for an empty page, reaching the bottom does nothing.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Loading is set before the request so the guard above holds until the handler or
                // an error callback changes the footer.
                RecyclerViewStateUtils.setFooterViewState(AddThemeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                if (isSearch) {
                    loadSearchData(key);
                } else {
                    loadData();
                }
            }
        });
        mRecyclerView.setLongClickable(false);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed request leaves currentPage unchanged, so this retry asks again for the
                // same page of the active query.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                if (isSearch) {
                    loadSearchData(key);
                } else {
                    loadData();
                }
            }
        });
        // The first page of the plain list is requested as soon as the views are set up.
        loadData();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread when an AddThemeEvent is posted.
     */
    public void onEventMainThread(AddThemeEvent event) {
        finish();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Only exactly empty text is rejected with a toast; text made of spaces is still
                // searched.
                if (!"".equals(search_edittext.getText().toString())) {
                    isSearch = true;
                    // The adapter is emptied and paging restarts at page 1 so search results are
                    // not appended after the plain list.
                    mDataAdapter.clear();
                    currentPage = 1;
                    // Saved so load-more and both retries can repeat this search with the same
                    // keyword.
                    key = search_edittext.getText().toString();
                    hideInput(this, search_edittext);
                    loadSearchData(search_edittext.getText().toString());
                } else {
                    Toast.makeText(this, "请输入搜索的关键词", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Requests page currentPage with page size "10" and mFirstActivityId, then routes the result
     * through requestData or the footer and error layout.
     */
    private void loadData() {
        HttpApi.getActivityList(UserInfoUtils.getUid(this), String.valueOf(currentPage), "10", mFirstActivityId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The full-screen error is shown only when nothing is listed yet; otherwise only
                // the footer offers a retry.
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(AddThemeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // A list response that arrives after a search has started is dropped so it does
                // not mix into the search results.
                if (isSearch) {
                    return;
                }
                // Stored in a field; requestData takes this response's list when it is called.
                bean = JSON.parseObject(response, ActivityListBean.class);
                // Status 0 shows the error layout, status 1 is handled as data, and any other
                // status shows the server message; the latter two non-data cases return the footer
                // to Normal.
                if (bean.getStatus() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                } else if (bean.getStatus() == 1) {
                    // An empty page while nothing is listed turns the error layout into a no-data
                    // message that retries when tapped.
                    if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mErrorLayout.setErrorMessage("暂无数据，点击重试");
                    }
                    if (bean.getData().getList().size() > 0) {
                        // Only page 1 records the first id; if page 1 starts with id 57, pages 2,
                        // 3 and onward are requested with "57".
                        if (currentPage == 1) {
                            mFirstActivityId = bean.getData().getList().get(0).getActivityid() + "";
                        }
                        requestData();
                    } else {
                        // An empty page sets the footer to TheEnd, which the load-more guard uses
                        // to stop further requests.
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(false);
                        RecyclerViewStateUtils.setFooterViewState(AddThemeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    Toast.makeText(AddThemeActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Runs the same flow as loadData against the search endpoint, sending key and currentPage but
     * no first id; it also hides tag_layout before requesting.
     */
    private void loadSearchData(String key) {
        tag_layout.setVisibility(View.GONE);
        HttpApi.getSearchActivityList(UserInfoUtils.getUid(this), key, String.valueOf(currentPage), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(AddThemeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                bean = JSON.parseObject(response, ActivityListBean.class);
                if (bean.getStatus() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                } else if (bean.getStatus() == 1) {
                    if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mErrorLayout.setErrorMessage("暂无数据，点击重试");
                    }
                    // Search pages go through requestData like list pages but record no first id.
                    if (bean.getData().getList().size() > 0) {
                        requestData();
                    } else {
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(false);
                        RecyclerViewStateUtils.setFooterViewState(AddThemeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    Toast.makeText(AddThemeActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Holds the activity weakly and ignores messages once it has been collected. Case -1 appends
     * the list carried by the message and advances the page, -2 only redraws, and -3 shows the
     * network-error footer with a retry click.
     */
    private class PreviewHandler extends Handler {
        /**
         * Weak so that a pending message does not keep a closed activity reachable; handleMessage
         * returns early once it is cleared.
         */
        private WeakReference<AddThemeActivity> ref;

        PreviewHandler(AddThemeActivity activity) {
            ref = new WeakReference<AddThemeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddThemeActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case -1:
                    // Hiding the error layout also removes the NETWORK_LOADING state that initView
                    // set.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                    }
                    // The page advances before the items are added; once page 1 is shown, the next
                    // load-more asks for page 2.
                    currentPage++;
                    activity.addItems((List<ActivityListBean.DataBean.ListBean>) msg.obj);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    // Returning the footer to Normal lets the load-more guard allow the next page.
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                    break;
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // Case -2 only hides the error layout and redraws; it appends nothing and
                    // leaves currentPage unchanged.
                    activity.notifyDataSetChanged();
                    break;
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    // The retry click on this footer repeats the request for the current page,
                    // which was not advanced.
                    RecyclerViewStateUtils.setFooterViewState(AddThemeActivity.this, activity.mRecyclerView,
                            REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
            }
        }
    }

    /**
     * Notifies the LRecyclerViewAdapter that wraps mDataAdapter, so the wrapper redraws the list
     * rows.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<ActivityListBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * Checks connectivity on a new thread and posts -1 when the network is available or -3 when it
     * is not. mHandler was created with the activity, so handleMessage runs on the main thread,
     * where touching the views is allowed. No HTTP request is made here; the data is the list
     * held in bean when this is called.
     */
    private void requestData() {
        // The list is read on the main thread before the thread starts, so the posted message
        // carries this response's list even if bean is replaced meanwhile.
        final List<ActivityListBean.DataBean.ListBean> list = bean.getData().getList();
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean netWorkAvailable = NetworkUtils.isNetAvailable(AddThemeActivity.this);
                if (netWorkAvailable) {
                    mHandler.obtainMessage(-1, list).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * Called after the search starts, so the keyboard for the search box's window is dismissed
     * while results load.
     */
    private void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Retry from the network-error footer repeats the HTTP request for the current page of the list
     * or of the search.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer goes back to Loading so that the load-more guard blocks duplicate
            // requests while the retry runs.
            RecyclerViewStateUtils.setFooterViewState(AddThemeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            if (isSearch) {
                loadSearchData(key);
            } else {
                loadData();
            }
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Sets up the title bar. The left button calls onBackPressed, and the right button's listener
     * does nothing.
     */
    public void setMyAppTitle(View view) {
        mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("添加主题");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View view) {
            }
        });
    }
}
