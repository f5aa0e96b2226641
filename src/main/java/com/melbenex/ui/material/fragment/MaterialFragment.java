/*
 * Shows a paged list of material items fetched over HTTP, with pull-to-refresh, load-more, an
 * error layout and an empty-state guide panel. loadData posts a request for page pageCount. A
 * status-1 reply with items goes to requestData, which waits on a background thread, checks the
 * network and posts message -1 or -3 to PreviewHandler. The handler adds the page, advances
 * pageCount and resets the refresh and footer state. The fields isRefresh, pageCount and bean are
 * shared across these steps, and an EventBus RefreshMaterialEvent restarts the list from page one.
 */
package com.melbenex.ui.material.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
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
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseFragment;
import com.melbenex.eventtype.RefreshMaterialEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.RechargeMaterialActivity;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.ui.material.adapter.MaterialAdapter;
import com.melbenex.ui.material.bean.MaterialBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.ui.material.UploadMaterialActivity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class MaterialFragment extends BaseFragment{
    protected ErrorLayout mErrorLayout;
    private LRecyclerView mRecyclerView;
    private MaterialAdapter materialAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Set by pull-to-refresh and by the refresh event. While it is true, the next page received
     * replaces the adapter contents instead of being appended, and the handler clears the flag
     * once that page lands.
     */
    private boolean isRefresh = false;
    /**
     * Holds the most recently parsed reply; requestData reads its list, so it must be assigned
     * before that call.
     */
    private MaterialBean bean;
    private TextView tv_left;
    /**
     * Passed to RecyclerViewStateUtils with each footer state call that also takes an activity.
     */
    private static final int REQUEST_COUNT = 8;
    /**
     * Page to request next, starting at 1; only handler case -1 advances it, so a failed or empty
     * reply leaves the same page to be requested again.
     */
    private int pageCount = 1;
    private View bottom_add_various;
    /**
     * Built with the fragment, so the no-argument Handler binds to the looper of the thread that
     * constructs the fragment.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private View ll_guide;
    /**
     * Finds the views, wires the list listeners and the buttons, and registers with EventBus;
     * onDestroy unregisters, so the two calls must stay paired.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        view.findViewById(R.id.iv_help_material).setOnClickListener(mActivity);
        bottom_add_various = view.findViewById(R.id.bottom_add_various);
        bottom_add_various.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openUploadMaterialActivity(getActivity(), UploadMaterialActivity.FROM_OTHER, -1);
            }
        });
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        materialAdapter = new MaterialAdapter(getContext(), "minsinge");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(materialAdapter);


        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and marks isRefresh so that the first result replaces
                // the current items.
                pageCount = 1;
                isRefresh = true;
                loadData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Skips the request while a load is already in flight or after an empty reply,
                // which prevents duplicate page requests while scrolling.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error layout keeps pageCount and isRefresh, so it asks for the
                // same page again.
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);
        ll_guide = view.findViewById(R.id.ll_guide_material);
        view.findViewById(R.id.iv_guide_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openUploadMaterialActivity(getActivity(), UploadMaterialActivity.FROM_OTHER, -1);
            }
        });
        //查看帮助
        view.findViewById(R.id.iv_help_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openWebView(mActivity,"ad","https://www.app-site.example/project/cloudmaking.html","云制作指南");
            }
        });
        // 充值
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge screen only for a logged-in user; otherwise the tap does
                // nothing here.
                if (UserInfoUtils.isLogin(mActivity)) {
                    Intent intent = new Intent(mActivity, RechargeMaterialActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material;
    }
    /**
     * net
     */
    public void loadData() {
        // Sends the uid and pageCount to the list endpoint. The callback branches on status 0,
        // status 1 and any other status, and only status 1 with a non-empty list goes on to
        // requestData.
        OkHttpUtils.post().url(AdressApi.materialList(UserInfoUtils.getUid(FZApplication.getContext()), pageCount)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                // Shows the full-screen error only when nothing is listed yet; with items already
                // shown, the footer carries the error and mFooterClick as its retry.
                if (materialAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }
            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                bean =JSON.parseObject(response, MaterialBean.class);
                // Status 0 ends the refresh spinner and shows the error layout whatever the
                // adapter holds.
                if(bean.getStatus()==0){
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }else if(bean.getStatus()==1){
                    // An empty page with an empty adapter shows the retry message; an empty later
                    // page leaves the current items visible.
                    if(bean.getData().getList().size()==0 && materialAdapter.getDataList().size()==0 ){
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        mErrorLayout.setErrorMessage("暂无数据，点击重试");
                    }
                    // 没有登陆
                    if (!CommonTools.isLogin(mActivity)) {
                        // Logged out, the counter always shows 0. In both branches rechargeFlag
                        // "0" picks the free-trial label and any other value picks the normal one.
                        if ("0".equals(bean.getData().getRechargeFlag())){
                            tv_left.setText(Html.fromHtml(formatFreeText("0")));
                        }else{
                            tv_left.setText(Html.fromHtml(formatText("0")));
                        }
                    } else if ("0".equals(bean.getData().getRechargeFlag())) {
                        // Logged in, the counter shows editsum. Example: flag "1" and editsum "3"
                        // take the else branch to formatText("3"), shown with 3 in red.
                        tv_left.setText(Html.fromHtml(formatFreeText(bean.getData().getEditsum())));
                    } else {
                        tv_left.setText(Html.fromHtml(formatText(bean.getData().getEditsum())));
                    }
                    if(bean.getData().getList().size()>0){
                        ll_guide.setVisibility(View.GONE);
                        requestData();
                    }else{
                        // During a refresh an empty reply shows the guide even if old items are
                        // still in the adapter, and the block below then clears them.
                        if(materialAdapter.getDataList().size()==0 || isRefresh){//设置空白响应页
                            ll_guide.setVisibility(View.VISIBLE);
                        }
                        if (isRefresh) {
                            materialAdapter.clear();
                            materialAdapter.notifyDataSetChanged();
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            mErrorLayout.setErrorMessage("暂无数据，点击重试");
                        }
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(false);
                        // Marks the footer as at the end, which makes onLoadMore return early
                        // until another state is set.
                        RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }
                }else{
                    // Any other status shows the server message as a toast and keeps the listed
                    // items.
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
                    if(materialAdapter.getDataList().size()==0){
                        ll_guide.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    /**
     * 格式化文字
     */
    public String formatText(String num) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds HTML for Html.fromHtml: the label, then num inside a red FONT tag, then the
        // period unit. Example: "2" yields the label, a red 2, and " 期".
        stringBuilder.append("制作期数：").append("<FONT COLOR=\"#fa5a5a\">").append(num).append("</FONT>").append(" 期");
        return stringBuilder.toString();
    }

    /**
     * 格式化文字
     */
    public String formatFreeText(String num) {
        // Same markup as formatText, with the free-trial label in front.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("免费体验：").append("<FONT COLOR=\"#fa5a5a\">").append(num).append("</FONT>").append(" 期");
        return stringBuilder.toString();
    }
    /**
     * 稍后检查网络并通知列表更新
     */
    private void requestData() {
        // Runs off the main thread and waits 600 ms before checking the network. The result goes
        // through mHandler, which handles it on the thread whose looper it was created with. The
        // list parsed now travels with message -1.
        final Object items = bean.getData().getList();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    // If interrupted, the wait ends early and the network check still runs.
                    e.printStackTrace();
                }
                // The network check decides between delivering the page as message -1 and
                // reporting a footer network error as message -3, which adds nothing.
                if (NetworkUtils.isNetAvailable(mActivity)) {
                    mHandler.obtainMessage(-1, items).sendToTarget();
                } else
                    mHandler.sendEmptyMessage(-3);
            }
        }.start();
    }
    /**
     * 刷新
     */
    private void notifyDataSetChanged() {
        materialAdapter.notifyDataSetChanged();
    }

    /**
     * 添加列表
     *
     * @param list
     */
    private void addItems(List<MaterialBean.DataBean.ListBean> list) {
        materialAdapter.addAll(list);
    }

    private static class PreviewHandler extends Handler {
        /**
         * Held weakly so that a pending message does not keep a destroyed fragment alive;
         * handleMessage drops messages once the fragment is gone or being removed.
         */
        private WeakReference<MaterialFragment> ref;

        PreviewHandler(MaterialFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MaterialFragment fragment = ref.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -1:
                    fragment.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // On a refresh the old items are dropped before the new page is added, so the
                    // list then holds only the first page.
                    if (fragment.isRefresh) {
                        fragment.materialAdapter.clear();
                    }
                    // Advances the page only after a successful delivery. Example: page 1 arrives,
                    // pageCount becomes 2, and the next load-more asks for page 2.
                    fragment.pageCount = fragment.pageCount + 1;
                    // Reads the list from the message, so each reply adds its own page.
                    fragment.addItems((List<MaterialBean.DataBean.ListBean>) msg.obj);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    // Returning the footer to Normal lets onLoadMore send requests again.
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                    fragment.notifyDataSetChanged();
                    break;
                case -3:
                    fragment.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.mRecyclerView.refreshComplete();
                    }
                    fragment.notifyDataSetChanged();
                    // Shows the footer error with mFooterClick as its retry; pageCount is
                    // unchanged, so the retry asks for the same page.
                    RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                    break;
            }
        }

    }

    /**
     * Retrying from the footer sends a new request for the current page through loadData.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 刷新
     * @param event
     */
    public void onEventMainThread(RefreshMaterialEvent event){
        // EventBus calls this on the main thread when a RefreshMaterialEvent is posted. It clears
        // the list at once rather than waiting for the reply, then reloads page 1.
        pageCount=1;
        isRefresh=true;
        materialAdapter.clear();
        materialAdapter.notifyDataSetChanged();
        loadData();
    }
}
