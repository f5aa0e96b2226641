/*
 * Shows a paged ranking list for one live session, with the current user's own rank row at the
 * bottom. initView reads the arguments and calls loadData, which fetches one page from HttpApi. A
 * successful non-empty page advances currentPage and hands off to requestData, which checks
 * connectivity on a worker thread and posts a code to PreviewHandler. On the main thread the
 * handler then either appends the list held in the shared zazRankBean field or shows a
 * network-error footer whose tap repeats the check. Scrolling to the end triggers the next
 * loadData through the load-more listener.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.ZAZRankBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.ui.live.adapter.LoveValueAdapter;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class LoveValueRankFragment extends BaseFragment {


    @BindView(R.id.list_layout)
    LRecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.layout_bottom)
    AutoRelativeLayout layoutBottom;
    private LoveValueAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Built along with the fragment, so it binds to the Looper of that thread; codes posted from
     * the worker thread in requestData are handled there.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private boolean isRefresh = false;
    /**
     * Passed only to the footer-state calls; the page size sent to the server is the separate
     * literal "10" in loadData.
     */
    private int REQUEST_COUNT = 10;

    /**
     * current page
     */
    private int currentPage = 1;
    @BindView(R.id.user_rank)
    TextView userRank;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.love_value)
    TextView loveValue;
    @BindView(R.id.rank_status)
    TextView rankStatus;
    private String from;
    private String liveid;
    private String anchorid;
    Unbinder unbinder;
    /**
     * Holds the most recently parsed response; PreviewHandler reads its list when it handles code
     * -1, so it must be set before requestData posts that code.
     */
    ZAZRankBean zazRankBean;

    /**
     * listener of loading more
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the network-error footer: show the loading footer again, then redo the
            // connectivity check, which re-posts a handler code for the list already held in
            // zazRankBean.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle mBundle = getArguments();
        // getArguments() must be non-null and carry these three String values; they are passed
        // unchanged to the rank request.
        from = (String) mBundle.get("from");
        liveid = (String) mBundle.get("liveid");
        anchorid = (String) mBundle.get("anchorid");
        // Starts in the full-screen loading state; the first response or error replaces it.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new LoveValueAdapter(mActivity);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off, so the list only grows through load-more.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLongClickable(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips while a request is in flight or after an empty page has set TheEnd, so
                // scrolling cannot start duplicate requests or ask past the last page.
                if (state != LoadingFooter.State.Loading && state != LoadingFooter.State.TheEnd) {
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            }
        });
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the full-screen error retries the same page, since currentPage only
                // advances on a non-empty success.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_love_value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields to the root returned by BaseFragment; the Unbinder is kept so
        // onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * load data
     */
    private void loadData() {
        // Requests page currentPage with page size 10; for example, after two non-empty pages
        // currentPage is 3, so the next load-more asks for page 3.
        HttpApi.getZAZRankList(UserInfoUtils.getUid(mActivity),
                liveid, anchorid, from, "" + currentPage, "10", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After onDestroyView the unbind sets the bound fields to null, so a late
                        // callback stops here instead of touching removed views.
                        if (mErrorLayout == null) {
                            return;
                        }
                        // With nothing shown yet, the whole screen switches to the error layout,
                        // whose tap retries; otherwise the footer returns to Normal so the next
                        // scroll to the end can try again.
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Same late-callback guard as in onError.
                        if (mErrorLayout == null) {
                            return;
                        }
                        Logger.json(response);
                        zazRankBean = JSON.parseObject(response,ZAZRankBean.class);
                        // Any status other than 1 is handled like a network failure, with the same
                        // split between an empty and a non-empty list.
                        if (!(zazRankBean.getStatus()==1)){
                            if (mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                            return;
                        }
                        //没有更多，并且没有数据显示空界面
                        if (zazRankBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                            // The empty-state view appears only when this page and the adapter are
                            // both empty; an empty later page just ends the list below.
                            mErrorLayout.setErrorType(ErrorLayout.NODATA);
                            mErrorLayout.setErrorMessage("暂无数据");
                        }
                        // The user's own rank row is refreshed from every successful page,
                        // including an empty one.
                        setMyRankInfo(zazRankBean.getData().getInfo());
                        if (zazRankBean.getData().getList().size() == 0) {
                            // An empty page marks the end, which makes the load-more listener
                            // ignore further scrolls.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        } else {
                            // Advances before dispatching so the page just received is not
                            // requested again; the handler adds the items themselves later.
                            currentPage++;
                            requestData();
                        }
                    }
                });
    }

    /**
     * request the network
     */
    private void requestData() {
        // The connectivity check runs off the main thread and only the handler touches views: code
        // -1 means online, -3 offline.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(getContext())) {
                    mHandler.sendEmptyMessage(-1);
                } else { //network error
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();

    }

    /**
     * set top info
     */
    private void setMyRankInfo(ZAZRankBean.DataBean.InfoBean infoBean) {
        // The rank number comes from the response, while the name and avatar come from the locally
        // stored user info rather than from the ranking data.
        userRank.setText(infoBean.getRownum()+"");
        userName.setText(UserInfoUtils.getNickName(mActivity));
        ImageLoader.loadCircle(mActivity, UserInfoUtils.getUserIcon(mActivity), userHead);
        // The summed value goes through CommonTools.formatNum before the label is appended.
        loveValue.setText(CommonTools.formatNum(infoBean.getZazsum()) + " 钟爱值");
        rankStatus.setText(infoBean.getRemark());
    }



    /**
     * notify
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * add data
     */
    private void addItems(List<ZAZRankBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    private class PreviewHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a destroyed fragment alive; handleMessage
         * returns early once it has been collected.
         */
        private WeakReference<LoveValueRankFragment> ref;

        PreviewHandler(LoveValueRankFragment activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoveValueRankFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case -1:
                    // Success: hide any full-screen state, append the page held in zazRankBean,
                    // reset the footer to Normal so load-more can fire again, then redraw through
                    // the wrapping adapter.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // When isRefresh is set, the old rows are dropped first, and the refresh
                    // indicator is stopped after the new rows are in.
                    if (fragment.isRefresh) {
                        fragment.mDataAdapter.clear();
                    }
                    fragment.addItems(zazRankBean.getData().getList());
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);

                    fragment.notifyDataSetChanged();
                    break;
                case -2:
                    // Hides the full-screen state and redraws without adding rows.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    fragment.notifyDataSetChanged();
                    break;
                case -3: // network error
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    // Offline: the footer shows a network-error state wired to mFooterClick, so
                    // tapping it retries the check.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the null checks in loadData's callbacks rely on.
        unbinder.unbind();
    }
}
