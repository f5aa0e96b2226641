/*
 * Shows a paged list of users from the server and picks one of three endpoints by the "from"
 * intent extra. loadData builds the URL for currentPage and posts it. A success status with a
 * non-empty list keeps the parsed bean in ptGuanzhuBean, and requestData then checks the network
 * on a background thread. PreviewHandler then appends those rows on the main thread, advances
 * currentPage and resets the footer. isLoading stops VotEvent posts from starting a second load
 * while one is pending, and the EventBus registration made in initView is undone in onDestroy.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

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
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class MyAttentionActivity extends BaseActivity {
    /**
     * Passed to RecyclerViewStateUtils with each footer state change; the request URL does not
     * include it.
     */
    private int REQUEST_COUNT = 10;
    private LRecyclerView mRecyclerView = null;
    private PtGuanZhuAdapter mDataAdapter = null;
    /**
     * Created at field initialisation, so it exists before initView can trigger any load.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private boolean isRefresh = false;
    /**
     * True from the start of loadData until the response has been handled, including the handler
     * step for a non-empty page; each outcome path in the callback and handler clears it.
     */
    private boolean isLoading = false;
    /**
     * Latest parsed response, read by PreviewHandler after requestData, so the list added is the
     * one from the most recent successful load.
     */
    private AllUserAttentionBean ptGuanzhuBean;
    /**
     * Starts at 1 and advances only after a page's rows are added, so a failed or empty load asks
     * for the same page next time: page 1 loads, its rows arrive, and the next request asks for
     * page 2.
     */
    private int currentPage = 1;
    private MyAppTitle mNewAppTitle;

    private String userId;//参数一:UID
    private String type;//参数二
    private String url;
    private int from_type;//0代表我的关注，1代表我的粉丝，2代表参与活动的人
    private String activityId;


    protected ErrorLayout mErrorLayout;

    /**
     * Footer retry marks the footer Loading and calls requestData rather than loadData, so it
     * sends no new HTTP request and reuses ptGuanzhuBean after the network check.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView,
                    REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroy; VotEvent posts arrive in onEventMainThread
        // while registered.
        EventBus.getDefault().register(this);
        // Defaults to 0 when the extra is absent, giving the mode-0 endpoint and title.
        from_type=getIntent().getIntExtra("from",0);
        // userId and type are read only when a userId extra is present; otherwise both stay null
        // and are passed as null to the URL builders for modes 0 and 1.
        if(getIntent().getStringExtra("userId")!=null) {
            userId = getIntent().getStringExtra("userId");
            type = getIntent().getStringExtra("type");
        }
        setMyAppTitle(view);
        view.findViewById(R.id.choose_layout).setOnClickListener(this);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        if(2==from_type){
            activityId = getIntent().getStringExtra("activityId");
            // String.valueOf turns whatever type the extra holds into text, so a missing videoId
            // becomes the text "null" rather than failing here.
            String videoId= String.valueOf(getIntent().getExtras().get("videoId"));
            Log.v("lxy",videoId);
            mDataAdapter = new PtGuanZhuAdapter(this,from_type,activityId,videoId);
        }else {
            mDataAdapter = new PtGuanZhuAdapter(this,from_type);
        }

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // With pull-to-refresh off, new pages arrive only through load-more, VotEvent or the retry
        // paths.
        mRecyclerView.setPullRefreshEnabled(false);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.delect_all_text).setOnClickListener(this);
        mRecyclerView.setLongClickable(false);
        // Mode 0 installs no load-more listener, so after the first page more rows come only from
        // VotEvent or the error layout's retry; other modes page as the user scrolls.
        if(from_type==0){
            mRecyclerView.setNoMore(false);
        }else {
            mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                    // The footer state is the guard: no new load starts while one is marked
                    // Loading or after an empty page marked TheEnd.
                    if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                        return;
                    }

                    RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            });
        }
        // Tapping the error layout shows the loading state again and retries currentPage through
        // loadData.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        loadData();
    }
    /**
     * EventBus delivers each posted VotEvent here on the main thread; when no page load is in
     * progress it requests currentPage and hands any rows to addItems, clearing the list first
     * only when isRefresh is set.
     */
    public void onEventMainThread(VotEvent event){
        Log.v("lxy","onEventMainThread");
        // An event that arrives during a load is dropped, not queued.
        if (isLoading) {
            return;
        }
        loadData();
    }

    private void loadData() {
        // Set before the request is built, so a VotEvent arriving meanwhile cannot start a second
        // load.
        isLoading = true;
        // Any from_type other than 0, 1 or 2 leaves url as it was from the previous call.
        switch (from_type){
            case 0:
                url = AdressApi.allUserAttention(userId,type,currentPage);
                break;
            case 1:
                url = AdressApi.selectuserFans(userId,type,currentPage);
                break;
            case 2:
                // Mode 2 re-reads the activity id on each load and sends the signed-in user's uid
                // and the device id with the page number.
                activityId = getIntent().getStringExtra("activityId");
                url = AdressApi.getActivityUserList(activityId, UserInfoUtils.getUid(this),currentPage,CommonTools.getDeviceId(this));
                Log.v("lxy",url);
                break;
        }
        OkHttpUtils.post().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the error layout only when nothing is listed yet; rows
                // already shown stay, and the footer returns to its normal state.
                isLoading = false;
                if( mDataAdapter.getDataList().size()==0){
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // Status 1 is the success path; any other status shows the server's message.
                ptGuanzhuBean = JSON.parseObject(response,AllUserAttentionBean.class);
                if(ptGuanzhuBean.getStatus()==1){
                    // The no-data view appears only when both this page and the adapter are empty,
                    // so an empty later page keeps the rows already shown.
                    if(ptGuanzhuBean.getData().getList().size()==0&&mDataAdapter.getDataList().size()==0){
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");
                    }
                    // An empty page marks the footer TheEnd, which stops further load-more calls;
                    // a non-empty page leaves isLoading true until the handler adds its rows.
                    if(ptGuanzhuBean.getData().getList().size()==0){
                        isLoading = false;
                        RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }else {
                        requestData();
                    }
                }else {
                    isLoading = false;
                    Toast.makeText(MyAttentionActivity.this, ptGuanzhuBean.getMessage(), Toast.LENGTH_LONG).show();
                    // As in onError, rows already shown stay and the error layout covers only an
                    // empty list.
                    if(mDataAdapter.getDataList().size()==0){
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        // Notifies the LRecyclerViewAdapter wrapper around mDataAdapter.
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 将数据添加到适配器中
     *
     */
    private void addItems(List<AllUserAttentionBean.DataBean.ListBean> list) {
        // Appends after the existing rows without checking for duplicates.
        mDataAdapter.addAll(list);
    }

    /**
     * 检查网络后通知Handler更新列表
     *
     */
    private void requestData() {
        // Runs the network check on a new thread and posts the result back to mHandler: -1 to add
        // ptGuanzhuBean's rows, -3 to show the network-error footer.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(MyAttentionActivity.this)) {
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
            default:
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Must run after initView has read from_type and userId, since both choose the title text.
     */
    public void setMyAppTitle(View view) {
        mNewAppTitle = view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true,  "#ffffff");
        switch (from_type){
            case 0:
                mNewAppTitle.setAppTitle("我的关注");
                // In mode 0 the title set just above is replaced by this comparison of the
                // signed-in uid with userId.
                if(UserInfoUtils.getUid(this).equals(userId)){
                    mNewAppTitle.setAppTitle("我的关注");
                }else {
                    mNewAppTitle.setAppTitle("他的关注");
                }
                break;
            case 1:
                if(UserInfoUtils.getUid(this).equals(userId)){
                    mNewAppTitle.setAppTitle("我的粉丝");
                }else {
                    mNewAppTitle.setAppTitle("他的粉丝");
                }
                break;
            case 2:
                mNewAppTitle.setAppTitle("参加活动的人");
                break;
        }

        //设置返回点击事件
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                // Close-button analytics are sent only for modes 0 and 1.
                if(from_type==0){
                    MobUtils.onEvent(MyAttentionActivity.this,"b_myattention_close");
                }
                if(from_type==1){
                    MobUtils.onEvent(MyAttentionActivity.this,"b_myfans_close");
                }
                MyAttentionActivity.this.onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 自定义Handler
     */
    private class PreviewHandler extends Handler {

        private WeakReference<MyAttentionActivity> ref;

        PreviewHandler(MyAttentionActivity activity) {
            ref = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            final MyAttentionActivity activity = ref.get();
            if (activity != null) {

                switch (msg.what) {
                    case -2:
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        activity.notifyDataSetChanged();
                        break;
                    // Success: hides the error layout, clears old rows only when isRefresh is set,
                    // then appends the page held in ptGuanzhuBean.
                    case -1:
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (activity.isRefresh) {
                            activity.mDataAdapter.clear();
                        }
                        // Incremented before the rows are appended, so the next loadData asks for
                        // the following page.
                        currentPage++;
                        activity.isLoading = false;
                        activity.addItems(ptGuanzhuBean.getData().getList());
                        if (activity.isRefresh) {
                            activity.isRefresh = false;
                            activity.mRecyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);

                        activity.notifyDataSetChanged();
                        break;
                    // No network: rows stay as they are, isLoading is cleared, and the footer
                    // shows NetWorkError with mFooterClick as its retry.
                    case -3:
                        activity.isLoading = false;
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (activity.isRefresh) {
                            activity.isRefresh = false;
                            activity.mRecyclerView.refreshComplete();

                        }

                        activity.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, activity.mRecyclerView,
                                REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                        break;
                }

            }

        }}
    @Override
    protected void onResume() {
        super.onResume();

        // The page name sent here must match the one sent from onPause for the same mode.
        switch (from_type){
            case 0:
                MobUtils.onResumeActivityOnly(this,"我的关注");
                break;
            case 1:
                MobUtils.onResumeActivityOnly(this,"我的粉丝");
                break;
            case 2:
                MobUtils.onResumeActivityOnly(this,"参加活动的人");
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        switch (from_type){
            case 0:
                MobUtils.onPauseActivityOnly(this,"我的关注");
                break;
            case 1:
                MobUtils.onPauseActivityOnly(this,"我的粉丝");
                break;
            case 2:
                MobUtils.onPauseActivityOnly(this,"参加活动的人");
                break;
        }
    }
}
