/*
 * Shows a paged, pull-to-refresh list of nearby videos with an optional ad image in the header.
 * The pull-to-refresh, load-more, error-retry and footer-retry handlers call loadData, which sends
 * the current location, page number, page size, first-page video id and ad id to the server. A
 * non-empty successful page goes to requestData, whose background thread waits 600 ms and posts
 * message -1 (or -3 if the network is gone) to PreviewHandler. The -1 handler clears the list on
 * refresh, appends the items, advances pageCount and sets the header ad. pageCount, isRefresh,
 * bean, top_videoid and adid are shared by the callbacks, the handler and the EventBus methods,
 * and failures show a sliding banner that hideTopView removes 1100 ms later.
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
import com.melbenex.beans.BaiduInfoBean;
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
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class NearbyFragment extends BaseFragment {
    /**
     * Page size, sent in loadData and handed to the footer state helper.
     */
    private static final int REQUEST_COUNT = 8;
    /**
     * Starts in the loading state. It switches to the network error state on a failed request only
     * while the adapter holds no items, and it is hidden when message -1 or -3 is handled.
     */
    protected ErrorLayout mErrorLayout;
    private LRecyclerView mRecyclerView = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private RecommendAdapter minSingleAdapter;

    /**
     * Set true by pull-to-refresh, the tab event and a positive new-data check. PreviewHandler
     * reads it to decide whether to clear the list and end the refresh indicator, then sets it
     * back to false.
     */
    private boolean isRefresh = false;

    /**
     * Next page to request, starting at 1. Only the -1 handler increments it, so a failed, empty
     * or offline page is requested again with the same number.
     */
    private int pageCount = 1;
    /**
     * Holds the fragment through a weak reference and receives the messages posted by the
     * background threads in requestData and hideTopView.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private MinSintleBean bean;

    private TextView refreshNumTextView;

    private ImageView head_view;
    /**
     * Ad id of the last header ad shown, empty until setHeadData runs; every request sends it.
     */
    private String adid = "";
    private String lng = "";
    private String lat = "";

    private boolean isFullscreen = false;//用于陀螺仪的横竖切换而不旋转activity
    /**
     * Video id of the first item of the last non-empty first page, 0 until one arrives; every
     * request sends it.
     */
    private int top_videoid = 0;

    @Override
    protected void initView(final View view, Bundle savedInstanceState) {
        // Registration here is matched by the unregister in onDestroyView and enables both
        // onEventMainThread methods.
        EventBus.getDefault().register(this);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        refreshNumTextView = (TextView) view.findViewById(R.id.refresh_num_textview);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        minSingleAdapter = new RecommendAdapter(getContext(),"minsinge");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // The header is added once; head_view inside it is shown or hidden on each refresh,
        // depending on whether the response carries an ad.
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.zizhi_header);
        mLRecyclerViewAdapter.addHeaderView(headerView);
        head_view = (ImageView) headerView.findViewById(R.id.head_img);
        lat = String.valueOf(BaiduInfoBean.getInstance().getLat());
        lng = String.valueOf(BaiduInfoBean.getInstance().getLng());

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts paging at page 1 and clears the no-more flag, so that an earlier TheEnd
                // footer does not block loading after the refresh.
                pageCount = 1;
                isRefresh = true;
                mRecyclerView.setNoMore(false);
                loadData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A footer already in Loading means a request is in flight, so a second scroll to
                // the end starts no duplicate request for the same page.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            }
        });
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the full-screen error keeps pageCount and isRefresh as they are, so
                // the failed page is requested again.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                mRecyclerView.setNoMore(false);
                loadData();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(final View view) { // 滚出去的时候播放销毁
                // Runs for each item view scrolled out of the list; views without a jc_video
                // player skip the player reset.
                final JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                if (player != null) {
                    player.claerView();
                    // 状态 6 的播放器重置为初始状态
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(0);
                        JCVideoPlayerStandard.releaseAllVideos();
                        player.setPlayImg();
                    }
                }
                // The delayed release runs only while the player manager holds a player.
                if (JCVideoPlayerManager.getFirst() == null) {
                } else {
                    final View v = view.findViewById(R.id.layout);
                    // After 100 ms the item's player is released if it is still playing, the
                    // layout child is still attached, and the screen is not in landscape, so a
                    // detach while playing fullscreen in landscape leaves playback running.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFullscreen) {
                                if (((ViewGroup) view).indexOfChild(v) != -1) {
                                    // 状态 2 为正在播放
                                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                        JCVideoPlayer.releaseAllVideos();
                                    }
                                }
                            }
                        }
                    }, 100);
                }
            }
        });
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        // Registered in onResume and unregistered in onPause, so it only reacts while the fragment
        // is resumed.
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener(); //初始化手机加速度变化监听器对象,用于处理播放视频时重力感应使视频横屏的逻辑
    }

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    //用于陀螺仪的横竖切换而不旋转activity
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape leave isFullscreen unchanged.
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
        // Coordinates are read again on every call, so each page uses the latest location.
        lat = String.valueOf(BaiduInfoBean.getInstance().getLat());
        lng = String.valueOf(BaiduInfoBean.getInstance().getLng());
        // Arguments in order: uid, lng, lat, page, count, top video id, ad id. For a first load
        // that is page "1", count "8", top id "0" and ad id "".
        HttpApi.getCityList(UserInfoUtils.getUid(mActivity), lng, lat, pageCount + "", String.valueOf(REQUEST_COUNT),
                top_videoid + "",adid,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the refresh indicator and sets the footer to the network error
                        // state with mFooterClick as retry. The banner slides in and is hidden
                        // about 1.1 s later.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if(minSingleAdapter.getDataList().size()==0){
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                        showNoNetAnimtion(refreshNumTextView);
                        hideTopView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        // bean is kept in a field because requestData hands it to the -1 message,
                        // which applies it after the delay.
                        bean=JSON.parseObject(response,MinSintleBean.class);
                        // Every status other than 1 ends the refresh here. Status 1 ends it later,
                        // in the -1 or -3 handler or in the empty-page branch below.
                        if(bean.getStatus()!=1){
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                        if(bean.getStatus()==0){
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }else if(bean.getStatus()==1){
                            // The no-data screen appears only when both the new page and the
                            // existing list are empty; an empty later page just shows the banner.
                            if (bean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                mErrorLayout.setErrorMessage("暂无数据");//其他时候不提示
                            }
                            if (bean.getData().getList().size() == 0) {
                                showNoDataAnimtion(refreshNumTextView);
                                hideTopView();
                            }
                            if (bean.getData().getList().size() > 0) {
                                // Only page 1 updates top_videoid, so later pages keep sending the
                                // id from the first page.
                                if(pageCount==1)
                                top_videoid = bean.getData().getList().get(0).getVideoid();
                                requestData();
                            }else{
                                // An empty page marks the end: no more loading, and the footer
                                // shows TheEnd.
                                mRecyclerView.refreshComplete();
                                mRecyclerView.setNoMore(true);
                                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            }
                        }else{
                            // Status values other than 0 and 1 show the server message as a toast.
                            Toast.makeText(mActivity,bean.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Retry goes through loadData, so the page that failed is requested again from the server.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };



    /**
     * Messages: -1 applies a loaded page, -4 hides the banner, -3 reports that the network was
     * lost during the delay.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<NearbyFragment> ref;

        PreviewHandler(NearbyFragment fragment) {
            ref = new WeakReference<NearbyFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NearbyFragment fragment = ref.get();
            // Dropped when the fragment has been collected or is being removed, so late messages
            // do not touch a detached view.
            if (fragment == null ||fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -1:
                    // Example: a refresh that returns 8 items clears the adapter, moves pageCount
                    // from 1 to 2, appends the 8 items, then sets or hides the header ad.
                    bean = (MinSintleBean) msg.obj;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.minSingleAdapter.clear();
                    }
                    pageCount++;
                    fragment.addItems(bean.getData().getList());

                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                        if(bean.getData().getSysAd()!=null){
                        setHeadData(bean.getData().getSysAd());
                        }else{
                          head_view.setVisibility(View.GONE);
                        }
                    }
                    // Returns the footer to Normal so load-more can fire again for the next page.
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;
                case -4:
                    hideAnimtion(refreshNumTextView);
                    break;
                case -3:
                    // The page in the response is discarded and pageCount is unchanged, so
                    // retrying through mFooterClick asks for the same page.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
            }
        }
    }

    /**
     * 小视频点击跳转播放数据刷新
     **/
    public void onEventMainThread(RefreshHomeEvent event) {
        // On "onRestart" the first item's video id is sent to the server to check for newer items;
        // an empty list skips the check.
        if ("onRestart".equals(event.getMsg())) {
            if(minSingleAdapter.getDataList().size()==0)return;
            checkForNewData(String.valueOf(minSingleAdapter.getDataList().get(0).getVideoid()));
        }
    }

    //点击Tab回到顶部自动刷新数据
    public void onEventMainThread(TabTopRefreshHomeEvent event) {
        // Only message value 2 triggers the forced refresh; other values are ignored.
        if (event.getMsg() == 2) {
            isRefresh = true;
            mRecyclerView.forceToRefresh();
        }
    }

    /**
     * Stores adid so the next request sends it, loads the ad picture into head_view and binds the
     * click. Ad type 0 stores adurl in AdressApi.url_web and opens it as a web page when it is
     * non-empty. Any other type parses adurl as an integer video id, so it must be numeric or
     * parseInt throws.
     */
    private void setHeadData(final VideoTypeListBean.DataBean.SysAdBean bean) {
        adid = bean.getAdid() + "";
        head_view.setVisibility(View.VISIBLE);
        ImageLoader.load(mActivity.getApplicationContext(),bean.getAdpicture(),head_view);
        head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广告类型（0 链接 1 小视频）
                if (bean.getAdtype() == 0) {
                    AdressApi.url_web = bean.getAdurl();
                    if (!TextUtils.isEmpty(bean.getAdurl()))
                        CommonTools.openWebView(mActivity, "ad", bean.getAdurl(), bean.getAdtitle());
                } else {
                    CommonTools.openVideoDetaisl(mActivity, Integer.parseInt(bean.getAdurl()), bean.getVideourl(), 0, bean.getVideotype(), -1);
                }
            }
        });
    }

    /**
     * Sends "2" with the video id. Status 1 with flag "1" resets to page 1 and forces a refresh;
     * errors and other responses change nothing.
     */
    private void checkForNewData(final String videoid) {
        HttpApi.getNewAYYTypeVideo(videoid,"2", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                NewSoloBean newSoloBean = JSON.parseObject(response, NewSoloBean.class);
                if (newSoloBean.getStatus() == 1  && "1".equals(newSoloBean.getData().getFlag())){
                    pageCount = 1;
                    isRefresh = true;
                    mRecyclerView.forceToRefresh();
                }
            }
        });
    }


    /**
     * description:延迟后根据网络状态向 mHandler 发送消息
     */
    private void requestData() {
        // Captures the current response, so a later loadData that overwrites bean during the sleep
        // does not change what this message carries.
        final MinSintleBean current = bean;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Delivery waits 600 ms. An interruption only prints the stack trace, and the
                    // message is still sent.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Network availability is checked after the delay: -1 carries the page, -3
                // discards it.
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.obtainMessage(-1, current).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * 加载新数据，调用此方法
     */
    private void notifyDataSetChanged() {
        minSingleAdapter.notifyDataSetChanged();
    }

    /**
     * Only appends; clearing on refresh is done by the -1 handler beforehand.
     */
    private void addItems(List<VideoTypeListBean.DataBean.ListBean> list) {
        minSingleAdapter.addAll(list);
    }

    /**
     * Slides the banner down from one view height above into place over 500 ms and shows the given
     * update count in its text.
     */
    private void showAnimtion(TextView v, int size) {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("根据您的喜好  为您完成" + size + "条更新");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    private void showNoDataAnimtion(TextView v) {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("暂无更新,休息一会儿");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    private void showNoNetAnimtion(TextView v) {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("服务器异常，请稍后再试");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the banner up by its own height over 500 ms and sets it to GONE.
     */
    private void hideAnimtion(TextView v) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        v.startAnimation(mHiddenAction);
        v.setVisibility(View.GONE);
    }

    /**
     * Posts -4 after 1100 ms, so a banner shown by a 500 ms slide-in stays visible for about 600
     * ms before it slides out.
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
        // The accelerometer listener is registered only while resumed and drives automatic
        // fullscreen during playback.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the accelerometer and releases every player, so no video keeps playing while
        // the fragment is paused.
        sensorManager.unregisterListener(sensorEventListenerVideo);
        JCVideoPlayer.releaseAllVideos();
    }

}
