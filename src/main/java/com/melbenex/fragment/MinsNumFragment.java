/*
 * Shows the user's followed accounts as a list fetched from the server, with section headers and a
 * side index bar, or an empty-state panel when the user is not logged in or the list is empty.
 * initView registers with EventBus, sets the layout manager and loads only if logged in. loadData
 * posts to the attention endpoint, parses the reply with fastjson, and on a non-empty list
 * rebuilds mDatas through initDatas before giving that same list to a new adapter, decoration and
 * IndexBar. A RefreshEvent reloads or falls back to the empty state, and the EventBus registration
 * lasts until onDestroyView.
 */
package com.melbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aliyun.demo.editor.VideoResultBean;
import com.melbenex.R;
import com.melbenex.adapter.MInsNumAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.MinsNumBean;
import com.melbenex.beans.UserListBean;
import com.melbenex.eventtype.RefreshEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.SearchVideoActivity;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.IndexBar;
import com.melbenex.widget.TitleItemDecoration;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MinsNumFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.nodata_layout)
    AutoLinearLayout nodata_layout;
    @BindView(R.id.mins_num_layout)
    AutoFrameLayout mins_num_layout;

    @BindView(R.id.nodata_btn)
    TextView nodata_btn;
    @BindView(R.id.nodata_tv)
    TextView nodata_tv;
    @BindView(R.id.nodata_tv2)
    TextView nodata_tv2;

    private LinearLayoutManager mManager;
    /**
     * Shared list behind the adapter, the header decoration and the index bar; it is replaced on
     * every non-empty load, so all three must be handed the new list together.
     */
    private List<UserListBean> mDatas;

    private MinsNumBean minsNumBean;
    private FragmentTransaction ft;
    private FragmentManager manager;

    /**
     * Null until the first list is shown in this view; onError uses that to decide whether to show
     * the empty panel or keep the current list on screen.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise headers
     * would be drawn once per reload.
     */
    private TitleItemDecoration mDecoration;

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView
    private boolean indexBarExit= true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minsnum;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view gets exactly one
        // registration.
        EventBus.getDefault().register(this);
        // The manager is stored because the index bar scrolls the list through it.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(mActivity));

        if (!UserInfoUtils.isLogin(getContext())) {
            mins_num_layout.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
        }

        // Posts a VideoResultBean with type 2 only for a logged-in user; for a logged-out user the
        // click does nothing here.
        nodata_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfoUtils.isLogin(mActivity)) {
                    VideoResultBean result = new VideoResultBean();
                    result.setType(2);
                    EventBus.getDefault().post(result);
                }
            }
        });
        if (UserInfoUtils.isLoginNoActivity(getContext())) {
            loadData();
        }
    }
    /**
     * Issues one asynchronous POST; the callbacks below update the views when it finishes, and a
     * refresh may call this again before an earlier request returns.
     */
    public void loadData(){
        Log.v("minsnum",AdressApi.userAttention(UserInfoUtils.getUid(mActivity),"1"));
        OkHttpUtils
                .post()
                .url(AdressApi.userAttention(UserInfoUtils.getUid(mActivity),"1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure before any list was shown falls back to the empty panel, while
                        // a failure after a list was shown leaves that list visible and only shows
                        // a toast.
                        if (mAdapter == null) {
                            mins_num_layout.setVisibility(View.GONE);
                            nodata_layout.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(mActivity, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        minsNumBean = JSON.parseObject(response, MinsNumBean.class);
                        // Only status 1 changes the views: a non-empty list shows the list, and a
                        // missing or empty list shows the empty panel.
                        if (minsNumBean.getStatus() == 1) {
                            if (minsNumBean.getData()!=null && minsNumBean.getData().getList()!=null && minsNumBean.getData().getList().size()>0){
                                mins_num_layout.setVisibility(View.VISIBLE);
                                nodata_layout.setVisibility(View.GONE);
                                // Clears the old list and adapter so the rebuild below starts from
                                // nothing.
                                mDatas=null;
                                mAdapter = null;
                                if (mDecoration!=null){
                                    mRv.removeItemDecoration(mDecoration);
                                }
                                if (minsNumBean.getStatus() == 1) {
                                    if (minsNumBean.getData().getList().size()>0) {
                                        // Must run before the adapter is built, because it is what
                                        // assigns mDatas.
                                        initDatas(minsNumBean.getData().getList());
                                        mAdapter = new MInsNumAdapter(mActivity, mDatas);
                                        mRv.setAdapter(mAdapter);
                                        // 使用indexBar 添加头部，分割线
                                        mDecoration = new TitleItemDecoration(mActivity, mDatas);
                                        mRv.addItemDecoration(mDecoration);
                                        // Points the index bar at the same hint view, manager and
                                        // list as the adapter, so index taps scroll to matching
                                        // rows.
                                        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                                                .setNeedRealIndex(false)//----是否需要根据真实index滑动
                                                .setmLayoutManager(mManager)
                                                .setmSourceDatas(mDatas);
                                    }
                                } else {
                                    Toast.makeText(mActivity, minsNumBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                mins_num_layout.setVisibility(View.GONE);
                                nodata_layout.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }

    /**
     * EventBus delivers methods with this name on the main thread, so it can change view
     * visibility directly.
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {
        Log.v("minsnum", "num===refreshEvent");
        if (UserInfoUtils.isLoginNoActivity(getContext())) {
            loadData();
        } else {
            mins_num_layout.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the fields of each server item into a UserListBean in the same order; the attention
     * time is narrowed with an int cast, and an empty input gives an empty list.
     */
    private void initDatas(List<MinsNumBean.DataBean.ListBean> data) {
        mDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            UserListBean userListBean = new UserListBean();
            userListBean.setName(data.get(i).getName());
            userListBean.setAttentiontime((int) data.get(i).getAttentiontime());
            userListBean.setAttentionType(data.get(i).getAttentiontype());
            userListBean.setAttid(data.get(i).getAttid());
            userListBean.setPicture(data.get(i).getPicture());
            userListBean.setDescribe(data.get(i).getDescribe());
            mDatas.add(userListBean);
        }
    }

    /**
     * Bound to the search button by the ButterKnife binding class.
     */
    @OnClick(R.id.search_btn)
    public void onClick() {
        startActivity(new Intent(mActivity, SearchVideoActivity.class));
    }

@Override
public void onDestroyView() {
    // Unregisters before the view is torn down, so no later RefreshEvent reaches views that are
    // gone.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
}

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is ended in onPause, so each start is matched by an end.
        MobUtils.onPageStart("关注-分钟号");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("关注-分钟号");
    }

}
