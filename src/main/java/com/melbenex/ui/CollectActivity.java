/*
 * Shows one of three paged lists, chosen by the integer "from" intent extra: 0 is the user's
 * viewing history, 1 is the user's various list, and 2 is the videos inside one various named by
 * further intent extras. loadCurrentPage sends each load to the loader for the mode. Each loader
 * parses the JSON reply into a shared bean field and, on a non-empty page, calls requestData.
 * requestData checks the network on a worker thread and posts a message that PreviewHandler
 * handles on the main thread, where it appends the items and advances page. The title's right
 * button toggles an edit mode whose bottom bar supports select-all and deletion; a confirmed
 * delete reloads from page 1, and in mode 2 a dialog can also change the various's permission.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.CollectAdapter;
import com.melbenex.adapter.UserDetailsVariousAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.HistoryVideoBean;
import com.melbenex.beans.RefreshVariousBean;
import com.melbenex.beans.SuccessfulBean;
import com.melbenex.beans.VariousBean;
import com.melbenex.beans.VariousConcealBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.ActionSheetDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Clicks registered with setOnClickListener(this) arrive in widgetClick, which switches on the
 * same two view ids that initView registers; bindLayout and initView supply the layout and wire
 * the inflated root.
 */
public class CollectActivity extends BaseActivity {
    /**
     * Handed to RecyclerViewStateUtils with each Loading, TheEnd and NetWorkError footer change;
     * it is never sent to the server, whose page size is passed as "10".
     */
    private int REQUEST_COUNT = 5;
    private LRecyclerView mRecyclerView = null;
    private CollectAdapter mDataAdapter = null;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread. handleMessage therefore runs on the UI thread even
     * though requestData posts from a worker thread.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Set by reloadFirstPage and onRestart. When the next successful page arrives, the handler
     * clears the adapter before adding the items, then resets this flag and ends the refresh
     * state.
     */
    private boolean isRefresh = false;
    private ImageView delect_img;
    /**
     * True while the bottom delete bar is shown. The title's right button toggles it, resetUI
     * clears it, and isEdit() exposes it.
     */
    private boolean isEdit = false;
    /**
     * Mirrors the select-all icon. While it is true, each newly loaded page is marked selected
     * before it joins the list, and the delete label shows the full row count.
     */
    private boolean isSelectAll = false;
    /**
     * One-based page the next load asks for. It only increases in PreviewHandler after a non-empty
     * page, and it is reset to 1 for reloads; for example, after pages 1 and 2 have loaded it is
     * 3, so load-more asks for page 3.
     */
    private int page = 1;
    protected ErrorLayout mErrorLayout;
    /**
     * Last parsed reply in modes 0 and 2. It is a field rather than a local because PreviewHandler
     * reads its list later, when the -1 message arrives.
     */
    private HistoryVideoBean collectionListBean;
    private TextView delect_all_text;
    private MyAppTitle mNewAppTitle;
    /**
     * Screen mode read from the intent, default 0. The adapter choice, the loader, the title
     * setup, the edit UI and the delete ids all switch on it.
     */
    private int from;
    private String variousId;
    private String variousName;
    private String variousUserId;
    private UserDetailsVariousAdapter mVariousAdapter;
    /**
     * Last parsed mode 1 reply, read by PreviewHandler in the same way as collectionListBean.
     */
    private VariousBean variousBean;
    private View rl_bottom;
    private AutoRelativeLayout bottom_layout;
    private View bottom_add_various;

    /**
     * Stays -1 when the intent carries no value. In that case the permission dialog leaves both
     * check marks as the layout defines them, and either choice triggers an update.
     */
    private int variousIsConceal = -1; //0公开 1私密

