/*
 * Renders per-video income rows from the item_praiseme layout, each with a cover image, video
 * name, gift count, income text and creation time. onCreateViewHolder inflates a row and caches
 * its five views in ViewHolder. onBindViewHolder reads the item at the position from the inherited
 * data list and fills them, without attaching any click handling.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.SortVideoBean;
import com.melbenex.ui.MyPraiseActivity;
import com.melbenex.utils.DateUtils;

import java.util.Date;

public class SortVideoAdapter extends ListBaseAdapter<SortVideoBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;
    private MyPraiseActivity mActivity;

    public SortVideoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_praiseme, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        SortVideoBean.DataBean.ListBean bean = mDataList.get(position);
        // No placeholder is set, so a recycled row can keep its old cover until Glide delivers the
        // new one.
        Glide.with(mContext).load(bean.getVideopic()).centerCrop().into(holder1.vincome_pic);
        holder1.vincome_name.setText(bean.getVideoname());
        // String.valueOf turns the count into text; if getGiftnum returns an int, passing it
        // straight to setText would pick the overload that looks it up as a string resource id.
        holder1.vincome_gift.setText(String.valueOf(bean.getGiftnum()));
        holder1.vincome_money.setText(bean.getIncome());
        // Date(long) treats createtime as milliseconds since the epoch, so a value given in
        // seconds, such as 1000, would format as a moment one second after the epoch.
        holder1.vincome_time.setText(DateUtils.formatDateTime(new Date(bean.getCreatetime())));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView vincome_pic;
        private TextView vincome_name, vincome_gift, vincome_money, vincome_time;

        /**
         * Each of the five views is found once when the row is inflated, so later binds of the
         * recycled holder only set content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            vincome_pic = itemView.findViewById(R.id.vincome_pic);
            vincome_name = itemView.findViewById(R.id.vincome_name);
            vincome_gift = itemView.findViewById(R.id.vincome_gift);
            vincome_money = itemView.findViewById(R.id.vincome_money);
            vincome_time = itemView.findViewById(R.id.vincome_time);
        }
    }
}
