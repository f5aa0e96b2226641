/*
 * Shows the user's liked videos page by page with load-more only, since pull-to-refresh is
 * disabled. loadData sends the user id and pageCount as form parameters and parses the reply into
 * bean. On a non-empty success it advances pageCount, and requestData queues handler messages that
 * append bean's rows and reset the footer. ChangeLikeEvent edits the praise count of matching rows
 * in place and redraws. The bus registration made in initView is dropped in onDestroyView.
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.UserDetailsLikeAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.CollectionListBean;
import com.melbenex.eventtype.ChangeLikeEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

public class UserDetailsFragmentLike extends BaseFragment {
    @BindView(R.id.rv_user_details_like)
    LRecyclerView mRecyclerView;
    @BindView(R.id.tv_nodata_fzh_like)
    View tv_nodata_fzh_like;
    private String userId;

    private UserDetailsLikeAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Latest parsed response, read by the handler cases and by notifyDataSetChanged for the tail
     * range.
     */
    private CollectionListBean bean;
    private static final int REQUEST_COUNT = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // Rows are only appended here. With no refresh path, the adapter only grows.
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
                    RecyclerViewStateUtils.setFooterViewState(UserDetailsFragmentLike.this.getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
                case -4:
                    //如果视频列表为空
                    tv_nodata_fzh_like.setVisibility((bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };
    /**
     * Next page to request, 1-based. It is advanced after a non-empty page and stepped back by
     * requestData when offline.
     */
    private int pageCount = 1;
    /**
     * Must be 0 for ChangeLikeEvent to change any row.
     */
    private int current = 0;
    private String userType = "1";
    /**
     * Retry sends a new request for the current page.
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
        return R.layout.fragment_user_details_like;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        userId = ((UserDetailsActivityNew)getActivity()).getUserId_2();
        initVideoList();

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Only the Loading state blocks a new request here.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLongClickable(false);
        // With pull-to-refresh off, the list changes only through load-more and like events.
        mRecyclerView.setPullRefreshEnabled(false);
    }

    private void initVideoList() {
        mDataAdapter = new UserDetailsLikeAdapter(getContext());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        pageCount = 1;
        loadData();
    }

    private void loadData() {
        ((UserDetailsActivityNew) getActivity()).showFocusWaitDialog("正在加载中...");
        OkHttpUtils.post().url(AdressApi.getLikeList())
                .addParams("userid", userId)
                .addParams("currentPage", String.valueOf(pageCount))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // pageCount stays unchanged, so the footer retry asks for the same page again.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((UserDetailsActivityNew) getActivity()).hideWaitDialog();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((UserDetailsActivityNew) getActivity()).hideWaitDialog();
                }
                bean = JSON.parseObject(response, CollectionListBean.class);
                // A status other than 1 shows the server message and returns the footer to
                // Normal; the page number is left unchanged.
                if (bean.getStatus() == 1) {
                    mHandler.sendEmptyMessage(-4);
                    if (bean.getData().getList().size() > 0) {
                        // Example: page 3 returns rows, so pageCount becomes 4 before requestData
                        // runs.
                        pageCount++;
                        requestData();
                    } else {
                        mRecyclerView.refreshComplete();
                        // An empty page ends paging: no-more is set and the footer shows TheEnd.
                        mRecyclerView.setNoMore(true);
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    CommonTools.showToast(getContext(), bean.getMessage());
                }
            }
        });
    }

    public void onEventMainThread(ChangeLikeEvent event) {
        // An empty message or a non-zero current ignores the event. Otherwise the message is
        // matched as text against each row's video id.
        if ("".equals(event.getMsg()) || current != 0) {
        } else {
            if (mDataAdapter.getDataList().size() > 0) {
                for (int i = 0; i < mDataAdapter.getDataList().size(); i++) {
                    if (event.getMsg().equals(mDataAdapter.getDataList().get(i).getVideoid() + "")) {
                        // Type 1 changes nothing but still redraws. Other types add one like when
                        // the flag is 0, else subtract one: a count of 5 with flag 0 becomes 6.
                        if (event.getType() == 1) {

                        } else {
                            if (event.getFlag() == 0) {
                                mDataAdapter.getDataList().get(i).setPraisecount(mDataAdapter.getDataList().get(i).getPraisecount() + 1);
                            } else {
                                mDataAdapter.getDataList().get(i).setPraisecount(mDataAdapter.getDataList().get(i).getPraisecount() - 1);
                            }
                        }
                        // Runs once for each matching row, through the redraw rule in
                        // notifyDataSetChanged.
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void notifyDataSetChanged() {
        try {
            // With up to 10 rows the whole list is redrawn. Beyond that only the tail is notified:
            // 25 rows after a last page of 5 gives notifyItemRangeChanged(20, 5). Any exception
            // falls back to a full redraw.
            if (mDataAdapter.getDataList().size() <= 10) {
                mLRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                mLRecyclerViewAdapter.notifyItemRangeChanged(mDataAdapter.getDataList().size() - bean.getData().getList().size(), bean.getData().getList().size());
            }
        } catch (Exception e) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the adapter's existing rows; nothing here removes rows.
     */
    private void addItems(List<CollectionListBean.DataBean.ListBean> newList) {
        mDataAdapter.addAll(newList);
    }

    private void requestData() {
        // Without a network the -3 message shows the error footer, whose click requests the
        // same page again.
        if (NetworkUtils.isNetAvailable(getActivity())) {
            // -1 appends the page that bean already holds and resets the footer to Normal.
            mHandler.sendEmptyMessage(-1);
        } else {
            pageCount--;
            mHandler.sendEmptyMessage(-3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobUtils.onPageStart("分钟号详情-喜欢");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("分钟号详情-喜欢");
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so no bus events reach the fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
