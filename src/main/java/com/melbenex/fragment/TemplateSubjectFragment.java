/*
 * Shows a paged list of activity items with a header ad image and inline video players.
 * Pull-to-refresh and load-more both go through loadData, which requests ten items for the current
 * pageCount. A successful response is passed to requestData, which waits 600 ms on a background
 * thread, checks the network and posts a message to PreviewHandler. The handler then updates the
 * adapter, paging state, header and footer on the handler's thread. The fields pageCount,
 * isRefresh, bean and mFirstActivityId are shared by these steps, and video players are released
 * whenever rows detach, data changes or the fragment pauses.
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
import android.widget.ImageView;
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
import com.melbenex.adapter.TemplateSubjectAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.ActivityListBean;
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class TemplateSubjectFragment extends BaseFragment {
    private static final int REQUEST_COUNT = 8;
    /**
     * Created as a field, so the handler is bound to the looper of the thread that constructs the
     * fragment; requestData's worker thread posts results here.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    private LRecyclerView mRecyclerView;
    protected ErrorLayout mErrorLayout;

    private TemplateSubjectAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ActivityListBean bean;
    /**
     * Page number of the next request: set to 1 on refresh and incremented by PreviewHandler after
     * each delivered page. For example, a refresh requests page 1, the handler raises it to 2, and
     * the next load-more requests page 2.
     */
    private int pageCount = 1;
    private int typeid = 0;
    /**
     * True for the first load and for each pull-to-refresh, false for load-more; it decides
     * whether the handler clears the old rows and refreshes the header.
     */
    private boolean isRefresh = true;
    /**
     * Captured from the first item of page 1 and sent with every later request; a refresh does not
     * reset it, so the refresh request sends the id from the previous first page.
     */
    private String mFirstActivityId = "";
    private ImageView head_view;

    /**
     * Tracks the current orientation, landscape meaning fullscreen; the delayed release in the
     * detach listener checks it.
     */
    private boolean isFullscreen=false;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getArguments();
        mRecyclerView = view.findViewById(R.id.list);
        //init mRecylerView

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //init adapter
        mDataAdapter = new TemplateSubjectAdapter(mActivity);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);


        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.zizhi_header);
        //添加头部
        mLRecyclerViewAdapter.addHeaderView(headerView);
        head_view = headerView.findViewById(R.id.head_img);
