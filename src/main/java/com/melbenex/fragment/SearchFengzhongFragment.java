/*
 * Shows keyword search results for authors as a paged list, eight entries per request. startSearch
 * stores the key and uid, resets the offset and the list, and requests the first page. Scrolling
 * to the end, a tap on the error layout or a tap on the footer retry requests the next page for
 * the same key. A successful response is kept in AutherListBean and passed to PreviewHandler as a
 * message, and the handler fills the adapter. An empty page marks the list as finished, and a
 * failure shows a network error in the footer or in the full-screen error layout.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.GuanZhuMoreAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.HotAutherListBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.ACache;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class SearchFengzhongFragment extends BaseFragment {
      private LRecyclerView recy_hotfenzhong=null;
    private GuanZhuMoreAdapter mDataAdapter=null;
    private PreviewHandler mHandler = new PreviewHandler(this);
      private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * True while the next page should replace the list rather than extend it; startSearch sets it
     * and each load-more scroll clears it.
     */
    private boolean isRefresh = false;
    /**
     * Offset of the next page to request. It grows by REQUEST_COUNT for each non-empty page, so
     * requests go 0, 8, 16 and so on.
     */
    private int start = 0;
    private static final int REQUEST_COUNT=8;
      /**
       * Most recent parsed response, read later by PreviewHandler when it adds items.
       */
      private HotAutherListBean AutherListBean;
      private String key;
      protected ErrorLayout mErrorLayout;
      private String uid;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recy_hotfenzhong = (LRecyclerView)view. findViewById(R.id.list);
        // uid starts from the cached value and is replaced by the one passed to startSearch.
        uid = ACache.get(mActivity).getAsString("uid");
        mDataAdapter = new GuanZhuMoreAdapter(mActivity);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        recy_hotfenzhong.setAdapter(mLRecyclerViewAdapter);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        recy_hotfenzhong.setLayoutManager(new LinearLayoutManager(mActivity));
        // Pull-to-refresh is off, so a new list comes only from startSearch and further pages only
        // from load-more.
        recy_hotfenzhong.setPullRefreshEnabled(false);

        recy_hotfenzhong.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh =false;
                // Returns while the footer already shows Loading, so repeated scroll callbacks do
                // not request the same offset twice.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recy_hotfenzhong);
                if(state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadMoreAuthorData(key,uid);
            }
        });
        recy_hotfenzhong.setLongClickable(false);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                       // Shows the loading state and clears the no-more flag left by an empty page
                       // before asking again for the current key and offset.
                       mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                       recy_hotfenzhong.setNoMore(false);
                     loadMoreAuthorData(key,uid);

            }
        });
    }
    /**
     * Starts a new search: the list is cleared, the end-of-list flag is reset and start is set
     * back to 0 before the first page is requested. The adapter and list view are checked for null
     * because they exist only after initView.
     */
    public void startSearch(String key,String uid){
        isRefresh =true;
        this.key = key;
        this.uid = uid;
        if(mDataAdapter != null)
            mDataAdapter.clear();
        if(recy_hotfenzhong != null)
            recy_hotfenzhong.setNoMore(false);
        this.start = 0;
        loadMoreAuthorData(key,uid);
    }

    private void loadMoreAuthorData(String key, String uid) {
        Log.d("lzl",AdressApi.getAuctionByKey(key,uid,start,REQUEST_COUNT));
        // The uid argument only goes into the URL; the userid parameter comes from UserInfoUtils.
        OkHttpUtils.post().url(AdressApi.getAuctionByKey(key,uid,start,REQUEST_COUNT))
                .addParams("keyword", key)
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("start",String.valueOf(start))
                .addParams("hit",String.valueOf(REQUEST_COUNT))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // The footer shows a network error, and tapping it runs mFooterClick to
                        // retry; the full-screen error appears only when nothing has been loaded
                        // yet.
                        RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);

                        if(mDataAdapter!=null&&mDataAdapter.getDataList()!=null&&mDataAdapter.getDataList().size()==0){
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        AutherListBean = JSON.parseObject(response,HotAutherListBean.class);
                            // Status 1 counts as success. Any other status shows the no-result
                            // layout, toasts the server message and sets the footer back to
                            // Normal.
                            if (AutherListBean.getStatus()==1){


                                // The no-result layout appears only when this page is empty and
                                // the list holds nothing yet, that is, when a search has no hits
                                // at all.
                                if(AutherListBean.getData().getAuctionlist().size()==0&&(mDataAdapter==null||mDataAdapter.getDataList().size()==0)&&mErrorLayout!=null){
                                    mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                    mErrorLayout.setErrorMessage("暂无搜索结果");
                                }
                                // A non-empty page is shown through requestData, and start moves
                                // on by REQUEST_COUNT whatever the page size: 3 items at start 8
                                // still make the next request use 16. An empty page instead marks
                                // the list as finished.
                                if (AutherListBean.getData().getAuctionlist().size() > 0) {
                                    requestData();
                                    start = start + REQUEST_COUNT;
                                } else if (recy_hotfenzhong != null) {
                                    recy_hotfenzhong.refreshComplete();
                                    recy_hotfenzhong.setNoMore(true);
                                    RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                                }

                            }else {
                                if(mErrorLayout!=null){
                                    mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                    mErrorLayout.setErrorMessage("暂无搜索结果");
                                }
                                Toast.makeText(mActivity, AutherListBean.getMessage(),
                                        Toast.LENGTH_LONG).show();
                                RecyclerViewStateUtils.setFooterViewState(recy_hotfenzhong, LoadingFooter.State.Normal);
                            }


                    }
                });

    }
    /**
     * Retry listener attached to the footer on a network error; it sets the footer back to Loading
     * before it requests the page.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(mActivity, recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            // Requests the current key and offset again.
            loadMoreAuthorData(key,uid);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }


    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to the inner adapter only; the wrapping LRecyclerViewAdapter is redrawn separately
     * through notifyDataSetChanged.
     */
    private void addItems(List<HotAutherListBean.DataBean.AuctionlistBean> list) {
        mDataAdapter.addAll(list);
    }

    // -1 shows the loaded results, -3 reports that the network is unavailable
    private void requestData() {
        // The message is only queued here and is handled after onResponse returns, so by then
        // start has already been advanced by REQUEST_COUNT.
        if (NetworkUtils.isNetAvailable(mActivity)) {
            mHandler.sendEmptyMessage(-1);
        } else {
            mHandler.sendEmptyMessage(-3);
        }
    }

    /**
     * Applies results through messages; the weak reference lets a removed or collected fragment
     * drop a message.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<SearchFengzhongFragment> ref;

        PreviewHandler(SearchFengzhongFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchFengzhongFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -1:
                      // A refresh replaces the list with this response's page. A load-more appends
                      // the page, and only when both the data and its list are present.
                      mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (isRefresh) {
                        fragment.mDataAdapter.clear();
                        if (AutherListBean.getData()!=null) {
                            fragment.addItems(AutherListBean.getData().getAuctionlist());
                        }
                    } else {
                        if (AutherListBean.getData() != null && AutherListBean.getData().getAuctionlist() != null) {
                            fragment.addItems(AutherListBean.getData().getAuctionlist());
                        }
                    }

                    // Ends any refresh indicator, sets the footer back to Normal for the next
                    // load-more and redraws through the wrapping adapter.
                    fragment.recy_hotfenzhong.refreshComplete();

                    RecyclerViewStateUtils.setFooterViewState(fragment.recy_hotfenzhong, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();

                    break;

                case -2:
                    if (mErrorLayout != null) {
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    }
                    fragment.notifyDataSetChanged();

                    break;

                // For example, the page requested at start 8 left start at 16 in onResponse;
                // subtracting brings it back to 8 for the footer retry.
                case -3:
                    // The page was counted before it was shown, so the retry asks for it again.
                    fragment.start -= REQUEST_COUNT;
                    if (mErrorLayout != null) {
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    }
                    try {
                        // A failed first page also ends the refresh state, so the later retry
                        // appends rather than clears.
                        if(fragment.isRefresh){
                            fragment.isRefresh=false;
                            fragment.recy_hotfenzhong.refreshComplete();
                        }
                        fragment.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.recy_hotfenzhong, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts page-time tracking under this page name; onPause reports the matching end.
        MobUtils.onPageStart("搜索-分钟号");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("搜索-分钟号");
    }
}
