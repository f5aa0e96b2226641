/*
 * Shows a paged, pull-to-refresh list of videos fetched from a server, with an optional banner ad
 * in the list header and a tip text that slides in at the top. loadData posts a request for the
 * current pageCount. A non-empty successful response is stored in minSongBean and handed by
 * requestData, after a 600 ms delay on a background thread, to PreviewHandler. PreviewHandler
 * appends the page, clearing the list first on a refresh, then advances pageCount and resets the
 * footer. isRefresh and pageCount are shared by the listeners, the EventBus handlers and
 * PreviewHandler. EventBus events can force a refresh, check for newer content when the app
 * restarts, or update one row's play count.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.CommonHeader;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.RecommendAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.MinSintleBean;
import com.melbenex.beans.NewSoloBean;
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.eventtype.HomeRefreshPlayCountEvent;
import com.melbenex.eventtype.RefreshHomeEvent;
import com.melbenex.eventtype.TabTopRefreshHomeEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class VGuestFragment extends BaseFragment {

    /**
     * True while a pull-to-refresh is pending. It is set by onRefresh, the tab event and
     * checkForNewData, and cleared by PreviewHandler once a page or a no-network message arrives.
     */
    private boolean isRefresh = false;
    private static final int REQUEST_COUNT = 8;
    protected ErrorLayout mErrorLayout;
    /**
     * One-based number of the page the next request asks for. It is reset to 1 on refresh and
     * incremented only in handler case -1 after a page is added, so a stale page the handler drops
     * does not advance it.
     */
    private int pageCount = 1;
    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RecommendAdapter minSingleAdapter;
    /**
     * Message codes: -1 adds the page carried by the message, -3 reports that no network is
     * available, -4 hides the top tip.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private TextView refreshNumTextView;
    /**
     * Sent with every request. It starts empty and is replaced by setHeadData with the id of the
     * banner ad from the latest refresh page.
     */
    private String adid = "";
    private ImageView head_view;
    /**
     * Holds the last parsed response. requestData hands it to PreviewHandler case -1, so it must be
     * assigned before requestData is called.
     */
    private MinSintleBean minSongBean;

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries the whole request. loadData fetches the current page again and delivers it.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };


    @Override
    protected void initView(View mRoot, Bundle savedInstanceState) {
        // Events reach the onEventMainThread methods from here until onDestroyView unregisters the
        // fragment.
        EventBus.getDefault().register(this);

        mRecyclerView = (LRecyclerView) mRoot.findViewById(R.id.list);
        refreshNumTextView = (TextView) mRoot.findViewById(R.id.refresh_num_textview);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);

        mErrorLayout = (ErrorLayout) mRoot.findViewById(R.id.error_layout);
        // Starts in the loading state. Handler cases -1 and -3 hide it, and loadData may switch it
        // to the error or no-data state.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        // The same tag is matched against HomeRefreshPlayCountEvent.getFrom, so only play-count
        // updates meant for this list are applied.
        minSingleAdapter = new RecommendAdapter(getContext(), "minsinge");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.zizhi_header);
        // The header holds head_view, the banner image that setHeadData fills or that handler case
        // -1 hides on a refresh page without an ad.
        mLRecyclerViewAdapter.addHeaderView(headerView);
        head_view = (ImageView) headerView.findViewById(R.id.head_img);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                pageCount = 1;
                isRefresh = true;
                loadData();
            }
        });

        //加载
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the call if the footer already shows Loading, so scrolling cannot start a
                // second load of the same page, or TheEnd, since paging has ended.
                if (state != LoadingFooter.State.Loading && state != LoadingFooter.State.TheEnd) {
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            }
        });

        /*启动馈入动画 开始刷新动作*/
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with pageCount and isRefresh unchanged, so the same page is requested
                // again.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    public void loadData() {
        // Records at request time whether this load is a refresh and passes it to the handler as
        // arg1. For example, a load-more sent with false that returns after a pull-to-refresh has
        // set isRefresh to true is dropped in handler case -1.
        final boolean refresh = isRefresh;
        Log.d("lzl", AdressApi.getTypeVideo(this.pageCount, this.adid, UserInfoUtils.getDevice(mActivity), UserInfoUtils.getVGuestAdId(mActivity), "1"));
        // The URL carries the page number, the current banner ad id, the device id, the ad id
        // stored from the previous response and a constant "1".
        OkHttpUtils.post().url(AdressApi.getTypeVideo(this.pageCount, this.adid, UserInfoUtils.getDevice(mActivity), UserInfoUtils.getVGuestAdId(mActivity), "1")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                // The full-screen error replaces the list only when nothing is shown yet. Existing
                // rows stay visible, with a retry footer below them.
                if (minSingleAdapter.getDataList().size() == 0)
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                showNoNetAnimtion(refreshNumTextView);
                // The failure tip slides in, and hideTopView slides it out again after about 1.1
                // s.
                hideTopView();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // Stored in the field because requestData reads the page from minSongBean rather
                // than taking it as an argument.
                minSongBean = JSON.parseObject(response, MinSintleBean.class);
                // Status 0 shows the error layout, status 1 is success, and any other status shows
                // the server message. Both failure branches close the refresh and offer a retry
                // in the footer.
                if (minSongBean.getStatus() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                } else if (minSongBean.getStatus() == 1) {
                    // The no-data screen appears only when both this response and the list are
                    // empty. An empty later page keeps the rows already loaded.
                    if (minSongBean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");
                    }
                    //更新头部提示语
                    if (minSongBean.getData().getList().size() == 0) {
                        showNoDataAnimtion(refreshNumTextView);
                        hideTopView();
                    }
                    if (minSongBean.getData().getList().size() > 0) {
                        // Saves the advertisementID from this response so the next request URL
                        // sends it back.
                        UserInfoUtils.setVGuestAdId(mActivity, minSongBean.getData().getAdvertisementID());
                        requestData(refresh);
                    } else {
                        // An empty page ends paging. The TheEnd footer makes onLoadMore skip
                        // further loads until a refresh resets the footer through handler case -1.
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(false);
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    Toast.makeText(mActivity, minSongBean.getMessage(), Toast.LENGTH_LONG).show();
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            }
        });
    }

    /**
     * 实时更新数据推送    下拉刷新
     *
     * @param event
     */
    public void onEventMainThread(RefreshHomeEvent event) {
        //App 生命周期变成onRestart
        if ("onRestart".equals(event.getMsg())) {
            if (minSingleAdapter.getDataList().size() != 0) {//判断是否有新的数据
                // Uses the first listed video's id to ask the server whether newer content exists.
                checkForNewData(String.valueOf(minSingleAdapter.getDataList().get(0).getVideoid()));
            }
        }
    }

    /**
     * 顶部标签要求刷新时传过来的
     *
     * @param event
     */
    public void onEventMainThread(TabTopRefreshHomeEvent event) {
        // Only message 1 triggers a refresh. isRefresh is set before forceToRefresh so the page
        // that arrives replaces the list instead of being appended.
        if (event.getMsg() == 1) {
            isRefresh = true;
            mRecyclerView.forceToRefresh();
        }
    }

    /**
     * 接收播放次数更新
     *
     * @param event
     */
    public void onEventMainThread(HomeRefreshPlayCountEvent event) {
        if ("minsinge".equals(event.getFrom())) {
            // list_pos indexes the adapter's data list directly. The row is changed in place and
            // the whole list is redrawn.
            minSingleAdapter.getDataList().get(event.getList_pos()).setPlaycount(event.getPlay_count());
            minSingleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the header banner from a refresh page's ad. Adtype 0 opens adurl in a web view when it
     * is non-empty. Any other type treats adurl as a numeric video id, which Integer.parseInt
     * requires, and opens the video details. The ad id is kept in adid for later requests.
     */
    private void setHeadData(final VideoTypeListBean.DataBean.SysAdBean bean) {
        adid = bean.getAdid() + "";
        head_view.setVisibility(View.VISIBLE);
        ImageLoader.load(mActivity.getApplicationContext(), bean.getAdpicture(), head_view);
        head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getAdtype() == 0) {
                    if (!TextUtils.isEmpty(bean.getAdurl())) {
                        CommonTools.openWebView(mActivity, "ad", bean.getAdurl(), bean.getAdtitle());
                    }
                } else
                    //判断传过去的是电影还是电视剧
                    CommonTools.openVideoDetaisl(mActivity, Integer.parseInt(bean.getAdurl()), bean.getVideourl(), 0, bean.getVideotype(), -1);
            }
        });
    }

    /**
     * 实时更新  数据推送   判断是否有新内容更新
     *
     * @param videoid
     */
    private void checkForNewData(String videoid) {
        // A response with status 1 and flag "1" means newer content exists. It starts the same
        // reset as a pull-to-refresh: page 1, isRefresh true, then a forced refresh.
        HttpApi.getNewVideo(videoid, "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                NewSoloBean bean = JSON.parseObject(response, NewSoloBean.class);
                if (bean.getStatus() == 1) {
                    if ("1".equals(bean.getData().getFlag())) {
                        //刷新最新内容 下拉刷新
                        pageCount = 1;
                        isRefresh = true;
                        mRecyclerView.forceToRefresh();
                    }
                }
            }
        });
    }

    /**
     * Copies minSongBean into a local before the thread starts, so a later response that
     * overwrites the field cannot change the page this message delivers. After 600 ms the thread
     * checks the network: if it is available, it sends message -1 with arg1 set to 1 for a refresh
     * or 0 for a load-more, and otherwise message -3.
     */
    private void requestData(final boolean refresh) {
        final MinSintleBean bean = minSongBean;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetAvailable(mActivity))
                    mHandler.obtainMessage(-1, refresh ? 1 : 0, 0, bean).sendToTarget();
                else
                    mHandler.sendEmptyMessage(-3);
            }
        }.start();
    }

    /**
     * Handler bound to the Looper of the thread that constructs the fragment. The threads in
     * requestData and hideTopView post here, so view and adapter changes run on that thread and
     * not on the background threads.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<VGuestFragment> ref;

        PreviewHandler(VGuestFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VGuestFragment fragment = ref.get();
            // Drops messages that arrive after the fragment is gone or being removed, such as the
            // delayed -4 from hideTopView.
            if (fragment == null || fragment.isRemoving()) {
                // Fragment已经被销毁
                return;
            }
            switch (msg.what) {
                case -4:
                    //隐藏刷新时提示的view
                    hideAnimtion(refreshNumTextView);
                    break;
                // No network: hides the full-screen layout, ends any pending refresh and shows a
                // retry footer, keeping the rows already loaded.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                case -1:
                    MinSintleBean page = (MinSintleBean) msg.obj;
                    // A load-more page that lands after a refresh has started is stale.
                    if (msg.arg1 == 0 && fragment.isRefresh) {
                        break;
                    }
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // A refresh page replaces the list: the list is cleared before the items are
                    // added.
                    if (fragment.isRefresh) {
                        fragment.minSingleAdapter.clear();
                    }
                    // For example, after a refresh pageCount is 1; page 1 is added and pageCount
                    // becomes 2, so the next load-more requests page 2.
                    pageCount++;
                    fragment.addItems(page.getData().getList());
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                        // Only refresh pages update the banner. Load-more pages leave the header
                        // as it is.
                        if (page.getData().getSysAd() != null) {
                            setHeadData(page.getData().getSysAd());
                        } else
                            head_view.setVisibility(View.GONE);
                    }
                    // Normal lets onLoadMore fire again for the next page.
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
            }
        }
    }

    private void notifyDataSetChanged() {
        minSingleAdapter.notifyDataSetChanged();
    }

    private void addItems(List<VideoTypeListBean.DataBean.ListBean> list) {
        minSingleAdapter.addAll(list);
    }


    //顶部新人气视频展示
    private void showAnimtion(TextView tv, int newNum) {
        // Slides the tip from one view-height above its place down into position over 500 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        tv.setText("根据您的喜好  为您完成" + newNum + "条更新");
        tv.startAnimation(mShowAction);
        tv.setVisibility(View.VISIBLE);
    }

    private void showNoDataAnimtion(TextView tv) {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        tv.setText("暂无更新,休息一会儿");
        tv.startAnimation(mShowAction);
        tv.setVisibility(View.VISIBLE);
    }

    private void showNoNetAnimtion(TextView tv) {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        tv.setText("服务器异常，请稍后再试");
        tv.startAnimation(mShowAction);
        tv.setVisibility(View.VISIBLE);
    }

    //隐藏顶部提示
    private void hideAnimtion(TextView tv) {
        // The reverse slide, moving up by one view-height. Visibility is set to GONE right after
        // the animation starts.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        tv.startAnimation(mHiddenAction);
        tv.setVisibility(View.GONE);
    }

    /**
     * Sleeps 1100 ms on a new thread, then sends -4 so PreviewHandler runs the hide animation on
     * its own thread. The tip therefore stays visible about 1.1 s after it starts sliding in.
     */
    private void hideTopView() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(-4);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name for analytics. The same string is passed to onPageEnd in onPause, so each
        // start has a matching end.
        MobUtils.onPageStart("首页-独播");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("首页-独播");
    }
}
