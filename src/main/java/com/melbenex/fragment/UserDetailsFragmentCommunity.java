/*
 * Shows a user's topic list page by page, with pull-to-refresh and load-more, for the user id
 * supplied by the hosting activity. loadData posts a request for mCurrentPage and parses the reply
 * into bean. On a non-empty success it advances the page and calls requestData, which queues
 * handler messages that read bean to append rows, reset the footer and toggle the empty view.
 * bean, mCurrentPage and mIsRefreshing are shared by the callbacks, the handler and the listeners.
 * Pull-to-refresh and the two EventBus handlers restart from page 1. The bus registration made in
 * initView is dropped in onDestroyView.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.UserDetailsCommunityAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.CommunityGambitBean;
import com.melbenex.eventtype.FragmentTopicRefreshEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

public class UserDetailsFragmentCommunity extends BaseFragment {
    @BindView(R.id.rv_user_details_community)
    LRecyclerView mRecyclerView;
    @BindView(R.id.tv_nodata_fzh_community)
    View tv_nodata_fzh_community;
    private String userId;

    private UserDetailsCommunityAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Latest parsed response. The handler cases read it, so it is assigned before any message is
     * sent.
     */
    private CommunityGambitBean bean;
    /**
     * Passed as the request count to every footer-state call with an activity argument.
     */
    private static final int REQUEST_COUNT = 1;
    /**
     * Message codes: -1 appends the page held in bean, -2 only redraws, -3 redraws and shows the
     * retry footer, -4 updates the empty view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // Old rows are cleared only here, once a replacement page has arrived, so a
                    // refresh keeps the previous list on screen until then.
                    if (mIsRefreshing) {
                        mDataAdapter.clear();
                    }
                    mIsRefreshing = false;
                    addItems(bean.getData().getGambitList());
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    notifyDataSetChanged();
                    break;
                case -2:
                    notifyDataSetChanged();
                    break;
                case -3:
                    notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(UserDetailsFragmentCommunity.this.getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
                case -4:
                    //如果话题列表为空
                    tv_nodata_fzh_community.setVisibility((bean.getData().getGambitList().size() == 0 && mDataAdapter.getDataList().size() == 0) ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };
    /**
     * Next page to request, 1-based. It is advanced only after a non-empty page and stepped back
     * by requestData when the network is down.
     */
    private int mCurrentPage = 1;
    /**
     * Serves as the request page size and as the full-redraw threshold in notifyDataSetChanged.
     */
    private int PAGE_SIZE = 8;
    private boolean mIsRefreshing = false;
    /**
     * Retry goes through loadData, which sends a new request for the current page.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details_community;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        userId = ((UserDetailsActivityNew) getActivity()).getUserId_2();
        // When the profile is not the signed-in user's, the list gets match-parent params with
        // zero margins. The user's own profile keeps the params from the layout.
        if(!userId.equals(UserInfoUtils.getUid(FZApplication.getContext()))){
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            param.setMargins(0, 0, 0, 0);
            mRecyclerView.setLayoutParams(param);
        }

        // This sends the first request, so the listeners below are attached after page 1 has been
        // requested.
        initVideoList();

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag makes the next -1 message clear the adapter before it adds page 1.
                mIsRefreshing = true;
                mCurrentPage = 1;
                loadData();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored during a refresh, so a second request cannot advance the
                // page number alongside page 1.
                if (mIsRefreshing) {
                    return;
                }
                // While the footer already shows Loading, extra load-more calls return here so one
                // page is not requested twice; after TheEnd paging has ended.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLongClickable(false);
        mRecyclerView.setPullRefreshEnabled(true);

    }

    private void initVideoList() {
        mDataAdapter = new UserDetailsCommunityAdapter(getContext(), this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // mCurrentPage is set to 1 here so the first request always asks for page 1.
        mCurrentPage = 1;
        loadData();
    }

    private void loadData() {
        ((UserDetailsActivityNew) getActivity()).showFocusWaitDialog("正在加载中...");
        OkHttpUtils.post().url(AdressApi.getGambitList(userId, mCurrentPage, PAGE_SIZE))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // mCurrentPage and mIsRefreshing stay unchanged, so the footer retry asks for the
                // same page. A pending refresh still clears the list on its next success.
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((UserDetailsActivityNew) getActivity()).hideWaitDialog();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("zhqw", "UserDetailsFragmentCommunity response : " + response);
                Logger.json(response);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((UserDetailsActivityNew) getActivity()).hideWaitDialog();
                }

                bean = JSON.parseObject(response, CommunityGambitBean.class);
                // Any status other than 1 shows the server message, stops the refresh indicator
                // and offers a retry on the footer. The page number stays as it was.
                if (bean.getStatus() == 1) {
                    // Queued before the list changes, so the empty-view check compares this page
                    // with the adapter.
                    mHandler.sendEmptyMessage(-4);
                    if (bean.getData().getGambitList().size() > 0) {
                        // Example: page 2 returns 8 rows, so mCurrentPage becomes 3 before
                        // requestData runs.
                        mCurrentPage++;
                        requestData();
                    } else {
                        // No -1 message follows an empty page, so a refresh that returns nothing
                        // clears the list here directly.
                        if (mIsRefreshing) {
                            mIsRefreshing = false;
                            mDataAdapter.clear();
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(false);
                        // The TheEnd footer makes onLoadMore return early, which stops further
                        // page requests.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    CommonTools.showToast(getContext(), bean.getMessage());
                }
            }
        });
    }

    /**
     * With up to PAGE_SIZE rows the whole list is redrawn. Beyond that only the tail range is
     * notified: 24 rows after a last page of 8 gives notifyItemRangeChanged(16, 8). Any exception
     * falls back to a full redraw.
     */
    private void notifyDataSetChanged() {
        try {
            if (mDataAdapter.getDataList().size() <= PAGE_SIZE) {
                mLRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                mLRecyclerViewAdapter.notifyItemRangeChanged(mDataAdapter.getDataList().size() - bean.getData().getGambitList().size(), bean.getData().getGambitList().size());
            }
        } catch (Exception e) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the adapter's existing rows. During a refresh the -1 case clears them first.
     */
    private void addItems(List<CommunityGambitBean.Data.GambitBean> newList) {
        mDataAdapter.addAll(newList);
    }

    private void requestData() {
        // Without a network the -3 message shows the error footer, whose click sends a new request
        // for the page that was not shown.
        if (NetworkUtils.isNetAvailable(getActivity())) {
            // The network is checked after a reply has arrived; -1 appends the page that bean
            // already holds.
            mHandler.sendEmptyMessage(-1);
        } else {
            mCurrentPage--;
            mHandler.sendEmptyMessage(-3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobUtils.onPageStart("分钟号详情-社区");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("分钟号详情-社区");
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Any Long posted on the bus triggers a refresh; its value is not read.
     */
    public void onEventMainThread(Long gambitid) {
        refreshData();
    }

    public void onEventMainThread(FragmentTopicRefreshEvent event) {
        refreshData();
    }

    /**
     * Sets the same state as pull-to-refresh, so the next page-1 result replaces the list instead
     * of appending to it.
     */
    private void refreshData(){
        mCurrentPage = 1;
        mIsRefreshing = true;
        loadData();
    }

}
