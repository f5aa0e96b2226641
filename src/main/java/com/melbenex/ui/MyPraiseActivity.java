/*
 * Shows the user's praise list in a two-column grid whose fields are injected by BindView
 * annotations. initView sets up the title and grid, shows the loading state and posts the first
 * request for page pageCount. The load-more listener calls loadData directly. The footer retry
 * goes through requestData instead: after a 600 ms pause and a network check, it posts -1, which
 * makes the handler call loadData, or -3, which hides the error layout. Failures set a retry
 * footer, and a full-screen error appears when nothing is loaded yet.
 */
package com.melbenex.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.MyPraiseAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.MyPraiseBean;
import com.melbenex.beans.MyVideoBean;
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
 * des:我的点赞
 */
public class MyPraiseActivity extends BaseActivity {
    /**
     * Passed as the count argument to footer state changes.
     */
    private int REQUEST_COUNT = 10;
    /**
     * These fields must be bound before initView runs, since it uses them right away.
     */
    @BindView(R.id.recyclerview)
    LRecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.title)
    MyAppTitle title;
    private MyPraiseAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private boolean isRefresh = false;
    /**
     * Created during construction, so handleMessage runs on the thread that created the activity.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Page number put into the request URL; starts at 1.
     */
    private int pageCount = 1;
    private MyPraiseBean bean;


    @Override
    public int bindLayout() {
        return R.layout.activity_mypraise;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle();
        mDataAdapter = new MyPraiseAdapter(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);


        // initView makes the first request itself. Later loadData calls come from the load-more
        // listener.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        loadData();

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Only an in-flight request is ignored, so load-more can still fire when the
                // footer shows an error.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(MyPraiseActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });


    }

    public void setMyAppTitle() {
        title.initViewsVisible(true, true, false, false, true, "#ffffff");
        title.setAppTitle("我的赞");
        title.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Bound to the error layout, but the body is empty, so a tap there starts no reload.
     */
    @OnClick(R.id.error_layout)
    public void onClick() {

    }


    private void loadData() {
        // All parameters are in the URL built from the user id, an empty string and pageCount; no
        // form fields are added to the post.
        OkHttpUtils.post()
                .url(AdressApi.getMyVideoList(UserInfoUtils.getUid(this), "", pageCount))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops any refresh animation before showing the error footer.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(MyPraiseActivity.this, mRecyclerView, REQUEST_COUNT,
                                LoadingFooter.State.NetWorkError, mFooterClick);
                        //判断是否是第一次加载数据
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            // The error screen shows the no-likes text.
                            mErrorLayout.setErrorMessage("暂无点赞");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);

                    }
                });
    }

    /**
     * Unlike the load-more path, the retry reaches loadData only through requestData's delay and
     * network check.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(MyPraiseActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    /**
     * Runs on a new thread so the 600 ms pause and the network check do not block the UI. For
     * example, a retry tap posts -1 about 0.6 s later if the network is up.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetAvailable(MyPraiseActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    private void addItems(List<MyVideoBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }


    private class PreviewHandler extends Handler {

        private WeakReference<MyPraiseActivity> ref;

        PreviewHandler(MyPraiseActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyPraiseActivity activity = ref.get();
            if (activity == null) return;

            // -1 from requestData reloads the data; -3 shows the network error layout.
            switch (msg.what) {
                // Makes the request again for the unchanged pageCount.
                case -1:
                    activity.loadData();
                    break;
                case -3:
                    // -3 hides the error layout and leaves the footer as it was; no request is
                    // made.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    break;
            }

        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
