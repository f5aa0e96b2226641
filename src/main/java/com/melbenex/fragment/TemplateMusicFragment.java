/*
 * Shows a pull-to-refresh, paged list of music entries, optionally topped by a header with a
 * two-tab switch and a four-column category grid. Refresh, load-more, footer retry and the tabs
 * reset or advance pageCount and then call loadData (subject list) or loadCollection (collection
 * list), chosen by select_postion. Each response is parsed into a field, and requestData then
 * checks connectivity on a worker thread and posts a code to PreviewHandler, which adds rows and
 * advances the page on the handler's thread. isRefresh, pageCount, bean and collectionListbean are
 * shared by the network callbacks and the handler, so a response must be parsed before its message
 * is handled.
 */
package com.melbenex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.aliyun.demo.editor.FreesEvent;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.CommonHeader;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.MusicTypeAdapter;
import com.melbenex.adapter.TemplateMusicAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.CategoryBean;
import com.melbenex.beans.MaterialCollectionBean;
import com.melbenex.beans.SubjectTypeListBean;
import com.melbenex.eventtype.BannerRefreshevent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MusicManager;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class TemplateMusicFragment extends BaseFragment {

    /**
     * Passed only to RecyclerViewStateUtils when the footer state is set; the requests themselves
     * ask the server for "10" rows per page.
     */
    private static final int REQUEST_COUNT = 8;
    private TemplateMusicAdapter mDataAdapter;

    private LRecyclerView mRecyclerView = null;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Chooses the endpoint in loadData: true uses getMoreSubjectList with the activity id, false
     * uses getSubjectList with music_type_id. It also blocks the free flag from being set on the
     * adapter after a refresh.
     */
    private boolean mIsMorePage;

    private PreviewHandler mHandler = new PreviewHandler(this);

    /**
     * One-based number of the next page to request. It only grows in the handler's -1 case, after
     * a page has been appended, so a failed or empty request asks for the same page again.
     */
    private int pageCount = 1;
    private int typeid = 0;
    /**
     * True makes the handler clear the adapter before adding the new page and finish the
     * pull-to-refresh animation; load-more sets it false so the page is appended instead.
     */
    private boolean isRefresh = true;
    protected ErrorLayout mErrorLayout;
    private String mActivityId = "";

    /**
     * Last parsed subject-list response; the handler reads its rows and, after a refresh, its ad
     * data, so it must be assigned before requestData posts -1.
     */
    private SubjectTypeListBean bean;
    private String music_type_id = "";

    /*热门分类*/
    private RecyclerView head_recycler;
    private MusicTypeAdapter typeAdapter;
    private boolean isFree = false;

    /*切换*/
    TextView tv_left;
    TextView tv_right;
    /*左右下边标*/
    View v_left_line;
    View v_right_line;
    /**
     * 0 selects the subject list (loadData) and 1 the collection list (loadCollection). Without a
     * header it never leaves 0.
     */
    int select_postion = 0;
    /**
     * Last parsed collection response, read by the handler when select_postion is 1.
     */
    MaterialCollectionBean collectionListbean;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Needed so onEventMainThread receives FreesEvent; the registration is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        Bundle mBundle = getArguments();
        typeid = mBundle.getInt("typeid");
        mIsMorePage = mBundle.getBoolean("ismore");
        mActivityId = mBundle.getString("activityid");
        // An empty music_type_id means no specific music type was requested, and that case alone
        // builds the header and loads categories.
        if (mBundle.getString("musictypeid") != null)
            music_type_id = mBundle.getString("musictypeid");
        isFree = mBundle.getBoolean("isFree", false);

        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mDataAdapter = new TemplateMusicAdapter(mActivity, mActivity);
        //代替RecyclerView.Adapter
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        /*头部添加热门音乐分类布局*/
        if ("".equals(music_type_id)) {
            CommonHeader headerView = new CommonHeader(getActivity(), R.layout.music_header);
            initHeadView(headerView);
            mLRecyclerViewAdapter.addHeaderView(headerView);

            head_recycler = (RecyclerView) headerView.findViewById(R.id.head_recycler);
            typeAdapter = new MusicTypeAdapter(mActivity, typeid, isFree);
            // The category grid shows four labels per row inside the list header.
            GridLayoutManager roomLayoutManager = new GridLayoutManager(mActivity, 4);
            head_recycler.setLayoutManager(roomLayoutManager);
            head_recycler.setAdapter(typeAdapter);
        }

        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from page 1 and re-enables load-more that an
                // earlier empty page turned off with setNoMore(true).
                isRefresh = true;
                pageCount = 1;
                mRecyclerView.setNoMore(false);

                if(select_postion==0)
                    loadData();
                else
                    loadCollection();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Makes the handler append the next page instead of clearing the list.
                isRefresh = false;
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // While the footer already shows Loading, a request is in flight, so a second
                // scroll to the bottom does not start a duplicate request for the same page.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }


                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                if(select_postion==0)
                    loadData();
                else
                    loadCollection();

            }
        });

        // Stops music preview playback as soon as a row that is showing its rl_bottom_music view
        // scrolls out and is detached.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                View rl_bottom_music = view.findViewById(R.id.rl_bottom_music);
                if (rl_bottom_music != null && rl_bottom_music.getVisibility() == View.VISIBLE) {
                    MusicManager.getInstance().release();
                }
            }
        });

        // No direct loadData call happens here; the first page is left to the refresh listener
        // above, as the error-layout retry below also does.
        mRecyclerView.setRefreshing(true);
        //禁用长按
        mRecyclerView.setLongClickable(false);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout shows the loading state and restarts from a refresh.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                mRecyclerView.setRefreshing(true);
            }
        });

        // Lets the adapter force a full reload of the list through the same refresh path.
        mDataAdapter.addClickRefresh(new TemplateMusicAdapter.OnRefreshListener() {
            @Override
            public void onClick() {
                mRecyclerView.forceToRefresh();
            }
        });

        // The category grid exists only when the header was built, which is the same condition.
        if ("".equals(music_type_id))
            loadCategoryData();
    }

    //加载赠送音乐和我的收藏布局view
    private void initHeadView(View v) {
        // Wires the two header tabs. Each tab switch clears the rows, resets paging and shows a
        // wait dialog that every load callback hides, whether it succeeds or fails.
        tv_left = (TextView) v.findViewById(R.id.tv_left);
        tv_right = (TextView) v.findViewById(R.id.tv_right);
        v_left_line = v.findViewById(R.id.v_left_line);
        v_right_line = v.findViewById(R.id.v_right_line);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so no reload and no extra
                // wait dialog.
                if (select_postion == 0) return;
                select_postion = 0;

                v_left_line.setVisibility(View.VISIBLE);
                v_right_line.setVisibility(View.INVISIBLE);

                tv_left.setTextColor(Color.parseColor("#fa5a5a"));
                tv_right.setTextColor(getResources().getColor(R.color.top_tab_normal_magnanimity));

                mActivity.showFocusWaitDialog("加载中...");
                isRefresh = true;
                pageCount = 1;
                mRecyclerView.setNoMore(false);
                // Rows from the other tab are removed right away, so they never show up while the
                // new first page is loading.
                if (mDataAdapter.getDataList().size() != 0)
                    mDataAdapter.clear();
                loadData();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collection tab only switches when the user is logged in; otherwise the
                // selection, styling and rows stay as they were.
                if (!UserInfoUtils.isLogin(mActivity)) return;
                if (select_postion == 1) return;
                select_postion = 1;

                v_left_line.setVisibility(View.INVISIBLE);
                v_right_line.setVisibility(View.VISIBLE);

                tv_left.setTextColor(getResources().getColor(R.color.top_tab_normal_magnanimity));
                tv_right.setTextColor(Color.parseColor("#fa5a5a"));

                mActivity.showFocusWaitDialog("加载中...");
                isRefresh = true;
                pageCount = 1;
                mRecyclerView.setNoMore(false);
                if (mDataAdapter.getDataList().size() != 0)
                    mDataAdapter.clear();
                loadCollection();
            }
        });
    }

    /**
     * Called by EventBus on the main thread for each posted FreesEvent; only a fragment opened
     * with isFree closes its host activity.
     */
    public void onEventMainThread(FreesEvent freesEvent) {
        if (isFree) {
            mActivity.finish();
        }
    }

    /**
     * Requests page pageCount of the subject list, sending the stored banner id. Status 0 shows
     * the error layout, status 1 goes on to requestData, and any other status shows the server
     * message in a toast; each path ends the refresh so the spinner stops.
     */
    private void loadData() {
        if (mIsMorePage) {
            HttpApi.getMoreSubjectList(String.valueOf(typeid), String.valueOf(pageCount), "10", mActivityId, UserInfoUtils.getBannerId(mActivity), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mActivity.hideWaitDialog();
                    mRecyclerView.refreshComplete();
                    // The footer switches to a network-error state whose tap, through
                    // mFooterClick, retries the same page.
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    // The full-screen error view is used only when there is nothing on screen;
                    // with rows already listed, the footer error is enough.
                    if (mDataAdapter.getDataList().size() == 0)
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }

                @Override
                public void onResponse(String response, int id) {
                    mActivity.hideWaitDialog();
                    LogUtil.e("zhqw", "TemplateMusicFragment response : " + response);
                    bean = JSON.parseObject(response, SubjectTypeListBean.class);
                    if (bean.getStatus() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else if (bean.getStatus() == 1) {
                        // An empty first result shows the error layout with a "no data, tap to
                        // retry" message, but is still handed to requestData below so the refresh
                        // is finished.
                        if (bean.getData().getSubjectList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            mErrorLayout.setErrorMessage("暂无数据，点击重试");
                        }
                        if (bean.getData().getSubjectList().size() > 0) {
                            requestData();
                        } else {
                            // Example: page 1 empty goes through requestData, which clears old
                            // rows during a refresh; page 3 empty instead marks the list as ended,
                            // shows the end footer and leaves pageCount at 3.
                            if (pageCount == 1)
                                requestData();
                            else {
                                mRecyclerView.refreshComplete();
                                mRecyclerView.setNoMore(true);
                                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    } else {
                        // Any status other than 0 or 1 is shown to the user through the server's
                        // own message.
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            });
        } else {
            // Same flow as the branch above, but filtered by music_type_id and without the
            // activity id.
            HttpApi.getSubjectList(String.valueOf(typeid), String.valueOf(pageCount), "10", UserInfoUtils.getBannerId(mActivity), music_type_id, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mActivity.hideWaitDialog();
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    if (mDataAdapter.getDataList().size() == 0)
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }

                @Override
                public void onResponse(String response, int id) {
                    mActivity.hideWaitDialog();

                    LogUtil.e("zhqw", "TemplateMusicFragment response : " + response);

                    Logger.json(response);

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
                            if (pageCount == 1)
                                requestData();
                            else {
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

    private void loadCollection() {

        // Requests page pageCount of the user's collection for this typeid, and handles the status
        // codes and empty pages the same way loadData does.
        HttpApi.getCollectionList(UserInfoUtils.getUid(mActivity), String.valueOf(typeid), String.valueOf(pageCount), "10", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mActivity.hideWaitDialog();
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (mDataAdapter.getDataList().size() == 0)
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                mActivity.hideWaitDialog();

                LogUtil.e("zhqw", "TemplateMusicFragment response : " + response);

                Logger.json(response);

                // Stored in a field rather than a local because the handler reads it later on
                // another thread turn.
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
                        if (pageCount == 1)
                            requestData();
                        else {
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

    /**
     * Retry requests the current page of the selected tab again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            if(select_postion==0)
                loadData();
            else
                loadCollection();
        }
    };

    /**
     * Redraws through the wrapping adapter so that header and footer positions stay consistent.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the rows to the end of the inner adapter; whether old rows are removed is decided by
     * the handler through isRefresh.
     */
    private void addItems(List<SubjectTypeListBean.DataBean.SubjectListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * Runs on the looper of the thread that created the fragment, so list changes requested from
     * requestData's worker thread are applied there.
     */
    private class PreviewHandler extends Handler {
        // Weak reference so the handler does not keep the fragment alive
        private WeakReference<TemplateMusicFragment> ref;

        PreviewHandler(TemplateMusicFragment activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is gone or is being removed are dropped.
            TemplateMusicFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            // Message codes: -1 appends the last parsed page, -2 only redraws, -3 shows the
            // network-error footer. All three hide the error layout with type 4, -1 only once rows
            // are listed.
            switch (msg.what) {
                case -1:
                    // During a refresh the old rows are replaced by the new page rather than kept.
                    if (fragment.isRefresh) {
                        fragment.mDataAdapter.clear();
                    }
                    // Advanced before the rows are added, so the next load-more asks for the
                    // following page; for example, after page 1 is shown, pageCount is 2.
                    pageCount++;
                    if (select_postion == 0)
                        fragment.addItems(bean.getData().getSubjectList());
                    else {
                        // The collection rows are added only when a collection response with data
                        // has been parsed.
                        if (collectionListbean != null && collectionListbean.getData() != null)
                            fragment.addItems(collectionListbean.getData().getCollectionList());
                    }
                    if (fragment.mDataAdapter.getDataList().size() > 0)
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // Only the first page after a refresh finishes the spinner, stores the ad id
                    // from the subject response as the banner id for later requests, and posts a
                    // BannerRefreshevent carrying that ad, which may be null.
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        mRecyclerView.refreshComplete();
                        if (bean != null && bean.getData() != null) {
                            if (bean.getData().getSysAd() != null)
                                UserInfoUtils.setBannerId(mActivity, "" + bean.getData().getSysAd().getAdid());

                            EventBus.getDefault().post(new BannerRefreshevent(bean.getData().getSysAd()));
                        }
                        // Free mode on the adapter is only switched on for the plain subject list,
                        // never for the more-page list.
                        if (!mIsMorePage && isFree) {
                            mDataAdapter.setFree(true);
                        }
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                // Just hides the error layout and redraws, leaving paging state unchanged.
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    fragment.notifyDataSetChanged();
                    break;
                // Reached when the server replied but requestData found no network. The refresh is
                // ended, and a footer error offers a retry of the same page, since pageCount was
                // not advanced.
                case -3:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(fragment.mActivity, fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
            }
        }
    }

    /**
     * Turns a parsed response into a handler message: a worker thread sleeps 1 ms, checks
     * connectivity, then posts -1 to show the page or -3 to show the network-error footer.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only connectivity is checked here; the data itself was already parsed into bean
                // or collectionListbean by the calling callback.
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_template;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides the page from the adapter and stops any preview playback, so sound does
        // not keep playing in the background.
        mDataAdapter.setPageVisible(false);
        MusicManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDataAdapter.setPageVisible(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued -1, -2 or -3 messages so that they are not handled after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void loadCategoryData() {
        // Loads the labels for the header grid. A failed request leaves the grid empty and has no
        // retry.
        HttpApi.getLabel("3", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                CategoryBean bean = JSON.parseObject(response, CategoryBean.class);
                if (bean.getStatus() == 1) {
                    // Labels replace the grid contents only if some arrived and the header exists,
                    // which an empty music_type_id guarantees.
                    if (bean.getData().getLabelList().size() > 0 && "".equals(music_type_id)) {
                        typeAdapter.clear();
                        typeAdapter.addAll(bean.getData().getLabelList());
                    }
                } else {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
