/*
 * Shows one user's list of items in a paged, pull-to-refresh list inside UserDetailsActivityNew,
 * whose user id it reads at start-up. Each load shows a wait dialog and requests one page of
 * PAGE_SIZE rows for mCurrentPage through HttpApi. The callback parses the reply into the shared
 * bean field and posts codes to mHandler, which toggles the empty view, appends rows or shows an
 * error footer on the main thread. Pull-to-refresh, load-more, the error-footer retry and a
 * RefreshVariousBean event all funnel into loadData, and they differ only in how they set
 * mIsRefreshing and mCurrentPage first.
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
import com.melbenex.adapter.UserDetailsVariousAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.RefreshVariousBean;
import com.melbenex.beans.VariousBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

public class UserDetailsFragmentVarious extends BaseFragment {
    @BindView(R.id.rv_user_details_collection)
    LRecyclerView mRecyclerView;

    private UserDetailsVariousAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private String mUserId;

    /**
     * Sent to the server as the page size and also used as the row threshold in
     * notifyDataSetChanged.
     */
    private int PAGE_SIZE = 8;
    private int REQUEST_COUNT = 1;
    /**
     * The 1-based page the next loadData asks for; it advances only after a non-empty page
     * arrives, so after page 1 returns 8 rows the next load-more asks for page 2.
     */
    private int mCurrentPage = 1;

    /**
     * Set by a pull-to-refresh or a refresh event so that the next message -1 clears the old rows
     * before appending; message -1 resets it.
     */
    private boolean mIsRefreshing = false;
    /**
     * The last parsed reply, written in onResponse and read later by the handler, so each message
     * acts on whatever reply was stored most recently.
     */
    private VariousBean bean;
    @BindView(R.id.tv_nodata_fzh_various)
    View tv_nodata_fzh_various;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details_various;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration lasts until onDestroyView, so refresh events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        // The cast throws ClassCastException if the host is any other activity.
        mUserId = ((UserDetailsActivityNew) getActivity()).getUserId_2();
        initRecyclerView();

        //load data
        loadData();
    }

    private void initRecyclerView() {
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                // Old rows stay on screen until the first page arrives and message -1 clears them.
                mCurrentPage = 1;
                loadData();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the call while the footer already shows Loading, so repeated scroll events
                // do not start duplicate requests, or TheEnd, since paging has ended.
                if (state != LoadingFooter.State.Loading && state != LoadingFooter.State.TheEnd) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            }
        });

        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLongClickable(false);
        mRecyclerView.setPullRefreshEnabled(true);

        mDataAdapter = new UserDetailsVariousAdapter(getContext(), 0);
        // The wrapper is what the view holds, so every notification goes through
        // mLRecyclerViewAdapter rather than mDataAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Every caller sets the paging state first; this method only reads mCurrentPage and never
     * changes it itself.
     */
    private void loadData() {
        ((UserDetailsActivityNew) getActivity()).showFocusWaitDialog("正在加载中...");
        HttpApi.getVariousList(UserInfoUtils.getUid(mActivity), mUserId, String.valueOf(PAGE_SIZE), String.valueOf(mCurrentPage), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("zhqw", "e :" + e.getMessage());
                mRecyclerView.refreshComplete();
                // The page number is left unchanged, so a tap on the error footer asks for the
                // same page again.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                // The reply can arrive after the activity has gone, so the dialog is hidden only
                // while it is still running.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((UserDetailsActivityNew) getActivity()).hideWaitDialog();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("zhqw", "response : " + response);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((UserDetailsActivityNew) getActivity()).hideWaitDialog();
                }
                bean = JSON.parseObject(response, VariousBean.class);
                if (bean != null) {
                    if (bean.getStatus() == 1) {
                        // This message is queued ahead of message -1, so the empty-view check sees
                        // the adapter before the new page is added.
                        mHandler.sendEmptyMessage(-4);
                        if (bean.getData().getList().size() > 0) {
                            mCurrentPage++;
                            requestData();
                        } else {
                            // An empty page ends paging: the TheEnd footer makes onLoadMore skip
                            // any further loads.
                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(false);
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        // Any status other than 1 shows the server's message and keeps the current
                        // page number.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        CommonTools.showToast(getContext(), bean.getMessage());
                    }
                } else {
                    CommonTools.showToast(getContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    /**
     * Runs on the thread that created the fragment and reads the bean field at the moment each
     * message is handled; -1 appends a page, -2 only redraws, -3 shows the network-error footer,
     * and -4 updates the empty view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if (mIsRefreshing) {
                        mDataAdapter.clear();
                    }
                    mIsRefreshing = false;
                    addItems(bean.getData().getList());
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    notifyDataSetChanged();
                    break;
                case -2:
                    notifyDataSetChanged();
                    break;
                case -3:
                    notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
                case -4:
                    // The empty view shows only when the reply holds no rows and the adapter holds
                    // none either; otherwise it is hidden.
                    tv_nodata_fzh_various.setVisibility((bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) ? View.VISIBLE : View.GONE);
                    break;
            }

        }
    };

    /**
     * Called only after mCurrentPage has been increased for a non-empty page.
     */
    private void requestData() {
        if (NetworkUtils.isNetAvailable(getActivity())) {
            mHandler.sendEmptyMessage(-1);
        } else {
            // Undoes that increase: if page 2 arrived and mCurrentPage became 3 while the network
            // is down, it drops back to 2 so a retry asks for page 2 again.
            mCurrentPage--;
            mHandler.sendEmptyMessage(-3);
        }

    }

    private void addItems(List<VariousBean.Data.Various> list) {
        mDataAdapter.addAll(list);
    }

    private void notifyDataSetChanged() {
        try {
            // At most one page of rows (8 or fewer) gets a full redraw. Beyond that, the whole
            // list is redrawn as well so that appended rows are shown.
            if (mDataAdapter.getDataList().size() <= PAGE_SIZE) {
                mLRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            // This retry requests the current page again.
            loadData();
        }
    };

    @Override
    protected void onVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to the matching end call in onPause, which pairs the two.
        MobUtils.onPageStart("分钟号详情-合集");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("分钟号详情-合集");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike pull-to-refresh, this clears the rows at once, before the first page comes back.
     */
    public void onEventMainThread(RefreshVariousBean bean) {
        mIsRefreshing = true;
        mCurrentPage = 1;
        mDataAdapter.clear();
        loadData();
    }
}
