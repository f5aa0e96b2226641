/*
 * Shows a paged list of income records (when the "from" extra is 0) or consumption records (any
 * other value), appending each page as the user scrolls down. loadData posts a request for
 * currentPage, and the response callback parses it into incomeRecordBean. A non-empty page goes to
 * requestData, whose background thread checks the network and posts -1 or -3 to PreviewHandler.
 * The -1 case appends incomeRecordBean's list and advances currentPage. An empty page sets the
 * footer to TheEnd, and the load-more listener, footer tap and error-layout tap all reuse
 * loadData.
 */
package com.melbenex.ui;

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
import com.melbenex.adapter.EarningsAndExpenseAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.MyIncomeRecordBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class EarningsAndExpenseActivity extends BaseActivity {
    private MyAppTitle mNewAppTitle;
    //页面的条目数
    private int REQUEST_COUNT = 10;

    private int value;
    /**
     * 0 selects the income endpoint and title, and any other value selects consumption; the
     * adapter also receives it.
     */
    private int from;
    private LRecyclerView mRecyclerView = null;
    private EarningsAndExpenseAdapter mDataAdapter = null;
    /**
     * Created during field initialisation, so it is bound to the thread that constructs the
     * activity; it holds the activity only weakly.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Starts false, and this class only ever sets it back to false; when true, the -1 case would
     * clear the list before appending, and both -1 and -3 end the refresh animation.
     */
    private boolean isRefresh = false;
    /**
     * One-based page to request next; it moves forward only after a page has been appended.
     */
    private int currentPage = 1;
    protected ErrorLayout mErrorLayout;
    /**
     * Latest parsed response, shared with the handler: the -1 case reads its list, so it must
     * still hold the page that triggered requestData.
     */
    private MyIncomeRecordBean incomeRecordBean;

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }


    @Override
    public void initView(View view) {
        // Read before setMyAppTitle runs, because the title text depends on it.
        from = getIntent().getIntExtra("from", 0);
        setMyAppTitle(view);
    // 数据处理页面初始化
        view.findViewById(R.id.choose_layout).setOnClickListener(this);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // Stays in the loading state until the first response replaces it.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new EarningsAndExpenseAdapter(this, from);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // 禁用下拉刷新功能
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.delect_all_text).setOnClickListener(this);
        // 滑到底部时加载下一页
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Ignores scroll-to-bottom while a request is pending or after an empty page has
                // ended paging, so the same page is not requested twice.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Marking the footer Loading before the request makes the check above reject
                // further scrolls until a callback resets it.
                RecyclerViewStateUtils.setFooterViewState(EarningsAndExpenseActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mRecyclerView.setLongClickable(false);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the full-screen error retries the same currentPage.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        // First request, for page 1.
        loadData();
    }

    /**
     * Chooses the income or consumption endpoint from "from" and asks for page currentPage.
     * currentPage only advances in the handler's -1 case, so a failed page is requested again with
     * the same number; an empty page ends paging.
     */
    private void loadData() {
        String url = "";
        if (from == 0) {
            url = AdressApi.getMyIncomeRecord(UserInfoUtils.getUid(this), String.valueOf(currentPage));
        } else {
            url = AdressApi.getMyConsumeRecord(UserInfoUtils.getUid(this), String.valueOf(currentPage));
        }
        OkHttpUtils.post().url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The footer offers mFooterClick for retry, and the full error layout appears only
                // when nothing has been loaded yet.
                RecyclerViewStateUtils.setFooterViewState
                        (EarningsAndExpenseActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                incomeRecordBean = JSON.parseObject(response, MyIncomeRecordBean.class);
                // Status 1 is the success branch; any other status shows the server's message.
                if (incomeRecordBean.getStatus() == 1) {
                    // An empty first page shows the no-data layout, while an empty later page
                    // leaves the existing rows visible.
                    if (incomeRecordBean.getData().getList().size() == 0) {
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NODATA);
                            mErrorLayout.setErrorMessage("暂无数据");
                        }
                    }if(incomeRecordBean.getData().getList().size()==0){
                        RecyclerViewStateUtils.setFooterViewState(EarningsAndExpenseActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }else requestData();
                } else {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    Toast.makeText(EarningsAndExpenseActivity.this, incomeRecordBean.getMessage(), Toast.LENGTH_SHORT).show();
                    // Setting the footer back to Normal lets the next scroll to the bottom request
                    // the same page again.
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }


            }
        });
    }

    /**
     * Footer retry; unlike the load-more listener it skips the state check and always sends a
     * request.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(EarningsAndExpenseActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<MyIncomeRecordBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    private void requestData() {
        // The network check runs off the main thread, and the result goes through mHandler so that
        // list and view changes happen on the handler's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(EarningsAndExpenseActivity.this)) {
                    // -1 means the parsed page may be shown; -3 means no connection, and the page
                    // is then neither appended nor counted.
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.choose_layout:
                break;

            default:
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Mode-dependent title and back navigation; the right-button listener does nothing.
     */
    public void setMyAppTitle(View view) {
        mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        if (from == 0) {
            mNewAppTitle.setAppTitle("收益明细");
        } else {
            mNewAppTitle.setAppTitle("消费记录");
        }
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {

            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {

            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both modes report the same page name.
        MobUtils.onResumeActivityOnly(this, "收益明细");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, "收益明细");
    }

    /**
     * Dispatches the codes posted by requestData; only -1 and -3 are sent in this class.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<EarningsAndExpenseActivity> ref;

        PreviewHandler(EarningsAndExpenseActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EarningsAndExpenseActivity activity = ref.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // No connection: hide the error layout and show a retryable network-error footer;
                // currentPage is unchanged, so a retry asks for the same page.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(EarningsAndExpenseActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();
                    break;
                case -1:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                    }
                    // Advances before appending, e.g. after page 1 is shown currentPage is 2, so
                    // the next load-more asks for page 2.
                    currentPage++;
                    activity.addItems(incomeRecordBean.getData().getList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    // Resetting the footer to Normal re-enables load-more for the next page.
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                // Case -1 has no break and runs into this case, which only ends the switch.
                case 0:
                    break;
            }
        }
    }
}
