/*
 * Shows a two-column grid of video items for the user id in the arguments, requested together with
 * the logged-in uid, one page per load-more. loadData posts a request for pageCount and parses the
 * reply into the bean field. A non-empty success bumps pageCount and calls requestData, whose
 * background thread waits 600 ms, checks the network and messages PreviewHandler. The handler then
 * appends the list from bean, or, with no network, rolls pageCount back and shows a footer that
 * can be clicked to retry. An empty page ends paging, and each response carrying data refreshes
 * the static shareUrl.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.UserInfoVideoAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.MyVideoBean;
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

public class PtShoucangFragment extends BaseFragment {

    private static final int REQUEST_COUNT = 8;

    private LRecyclerView mRecyclerView = null;
    private UserInfoVideoAdapter mDataAdapter = null;
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private boolean isRefresh = false;
    private int userId;
    private MyVideoBean bean;
    /**
     * Next page to request, starting at 1. When page 1 comes back non-empty, this becomes 2 before
     * the append. If the network check then fails, case -3 sets it back to 1.
     */
    private int pageCount = 1;
    protected ErrorLayout mErrorLayout;
    /**
     * Static, so every instance shares it and it holds the value from whichever response was
     * parsed last. getShareUrl returns null until one arrives.
     */
    public static String shareUrl;

    public static String getShareUrl() {
        return shareUrl;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        userId = getArguments().getInt("userid");
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.recy_hotfenzhong);
        mDataAdapter = new UserInfoVideoAdapter(mActivity);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // The loading layout stays until a reply decides its fate. The handler hides it on -1 or
        // -3; otherwise it switches to no-data or network error.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A footer already in Loading means a loadData request is in flight, so this call
                // is skipped to avoid overlapping requests.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state != LoadingFooter.State.Loading) {
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            }
        });
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotfenzhong;
    }

    private void loadData() {
        OkHttpUtils.post()
                .url(AdressApi.getMyVideoList(String.valueOf(userId), UserInfoUtils.getUid(mActivity), pageCount))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error leaves pageCount unchanged and offers retry through
                        // the footer. The full-screen error covers the grid only while it is still
                        // empty.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        // In every condition below, the status test comes before getList(). The
                        // list is therefore dereferenced only when status is 1, where the
                        // enclosing condition has already proved it non-null.
                        bean = JSON.parseObject(response, MyVideoBean.class);
                        // A successful reply with a null list returns without touching the views,
                        // and the footer keeps its current state; a failure (which may carry no
                        // data) shows its message.
                        if (bean.getStatus() != 1 || bean.getData().getList() != null) {
                            //如果有数据
                            if (bean.getStatus() == 1 && bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorMessage("暂无视频");
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                            }
                            // Updated for any response that has data, including ones whose
                            // status is not 1.
                            if (bean.getData() != null) {
                                shareUrl = bean.getData().getShareurl();
                            }
                            if (bean.getStatus() == 1) {
                                // The list is non-null here because status is 1. pageCount is
                                // bumped before the delayed append, so the next load-more asks for
                                // the following page.
                                if (bean.getData().getList().size() > 0) {
                                    pageCount++;
                                    requestData();
                                } else {
                                    // An empty page stops load-more through setNoMore and shows a
                                    // TheEnd footer with no click action.
                                    mRecyclerView.refreshComplete();
                                    mRecyclerView.setNoMore(true);
                                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                                }
                            } else {
                                //请求失败
                                mRecyclerView.refreshComplete();
                                // A failed status keeps pageCount, so the footer click asks for
                                // the same page again.
                                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                                // Items already shown stay; only an empty grid is replaced by the
                                // network error layout.
                                if (mDataAdapter.getDataList().size() == 0) {
                                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                                }
                                Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    private void addItems(List<MyVideoBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    private class PreviewHandler extends Handler {

        private WeakReference<PtShoucangFragment> ref;

        PreviewHandler(PtShoucangFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final PtShoucangFragment fragment = ref.get();
            // Returns when the fragment is gone or being removed, so no views of a dead fragment
            // are updated.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                // -1 hides the loading layout and appends the list. While refreshing, the old
                // items are cleared first and the refresh indicator stops; otherwise the footer
                // returns to Normal.
                case -1:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.mDataAdapter.clear();
                    }
                    // Reads the shared bean field when the message is handled, up to 600 ms after
                    // the response, rather than a copy taken at response time.
                    List<MyVideoBean.DataBean.ListBean> itemCurrent = bean.getData().getList();
                    fragment.addItems(itemCurrent);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                        fragment.notifyDataSetChanged();
                    }
                    break;
                case -2:
                    fragment.notifyDataSetChanged();
                    break;
                case -3:
                    // The page was counted before it was shown, so the retry asks for it again.
                    fragment.pageCount--;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    // Items stay in place; the footer's click handler runs loadData again for the
                    // restored pageCount.
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                default:
                    break;
            }
        }
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }


    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // This thread only waits and checks connectivity. Views are updated by the handler
                // message alone.
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * Retry requests the page at pageCount again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

}
