/*
 * Lists the signed-in user's comments one page at a time. loadData posts the request for
 * currentPage. A success status with rows keeps the parsed bean in collectionListBean, and
 * requestData checks the network on a background thread before PreviewHandler appends those rows
 * on the main thread and advances currentPage. Load-more scrolling, the error layout's retry and
 * the footer retry each call loadData. An empty page marks the footer TheEnd, which stops further
 * load-more calls.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.MyCommentAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.MyCommentBean;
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

public class MyCommentActivity extends BaseActivity {
    /**
     * Passed to RecyclerViewStateUtils with each footer state change; the request URL does not
     * include it.
     */
    private int REQUEST_COUNT = 10;
    private LRecyclerView mRecyclerView = null;
    private MyCommentAdapter mDataAdapter = null;
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private boolean isRefresh = false;
    /**
     * Latest parsed response; PreviewHandler reads its list after requestData, so the rows added
     * are those of the most recent successful load.
     */
    private MyCommentBean collectionListBean;
    /**
     * Starts at 1 and advances only after a page's rows are added, so a failed or empty load asks
     * for the same page again: page 1 arrives, and the next request asks for page 2.
     */
    private int currentPage = 1;
    private MyAppTitle mNewAppTitle;
    /**
     * Its image is switched when a page with rows arrives.
     */
    private ImageView delect_img;

    protected ErrorLayout mErrorLayout;
    /**
     * Footer retry requests the current page again through loadData.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(MyCommentActivity.this, mRecyclerView,
                    REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(View view) {
        // Sets up the title bar before the list so the header is ready when the first page loads.
        setMyAppTitle(view);
        delect_img = view.findViewById(R.id.delect_all_img);
        view.findViewById(R.id.choose_layout).setOnClickListener(this);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new MyCommentAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.delect_all_text).setOnClickListener(this);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // The footer state is the only guard against overlapping loads: no request starts
                // while it is Loading or after TheEnd.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(MyCommentActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });

        mRecyclerView.setLongClickable(false);
        // Tapping the error layout shows the loading state again and retries currentPage.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        // Initial request for page 1.
        loadData();
    }

    private void loadData() {
        // The uid is read from UserInfoUtils on each call, together with currentPage.
        OkHttpUtils.post().url(AdressApi.myEvaluate(UserInfoUtils.getUid(this),currentPage)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request marks the footer NetWorkError with mFooterClick as its retry;
                // the error layout covers the screen only when no rows are listed yet.
                RecyclerViewStateUtils.setFooterViewState(MyCommentActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if( mDataAdapter.getDataList().size()==0){
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                collectionListBean = JSON.parseObject(response,MyCommentBean.class);
                if(collectionListBean.getStatus()==1){
                    // The no-comments view appears only when both this page and the adapter are
                    // empty, so an empty later page keeps the rows already shown.
                    if(collectionListBean.getData().getList().size()==0&&mDataAdapter.getDataList().size()==0){
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无评论");
                    }
                    // An empty page marks the footer TheEnd; a page with rows goes through
                    // requestData, and the handler adds the rows.
                    if(collectionListBean.getData().getList().size()==0){
                        RecyclerViewStateUtils.setFooterViewState(MyCommentActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }else {
                        delect_img.setImageResource(R.drawable.collect_delect_normal);
                        requestData();
                    }
                }else {
                    // For a non-success status the error layout is set to NETWORK_ERROR whether or
                    // not rows are already listed, and the footer returns to Normal.
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    Toast.makeText(MyCommentActivity.this,collectionListBean.getMessage(),Toast.LENGTH_SHORT).show();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }



    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 将数据添加到适配器中
     *
     */
    private void addItems(List<MyCommentBean.DataBean.ListBean> list) {
        // Appends after the existing rows without checking for duplicates.
        mDataAdapter.addAll(list);
    }

    /**
     * 检查网络后通知Handler更新列表
     *
     */
    private void requestData() {
        // Runs the network check on a new thread and posts the result to mHandler: -1 to add
        // collectionListBean's rows, -3 to show the network-error footer.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(MyCommentActivity.this)) {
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


    public void setMyAppTitle(View view) {
        mNewAppTitle = view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true,  "#ffffff");
        // The title is fixed, unlike the user-list screen, because this screen has only one mode.
        mNewAppTitle.setAppTitle("我的评论");

        //设置返回点击事件
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                // Sends the close analytics event before leaving the screen.
                MobUtils.onEvent(MyCommentActivity.this,"b_mycomment_close");
                MyCommentActivity.this.onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }




    /**
     * 自定义Handler
     */
    private class PreviewHandler extends Handler {

        private WeakReference<MyCommentActivity> ref;

        PreviewHandler(MyCommentActivity activity) {
            ref = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            final MyCommentActivity activity = ref.get();
            if (activity != null) {

                switch (msg.what) {
                    case -2:
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        activity.notifyDataSetChanged();
                        break;
                    // Success: hides the error layout, clears old rows only when isRefresh is set,
                    // and advances currentPage before appending, so the next load asks for the
                    // following page.
                    case -1:
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (activity.isRefresh) {
                            activity.mDataAdapter.clear();
                        }
                        currentPage++;
                        activity.addItems(collectionListBean.getData().getList());
                        if (activity.isRefresh) {
                            activity.isRefresh = false;
                            activity.mRecyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);

                        activity.notifyDataSetChanged();
                        break;
                    // No network: rows stay as they are, and the footer shows NetWorkError with
                    // mFooterClick, which reruns loadData.
                    case -3:
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (activity.isRefresh) {
                            activity.isRefresh = false;
                            activity.mRecyclerView.refreshComplete();

                        }

                        activity.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(MyCommentActivity.this, activity.mRecyclerView,
                                REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                        break;
                }

            }

        }}
    @Override
    protected void onResume() {
        super.onResume();

        // The page name must match the one sent from onPause.
        MobUtils.onResumeActivityOnly(this,"我的评论");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this,"我的评论");
    }
}
