/*
 * Shows rows that each contain a nested ListViewForScrollView driven by its own
 * OfficialItemAdapter. The constructor builds four default ItemModel objects once. Every bind
 * creates a fresh inner adapter and fills it with those same four models, so each row's inner list
 * shows four entries.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.ItemModel;
import com.melbenex.view.ListViewForScrollView;

import java.util.ArrayList;

public class OfficialAdapter extends ListBaseAdapter<ItemModel> {


	private LayoutInflater mLayoutInflater;
	/**
	 * Holds only the inner adapter created by the most recent bind.
	 */
	private OfficialItemAdapter adapter;
	private ArrayList<ItemModel> itemModels = new ArrayList<>();

	public OfficialAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		for (int i = 0; i < 4; i++) {
			ItemModel bean = new ItemModel();
			itemModels.add(bean);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mLayoutInflater.inflate(R.layout.official_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ItemModel itemModel = mDataList.get(position);
		final ViewHolder viewHolder = (ViewHolder) holder;
		// A new inner adapter per bind means a recycled row never adds the four models to a list
		// it already filled.
		adapter = new OfficialItemAdapter(mContext);
		viewHolder.item_list.setAdapter(adapter);
		adapter.addAll(itemModels);
		adapter.notifyDataSetChanged();
	}

	private class ViewHolder extends RecyclerView.ViewHolder {

		private ListViewForScrollView item_list;

		public ViewHolder(View itemView) {
			super(itemView);

			item_list = (ListViewForScrollView)itemView.findViewById(R.id.item_list);
		}
	}

}
