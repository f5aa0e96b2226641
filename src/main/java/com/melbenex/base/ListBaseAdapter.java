package com.melbenex.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of beans. Subclasses create and bind their own holders; this
 * class keeps the list and notifies the view of each change it makes.
 *
 * getNum() is the size of the batch last put on top by addAllTop: a feed shows its "you were
 * here, tap to refresh" strip under the last row of that batch.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mDataList = new ArrayList<>();

    private int mNum = 0;
    private View mFooterView;

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Binds nothing of its own: subclasses fill their rows (some call this first).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Replaces the contents with a copy of list.
     */
    public void setDataList(Collection<T> list) {
        this.mDataList.clear();
        if (list != null) {
            this.mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends list at the end.
     */
    public void addAll(Collection<T> list) {
        if (list == null) {
            return;
        }
        int lastIndex = this.mDataList.size();
        if (this.mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * Puts list in front of the current rows, keeping its order, and remembers its size.
     */
    public void addAllTop(Collection<T> list) {
        if (list == null) {
            return;
        }
        mNum = list.size();
        if (this.mDataList.addAll(0, list)) {
            notifyItemRangeInserted(0, list.size());
        }
    }

    /**
     * Rows added by the last addAllTop; 0 before any.
     */
    public int getNum() {
        return mNum;
    }

    public void remove(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        this.mDataList.remove(position);
        notifyItemRemoved(position);
        if (position != mDataList.size()) {
            notifyItemRangeChanged(position, this.mDataList.size() - position);
        }
    }

    /**
     * Keeps the list's load-more footer with its rows; the screen sets its state.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    public void clear() {
        mDataList.clear();
        mNum = 0;
        notifyDataSetChanged();
    }
}
