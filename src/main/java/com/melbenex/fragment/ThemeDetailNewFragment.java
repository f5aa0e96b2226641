/*
 * Shows a paged list of one activity's videos, identified by the "activityid" argument, with
 * pull-to-refresh, load-more and inline video players. A refresh or load-more calls loadData,
 * which requests page pageCount of REQUEST_COUNT items; a status-1 response goes through
 * requestData, and PreviewHandler then adds the items on the handler's thread and advances
 * pageCount. The shared fields isRefresh, pageCount, bean and mVideoId tie these steps together
 * across the request callback, the worker thread and the handler. Video playback is released when
 * rows scroll away or the fragment pauses, and the accelerometer listener is registered only
 * between onResume and onPause.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.RecommendAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.MinSintleBean;
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.eventtype.RefreshHomeEvent;
import com.melbenex.eventtype.TabTopRefreshHomeEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.LogUtil;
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

public class ThemeDetailNewFragment extends BaseFragment {
    /**
     * Page size: it is sent to the server with every request and passed to each footer-state call
     * that takes a count.
     */
    private static final int REQUEST_COUNT = 8;
    protected ErrorLayout mErrorLayout;
    /**
     * Set by pull-to-refresh or a tab-top event and cleared by the handler; while it is set, the
     * next delivered page replaces the list instead of being appended to it.
     */
    private boolean isRefresh = false;
    /**
     * The page to request next, starting at 1. The handler increments it after each delivered
     * page, so 8 items on page 1 make the next load-more ask for page 2.
     */
    private int pageCount = 1;
    /**
     * Holds the last parsed response; requestData reads its list, so it must be assigned before
     * requestData runs.
     */
    private MinSintleBean bean;
    /**
     * Built during field initialisation, so its messages run on the looper of the thread that
     * constructs the fragment.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RecommendAdapter minSingleAdapter;
    // 刷新数
    private TextView refreshNumTextView;
    private String mActivityId;
    /**
     * Empty until a first page returns items. It then holds that page's first video id and is sent
     * with every later request, later refreshes included.
     */
    private String mVideoId = "";
    //视频重力
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;
    SensorManager sensorManager;
    /**
     * Updated only by onConfigurationChanged; the delayed release check reads it so that playback
     * is not released while landscape.
     */
    private boolean isFullscreen=false;

    @Override
    protected void initView(final View view, Bundle savedInstanceState) {
        // 注册订阅者
        EventBus.getDefault().register(this);

        // Throws if the fragment was created without arguments, because getArguments() is
        // dereferenced directly.
        mActivityId = getArguments().getString("activityid");

        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        refreshNumTextView = (TextView) view.findViewById(R.id.refresh_num_textview);
        //设置布局管理器
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);

        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        minSingleAdapter = new RecommendAdapter(getContext(), "minsinge");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);

        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and clears any earlier end-of-list state, so
                // load-more can run again after the last page was reached.
                pageCount = 1;
                isRefresh = true;
                mRecyclerView.setNoMore(false);
                loadData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the request while the footer already shows Loading, so repeated scroll
                // triggers do not send duplicate requests for the same page.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });

        //  自动刷新
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout retries the current pageCount after switching the
                // layout back to its loading state.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(final View view) {
                // Each row is checked for a video player when it scrolls off-screen; rows without
                // one skip straight to the global player check.
                final JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                if (player != null) {
                    player.claerView();
                    // A row whose video had finished is reset to state 0 and shown with its play
                    // image again, so it does not come back as completed when rebound.
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(0);
                        JCVideoPlayerStandard.releaseAllVideos();
                        player.setPlayImg();
                    }
                }
                if (JCVideoPlayerManager.getFirst() != null) {
                    final View v = view.findViewById(R.id.layout);
                    // The release check waits 100 ms, so it sees isFullscreen and the row's
                    // children as they are then, not at the moment of detaching. Playback is
                    // released only if the screen is not landscape, the row still holds its layout
                    // and the player is still playing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 非全屏、布局仍在且正在播放时释放播放器
                            if (!isFullscreen && ((ViewGroup) view).indexOfChild(v) != -1
                                    && player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                JCVideoPlayer.releaseAllVideos();
                            }
                        }
                    }, 100);
                }
            }
        });

        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        // Created here but registered in onResume, so the sensor runs only while the fragment is
        // resumed.
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait or landscape leaves isFullscreen unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen=false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen=true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }


    public void loadData() {
        // The page number and page size are sent as strings. The result arrives through the
        // callback below, which either hands the items to requestData or ends the loading state
        // itself.
        HttpApi.getNewActivity(UserInfoUtils.getUid(mActivity), mActivityId, pageCount + "", String.valueOf(REQUEST_COUNT), mVideoId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
                // The footer shows a network error with mFooterClick as its retry action. The
                // full-screen error replaces the list only when nothing has been loaded yet.
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);

                if (minSingleAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }

                hideTopView();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                LogUtil.e("zhqw", "ThemeDetailFragment onResponse : " + response);
                // The parsed result is kept in the bean field rather than a local, because
                // requestData reads the list from it.
                bean = JSON.parseObject(response, MinSintleBean.class);
                // Status 0 shows the error layout, 1 is handled below, and any other status
                // shows the server message.
                if (bean.getStatus() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                } else if (bean.getStatus() == 1) {
                    // The "no data" layout appears only when this page and the list shown so far
                    // are both empty.
                    if (bean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");
                    }
                    if (bean.getData().getList().size() == 0) {
                        hideTopView();
                    }
                    if (bean.getData().getList().size() > 0) {
                        if (pageCount == 1) {
                            mVideoId = bean.getData().getList().get(0).getVideoid() + "";
                        }
                        // Items are not added here; requestData hands this response's items to
                        // the handler.
                        requestData();
                    } else {
                        // An empty first page still goes through requestData, so a refresh clears
                        // the old rows through the handler. An empty later page marks the end of
                        // the list and stops load-more.
                        if (pageCount == 1) {
                            requestData();
                        } else {
                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(true);
                            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                    }
                } else {
                    Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_LONG).show();
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }


            }
        });
    }

    public void onEventMainThread(RefreshHomeEvent bus) {
        if ("onRestart".equals(bus.getMsg())) {
            // Returns early when the list already has rows; the method does nothing further in
            // either case.
            if (minSingleAdapter.getDataList().size() != 0) {
                return;
            }
        }
    }

    public void onEventMainThread(TabTopRefreshHomeEvent tabTop) {
        // Only message 0 forces a refresh; isRefresh is set first so that the incoming page
        // replaces the list.
        if (tabTop.getMsg() == 0) {
            isRefresh = true;
            mRecyclerView.forceToRefresh();
        }
    }


    private void requestData() {
        // The list is captured before the thread starts, so a newer response assigned to bean
        // during the 600 ms wait does not change what this thread delivers.
        final Object items = bean.getData().getList();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Network is checked after the delay. Message -1 carries the items to the handler,
                // and -3 only reports a network error, so the items are not added.
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.obtainMessage(-1, items).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * A footer retry sends a new request for the current page.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    private void notifyDataSetChanged() {
        minSingleAdapter.notifyDataSetChanged();
    }

    private void addItems(List<VideoTypeListBean.DataBean.ListBean> list) {
        // Appends to the adapter's list without notifying; the handler calls notifyDataSetChanged
        // separately after updating the footer.
        minSingleAdapter.addAll(list);
    }

    /**
     * 延时发送隐藏顶部提示的消息
     */
    private void hideTopView() {
        // Waits 1100 ms and then sends message -4 to the handler.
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
        // Pairs with the register call in initView, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    private class PreviewHandler extends Handler {
        private WeakReference<ThemeDetailNewFragment> ref;

        PreviewHandler(ThemeDetailNewFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ThemeDetailNewFragment fragment = ref.get();
            // Messages are dropped if the fragment has been collected or is being removed, since
            // every branch touches its views.
            if (fragment != null && !fragment.isRemoving()) {
                switch (msg.what) {
                    case -1:
                        // On a refresh, the old rows are cleared before the new page is added. The
                        // outer pageCount is then incremented, so the next load-more asks for the
                        // following page.
                        if (fragment.isRefresh) {
                            fragment.minSingleAdapter.clear();
                        }
                        pageCount += 1;
                        fragment.addItems((List<VideoTypeListBean.DataBean.ListBean>) msg.obj);
                        if (fragment.minSingleAdapter.getDataList().size() > 0) {
                            mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        }
                        if (fragment.isRefresh) {
                            fragment.isRefresh = false;
                            fragment.mRecyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                        fragment.notifyDataSetChanged();
                        break;
                    case -3:
                        // The error layout is hidden and any refresh spinner is stopped, but rows
                        // already shown stay, and the footer offers mFooterClick as a retry.
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (fragment.isRefresh) {
                            fragment.isRefresh = false;
                            fragment.mRecyclerView.refreshComplete();
                        }
                        fragment.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        break;
                    case -4:
                        break;
                }
            }
        }
    }
// 视频重力

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initView having set sensorManager. The auto-fullscreen listener receives
        // accelerometer updates at the normal rate while the fragment is resumed.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListenerVideo);
        // Pausing also releases every video player, so nothing keeps playing while the fragment is
        // in the background.
        JCVideoPlayer.releaseAllVideos();
    }

}
