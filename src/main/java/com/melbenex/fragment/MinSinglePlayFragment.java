/*
 * Shows a paged, pull-to-refresh video list with an optional header ad; each page comes from an
 * HTTP POST whose JSON is parsed with fastjson. A refresh sets pageCount to 1 and isRefresh to
 * true, and then loadData sends the request. On a non-empty status-1 reply, requestData waits 600
 * ms on a worker thread and posts the parsed bean to PreviewHandler. On the handler's thread,
 * PreviewHandler clears the list if refreshing, appends the items, advances pageCount and resets
 * the footer. Status banners slide in above the list and slide out when hideTopView's delayed
 * message arrives, while EventBus events trigger a new-data check, a forced refresh or a
 * play-count update.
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

/**
 * 独播
 */

public class MinSinglePlayFragment extends BaseFragment {
    private LRecyclerView mRecyclerView = null;
    private RecommendAdapter minSingleAdapter;
    protected ErrorLayout mErrorLayout;

    /**
     * Passed as the count argument to every four-argument setFooterViewState call in this class.
     */
    private static final int REQUEST_COUNT = 8;
    /**
     * Set by each refresh path and read and cleared by PreviewHandler; while true, the next loaded
     * page replaces the list instead of being appended and also updates the header ad.
     */
    private boolean isRefresh = false;
    /**
     * Page number sent by the next loadData: it is reset to 1 on refresh and raised only after a
     * page is added, so a refresh requests page 1, the handler sets 2, and the next load-more
     * requests page 2.
     */
    private int pageCount = 1;
    /**
     * Last parsed reply; onResponse overwrites it, and case -1 in the handler sets it again from
     * the message.
     */
    private MinSintleBean bean;
    private TextView refreshNumTextView;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that creates the
     * fragment.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private ImageView head_view;
    /**
     * Empty until setHeadData stores the header ad's id; it is sent with every later page request.
     */
    private String adid = "";

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retrying sends a new HTTP request through loadData.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    public static MinSinglePlayFragment newInstance() {
        return new MinSinglePlayFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        refreshNumTextView = (TextView) view.findViewById(R.id.refresh_num_textview);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // 加载中
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        // The tag matches the "from" value that the play-count event handler accepts.
        minSingleAdapter = new RecommendAdapter(getContext(), "minsinge");
        // The wrapping adapter holds the header added below as well as the library's loading
        // footer.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        final CommonHeader headerView = new CommonHeader(getActivity(), R.layout.zizhi_header);
        mLRecyclerViewAdapter.addHeaderView(headerView);

        head_view = (ImageView) headerView.findViewById(R.id.head_img);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新时数据，提交相应的数据
                pageCount = 1;
                isRefresh = true;
                loadData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This skips a second load while the footer is still Loading, so the same page is
                // not appended twice, and once the footer shows TheEnd, since paging has ended.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                //如果要加载wangluo数据的话
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });


        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error screen shows the loading state and retries the current page.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    // 获取网络接口
    public void loadData() {
        Log.d("lzl", AdressApi.getExclusiveVideo(pageCount, adid, UserInfoUtils.getDevice(mActivity), UserInfoUtils.getMinSingleAdId(mActivity)));
        // The URL carries the current page, the header ad id, the device and the ad id stored from
        // the last non-empty reply.
        OkHttpUtils.post().url(AdressApi.getExclusiveVideo(pageCount, adid, UserInfoUtils.getDevice(mActivity), UserInfoUtils.getMinSingleAdId(mActivity))).build()
                .execute(

                        new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Ends any pull-refresh and turns the footer into a retry button
                                // wired to mFooterClick.
                                mRecyclerView.refreshComplete();
                                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                                // The full-screen error appears only when nothing is listed;
                                // otherwise the existing items stay visible.
                                if (minSingleAdapter.getDataList().size() == 0) {
                                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                                }
                                // The server-error banner slides in, and hideTopView removes it
                                // after a delay.
                                showNoNetAnimtion(refreshNumTextView);
                                hideTopView();

                            }


                            @Override
                            public void onResponse(String response, int id) {
                                Logger.json(response);
                                // requestData hands this response to case -1 in PreviewHandler, so
                                // each message adds the list of its own response.
                                bean = JSON.parseObject(response, MinSintleBean.class);
                                // Status 0 shows the error screen but resets the footer to Normal
                                // so paging can be tried again.
                                if (bean.getStatus() == 0) {
                                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                                    mRecyclerView.refreshComplete();
                                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                } else if (bean.getStatus() == 1) {
                                    // An empty reply counts as "no data" only when the list is
                                    // also empty, as on a first load.
                                    if (bean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                        mErrorLayout.setErrorMessage("暂无数据");
                                    }

                                    if (bean.getData().getList().size() == 0) {
                                        showNoDataAnimtion(refreshNumTextView);
                                        hideTopView();
                                    }
                                    // Only a non-empty page saves the new ad id and is handed on;
                                    // pageCount is not advanced until the handler adds it.
                                    if (bean.getData().getList().size() > 0) {
                                        UserInfoUtils.setMinSingleAdId(mActivity, bean.getData().getAdvertisementID());
                                        requestData();
                                    } else {
                                        mRecyclerView.refreshComplete();
                                        mRecyclerView.setNoMore(false);
                                        // An empty page ends paging: with the footer in TheEnd,
                                        // onLoadMore returns at once.
                                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                                    }
                                } else {
                                    // Any status other than 0 or 1 shows the server's message and
                                    // leaves the list unchanged.
                                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                                    mRecyclerView.refreshComplete();
                                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                }
                            }
                        }
                );
    }


    public void onEventMainThread(RefreshHomeEvent event) {
        // Runs only for the "onRestart" message and asks the server whether anything is newer than
        // the first listed video.
        if ("onRestart".equals(event.getMsg())) {
            if (minSingleAdapter.getDataList().size() != 0) {
                checkForNewData(String.valueOf(minSingleAdapter.getDataList().get(0).getVideoid()));
            }
        }
    }

    public void onEventMainThread(TabTopRefreshHomeEvent event) {
        // Only message 0 forces a refresh; any other value is ignored.
        if (event.getMsg() == 0) {
            isRefresh = true;
            mRecyclerView.forceToRefresh();
        }
    }

    public void onEventMainThread(HomeRefreshPlayCountEvent event) {
        if ("minsinge".equals(event.getFrom())) {
            // list_pos indexes the adapter's own data list, so the header is not counted in it.
            minSingleAdapter.getDataList().get(event.getList_pos()).setPlaycount(event.getPlay_count());
            minSingleAdapter.notifyDataSetChanged();
        }
    }

    private void setHeadData(final VideoTypeListBean.DataBean.SysAdBean bean) {
        // Stored as a string so loadData sends this ad id with each following request.
        adid = "" + bean.getAdid();
        head_view.setVisibility(View.VISIBLE);
        ImageLoader.load(mActivity.getApplicationContext(), bean.getAdpicture(), head_view);
        head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad type 0 opens adurl as a web page, and only when it is non-empty; any other
                // type reads adurl as an integer video id and opens that video.
                if (bean.getAdtype() == 0) {
                    if (!TextUtils.isEmpty(bean.getAdurl())) {
                        AdressApi.url_web = bean.getAdurl();
                        CommonTools.openWebView(mActivity, "ad", bean.getAdurl(), bean.getAdtitle());
                    }
                } else {
                    CommonTools.openVideoDetaisl(mActivity, Integer.parseInt(bean.getAdurl()), bean.getVideourl(), 0, bean.getVideotype(), -1);
                }
            }
        });
    }

    private void checkForNewData(String videoid) {
        // Failures are ignored, so the list stays as it is.
        HttpApi.getNewVideo(videoid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                NewSoloBean bean = JSON.parseObject(response, NewSoloBean.class);
                if (bean.getStatus() == 1) {
                    // Flag "1" runs the same reset as a pull refresh: first page, replace mode,
                    // forced refresh.
                    if ("1".equals(bean.getData().getFlag())) {
                        pageCount = 1;
                        isRefresh = true;
                        mRecyclerView.forceToRefresh();
                    }
                }
            }
        });
    }

    private void requestData() {
        // 模拟请求网络
        final MinSintleBean current = bean;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The 600 ms pause comes before connectivity is checked and the result is
                    // posted to mHandler.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The message chosen depends only on connectivity at this moment: -1 appends the
                // list parsed when requestData was called, and -3 reports no network.
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.obtainMessage(-1, current).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    private void notifyDataSetChanged() {
        minSingleAdapter.notifyDataSetChanged();
    }

    private void addItems(List<VideoTypeListBean.DataBean.ListBean> list) {
        minSingleAdapter.addAll(list);
    }

    private void showAnimtion(TextView v, int size) {

        // Moves from one view-height above its place (-1.0) down to its place (0.0) over 500 ms,
        // so the banner slides down into view.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mShowAction.setDuration(500);
        // With size 8, this reads "根据您的喜好  为您完成8条更新".
        v.setText("根据您的喜好" + "  " + "为您完成" + size + "条更新");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    private void showNoDataAnimtion(TextView v) {

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mShowAction.setDuration(500);
        v.setText("暂无更新,休息一会儿");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    private void showNoNetAnimtion(TextView v) {

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mShowAction.setDuration(500);
        v.setText("服务器异常，请稍后再试");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    private void hideAnimtion(TextView v) {

        // The reverse of the show animation: the banner slides from its place up by its own
        // height.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f);
        mHiddenAction.setDuration(500);
        v.startAnimation(mHiddenAction);
        // Visibility is set to GONE right after the animation starts.
        v.setVisibility(View.GONE);
    }

    private void hideTopView() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // 1100 ms is longer than the 500 ms slide-in, so the banner is fully shown for
                    // a while before the -4 message hides it.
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
        // Pairs with the register call in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause closes this page with the same page name.
        MobUtils.onPageStart("首页-独播");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("首页-独播");
    }

    /**
     * 界面刷新Handler
     */
    private class PreviewHandler extends Handler {
        /**
         * A weak reference lets a pending message arrive after the fragment is gone without
         * keeping it in memory.
         */
        private WeakReference<MinSinglePlayFragment> ref;

        PreviewHandler(MinSinglePlayFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MinSinglePlayFragment fragment = ref.get();
            // Messages that arrive after the fragment is collected or while it is being removed
            // are dropped.
            if (fragment == null || fragment.isRemoving())
                return;

            switch (msg.what) {
                // 数据加载完成
                case -1:
                    bean = (MinSintleBean) msg.obj;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        // In refresh mode the old items are cleared before the new page is added,
                        // so page 1 replaces the list.
                        minSingleAdapter.clear();
                    }
                    // Raised before the items are added, so the next loadData asks for the page
                    // after this one.
                    pageCount++;
                    addItems(bean.getData().getList());

                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        mRecyclerView.refreshComplete();
                        // Only a refresh touches the header: the ad is shown if the reply has one
                        // and hidden if not.
                        if (bean.getData().getSysAd() != null) {
                            setHeadData(bean.getData().getSysAd());
                        } else {
                            head_view.setVisibility(View.GONE);
                        }
                    }
                    // Putting the footer back to Normal lets onLoadMore fire again.
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    notifyDataSetChanged();
                    break;
                // 网络不可用
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // With no network, any refresh is ended and the list is kept, but nothing is
                    // added and pageCount stays the same.
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    // The footer becomes a retry button that reloads the same page through
                    // mFooterClick.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);

                    break;
                // 隐藏顶部提示
                case -4:
                    // Sent by hideTopView after its delay to slide the status banner away.
                    hideAnimtion(refreshNumTextView);
                    break;
            }
        }
    }
}
