/*
 * Shows the current user's liked items in a two-column grid that loads one page at a time.
 * initView wires the views and makes the first request; after that the load-more listener, the
 * footer retry and the error-layout tap all call loadData, which fetches page currentPage. A
 * non-empty page is saved in collectionListBean, and requestData checks the network on a worker
 * thread. It then posts -1 or -3 to PreviewHandler, which on -1 adds the saved page to the adapter
 * and moves currentPage forward. collectionListBean, currentPage and isRefresh are shared between
 * the HTTP callback and the handler, so items appear only after that second step.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import com.melbenex.adapter.MyLikeAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.CollectionListBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * des:我的点赞
 */
public class MyLikeActivity extends BaseActivity {
    /**
     * Set to the normal delete icon each time a non-empty page arrives.
     */
    private ImageView delect_img;
    private AutoRelativeLayout bottom_layout;
    /**
     * Passed as the count argument to every footer state change that takes one.
     */
    private int REQUEST_COUNT = 4;
    protected ErrorLayout mErrorLayout;

    private LRecyclerView mRecyclerView = null;
    private MyLikeAdapter mDataAdapter = null;

    /**
     * The handler is built while the activity is constructed, so its messages run on the thread
     * that created the activity, and widgets can be touched there.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * When true, the -1 and -3 handler cases finish the refresh indicator, and -1 also clears the
     * adapter before adding, so the page replaces the list instead of extending it.
     */
    private boolean isRefresh = false;
    /**
     * 1-based page number sent with each request. Only the -1 handler case raises it, so a failed
     * or empty request asks for the same page again. After pages 1 and 2 succeed, it is 3.
     */
    private int currentPage = 1;
    /**
     * Written by onResponse and read later by the -1 handler case, which adds whatever list the
     * most recent response held.
     */
    private CollectionListBean collectionListBean;
    private String userId;
    private MyAppTitle mNewAppTitle;

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }


    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        bottom_layout = (AutoRelativeLayout) view.findViewById(R.id.bottom_layout);
        delect_img = (ImageView) view.findViewById(R.id.delect_all_img);
        view.findViewById(R.id.choose_layout).setOnClickListener(this);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);


        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        mDataAdapter = new MyLikeAdapter(this);

        // Two items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // With pull refresh off, new data arrives only through load-more and the retry paths.
        mRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);


        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        view.findViewById(R.id.delect_all_text).setOnClickListener(this);
        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Ignores the scroll while a request is in flight or after the end footer is
                // shown, so the same page is not requested twice and no request follows the last
                // page.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(MyLikeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });

        mRecyclerView.setLongClickable(false);
        //点击错误布局
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        // The first page request, made while the full-screen loading state is visible.
        loadData();

    }

    //加载列表信息
    private void loadData() {
        // Requests page currentPage for the stored user id; the result is handled on the callback
        // below.
        HttpApi.getLikeList(UserInfoUtils.getUid(this), currentPage, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The footer offers mFooterClick as a retry. The full-screen error replaces the
                // list only when nothing has been loaded yet.
                RecyclerViewStateUtils.setFooterViewState(MyLikeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                collectionListBean = JSON.parseObject(response, CollectionListBean.class);
                if (collectionListBean.getStatus() == 1) {
                    // An empty first page shows the no-likes message instead of an empty grid.
                    if (collectionListBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无点赞");
                    }
                    if (collectionListBean.getData().getList().size() == 0) {
                        // An empty page marks the list as finished; the TheEnd state makes the
                        // load-more guard skip further scrolls.
                        RecyclerViewStateUtils.setFooterViewState(MyLikeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);

                    } else {
                        delect_img.setImageResource(R.drawable.collect_delect_normal);
                        // Items are not added here; requestData checks the network and the handler
                        // adds collectionListBean's list.
                        requestData();
                    }
                } else {
                    // Any status other than 1 sets the error footer with a retry and shows the
                    // server's message as a toast.
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    RecyclerViewStateUtils.setFooterViewState(MyLikeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    Toast.makeText(MyLikeActivity.this, collectionListBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Installed on the footer whenever it shows a network error.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Footer retry goes through loadData, which requests the current page again.
            RecyclerViewStateUtils.setFooterViewState(MyLikeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<CollectionListBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * Checks connectivity on a new thread and reports back through mHandler: -1 when the network
     * is available, -3 when it is not.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(MyLikeActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    @Override
    public void widgetClick(View v) {
        v.getId();
    }


    /**
     * Handles requestData's codes on the handler's thread: -1 adds the saved page, -3 shows a
     * retry footer, and -2 only redraws.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<MyLikeActivity> ref;

        PreviewHandler(MyLikeActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyLikeActivity activity = ref.get();
            // Drops the message if the activity has already been garbage collected.
            if (activity == null) return;

            switch (msg.what) {
                case -1:
                    // Hides the full-screen loading or error overlay so the grid shows.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                    }
                    activity.addItems(collectionListBean.getData().getList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    // Moves forward only after the page is added, so the next load-more asks for
                    // the page after it. After page 1 is added, the next request is for page 2.
                    currentPage++;
                    // Resetting to Normal lets the next load-more pass the guard.
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                    break;
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    // No items are added; the footer offers a retry that requests the same page
                    // again.
                    RecyclerViewStateUtils.setFooterViewState(MyLikeActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);

                    break;
                case -2:
                    // Not posted by requestData; it hides the overlay and redraws without changing
                    // the data.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();
                    break;
            }

        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    public void setMyAppTitle(View view) {
        mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("我的赞");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                // The left title button acts as back.
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
            }
        });

    }

}
