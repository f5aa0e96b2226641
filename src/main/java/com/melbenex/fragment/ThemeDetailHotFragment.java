/*
 * Shows a paged, pull-to-refresh list of hot items for one activity id, where list rows can hold
 * inline video players. loadData requests page pageCount over HTTP. On success, requestData waits
 * 600 ms on a background thread and posts the items to PreviewHandler. On the main thread the
 * handler clears the list if a refresh is pending, appends the items, advances pageCount and
 * resets the footer. Failures, empty pages and a missing network are shown through the ErrorLayout
 * and the footer state, whose retry clicks call loadData again. EventBus registration in initView
 * is paired with onDestroyView, and the auto-fullscreen accelerometer listener is registered in
 * onResume and removed in onPause.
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

public class ThemeDetailHotFragment extends BaseFragment {
    /**
     * Page size, sent in loadData and handed to the footer state helper.
     */
    private static final int REQUEST_COUNT = 8;
    protected ErrorLayout mErrorLayout;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * When true, the next page applied by the handler replaces the list instead of appending to
     * it. It is set by pull-to-refresh and by the tab-top event, and cleared once that page is
     * applied or the network check fails.
     */
    private boolean isRefresh = false;//是否拉刷新
    /**
     * One-based number of the page to request next. Refresh resets it to 1, and only handler case
     * -1 increments it, so a failed or offline request retries the same page.
     */
    private int pageCount = 1;
    private TextView refreshNumTextView;
    private LRecyclerView mRecyclerView;
    private RecommendAdapter minSingleAdapter;
    /**
     * Last parsed reply; requestData reads its list at the moment it is called.
     */
    private MinSintleBean bean;
    /**
     * Created together with the fragment, so its messages run on the looper of the thread that
     * constructs the fragment.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;
    SensorManager sensorManager;
    /**
     * Follows orientation in onConfigurationChanged; the delayed detach check does not release
     * videos while this is true.
     */
    private boolean isFullscreen = false;
    private String mActivityId;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Arguments must be present and are expected to carry the "activityid" key used in every
        // request.
        mActivityId=getArguments().getString("activityid");
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        refreshNumTextView = (TextView) view.findViewById(R.id.refresh_num_textview);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // The loading state stays shown until the first reply or error replaces it.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        minSingleAdapter = new RecommendAdapter(getContext(), "minsinge");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and clears the no-more flag so that load-more works again after an
                // earlier page hit the end.
                pageCount = 1;
                isRefresh = true;
                mRecyclerView.setNoMore(false);
                loadData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Returns early while a load is already shown in the footer, so repeated scroll
                // events do not send duplicate requests.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView,
                            REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            }
        });
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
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
                // A row leaving the window has its player view reset. A finished video is put back
                // to state 0 and released so that the recycled row shows its play image.
                final JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                if (player != null) {
                    player.claerView();
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(0);
                        JCVideoPlayerStandard.releaseAllVideos();
                        player.setPlayImg();
                    }
                }
                // When some video is active, this waits 100 ms and then releases all videos only
                // if the screen is not fullscreen, the row still contains its layout child and the
                // row's player is still playing.
                if (JCVideoPlayerManager.getFirst() != null) {
                    final View v = view.findViewById(R.id.layout);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFullscreen && ((ViewGroup) view).indexOfChild(v) != -1 && player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                JCVideoPlayerStandard.releaseAllVideos();
                            }
                        }
                    }, 100);
                }

            }
        });
        // The listener is created here but only registered with the sensor manager in onResume.
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape change the flag; any other orientation value leaves it as it
        // was.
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

    /**
     * Requests page pageCount with a page size of REQUEST_COUNT. The parsed reply
     * is kept in the bean field; its items are handed to the handler, which adds them about
     * 600 ms later.
     */
    public void loadData() {
        // The page number and page size are sent as strings, for example page "1" with count "8".
        HttpApi.getHotActivity(UserInfoUtils.getUid(mActivity), mActivityId, pageCount + "", String.valueOf(REQUEST_COUNT), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends any refresh, shows the network-error footer with a retry click, and
                // switches to the full error layout only when nothing is listed yet.
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (minSingleAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
                hideTopView();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                bean = JSON.parseObject(response, MinSintleBean.class);
                // Any status other than 1 ends the refresh and resets the footer. Status 0 then
                // shows the error layout, and any other non-1 status shows the server message in a
                // toast.
                if (bean.getStatus() != 1) {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                if (bean.getStatus() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                } else if (bean.getStatus() == 1) {
                    if (bean.getData().getList().size() == 0) {
                        if (minSingleAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NODATA);
                            mErrorLayout.setErrorMessage("暂无数据");
                        }
                    }
                    if (bean.getData().getList().size() == 0) {
                        hideTopView();
                    }
                    // A non-empty page is applied. An empty first page is also passed on, so a
                    // pending refresh still clears old items and completes (and pageCount still
                    // advances to 2). An empty later page, for example page 3 with 0 items, marks
                    // the list as ended instead.
                    if (bean.getData().getList().size() > 0) {
                        requestData();
                    } else if (pageCount == 1) {
                        requestData();
                    } else if (bean.getData().getList().size() <= 0) {
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(true);
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer shows loading before the retry; pageCount was not advanced, so the same
            // page is requested again.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            // Retry sends a new HTTP request for the current page.
            loadData();

        }
    };


    public void onEventMainThread(RefreshHomeEvent event) {
        if ("onRestart".equals(event.getMsg())) {
            if (minSingleAdapter.getDataList().size() != 0) {

            }
        }
    }

    /**
     * 顶部刷新
     *
     * @param event
     */
    public void onEventMainThread(TabTopRefreshHomeEvent event) {
        // Only message 0 triggers a refresh. isRefresh is set first so that the reply replaces the
        // list rather than appending to it.
        if (event.getMsg() == 0) {
            isRefresh = true;
            mRecyclerView.forceToRefresh();
        }
    }

    /**
     * Waits 600 ms off the main thread, then checks the network. Message -1 applies the items of
     * the bean as it was when this was called. Message -3 shows the network-error footer with a
     * retry click.
     */
    private void requestData() {
        // The list is captured now, so a later reply that overwrites bean cannot change what this
        // delivery applies.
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
                // The network is checked after the delay, so data that already arrived is dropped
                // as message -3 if the connection has gone by then.
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.obtainMessage(-1, items).sendToTarget();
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
     * Posts message -4 to the handler from a background thread after a delay of 1100 ms.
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

    /**
     * Holds the fragment weakly; messages are ignored once the referent is gone or the fragment is
     * being removed.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<ThemeDetailHotFragment> ref;

        PreviewHandler(ThemeDetailHotFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ThemeDetailHotFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -1:
                    if (fragment.isRefresh) {
                        // Clearing before adding makes a refresh replace the old rows instead of
                        // appending the first page to them.
                        fragment.minSingleAdapter.clear();
                    }
                    // Advances the enclosing fragment's page counter only after a page is actually
                    // applied.
                    pageCount++;
                    fragment.addItems((List<VideoTypeListBean.DataBean.ListBean>) msg.obj);
                    if (fragment.minSingleAdapter.getDataList().size() > 0) {
                        // The error or loading layout is hidden only when the list now has items;
                        // an empty first page leaves the no-data layout shown.
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    }
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    // Returning the footer to normal lets the next load-more event pass the
                    // loading guard.
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;

                case -3:
                    // No network: hides the error layout, ends any refresh and shows a
                    // network-error footer whose click reloads the unchanged current page.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(ThemeDetailHotFragment.this.getActivity(), fragment.mRecyclerView,
                            REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered at normal rate on each resume and removed in onPause, so the listener is
        // active only while the fragment is resumed.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo,
                accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListenerVideo);
        // Leaving the screen stops every video player, not only those in this list.
        JCVideoPlayer.releaseAllVideos();
    }
}
