/*
 * Shows a scrolling list under a header with two tabs, and fills it in batches of placeholder
 * items that a background thread produces after a short delay. requestData starts a thread that
 * waits 800 ms, checks the network and posts a message to PreviewHandler. That handler runs on the
 * main thread and either appends a batch through addItems or puts the footer into a network-error
 * state whose tap calls requestData again. onCreate, load-more and both tab clicks all drive this
 * same path. They share mCurrentCounter as the running item total and isRefresh as the mark that
 * the next batch starts a fresh list, and loading stops once TOTAL_COUNTER items exist.
 */
package com.melbenex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.CommonHeader;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.PtXinxiAdapter;
import com.melbenex.beans.ItemModel;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.view.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PtXinxiActivity extends Activity implements View.OnClickListener {

    private LRecyclerView recy_pt_xinxi = null;
    private PtXinxiAdapter mDataAdapter = null;
    /**
     * Created while the activity is constructed, so its messages are handled on the main thread;
     * it holds the activity only weakly and drops messages once the activity is finishing.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Set to true just before a full reload; the next success or error message clears it and calls
     * refreshComplete, and on success it also restarts the counter.
     */
    private boolean isRefresh = false;
    private static final String TAG = "TAG";
    /**
     * Upper bound on items: batches stop growing the list at 64, and load-more switches the footer
     * to TheEnd once the counter reaches it.
     */
    private static final int TOTAL_COUNTER = 64;
    /**
     * Passed as the page size to every RecyclerViewStateUtils call that takes one; it does not
     * limit how many items a batch builds.
     */
    private static final int REQUEST_COUNT = 8;
    private LinearLayout header;
    private AutoLinearLayout ll_shoucang_pt, ll_guanzhu_pt, ll_denglu_ptxinxi, ll_ptxinxi;
    private RoundImageView img_head_ptxinxi ;
    private TextView tv_ptname, tv_jianjie_ptxinxi, tvShoucangname, tv_guanzhu_number, tv_guanzhu_pt, tvNumber;
    /**
     * Static, so one value is shared by all instances of this activity; onCreate and both tabs set
     * it back to zero before loading.
     */
    private static int mCurrentCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_xinxi);
        recy_pt_xinxi = (LRecyclerView) findViewById(R.id.recy_pt_xinxi);
        mDataAdapter = new PtXinxiAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        recy_pt_xinxi.setAdapter(mLRecyclerViewAdapter);

        //设置布局管理器
        recy_pt_xinxi.setLayoutManager(new LinearLayoutManager(this));
        //加载下拉刷新控件的转圈圈动画
        recy_pt_xinxi.setRefreshProgressStyle(22);
        recy_pt_xinxi.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        // The header scrolls as the list's first row, so the tab and profile views are looked up
        // inside it and not in the activity layout.
        final CommonHeader headerView = new CommonHeader(this, R.layout.pt_activity_head);
        mLRecyclerViewAdapter.addHeaderView(headerView);
        ll_shoucang_pt = (AutoLinearLayout) headerView.findViewById(R.id.ll_shoucang_pt);
        tvNumber = (TextView) headerView.findViewById(R.id.tv_number);
        tvShoucangname = (TextView) headerView.findViewById(R.id.tv_shoucangname);
        ll_guanzhu_pt = (AutoLinearLayout) headerView.findViewById(R.id.ll_guanzhu_pt);
        header = (LinearLayout) headerView.findViewById(R.id.header);
        ll_denglu_ptxinxi = (AutoLinearLayout) headerView.findViewById(R.id.ll_denglu_ptxinxi);
        ll_ptxinxi = (AutoLinearLayout) headerView.findViewById(R.id.ll_ptxinxi);
        img_head_ptxinxi = (RoundImageView) headerView.findViewById(R.id.img_head_ptxinxi);
        tv_ptname = (TextView) headerView.findViewById(R.id.tv_ptname);
        tv_jianjie_ptxinxi = (TextView) headerView.findViewById(R.id.tv_jianjie_ptxinxi);
        tv_guanzhu_number = (TextView) headerView.findViewById(R.id.tv_guanzhu_number);
        tv_guanzhu_pt = (TextView) headerView.findViewById(R.id.tv_guanzhu_pt);
        ll_guanzhu_pt.setOnClickListener(this);
        ll_shoucang_pt.setOnClickListener(this);
        // The initial load mirrors a click on the 收藏 tab: the footer is reset, the counter zeroed
        // and isRefresh set, and the same label colours are applied.
        RecyclerViewStateUtils.setFooterViewState(recy_pt_xinxi, LoadingFooter.State.Normal);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mCurrentCounter = 0;
        isRefresh = true;
        requestData();
        tvNumber.setTextColor(getResources().getColor(R.color.f85959_price_color));
        tvShoucangname.setTextColor(getResources().getColor(R.color.f85959_price_color));
        tv_guanzhu_number.setTextColor(getResources().getColor(R.color.color_f6));
        tv_guanzhu_pt.setTextColor(getResources().getColor(R.color.color_f6));

        recy_pt_xinxi.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Returning while the footer shows Loading keeps repeated scroll events from
                // starting a second request for the same page.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recy_pt_xinxi);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // Example: after six batches the counter is 60, so one more request runs and adds
                // four items; at 64 the footer shows TheEnd and no request is made.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(PtXinxiActivity.this, recy_pt_xinxi, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    requestData();
                } else {
                    //the end
                    RecyclerViewStateUtils.setFooterViewState(PtXinxiActivity.this, recy_pt_xinxi, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }
        });
        recy_pt_xinxi.setRefreshing(false);
        recy_pt_xinxi.setLongClickable(false);
        // Pull-to-refresh is off, so reloads come from onCreate and the tabs, which is why
        // refreshComplete is driven by isRefresh and not by a pull gesture.
        recy_pt_xinxi.setPullRefreshEnabled(false);
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a batch and advances the running total by its size; an empty batch leaves the total
     * unchanged.
     */
    private void addItems(ArrayList<ItemModel> list) {
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both tabs empty the list, reset paging and request again. They differ only in which
            // label pair is highlighted and in the toast text.
            case R.id.ll_shoucang_pt:
                RecyclerViewStateUtils.setFooterViewState(recy_pt_xinxi, LoadingFooter.State.Normal);
                // Clearing before the request leaves the list empty during the 800 ms wait, and
                // the handler then numbers ids from zero again.
                mDataAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mCurrentCounter = 0;
                isRefresh = true;
                requestData();
                tvNumber.setTextColor(getResources().getColor(R.color.f85959_price_color));
                tvShoucangname.setTextColor(getResources().getColor(R.color.f85959_price_color));
                tv_guanzhu_number.setTextColor(getResources().getColor(R.color.color_f6));
                tv_guanzhu_pt.setTextColor(getResources().getColor(R.color.color_f6));
                Toast.makeText(this, "收藏", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_guanzhu_pt:
                RecyclerViewStateUtils.setFooterViewState(recy_pt_xinxi, LoadingFooter.State.Normal);
                mDataAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mCurrentCounter = 0;
                isRefresh = true;
                requestData();
                tv_guanzhu_number.setTextColor(getResources().getColor(R.color.f85959_price_color));
                tv_guanzhu_pt.setTextColor(getResources().getColor(R.color.f85959_price_color));
                tvNumber.setTextColor(getResources().getColor(R.color.color_f6));
                tvShoucangname.setTextColor(getResources().getColor(R.color.color_f6));
                Toast.makeText(this, "关注", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private class PreviewHandler extends Handler {
        private WeakReference<PtXinxiActivity> ref;

        PreviewHandler(PtXinxiActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the activity be collected while messages wait; null or
            // finishing means there is no screen to update.
            PtXinxiActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // -1 means the network was available, so build a batch that continues from the
                // data adapter's current item count.
                case -1:

                    int currentSize = activity.mDataAdapter.getItemCount();
                    //模拟组装10个数据
                    ArrayList<ItemModel> newList = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        // Stops early so the list never goes past 64: with 60 items already shown,
                        // i runs from 0 to 3 and ids 60 to 63 are added.
                        if (newList.size() + currentSize >= TOTAL_COUNTER) {
                            break;
                        }
                        ItemModel item = new ItemModel();
                        item.id = currentSize + i;
                        item.title = "item" + item.id;
                        newList.add(item);
                    }
                    // After a reload the total restarts from zero, so it ends up equal to the size
                    // of the first batch.
                    if (isRefresh) {
                        mCurrentCounter = 0;
                    }
                    addItems(newList);

                    if (isRefresh) {
                        isRefresh = false;
                        activity.recy_pt_xinxi.refreshComplete();
                    }
                    // The footer goes back to Normal so that the next scroll to the end passes the
                    // Loading check in onLoadMore.
                    RecyclerViewStateUtils.setFooterViewState(activity.recy_pt_xinxi, LoadingFooter.State.Normal);

                    notifyDataSetChanged();

                    break;
                // -2 only redraws the list, with no change to the data or the footer.
                case -2:
                    notifyDataSetChanged();
                    break;
                // -3 means no network. The reload flag is cleared as on success, but no items are
                // added and the footer offers a retry through mFooterClick.
                case -3:

                    if (isRefresh) {
                        isRefresh = false;
                        activity.recy_pt_xinxi.refreshComplete();
                    }
                    notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(PtXinxiActivity.this, activity.recy_pt_xinxi, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);

                    break;
            }
        }
    }

    /**
     * Retry action for the error footer: it puts the footer back to Loading, which also blocks
     * onLoadMore, and runs the same request again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(PtXinxiActivity.this, recy_pt_xinxi, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    /**
     * Each call starts a new thread that sleeps 800 ms before checking connectivity. The thread
     * touches no views, and only the message it posts reaches the UI through mHandler.
     */
    private void requestData() {
        Log.d(TAG, "requestData");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (NetworkUtils.isNetAvailable(PtXinxiActivity.this)) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }
}
