/*
 * Shows a pull-to-refresh, paged list of videos with an optional ad image as the list header and
 * video players inside the rows. A pull, a load-more or a retry calls loadData, which posts to the
 * original-video address for the current pageCount. A non-empty page goes through requestData's
 * delayed network check to PreviewHandler, which fills the adapter, advances pageCount and, on a
 * refresh, sets the header ad. Errors and empty pages set the footer and the error layout, and
 * slide in a banner that hideTopView removes about 1.1 s later. The fragment registers with
 * EventBus in initView and unregisters in onDestroyView, and it listens to the accelerometer for
 * the player only between onResume and onPause.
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
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.eventtype.RefreshHomeEvent;
import com.melbenex.eventtype.TabTopRefreshHomeEvent;
import com.melbenex.setting.AdressApi;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.VideoLikeEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class OriginalFragment extends BaseFragment {
    /**
     * Holds the rows shown in the list. A refresh clears them before the new page goes in, and
     * other pages are appended. Its size decides whether errors replace the whole list or only
     * change the footer.
     */
    private RecommendAdapter minSingleAdapter;
    /**
     * Last parsed response. onResponse writes it, and case -1 of the handler writes it again from
     * the message object.
     */
    private MinSintleBean bean;
    private TextView refreshNumTextView;
    private ImageView head_view;
    /**
     * True from the start of a refresh (a pull or the tab event) until message -1 or -3 finishes
     * it. Case -1 reads it to replace the rows instead of appending them and to reload the header
     * ad.
     */
    private boolean isRefresh = false;
    private static final int REQUEST_COUNT = 8;

    /**
     * Page number sent with the next request. A pull resets it to 1, and it advances only after a
     * page is applied. For example, applying page 1 sets it to 2, so the next load-more asks for
     * page 2.
     */
    private int pageCount = 1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private LRecyclerView mRecyclerView;
    protected ErrorLayout mErrorLayout;
    /**
     * Background threads post -1, -3 and -4 here, so the list and banner change on the handler's
     * thread rather than on those threads.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Ad id sent with every request. It starts empty and is replaced by setHeadData when a refresh
     * brings a header ad.
     */
    private String adid="";
    LinearLayoutManager mLayoutMgr;
    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;
    //是否为全屏，false默认的(非全屏)，true是全屏
    private boolean isFullscreen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    @Override
    protected void initView(final View view, final Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, which makes the onEventMainThread methods
        // receive events only while the view exists.
        EventBus.getDefault().register(OriginalFragment.this);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        refreshNumTextView = (TextView) view.findViewById(R.id.refresh_num_textview);
        mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // Shows the loading state until a response or message hides or replaces it.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        minSingleAdapter = new RecommendAdapter(getContext(),"minsinge");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(minSingleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //头步
        CommonHeader headerView = new CommonHeader(getActivity(),R.layout.zizhi_header);
        // The header is added before any data arrives, so it stays above the rows. head_view
        // inside it is shown or hidden by case -1 on each refresh.
        mLRecyclerViewAdapter.addHeaderView(headerView);
        head_view = (ImageView) headerView.findViewById(R.id.head_img);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 together with isRefresh makes the result replace the list
                // instead of extending it.
                pageCount = 1;
                isRefresh = true;
                loadData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // A load is already under way for this page, so a second request is not started;
                // after TheEnd, paging has ended.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Setting Loading before the request makes a second scroll to the bottom return
                // early at the check above until the request finishes.
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            } });

        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
        // Tapping the full-screen error shows the loading state again and re-requests the current
        // page.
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
            public void onChildViewDetachedFromWindow(final View view) {
                // Rows without a player return null here and skip the reset.
                final JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);

                if (player != null) {
                    player.claerView();
                    // A player that finished in a row leaving the screen is set back to state 0,
                    // all videos are released and the play image is restored, so the row looks
                    // fresh when it scrolls back.
                    if(player.currentState==JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE){
                        player.setCurrentState(0);
                        JCVideoPlayerStandard.releaseAllVideos();
                        player.setPlayImg();
                    }
             }
                // If no player is registered with the manager, there is no playback to stop.
                if (JCVideoPlayerManager.getFirst() == null) {
                    return;}
                final View v = view.findViewById(R.id.layout);
                // After 100 ms, a playing video is released only if the screen is not in landscape
                // and the detached row still contains its layout view. This way a row that
                // scrolled away does not keep playing, while landscape playback is left alone.
                Handler hander = new Handler();
                hander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      if (!isFullscreen && ((ViewGroup) view).indexOfChild(v) != -1) {//如果前一个播放视频已经销毁
                          if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                              JCVideoPlayer.releaseAllVideos();
                          }
                      }
                    }
                }, 100);

            }
        });
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    //这个方法为手机视频横竖屏切换需要判断处理
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // isFullscreen follows the orientation alone, and the detach handler reads it. Any
        // orientation other than portrait or landscape leaves it unchanged.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//如果是竖屏，则退出全屏
            isFullscreen = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//如果是横屏
            isFullscreen = true;
        }
    }

    /**
     * Issues one request for pageCount and handles the result in the callback. This method does
     * not check for a request already in flight, so load-more and the footer retry check the
     * footer state before calling it.
     */
    public void loadData() {
        Log.d("lzl", AdressApi.getOriginalVideo(pageCount, adid, UserInfoUtils.getDevice(mActivity), UserInfoUtils.getOriginalAdId(mActivity), "5", UserInfoUtils.getUid(mActivity)));
        // The URL carries the page, adid, the device, the stored original ad id, "5" and the uid.
        // The same URL is also logged on the line above.
        OkHttpUtils.post().url(AdressApi.getOriginalVideo(pageCount, adid, UserInfoUtils.getDevice(mActivity), UserInfoUtils.getOriginalAdId(mActivity), "5", UserInfoUtils.getUid(mActivity)))
                .build().execute(new StringCallback() { @Override
        public void onError(final Call call, final Exception e, final int id) { mRecyclerView.refreshComplete();
        // On failure the refresh stops and the footer offers a retry through mFooterClick. The
        // full-screen error appears only when the list is empty, so failing on page 3 keeps pages
        // 1 and 2 on screen.
        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
        if (minSingleAdapter.getDataList().size() == 0) {mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);}
        // The banner slides in, and hideTopView slides it out again about 1.1 s later.
        showNoNetAnimtion(refreshNumTextView);
        hideTopView();}

            @Override
            public void onResponse(final String response, final int id) {
                Logger.json(response);
                bean = JSON.parseObject(response, MinSintleBean.class);
                // Any status other than 1 ends the refresh and shows the retry footer. Status 0
                // also shows the full-screen error, and any other value that is not 1 shows the
                // server message in a toast.
                if (bean.getStatus() != 1) {mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);}
                if (bean.getStatus() == 0) {mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);}
                else if (bean.getStatus() == 1) {
                    // The no-data screen appears only when both this response and the adapter are
                    // empty, so an empty later page keeps the rows already shown.
                    if (bean.getData().getList().size() == 0 && minSingleAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");}
                    if (bean.getData().getList().size() == 0) {
                        showNoDataAnimtion(refreshNumTextView);
                        hideTopView();}
                    // For a non-empty page, the returned ad id is stored for the next request's
                    // parameters. The rows are applied later through requestData and case -1, and
                    // the refresh spinner keeps turning until then.
                    if (bean.getData().getList().size() > 0) {
                        UserInfoUtils.setOriginalAdId(mActivity, bean.getData().getAdvertisementID());
                        requestData();
                    } else {
                        // An empty page ends paging. With the footer at TheEnd, onLoadMore returns
                        // early until case -1 sets the footer back to Normal.
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(false);
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

        });

    }

    public void onEventMainThread(final RefreshHomeEvent event) {
        if ("onRestart".equals(event.getMsg()) && minSingleAdapter.getDataList().size() != 0) {
        }
    }

    /*视频点赞*/
    public void onEventMainThread(final VideoLikeEvent event) {
    }
    /*刷新首页*/
    public void onEventMainThread(final TabTopRefreshHomeEvent event) {
        // Only message 0 triggers a refresh. isRefresh is set first so that the result replaces
        // the rows.
        if (event.getMsg() == 0) {
            isRefresh = true;
            mRecyclerView.forceToRefresh();}
    }

    /**
     * Called only from case -1 during a refresh, with the ad from that response.
     */
    private void setHeadData(final VideoTypeListBean.DataBean.SysAdBean bean) {

        // The string form of the ad id is stored here and sent as adid on the following loadData
        // calls.
        adid = bean.getAdid() + "";
        head_view.setVisibility(View.VISIBLE);
        ImageLoader.load(mActivity.getApplicationContext(), bean.getAdpicture(), head_view);
        head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Ad type 0 opens a web page. url_web is set even when the URL is empty, but the
                // web view opens only for a non-empty URL. Any other type treats adurl as a
                // numeric video id, and parseInt throws NumberFormatException if it is not integer
                // text.
                if (bean.getAdtype() == 0) {AdressApi.url_web = bean.getAdurl();
                    if (!TextUtils.isEmpty(bean.getAdurl())) {
                        CommonTools.openWebView(mActivity, "ad", bean.getAdurl(), bean.getAdtitle());
                    }
                } else {CommonTools.openVideoDetaisl(mActivity, Integer.parseInt(bean.getAdurl()), bean.getVideourl(), 0, bean.getVideotype(), -1);}
            }});}
    /**
     * Retrying from the error footer goes through loadData, so it issues a new request for the
     * current page.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The footer goes back to Loading before the retry, so a scroll during the retry
            // cannot start a second request.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    /**
     * Waits 600 ms off the main thread, then checks the network and posts -1 (apply bean) or -3
     * (network error). The -1 message carries bean as it was when this was called.
     */
    private void requestData() {
        // Capturing the field here means the bean posted with -1 is the one from this response,
        // even if another response overwrites the field within the 600 ms wait.
        final MinSintleBean current = bean;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // An interrupt only prints its stack trace, and the network check still runs.
                try {Thread.sleep(600);
                } catch (final InterruptedException e) {e.printStackTrace();
                }
                // When offline, -3 is sent and the rows are not applied. pageCount stays
                // unchanged, so a retry asks for the same page again.
                if (NetworkUtils.isNetAvailable(mActivity)) {mHandler.obtainMessage(-1, current).sendToTarget();
                } else {mHandler.sendEmptyMessage(-3);}
            }
        }.start();
    }

    private void notifyDataSetChanged() {minSingleAdapter.notifyDataSetChanged(); }


    /**
     * Appends the rows to the adapter. Case -1 clears the adapter before calling this when the
     * load is a refresh.
     */
    private void addItems(final List<VideoTypeListBean.DataBean.ListBean> list) {minSingleAdapter.addAll(list); }
    /**
     * Slides v down over 500 ms, from one view height above its place, with the update count in
     * the text; a size of 8 shows 8 in the message. showNoDataAnimtion and showNoNetAnimtion do
     * the same with fixed text.
     */
    private void showAnimtion(final TextView v, final int size) {
        final TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("根据您的喜好  为您完成" + size + "条更新");/*设置内容*/
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);}
    private void showNoDataAnimtion(final TextView v) {
        final TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("暂无更新,休息一会儿");/*设置内容*/
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);}
    private void showNoNetAnimtion(final TextView v) {
        final TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        v.setText("服务器异常，请稍后再试");/*设置内容*/
        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);}
    /**
     * The reverse of the show animations: slides v from its place up by its own height over 500
     * ms, and v is set to GONE.
     */
    private void hideAnimtion(final TextView v) {final TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        v.startAnimation(mHiddenAction);
        v.setVisibility(View.GONE);}
    /**
     * Waits 1100 ms off the main thread, longer than the 500 ms show animation, and then sends -4
     * so the handler hides the banner.
     */
    private void hideTopView() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {Thread.sleep(1100);
                } catch (final InterruptedException e) {e.printStackTrace();}
                mHandler.sendEmptyMessage(-4);}
        }.start();}
    /**
     * Keeps the fragment through a weak reference and drops any message that arrives once the
     * fragment is gone or being removed. -1 applies a page, -3 reports that the network is gone,
     * and -4 hides the banner.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<OriginalFragment> ref;
        PreviewHandler(OriginalFragment fragment) {ref = new WeakReference<>(fragment);}
        public void handleMessage(Message msg) {final OriginalFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {return;}
            switch (msg.what) {
                case -4:
                    hideAnimtion(refreshNumTextView);
                    break;
                case -3:
                    // Hides the full-screen error and ends any refresh. The rows stay as they are
                    // and the footer offers a retry.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {fragment.isRefresh = false;fragment.mRecyclerView.refreshComplete();}
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
                // Applies the page carried by the message. On a refresh the old rows are
                // cleared first, so the list is replaced rather than appended to. pageCount
                // advances only here, so the next loadData asks for the following page.
                case -1:
                    /*全部获取完成*/
                    bean = (MinSintleBean) msg.obj;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {fragment.minSingleAdapter.clear();}
                    pageCount++;
                    fragment.addItems(bean.getData().getList());
                    if (fragment.isRefresh) {fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                        // The header ad is updated only on a refresh. A response without an ad
                        // hides the header, and load-more pages leave it untouched.
                        if (bean.getData().getSysAd() != null) {setHeadData(bean.getData().getSysAd());
                        } else {head_view.setVisibility(View.GONE);}
                    }
                    // Setting the footer to Normal lets onLoadMore run again, including after an
                    // earlier TheEnd.
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;}
        }}
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView, which stops event delivery once the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onResume() {
        super.onResume();
        MobUtils.onPageStart("首页-独播");
        // The accelerometer listener for the player is attached only while the fragment is
        // resumed.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListenerVideo,accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    public void onPause() {

        super.onPause();
        // On pause the sensor listener is removed and all videos are released, so playback stops
        // when the fragment is no longer in front.
        sensorManager.unregisterListener(sensorEventListenerVideo);
        JCVideoPlayer.releaseAllVideos();
    }

}
