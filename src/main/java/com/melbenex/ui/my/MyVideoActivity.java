/*
 * Shows the signed-in user's videos in a two-column grid, fetched from the server one page at a
 * time, and lets the user select videos and delete them. loadData posts a request for page
 * pageCount. A non-empty reply is stored in bean, advances pageCount, and goes through
 * requestData. requestData waits on a worker thread, checks the network, and messages
 * PreviewHandler, which appends bean's list on the main thread. The footer state gates paging:
 * Loading and TheEnd block further load-more requests, and NetWorkError offers a tap-to-retry.
 * Edit mode, toggled from the title bar, shows the select-all bar. A successful delete clears the
 * list and reloads from page 1.
 */
package com.melbenex.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.MyVideoAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.MyVideoBean;
import com.melbenex.beans.SuccessfulBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class MyVideoActivity extends BaseActivity {

    /**
     * Passed to every footer-state change that takes a count.
     */
    private int REQUEST_COUNT = 10;
    private MyVideoAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * When true, the next page delivered replaces the list instead of being appended, and the
     * pending refresh is ended.
     */
    private boolean isRefresh = false;

    @BindView(R.id.title)
    MyAppTitle title;

    @BindView(R.id.recyclerview)
    LRecyclerView mRecyclerView;

    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;

    @BindView(R.id.choose_all_img)
    ImageView chooseAllImg;

    @BindView(R.id.all_choose_layout)
    AutoLinearLayout allChooseLayout;

    @BindView(R.id.delete_choose)
    Button deleteChoose;

    @Override
    public int bindLayout() {
        return R.layout.activity_myvideo;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle();
        mDataAdapter = new MyVideoAdapter(this);
        allChooseLayout.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Pull-to-refresh is off, so only load-more scrolling, footer retries and deletes start a
        // fetch.
        mRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // The loading view stays until a reply hides it or replaces it with an error or empty
        // state.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the request while one is in flight or after an empty page, so fast
                // scrolling cannot request the same page twice.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Set before the request, so the check above blocks repeats until a reply changes
                // the footer.
                RecyclerViewStateUtils.setFooterViewState(MyVideoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        loadData();
    }

    /**
     * The last parsed list reply, written in onResponse and read by PreviewHandler about 600 ms
     * later, so the handler appends whatever reply is stored at that moment.
     */
    private MyVideoBean bean;


    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
    public boolean isSelectAll() {
        return isSelectAll;
    }

    private boolean isEdit = false;
    private boolean isSelectAll = false;

    /**
     * The 1-based page to request next. It is raised only after a non-empty page and lowered again
     * when the network check fails.
     */
    private int pageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the delete button through
        // MyVideoActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    private void loadData() {
        Log.v("lxy", AdressApi.getMyVideoList(UserInfoUtils.getUid(this), UserInfoUtils.getUid(this), pageCount));
        // The user id is passed for both id arguments.
        OkHttpUtils.post().url(AdressApi.getMyVideoList(UserInfoUtils.getUid(this), UserInfoUtils.getUid(this), pageCount)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // pageCount was not advanced, so the footer's retry click asks for the same page.
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(MyVideoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                // The full-screen error appears only when nothing is shown yet; otherwise the
                // footer alone reports the failure.
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                bean = JSON.parseObject(response, MyVideoBean.class);
                // A successful reply with a null list leaves the screen and footer unchanged; a
                // failure (which may carry no data) shows its message.
                if (bean.getStatus() != 1 || bean.getData().getList() != null) {
                    // Example: an empty first page with nothing shown gives the empty-state view,
                    // while an empty page 3 after 20 items only marks the footer TheEnd.
                    if (bean.getStatus() == 1 && bean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorMessage("暂无视频");
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                    }
                    if (bean.getStatus() == 1) {
                        if (bean.getData().getList().size() > 0) {
                            // With a 10-item page 1, pageCount becomes 2 before the items are
                            // shown.
                            pageCount++;
                            requestData();
                        } else {
                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(false);
                            // TheEnd makes onLoadMore return early, so no further pages are
                            // requested.
                            RecyclerViewStateUtils.setFooterViewState(MyVideoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        // A non-success status shows the error view and the server's message.
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        Toast.makeText(MyVideoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Retries after a failed page: sets the footer to Loading, which blocks load-more, then
     * requests the current pageCount again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(MyVideoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    private void requestData() {
        // Waits 600 ms off the main thread, then sends -1 to display bean or -3 when there is no
        // network, so that views are only touched on the handler's thread.
        new Thread() {
            public void run() {
                super.run();
                try {
                    sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetAvailable(MyVideoActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * Built in a field initializer with the no-argument Handler constructor, so it uses the Looper
     * of the thread that creates the activity.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    /**
     * Holds the activity weakly and drops messages once it has been collected.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<MyVideoActivity> ref;

        PreviewHandler(MyVideoActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyVideoActivity activity = ref.get();
            if (activity == null) {
                return;//主页面已经销毁
            }
            switch (msg.what) {
                case -1:
                    // Appends the stored page, ends any refresh, and resets the footer to Normal
                    // so the next scroll can load more.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                    }
                    activity.addItems(bean.getData().getList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();

                    break;

                // Only hides the error view and redraws, without changing data or footer.
                case -2:
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();
                    break;
                case -3:
                    // The page was counted before it was shown, so the retry asks for it again.
                    activity.pageCount--;
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    // The footer click runs mFooterClick, which reloads with the rolled-back page
                    // number.
                    RecyclerViewStateUtils.setFooterViewState(MyVideoActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
            }

        }
    }

    /**
     * Sets up the title bar. The right button flips isEdit and its label, redraws the items, and
     * shows or hides the select-all bar.
     */
    public void setMyAppTitle() {
        title.initViewsVisible(true, true, false, true, true, "#ffffff");
        title.setAppTitle("我的视频");
        title.setRightTitle("编辑");
        title.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
               onBackPressed();
            }
        });
        title.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                if (isEdit) {
                    title.setRightTitle("编辑");
                    isEdit = false;
                    mDataAdapter.notifyDataSetChanged();
                    allChooseLayout.setVisibility(View.GONE);

                } else {
                    isEdit = true;
                    title.setRightTitle("取消");
                    mDataAdapter.notifyDataSetChanged();
                    allChooseLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Updates only the flag and icon; the adapter's item selection is left as it is.
     */
    public void hideDelectImg() {
        isSelectAll = false;
        chooseAllImg.setImageResource(R.drawable.collect_delect_normal);
    }

    public void showDelectImg() {
        isSelectAll = true;
        chooseAllImg.setImageResource(R.drawable.collect_delect_press);
    }

    private void addItems(List<MyVideoBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Flips select-all, swaps the icon, applies the same selection to every item through the
     * adapter, and redraws.
     */
    public void chooseAll(View view) {
        if (isSelectAll) {
            isSelectAll = false;
            chooseAllImg.setImageResource(R.drawable.me_choose_nor_button);
            mDataAdapter.setSelect(false);
        } else {
            isSelectAll = true;
            chooseAllImg.setImageResource(R.drawable.me_choose_click_button);
            mDataAdapter.setSelect(true);

        }
        mDataAdapter.notifyDataSetChanged();

    }

    /**
     * 删除服务器上的数据
     */
    @OnClick(R.id.delete_choose)
    public void onClick() {
        // Example: selected ids 5 and 9 build ",5,9", and the substring from index 1 sends "5,9".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mDataAdapter.getDataList().size(); i++) {
            if (mDataAdapter.getDataList().get(i).isSelect) {
                sb.append("," + mDataAdapter.getDataList().get(i).getVideoid());
             }
        }
        // An empty buffer means nothing was selected, so a hint is shown instead of a request.
        if (sb.length() != 0) {
            delectMyVideo(sb.toString().substring(1, sb.length()).toString());
        } else {
            Toast.makeText(this, "请选择删除的视频", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the id list as the "videos" parameter. On status 1 it clears the grid, reloads from
     * page 1 and leaves edit mode; otherwise it shows the server's message.
     */
    private void delectMyVideo(String videoIds) {
        OkHttpUtils.post().url(AdressApi.delectVideo()).addParams("videos", videoIds).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                SuccessfulBean bean = JSON.parseObject(response, SuccessfulBean.class);
                if (bean.getStatus() == 1) {
                    mDataAdapter.clear();
                    // Reset together with the clear, so the reload starts from the first page.
                    pageCount = 1;
                    loadData();
                    title.setRightTitle("编辑");
                    isEdit = false;
                    allChooseLayout.setVisibility(View.GONE);
                    Toast.makeText(MyVideoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyVideoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
