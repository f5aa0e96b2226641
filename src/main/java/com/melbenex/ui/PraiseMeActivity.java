/*
 * Shows a paged list fetched from the getLikeMyLike address for the current user. loadData posts
 * the request for pageCount. A non-empty page with status 1 advances pageCount and starts
 * requestData, whose thread waits 600 ms, checks the network and posts -1 or -3 to PreviewHandler.
 * Case -1 appends the rows held in the bean field to the adapter, while case -3 steps pageCount
 * back so the same page can be requested again. Both load-more and the footer's retry click go
 * through loadData.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.PraiseAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.PraiseMeBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * 赞我的
 */
public class PraiseMeActivity extends BaseActivity {
    @BindView(R.id.title)
    MyAppTitle title;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    /**
     * Page sent with the next request; it starts at 1, is raised in onResponse before the page is
     * shown and lowered again by case -3.
     */
    private int pageCount = 1;// 页码

    /**
     * Last parsed response; case -1 reads its rows from this field when the message is handled,
     * not from the message itself.
     */
    private PraiseMeBean bean;// 全局实体

    /**
     * Built along with the activity, so its messages are handled on that thread; it keeps the
     * activity only weakly.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    @BindView(R.id.recyclerview)
    LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private boolean isRefresh = false;
    private PraiseAdapter mDataAdapter = null;

    @Override
    public int bindLayout() {
        return R.layout.activity_praiseme;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle();
        mDataAdapter = new PraiseAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Pull-to-refresh is off, so the list grows only through the load-more footer.
        mRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        // 上拉加载
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the request while one is already loading or after the end was reached, so
                // the same page is not asked for twice.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Setting Loading first makes the check above ignore further load-more calls until
                // the response changes the footer.
                RecyclerViewStateUtils.setFooterViewState(PraiseMeActivity.this, mRecyclerView, 10, LoadingFooter.State.Loading, null);
                loadData();
            }
        });

        // 第一次加载数据
        loadData();
    }

    public void setMyAppTitle() {
        title.initViewsVisible(true, true, false, false, true, "#ffffff");
        title.setAppTitle("赞我的");
        title.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                onBackPressed();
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

    /**
     * 网络获取数据
     */
    private void loadData() {
        Log.v("lxy", AdressApi.getLikeMyLike(pageCount, UserInfoUtils.getUid(this), "1"));
        OkHttpUtils.post()
                .url(AdressApi.getLikeMyLike(pageCount, UserInfoUtils.getUid(this), "1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request, the footer shows its error state with mFooterClick
                        // as the retry; the full-screen error appears only when no rows are
                        // listed.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(PraiseMeActivity.this, mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                        if(mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        bean = JSON.parseObject(response, PraiseMeBean.class);
                        // A response without a list leaves the screen unchanged.
                        if (bean.getData().getList() != null) {
                            // 没有更多的数据的时候
                            if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                                // Checked before the status, so an empty first page shows the
                                // no-data layout; a later empty page only reaches the end state
                                // below.
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                mErrorLayout.setErrorMessage("暂无点赞");
                            }
                            if (bean.getStatus() == 1) {
                                if (bean.getData().getList().size() > 0) {
                                    // Raised before the rows are added: page 1 with rows makes
                                    // pageCount 2, and if the network check then fails, case -3
                                    // sets it back to 1 so the retry asks for page 1 again.
                                    pageCount++;
                                    requestData();// 底部加载跟多数据
                                } else {
                                    mRecyclerView.refreshComplete();
                                    mRecyclerView.setNoMore(false);
                                    // An empty page means the list is complete, and the TheEnd
                                    // state makes load-more return without requesting.
                                    RecyclerViewStateUtils.setFooterViewState(PraiseMeActivity.this, mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
                                }
                            } else {
                                // Any other status shows the full-screen error together with the
                                // server's message.
                                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                                Toast.makeText(PraiseMeActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    /**
     * 将数据添加到适配器
     */
    private void addItems(List<PraiseMeBean.DataBean.ListBean> list) {
        // Appends after the rows already shown.
        mDataAdapter.addAll(list);
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 底部点击重试
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry sends a new request for the current page.
            RecyclerViewStateUtils.setFooterViewState(PraiseMeActivity.this, mRecyclerView, 8, LoadingFooter.State.Loading, null);
            loadData();
        }
    };
    /**
     * 稍作延迟后检查网络，再通知handler处理结果
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The wait runs on the worker thread, so it delays only when the page appears,
                    // not the interface.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The network check also runs off the main thread; only the message is handled on
                // it.
                if (NetworkUtils.isNetAvailable(PraiseMeActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    private class PreviewHandler extends Handler {
        private WeakReference<PraiseMeActivity> ref;

        PreviewHandler(PraiseMeActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PraiseMeActivity activity = ref.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case -1:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // 刷新时先清空旧数据
                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                    }

                    // Takes the rows from the bean field as it stands when the message is handled.
                    activity.addItems(bean.getData().getList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                    break;

                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();
                    break;

                case -3:
                    // Undoes the increment from onResponse, since this page was never added.
                    activity.pageCount--;
                    activity.mRecyclerView.refreshComplete();
                    // mFooterClick then reloads the page using the restored number.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, 10, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    if (activity.mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }
                    break;

            }
        }
    }
}
