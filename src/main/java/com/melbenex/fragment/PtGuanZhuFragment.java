/*
 * Shows a one-column list of user entries for the user id in the fragment's arguments, fetching
 * one page per load-more. loadMoreAuthorData posts a request for currentPage and parses the reply
 * into the ptGuanzhuBean field. A non-empty success calls requestData, whose background thread
 * waits 600 ms, checks the network and sends a message to PreviewHandler. The handler then reads
 * that same field on its own thread and appends the list. An empty page ends paging, and it shows
 * a no-data layout when nothing has been loaded yet.
 */
package com.melbenex.fragment;

import android.os.Bundle;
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
import com.melbenex.adapter.PtGuanZhuAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.AllUserAttentionBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * 关注列表
 */
public class PtGuanZhuFragment extends BaseFragment {

    private static final int REQUEST_COUNT = 8;

    private LRecyclerView recy_hotfenzhong = null;
    private PtGuanZhuAdapter mDataAdapter = null;
    /**
     * Bound to the looper of the thread that constructs the fragment, which is where the messages
     * sent by requestData are handled.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private boolean isRefresh = false;
    /**
     * Page number sent with the next request, starting at 0. It rises by one only after a
     * successful non-empty page, so an error or a failed status asks for the same page again.
     */
    private int currentPage;
    private int userId;
    /**
     * Last parsed reply. Case -1 of PreviewHandler reads its list when the message arrives, about
     * 600 ms after the response, so it must still hold the page that called requestData.
     */
    private AllUserAttentionBean ptGuanzhuBean;
    protected ErrorLayout mErrorLayout;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Requires arguments carrying an int under "userid"; if the key is missing, getInt gives
        // 0.
        userId = getArguments().getInt("userid");
        recy_hotfenzhong = (LRecyclerView) view.findViewById(R.id.recy_hotfenzhong);
        mDataAdapter = new PtGuanZhuAdapter(mActivity, 0);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        //设置数据适配器
        recy_hotfenzhong.setAdapter(mLRecyclerViewAdapter);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        recy_hotfenzhong.setLayoutManager(new LinearLayoutManager(mActivity));
        recy_hotfenzhong.setPullRefreshEnabled(false);
        recy_hotfenzhong.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Checking the footer first stops a second request from starting while one is
                // still in flight. Setting Loading before the call marks this one as running.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recy_hotfenzhong);
                if (state != LoadingFooter.State.Loading) {
                    RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadMoreAuthorData();
                }
            }
        });
        loadMoreAuthorData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotfenzhong;
    }

    /**
     * Each call sends exactly one request. Views change in the callbacks, or later through the
     * handler.
     */
    private void loadMoreAuthorData() {
        //获取关注列表
        OkHttpUtils.post()
                .url(AdressApi.allUserAttention(String.valueOf(userId), "1", currentPage))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The footer returns to Normal so load-more can fire again. The network error
                // layout appears only while the list is empty, so rows already shown stay visible.
                recy_hotfenzhong.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(recy_hotfenzhong, LoadingFooter.State.Normal);
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);

                ptGuanzhuBean = JSON.parseObject(response, AllUserAttentionBean.class);
                if (ptGuanzhuBean.getStatus() == 1) {


                    // Both sizes must be 0. An empty reply after earlier pages only ends paging
                    // below, instead of covering the list.
                    if (ptGuanzhuBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无关注");
                    }
                    if (ptGuanzhuBean.getData().getList().size() == 0) {
                        recy_hotfenzhong.setNoMore(true);
                        RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        // requestData only schedules the append, so incrementing afterwards does
                        // not change what is shown; the next load asks for the following page.
                        requestData();
                        currentPage++;
                    }
                } else {
                    // A status other than 1 shows the server message and leaves currentPage
                    // unchanged, so the next load-more retries the same page.
                    Toast.makeText(mActivity, ptGuanzhuBean.getMessage(), Toast.LENGTH_LONG).show();
                    RecyclerViewStateUtils.setFooterViewState(recy_hotfenzhong, LoadingFooter.State.Normal);
                }
            }
        });
    }

    private class PreviewHandler extends Handler {

        private WeakReference<PtGuanZhuFragment> ref;

        PreviewHandler(PtGuanZhuFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final PtGuanZhuFragment fragment = ref.get();
            // Skips the update once the fragment is gone or being removed, so views of a dead
            // fragment are not touched.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                // -1 means the network is available, so the stored page is appended. While
                // refreshing, old rows are cleared first and the refresh indicator stops.
                // Otherwise the footer returns to Normal and the wrapper adapter is notified.
                case -1:

                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.mDataAdapter.clear();
                    }
                    List<AllUserAttentionBean.DataBean.ListBean> itemCurrent = ptGuanzhuBean.getData().getList();
                    fragment.addItems(itemCurrent);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.recy_hotfenzhong.refreshComplete();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(fragment.recy_hotfenzhong, LoadingFooter.State.Normal);
                        fragment.notifyDataSetChanged();
                    }
                    break;
                case -2:
                    fragment.notifyDataSetChanged();
                    break;
                // -3 means no network. The list keeps its rows and the footer shows a network
                // error whose click runs mFooterClick.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.recy_hotfenzhong.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                default:
                    break;
            }
        }
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<AllUserAttentionBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    private void requestData() {
        // The sleep and the connectivity check run off the caller's thread; only the handler
        // message touches views.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * Retry repeats only the delayed network check and the handler message, using the bean already
     * held. It sends no new request.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

}
