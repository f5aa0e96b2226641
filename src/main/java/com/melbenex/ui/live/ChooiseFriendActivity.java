/*
 * Shows the list returned by AdressApi.userAttention and lets the user tick friends, then returns
 * the ticked names and user ids to the caller. initView reads the already-chosen list from the
 * intent, builds the list and calls loadData. A successful response has its preselected rows
 * ticked by initData; then requestData checks the network on a background thread and posts -1 or
 * -3 to PreviewHandler, which fills the list or flags the error. The adapter reports each toggle
 * through chooiseName and alredyChoose, which keep data and the confirm button colour in step.
 * Confirm hands data back under result code 99.
 */
package com.melbenex.ui.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.ChooiseFriendAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.ChooiseFriendBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ChooiseFriendActivity extends BaseActivity implements ChooiseFriendAdapter.ChioseFriend{
    @BindView(R.id.cancel_chooise_friend)
    TextView cancelChooiseFriend;
    @BindView(R.id.confirm_chooise_friend)
    TextView confirmChooiseFriend;
    @BindView(R.id.title_layout)
    AutoLinearLayout titleLayout;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_layout)
    AutoLinearLayout searchLayout;
    @BindView(R.id.list)
    LRecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    private ChooiseFriendAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Created while the activity is constructed, so it binds to the main thread's looper.
     * requestData and the search thread reach the views only through it.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Last parsed response. loadData writes it, message -1 adds its list to the adapter, and
     * TextChanged filters its list.
     */
    private ChooiseFriendBean mChooiseFriendBean;
    /**
     * Latest search result, written on the main thread by TextChanged and shown by message -5.
     */
    private List<ChooiseFriendBean.DataBean.ListBean> mBeanList;
    private boolean isRefresh = false;
    /**
     * Page size handed to the footer-state utility.
     */
    private int REQUEST_COUNT = 10;
    private int currentPage = 1;
    /**
     * Chosen friends as maps with keys "name" and "userid". It is seeded from the intent, edited
     * by chooiseName and returned on confirm, and stays null until something is passed in or
     * chosen.
     */
    private List<HashMap<String, String>> data = null;
    /**
     * 底部点击监听
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // This is the retry action shown after a network failure. It re-runs the network check
            // and re-adds the last fetched list; it sends no new request.
            RecyclerViewStateUtils.setFooterViewState(ChooiseFriendActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_chooise_friend;
    }

    @Override
    public void initView(View view) {
        // getExtras() returns null when the intent carries no extras, so the caller must pass a
        // bundle. Without a "data" entry the list stays null and nothing is preselected.
        data = (List<HashMap<String, String>>) getIntent().getExtras().getSerializable("data");
        // Keeps the keyboard hidden on entry even though the search box is on screen.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new ChooiseFriendAdapter(this,this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off; the footer shows the end and retry states instead.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLongClickable(false);
        // Tapping the error view shows the loading state again and repeats the request.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
        searchEdit.addTextChangedListener(new TextChanged());
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Log.v("lxy", AdressApi.userAttention(UserInfoUtils.getUid(this),"1"));
        // The request is posted with no body, and the fixed "1" argument means every call builds
        // the same URL.
        OkHttpUtils
                .post()
                .url(AdressApi.userAttention(UserInfoUtils.getUid(this),"1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure replaces the screen with the error view only when no rows are
                        // shown yet; rows already loaded stay visible.
                        if (mDataAdapter.getDataList().size() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        mChooiseFriendBean = JSON.parseObject(response, ChooiseFriendBean.class);
                        // Only status 1 counts as success. Any other status shows the server's
                        // message as a toast, and shows the error view too if the list is empty.
                        if (mChooiseFriendBean.getStatus() == 1) {
                            // An empty list while nothing is shown switches to the no-data view.
                            if (mChooiseFriendBean.getData().getList().size() == 0 && mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NODATA);
                                mErrorLayout.setErrorMessage("暂无数据");
                            }
                            // An empty list marks the footer as the end. A non-empty one is first
                            // matched against data, and then requestData adds it to the adapter
                            // through message -1.
                            if (mChooiseFriendBean.getData().getList().size() == 0) {
                                RecyclerViewStateUtils.setFooterViewState(ChooiseFriendActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            } else {
                                currentPage++;
                                initData();
                                requestData();
                            }
                        } else {
                            if (mDataAdapter.getDataList().size() == 0) {
                                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                            }
                            Toast.makeText(ChooiseFriendActivity.this, mChooiseFriendBean.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Ticks every row of the latest response whose name equals a "name" entry in data, and darkens
     * the confirm text if any row matched. It matches by name only, not by userid. Example: with
     * data holding {name=A} and a response listing A and B, only A is ticked.
     */
    public void initData() {
        boolean hasPreselected=false;
        for (ChooiseFriendBean.DataBean.ListBean listBean:mChooiseFriendBean.getData().getList()) {
            if (data != null) {
                for (HashMap<String, String> hashMap: data) {
                    if (listBean.getName().equals(hashMap.get("name"))) {
                        listBean.setChooise(true);
                        hasPreselected=true;
                    }
                }
            }
        }
        if (hasPreselected){
            confirmChooiseFriend.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    /**
     * Checks connectivity off the main thread and reports through mHandler: -1 when the network is
     * available, -3 when it is not. Whatever mChooiseFriendBean holds is what -1 then adds.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NetworkUtils.isNetAvailable(ChooiseFriendActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }
    /**
     * Called by the adapter with its rows. Each unticked row sets the confirm text light, and the
     * first ticked row sets it dark and stops the loop. The text therefore ends dark if any row is
     * ticked and light if none is. Example: [unticked, ticked] sets light, then dark. A null or
     * empty list leaves the colour unchanged.
     */
    @Override
    public void alredyChoose(List<ChooiseFriendBean.DataBean.ListBean> listBean) {
        if (listBean!=null) {
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).isChooise()) {
                    confirmChooiseFriend.setTextColor(Color.parseColor("#333333"));
                    break;
                }else {
                    confirmChooiseFriend.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        }
    }

    /**
     * A tick appends a new map without checking for an existing one, so ticking the same name
     * twice stores two entries.
     */
    @Override
    public void chooiseName(String name, String userid, boolean isChooise) {

        if (data==null) {
            data=new ArrayList<>();
        }
        if (isChooise){
            HashMap<String,String> map=new HashMap<>();
            map.put("name",name);
            map.put("userid",userid);
            data.add(map);
        }else {
            // Walking backwards lets remove(i) run without skipping the element that shifts into
            // slot i. Every entry with that name is removed, duplicates included.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (name.equals(data.get(i).get("name"))){
                    data.remove(i);
                }
            }
        }
    }

    /**
     * Filters the most recently fetched page, not all loaded rows, by substring match on name. For
     * example, "ab" matches "cabd". The work runs on a new thread per keystroke over a copy of the
     * page, and a result is posted as -5 only while its text is still the current one.
     */
    private class TextChanged implements TextWatcher {
        /**
         * Set on every change and read in the posted runnable, both on the main thread, so a
         * slower search for older text cannot overwrite a newer result.
         */
        private String latestQuery;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, final int count) {
            latestQuery = s.toString();
            // Nothing is filtered before a page has arrived.
            if (mChooiseFriendBean == null || mChooiseFriendBean.getData() == null) {
                return;
            }
            final String text = latestQuery;
            // The copy is made on the main thread, so the background loop reads a fixed list even
            // if a new response replaces mChooiseFriendBean meanwhile.
            final List<ChooiseFriendBean.DataBean.ListBean> beanList = new ArrayList<>(mChooiseFriendBean.getData().getList());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<ChooiseFriendBean.DataBean.ListBean> result = new ArrayList<>();
                    for (int i = 0; i < beanList.size(); i++) {
                        // Empty text keeps every row, so clearing the box restores the whole list.
                        if ("".equals(text)) {
                            result.add(beanList.get(i));
                        } else if (beanList.get(i).getName().indexOf(text) > -1) {
                            result.add(beanList.get(i));
                        }
                    }
                    // The result is handed back to the main thread, which is where latestQuery and
                    // mBeanList are read.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (text.equals(latestQuery)) {
                                mBeanList = result;
                                mHandler.sendEmptyMessage(-5);
                            }
                        }
                    });
                }
            }).start();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Cancel closes without setting a result, so the caller receives the default cancelled result.
     * Confirm returns data, which may be null or empty.
     */
    @OnClick({R.id.cancel_chooise_friend, R.id.confirm_chooise_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_chooise_friend:
                finish();
                break;
            case R.id.confirm_chooise_friend:
                if (data==null||data.size()==0){
                    Log.v("lxy",String.valueOf(data));
                }
                Intent mIntent = new Intent();
                // A list built by chooiseName is an ArrayList, which is Serializable. A list taken
                // from the intent is passed back as it arrived.
                mIntent.putExtra("data", (Serializable) data);
                // 设置结果，并进行传送
                this.setResult(99, mIntent);
               finish();
                break;
        }
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<ChooiseFriendBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * Clears the adapter and shows only the given rows, so search results stand in for all earlier
     * rows until the next -1 or -5.
     */
    private void addAllTop(List<ChooiseFriendBean.DataBean.ListBean> list) {
        mDataAdapter.clear();
        mDataAdapter.addAllTop(list);
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the message codes into list updates on the main thread. A message is ignored once the
     * weak reference no longer yields the activity.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<ChooiseFriendActivity> ref;

        PreviewHandler(ChooiseFriendActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChooiseFriendActivity activity = ref.get();
            if (activity != null) {
                switch (msg.what) {
                    case -3://没有网络
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (activity.isRefresh) {
                            activity.isRefresh = false;
                            activity.mRecyclerView.refreshComplete();
                        }
                        activity.notifyDataSetChanged();
                        // The footer shows a network error, and tapping it runs mFooterClick.
                        RecyclerViewStateUtils.setFooterViewState(ChooiseFriendActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                        break;
                    case -2:
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        activity.notifyDataSetChanged();
                        break;
                    case -1://网络可用
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        if (activity.isRefresh) {
                            activity.mDataAdapter.clear();
                        }
                        currentPage++;
                        //设置数据数据源
                        activity.addItems(mChooiseFriendBean.getData().getList());
                        if (activity.isRefresh) {
                            activity.isRefresh = false;
                            activity.mRecyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                        activity.notifyDataSetChanged();
                        break;
                    //搜索
                    case -5:
                        // mBeanList is null until the first search completes. After that, the
                        // filtered rows replace the adapter's contents.
                        if (mBeanList != null) {
                            activity.addAllTop(mBeanList);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
