/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served): a RecyclerView with pull-to-refresh
 * (a drag down at the top, setRefreshing(true) or forceToRefresh) and load-more (fired when the
 * list is scrolled to its last row). Use it with an LRecyclerViewAdapter. */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.LoadingFooter;

public class LRecyclerView extends RecyclerView {
    private static final float DRAG_RATE = 2.0f;
    /** Scroll distance after which a change of direction is reported. */
    private static final int HIDE_THRESHOLD = 20;

    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing = false;
    private boolean mNoMore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private LScrollListener mLScrollListener;
    private final ArrowRefreshHeader mRefreshHeader;
    private LRecyclerViewAdapter mWrapAdapter;

    private float mLastY = -1;
    private int mScrolledXDistance = 0;
    private int mScrolledYDistance = 0;
    private int mDistance = 0;
    private boolean mIsScrollDown = true;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new ArrowRefreshHeader(context);
    }

    /** Scroll events: direction changes and the distance scrolled from the top. */
    public interface LScrollListener {
        /** The content moves up (the finger moves up). */
        void onScrollUp();

        /** The content moves down, or the list is back at its top. */
        void onScrollDown();

        /** Distances scrolled from the start of the list. */
        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setRefreshHeader(mRefreshHeader);
            if (mWrapAdapter.getFooterView() == null) {
                mWrapAdapter.addFooterView(new LoadingFooter(getContext()));
            }
        } else {
            mWrapAdapter = null;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null) {
            mWrapAdapter.adjustSpanSize(layout);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.setArrowImageView(resId);
    }

    /**
     * true: opens the refresh header and calls the refresh listener (when pull refresh is enabled
     * and a listener is set); false: closes it like refreshComplete.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            startRefresh();
        } else {
            refreshComplete();
        }
    }

    /** Goes back to the top and refreshes as if the list had been pulled. */
    public void forceToRefresh() {
        scrollToPosition(0);
        startRefresh();
    }

    private void startRefresh() {
        if (!mPullRefreshEnabled || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mRefreshHeader.showRefreshing();
        mRefreshListener.onRefresh();
    }

    /** Ends a refresh: the header closes and load-more works again. */
    public void refreshComplete() {
        mRefreshing = false;
        mRefreshHeader.refreshComplete();
    }

    /** true: no further load-more (the footer shows the end); false: load-more works again. */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        LoadingFooter footer = getLoadingFooter();
        if (footer != null) {
            if (noMore) {
                footer.setState(LoadingFooter.State.TheEnd);
            } else if (footer.getState() == LoadingFooter.State.TheEnd) {
                footer.setState(LoadingFooter.State.Normal);
            }
        }
    }

    private LoadingFooter getLoadingFooter() {
        if (mWrapAdapter != null && mWrapAdapter.getFooterView() instanceof LoadingFooter) {
            return (LoadingFooter) mWrapAdapter.getFooterView();
        }
        return null;
    }

    /**
     * The refresh header (row 0) is attached and not scrolled off. canScrollVertically(-1) can't
     * tell: while the header is closed (0 high) the layout manager counts the first row below it
     * as the first one and reports room above.
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean canPull = mPullRefreshEnabled && mRefreshListener != null && !mRefreshing;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (canPull && isOnTop()) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPull && mRefreshHeader.getVisibleHeight() > 0) {
                    if (mRefreshHeader.releaseAction()) {
                        mRefreshing = true;
                        mRefreshListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrolledXDistance = Math.max(0, mScrolledXDistance + dx);
        mScrolledYDistance = Math.max(0, mScrolledYDistance + dy);
        if (!canScrollVertically(-1)) {
            mScrolledYDistance = 0;
        }
        if (mLScrollListener != null) {
            if (!canScrollVertically(-1)) {
                if (!mIsScrollDown) {
                    mIsScrollDown = true;
                    mLScrollListener.onScrollDown();
                }
                mDistance = 0;
            } else if (mDistance > HIDE_THRESHOLD && mIsScrollDown) {
                mIsScrollDown = false;
                mLScrollListener.onScrollUp();
                mDistance = 0;
            } else if (mDistance < -HIDE_THRESHOLD && !mIsScrollDown) {
                mIsScrollDown = true;
                mLScrollListener.onScrollDown();
                mDistance = 0;
            }
            if ((mIsScrollDown && dy > 0) || (!mIsScrollDown && dy < 0)) {
                mDistance += dy;
            }
            mLScrollListener.onScrolled(mScrolledXDistance, mScrolledYDistance);
        }
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /**
     * Calls the load-more listener when the last row is on screen, the rows do not all fit on the
     * screen, no refresh is running, more is expected and the footer is not already Loading.
     */
    private void checkLoadMore() {
        if (mLoadMoreListener == null || mNoMore || mRefreshing) {
            return;
        }
        LoadingFooter footer = getLoadingFooter();
        if (footer != null && footer.getState() == LoadingFooter.State.Loading) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible = findLastVisibleItemPosition(layoutManager);
        int visibleCount = layoutManager.getChildCount();
        int totalCount = layoutManager.getItemCount();
        if (visibleCount > 0 && lastVisible >= totalCount - 1 && totalCount > visibleCount) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private static int findLastVisibleItemPosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        return last == null ? -1 : layoutManager.getPosition(last);
    }
}
