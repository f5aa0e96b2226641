/*
 * Shows a paged list of videos for the logged-in user; logged-out users see the empty-state layout
 * instead. loadData posts the user id and pageCount to AdressApi.userAttention and parses the
 * reply into bean. A non-empty page raises pageCount and calls requestData. requestData waits on a
 * background thread, then posts the page and the isRefresh flag to PreviewHandler, which replaces
 * or extends the list on the handler's thread. pageCount, isRefresh and bean are shared between
 * the listeners, the HTTP callback and the handler. Players in rows that scroll away are released,
 * and so are all videos on pause.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.aliyun.demo.editor.VideoResultBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.RecommendAttentionAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.VideoAttentionTypeListBean;
import com.melbenex.eventtype.FZQEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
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
 * 关注视频 列表
 */

public class AttentionListFragment extends BaseFragment {
    @BindView(R.id.list_layout)
    LRecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.nodata_layout)
    AutoLinearLayout nodata_layout;
    @BindView(R.id.nodata_btn)
    TextView nodata_btn;
    /**
     * Latest parsed response, overwritten by every onResponse; requestData copies it so later
     * responses cannot change a message already on its way.
     */
    private VideoAttentionTypeListBean bean;
    /**
     * Its no-argument Handler constructor binds it to the looper of the thread that constructs the
     * fragment; messages from requestData's worker thread are handled there.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RecommendAttentionAdapter adapter;
    /**
     * True while the pending load came from pull-to-refresh (set by onRefresh, cleared by
     * onLoadMore); requestData sends it as arg1 so the handler replaces rather than appends.
     */
    private boolean isRefresh = true;
    /**
     * Number of the next page to request: set to 1 in initView and on refresh, raised after each
     * non-empty page, lowered again by the handler's no-network case.
     */
    private int pageCount = 0;
    /**
     * Page size handed to RecyclerViewStateUtils each time the footer state is set.
     */
    private static final int REQUEST_COUNT = 8;
    /**
     * Mirrors the screen orientation from onConfigurationChanged; while true, the delayed release
     * in the detach listener is skipped so a landscape video keeps playing.
     */
    private boolean isFullscreen = false;
    SensorManager sensorManager;
    /**
     * Player auto-fullscreen listener, fed accelerometer events between onResume and onPause.
     */
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; while registered, FZQEvent posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        pageCount = 1;
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load-more page is appended to the list, so the refresh flag is cleared before
                // the request.
                isRefresh = false;
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A footer already in Loading means a request for this page is in flight.
                // Returning here avoids asking for the same page twice; TheEnd means paging has
                // ended.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Marking the footer Loading before the request makes any later scroll hit the
                // guard above until a response or error resets the footer.
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        adapter = new RecommendAttentionAdapter(mActivity, "1");
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageCount = 1;
                loadData();
            }
        });
        adapter = new RecommendAttentionAdapter(mActivity, "1");
        // The list is given this wrapper; data changes go into adapter and are announced through
        // the wrapper in notifyDataSetChanged.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts the list in its refreshing state; within this class loadData is only called from
        // the refresh, load-more and retry listeners.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
        nodata_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }       // consume clicks on the empty-state layout

        });
        nodata_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button acts only for a logged-in user, posting a type 2 VideoResultBean on
                // the EventBus for whichever subscriber handles it.
                if (UserInfoUtils.isLogin(mActivity)) {
                    VideoResultBean bean = new VideoResultBean();
                    bean.setType(2);
                    EventBus.getDefault().post(bean);
                }
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a jc_video view give null, so only rows holding a player are reset.
                JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                            if(player!=null){
                    player.claerView();
                    // A video that played to the end is returned to the normal state with its play
                    // image, so the row shows as playable if it scrolls back.
                    if (player.currentState == JCVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(JCVideoPlayerStandard.CURRENT_STATE_NORMAL);
                        JCVideoPlayer.releaseAllVideos();
                        player.setPlayImg();
                    }
                }
                // When a player is current, the check runs 100 ms later and releases playback only
                // if the screen is portrait, the row still holds its layout view and the row's
                // player is playing.
                if (JCVideoPlayerManager.getFirst() != null) {
                    final View v = view.findViewById(R.id.layout);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFullscreen && ((ViewGroup) view).indexOfChild(v) != -1 && player.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                                player.releaseAllVideos();
                            }
                        }
                    }, 100);
                }
            }
        });
        // The accelerometer is registered against sensorEventListenerVideo in onResume, which
        // needs this manager set here.
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
    }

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
    public void loadData() {
        // Without a login no request is made: the empty-state layout replaces both the list and
        // the error layout.
        if(!UserInfoUtils.isLoginNoActivity(mActivity)) {
            nodata_layout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            return;
        }
        Log.v("lxy",AdressApi.userAttention(UserInfoUtils.getUid(mActivity), pageCount));
        OkHttpUtils.post()
                .url(AdressApi.userAttention(UserInfoUtils.getUid(mActivity), pageCount))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRecyclerView.refreshComplete();
                        // The footer shows a network error with mFooterClick as its retry; the
                        // full-screen error layout appears only when the list holds no items.
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (adapter.getDataList().size() == 0) {
                            mErrorLayout.setVisibility(View.VISIBLE);
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);

                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        bean = JSON.parseObject(response, VideoAttentionTypeListBean.class);
                        // A reply that does not parse or whose status is not 1 stops the refresh,
                        // resets the footer to Normal and leaves the list as it was.
                        if(bean == null || bean.getStatus() !=1){
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            return;
                        }
                        // Accepts a non-empty page, or an empty page past the first; an empty
                        // first page falls to the else branch and shows the empty-state layout.
                        // Example: page 1 with 0 items shows empty state, page 3 with 0 items ends
                        // paging.
                        if (bean != null
                                && bean.getData() != null
                                && bean.getData().getList() != null && (bean.getData().getList().size() > 0 || pageCount != 1)) {
                            // An empty later page while the list itself is empty also shows the
                            // empty-state layout.
                            if (bean.getData().getList().size() == 0 && adapter.getDataList().size() == 0) {
                                nodata_layout.setVisibility(View.VISIBLE);
                                mErrorLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                                mRecyclerView.refreshComplete();
                            }
                            if (bean.getStatus() == 1) {
                                nodata_layout.setVisibility(View.GONE);
                                if (bean.getData().getList().size() > 0) {
                                    // The parsed page is handed to the handler with the message.
                                    pageCount++;
                                    requestData();
                                } else {
                                    // An empty later page ends paging; the TheEnd footer makes the
                                    // load-more listener return early from then on.
                                    mRecyclerView.refreshComplete();
                                    mRecyclerView.setNoMore(false);
                                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                                }
                            } else {
                                Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            } else {
                                nodata_layout.setVisibility(View.VISIBLE);
                                mErrorLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                mRecyclerView.refreshComplete();
                            }
                        }
                });
    }

    /**
     * Called on the main thread for each FZQEvent; the list is always emptied, then either the
     * empty-state layout is shown or a fresh refresh starts for a logged-in user.
     */
    public void onEventMainThread(FZQEvent event) {
        adapter.clear();
        if(!UserInfoUtils.isLoginNoActivity(mActivity)) {
            nodata_layout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
        } else {
            nodata_layout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
            mRecyclerView.setRefreshing(true);
        }
    }

    /**
     * Waits 600 ms on a background thread, then posts -1 or -3 depending on network availability.
     * The page and the refresh flag are taken when this is called and travel with the -1 message.
     */
    private void requestData() {
        final VideoAttentionTypeListBean page = bean;
        final boolean refresh = isRefresh;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The 600 ms wait happens before the network check; an interrupt is only
                    // logged and the check still runs.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (NetworkUtils.isNetAvailable(mActivity)) {
                    // arg1 is 1 for a refresh, so the handler replaces the list, and 0 otherwise,
                    // so it appends; obj carries the copied page.
                    mHandler.obtainMessage(-1, refresh ? 1 : 0, 0, page).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view through the generated binding class.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 刷新适配器
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Retry sends the request for the current page again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    /**
     * Appends to the items already in the adapter.
     */
    private void addItems(List<VideoAttentionTypeListBean.DataBean.ListBean> list) {
        adapter.addAll(list);
    }

    /**
     * Replaces the whole list: existing items are cleared before the new page is added.
     */
    private void addTopItems(List<VideoAttentionTypeListBean.DataBean.ListBean> list) {
        adapter.clear();
        adapter.addAllTop(list);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views go so no FZQEvent reaches a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_list;
    }

    /**
     * Inner handler holding the fragment weakly; the worker threads post to it, and it drops
     * messages once the fragment is gone or being removed.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<AttentionListFragment> ref;

        PreviewHandler(AttentionListFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final AttentionListFragment fragment = ref.get();
            // Messages arriving after the fragment was collected or while it is being removed are
            // dropped.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -3:
                    // No network: the error layout shows type 4, a pending refresh spinner is
                    // stopped, and the footer offers a retry. The page was counted before it was
                    // shown, so the retry asks for it again.
                    fragment.pageCount--;
                    mErrorLayout.setVisibility(View.VISIBLE);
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
                    fragment.notifyDataSetChanged();
                    break;
                // arg1 picks replace (1) or append (0); a null page or missing data changes no
                // items, but the refresh still completes and the footer returns to Normal so more
                // pages can load.
                case -1:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    VideoAttentionTypeListBean page = (VideoAttentionTypeListBean) msg.obj;
                    if (page != null && page.getData() != null) {
                        if (msg.arg1 == 1) {
                            fragment.addTopItems(page.getData().getList());
                        } else {
                            fragment.addItems(page.getData().getList());
                        }
                    }
                    fragment.mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Accelerometer events drive the player's auto-fullscreen only while the fragment is
        // resumed.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor updates and releases every player whenever the fragment leaves the
        // foreground.
        sensorManager.unregisterListener(sensorEventListenerVideo);
        JCVideoPlayer.releaseAllVideos();
    }

}