    public String getVariousId() {
        return variousId;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(View view) {
        // The mode must be known first, because setMyAppTitle and the adapter switch below both
        // depend on it; only 0, 1 and 2 get an adapter.
        from = this.getIntent().getIntExtra("from", 0);
        if(from == 2) {
            // These extras are read only in mode 2. In other modes the three strings stay null and
            // variousIsConceal stays -1.
            variousId = this.getIntent().getStringExtra("variousId");
            variousName = this.getIntent().getStringExtra("variousName");
            variousUserId = this.getIntent().getStringExtra("variousUserId");
            variousIsConceal = this.getIntent().getIntExtra("variousIsConceal",-1);
        }
		// The bottom views are looked up before setMyAppTitle runs, because in mode 1 that method
		// changes their visibility and sets the add button's listener.
		bottom_layout = (AutoRelativeLayout) view.findViewById(R.id.bottom_layout);
		rl_bottom =  view.findViewById(R.id.rl_bottom);
        bottom_add_various = view.findViewById(R.id.bottom_add_various);

        setMyAppTitle(view);


        delect_img = (ImageView) view.findViewById(R.id.delect_all_img);
        view.findViewById(R.id.choose_layout).setOnClickListener(this);

        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        // Full-screen loading state until the first reply hides it or replaces it with the no-data
        // or error screen.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        // Built in every mode, but only mode 1 attaches it to the list. mDataAdapter stays null in
        // mode 1, so code paths that use it are reached only in modes 0 and 2.
        mVariousAdapter = new UserDetailsVariousAdapter(this, 1);
        switch (from){
            case 0:
                mDataAdapter = new CollectAdapter(this, 0);
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
                break;
            case 1:
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(mVariousAdapter);
                break;
            case 2:
                mDataAdapter = new CollectAdapter(this, 2);
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
                break;
        }
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off. Page 1 is reloaded only by reloadFirstPage after a confirmed
        // delete, or by onRestart in mode 1.
        mRecyclerView.setPullRefreshEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        delect_all_text = (TextView) view.findViewById(R.id.delect_all_text);
        delect_all_text.setOnClickListener(this);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignores scroll events while a request is in flight or after an empty page has
                // marked the end, so one page is never requested twice at once.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // The footer switches to Loading before the request is sent, so a second scroll
                // event hits the guard above until the reply changes the state.
                RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadCurrentPage();

            }
        });

        mRecyclerView.setLongClickable(false);

        // Tapping the full-screen error shows loading again and retries the current page without
        // changing page.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadCurrentPage();
            }
        });
        // First load, with page at 1.
        loadCurrentPage();

    }

    /**
     * Mode 2 loader. It sends the various owner's id, the various id, a page size of "10" and the
     * current page, then applies the same empty, end and error handling as the other two loaders.
     */
    private void getVariousVideoList( ) {
        HttpApi.getVariousVideoList(variousUserId, variousId, "10", String.valueOf(page), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The footer shows a retry wired to mFooterClick. The full-screen error appears
                // only when nothing has loaded yet, so rows from earlier pages stay visible after
                // a later page fails.
                RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.NetWorkError, mFooterClick);
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // Kept in the field because the -1 message handled later by PreviewHandler appends
                // this reply's list.
                collectionListBean = JSON.parseObject(response, HistoryVideoBean.class);
                if (collectionListBean.getStatus() == 1) {
                    // Both lists empty means page 1 itself came back empty, so the no-data screen
                    // replaces the list.
                    if (collectionListBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");
                    }
                    // An empty page sets the footer to TheEnd and leaves page unchanged, which
                    // makes onLoadMore ignore further scrolls. A non-empty page goes to
                    // requestData, which appends it asynchronously.
                    if (collectionListBean.getData().getList().size() == 0) {
                        RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, REQUEST_COUNT,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        requestData();
                    }
                } else {
                    // A status other than 1 shows the error screen and toasts the server message.
                    // The footer goes back to Normal so that another scroll retries the same page.
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    Toast.makeText(CollectActivity.this, collectionListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Mode 1 loader for the current user's various list, passing an empty first argument, the user
     * id, "10" and page. It mirrors getVariousVideoList but fills variousBean and checks
     * mVariousAdapter.
     */
    private void getVariousList() {
        HttpApi.getVariousList( "", UserInfoUtils.getUid(this), "10", String.valueOf(page), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.NetWorkError, mFooterClick);
                if (mVariousAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                variousBean = JSON.parseObject(response, VariousBean.class);
                if (variousBean.getStatus() == 1) {
                    if (variousBean.getData().getList().size() == 0 && mVariousAdapter.getDataList().size() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无数据");
                    }
                    if (variousBean.getData().getList().size() == 0) {
                        RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, REQUEST_COUNT,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        requestData();
                    }
                } else {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    Toast.makeText(CollectActivity.this, variousBean.getMessage(), Toast.LENGTH_SHORT).show();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Mode 0 loader. It posts to the history URL built from the user id and the current page, with
     * the same branches as the other loaders; mDataAdapter is null-checked before its size is
     * read.
     */
    private void loadData() {
        OkHttpUtils.post()
                .url(AdressApi.getVideoHistory(UserInfoUtils.getUid(this), page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, REQUEST_COUNT,
                                LoadingFooter.State.NetWorkError, mFooterClick);
                        if (mDataAdapter != null && mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        collectionListBean = JSON.parseObject(response, HistoryVideoBean.class);
                        if (collectionListBean.getStatus() == 1) {
                            if (collectionListBean.getData().getList().size() == 0 && mDataAdapter != null && mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                mErrorLayout.setErrorMessage("暂无数据");
                            }
                            if (collectionListBean.getData().getList().size() == 0) {
                                RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, REQUEST_COUNT,
                                        LoadingFooter.State.TheEnd, null);
                            } else {
                                requestData();
                            }
                        } else {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            Toast.makeText(CollectActivity.this, collectionListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                });
    }

    /**
     * Notifies the LRecyclerViewAdapter wrapper, which is the adapter actually attached to the
     * list, rather than the inner adapter.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<HistoryVideoBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }
    private void addVariousItems(List<VariousBean.Data.Various> list) {
        mVariousAdapter.addAll(list);

    }



    /**
     * Applies load results on the main thread and holds the activity weakly, so messages that
     * arrive after the activity is collected are dropped. Message -1 means a page arrived and the
     * network is up, -3 means the network check failed, and -2 only hides the error layout and
     * redraws.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<CollectActivity> ref;

        PreviewHandler(CollectActivity activity) {
            ref = new WeakReference<CollectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CollectActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case -1:
                    activity.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    switch (activity.from){
                        case 0:
                        case 2:
                            // With select-all on, the new page's items are flagged before they are
                            // added, so the selection keeps covering every visible row.
                            if (isSelectAll) {
                                for (int i = 0; i < activity.collectionListBean.getData().getList().size(); i++) {
                                    activity.collectionListBean.getData().getList().get(i).setSelect(true);
                                }
                            }
                            // A reload replaces the list rather than extending it: the adapter is
                            // emptied before the fresh page 1 is added.
                            if (activity.isRefresh) {
                                activity.mDataAdapter.clear();
                            }
                            // Example: after a reload sets page to 1 and the reply fills page 1,
                            // this step makes the next load-more request page 2.
                            page++;
                            activity.addItems(activity.collectionListBean.getData().getList());
                            if (isSelectAll) {
                                // Every row is selected here, so the label count equals the
                                // adapter size. For example, two pages of 10 rows give a count of
                                // 20.
                                delect_all_text.setText("删除（" + activity.mDataAdapter.getDataList().size() + ")");
                            }
                            break;
                        case 1:
                            if (isSelectAll) {
                                for (int i = 0; i < activity.variousBean.getData().getList().size(); i++) {
                                    activity.variousBean.getData().getList().get(i).setSelect(true);
                                }
                            }
                            if (activity.isRefresh) {
                                activity.mVariousAdapter.clear();
                            }
                            page++;
                            // The list is added only when the reply has data and a list; otherwise
                            // page has still advanced but nothing is appended.
                            if(activity.variousBean!=null && activity.variousBean.getData()!=null&&activity.variousBean.getData().getList()!=null){
                                activity.addVariousItems(activity.variousBean.getData().getList());
                            }
                            if (isSelectAll) {
                                delect_all_text.setText("删除（" + activity.mVariousAdapter.getDataList().size() + ")");
                            }
                            break;
                    }

                    // Refresh bookkeeping runs only for reload passes, ending the refresh state
                    // started by reloadFirstPage or onRestart.
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    // The footer returns to Normal so the next scroll to the bottom can trigger
                    // onLoadMore again.
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                    break;
                case -2:
                    activity.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    activity.notifyDataSetChanged();
                    break;
                // Network check failed: the parsed page is not appended and page is unchanged, so
                // the footer's retry asks the server for the same page again.
                case -3:
                    activity.mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, activity.mRecyclerView, REQUEST_COUNT,
                            LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
            }
        }
    }

    /**
     * Checks connectivity off the main thread, then signals mHandler with -1 or -3. The list
     * itself is only changed inside handleMessage on the main thread.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable((CollectActivity.this))) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }


    /**
     * Footer retry requests the current page again with the loader for the current mode.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer switches to Loading first, so onLoadMore's guard blocks a second request
            // while the retry is in flight.
            RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, REQUEST_COUNT,
                    LoadingFooter.State.Loading, null);
            loadCurrentPage();
        }
    };

    /**
     * Shared entry point for the first load, load-more, both retry paths and reloadFirstPage. It
     * always requests the current value of page with the loader for the mode.
     */
    private void loadCurrentPage() {
        switch (from){
            case 0:
                loadData();
                break;
            case 1:
                getVariousList();
                break;
            case 2:
                getVariousVideoList();
                break;
        }
    }

    /**
     * Called only after a server-confirmed delete. It sets isRefresh so that the handler clears
     * the adapter before the fresh page 1 is added, because page 1 fills up again with rows that
     * came after the deleted ones.
     */
    private void reloadFirstPage() {
        isRefresh = true;
        page = 1;
        loadCurrentPage();
    }

    /**
     * Handles the bottom bar. choose_layout toggles select-all on the adapter for the mode, and
     * delect_all_text collects the selected ids and starts the delete.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.choose_layout:
                switch (from){
                    case 0:
                    case 2:
                        // Turning select-all off resets the label to plain delete; turning it on
                        // flags every row through the adapter and shows the total count. The
                        // adapter is then redrawn so the row check marks follow.
                        if (isSelectAll) {
                            isSelectAll = false;
                            delect_img.setImageResource(R.drawable.collect_delect_normal);
                            mDataAdapter.setSelect(false);
                            delect_all_text.setText("删除");
                        } else {
                            isSelectAll = true;
                            delect_img.setImageResource(R.drawable.collect_delect_press1);
                            mDataAdapter.setSelect(true);
                            delect_all_text.setText("删除（" + mDataAdapter.getDataList().size() + ")");
                        }
                        mDataAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        if (isSelectAll) {
                            isSelectAll = false;
                            delect_img.setImageResource(R.drawable.collect_delect_normal);
                            mVariousAdapter.setSelect(false);
                            delect_all_text.setText("删除");
                        } else {
                            isSelectAll = true;
                            delect_img.setImageResource(R.drawable.collect_delect_press1);
                            mVariousAdapter.setSelect(true);
                            delect_all_text.setText("删除（" + mVariousAdapter.getDataList().size() + ")");
                        }
                        mVariousAdapter.notifyDataSetChanged();
                        break;
                }

                break;
            case R.id.delect_all_text:
                // Each selected id is appended with a leading comma, and that first comma is cut
                // off before sending. For example, ids 7 and 9 build ",7,9", which is sent as
                // "7,9".
                StringBuffer sb = new StringBuffer();
                switch (from){
                    // Mode 0 deletes by browsing-history id, mode 2 by video id and mode 1 by
                    // various id. With nothing selected, only a prompt toast appears.
                    case 0:
                        for (int i = 0; i < mDataAdapter.getDataList().size(); i++) {
                            if (mDataAdapter.getDataList().get(i).isSelect) {
                                sb.append("," + mDataAdapter.getDataList().get(i).getBrowinghistoryid());
                            }
                        }
                        if (sb.length() != 0) {
                            delect(sb.toString().substring(1, sb.length()).toString());
                        } else {
                            // A duration of 1 has the value of Toast.LENGTH_LONG.
                            Toast.makeText(CollectActivity.this, "请选择", 1).show();
                        }
                        break;
                    case 1:
                        for (int i = 0; i < mVariousAdapter.getDataList().size(); i++) {
                            if (mVariousAdapter.getDataList().get(i).isSelect) {
                                sb.append("," + mVariousAdapter.getDataList().get(i).getVariousid());
                            }
                        }
                        if (sb.length() != 0) {
                            delectNativeVarious(sb.toString().substring(1, sb.length()).toString());
                        } else {
                            Toast.makeText(CollectActivity.this, "请选择", 1).show();
                        }
                        break;
                    case 2:
                        for (int i = 0; i < mDataAdapter.getDataList().size(); i++) {
                            if (mDataAdapter.getDataList().get(i).isSelect) {
                                sb.append("," + mDataAdapter.getDataList().get(i).getVideoid());
                            }
                        }
                        if (sb.length() != 0) {
                            delect(sb.toString().substring(1, sb.length()).toString());
                        } else {
                            Toast.makeText(CollectActivity.this, "请选择", 1).show();
                        }
                        break;
                }

                break;
        }

    }

    /**
     * Only mode 1 reloads on return, resetting page to 1 and flagging a refresh so the list is
     * replaced, not extended. Modes 0 and 2 keep the rows they already have.
     */
    @Override
    protected  void onRestart(){
        super.onRestart();
        if(from == 1){
            isRefresh = true;
            page = 1;
            getVariousList();
        }

    }

    /**
     * Removes the selected rows locally first, then sends the delete for the ids in tag, then
     * leaves edit mode. If the request fails, the rows are not put back; only the server message
     * is shown. Once the server confirms the delete, the list is reloaded from page 1 so it fills
     * up again.
     */
    private void delect(String tag) {
        // Selected rows are gathered first and removed with a single removeAll, because removing
        // while indexing the same list would shift positions and skip rows.
        ArrayList<HistoryVideoBean.DataBean.ListBean> selectedItems = new ArrayList<>();
        for (int i = 0; i < mDataAdapter.getDataList().size(); i++) {
            if (mDataAdapter.getDataList().get(i).isSelect) {
                selectedItems.add(mDataAdapter.getDataList().get(i));
            }
        }
        // The adapter's own list is edited in place, so the rows disappear before the server
        // answers.
        mDataAdapter.getDataList().removeAll(selectedItems);
        mDataAdapter.notifyDataSetChanged();

        switch (from){
            case 0:
                delectCollect(tag);
                break;
            case 2:
                delectVariouVideo(tag);
                break;
        }

        // Edit mode is left right after the request is sent, whatever the reply turns out to be.
        resetUI();
    }


    /**
     * Same flow as delect, for the various list: local removal, delete request, edit mode reset,
     * and a reload from page 1 once the server confirms the delete.
     */
    private void delectNativeVarious(String tag) {
        // Gathers the selected various rows first, for the same reason as in delect.
        ArrayList<VariousBean.Data.Various> selectedItems = new ArrayList<>();
        for (int i = 0; i < mVariousAdapter.getDataList().size(); i++) {
            if (mVariousAdapter.getDataList().get(i).isSelect) {
                selectedItems.add(mVariousAdapter.getDataList().get(i));
            }
        }
        mVariousAdapter.getDataList().removeAll(selectedItems);
        mVariousAdapter.notifyDataSetChanged();

        delectVarious(tag);

        resetUI();
    }


    /**
     * Sends the comma-joined various ids with the user id. Status 1 triggers reloadFirstPage; any
     * other status, or a transport error, only shows a toast.
     */
    private void delectVarious(String tag){
        HttpApi.delVarious(tag,UserInfoUtils.getUid(CollectActivity.this), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("lzl", e.toString());
                Toast.makeText(CollectActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                SuccessfulBean bean = JSON.parseObject(response, SuccessfulBean.class);
                if(bean.getStatus() != 1){
                    Toast.makeText(CollectActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    reloadFirstPage();
                }
            }
        });
    }

    /**
     * Relies on variousId, which is set only from the mode 2 intent. The video ids in tag are sent
     * together with it and the user id.
     */
    private void delectVariouVideo(String tag){
        Log.d("lzl","variousId=" +variousId);
        Log.d("lzl","tag=" +tag);
        HttpApi.delVariousVideo(variousId, UserInfoUtils.getUid(CollectActivity.this),tag, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("lzl", e.toString());
                Toast.makeText(CollectActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                SuccessfulBean bean = JSON.parseObject(response, SuccessfulBean.class);
                if(bean.getStatus() != 1){
                    Toast.makeText(CollectActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    reloadFirstPage();
                }
            }
        });
    }

    /**
     * Deletes history records by id for the user and also sends the device value from
     * UserInfoUtils. A successful status reloads page 1.
     */
    private void delectCollect(String tag){
        HttpApi.delUserHistory(tag, UserInfoUtils.getUid(CollectActivity.this),  UserInfoUtils.getDevice(CollectActivity.this) , new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("lzl", e.toString());
                Toast.makeText(CollectActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                SuccessfulBean bean = JSON.parseObject(response, SuccessfulBean.class);
                if(bean.getStatus() != 1){
                    Toast.makeText(CollectActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    reloadFirstPage();
                }
            }
        });
    }


    /**
     * Recounts the selected rows in the mode's adapter and writes the delete label: plain when the
     * count is 0, otherwise with the count. For example, 3 selected out of 10 shows 3.
     */
    public void selectNum() {
        int num = 0;
        switch (from){
            case 0:
            case 2:
                for (int i = 0; i < mDataAdapter.getDataList().size(); i++) {
                    if (mDataAdapter.getDataList().get(i).isSelect) {
                        num++;
                    }
                }
                break;
            case 1:
                for (int i = 0; i < mVariousAdapter.getDataList().size(); i++) {
                    if (mVariousAdapter.getDataList().get(i).isSelect) {
                        num++;
                    }
                }
                break;
        }


        if (num == 0) {
            delect_all_text.setText("删除");
        } else {
            delect_all_text.setText("删除 " + "（" + num + ")");
        }
    }

    /**
     * Turns the select-all flag and icon off without changing any row's flag, then recounts the
     * label from the rows.
     */
    public void hideDelectImg() {
        isSelectAll = false;
        delect_img.setImageResource(R.drawable.collect_delect_normal);
        selectNum();
    }

    /**
     * Turns the select-all flag and icon on without flagging any rows itself, then recounts the
     * label from the rows.
     */
    public void showDelectImg() {
        isSelectAll = true;
        delect_img.setImageResource(R.drawable.collect_delect_press1);
        selectNum();
    }

    /**
     * Leaves edit mode. The right title goes back to the mode's label, as in setMyAppTitle, and
     * select-all and the icon are reset so the next edit session starts unselected. In mode 1, the
     * bottom bar stays visible with only the add button.
     */
    private void resetUI() {
        if(from == 2){
            mNewAppTitle.setRightTitle("管理");
        } else {
            mNewAppTitle.setRightTitle("编辑");
        }
        isEdit = false;
        switch (from){
            case 0:
            case 2:
                mDataAdapter.notifyDataSetChanged();
                break;
            case 1:
                rl_bottom.setVisibility(View.VISIBLE);
                bottom_add_various.setVisibility(View.VISIBLE);
                mVariousAdapter.notifyDataSetChanged();
                break;
        }
        bottom_layout.setVisibility(View.GONE);
        delect_all_text.setText("删除");
        isSelectAll = false;
        delect_img.setImageResource(R.drawable.collect_delect_normal);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    public boolean isEdit() {
        return isEdit;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    /**
     * Configures the title bar for the mode; it must run after from and the bottom views have been
     * set. In mode 2, the manage label is set only when the various owner's id matches the
     * logged-in user.
     */
    public void setMyAppTitle(View root) {
        mNewAppTitle = (MyAppTitle) root.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        switch (from) {
            case 0:
                mNewAppTitle.setAppTitle("观看记录");
                mNewAppTitle.setRightTitle("编辑");
                break;
            case 1:
                mNewAppTitle.setAppTitle("我的合辑");
                // Mode 1 starts with the bottom bar showing only the add button, with the delete
                // controls hidden; the add button opens VariousActivity.
                rl_bottom.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.GONE);
                bottom_add_various.setVisibility(View.VISIBLE);
                mNewAppTitle.setRightTitle("编辑");
                bottom_add_various.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CollectActivity.this,VariousActivity.class));
                    }
                });
                break;
            case 2:
                if(variousUserId.equals(UserInfoUtils.getUid(this))){
                    mNewAppTitle.setRightTitle("管理");
                }
                mNewAppTitle.setAppTitle(variousName);
                break;
        }
        mNewAppTitle.setRightTitleColor("#666666");
        // The back button logs an analytics event and then behaves like the system back key.
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                MobUtils.onEvent(CollectActivity.this, "b_history_close");
                CollectActivity.this.onBackPressed();
            }
        });

        // Toggles edit mode. Outside mode 2 it enters edit mode directly; in mode 2 it first
        // offers an action sheet with edit and permission items.
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                MobUtils.onEvent(CollectActivity.this, "b_history_modifyorcancel");

                // Leaving edit mode hides the whole bottom bar. Mode 1 then shows it again with
                // the add button, because that mode always keeps the add button.
                if (isEdit) {
                    if(from == 2){
                        mNewAppTitle.setRightTitle("管理");
                    } else {
                        mNewAppTitle.setRightTitle("编辑");
                    }
                    isEdit = false;
                    bottom_layout.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.GONE);
                    switch (from){
                        case 0:
                        case 2:
                            mDataAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            rl_bottom.setVisibility(View.VISIBLE);
                            bottom_add_various.setVisibility(View.VISIBLE);
                            mVariousAdapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    // In mode 2, entering edit mode goes through the action sheet's edit item. The
                    // permission item opens a bottom dialog instead.
                    if(from == 2){
                        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(CollectActivity.this).builder().setCancelable(true)
                                .setCanceledOnTouchOutside(true);
                        actionSheetDialog.addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        setModifingUI();
                                        if (actionSheetDialog != null) {
                                            actionSheetDialog.dismiss();
                                        }
                                    }
                                }).addSheetItem(null, null,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                    }
                                }).addSheetItem("修改权限", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        showModifyPermissionDialog();
                                        if (actionSheetDialog != null) {
                                            actionSheetDialog.dismiss();
                                        }
                                    }

                                    // These fields belong to this anonymous listener. The dialog
                                    // is built on first use and reused afterwards, but only within
                                    // this action sheet: each right-button press builds a new
                                    // sheet, a new listener and so a new dialog.
                                    private Dialog permissionDialog;
                                    private View iv_permission_cancel;
                                    private View rl_permission_public;
                                    private View iv_permission_public;
                                    private View rl_permission_private;
                                    private View iv_permission_private;
                                    private void showModifyPermissionDialog() {

                                        // Does nothing once the activity is finishing, so no
                                        // dialog is attached to a closing window.
                                        if (CollectActivity.this == null || CollectActivity.this.isFinishing()) return;

                                        if (permissionDialog == null) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(CollectActivity.this, R.style.CustomDialog));
                                            builder.setCancelable(true);
                                            View view = View.inflate(CollectActivity.this, R.layout.layout_pop_various_permission, null);
                                            iv_permission_cancel = view.findViewById(R.id.iv_permission_cancel);
                                            rl_permission_public = view.findViewById(R.id.rl_permission_public);
                                            iv_permission_public = view.findViewById(R.id.iv_permission_public);
                                            rl_permission_private = view.findViewById(R.id.rl_permission_private);
                                            iv_permission_private = view.findViewById(R.id.iv_permission_private);


                                            // The check marks come from variousIsConceal as it
                                            // stands when the dialog is built. A value of -1
                                            // leaves both marks as the layout sets them.
                                            if(variousIsConceal == 0){
                                                iv_permission_public.setVisibility(View.VISIBLE);
                                                iv_permission_private.setVisibility(View.INVISIBLE);
                                            } else if(variousIsConceal == 1){
                                                iv_permission_public.setVisibility(View.INVISIBLE);
                                                iv_permission_private.setVisibility(View.VISIBLE);
                                            }

                                            permissionDialog = builder.create();
                                            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            permissionDialog.setCanceledOnTouchOutside(true);

                                            PermissionDialogClickListener permissionDialogClickListener = new PermissionDialogClickListener();
                                            iv_permission_cancel.setOnClickListener(permissionDialogClickListener);
                                            rl_permission_public.setOnClickListener(permissionDialogClickListener);
                                            rl_permission_private.setOnClickListener(permissionDialogClickListener);

                                            Window window = permissionDialog.getWindow();

                                            window.setGravity(Gravity.BOTTOM);
                                            window.setWindowAnimations(R.style.AnimBottom);

                                            // setContentView runs after show, with the display
                                            // width as the layout width, so the bottom-anchored
                                            // dialog spans the screen.
                                            permissionDialog.show();

                                            WindowManager wm = (WindowManager) CollectActivity.this
                                                    .getSystemService(Context.WINDOW_SERVICE);
                                            permissionDialog.setContentView(view, new LinearLayout.LayoutParams(wm
                                                    .getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

                                        } else {
                                            // Later taps reshow the cached dialog, keeping the
                                            // check marks it had when it was built.
                                            if (!permissionDialog.isShowing()) {
                                                permissionDialog.show();
                                            }
                                        }
                                    }

                                    // Choosing the state already in effect only closes the dialog.
                                    // Choosing the other state, or either state while the value is
                                    // -1, calls setConceal first.
                                    class PermissionDialogClickListener implements View.OnClickListener {
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.iv_permission_cancel:

                                                    if (permissionDialog != null && permissionDialog.isShowing()) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    break;
                                                case R.id.rl_permission_public:

                                                    if (variousIsConceal != 0) {
                                                        setConceal();
                                                    }
                                                    if (permissionDialog != null && permissionDialog.isShowing()) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    break;
                                                case R.id.rl_permission_private:
                                                    if (variousIsConceal != 1) {
                                                        setConceal();
                                                    }
                                                    if (permissionDialog != null && permissionDialog.isShowing()) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    break;
                                            }
                                        }

                                        /**
                                         * Skipped when there is no network or no variousId. The
                                         * request carries only the user id and variousId, and the
                                         * resulting state is read back from the reply's isconceal.
                                         */
                                        private void setConceal() {
                                            if(NetworkUtils.isNetAvailable(FZApplication.getContext()) && !TextUtils.isEmpty(variousId)){
                                                OkHttpUtils.post()
                                                        .url(AdressApi.getUpdateConcealUrl(UserInfoUtils.getUid(FZApplication.getContext()),variousId))
                                                        .build()
                                                        .execute(new StringCallback() {
                                                            @Override
                                                            public void onError(Call call, Exception e, int id) {
                                                                showToast("网络异常，请稍后重试");
                                                            }
                                                            @Override
                                                            public void onResponse(String response, int id) {
                                                                if (!TextUtils.isEmpty(response)) {
                                                                    VariousConcealBean variousConcealBean = JSON.parseObject(response, VariousConcealBean.class);
                                                                    if (variousConcealBean != null) {
                                                                        if (variousConcealBean.getStatus() == 1) {
                                                                            // Posts RefreshVariousBean on the default EventBus
                                                                            // for any subscribers, then stores the returned
                                                                            // state so the next choice is compared with it.
                                                                            EventBus.getDefault().post(new RefreshVariousBean());
                                                                            showToast("更新权限成功");

                                                                            VariousConcealBean.Data data = variousConcealBean.getData();
                                                                            if(data != null){
                                                                                variousIsConceal = data.getIsconceal();
                                                                            }
                                                                        }else{
                                                                            showToast(variousConcealBean.getMessage());
                                                                        }

                                                                    } else {
                                                                        showToast("网络异常，请稍后重试");
                                                                    }
                                                                } else {
                                                                    showToast("网络异常，请稍后重试");
                                                                }
                                                            }
                                                            // Drops the toast when the activity is finishing,
                                                            // since the reply can arrive after the screen has
                                                            // closed. Appending "" makes a null message show as
                                                            // the text null.
                                                            private void showToast(String msg) {
                                                                if (CollectActivity.this == null || CollectActivity.this.isFinishing())
                                                                    return;
                                                                CommonTools.showToast(CollectActivity.this, msg + "");
                                                            }
                                                        });

                                            }

                                        }
                                    }

                                });
                        actionSheetDialog.show();

                    } else {
                        setModifingUI();
                    }

                }
            }

            // Enters edit mode: the title shows the cancel label, the adapter redraws, and the
            // bottom bar shows the delete controls with the add button hidden.
            private void setModifingUI() {
                isEdit = true;
                mNewAppTitle.setRightTitle("取消");
                switch (from){
                    case 0:
                    case 2:
                        mDataAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        mVariousAdapter.notifyDataSetChanged();
                        break;
                }

                rl_bottom.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                bottom_add_various.setVisibility(View.GONE);
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the same label in all three modes.
        MobUtils.onResumeActivityOnly(this,"观看记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page tracking that onResume started, with the same label.
        MobUtils.onPauseActivityOnly(this,"观看记录");
    }


}
