/*
 * Shows a list fetched from AdressApi.allUserAttention for the user id taken from the hosting
 * UserDetailsActivityNew. The list has pull-to-refresh and a footer that reports loading, the end
 * of the data or a network error. initView sets up the adapters and starts the first loadData.
 * Each response is parsed into the bean field, then requestData checks connectivity and posts a
 * code to mHandler, which updates the adapter and footer. The handler reads the shared bean and
 * mIsRefreshing fields, so a page's rows are added only after its response has been stored there.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.UserDetailsRecommendAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.AllUserAttentionBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class UserDetailsFragmentRecommend extends BaseFragment {
    @BindView(R.id.rv_user_details_recommend)
    LRecyclerView mRecyclerView;
    @BindView(R.id.tv_nodata_fzh_recommend)
    View tv_nodata_fzh_recommend;

    /**
     * Set by the refresh listener and cleared only when a status-1 response is handled. An error
     * or another status leaves it set, so the next successful response still clears the old rows
     * first.
     */
    private boolean mIsRefreshing = false;
    private static final int REQUEST_COUNT = 1;
    private UserDetailsRecommendAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Last parsed response, written in onResponse and read later by mHandler.
     */
    private AllUserAttentionBean bean;
    /**
     * Codes come from loadData and requestData: -4 toggles the empty view, -3 marks a network
     * error, -1 adds the stored page and -2 only redraws. Messages run in send order, so after a
     * non-empty response -4 is handled before -1 and sees the adapter count from before the new
     * page is added.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -4:
                    // Visible only when both the stored response and the adapter are empty.
                    // Example: a refresh that returns an empty list clears the adapter inside
                    // onResponse before this queued message runs, so both sizes are 0 and the
                    // empty view shows.
                    tv_nodata_fzh_recommend.setVisibility((bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) ? View.VISIBLE : View.GONE);
                    break;
                case -3:
                    notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
                case -2:
                    notifyDataSetChanged();
                    break;
                case -1:
                    // A refresh replaces the rows rather than appending to them, so the old rows
                    // are dropped before the new page is added.
                    if (mIsRefreshing) {
                        mDataAdapter.clear();
                    }
                    mIsRefreshing = false;
                    addItems(bean.getData().getList());
                    mRecyclerView.refreshComplete();
                    notifyDataSetChanged();
                    // After every non-empty page the list is marked as having no more data and the
                    // footer is set to TheEnd.
                    mRecyclerView.setNoMore(true);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    break;
            }
        }
    };
    /**
     * Page requested next. Example: starting at 1, a non-empty page moves it to 2. If requestData
     * then finds no network, it steps back to 1, so the retry asks for the same page.
     */
    private int pageCount = 1;
    private int current = 0;
    private String userId;
    private String userType = "1";
    private boolean mLoadMore = false;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        userId = ((UserDetailsActivityNew) getActivity()).getUserId_2();

        initVideoList();

        // The load-more listener is registered only when mLoadMore is true. It ignores the event
        // while the footer is already Loading, so one scroll cannot start two requests.
        if (mLoadMore) {
            mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                    if (state == LoadingFooter.State.Loading) {
                        return;
                    }
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            });
        }

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag and the page reset are set before loadData, so the response replaces
                // the list starting from the first page.
                mIsRefreshing = true;
                pageCount = 1;
                loadData();
            }
        });

        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLongClickable(false);
        mRecyclerView.setPullRefreshEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details_recommend;
    }

    private void initVideoList() {
        mDataAdapter = new UserDetailsRecommendAdapter(getContext());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        pageCount = 1;
        loadData();
    }

    /**
     * Shows the host's wait dialog, then posts for page pageCount. Both callbacks hide the dialog
     * only while the activity is present and not finishing.
     */
    private void loadData() {
        ((UserDetailsActivityNew)getActivity()).showFocusWaitDialog("正在加载中...");
        OkHttpUtils.post()
                .url(AdressApi.allUserAttention(userId, null, pageCount))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if(getActivity()!=null&&!getActivity().isFinishing()){
                            ((UserDetailsActivityNew)getActivity()).hideWaitDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(getActivity()!=null&&!getActivity().isFinishing()){
                            ((UserDetailsActivityNew)getActivity()).hideWaitDialog();
                        }
                        bean = JSON.parseObject(response, AllUserAttentionBean.class);

                        if (bean != null) {
                            // Status 1 is success. -4 is queued first. A non-empty list then
                            // advances the page and goes through requestData, while an empty list
                            // finishes the refresh here and sets the footer to TheEnd.
                            if (bean.getStatus() == 1) {
                                mHandler.sendEmptyMessage(-4);
                                if (bean.getData().getList().size() > 0) {
                                    pageCount++;
                                    requestData();
                                } else {
                                    if (mIsRefreshing) {
                                        mDataAdapter.clear();
                                        notifyDataSetChanged();
                                    }
                                    mIsRefreshing = false;
                                    mRecyclerView.refreshComplete();
                                    mRecyclerView.setNoMore(false);
                                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                                }
                            } else {
                                // Any other status ends the refresh, resets the footer to Normal
                                // and shows the message from the response.
                                mRecyclerView.refreshComplete();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                CommonTools.showToast(getContext(), bean.getMessage());
                            }
                        } else {
                            // A null parse result only shows a toast, leaving the footer and the
                            // refresh state as they were.
                            CommonTools.showToast(getContext(), "网络异常,请稍后再试");
                        }
                    }
                });
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<AllUserAttentionBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * Without a network, the page count advanced in onResponse is undone and the error footer with
     * retry is shown instead of adding the page.
     */
    private void requestData() {
        if (NetworkUtils.isNetAvailable(getActivity())) {
            mHandler.sendEmptyMessage(-1);
        } else {
            pageCount--;
            mHandler.sendEmptyMessage(-3);
        }
    }

    /**
     * Retry handler for the network-error footer. It goes back to Loading and sends the request
     * again through loadData.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The same page label goes to MobUtils.onPageStart here and to onPageEnd in onPause, so
        // each start is matched by an end.
        MobUtils.onPageStart("分钟号详情-推荐");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("分钟号详情-推荐");
    }
}
