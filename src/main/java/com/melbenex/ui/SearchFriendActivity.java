/*
 * Searches friends by a typed nickname and shows the matches in a load-more list with a
 * full-screen status overlay. Pressing the complete button with non-empty text sets isRefresh and
 * calls loadData, which sends the keyword to HttpApi.searchFriend and keeps the parsed reply in
 * bean. A non-empty reply goes to requestData, which checks connectivity on a worker thread and
 * sends message -1 or -3 to PreviewHandler. Message -1 then replaces or appends bean's list on the
 * main thread. bean and isRefresh are shared between the network callback and the handler, so the
 * handler always applies the reply that loadData stored last.
 */
package com.melbenex.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.SearchFriendAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.SearchFriendBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.view.CustomLinearLayoutView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class SearchFriendActivity extends BaseActivity {

    private LRecyclerView mRecyclerView;

    private SearchFriendAdapter mDataAdapter;

    private TextView tvRightComplete;

    /**
     * Passed only to the footer state helper; the search request sends just the keyword.
     */
    private int REQUEST_COUNT = 10;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Built during field initialisation, so it is bound to the thread that constructs the
     * activity. It holds the activity weakly, so a message that arrives after the activity is gone
     * does nothing.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);


    /**
     * True from a search button press until the reply is handled, so the next result replaces the
     * list instead of being appended. It is reset by the empty-reply branch, by message -1 or by
     * message -3.
     */
    private boolean isRefresh = false;

    /**
     * 每次请求的页码
     */
    private int currentPage = 1;

    protected ErrorLayout mErrorLayout;

    private ImageView search_delect;

    //布局监听
    private CustomLinearLayoutView rootLayout;

    private EditText search_edittext;

    /**
     * Latest parsed search reply. It is written in onResponse and read later by message -1, so it
     * must be set before requestData runs.
     */
    private SearchFriendBean bean;


    @Override
    public int bindLayout() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
        mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        mDataAdapter = new SearchFriendAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        // The RecyclerView holds the wrapper rather than SearchFriendAdapter, so change
        // notifications are sent to mLRecyclerViewAdapter.
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        //设置mErrorLayout状态
        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
        // Pull-to-refresh is off, so a new search from the button is the only way to replace the
        // list.
        mRecyclerView.setPullRefreshEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Switches the footer to Loading only when it is not already Loading; this
                // listener starts no request itself.
                if (!(state == LoadingFooter.State.Loading)) {

                    RecyclerViewStateUtils.setFooterViewState(SearchFriendActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                }
            }
        });

        mRecyclerView.setLongClickable(false);


        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                // Retrying from the overlay goes through the button path, which searches again
                // only if the text field is non-empty.
                widgetClick(tvRightComplete);
            }
        });

        view.findViewById(R.id.llLeftGoBack).setOnClickListener(this);
        search_delect = (ImageView) view.findViewById(R.id.search_delect);
        tvRightComplete = (TextView) view.findViewById(R.id.tvRightComplete);
        search_edittext = (EditText) view.findViewById(R.id.tvCenterTitle);
        tvRightComplete.setOnClickListener(this);
        search_delect.setOnClickListener(this);
        // watcher keeps the search button and clear icon in step with whether the field holds any
        // text.
        search_edittext.addTextChangedListener(watcher);

        rootLayout = (CustomLinearLayoutView) findViewById(R.id.rootLayout);
        //注释该行代码则关闭该监听
        rootLayout.setKeyBordStateListener(new CustomLinearLayoutView.KeyBordStateListener() {
            @Override
            public void stateChange(int state) {
                // keyboard state changes are ignored
                switch (state) {
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Shows the loading overlay and starts the search. Nothing is listed here: the reply decides
     * between the empty state, a toast, or handing off to requestData.
     */
    private void loadData(String keyword) {
        //设置mErrorLayout状态
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);

        HttpApi.searchFriend(keyword, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The full-screen error appears only when nothing is listed; otherwise the earlier
                // results stay and only the footer returns to Normal.
                if (mDataAdapter.getDataList().size() == 0) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                bean = JSON.parseObject(response, SearchFriendBean.class);
                // Status 1 is the success case. Any other status only shows the server message as
                // a toast, and the list is left as it was.
                if (bean.getStatus() == 1) {
                    // An empty reply to a new search, or with an empty list, clears the list and
                    // shows the "no results" state. An empty reply always ends the footer with TheEnd.
                    if (bean.getData().getList().size() == 0 && (isRefresh || mDataAdapter.getDataList().size() == 0)) {
                        if (isRefresh) {
                            isRefresh = false;
                            mDataAdapter.clear();
                            notifyDataSetChanged();
                        }
                        mErrorLayout.setErrorType(ErrorLayout.NODATA);
                        mErrorLayout.setErrorMessage("暂无搜索结果");
                    }
                    if (bean.getData().getList().size() == 0) {
                        RecyclerViewStateUtils.setFooterViewState(SearchFriendActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        // A non-empty result is applied by message -1 after the network check, not
                        // here.
                        requestData();
                    }
                } else {
                    Toast.makeText(SearchFriendActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<SearchFriendBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * Footer retry after message -3. It sets the footer to Loading and repeats only the network
     * check, then reapplies the bean already received without searching again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(SearchFriendActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    /**
     * Checks connectivity off the main thread and answers by message: -1 when the network is
     * available, -3 when it is not. Because the handler delivers on the main thread, the list is
     * only changed there.
     */
    private void requestData() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(SearchFriendActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param view
     */
    private void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Empty text greys out and disables the search button and hides the clear icon. Any
            // text, even spaces, enables both again.
            if (s.toString().length() == 0) {
                search_delect.setVisibility(View.GONE);
                tvRightComplete.setTextColor(Color.parseColor("#999999"));
                tvRightComplete.setEnabled(false);
            } else {
                search_delect.setVisibility(View.VISIBLE);
                tvRightComplete.setTextColor(Color.parseColor("#007aff"));
                tvRightComplete.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_delect:
                // Clearing the field fires watcher, which disables the search button.
                search_edittext.setText("");
                break;
            case R.id.llLeftGoBack:
                finish();
                break;
            case R.id.tvRightComplete:
                // Only the exact empty string is rejected; whitespace-only text is searched as
                // typed.
                if (!"".equals(search_edittext.getText().toString())) {
                    // Set before loadData so the coming reply replaces the current results instead
                    // of being appended.
                    isRefresh = true;
                    loadData(search_edittext.getText().toString());
                } else {
                    Toast.makeText(this, "请输入搜索的好友昵称", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Applies results on the main thread. As an inner class it reads mErrorLayout, bean and
     * currentPage of the enclosing activity directly, alongside the weakly held reference.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<SearchFriendActivity> ref;

        PreviewHandler(SearchFriendActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchFriendActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case -1:// 数据加载完成
                    // Order matters here: a new search clears before bean's items are added, then
                    // isRefresh is reset, the footer goes back to Normal, and a single notify
                    // redraws everything.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);

                    if (activity.isRefresh) {
                        activity.mDataAdapter.clear();
                    }
                    currentPage++;

                    activity.addItems(bean.getData().getList());
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);

                    activity.notifyDataSetChanged();

                    break;
                case -2:

                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);

                    activity.notifyDataSetChanged();

                    break;
                case -3:
                    // No network: the current items are kept, any refresh ends, and the footer
                    // becomes a NetWorkError row whose click runs mFooterClick.
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();

                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);

                    break;
                default:
                    break;
            }
        }
    }
}
