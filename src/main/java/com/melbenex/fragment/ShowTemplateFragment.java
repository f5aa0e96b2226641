/*
 * Shows a paged list of videos for one subject, taken from a hot list or a newest list according
 * to the "ishot" argument. Pull-to-refresh, the top-tab event, the error-page tap and load-more
 * all go through loadData. Its HTTP callbacks parse the reply into the shared bean field and, on
 * success, call requestData. requestData waits on a background thread and posts the bean to
 * PreviewHandler, which on the handler's thread clears old items if a refresh is pending, appends
 * the page and advances pageCount. Videos whose rows scroll away are stopped, and the player
 * library's auto-fullscreen sensor listener runs only between onResume and onPause.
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
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class ShowTemplateFragment extends BaseFragment {


    /**
     * Covers the list with one of the states loading, network error, no data or hidden; it starts
     * as loading and the handler hides it once a non-empty page arrives.
     */
    protected ErrorLayout mErrorLayout;
    /**
     * Set true by pull-to-refresh or the top-tab event and cleared by the handler. While it is
     * true, the next page handled replaces the adapter contents instead of being appended.
     */
    private boolean isRefresh = false;
    /**
     * One-based page number sent to the server. It is reset to 1 on refresh and incremented only
     * in the handler after a page is applied, so a failed load-more or retry asks for the same
     * page again; after two pages have loaded it holds 3.
     */
    private int pageCount = 1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Created without a looper argument, so it handles messages on the thread that constructed the
     * fragment; requestData and hideTopView post to it from their own threads.
     */
    private PreviewHandler mHandler = new PreviewHandler(ShowTemplateFragment.this);
    private LRecyclerView mRecyclerView;
    private RecommendAdapter minSingleAdapter;
    /**
     * Page size sent as the request count, also handed to the footer helper each time the footer
     * state changes.
     */
    private static final int REQUEST_COUNT = 8;
    /**
     * Comes from the "subjectid" argument and is sent unchanged with every request of either list.
     */
    private String mSubjectId = "";
    private boolean mIsHot;
    /**
     * Used only by the newest list: taken from the first item of page 1 and sent with every later
     * request. It is empty until such a page arrives, and a refresh sends the old id before
     * replacing it with the new first id.
     */
    private String mFirstVideoId = "";
    /**
     * Latest parsed response, written by the HTTP callbacks and handed by requestData to the
     * handler.
     */
    private MinSintleBean bean;
    private TextView refreshNumTextView;// 刷新数

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration lasts until onDestroyView, so the two event handlers below fire only while
        // the view exists.
        EventBus.getDefault().register(this);
        // The fragment must be created with arguments; a null bundle makes the next line throw.
        Bundle mBundle = getArguments();
        mSubjectId = mBundle.getString("subjectid");
        mIsHot = mBundle.getBoolean("ishot");
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        refreshNumTextView = (TextView) view.findViewById(R.id.refresh_num_textview);

        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mLayoutMgr);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        minSingleAdapter = new RecommendAdapter(getContext(), "minsinge");
        minSingleAdapter.setHide(true);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, flags the handler to clear old rows, and lifts the
                // no-more state so load-more works again after the list had reached its end.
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
                // A footer already in Loading means a request is in flight, so repeated
                // scroll-to-bottom calls start no duplicate request.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // loading more
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error page retries the same page, since pageCount has not moved.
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
                final View v = view;

                // The row may hold no player view, hence the null check; for a player that had
                // finished, state 0 and a release of all videos reset it to its play image.
                final JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                if (player != null) {
                    player.claerView();
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        player.setCurrentState(0);
                        JCVideoPlayerStandard.releaseAllVideos();
                        player.setPlayImg();
                    }
                }

                // If a video is active, the check waits 100 ms and then releases all videos only
                // when the screen is not landscape and the row still contains its layout view.
                // This keeps a fullscreen video playing when its row leaves the list.
                if (JCVideoPlayerManager.getFirst() != null) {
                    //如果播放的视频出了屏幕则退出

                    final View v1 = v.findViewById(R.id.layout);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFullscreen && ((ViewGroup) view).indexOfChild(v1) != -1) {
                                if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                    JCVideoPlayer.releaseAllVideos();
                                }
                            }
                        }
                    }, 100);

                }


            }
        });


        // Used by onResume and onPause, so initView must have run before either.
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    private boolean isFullscreen = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation decides isFullscreen, which the detach check above reads; other orientations
        // leave it unchanged.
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
        // The two branches differ only in the endpoint, the extra mFirstVideoId argument and the
        // recording of that id.
        if (mIsHot) {
            HttpApi.getHotList(UserInfoUtils.getUid(mActivity), mSubjectId, String.valueOf(pageCount), String.valueOf(REQUEST_COUNT), new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    // The full error page appears only when nothing is shown yet; otherwise the
                    // rows stay and only the footer offers a retry.
                    if (minSingleAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }

                    hideTopView();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e("zhqw", "ShowTemplateFragment" + " isHot : " + mIsHot + " ; mSubjectId : " + mSubjectId + "  ; response : " + response);
                    bean = JSON.parseObject(response, MinSintleBean.class);
                    // Status 0 marks a server-side error, 1 marks success, and any other status
                    // shows the server's message in a toast; both failure paths leave the footer
                    // in retry state.
                    if (bean.getStatus() == 0) {//后台错误处理
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    } else if (bean.getStatus() == 1) {//数据获取成功显示保存数据
                        // The no-data page appears only when both this page and the adapter are
                        // empty.
                        if (bean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NODATA);
                            mErrorLayout.setErrorMessage("暂无数据");
                        }

                        if (bean.getData().getList().size() == 0) {
                            hideTopView();
                        }


                        if (bean.getData().getList().size() > 0) {
                            requestData();
                        } else {
                            // An empty page 1 still goes through requestData, so a refresh that
                            // returns nothing clears the old rows and ends the refresh spinner in
                            // the handler. An empty later page marks the list finished instead: if
                            // page 3 returns no items, pageCount stays 3 and the footer shows the
                            // end.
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
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    }
                }
            });
        } else {
            /**
             * 刷新接口重新获取最新的视频
             */
            HttpApi.getNewestList(UserInfoUtils.getUid(mActivity), mSubjectId, String.valueOf(pageCount), String.valueOf(REQUEST_COUNT), mFirstVideoId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    if (minSingleAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }

                    hideTopView();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e("zhqw", "ShowTemplateFragment" + " isHot : " + mIsHot + "  ; mSubjectId : " + mSubjectId + "  ; response : " + response);
                    bean = JSON.parseObject(response, MinSintleBean.class);
                    if (bean.getStatus() == 0) {//后台错误处理
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    } else if (bean.getStatus() == 1) {//数据获取成功显示保存数据 和相关配置
                        if (bean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NODATA);
                            mErrorLayout.setErrorMessage("暂无数据");
                        }

                        if (bean.getData().getList().size() == 0) {
                            hideTopView();
                        }


                        if (bean.getData().getList().size() > 0) {
                            if (pageCount == 1) {
                                // The numeric id is turned into a string by the concatenation,
                                // since the request takes a string.
                                mFirstVideoId = bean.getData().getList().get(0).getVideoid() + "";
                            }
                            requestData();
                        } else {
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
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    }
                }
            });
        }

    }

    public void onEventMainThread(RefreshHomeEvent event) {
        if ("onRestart".equals(event.getMsg())) {
            if (minSingleAdapter.getDataList().size() != 0) {
            }
        }
    }

    public void onEventMainThread(TabTopRefreshHomeEvent event){
        // Only message 0 acts. It sets isRefresh before forcing the refresh so the handler
        // replaces the list.
        if (event.getMsg() == 0){
            isRefresh = true;
            mRecyclerView.forceToRefresh();
        }
    }

    /**
     * Waits 600 ms on a background thread, then posts -1 if the network is up or -3 if not. The
     * -1 message carries the bean stored when requestData was called.
     */
    private void requestData() {
        // The bean is copied to a local so that a later response that overwrites the field cannot
        // change what this message carries.
        final MinSintleBean current = bean;
        // 延迟0.6秒后按网络状态通知界面
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // If the sleep is interrupted, the stack trace is printed and the network
                    // check still runs at once.
                    Thread.sleep(600);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                // -1 carries the parsed page to the handler; -3 makes it show the footer retry
                // state with pageCount unchanged.
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.obtainMessage(-1, current).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }

            }
        };
        thread.start();
    }

    /**
     * 点击重试请求
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer retry marks the footer as loading before calling loadData, so load-more
            // ignores scrolls until the reply arrives.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    private void notifyDataSetChanged() {
        minSingleAdapter.notifyDataSetChanged();
    }

    /**
     * 添加条目
     *
     * @param newItems
     */
    private void addItems(List<VideoTypeListBean.DataBean.ListBean> newItems) {
        minSingleAdapter.addAll(newItems);
    }

    /**
     * Holds the fragment weakly and ignores messages once it is collected or being removed. Its
     * cases -1 and -3 are the only ones that end a refresh started through loadData.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<ShowTemplateFragment> ref;

        PreviewHandler(ShowTemplateFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ShowTemplateFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {

                case -1:
                    // The field is replaced with the message's bean, so later reads of bean in
                    // this class see the page just applied.
                    bean = (MinSintleBean) msg.obj;
                    if (bean.getData().getList().size() > 0) {
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    }
                    // The clear must come before addItems, or the refreshed page would be appended
                    // after the old rows.
                    if (fragment.isRefresh) {
                        fragment.minSingleAdapter.clear();
                    }
                    // pageCount advances even for an empty page 1. For example, a refresh with no
                    // results clears the list, leaves the no-data page shown and sets pageCount to
                    // 2.
                    pageCount++;

                    fragment.addItems(bean.getData().getList());

                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    // The footer returns to Normal after each applied page, which lets load-more
                    // fire again.
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;
                case -3:
                    //显示错误
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                // hideTopView posts this code; the switch takes no action for it.
                case -4:
                    break;

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sensor listener is registered only while the fragment is resumed and removed in
        // onPause.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListenerVideo);
        // Leaving the fragment stops every player, so no video plays while it is hidden.
        JCVideoPlayer.releaseAllVideos();
    }

    private void hideTopView(){

        // Posts -4 to the handler after 1.1 s on a new thread; all three loadData error callers
        // and empty pages reach it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1100);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                mHandler.sendEmptyMessage(-4);

            }
        };
        thread.start();
    }
}
