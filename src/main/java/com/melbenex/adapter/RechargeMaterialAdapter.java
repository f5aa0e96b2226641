/*
 * Shows recharge goods in a RecyclerView as "¥price/name" chips and lets the user select at most
 * one. On bind, each item's select flag picks the red or white chip style. A tap on a position
 * other than the last tapped one first clears every flag through resetData, then toggles the
 * tapped item. current_postion exposes the selected index, or -1 when nothing is selected, while
 * up_postion remembers the last tapped position.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.EditSumListBean;

/**
 * 储值
 */
public class RechargeMaterialAdapter extends ListBaseAdapter<EditSumListBean.DataBean.GoodslistBean> {
    private LayoutInflater mLayoutInflater;
    /**
     * Last tapped position, -1 before any tap. Each click compares against it to decide whether
     * other selections must be cleared.
     */
    public int up_postion = -1; //记录上一次的位置
    /**
     * Index of the selected item, or -1 after a deselect or before any selection. It is set only
     * by the click handler or the public setter.
     */
    private int current_postion = -1;

    public int getCurrent_postion() {
        return current_postion;
    }

    public void setCurrent_postion(int current_postion) {
        this.current_postion = current_postion;
    }

    public int getUp_postion() {
        return up_postion;
    }

    public void setUp_postion(int up_postion) {
        this.up_postion = up_postion;
    }

    public RechargeMaterialAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_recharge_material, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EditSumListBean.DataBean.GoodslistBean item = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (item.isSelect()) {
            viewHolder.tv_recharge.setBackgroundResource(R.drawable.mater_red_yuanjiao);
            viewHolder.tv_recharge.setTextColor(Color.parseColor("#fa5a5a"));
        } else {
            viewHolder.tv_recharge.setBackgroundResource(R.drawable.mater_fff_yuanjiao);
            viewHolder.tv_recharge.setTextColor(Color.parseColor("#666666"));
        }

        viewHolder.tv_recharge.setText("¥" + item.getPrice() + "/" + item.getGoodsname());

        viewHolder.tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping 2 and then 5 clears all flags and redraws before 5 is selected.
                // Tapping 5 again skips the reset and toggles 5 off, leaving current_postion at
                // -1.
                if (up_postion == position) {
                    up_postion = position;
                } else {
                    up_postion = position;
                    resetData();
                }

                // After a reset the tapped item's flag is already false, so a newly tapped
                // position always ends up selected. The tapped chip is restyled directly here
                // rather than waiting for a rebind.
                if (item.isSelect()) {
                    viewHolder.tv_recharge.setBackgroundResource(R.drawable.mater_fff_yuanjiao);
                    viewHolder.tv_recharge.setTextColor(Color.parseColor("#666666"));
                    item.setSelect(false);
                    setCurrent_postion(-1);
                } else {
                    viewHolder.tv_recharge.setBackgroundResource(R.drawable.mater_red_yuanjiao);
                    viewHolder.tv_recharge.setTextColor(Color.parseColor("#fa5a5a"));
                    item.setSelect(true);
                    setCurrent_postion(position);
                }
            }
        });
    }

    /**
     * Clears every item's flag and redraws all rows, so the previously selected chip loses its red
     * style.
     */
    private void resetData() {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_recharge;

        public ViewHolder(View view) {
            super(view);
            tv_recharge = (TextView) itemView.findViewById(R.id.tv_recharge);
        }

    }


}
