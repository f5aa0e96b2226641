/*
 * Shows one event's detail screen. The screen has a WebView header with two ordering toggles, a
 * two-column paged grid of entries from the server, and buttons to share, join or go back.
 * loadData posts a request built from pageCount, activityid, type and the device id, and parses
 * the reply into bean. On a status 1 reply with entries it stamps them, advances pageCount and
 * calls requestData, which hands the list to PreviewHandler on the main thread. isRefresh picks
 * whether that list replaces the grid or is appended. initView registers with EventBus, and
 * onDestroy unregisters it, so praise-count events reach onEventMainThread only while the screen
 * lives.
 */
package com.melbenex.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.CommonHeader;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.ActAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.ActDetailsBean;
import com.melbenex.beans.IsPartakeActivityBean;
import com.melbenex.eventtype.ActDetailsRefreshEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class ActDetailsActivity extends BaseActivity {
    @BindView(R.id.act_share)
    ImageView actShare;
    private WebView actWeb;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.add_activity)
    ImageView addActivity;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.recyler)
    LRecyclerView mRecyclerView;
    private ImageView best_new;
    private String imageUrl;
    private IsPartakeActivityBean isPartakeActivityBean;
    private String isdel;
    private LoadingFooter mLoadingFooter;
    private ImageView no;
    /**
     * Page size passed to every RecyclerViewStateUtils footer call. onLoadMore does not use it for
     * its stop test, which uses 8.
     */
    private int REQUEST_COUNT = 10;

    /**
     * True when the next list handed over by PreviewHandler should replace the grid; false when it
     * should be appended. Refresh and the two toggles set it, load-more clears it, and the -3
     * branch clears it after ending a refresh.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent with the next request. It returns to 1 on refresh or a toggle,
     * rises after each non-empty page, and drops back by one in the -3 branch.
     */
    private int pageCount = 1;

    private ActAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Created in a field initializer, so it belongs to the thread that builds the activity, and
     * its messages run there.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    private String actName = "";

    private String activityid = "";

    /**
     * Ordering sent to the server and stamped on each entry: "0" is chosen by best_new and "1" by
     * no. onEventMainThread only changes praise counts while it is "1".
     */
    private String type = "0";


    /**
     * Last parsed list reply. The share button, onLoadMore, requestData and isPartakeActivit all
     * read it.
     */
    private ActDetailsBean bean;

    /**
     * Lets the header page load only once; initHeadView clears it before loading.
     */
    private boolean loadWeb = true;

    /**
     * Ten drawables handed to ActAdapter together with activityid and voteflag.
     */
    private final int[] sort = {R.drawable.no1_icon,
            R.drawable.no2_icon, R.drawable.no3_icon,
            R.drawable.no4_icon, R.drawable.no5_icon,
            R.drawable.no6_icon, R.drawable.no7_icon,
            R.drawable.no8_icon, R.drawable.no9_icon,
            R.drawable.no10_icon};
    private String awardurl = "";
    private int videoId = 0;

    /**
     * flag holds the flag from the last join reply; voteflag holds the value from the last status
     * 1 list reply.
     */
    private String flag = "0";
    private String voteflag = "";


    @Override
    public int bindLayout() {
        return R.layout.activity_details;
    }

    private void setMyAppTitle(String strTitle) {
        activityTitle.setText(strTitle);
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        // Reads the launch extras by key. isdel then picks the join button: "0" shows one image,
        // "1" hides the button, and any other value, null included, shows the other image.
        actName =  (String) this.getIntent().getExtras().get("actName");
        isdel =  (String) this.getIntent().getExtras().get("isdel");
        imageUrl =  (String) this.getIntent().getExtras().get("imageurl");
        setMyAppTitle(actName);

        if ("0".equals(isdel)) {
            addActivity.setImageResource(R.drawable.participation_button);
        } else if ("1".equals(isdel)) {
            addActivity.setVisibility(View.GONE);
        } else {
            addActivity.setImageResource(R.drawable.participation_g_button);
        }

        activityid = (String) this.getIntent().getExtras().get("activityid");
        // voteflag is still "" here because no reply has arrived; entries get the real value later
        // through setType.
        mDataAdapter = new ActAdapter(this, sort, activityid, voteflag);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The WebView and both toggle images sit in a list header, so they scroll with the grid.
        CommonHeader headerView = new CommonHeader(this, R.layout.act_header);
        actWeb = (WebView) headerView.findViewById(R.id.head_web);
        best_new = (ImageView) headerView.findViewById(R.id.best_new);

        no = (ImageView) headerView.findViewById(R.id.nor);
        // Switches to ordering "0" and restarts at page 1 in refresh mode, so the handler clears
        // the grid before showing the first page. The no toggle below does the same for ordering
        // "1".
        best_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                no.setImageResource(R.drawable.activity_number_nor_button);
                best_new.setImageResource(R.drawable.activity_new_click_button);
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                type = "0";
                pageCount = 1;
                isRefresh = true;
                showWaitDialog(R.string.loading);
                loadData();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                no.setImageResource(R.drawable.activity_number_click_button);
                best_new.setImageResource(R.drawable.activity_new_nor_button);

                type = "1";
                pageCount = 1;
                isRefresh = true;
                showWaitDialog(R.string.loading);
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                loadData();
            }
        });

        mLRecyclerViewAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Stops load-more while a load is already running, or when the last reply held
                // fewer than 8 entries, which counts as the last page. For example, a reply of 5
                // entries means no further page is requested.
                if (state == LoadingFooter.State.Loading || bean.getData().getList() == null || bean.getData().getList().size() < 8) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(ActDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        });
        // Pull-to-refresh keeps the current ordering and asks for page 1 again, in replace mode.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageCount = 1;
                loadData();
            }
        });

        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLongClickable(false);

        // The footer is created only once and attached to the data adapter.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(this);
            mDataAdapter.setFooterView(mLoadingFooter);

        }

        mLoadingFooter.setState(LoadingFooter.State.Loading);

    }

    /**
     * Builds the header address by appending the event id. For example, a url of "x/info" and an
     * activityid of "12" load "x/info?activityid=12". Clearing loadWeb first keeps later pages
     * from reloading the header.
     */
    public void initHeadView(String url) {
        loadWeb = false;
        Log.v("lxy", "webview=" + url + "?activity=" + activityid);
        actWeb.loadUrl(url + "?activityid=" + activityid);

        WebSettings webSettings = actWeb.getSettings();
        webSettings.setSavePassword(false);
        // A fully transparent background lets the screen behind show through the page.
        actWeb.setBackgroundColor(0x00000000);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Mixed-content mode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            actWeb.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        actWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.v("lxy", "activityinfo--url--" + url);
                boolean value = false;
                if ("app://goAward".equals(url)) {
                    if (!awardurl.equals("")) {
                        CommonTools.openWebView(ActDetailsActivity.this, "ad", awardurl, actName);
                    }
                    value = true;

                } else if ("app://goHelp".equals(url)) {
                    EaseUtils.startChat(ActDetailsActivity.this, "fz1", "分钟小助手", "http://cdn.example/337709530355341039.png", 0);
                    value = true;
                } else {
                    if ("app://goPlay".equals(url)) {
                        CommonTools.openVideoDetaisl(ActDetailsActivity.this, videoId, "", 0, 0, -1);
                    }
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        value = true;
                    }

                }
                return value;
            }
        });
    }

    public void loadData() {
        Log.v("lxy", AdressApi.getNewActivityList(pageCount, activityid, type, CommonTools.getDeviceId(this)));
        // The request address carries pageCount, activityid, type and the device id, so the caller
        // must set those before calling.
        OkHttpUtils.post().url(AdressApi.getNewActivityList(pageCount, activityid, type, CommonTools.getDeviceId(this))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // On failure, ends any refresh, hides the wait dialog and shows the error footer,
                // whose retry listener calls loadData again.
                mRecyclerView.refreshComplete();
                hideWaitDialog();
                RecyclerViewStateUtils.setFooterViewState(ActDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (mDataAdapter.getDataList().size() == 0) {

                }

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                bean = JSON.parseObject(response, ActDetailsBean.class);
                // Status 0 only ends the refresh and the wait dialog; the grid, the footer and
                // pageCount are left as they were.
                if (bean.getStatus()==0){
                    mRecyclerView.refreshComplete();
                    hideWaitDialog();
                }else {
                    // For other statuses, an empty or missing entry list ends the refresh at once;
                    // otherwise PreviewHandler ends it later.
                    if (bean.getData().getList() == null || bean.getData().getList().size() <= 0) {
                        mRecyclerView.refreshComplete();
                        hideWaitDialog();
                    }

                    if ((bean.getData().getList() == null || bean.getData().getList().size() == 0) && mDataAdapter.getDataList().size() == 0) {
                        mRecyclerView.refreshComplete();
                        hideWaitDialog();
                    }


                    // voteflag is stored before setType so that each entry of this page carries
                    // it. Award address, video id and header page are taken only while loadWeb is
                    // still true.
                    if (bean.getStatus() == 1) {
                        voteflag = bean.getData().getVoteflag();
                        if (loadWeb) {
                            awardurl = bean.getData().getAwardurl();
                            videoId = bean.getData().getPicvideoid();
                            initHeadView(bean.getData().getActivityinfo());
                        }

                        // A page with entries is stamped, then pageCount moves on and requestData
                        // hands the list over. For example, page 1 with 10 entries leaves
                        // pageCount at 2 for the next load-more.
                        if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            setType(type, bean.getData().getList());
                            pageCount++;
                            requestData();
                        } else {
                            // An empty page marks the end in the footer.
                            mRecyclerView.refreshComplete();
                            mRecyclerView.setNoMore(false);
                            RecyclerViewStateUtils.setFooterViewState(ActDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        // Any status other than 0 or 1 shows the server's message and leaves the
                        // grid as it was.
                        Toast.makeText(ActDetailsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });

    }

    /**
     * 判断是否参加活动
     */
    public void isPartakeActivit() {
        Log.v("lxy", AdressApi.isPartakeActivit(UserInfoUtils.getUid(this), activityid));
        // Sends the user's id and the event id. The reply decides whether joining goes ahead.
        OkHttpUtils.post().url(AdressApi.isPartakeActivit(UserInfoUtils.getUid(this), activityid)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // A failed join request shows a toast only when the device has no network;
                // otherwise it fails silently.
                if (!NetworkUtils.isNetAvailable(ActDetailsActivity.this)) {
                    Toast.makeText(ActDetailsActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                isPartakeActivityBean = JSON.parseObject(response, IsPartakeActivityBean.class);

                // Joining proceeds only when the last list response had status 1 and the join
                // response carries data. Then flag "1" opens the camera and audio step, and any
                // other flag shows the server remark.
                if (bean != null && bean.getStatus() == 1 && isPartakeActivityBean.getData() != null) {
                    // The flag is kept in a field as well as being tested here.
                    flag = isPartakeActivityBean.getData().getFlag();
                    if ("1".equals(flag)) {
                        cameraAndAudioTask(activityid, actName, UserInfoUtils.getUid(ActDetailsActivity.this));
                    } else {
                        Toast.makeText(ActDetailsActivity.this, isPartakeActivityBean.getData().getRemark(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ActDetailsActivity.this, isPartakeActivityBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * 模拟请求网络
     */
    private void requestData() {

        // Waits 600 ms off the main thread, then posts -1 with the list parsed before this call
        // when the network is up, or -3 when it is down. The handler was created on the main
        // thread, so list changes happen there.
        final List<ActDetailsBean.DataBean.ListBean> items = bean.getData().getList();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetAvailable(ActDetailsActivity.this)) {
                    mHandler.obtainMessage(-1, items).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(-3);
                }

            }
        }.start();

    }

    @OnClick({R.id.back_layout, R.id.act_share, R.id.add_activity})
    @Override
    public void onClick(View view) {
        // Back closes the screen. Share does nothing until a list reply exists. Join runs only for
        // a logged-in user.
        switch (view.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.act_share:
                if (bean != null) {
                    // The share text wraps actName in brackets, and the share address comes from
                    // the last list reply. The image comes from the launch extras.
                    ShareUtils.shareViewShow(this, 1, 2, "【" + actName + "】 ", "两三分钟", bean.getData().getShareurl(), imageUrl, videoId);
                }
                break;
            case R.id.add_activity:
                if (UserInfoUtils.isLogin(this)) {
                    isPartakeActivit();
                }
                break;
        }
    }


    /**
     * Changes each entry in place, so the list handed to requestData already carries the ordering
     * and the vote flag.
     */
    public void setType(String type, List<ActDetailsBean.DataBean.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setType(type);
            list.get(i).setVoteflag(voteflag);
        }
    }

    /**
     * 用于页面刷新后通知列表更新数据
     */
    private void notifyDataSetChanged() {
        // Notifies the wrapping adapter rather than the data adapter, so header and footer
        // positions are refreshed too.
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 添加数据到最后
     *
     * @param list
     */
    private void addItems(List<ActDetailsBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    /**
     * 添加数据到顶部
     *
     * @param list
     */
    private void addTopItems(List<ActDetailsBean.DataBean.ListBean> list) {
                if (mDataAdapter.getDataList().size() > 0) {
                    mDataAdapter.clear();
                }
                mDataAdapter.addAllTop(list);
    }


    /**
     * 加载尾部点击事件
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry goes through loadData, so it requests the current page again rather than
            // reusing the list already held in bean.
            RecyclerViewStateUtils.setFooterViewState(ActDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData();
        }
    };

    /**
     * Holds the activity only through a WeakReference and drops any message that arrives once the
     * activity is gone or finishing.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<ActDetailsActivity> ref;

        PreviewHandler(ActDetailsActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActDetailsActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // Delivers a page built by requestData: replaces the grid in refresh mode,
                // otherwise appends, then returns the footer to Normal.
                case -1:

                    if (isRefresh) {
                        activity.addTopItems((List<ActDetailsBean.DataBean.ListBean>) msg.obj);
                    } else {
                        activity.addItems((List<ActDetailsBean.DataBean.ListBean>) msg.obj);
                    }

                    activity.mRecyclerView.refreshComplete();

                    hideWaitDialog();


                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);

                    activity.notifyDataSetChanged();
                    break;
                // Only redraws the list, without changing its data.
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -3:
                    // Ends a pending pull-to-refresh and shows the error footer with the retry
                    // listener.
                    // The page was counted before it was shown, so the retry asks for it again.
                    activity.pageCount--;
                    if (activity.isRefresh) {
                        activity.isRefresh = false;
                        activity.mRecyclerView.refreshComplete();
                    }
                    activity.notifyDataSetChanged();
                    hideWaitDialog();
                    mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
                    RecyclerViewStateUtils.setFooterViewState(ActDetailsActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
            }
        }
    }

    /**
     * Pairs with the register call in initView, so no events are delivered to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only under ordering "1", adds one to the praise count of every entry whose video id matches
     * the event's. For example, event "42" raises entry 42 from 7 to 8. A non-numeric id makes
     * parseInt throw NumberFormatException.
     */
    public void onEventMainThread(ActDetailsRefreshEvent event) {
      if ("1".equals(type)) {
        for (int i =0;i<mDataAdapter.getDataList().size();i++) {
            if (Integer.parseInt(event.getVideoId()) == mDataAdapter.getDataList().get(i).getVideoid()) {
                mDataAdapter.getDataList().get(i).setPraisecount(mDataAdapter.getDataList().get(i).getPraisecount()+1);
                mDataAdapter.notifyDataSetChanged();
            }
        } }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the header page has history, the back key sends the WebView back one page instead
        // of closing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && actWeb.canGoBack()) {
          actWeb.goBack();
          return true;

        }else{
            return super.onKeyDown(keyCode, event);
        }


    }
}
