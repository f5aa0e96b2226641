/*
 * Shows a paged list of subject items, or a logged-in user's collection, in a pull-to-refresh list
 * whose rows can hold video players. Refresh, load-more and footer retry call loadData when tab 0
 * is selected and loadCollection when tab 1 is. Each response is parsed into a field, and
 * requestData then posts a message so PreviewHandler appends that field's items on the handler's
 * thread, advances pageCount and settles the refresh and footer state. The fields isRefresh,
 * pageCount and select_postion are shared by these paths and must be set before a load starts.
 * Video playback is stopped or released as rows detach, on pause and on list rebinds, and an
 * accelerometer listener is registered only between onResume and onPause.
 */
package com.melbenex.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.github.jdsjlzx.view.CommonHeader;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.MusicTypeAdapter;
import com.melbenex.adapter.TemplateVarietyAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.CategoryBean;
import com.melbenex.beans.MaterialCollectionBean;
import com.melbenex.beans.SubjectTypeListBean;
import com.melbenex.eventtype.BannerRefreshevent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class TemplateVarietyFragment extends BaseFragment {
    /**
     * Passed as the count argument to every footer-state call that takes one; the requests
     * themselves ask for pages of "10".
     */
    private static final int REQUEST_COUNT = 8;

    private LRecyclerView mRecyclerView;
    private TemplateVarietyAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected ErrorLayout mErrorLayout;
    /**
     * When true, loadData uses the more-subject endpoint with mActivityId; when false it uses the
     * subject endpoint with music_type_id.
     */
    private boolean mIsMorePage;

    /**
     * Receives the -1 and -3 messages posted by requestData; it holds the fragment weakly and is
     * cleared in onDestroy.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * One-based page requested next. A refresh or tab switch resets it to 1, and only a -1 message
     * advances it, so after page 1 is shown the next load-more asks for page 2; a failure leaves
     * it unchanged, so a retry refetches the same page.
     */
    private int pageCount = 1;
    private int typeid = 0;
    /**
     * True while the pending load replaces the list rather than extending it; the -1 message
     * clears the adapter when it is set and then resets it.
     */
    private boolean isRefresh = true;
    private String mActivityId = "";
    /**
     * Empty means no music type was passed, which enables the tab header and category grid and
     * sends an empty type to the subject endpoint.
     */
    private String music_type_id = "";
    /**
     * Kept in step with orientation by onConfigurationChanged; while true, the delayed check after
     * a row detaches does not release playing videos.
     */
    private boolean isFullscreen = false;
    /**
     * 0 selects the subject tab and 1 the collection tab; refresh, load-more, footer retry and the
     * handler all branch on it.
     */
    int select_postion = 0;
    TextView tv_left, tv_right;
    View v_left_line, v_right_line;
    /**
     * Last parsed subject response; the handler reads its list and banner data, so it must be
     * assigned before requestData posts -1.
     */
    private SubjectTypeListBean bean;
    /**
     * Last parsed collection response, read by the handler when the collection tab is selected.
     */
    MaterialCollectionBean collectionListbean;
    private RecyclerView head_recycler;

    private MusicTypeAdapter typeAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Reads the list type, endpoint choice and ids from the arguments; with no arguments the
        // defaults stay, so typeid is 0 and the subject endpoint is used.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            typeid = mBundle.getInt("typeid");
            mIsMorePage = mBundle.getBoolean("ismore");
            mActivityId = mBundle.getString("activityid");
        }
        // The null check keeps music_type_id as an empty string when the key is absent, since the
        // empty value is what turns the header on.
        if (mBundle != null && mBundle.getString("musictypeid") != null) {
            music_type_id = mBundle.getString("musictypeid");
        }

        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mDataAdapter = new TemplateVarietyAdapter(mActivity, String.valueOf(typeid));
        // The wrapping adapter adds header and footer support; whole-list notifications go through
        // it, as notifyDataSetChanged does.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Only lists without a music type get the header, which holds the two tabs and a
        // four-column category grid that starts hidden.
        if ("".equals(music_type_id)) {
            CommonHeader headerView = new CommonHeader(getActivity(), R.layout.music_header);
            initHeadView(headerView);
            mLRecyclerViewAdapter.addHeaderView(headerView);
            head_recycler = (RecyclerView) headerView.findViewById(R.id.head_recycler);
            head_recycler.setVisibility(View.GONE);
            typeAdapter = new MusicTypeAdapter(mActivity, typeid, false);
            GridLayoutManager roomLayoutManager = new GridLayoutManager(mActivity, 4);
            head_recycler.setLayoutManager(roomLayoutManager);
            head_recycler.setAdapter(typeAdapter);
        }


        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // Pull-to-refresh restarts at page 1 for the current tab; the handler then replaces the
        // list because isRefresh is true.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageCount = 1;
                if (select_postion == 0) {
                    loadData();
                } else {
                    loadCollection();
                }
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Appending: the handler will keep the existing items.
                isRefresh = false;
                // A load-more is ignored while the footer already shows Loading, so repeated
                // scroll events do not send duplicate page requests.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                if (select_postion == 0) {
                    loadData();
                } else {
                    loadCollection();
                }
            }
        });

        // 条目移出屏幕时停止其中的视频
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(final View view) {
                // If the row has a player, it is reset through claerView; a player that had
                // finished gets its state set to 0, all videos released and its play image
                // restored.
                final JCVideoPlayerStandard cp = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
                if (cp != null) {
                    cp.claerView();
                    if (cp.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        cp.setCurrentState(0);
                        JCVideoPlayer.releaseAllVideos();
                        cp.setPlayImg();
                    }
                }

                // Rows with the play container get it hidden. A check 100 ms later on a
                // main-thread Handler then releases all videos if the container is still a child
                // of the row, the player is still playing and the screen is not fullscreen.
                final View layout = view.findViewById(R.id.ll_play_container_template_variety);
                if (layout != null) {

                    if (layout.getVisibility() == View.VISIBLE) {
                        layout.setVisibility(View.GONE);
                    }
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!isFullscreen) {
                                int index = ((ViewGroup) view).indexOfChild(layout);
                                // indexOfChild returns -1 once the container is no longer in the
                                // row, and then nothing is released.
                                if (index != -1 && cp.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                    JCVideoPlayer.releaseAllVideos();
                                    LogUtil.e("zhqw", "TemplateVarietyFragment onChildViewDetachedFromWindow releaseAllVideos()...................");
                                }
                            }
                        }
                    }, 100);
                }
            }
        });

        // Starts the list in its refreshing state; the error-layout retry below uses the same call
        // to restart loading.
        mRecyclerView.setRefreshing(true);

        // 关闭长按
        mRecyclerView.setLongClickable(false);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry from the full-screen error view shows the loading state and restarts the
                // list refresh.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                mRecyclerView.setRefreshing(true);
            }
        });

        mDataAdapter.addClickRefresh(new TemplateVarietyAdapter.OnRefreshListener() {
            @Override
            public void onClick() {
                // Lets the adapter ask for a full list refresh.
                mRecyclerView.forceToRefresh();
            }
        });

        // 获得传感器管理器
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        // 重力感应自动全屏监听器
        sensorEventListenerVideo = new JCVideoPlayer.JCAutoFullscreenListener();
        // Categories are fetched only when the header exists, since typeAdapter is created only in
        // that case.
        if ("".equals(music_type_id))
            loadCategoryData();
    }

    /**
     * Wires the two header tabs. A tap switches only when it changes the tab: it swaps the
     * underline and text colours, shows a wait dialog and resets paging. It also empties the
     * adapter so items from the other tab are not shown, then loads page 1; the response callbacks
     * hide the dialog.
     */
    private void initHeadView(View v) {
        tv_left = (TextView) v.findViewById(R.id.tv_left);
        tv_right = (TextView) v.findViewById(R.id.tv_right);
        v_left_line = v.findViewById(R.id.v_left_line);
        v_right_line = v.findViewById(R.id.v_right_line);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select_postion != 0) {
                    select_postion = 0;
                    v_left_line.setVisibility(View.VISIBLE);
                    v_right_line.setVisibility(View.INVISIBLE);
                    tv_left.setTextColor(Color.parseColor("#fa5a5a"));
                    tv_right.setTextColor(getResources().getColor(R.color.top_tab_normal_magnanimity));
                    mActivity.showFocusWaitDialog("加载中...");
                    isRefresh = true;
                    pageCount = 1;
                    if (mDataAdapter.getDataList().size() != 0) {
                        mDataAdapter.clear();
                    }
                    loadData();
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collection tab needs a logged-in user; without one the tap does nothing and
                // the selection is left unchanged.
                if (!UserInfoUtils.isLogin(mActivity)) {
                    return;
                }
                if (select_postion != 1) {
                    select_postion = 1;
                    v_left_line.setVisibility(View.INVISIBLE);
                    v_right_line.setVisibility(View.VISIBLE);
                    tv_left.setTextColor(getResources().getColor(R.color.top_tab_normal_magnanimity));
                    tv_right.setTextColor(Color.parseColor("#fa5a5a"));
                    mActivity.showFocusWaitDialog("加载中...");
                    isRefresh = true;
                    pageCount = 1;
                    if (mDataAdapter.getDataList().size() != 0) {
                        mDataAdapter.clear();
                    }
                    loadCollection();
                }


            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_variety_template;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Tracks orientation for the detach check; other orientations leave isFullscreen as it
        // was.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            isFullscreen = false;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            isFullscreen = true;
        }
    }

    /**
     * Inner class: it reaches some fields through the weak reference and others, such as
     * pageCount, select_postion, bean and mErrorLayout, directly through the enclosing instance.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<TemplateVarietyFragment> ref;

        PreviewHandler(TemplateVarietyFragment fragment) {
            ref = new WeakReference<TemplateVarietyFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TemplateVarietyFragment fragment = ref.get();
            // Messages that arrive after the fragment is collected or while it is being removed
            // are dropped.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }

            switch (msg.what) {
                // -1 means a page was fetched and the network is up. Example, refreshing the
                // subject tab: the adapter is cleared, pageCount goes from 1 to 2, the page's
                // items are appended, the error layout is hidden if anything is listed, and the
                // footer returns to Normal.
                case -1:
                    if (fragment.isRefresh) {
                        fragment.mDataAdapter.clear();
                    }
                    pageCount++;
                    if (select_postion == 0) {
                        // Items are read from the stored response for the selected tab; a missing
                        // response, or for collections missing data, adds nothing.
                        if (bean != null)
                        fragment.addItems(bean.getData().getSubjectList());
                    } else {
                        if (collectionListbean!=null&&collectionListbean.getData()!=null)
                        fragment.addItems(collectionListbean.getData().getCollectionList());
                    }
                    if (fragment.mDataAdapter.getDataList().size() > 0) {
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    }

                    // The refresh-only work runs once per refresh because isRefresh is cleared
                    // here. The banner id and BannerRefreshevent come from the subject response
                    // in bean, once one has been parsed, even when the collection tab is showing.
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                        // A refresh re-enables load-more that an earlier empty page had turned off
                        // with setNoMore(true).
                        fragment.mRecyclerView.setNoMore(false);
                        if (bean != null) {
                            if (bean.getData().getSysAd() != null) {
                                // The stored banner id is sent with every later subject request
                                // from loadData.
                                UserInfoUtils.setBannerId(mActivity, bean.getData().getSysAd().getAdid() + "");
                            }
                            EventBus.getDefault().post(new BannerRefreshevent(bean.getData().getSysAd()));//更新广告位
                        }
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                // -2 hides the error layout and rebinds the list, releasing videos first through
                // notifyDataSetChanged.
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    fragment.notifyDataSetChanged();

                    break;
                // -3 means the response arrived but the network check failed. The refresh is ended
                // and the footer shows NetWorkError with mFooterClick as retry. No items are added
                // and pageCount is not advanced, so the retry requests the same page.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();

                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Footer retry after a network error. This fetches the current page again for the selected
     * tab.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting the footer to Loading first also makes onLoadMore ignore scrolls until a
            // response resets the footer.
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            if (select_postion == 0) {
                loadData();
            } else {
                loadCollection();
            }
        }
    };

    /**
     * Requests page pageCount of 10 subjects for typeid from one of two endpoints chosen by
     * mIsMorePage, both also sending the stored banner id. Both callbacks handle results the same
     * way: failures end the refresh and show a footer retry, while usable pages go through
     * requestData to the handler.
     */
    private void loadData() {
        if (mIsMorePage) {
            HttpApi.getMoreSubjectList(String.valueOf(typeid), String.valueOf(pageCount), "10", mActivityId, UserInfoUtils.getBannerId(mActivity), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mActivity.hideWaitDialog();
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    // The full-screen error appears only when nothing is listed; otherwise the
                    // existing items stay, with the footer retry.
                    if (mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }
                }

                @Override
                public void onResponse(String response, int id) {

                    mActivity.hideWaitDialog();
                    LogUtil.e("zhqw", "TemplateVarietyFragment response : " + response);


                    // The parsed response is stored in the bean field because the handler reads it
                    // later, after this callback returns.
                    bean = JSON.parseObject(response, SubjectTypeListBean.class);
                    // Status 1 carries data and status 0 shows the error layout. Any other status
                    // shows the server's message in a toast and leaves the list as it is.
                    if (bean.getStatus() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else if (bean.getStatus() == 1) {
                        // An empty result on an empty list shows the error layout with a
                        // tap-to-retry message, but processing continues below.
                        if (bean.getData().getSubjectList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            mErrorLayout.setErrorMessage("暂无数据，点击重试");
                        }
                        // Example: page 3 comes back empty, so load-more is switched off and the
                        // footer shows TheEnd. An empty page 1 still goes through requestData, so
                        // a refresh clears the old list and completes.
                        if (bean.getData().getSubjectList().size() > 0) {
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
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }

                }
            });
        } else {
            // Same flow as the branch above, with music_type_id sent in place of mActivityId.
            HttpApi.getSubjectList(String.valueOf(typeid), String.valueOf(pageCount), "10", UserInfoUtils.getBannerId(mActivity), music_type_id, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mActivity.hideWaitDialog();
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    if (mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }
                }

                @Override
                public void onResponse(String response, int id) {

                    mActivity.hideWaitDialog();
                    LogUtil.e("zhqw", "TemplateVarietyFragment response : " + response);


                    bean = JSON.parseObject(response, SubjectTypeListBean.class);
                    if (bean.getStatus() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else if (bean.getStatus() == 1) {
                        if (bean.getData().getSubjectList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            mErrorLayout.setErrorMessage("暂无数据，点击重试");
                        }
                        if (bean.getData().getSubjectList().size() > 0) {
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
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }

                }
            });
        }
    }

    /**
     * Videos are released before the rebind so no player keeps running in a row that is rebuilt.
     */
    private void notifyDataSetChanged() {
        JCVideoPlayer.releaseAllVideos();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        LogUtil.e("zhqw", "TemplateVarietyFragment notifyDataSetChanged releaseAllVideos()...................");
    }

    private void addItems(List<SubjectTypeListBean.DataBean.SubjectListBean> list) {
        mDataAdapter.addAll(list);
    }


    /**
     * Hands the parsed result to the handler from a short-lived background thread: after a 1 ms
     * sleep it checks connectivity and posts -1 to show the data or -3 to show the network-error
     * footer. The list changes only when the handler runs the message.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetAvailable(mActivity))

                    mHandler.sendEmptyMessage(-1);

                else
                    mHandler.sendEmptyMessage(-3);

            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册重力感应器监听事件
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registration here and removal in onPause keep the accelerometer listener active only
        // while the fragment is resumed; sensorManager is set in initView, which must therefore
        // run first.
        sensorManager.registerListener(sensorEventListenerVideo, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 释放重力感应器
        sensorManager.unregisterListener(sensorEventListenerVideo);
        JCVideoPlayer.releaseAllVideos();
        LogUtil.e("zhqw", "TemplateVarietyFragment onPause releaseAllVideos()...................");

    }

    /**
     * Requests page pageCount of 10 collection items for the current user and typeid. Results
     * follow the same status rules as loadData, stored in collectionListbean for the handler.
     */
    private void loadCollection() {
        HttpApi.getCollectionList(UserInfoUtils.getUid(mActivity), String.valueOf(typeid)
                , String.valueOf(pageCount), "10", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("lzl", "exception=" + e.getMessage());
                        mActivity.hideWaitDialog();
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mActivity.hideWaitDialog();
                        LogUtil.e("zhqw", "TemplateMusicFragment response : " + response);
                        Logger.json(response);
                        collectionListbean = JSON.parseObject(response, MaterialCollectionBean.class);
                        if (collectionListbean.getStatus() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else if (collectionListbean.getStatus() == 1) {
                            if (collectionListbean.getData().getCollectionList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                                mErrorLayout.setErrorMessage("暂无数据，点击重试");
                            }
                            if (collectionListbean.getData().getCollectionList().size() > 0) {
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
                            Toast.makeText(getActivity(), collectionListbean.getMessage(), Toast.LENGTH_LONG).show();
                            mRecyclerView.refreshComplete();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                });
    }

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListenerVideo;

    /**
     * Fills the header's category grid from the label endpoint; request failures are ignored, and
     * a status other than 1 shows the server message in a toast.
     */
    private void loadCategoryData() {
        HttpApi.getLabel("4", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                CategoryBean bean = JSON.parseObject(response, CategoryBean.class);
                if (bean.getStatus() == 1) {
                    if (bean.getData().getLabelList().size() > 0) {
                        // Repeats the header check, since typeAdapter exists only when
                        // music_type_id is empty.
                        if ("".equals(music_type_id)) {

                            typeAdapter.clear();
                            typeAdapter.addAll(bean.getData().getLabelList());
                        }

                    }
                } else {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all pending messages keeps a late -1 or -3 from touching the views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
