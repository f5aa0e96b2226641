/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served): wraps the app's adapter with the
 * refresh header, the header views and the load-more footer. Rows: [refresh header] [headers...]
 * [wrapped items...] [footer]. Changes of the wrapped adapter are passed on with the offset. */
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private ArrowRefreshHeader mRefreshHeader;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final ArrayList<View> mFooterViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getItemsOffset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getItemsOffset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getItemsOffset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getItemsOffset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int offset = getItemsOffset();
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + offset + i, toPosition + offset + i);
            }
        }
    };

    @SuppressWarnings("rawtypes")
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        if (innerAdapter == null) {
            throw new IllegalArgumentException("the inner adapter can not be null");
        }
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    void setRefreshHeader(ArrowRefreshHeader header) {
        mRefreshHeader = header;
    }

    public void addHeaderView(View view) {
        if (view == null) {
            throw new RuntimeException("header is null");
        }
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    void addFooterView(View view) {
        if (view == null) {
            throw new RuntimeException("footer is null");
        }
        mFooterViews.clear();
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    /** The load-more footer, or null when the list has none. */
    public View getFooterView() {
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    private int getRefreshHeaderCount() {
        return mRefreshHeader == null ? 0 : 1;
    }

    /** Rows before the first wrapped item. */
    private int getItemsOffset() {
        return getRefreshHeaderCount() + mHeaderViews.size();
    }

    private boolean isRefreshHeader(int position) {
        return mRefreshHeader != null && position == 0;
    }

    private boolean isHeader(int position) {
        return position >= getRefreshHeaderCount() && position < getItemsOffset();
    }

    private boolean isFooter(int position) {
        return !mFooterViews.isEmpty() && position >= getItemCount() - mFooterViews.size();
    }

    private boolean isSpecialType(int viewType) {
        return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER
                || (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return getItemsOffset() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isRefreshHeader(position)) {
            return TYPE_REFRESH_HEADER;
        }
        if (isHeader(position)) {
            return HEADER_INIT_INDEX + position - getRefreshHeaderCount();
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - getItemsOffset());
    }

    @Override
    public long getItemId(int position) {
        int adjPosition = position - getItemsOffset();
        if (adjPosition >= 0 && adjPosition < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemId(adjPosition);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View special = null;
        if (viewType == TYPE_REFRESH_HEADER) {
            special = mRefreshHeader;
        } else if (viewType == TYPE_FOOTER) {
            special = mFooterViews.get(0);
        } else if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size()) {
            special = mHeaderViews.get(viewType - HEADER_INIT_INDEX);
        }
        if (special != null) {
            if (special.getLayoutParams() == null) {
                special.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(special) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bind(holder, position, payloads);
    }

    @SuppressWarnings("unchecked")
    private void bind(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isSpecialType(holder.getItemViewType())) {
            return;
        }
        int adjPosition = position - getItemsOffset();
        if (adjPosition < 0 || adjPosition >= mInnerAdapter.getItemCount()) {
            return;
        }
        if (payloads == null || payloads.isEmpty()) {
            mInnerAdapter.onBindViewHolder(holder, adjPosition);
        } else {
            mInnerAdapter.onBindViewHolder(holder, adjPosition, payloads);
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - getItemsOffset();
                    if (mOnItemClickListener != null && pos >= 0) {
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition() - getItemsOffset();
                    if (mOnItemClickListener != null && pos >= 0) {
                        mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    }
                    return true;
                }
            });
        }
    }

    /** Headers and the footer take a whole row of a grid. */
    void adjustSpanSize(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            if (inner instanceof WrapperSpanSizeLookup) {
                return;
            }
            grid.setSpanSizeLookup(new WrapperSpanSizeLookup(grid, inner));
        }
    }

    private class WrapperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup inner;

        WrapperSpanSizeLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            this.grid = grid;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            if (isRefreshHeader(position) || isHeader(position) || isFooter(position)) {
                return grid.getSpanCount();
            }
            return inner == null ? 1 : inner.getSpanSize(position - getItemsOffset());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        adjustSpanSize(recyclerView.getLayoutManager());
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isSpecialType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isSpecialType(holder.getItemViewType())) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isSpecialType(holder.getItemViewType())) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }
}
