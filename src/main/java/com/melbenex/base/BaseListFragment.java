/*
 * Abstract list fragment that drives an LRecyclerView with pull-to-refresh and scroll-to-end
 * paging, counting loaded items against TOTAL_COUNTER. Refresh and load-more call loadData. The
 * background thread in requestData posts a message code to PreviewHandler, which updates the
 * counter from bean, ends any refresh, sets the footer and notifies the adapter. initView must run
 * first, because the handler uses mRecyclerView.
 */
package com.melbenex.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.beans.BaseEntity;
import com.melbenex.beans.Entity;
import com.melbenex.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseListFragment<T extends BaseEntity> extends
		BaseFragment {
	@Override
	protected int getLayoutId() {
		// The inflated layout must contain an LRecyclerView with id list, or the cast in initView
		// throws ClassCastException.
		return R.layout.fragment_item;
	}


	public LRecyclerView mRecyclerView = null;
	public LRecyclerViewAdapter mLRecyclerViewAdapter = null;
	private PreviewHandler mHandler = new PreviewHandler(this);

	/**
	 * Cap for load-more: at 64 or more counted items, onLoadMore shows TheEnd instead of loading,
	 * so eight batches of 8 reach it.
	 */
	public static final int TOTAL_COUNTER = 64;
	public static final int REQUEST_COUNT = 8;
	public boolean isRefresh = false;
	private int pageCount = 1;
	private int typeid = 0;

	/**
	 * Static, so one count is shared by every instance of every subclass, and a refresh in any
	 * list resets it for all.
	 */
	public static int mCurrentCounter = 0;

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);

		mRecyclerView.setAdapter(mLRecyclerViewAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				pageCount = 1;
				isRefresh = true;
				loadData("");
			}
		});

		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// A footer already in Loading means a request is pending, so repeated scroll
				// events start no second load.
				LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
				if (state == LoadingFooter.State.Loading) {
					return;
				}

				if (mCurrentCounter < TOTAL_COUNTER) {
					// loading more
					RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
					loadData("");
				} else {
					//the end
					RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
				}
			}
		});

		mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {

			@Override
			public void onScrollUp() {
			}

			@Override
			public void onScrollDown() {
			}


			@Override
			public void onScrolled(int distanceX, int distanceY) {

			}


			@Override
			public void onScrollStateChanged(int state) {
			}
		});

		mRecyclerView.setRefreshing(true);
		mRecyclerView.setLongClickable(false);

	}

	private void loadData(String url){

	}

	private  void notifyDataSetChanged() {
		mLRecyclerViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the shared count changes: a batch of 8 on a count of 56 gives 64, after which load-more
	 * stops.
	 */
	private  void addItems(ArrayList <T> lists) {
		mCurrentCounter += lists.size();
	}


	private BaseEntity <T> bean;

	/**
	 * Each call starts a thread that waits 600 ms, then posts -1 if the network is available, else
	 * -3; an interrupted sleep still reaches the check.
	 */
	private void requestData() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
//                通过网络判断
				if (NetworkUtils.isNetAvailable(mActivity)) {
					mHandler.sendEmptyMessage(-1);
				} else {
					mHandler.sendEmptyMessage(-3);
				}

			}
		}.start();
	}

	protected abstract Entity getEntity();

	/**
	 * Codes: -1 counts the list in bean when bean is set and restores the Normal footer, -2 only
	 * notifies the adapter, and -3 shows the NetWorkError footer with a retry click.
	 */
	private class PreviewHandler extends Handler {
		private WeakReference<BaseListFragment <T>> ref;

		PreviewHandler(BaseListFragment <T> f) {
			ref = new WeakReference <>(f);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseListFragment <T> f = ref.get();
			if (f == null || f.isRemoving()) {
				return;
			}

			switch (msg.what) {

				case -1:
					// On refresh the count restarts at 0 before the batch is added, so a count of
					// 64 becomes 8 after an 8-item refresh.
					if (isRefresh) {
						mCurrentCounter = 0;
					}
					if (bean != null) {
						addItems((ArrayList <T>) bean.getData().getList());
					}

					if (isRefresh) {
						isRefresh = false;
						mRecyclerView.refreshComplete();
					}
					RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
					f.notifyDataSetChanged();
					break;
				case -2:
					f.notifyDataSetChanged();
					break;
				case -3:
					if (isRefresh) {
						isRefresh = false;
						mRecyclerView.refreshComplete();
					}
					f.notifyDataSetChanged();
					RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
					break;

			}
		}
	}

	/**
	 * Retry shows the Loading footer, then requestData posts -1 or -3 about 600 ms later.
	 */
	private View.OnClickListener mFooterClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RecyclerViewStateUtils.setFooterViewState(mActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
			requestData();

		}
	};
}
