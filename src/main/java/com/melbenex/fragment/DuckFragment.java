/*
 * Shows a paged, pull-to-refresh list of videos with a header ad, fetched by POST from the server.
 * A refresh or load-more calls loadData. A response with rows goes through requestData's
 * background thread to PreviewHandler, which on the handler's thread adds the rows, advances
 * pageCount and, on a refresh, replaces the list and the header ad. isRefresh and pageCount are
 * shared by the listeners, the event handlers and the handler, and decide whether the next page
 * replaces or extends the list. Banners report empty or failed loads and a delayed message hides
 * them. Inline players are released when rows leave the screen or the fragment pauses.
 */
package com.melbenex.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.melbenex.eventtype.RefreshHomeEvent;
import com.melbenex.eventtype.TabTopRefreshHomeEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * Registers with EventBus in initView and unregisters in onDestroyView, so the two
 * onEventMainThread handlers only receive events between those calls.
 */
public class DuckFragment extends BaseFragment {

    private LRecyclerView mRecyclerView = null;

    private RecommendAdapter minSingleAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Set by pull-to-refresh, by the tab-top event and by the new-data check. PreviewHandler
     * clears it once a page has been applied, so only the first page after a refresh clears the
     * adapter and updates the header.
     */
    private boolean isRefresh = false;
    /**
     * One-based page number sent to the server. It is reset to 1 on refresh and incremented only
     * after a page's rows are added. For example, after page 1 arrives it becomes 2, so the next
     * load-more asks for page 2. A failed load leaves it unchanged, so a retry asks for the same
     * page.
     */
    private int pageCount = 1;
    /**
     * Passed to RecyclerViewStateUtils as the page size whenever the footer state is set.
     */
    private static final int REQUEST_COUNT = 8;
    protected ErrorLayout mErrorLayout;
    /**
     * Last parsed list response. onResponse writes it, and PreviewHandler overwrites it with the
     * bean carried by its message.
     */
    private MinSintleBean bean;
    /**
     * Messages sent from background threads through this handler are handled on its thread. -1
     * adds a page, -3 reports no network and -4 hides the banner.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private ImageView head_view;
    /**
     * Id of the current header ad, sent with every list request. It stays empty until setHeadData
     * runs.
     */
    private String adid = "";

    private TextView refreshNumTextView;