//        提示
        mErrorLayout = view.findViewById(R.id.error_layout);


        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageCount = 1;
                // Clears an earlier "no more" state so load-more works again after a refresh.
                mRecyclerView.setNoMore(false);
                loadData();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Ignores repeated load-more callbacks while a request is still running;
                // mFooterClick also sets Loading first, so this guard covers its retries too.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(final View view) {
                final JCVideoPlayerStandard player = view.findViewById(R.id.jc_video);
                if (player != null) {
                    // When a finished video scrolls off, its state is reset to 0 and all players
                    // are released, so the row shows its play image again when rebound.
                    player.claerView();
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(0);
                        JCVideoPlayerStandard.releaseAllVideos();
                        player.setPlayImg();
                    }
                }
                if (JCVideoPlayerManager.getFirst() != null) {
                    final View v = view.findViewById(R.id.layout);

                    // The check runs 100 ms later, and only if the detached row still holds its
                    // layout child and the player is still playing does it stop every video. While
                    // in landscape it returns early, so a row detaching in fullscreen does not
                    // stop playback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFullscreen)
                                return;
                            if (((ViewGroup) view).indexOfChild(v) != -1) {
                                if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                    JCVideoPlayer.releaseAllVideos();
                                }
                            }
                        }
                    }, 100);

                }
            }

        });


        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);


        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the loading state and puts the list back into refreshing from the error
                // screen.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                mRecyclerView.setRefreshing(true);
            }
        });


        mDataAdapter.addClickRefresh(new TemplateSubjectAdapter.OnRefreshListener() {
            @Override
            public void onClick() {
                mRecyclerView.forceToRefresh(); //自动下拉刷新
            }
        });


        // sensorManager is assigned here, so onResume depends on initView having run first.
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen=false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen=true;
        }

    }

    private void loadData() {
        // The banner theme id sent here is the one PreviewHandler last stored from a refreshed
        // page's SysAd.
        HttpApi.getActivityList(UserInfoUtils.getUid(mActivity), String.valueOf(pageCount), "10", mFirstActivityId, UserInfoUtils.getBannerThemeId(mActivity), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                // A failed load only covers the screen with the error layout when nothing is
                // listed yet; otherwise the footer offers a retry through mFooterClick.
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);

                // Kept in the shared bean field, which requestData snapshots before handing it to
                // the handler.
                bean = JSON.parseObject(response, ActivityListBean.class);
                // Status 0 shows the error layout, 1 is success, and any other value shows the
                // server message as a toast.
                if (bean.getStatus() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                } else if (bean.getStatus() == 1) {


                    if (bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mErrorLayout.setErrorMessage("暂无数据，点击重试");
                    }

                    if (bean.getData().getList().size() > 0) {
                        if (pageCount == 1)
                            mFirstActivityId = bean.getData().getList().get(0).getActivityid() + "";

                        requestData();

                    } else {

                        // An empty first page still goes through requestData, so a refresh clears
                        // the old rows and updates the header. An empty later page ends paging
                        // with the end footer.
                        if (pageCount == 1) {
                            requestData();
                        } else {

                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(true);
                            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * An inner class, so besides the weakly held fragment it also reads and writes the outer
     * fields directly.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<TemplateSubjectFragment> ref;

        PreviewHandler(TemplateSubjectFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TemplateSubjectFragment fragment = ref.get();
            // Messages arrive after the 600 ms delay, so a fragment that has been collected or is
            // being removed is skipped.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }

            switch (msg.what) {
                // -1 shows the response the message carries; -3 means the network check failed.
                case -1:
                    bean = (ActivityListBean) msg.obj;
                    // The error layout is hidden only when the page has rows; an empty first page
                    // keeps the "no data" message that onResponse set.
                    if (bean.getData().getList().size() > 0) {
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    }
                    if (isRefresh) {
                        mDataAdapter.clear();
                    }

                    // Increments for every delivered page, empty or not.
                    pageCount++;
                    fragment.addItems(bean.getData().getList());
                    if (isRefresh) {
                        isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                        // Only a refreshed page updates the header: a SysAd stores its id as the
                        // banner theme id for later requests and fills the image, and no SysAd
                        // hides the image.
                        if (bean.getData().getSysAd() != null) {

                            UserInfoUtils.setBannerThemeId(mActivity, bean.getData().getSysAd().getAdid() + "");
                            setHeadData(bean.getData().getSysAd());
                        } else {
                            head_view.setVisibility(View.GONE);
                        }
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    notifyDataSetChanged();
                    break;
                case -2:

                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    notifyDataSetChanged();
                    break;
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // No network ends a pending refresh without touching the rows, and the footer
                    // offers a retry through mFooterClick.
                    if (isRefresh) {
                        isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
            }
        }
    }

    /**
     * Stops every player before telling the wrapping adapter to rebind, so no video keeps playing
     * while rows are redrawn.
     */
    private void notifyDataSetChanged() {
        JCVideoPlayer.releaseAllVideos();
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<ActivityListBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }


    private void requestData() {
        // Snapshots the response now, so the handler gets this page even if another response
        // replaces the bean field before the thread finishes.
        final ActivityListBean current = bean;

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The delay is applied before the network check; an interrupt only cuts the
                    // wait short.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // -1: show loaded data, -3: no network
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.obtainMessage(-1, current).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    @Override
    public void onResume() {
        super.onResume();
        // Registers JCVideoPlayer's auto-fullscreen listener with the accelerometer while the
        // fragment is visible; onPause removes it.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListenerVideo);
        // Pausing also stops any playing video.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * The retry calls loadData, which requests the page that was not shown yet.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting the footer to Loading before the request makes onLoadMore ignore scrolls
            // until the retry completes.
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };


    /**
     * Loads the ad picture into the header and makes it clickable. Ad type 0 opens a web view with
     * adurl; any other type treats adurl as a video id.
     */
    private void setHeadData(final VideoTypeListBean.DataBean.SysAdBean bean) {

        ImageLoader.load(mActivity, bean.getAdpicture(), head_view);
        head_view.setVisibility(View.VISIBLE);
        head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getAdtype() == 0) {
                    CommonTools.openWebView(mActivity, "ad", bean.getAdurl(), bean.getAdtitle());
                } else {
                    int videoid = -1;
                    try {
                        // A non-numeric adurl leaves videoid at -1, so the click does nothing. For
                        // example, "123" opens video 123, while "abc" is ignored.
                        videoid = Integer.parseInt(bean.getAdurl());
                    } catch (Exception e) {
                    }
                    if (videoid != -1)
                        CommonTools.openVideoDetaisl(mActivity, videoid, bean.getVideourl(), 0, bean.getVideotype(), -1);
                }

            }
        });

    }

}
