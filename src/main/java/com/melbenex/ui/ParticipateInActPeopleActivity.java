/*
 * Shows the people taking part in one activity as a paged list that can be searched. loadData
 * posts a request for the page in currentPage. A non-empty page goes to requestData, whose
 * background thread checks the network and posts message -1 or -3 to PreviewHandler. On the main
 * thread, case -1 appends the page, filtered by the search text, to the adapter and keeps the
 * unfiltered rows in dataSource. Each keystroke filters a copy of dataSource on a worker thread
 * and replaces the shown rows through message -5, and a VotEvent from the EventBus restarts
 * loading at page 1.
 */
package com.melbenex.ui;

import android.content.Intent;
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
import com.melbenex.adapter.PtGuanZhuAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.AllUserAttentionBean;
import com.melbenex.eventtype.VotEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 参加活动的人
 */
public class ParticipateInActPeopleActivity extends BaseActivity  {

    /**
     * Filled by the generated binding and assigned again in setMyAppTitle from the view that
     * initView receives.
     */
    @BindView(R.id.title)
    MyAppTitle mNewAppTitle;

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_layout)
    AutoLinearLayout searchLayout;
    @BindView(R.id.list)
    LRecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;

    private int from_type;

    /**
     * Last parsed response: onResponse writes it, case -1 replaces it with the bean carried by the
     * message, and addAllDataList, requestData and the search box read it.
     */
    private AllUserAttentionBean ptGuanzhuBean;

    /**
     * Page size handed to the footer helper whenever the footer state changes; the request itself
     * sends only the page number.
     */
    private int REQUEST_COUNT = 10;  // 每一页的大小
    /**
     * Page number sent with the next request; it starts at 1, rises by one only when case -1
     * accepts a page, and a VotEvent sets it back to 1.
     */
    private int currentPage = 1;
    private PtGuanZhuAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Built along with the activity, so its messages are handled on the thread that created the
     * activity; it holds the activity only through a weak reference.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Set by a VotEvent so that the next accepted page clears the adapter and dataSource first;
     * case -1 or -3 resets it.
     */
    private boolean isRefresh = false;

    /**
     * 数据源
     */
    private List<AllUserAttentionBean.DataBean.ListBean> dataSource = new ArrayList<>();
    /**
     * Holds the filter result that case -5 last applied to the adapter.
     */
    private List<AllUserAttentionBean.DataBean.ListBean> list;

    /**
     * Counts search-box edits. It is changed in onTextChanged and compared in case -5, both on the
     * main thread, so a result carrying an older count came from an outdated query and is dropped.
     */
    private int filterGeneration;

    /**
     * Taken from the launching Intent; it picks the activity whose participants the server returns
     * and is also passed to the adapter.
     */
    private String activityId;
    private String videoId;//视频id
    @Override
    public int bindLayout() {
        return R.layout.activity_participate_people;
    }

    @Override
    public void initView(View view) {
        //改变软键盘的样式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        EventBus.getDefault().register(this);
        setMyAppTitle(view);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        // String.valueOf accepts the extra whatever type it was stored as, so the id is passed on
        // as text either way.
        videoId=String.valueOf(getIntent().getExtras().get("videoId"));
        mDataAdapter = new PtGuanZhuAdapter(this, 2,activityId,videoId);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off, so new rows come only from the load-more footer, and the list
        // restarts only on a VotEvent.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLongClickable(false);
        //上拉加载
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A load that is already running, or a list that has reached its end, must not
                // start another request; without this check, scrolling could ask for the same page
                // twice.
                if(state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Setting the footer to Loading before the request is what makes the check above
                // ignore further load-more calls until the response changes the state.
                RecyclerViewStateUtils.setFooterViewState(ParticipateInActPeopleActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        // The full-screen error is shown only while no rows are listed; tapping it requests
        // currentPage again.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        searchEdit.addTextChangedListener(new TextChanged());
        // First request, for page 1.
        loadData();
    }
    // 更新点赞数量
    public void onEventMainThread(VotEvent event) {
        Log.v("lxy", "onEventMainThread");
        // EventBus calls this on the main thread for each VotEvent; page 1 is fetched again, and
        // isRefresh makes case -1 drop the old rows before adding the new ones.
        currentPage=1;
        isRefresh = true;
        loadData();
    }
    /**
     * 网络获取数据
     */
    private void loadData() {
        Log.v("lxy", AdressApi.getActivityUserList(activityId, UserInfoUtils.getUid(this),currentPage, CommonTools.getDeviceId(this)));
        // The URL carries activityId, the user id, currentPage and the device id.
        OkHttpUtils.post()
                .url(AdressApi.getActivityUserList(activityId, UserInfoUtils.getUid(this),currentPage, CommonTools.getDeviceId(this)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With rows already shown, a failure only resets the footer so that
                        // scrolling again retries; with none, the full-screen error appears and
                        // its click retries.
                        if(mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        ptGuanzhuBean = JSON.parseObject(response, AllUserAttentionBean.class);
                        if(ptGuanzhuBean.getStatus() == 1) {
                            //没有更多的数据的时候
                            if (ptGuanzhuBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                                // An empty page while the adapter is also empty means there are no
                                // participants; with rows already loaded, an empty page only marks
                                // the end below.
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                mErrorLayout.setErrorMessage("暂无数据");
                            }
                            // A non-empty page is not added here: requestData passes it to the
                            // handler after the network check, and currentPage advances only
                            // there.
                            if (ptGuanzhuBean.getData().getList().size() == 0) {
                                RecyclerViewStateUtils.setFooterViewState(ParticipateInActPeopleActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            } else {
                                requestData();
                            }
                        }else{
                            // A status other than 1 shows the server message, changes no list and
                            // sets the footer back to Normal.
                            Toast.makeText(ParticipateInActPeopleActivity.this,ptGuanzhuBean.getMessage(),Toast.LENGTH_LONG).show();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                });
    }
    @Override
    public void widgetClick(View v) {
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * 将数据添加到适配器
     */
    private void addItems(List<AllUserAttentionBean.DataBean.ListBean> list) {
        // Appends after the rows already shown; case -1 uses it for each accepted page.
        mDataAdapter.addAll(list);
    }

    public void setMyAppTitle(View view) {
        mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("参加活动的人");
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
    //用过滤结果替换列表内容
    private void addAllTop(List<AllUserAttentionBean.DataBean.ListBean> list) {
        // Clearing first leaves the adapter with just the filter result; pages loaded later are
        // appended after it by case -1.
        mDataAdapter.clear();
        mDataAdapter.addAllTop(list);
        mDataAdapter.notifyDataSetChanged();
    }
    //将数据保存起来
    private void addAllDataList() {
        // Stores every row of the page, whether or not the current query hid it, so that a later
        // query can still find it.
        for (int i = 0; i < ptGuanzhuBean.getData().getList().size(); i++) {
            dataSource.add(ptGuanzhuBean.getData().getList().get(i));
        }
    }
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    //过滤
    private class TextChanged implements TextWatcher {
        /**
         * Latest text seen; the worker thread uses its own final copy, key, so later keystrokes
         * cannot change a filter that is already running.
         */
        private String latestQuery;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            latestQuery = s.toString();
            final String key = latestQuery;
            // Taken on the main thread before the thread starts. After typing "a" then "ab", only
            // the "ab" result (count 2) is applied, even if the "a" thread finishes later.
            final int generation = ++filterGeneration;
            // The copy is made on the main thread because case -1 appends to dataSource there; the
            // worker never reads the live list.
            final List<AllUserAttentionBean.DataBean.ListBean> snapshot = new ArrayList<>(dataSource);
            // Before the first response nothing is posted, so the list stays as it is.
            final boolean loaded = ptGuanzhuBean != null && ptGuanzhuBean.getData().getList() != null;
            // Each keystroke starts its own thread over a copy of dataSource, which holds the pages
            // loaded so far. The result reaches the UI as message -5, which replaces the adapter
            // contents with it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<AllUserAttentionBean.DataBean.ListBean> result = new ArrayList<>();
                    if (loaded) {
                        List<AllUserAttentionBean.DataBean.ListBean> beanList = snapshot;
                        for (int i = 0; i < beanList.size(); i++) {
                            // Empty text matches every row, which brings back all loaded pages.
                            if ("".equals(key)) {
                                result.add(beanList.get(i));
                            } else {
                                // A row matches when the text occurs anywhere in its account or
                                // its name; indexOf compares case-sensitively.
                                if (beanList.get(i).getUseraccount().indexOf(key) > -1||beanList.get(i).getName().indexOf(key)>-1) {
                                    result.add(beanList.get(i));
                                }
                            }
                        }
                        // arg1 carries the edit count and obj the matching rows.
                        mHandler.obtainMessage(-5, generation, 0, result).sendToTarget();
                    }
                }
            }).start();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * 检查网络后通知handler处理结果
     */
    private void requestData() {
        // Captured now, so the message carries this response even if ptGuanzhuBean is replaced
        // before the thread runs.
        final AllUserAttentionBean bean = ptGuanzhuBean;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The network check runs off the main thread; only the resulting message is
                // handled on it.
                if (NetworkUtils.isNetAvailable(ParticipateInActPeopleActivity.this)) {
                    mHandler.obtainMessage(-1, bean).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    //底部点击重试
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retrying runs requestData again with the stored response rather than fetching, so
            // currentPage stays on the page still waiting to be added.
            RecyclerViewStateUtils.setFooterViewState(ParticipateInActPeopleActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    /**
     * 线程可以发送消息，通过handler处理
     */
    private class PreviewHandler extends Handler {
        /**
         * Weak, so a pending message does not keep a finished activity alive; handleMessage
         * returns early once it is gone.
         */
        private WeakReference<ParticipateInActPeopleActivity> ref;

        PreviewHandler(ParticipateInActPeopleActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ParticipateInActPeopleActivity activity = ref.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case -1:
                    activity.ptGuanzhuBean = (AllUserAttentionBean) msg.obj;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    //刷新时先清空旧数据
                    if (activity.isRefresh) {
                        // Both lists are cleared so that dataSource, which the search filters,
                        // matches the refreshed list.
                        activity.mDataAdapter.clear();
                        activity.dataSource.clear();
                    }
                    // Advanced only once a page is really added: after page 1 is accepted, the
                    // next load-more asks for page 2.
                    currentPage = currentPage + 1;
                    // New rows are filtered by the text in the search box, so a query that is in
                    // place also holds for rows added by scrolling.
                    String key = activity.searchEdit.getText().toString();
                    List<AllUserAttentionBean.DataBean.ListBean> page = new ArrayList<>();
                    for (AllUserAttentionBean.DataBean.ListBean bean : ptGuanzhuBean.getData().getList()) {
                        if ("".equals(key) || bean.getUseraccount().indexOf(key) > -1 || bean.getName().indexOf(key) > -1) {
                            page.add(bean);
                        }
                    }
                    activity.addItems(page);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    // Saves the unfiltered page after the filtered part is shown; ptGuanzhuBean
                    // here is the bean just taken from the message.
                    addAllDataList();//将所有的数据添加到内存中
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                    break;

                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();
                    break;
                case -3: // 网络异常
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    // The footer's retry click runs requestData, not loadData.
                    RecyclerViewStateUtils.setFooterViewState(ParticipateInActPeopleActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case -5:
                    // Drops results from older keystrokes; see filterGeneration.
                    if (msg.arg1 == filterGeneration && msg.obj != null) {
                        list = (List<AllUserAttentionBean.DataBean.ListBean>) msg.obj;
                        addAllTop(list);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so EventBus keeps no reference to the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
