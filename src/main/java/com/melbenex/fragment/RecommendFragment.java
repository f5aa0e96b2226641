/*
 * Shows a feed of recommended videos in a pull-to-refresh list, where a refresh puts new items at
 * the top and a load-more adds later pages at the bottom. At start it shows the cached home JSON
 * at once and then asks the server whether newer content exists. With no cache, it asks first and
 * then loads. A status 1 answer (for cached data, one whose first video id has changed) forces a
 * refresh through loadData, which builds the URL and posts the request. A successful response
 * updates the stored page and ad ids and shows a sliding banner; after a 600 ms background delay,
 * PreviewHandler fills the adapter and, on refresh, saves the JSON as the new cache. EventBus
 * events start rechecks, forced refreshes and play-count updates, while lifecycle callbacks manage
 * an accelerometer listener and release players that scroll off screen.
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
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.eventtype.HomeRefreshPlayCountEvent;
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

public class RecommendFragment extends BaseFragment {
    private LRecyclerView mRecyclerView = null;

    private TextView refreshNumTextView;

    protected ErrorLayout mErrorLayout;

    private RecommendAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Handler that applies results on the looper of the thread that constructed the fragment;
     * background threads in requestData and hideTopView post messages -1, -3 and -4 to it.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Passed as the request count whenever a footer state is set with the five-argument call.
     */
    private static final int REQUEST_COUNT = 1;
    /**
     * Raw JSON of the latest response or cache read; the refresh branch of message -1 stores this
     * field, not msg.obj, as the home cache.
     */
    private String strJson;
    private VideoTypeListBean bean;
    /**
     * Page sent with load-more requests. It starts as the stored refresh page and then becomes the
     * pagesize of each successful load-more response, or of a refresh response while isCleanData
     * is set; if empty, loadData falls back to the stored page.
     */
    private String up_pageCount = "";    //分页请求页码
    /**
     * Chooses the refresh or load-more branch in loadData and the arg1 of the cached-data message;
     * listeners set it before each request.
     */
    private boolean isRefresh = true;

    /**
     * Set to REF_JPUSH before a forced refresh and back to REF_NOR once loadData has started its
     * request.
     */
    public String isJPush = "0";
    public static final String REF_JPUSH = "1";
    public static final String REF_NOR = "0";
    private String lastPage = "";

    LinearLayoutManager linearLayoutManager;

    /**
     * Id of the header ad last shown by setHeadData; both branches of loadData send it.
     */
    private String adid = "";  //头图广告id
    private ImageView head_view;    //顶部广告图片
    /**
     * First video id from the latest check response; it starts empty, so a first check with a
     * non-empty id forces a refresh.
     */
    private String ref_id = "";//最新的视频id

    /**
     * True while in landscape; the delayed check after a row detaches does not stop playback while
     * it is true.
     */
    private boolean isFullscreen = false;

    /**
     * Wires the list, header, error layout, scroll and detach listeners and sensor objects, then
     * calls initData last, because the data paths use mRecyclerView, mDataAdapter, head_view and
     * mErrorLayout set up here.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        refreshNumTextView = (TextView) rootView.findViewById(R.id.refresh_num_textview);
        // 先初始化RecyclerView
        mRecyclerView = (LRecyclerView) rootView.findViewById(R.id.list);

        //新建一个适配器
        mDataAdapter = new RecommendAdapter(mActivity, "recommend");
        // The wrapper adds header and footer rows around RecommendAdapter; the header goes on the
        // wrapper, while item changes go to mDataAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);

        //设置Adapter
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        //RecyclerView的常用设置
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //添加头部
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.zizhi_header);
        mLRecyclerViewAdapter.addHeaderView(headerView);
        // head_img is the header ad slot; setHeadData fills it, and message -1 hides it when a
        // refresh response has no sysAd.
        head_view = (ImageView) headerView.findViewById(R.id.head_img);

        // Seeds the load-more page from the stored refresh page, so the first load-more continues
        // after the cached or last refreshed data.
        up_pageCount = UserInfoUtils.getHomeRefreshPage(mActivity);
        mErrorLayout = (ErrorLayout) rootView.findViewById(R.id.error_layout);

        //设置下拉刷新开始
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull marks the next request as a refresh: it uses the stored page, and its
                // items are prepended.
                isRefresh = true;
                loadData();
            }
        });
        //设置下拉刷新结束

        //上拉刷新开始
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isRefresh is cleared before the guard, so even an ignored load-more leaves the
                // field in load-more mode.
                isRefresh = false;

                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A footer already in Loading means a load-more request is in flight; returning
                // here avoids a second request for the same page.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mRecyclerView.setLongClickable(false);
        //上拉刷新结束

        //为错误布局添加点击刷新
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error screen shows a loading state and sets the list refreshing.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                mRecyclerView.setRefreshing(true);
            }
        });

        // Scrolling up runs the same load-more path as onLoadMore behind the same footer check, so
        // the two triggers do not start duplicate requests while one is loading.
        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                isRefresh = false;

                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {
            }

        });


        // When a row leaves the window, its player view is reset; a video that finished playing is
        // also released and its play image restored.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                if (player != null) {
                    player.claerView();
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(0);
                        JCVideoPlayerStandard.releaseAllVideos();
                        player.setPlayImg();
                    }

                }
                // Only when the manager has a first player: after 100 ms, playback is stopped if
                // the screen is not landscape, the row's layout view is still a direct child of
                // the row, and this row's player is playing.
                if (JCVideoPlayerManager.getFirst() != null) {
                    final View v = view.findViewById(R.id.layout);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFullscreen) {
                                if (((ViewGroup) view).indexOfChild(v) != -1) {
                                    // 播放中...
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
        // The sensor objects are created here, but the listener is only registered in onResume and
        // removed in onPause.
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
        // 点击刷新

        mDataAdapter.addClickRefresh(new RecommendAdapter.OnRefreshListener() {
            @Override
            public void onClick() {
                mRecyclerView.forceToRefresh();//直接开启刷新并显示刷新动画
            }
        });
        initData();
    }

    /**
     * Portrait clears isFullscreen and landscape sets it; any other orientation value leaves it
     * unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            isFullscreen = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen = true;
        }
    }

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    /**
     * 初始化数据
     */

    public void initData() {
        // Cached home JSON is shown at once through message -1, with arg1 1 on the first call
        // because isRefresh starts true; loadHomeRef then checks for newer content. An empty
        // cache, or one that throws while being logged or parsed, goes to loadFirstHomeRef
        // instead.
        if ("".equals(UserInfoUtils.getHomeData(mActivity))) {
            //网络加载
            loadFirstHomeRef();
        } else {
            strJson = UserInfoUtils.getHomeData(mActivity);
            try {
                Logger.json(strJson);
                bean = JSON.parseObject(strJson, VideoTypeListBean.class);
                mHandler.obtainMessage(-1, isRefresh ? 1 : 0, 0, bean).sendToTarget();
                loadHomeRef();
            } catch (Exception e) {
                loadFirstHomeRef();
            }
        }
    }

    //刷新时是否清空已有数据
    private boolean isCleanData = false;

    //Eventbus启动的刷新
    private void loadHomeRef() {
        // Errors only cancel the call. On status 1, isCleanData is set, so the next refresh result
        // replaces the list rather than adding to it. A refresh is forced only when the first
        // video id differs from ref_id. Example: with ref_id "12", a response led by video 15
        // forces a refresh and stores "15", while one led by 12 changes nothing else.
        HttpApi.getSelfControlPalpitation(UserInfoUtils.getDevice(mActivity), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                call.cancel();
            }

            @Override
            public void onResponse(String response, int i) {
                Logger.json(response);
                VideoTypeListBean bean = JSON.parseObject(response, VideoTypeListBean.class);
                if (bean.getStatus() == 1) {
                    isCleanData = true;
                    if (bean.getData().getList().size() > 0) {//如果有数据的话，且id和最后一次不同,就刷新，相同就只记录id
                        String str = bean.getData().getList().get(0).getVideoid() + "";
                        if (!ref_id.equals(str)) {//id不相同就刷新
                            ref_id = str;
                            isJPush = REF_JPUSH;
                            isRefresh = true;
                            mRecyclerView.forceToRefresh();
                        } else {//相同只记录id
                            ref_id = str;
                        }
                    }
                }
            }
        });
    }

    //第一次加载
    private void loadFirstHomeRef() {
        // Status 1 starts a forced refresh. Any other status, or a request error, loads directly
        // with the current isRefresh value.
        HttpApi.getSelfControlPalpitation(UserInfoUtils.getDevice(mActivity), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                loadData();
            }

            @Override
            public void onResponse(String response, int i) {
                Logger.json(response);
                VideoTypeListBean bean = JSON.parseObject(response, VideoTypeListBean.class);
                if (bean.getStatus() == 1) {
                    isJPush = REF_JPUSH;
                    isRefresh = true;
                    mRecyclerView.forceToRefresh();
                } else {
                    loadData();
                }
            }
        });
    }

    /**
     * 加载数据
     */

    private void loadData() {
        // Refresh requests send the stored refresh page, flag 0 and REF_JPUSH; load-more requests
        // send up_pageCount, flag 1 and REF_NOR. Both also carry adid, the stored home ad id and
        // the user id.
        String url = "";
        if (isRefresh) {
            url = AdressApi.getMainRecommend(UserInfoUtils.getDevice(mActivity), UserInfoUtils.getHomeRefreshPage(mActivity), 0, REF_JPUSH, adid, UserInfoUtils.getHomeAdId(mActivity), UserInfoUtils.getUid(mActivity));
        } else {
            if ("".equals(up_pageCount)) {
                up_pageCount = UserInfoUtils.getHomeRefreshPage(mActivity);
            }
            url = AdressApi.getMainRecommend(UserInfoUtils.getDevice(mActivity), up_pageCount, 1, REF_NOR, adid, UserInfoUtils.getHomeAdId(mActivity), UserInfoUtils.getUid(mActivity));
        }
        initData(url, isRefresh);
        // This runs right after the request is queued, so isJPush holds REF_JPUSH only between a
        // forced refresh and its loadData call.
        isJPush = REF_NOR;
    }

    /**
     * Posts the request and handles the result. The isRefresh parameter hides the field, so the
     * mode is fixed when the call is made, even if a listener changes the field before the
     * response arrives.
     */
    public void initData(String url, final boolean isRefresh) {
        Log.v("lxy", url);
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failure ends the spinner and turns the footer into a retry button that
                        // runs mFooterClick. It shows the full error layout only when nothing is
                        // listed, and shows the server-error banner that hideTopView removes about
                        // 1.1 s later.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }

                        showNoNetAnimtion(refreshNumTextView);
                        hideTopView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        strJson = response;
                        Logger.json(strJson);
                        bean = JSON.parseObject(strJson, VideoTypeListBean.class);
                        // A null bean, data or list ends loading with the footer in TheEnd.
                        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                            // An empty list shows the no-update banner; if the adapter is also
                            // empty, the error layout covers the screen.
                            if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            }
                            if (bean.getData().getList().size() == 0) {
                                showNoDataAnimtion(refreshNumTextView);
                                hideTopView();
                            }
                            if (bean.getStatus() == 1) {
                                if (bean.getData().getList().size() > 0) {
                                    // Example: a refresh answered with pagesize 3 stores "3" as
                                    // the refresh page for the next pull and, when isCleanData is
                                    // set, also makes 3 the next load-more page; a load-more
                                    // answered with pagesize 4 makes 4 the next load-more page.
                                    if (isRefresh) {
                                        showAnimtion(refreshNumTextView, bean.getData().getList().size());
                                        hideTopView();
                                        lastPage = UserInfoUtils.getHomeRefreshPage(mActivity);
                                        UserInfoUtils.setHomeRefreshPage(mActivity, String.valueOf(bean.getData().getPagesize()));
                                        UserInfoUtils.setHomeAdId(mActivity, String.valueOf(bean.getData().getAdvertisementID()));
                                        if (isCleanData) {
                                            lastPage = "";
                                            up_pageCount = bean.getData().getPagesize() +"";
                                        }
                                    } else {
                                        lastPage = up_pageCount;
                                        up_pageCount = bean.getData().getPagesize() + "";
                                    }
                                    // The list is only filled after a 600 ms delay, through
                                    // message -1, which carries the bean parsed just above.
                                    requestData(bean, isRefresh);
                                } else {
                                    // Status 1 with no items marks the end of the list.
                                    mRecyclerView.refreshComplete();
                                    mRecyclerView.setNoMore(false);
                                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                                }
                            } else {
                                // Any other status shows the server message and leaves the footer
                                // Normal, so loading can be started again.
                                Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                mRecyclerView.refreshComplete();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        } else {
                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(false);
                            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                    }
                });
    }

    /**
     * Handles messages on the handler's looper. It holds the fragment weakly and drops messages
     * once the fragment is gone or being removed; some branches also use outer fields directly.
     * Message -4 hides the banner, -3 reports a lost network, -2 hides the error layout, and -1
     * shows data.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<RecommendFragment> ref;

        PreviewHandler(RecommendFragment activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            RecommendFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -4:
                    // 隐藏
                    hideAnimtion(refreshNumTextView);
                    break;
                case -3:
                    // Sent by requestData when the network is gone after the delay. The field
                    // isRefresh is cleared only if it was set, and the footer becomes a retry
                    // button.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();

                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    break;
                case -1:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // With arg1 1 (refresh), the list is cleared first when isCleanData is set,
                    // items are prepended, the header ad is set or hidden, and strJson becomes the
                    // home cache. An exception there is swallowed, so the spinner and footer still
                    // reset. With arg1 0, a load-more page is appended.
                    VideoTypeListBean data = (VideoTypeListBean) msg.obj;
                    if (msg.arg1 == 1) {
                        if (isCleanData) {
                            if (mDataAdapter.getDataList().size() != 0) {
                                mDataAdapter.clear();
                            }
                            isCleanData = false;
                        }
                        try {
                            fragment.addTopItems(data.getData().getList());
                            if (data.getData().getSysAd() != null) {
                                setHeadData(data.getData().getSysAd());
                            } else {
                                head_view.setVisibility(View.GONE);
                            }
                            UserInfoUtils.setHomeData(mActivity, strJson);
                        } catch (Exception e) {

                        }
                        fragment.mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                        fragment.notifyDataSetChanged();
                    } else {
                        fragment.addItems(data.getData().getList());
                        fragment.mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Footer retry after a failed load-more or lost network; it uses the same isRefresh reset and
     * Loading guard as onLoadMore.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            isRefresh = false;

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // loading more
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    /**
     * 通知数据更新
     */
    private void notifyDataSetChanged() {
        // Goes through the wrapper, which also holds the header row.
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 添加项
     */
    private void addItems(List<VideoTypeListBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * 添加项到顶部
     */
    private void addTopItems(List<VideoTypeListBean.DataBean.ListBean> list) {
        // A null list is skipped.
        if (list != null) {
            mDataAdapter.addAllTop(list);
        }
    }

    /**
     * 延时后根据网络状态通知Handler显示数据
     */
    private void requestData(final VideoTypeListBean data, final boolean refresh) {
        // Waits 600 ms off the main thread. If the network is available it posts -1, with arg1 1
        // for refresh or 0 for load-more; otherwise it posts -3. An interrupt only cuts the wait
        // short.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.obtainMessage(-1, refresh ? 1 : 0, 0, data).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * 隐藏刷新页
     */
    private void hideTopView() {
        // After 1100 ms it posts -4, so a banner that takes 500 ms to slide in stays fully shown
        // about 0.6 s before sliding away.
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

    /**
     * 显示更新条数动画
     */
    private void showAnimtion(TextView v, int size) {
        // Slides the banner over 500 ms from one of its own heights above its place down to its
        // place, with text giving size as the number of updated items.
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("根据您的喜好  为您完成" + size + "条更新");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 显示暂无更新动画
     */
    private void showNoDataAnimtion(TextView v) {
        // Uses the same slide-in as showAnimtion, with a fixed no-update message.
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("暂无更新,休息一会儿");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无网络动画
     */
    private void showNoNetAnimtion(TextView v) {
        // Uses the same slide-in as showAnimtion, with a fixed server-error message.
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("服务器异常，请稍后再试");
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏动画
     */
    private void hideAnimtion(TextView v) {
        // Reverse slide over 500 ms, from its place up by one of its own heights; the view is set
        // GONE straight after the animation starts.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);

        v.startAnimation(mHiddenAction);
        v.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A restart event sets isCleanData and runs the check again, so new content found by
     * loadHomeRef replaces the list.
     */
    public void onEventMainThread(RefreshHomeEvent event) {
        if ("onRestart".equals(event.getMsg())) {
            isCleanData = true;
            loadHomeRef();
        }
    }

    /**
     * Message 1 forces a refresh; other values are ignored.
     */
    public void onEventMainThread(TabTopRefreshHomeEvent event) {
        if (event.getMsg() == 1) {
            isRefresh = true;

            mRecyclerView.forceToRefresh();//直接开启刷新并显示刷新动画
        }
    }

    /**
     * Only events tagged "recommend", the tag given to this adapter, update a play count; list_pos
     * must be a valid index into the adapter's data list.
     */
    public void onEventMainThread(HomeRefreshPlayCountEvent event) {
        if ("recommend".equals(event.getFrom())) {
            mDataAdapter.getDataList().get(event.getList_pos())
                    .setPlaycount(event.getPlay_count());
            mDataAdapter.notifyDataSetChanged();
        }
    }

    private void setHeadData(final VideoTypeListBean.DataBean.SysAdBean bean) {
        // adid is stored before the image loads, so the next recommend request sends this ad's id.
        adid = String.valueOf(bean.getAdid());
        head_view.setVisibility(View.VISIBLE);
        ImageLoader.load(mActivity.getApplicationContext(), bean.getAdpicture(), head_view);
        head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens adurl as a web page. Any other type reads adurl as a video id: "57"
                // opens video 57, while "abc" leaves videoId at -1 and nothing opens.
                if (bean.getAdtype() == 0) {
                    CommonTools.openWebView(mActivity, "ad", bean.getAdurl(), bean.getAdtitle());
                } else {
                    int videoId = -1;
                    try {
                        videoId = Integer.parseInt(bean.getAdurl());
                    } catch (Exception e) {

                    }
                    if (videoId != -1) {
                        CommonTools.openVideoDetaisl(mActivity, videoId, bean.getVideourl(), 0, bean.getVideotype(), -1);
                    }
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The accelerometer drives the player's automatic fullscreen only while the fragment is
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener and releasing all videos stops playback when the fragment leaves
        // the foreground.
        sensorManager.unregisterListener(sensorEventListenerVideo);
        JCVideoPlayer.releaseAllVideos();
    }
}
