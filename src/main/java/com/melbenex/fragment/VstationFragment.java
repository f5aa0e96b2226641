/*
 * Shows a pull-to-refresh, load-more list of items fetched page by page from a POST endpoint keyed
 * by the user id and a page counter. A successful non-empty response raises pageCount. requestData
 * then waits 600 ms on a worker thread, checks connectivity and messages PreviewHandler, which on
 * its looper inserts the page at the top when refreshing or appends it otherwise. A banner
 * TextView slides in to report the update count, an empty page or a network failure, and
 * hideTopView later posts a message that slides it back out. isRefresh, set by the refresh and
 * load-more listeners, decides both the banner and where items are placed.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.VstationAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.VstationBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class VstationFragment extends BaseFragment {
    private LRecyclerView mRecyclerView;
    private VstationAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected ErrorLayout mErrorLayout;
    /**
     * Made as the fragment is built, so the no-argument Handler constructor binds it to the looper
     * of that thread, where handleMessage runs. As a non-static inner class it also reads this
     * fragment's fields directly.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Last parsed response. requestData hands the value it holds at call time to the handler with
     * the message, so a newer response in between does not replace what gets shown.
     */
    private VstationBean bean;
    private TextView refreshNumTextView;

    /**
     * Next page to request, starting at 1. onResponse raises it for each non-empty page and the
     * handler's -3 case lowers it again. A refresh never resets it, so a refresh also asks for the
     * next page number.
     */
    private int pageCount = 1;
    /**
     * True after pull-to-refresh and false after load-more. onResponse reads it for the banner,
     * and the handler reads it when choosing between top insertion and append, each at the moment
     * it runs.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshNumTextView = view.findViewById(R.id.refresh_num_textview);
        mRecyclerView = view.findViewById(R.id.list);
        mDataAdapter = new VstationAdapter(mActivity);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mErrorLayout = view.findViewById(R.id.error_layout);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Clears an earlier end-of-list state so load-more can fire again after this
                // refresh.
                mRecyclerView.setNoMore(false);
                loadData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Ignores load-more while the footer still shows Loading, so repeated scroll-end
                // events do not start overlapping requests.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // The footer is marked Loading before the request is sent, which is the state the
                // guard above checks.
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view only shows the loading state and puts the list back
                // into refreshing; it does not call loadData itself.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                mRecyclerView.setRefreshing(true);
            }
        });

    }

    private static final int REQUEST_COUNT = 8;

    /**
     * Builds the URL from the stored user id and the value pageCount holds at call time, so that
     * value decides which page is fetched. It is called from the refresh and load-more listeners
     * and from the footer retry.
     */
    private void loadData() {
        Log.d("lzl", AdressApi.getVstationList(UserInfoUtils.getUid(mActivity), pageCount));
        OkHttpUtils.post()
                .url(AdressApi.getVstationList(UserInfoUtils.getUid(mActivity), pageCount))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends any refresh and turns the footer into a tappable NetWorkError that
                        // runs mFooterClick. The full-screen error appears only when nothing is
                        // listed, so a failed load-more keeps the existing list. pageCount is left
                        // unchanged, so a retry asks for the same page.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                        // Slides the no-network banner in, and hideTopView slides it out about 1.1
                        // s later.
                        showNoNetAnimtion(refreshNumTextView);
                        hideTopView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        bean = JSON.parseObject(response, VstationBean.class);
                        // With a null list only the refresh indicator and footer are reset.
                        if (bean.getData().getList() != null) {
                            // An empty page with nothing on screen shows the full-page error view.
                            // When items are already listed, only the banner below reports it.
                            if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            }
                            if (bean.getData().getList().size() == 0) {
                                showNoDataAnimtion(refreshNumTextView);
                                hideTopView();
                            }
                            // Status 1 is the success path. Any other status shows the server
                            // message as a toast and puts the footer back to Normal.
                            if (bean.getStatus() == 1) {
                                if (bean.getData().getList().size() > 0) {
                                    // Raised before delivery. If page 2 returns 5 items, pageCount
                                    // becomes 3, and the handler's -3 case brings it back to 2 if
                                    // the connectivity check then fails.
                                    pageCount++;//页码自增
                                    if (isRefresh) {
                                        // Only a refresh announces the number of new items, for
                                        // example 5.
                                        showAnimtion(refreshNumTextView, bean.getData().getList().size());
                                        hideTopView();
                                    }
                                    // Delivery goes through the handler, and refreshComplete and
                                    // the footer reset happen there rather than here.
                                    requestData();
                                } else {
                                    // A successful empty page ends paging. The list is marked as
                                    // having no more items, and the footer shows TheEnd until a
                                    // refresh calls setNoMore(false).
                                    mRecyclerView.refreshComplete();
                                    mRecyclerView.setNoMore(true);
                                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                                }
                            } else {
                                Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                mRecyclerView.refreshComplete();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        } else {
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Footer retry sends a new request for the current page.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting Loading first makes onLoadMore's guard skip while this request is out.
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    private void notifyDataSetChanged() {
        // Notifies the wrapping LRecyclerViewAdapter rather than mDataAdapter.
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<VstationBean.DataBean.ListBean> list) {
        // Appends the page after the existing items.
        mDataAdapter.addAll(list);
    }

    private void addTopItems(List<VstationBean.DataBean.ListBean> list) {
        // Places the page ahead of the existing items.
        mDataAdapter.addAllTop(list);
    }

    private void requestData() {
        // Snapshots bean on the calling thread before the worker starts, so the message carries
        // this response's data.
        final VstationBean current = bean;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // An interrupt only cuts the wait short and is logged; the connectivity check
                    // and the message still follow.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    // Sends -1 with the snapshot as msg.obj when the network is available.
                    // Otherwise it sends -3 with no data.
                    mHandler.sendMessage(mHandler.obtainMessage(-1, current));
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * 隐藏提示View
     */
    private void hideTopView() {
        // Each call starts its own thread and sends its own -4 message, so each banner shown is
        // paired with one slide-out.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // 1100 ms covers the 500 ms slide-in and keeps the banner in place for about
                    // 600 ms more before -4 hides it.
                    Thread.sleep(100 + 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(-4);
            }
        }.start();
    }

    /**
     * 获取更新动画
     */
    private void showAnimtion(TextView v, int size) {
        // Moves the view from one of its own heights above its place (Y from -1.0 to 0.0) down
        // into place over 500 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("根据您的喜好  为您完成" + size + "条更新");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 获取无数据动画
     */
    private void showNoDataAnimtion(TextView v) {
        // Same slide-in as showAnimtion, with a fixed no-update message instead of a count.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("暂无更新,休息一会儿");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 获取网络不可用动画
     */
    private void showNoNetAnimtion(TextView v) {
        // Same slide-in again, with a fixed network-unavailable message.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("网络不可用");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses the slide-in by moving from 0 to one height upward over 500 ms. GONE is set right
     * after the animation starts rather than when it ends.
     */
    private void hideAnimtion(TextView v) {
        //隐藏动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        v.startAnimation(mHiddenAction);
        v.setVisibility(View.GONE);
    }

    /**
     * Runs on its looper the results posted by requestData (-1, -3) and hideTopView (-4).
     */
    private class PreviewHandler extends Handler {

        private WeakReference<VstationFragment> ref;

        PreviewHandler(VstationFragment activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VstationFragment fragment = ref.get();
            // Drops the message if the fragment has been collected or is being removed, because
            // the worker threads can deliver after that.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -1:
                    // 加载成功,刷新时插入顶部,否则追加
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // Uses the snapshot from requestData, not the bean field, so a newer response
                    // does not change this page.
                    VstationBean data = (VstationBean) msg.obj;
                    // isRefresh is read when the message runs, so a load-more started during the
                    // 600 ms wait makes a refresh page append instead of going to the top.
                    if (isRefresh) {
                        fragment.addTopItems(data.getData().getList());
                    } else {
                        fragment.addItems(data.getData().getList());
                    }
                    // Both paths end the refresh indicator and return the footer to Normal.
                    fragment.mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    fragment.notifyDataSetChanged();
                    break;
                case -3:
                    // 网络不可用
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // Undoes the increment made in onResponse so the footer retry requests the
                    // same page again. For example, 4 goes back to 3.
                    fragment.pageCount--;
                    if (isRefresh) {
                        // Clears the flag so the next delivered page appends.
                        isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                case -4:
                    // 隐藏顶部提示
                    hideAnimtion(refreshNumTextView);
                    break;
                default:
                    break;
            }
        }
    }
}