    /**
     * Kept in step with the screen orientation by onConfigurationChanged. The delayed release
     * after a row detaches reads it.
     */
    private boolean isFullscreen = false;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mRecyclerView = view.findViewById(R.id.list);
        refreshNumTextView = view.findViewById(R.id.refresh_num_textview);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        mErrorLayout = view.findViewById(R.id.error_layout);
        // Shows the loading state until the first response or error replaces it.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        minSingleAdapter = new RecommendAdapter(getContext(), "minsinge");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.zizhi_header);
        mLRecyclerViewAdapter.addHeaderView(headerView);//添加一个列表头部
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

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A second scroll to the bottom while a page is still loading would request the
                // same page again, so it is ignored, as it is once paging has ended.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }else {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            }
        });
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
        // Tapping the error page retries with the current pageCount.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // Rows without a player, such as the list header, return null here and are
                // skipped.
                JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                if (player != null) {
                    player.claerView();
                    // A player that finished playing is reset to state 0 and all videos are
                    // released, so the recycled row shows its play image rather than the completed
                    // state.
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(0);
                        JCVideoPlayer.releaseAllVideos();
                        player.setPlayImg();
                    }
                }

                // The delayed check is scheduled only while the player manager has a first player
                // registered.
                if (JCVideoPlayerManager.getFirst() != null) {
                    final View va = view.findViewById(R.id.layout);
                    Handler handler = new Handler();
                    // The check runs 100 ms later and reads isFullscreen and the player state at
                    // that moment, not at detach time.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            //当视频未全屏播放 & 移出屏幕时 释放视频
                            if (!isFullscreen && ((ViewGroup) view).indexOfChild(va) != -1) {
                                if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                    JCVideoPlayer.releaseAllVideos();
                                }
                            }

                        }
                    }, 100);

                }
            }
        });
        // onResume and onPause use these two fields, so they depend on initView having run first.
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape leave the flag unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    public void loadData() {
        // Logs the same URL that the request below is built from.
        Log.d("lzl",AdressApi.getAYYTypeVideo(pageCount, adid, UserInfoUtils.getDevice(mActivity),
                UserInfoUtils.getDuckAdId(mActivity), "2", UserInfoUtils.getUid(mActivity)));
        OkHttpUtils
                .post()
                .url(AdressApi.getAYYTypeVideo(pageCount, adid, UserInfoUtils.getDevice(mActivity),
                        UserInfoUtils.getDuckAdId(mActivity), "2", UserInfoUtils.getUid(mActivity)))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the footer switches to a network error with mFooterClick as a retry.
                // The full-page error appears only when nothing is listed yet, and pageCount is
                // not changed.
                mRecyclerView.refreshComplete();
                //加载更多的时候失败了要底部要显示加载失败，并可以点击再次重新加载
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (minSingleAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
                showNoNetAnimtion(refreshNumTextView);
                // Shows the no-network banner, then hides it about 1100 ms later.
                hideTopView();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // Status 0 shows the error page, status 1 is handled as data, and any other status
                // shows the server's message as a toast. In every branch except a non-empty status
                // 1, refreshing stops here.
                bean = JSON.parseObject(response, MinSintleBean.class);
                if (bean.getStatus() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                } else if (bean.getStatus() == 1) {
                    // The full-page no-data message appears only when the response is empty and
                    // nothing is listed yet. An empty later page leaves the existing rows visible.
                    if (bean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");
                    }
                    if (bean.getData().getList().size() == 0) {
                        showNoDataAnimtion(refreshNumTextView);
                        hideTopView();
                    }
                    if (bean.getData().getList().size() > 0) {
                        // Stores the response's advertisement id. getDuckAdId reads it back into
                        // the next request URL.
                        UserInfoUtils.setDuckAdId(mActivity, bean.getData().getAdvertisementID());
                        // The rows themselves are applied later by PreviewHandler, using the bean
                        // that requestData snapshots from the field set above.
                        requestData();
                    } else {
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(false);
                        // An empty page ends paging. onLoadMore ignores further scrolls while the
                        // footer is in the TheEnd state.
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * When the host reports onRestart, the newest listed video id is sent to the server to check
     * for newer content. An empty list skips the check.
     */
    public void onEventMainThread(RefreshHomeEvent event) {
        if ("onRestart".equals(event.getMsg())) {
            if (minSingleAdapter.getDataList().size() != 0) {
                checkForNewData(minSingleAdapter.getDataList().get(0).getVideoid() + "");
            }
        }
    }

    /**
     * Only events whose message is 2 are handled. pageCount is not reset here.
     */
    public void onEventMainThread(TabTopRefreshHomeEvent event) {
        if (event.getMsg() == 2) {
            isRefresh = true;
            mRecyclerView.forceToRefresh();
        }
    }

    /**
     * Holds the fragment weakly and drops messages once it is gone or being removed. Being an
     * inner class, it also reads and writes the fragment's fields directly.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<DuckFragment> ref;

        PreviewHandler(DuckFragment activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DuckFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                // Adds the rows of the response carried by the message. The header ad changes
                // only on a refresh, and is hidden when the response has none.
                case -1:
                    // The field is replaced by the bean carried in the message, so the rows
                    // applied are those of the response that triggered requestData.
                    bean = (MinSintleBean) msg.obj;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.minSingleAdapter.clear();
                    }
                    // pageCount advances before the rows are added. For example, the refresh
                    // response for page 1 leaves it at 2.
                    pageCount++;
                    fragment.addItems(bean.getData().getList());
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                        if (bean.getData().getSysAd() != null) {
                            setHeadData(bean.getData().getSysAd());
                        } else {
                            head_view.setVisibility(View.GONE);
                        }
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;

                // Sent when no network is available after a response arrives. Its rows are
                // dropped, pageCount is not advanced, and the footer offers a retry of the same
                // page.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    //加载更多的时候失败了要底部要显示加载失败，并可以点击再次重新加载
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;

                // Sent by hideTopView about 1100 ms after a banner is shown.
                case -4:
                    hideAnimtion(refreshNumTextView);
                    break;
            }
        }
    }

    /**
     * Records the ad id for later requests, shows the ad picture, and makes a tap open the ad.
     */
    private void setHeadData(VideoTypeListBean.DataBean.SysAdBean bean) {
        adid = "" + bean.getAdid();
        head_view.setVisibility(View.VISIBLE);
        ImageLoader.load(mActivity.getApplicationContext(), bean.getAdpicture(), head_view);
        head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad type 0 opens adurl in a web view, and only when it is non-empty. Any other
                // type parses adurl as an integer and opens the video detail page with it.
                if (bean.getAdtype() == 0) {
                    AdressApi.url_web = bean.getAdurl();
                    if (!TextUtils.isEmpty(bean.getAdurl())) {
                        CommonTools.openWebView(mActivity, "ad", bean.getAdurl(), bean.getAdtitle());
                    }
                } else {
                    CommonTools.openVideoDetaisl(mActivity, Integer.parseInt(bean.getAdurl()), bean.getVideourl(), 0, bean.getVideotype(), -1);
                }
            }
        });
    }

    /**
     * Asks the server whether anything is newer than the given video id. A status of 1 with flag
     * "1" resets paging and forces a refresh. Errors are ignored.
     */
    private void checkForNewData(String videoid) {
        HttpApi.getNewAYYTypeVideo(videoid, "2", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                NewSoloBean bean = JSON.parseObject(response, NewSoloBean.class);
                if (bean.getStatus() == 1) {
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
        // Captures the bean now, so a response that arrives during the 600 ms wait cannot change
        // which bean this thread delivers.
        final MinSintleBean current = bean;
        new Thread() {
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Network availability is checked after the wait and decides between message -1,
                // which carries the bean, and message -3.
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

    /**
     * Slides the banner down from one view height above its place into position over 500 ms, with
     * a text containing size.
     */
    private void showAnimtion(TextView v, int size) {
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        mShowAction.setDuration(500);
        v.setText("根据您的喜好  为您完成" + size + "条更新");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the banner into place with the no-update text, as showAnimtion does.
     */
    private void showNoDataAnimtion(TextView v) {
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        mShowAction.setDuration(500);
        v.setText("暂无更新,休息一会儿");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the banner into place with the server-error text. onError uses it.
     */
    private void showNoNetAnimtion(TextView v) {
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        mShowAction.setDuration(500);
        v.setText("服务器异常，请稍后再试");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the banner up by its own height over 500 ms, then marks it GONE.
     */
    private void hideAnimtion(TextView v) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        v.startAnimation(mHiddenAction);
        v.setVisibility(View.GONE);
    }

    /**
     * Waits about 1100 ms on a background thread, then posts message -4 so the banner is hidden on
     * the handler's thread.
     */
    private void hideTopView() {
        new Thread() {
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
        // Unregisters here to match the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The retry calls loadData, so it requests page pageCount again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //加载更多
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    SensorManager sensorManager;

    @Override
    public void onResume() {
        super.onResume();
        // The auto-fullscreen listener receives accelerometer readings only while the fragment is
        // resumed.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the sensor listener and releases every video, so nothing keeps playing in
        // the background.
        sensorManager.unregisterListener(sensorEventListenerVideo);
        JCVideoPlayer.releaseAllVideos();
    }
}
