/*
 * Supplies a RecyclerView with nine rows inflated from my_video_item, whatever mDataList holds.
 * onBindViewHolder sets nothing, so each row shows the layout's defaults. The constructor requires
 * the context to be a MyPraiseActivity.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.MyVideoBean;
import com.melbenex.ui.MyPraiseActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyPraiseAdapter extends ListBaseAdapter<MyVideoBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;
    private MyPraiseActivity mActivity;

    public MyPraiseAdapter(Context context) {
        mLayoutInflater=LayoutInflater.from(context);
        mContext = context;
        // The cast throws ClassCastException unless the adapter is created from a
        // MyPraiseActivity.
        mActivity=(MyPraiseActivity)context;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at nine and does not depend on mDataList, so an empty or longer list
        // still yields nine rows.
        return 9;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.my_video_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No data is applied, so recycled rows keep whatever the inflated layout shows.
        ViewHolder viewHolder = (ViewHolder) holder;
    }


    /**
     * Looks up the my_video_item views by id once, when the holder is created.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        ImageView my_video_img;
        ImageView share;
        ImageView choose_img;
        AutoRelativeLayout delect_item_layout;
        AutoRelativeLayout parentLayout;
        TextView myvideo_share;

        public ViewHolder(View itemView) {
            super(itemView);
            my_video_img=(ImageView)itemView.findViewById(R.id.my_video_img);
            share=(ImageView)itemView.findViewById(R.id.share);
            choose_img=(ImageView)itemView.findViewById(R.id.choose_img);
            delect_item_layout=(AutoRelativeLayout)itemView.findViewById(R.id.delect_item_layout);
            parentLayout=(AutoRelativeLayout)itemView.findViewById(R.id.parent_layout);
            myvideo_share=(TextView)itemView.findViewById(R.id.myvideo_share);
        }
    }
}
