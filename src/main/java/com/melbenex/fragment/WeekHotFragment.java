/*
 * Shows a pull-to-refresh, load-more list of video entries fetched page by page from a POST
 * endpoint. The request is keyed by page number, user id and a stored advertisement id, which each
 * non-empty page replaces. onResponse parses into the bean field, and for a non-empty page
 * requestData waits 600 ms, checks connectivity and messages PreviewHandler. The handler clears
 * the list first if a refresh is pending, appends the page and only then advances pageCount. Video
 * playback follows the list and lifecycle: rows scrolled away have their players reset or
 * released, and the accelerometer drives auto-fullscreen between onResume and onPause.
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
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class WeekHotFragment extends BaseFragment {
    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected ErrorLayout mErrorLayout;
    private RecommendAdapter minSingleAdapter;
    /**
     * Last parsed response. The handler's -1 case reads its list when the message runs, not when
     * the request was made.
     */
    private MinSintleBean bean;

    /**
     * Set only by the refresh listener and cleared in the handler (-1 or -3) or when a refresh
     * response brings no page to apply. Load-more never changes it, so a pending refresh decides
     * how the next delivered page is applied.
     */
    private boolean isRefresh = false;
    /**
     * Next page to request. A refresh resets it to 1, and only the handler's -1 case raises it
     * after a page is added, so failures and empty pages leave it unchanged.
     */
    private int pageCount = 1;
    private static final int REQUEST_COUNT = 10;

    private PreviewHandler mHandler = new PreviewHandler(this);

    public static WeekHotFragment newInstance() {
        return new WeekHotFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.list);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        mErrorLayout = view.findViewById(R.id.error_layout);
        // Shows the loading state until the first response or error arrives.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        minSingleAdapter = new RecommendAdapter(getContext(), "weekhot");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1. The current items stay until the handler clears them as the
                // new page arrives, or until an empty refresh response clears them.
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
                // Ignores load-more while a request already holds the footer in Loading.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike pull-to-refresh, this retry keeps pageCount and isRefresh as they are, so
                // it requests the current page again.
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
            public void onChildViewDetachedFromWindow(final View view) {
                // A detached row whose player has finished is reset to state 0 with its play image
                // shown, and all videos are released.
                final JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                if (player != null) {
                    player.claerView();
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(0);
                        JCVideoPlayerStandard.releaseAllVideos();
                        player.setPlayImg();
                    }
                }
                // Without a first player registered in JCVideoPlayerManager, there is no playback
                // to stop.
                if (JCVideoPlayerManager.getFirst() == null) {
                    return;
                }
                // Captured now so the delayed check can test whether this layout is still a child
                // of the row before releasing a player that is still PLAYING.
                final View v = view.findViewById(R.id.layout);
                // 非全屏时,移出屏幕的视频仍在播放则释放
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFullscreen && ((ViewGroup) view).indexOfChild(v) != -1 && player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }, 100);
            }
        });
        // Both are created here, so onResume and onPause depend on initView having run first.
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;
    /**
     * True while landscape. It keeps the detach handler from releasing a playing video.
     */
    private boolean isFullscreen = false;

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

    /**
     * Called from both listeners, the error-view retry and the footer retry. The URL uses
     * pageCount and the stored ad id as they are at call time.
     */
    public void loadData() {
        Log.v("lxy", AdressApi.getWeekHotList(pageCount, UserInfoUtils.getUid(mActivity), UserInfoUtils.getWeekHotAdId(mActivity)));
        // Records whether this request was started by a refresh, for the stale-response check
        // below.
        final boolean forRefresh = isRefresh;
        OkHttpUtils.post()
                .url(AdressApi.getWeekHotList(pageCount, UserInfoUtils.getUid(mActivity), UserInfoUtils.getWeekHotAdId(mActivity)))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (minSingleAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        // Drops a load-more response that arrives while a refresh is pending, so
                        // it neither replaces bean nor lands ahead of the refresh page. For
                        // example: page 3 is requested, the user pulls to refresh, and the page 3
                        // answer is ignored.
                        if (isRefresh && !forRefresh) {
                            return;
                        }
                        bean = JSON.parseObject(response, MinSintleBean.class);
                        // Status 0 shows the full error view even when items are already listed.
                        if (bean.getStatus() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else if (bean.getStatus() == 1) {
                            // An empty answer to a refresh clears the list here, because no -1
                            // message will follow to do it, and it ends the pending refresh.
                            if (bean.getData().getList().size() == 0 && isRefresh) {
                                isRefresh = false;
                                minSingleAdapter.clear();
                                notifyDataSetChanged();
                            }
                            // Runs after the clear above, so an empty refresh also ends in the
                            // no-data view.
                            if (bean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                mErrorLayout.setErrorMessage("暂无数据");
                            }
                            if (bean.getData().getList().size() > 0) {
                                // Saves this page's ad id so the next request URL carries it.
                                UserInfoUtils.setWeekHotAdId(mActivity, bean.getData().getAdvertisementID());
                                requestData();
                            } else {
                                // An empty page ends paging until a refresh or the error-view
                                // retry calls setNoMore(false).
                                mRecyclerView.refreshComplete();
                                mRecyclerView.setNoMore(true);
                                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            }
                        } else {
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // Shows the toast only while the host activity exists and is not
                            // finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                });
    }

    /**
     * Footer retry sends a new request for the page that was not shown.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting Loading first makes onLoadMore's guard skip while this request is out.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    /**
     * Sends -1 or -3 with no data after a 600 ms wait and a connectivity check. The handler then
     * applies whatever response bean holds when the message runs.
     */
    private void requestData() {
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
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    private void notifyDataSetChanged() {
        // Notifies the inner RecommendAdapter directly rather than mLRecyclerViewAdapter.
        minSingleAdapter.notifyDataSetChanged();
    }

    private void addItems(List<VideoTypeListBean.DataBean.ListBean> list) {
        minSingleAdapter.addAll(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the auto-fullscreen listener for accelerometer updates while the fragment is
        // in the foreground, and onPause unregisters it.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(
                sensorEventListenerVideo,
                accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        // Page-tracking start, matched in onPause by onPageEnd with the same name.
        MobUtils.onPageStart("热榜-热榜");
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListenerVideo);
        // Stops all playback when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        MobUtils.onPageEnd("热榜-热榜");
    }

    private class PreviewHandler extends Handler {
        private WeakReference<WeekHotFragment> ref;

        PreviewHandler(WeekHotFragment activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WeekHotFragment fragment = ref.get();
            // Drops the message if the fragment has been collected or is being removed, because
            // the worker thread can deliver after that.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -1:
                    // 加载成功,刷新时先清空再追加
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // Clears only when the page belongs to a pending refresh, then appends it and
                    // advances pageCount. A refresh that returns 10 items leaves pageCount at 2.
                    if (isRefresh) {
                        fragment.minSingleAdapter.clear();
                    }
                    ++pageCount;
                    fragment.addItems(bean.getData().getList());
                    if (isRefresh) {
                        isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;
                case -3:
                    // 网络不可用
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // pageCount is left as it is, since it only rises on delivery, so the footer
                    // retry requests the same page.
                    if (isRefresh) {
                        isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                default:
                    break;
            }
        }
    }
}
