/*
 * Shows the profile summary of the user taken from UserDetailsActivityNew as a list header,
 * followed by a list fetched from AdressApi.getRelevantUser in pages of PAGE_SIZE. The header text
 * is copied from the UserInfoBean held by the activity's first fragment and retried until it
 * succeeds once. loadData stores the parsed response in bean, then requestData checks connectivity
 * and posts a code to mHandler. The handler appends the page and redraws through a narrowed
 * notifyDataSetChanged. Pull-to-refresh is off and no load-more listener is set, so the private
 * loadData runs only from initView and the retry footer.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.CommonHeader;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.UserDetailsSummaryAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.RelevantUserBean;
import com.melbenex.beans.UserInfoBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class UserDetailsFragmentSummary extends BaseFragment {
    @BindView(R.id.rv_user_details_summary)
    LRecyclerView mRecyclerView;
    private TextView tv_summary_user_details_summary;
    private TextView tv_videocount_user_details_summary;
    private TextView tv_fanscount_user_details_summary;
    private View tv_nodata_fzh_summary;

    private UserDetailsSummaryAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private static final int REQUEST_COUNT = 1;
    private String mUserId;
    private RelevantUserBean bean;
    /**
     * Becomes true once the header text has been filled. Until then, each setHeaderData call tries
     * again.
     */
    private boolean mDataLoaded = false;

    /**
     * Next page to request, starting at 1. Example: a first page with rows moves it to 2. If
     * requestData then finds no network, it returns to 1, so the retry footer asks for page 1
     * again.
     */
    private int mCurrentPage = 1;
    /**
     * Rows asked for per request, sent with the page number in loadData.
     */
    private int PAGE_SIZE = 8;

    /**
     * -1 appends the stored page and returns the footer to Normal. -3 shows the network-error
     * footer with mFooterClick as retry, and -2 only redraws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -3:
                    notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
                case -2:
                    notifyDataSetChanged();
                    break;
                case -1:
                    addItems(bean.getData().getList());
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mUserId = ((UserDetailsActivityNew) getActivity()).getUserId_2();
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        // The header's text views must be assigned before setHeaderData runs, or its lookups would
        // fail inside its try.
        CommonHeader headerView = new CommonHeader(getContext(), R.layout.header_user_detail_summary);
        tv_summary_user_details_summary = (TextView) headerView.findViewById(R.id.tv_summary_user_details_summary);
        tv_videocount_user_details_summary = (TextView) headerView.findViewById(R.id.tv_videocount_user_details_summary);
        tv_fanscount_user_details_summary = (TextView) headerView.findViewById(R.id.tv_fanscount_user_details_summary);
        tv_nodata_fzh_summary = headerView.findViewById(R.id.tv_nodata_fzh_summary);

        setHeaderData();

        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLongClickable(false);
        // With pull-to-refresh off, the list never restarts from page 1.
        mRecyclerView.setPullRefreshEnabled(false);

        mDataAdapter = new UserDetailsSummaryAdapter(getContext());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mLRecyclerViewAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Requests page mCurrentPage of PAGE_SIZE rows behind the host's wait dialog. Both callbacks
     * hide the dialog only while the activity is present and not finishing.
     */
    private void loadData() {
        ((UserDetailsActivityNew)getActivity()).showFocusWaitDialog("正在加载中...");
        OkHttpUtils.post()
                .url(AdressApi.getRelevantUser(mUserId, mCurrentPage, PAGE_SIZE))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("zhqw", "e :" + e.getMessage());

                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if(getActivity()!=null&&!getActivity().isFinishing()){
                            ((UserDetailsActivityNew)getActivity()).hideWaitDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("zhqw", "response : " + response);
                        if(getActivity()!=null&&!getActivity().isFinishing()){
                            ((UserDetailsActivityNew)getActivity()).hideWaitDialog();
                        }
                        bean = JSON.parseObject(response, RelevantUserBean.class);
                        // A null parse result is treated like a network error and shows the retry
                        // footer.
                        if (bean == null) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                            return;
                        }

                        // On status 1, a non-empty page advances mCurrentPage and goes through
                        // requestData, while an empty page ends loading with the TheEnd footer.
                        // Other statuses only show the message from the response.
                        if (bean.getStatus() == 1) {
                            mHandler.sendEmptyMessage(-4);
                            if (bean.getData().getList().size() > 0) {
                                mCurrentPage++;
                                requestData();
                            } else {
                                mRecyclerView.refreshComplete();
                                mRecyclerView.setNoMore(false);
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            }
                        } else {
                            CommonTools.showToast(getContext(), bean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details_summary;
    }

    @Override
    protected void onVisible() {
        // Each onVisible call retries the header, which lets it pick up user info that was not yet
        // available during initView.
        setHeaderData();
    }

    /**
     * Copies the description, play count and fan count into the header, appending a fixed label to
     * each count. Any exception leaves mDataLoaded false, so a later call tries again. Examples
     * are the first fragment not being a UserDetailsFragmentVideo, or a null anywhere along the
     * bean chain.
     */
    private void setHeaderData() {
        if(!mDataLoaded){
            try {
                UserDetailsFragmentVideo userDetailsFragmentVideo = (UserDetailsFragmentVideo) ((UserDetailsActivityNew) getActivity()).getFragmentList().get(0);
                UserInfoBean userInfoBean = userDetailsFragmentVideo.getUserInfoBean();
                tv_summary_user_details_summary.setText(userInfoBean.getData().getUserInfoVo().getUserdescription());
                tv_videocount_user_details_summary.setText(userInfoBean.getData().getSumplaycount() + "观看");
                tv_fanscount_user_details_summary.setText(userInfoBean.getData().getUserInfoVo().getFanscount() + "粉丝");
                mDataLoaded = true;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Without a network, the page advanced in onResponse is stepped back before the error footer
     * is shown, so a retry repeats the same page.
     */
    private void requestData() {
        if (NetworkUtils.isNetAvailable(getActivity())) {
            mHandler.sendEmptyMessage(-1);
        } else {
            mCurrentPage--;
            mHandler.sendEmptyMessage(-3);
        }
    }

    private void addItems(List<RelevantUserBean.Data.RelevantUser> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * With up to PAGE_SIZE (8) rows the whole list is redrawn. Above that, only the last page's
     * rows are redrawn, e.g. 16 rows after a second page of 8 gives (8, 8). Any exception falls
     * back to a full redraw.
     */
    private void notifyDataSetChanged() {
        try{
            if(mDataAdapter.getDataList().size()<=PAGE_SIZE){
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }else{
                mLRecyclerViewAdapter.notifyItemRangeChanged(mDataAdapter.getDataList().size() - bean.getData().getList().size(),bean.getData().getList().size());
            }
        }catch(Exception e){
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry handler for the network-error footer. It requests the current page again.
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
        // The same page label goes to MobUtils.onPageStart here and to onPageEnd in onPause,
        // pairing each start with an end.
        MobUtils.onPageStart("分钟号详情-简介");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("分钟号详情-简介");
    }
}
