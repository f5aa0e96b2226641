/*
 * Shows filter names as plain TextViews and tracks one chosen position. setList replaces the names
 * and resets the choice to 0. A tap moves the choice, rebinds the old and new rows, and then tells
 * the listener. onCreateViewHolder sizes each cell for the orientation given at construction.
 */
package com.aliyun.demo.recorder.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter names of the recorder's filter sheet, in a row (ORIENTATION_HORIZONTAL = 2) or a
 * column (any other value). The chosen filter is highlighted; choosing one tells the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private static final int ORIENTATION_HORIZONTAL = 2;
    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_SELECTED = 0xFFFFD200;

    private final Activity mActivity;
    private final int mOrientation;
    private final List<String> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * The choice starts at 0, so the first name shows as chosen before any tap.
     */
    private int mSelectedPosition = 0;

    public FilterAdapter(Activity activity, int orientation) {
        this.mActivity = activity;
        this.mOrientation = orientation;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Replaces the names shown; the first one is taken as chosen.
     */
    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSelectedPosition = 0;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mActivity);
        int padding = dp(12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RecyclerView.LayoutParams params;
        // In a row each cell wraps its text and fills the height; in a column it fills the width.
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        textView.setLayoutParams(params);
        return new FilterViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        holder.name.setText(mList.get(position));
        // The color is set on every bind because cells are recycled; otherwise a reused cell would
        // keep an old highlight.
        holder.name.setTextColor(position == mSelectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because items may
                // have moved since. NO_POSITION means the row is being removed.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = mSelectedPosition;
                mSelectedPosition = clicked;
                // Both rows are rebound so the old one loses its highlight. Tapping the chosen row
                // again notifies it twice and still calls the listener.
                notifyItemChanged(previous);
                notifyItemChanged(clicked);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(clicked, mList.get(clicked));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private int dp(float value) {
        // Converts dp to pixels, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        FilterViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    public interface OnItemClickListener {
        /**
         * @param position the filter's place in the list
         * @param filter   its name
         */
        void onItemClick(int position, String filter);
    }
}
