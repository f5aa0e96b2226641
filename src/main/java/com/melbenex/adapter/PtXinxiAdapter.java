/*
 * Binds a list of ItemModel entries to RecyclerView rows for PtXinxiActivity: the inherited
 * mDataList supplies each row, and every row inflates item_model_list_item and shows only the
 * entry's title.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.ItemModel;

/**
 * Rows of PtXinxiActivity's list: each ItemModel shows its title.
 */
public class PtXinxiAdapter extends ListBaseAdapter<ItemModel> {

    private final LayoutInflater mLayoutInflater;

    public PtXinxiAdapter(Context context) {
        mContext = context;
        // Built once from the constructor's context and reused for every row that
        // onCreateViewHolder inflates.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_model_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null title is shown as an empty line.
        ItemModel item = mDataList.get(position);
        ((ViewHolder) holder).title.setText(item.title == null ? "" : item.title);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // The tv_title lookup runs once per holder instead of on every bind.
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
