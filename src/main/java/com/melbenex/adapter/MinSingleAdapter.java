/*
 * Row adapter built on RecyclerLoadMoreAdapater for list_item_recommend items.
 * onCreateViewHolderSuper inflates each row and wraps it in a ViewHolder that looks up the row's
 * views once. onBindViewHolderSuper receives each row and casts it to that ViewHolder.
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
import com.melbenex.beans.VideoTypeListBean;
import com.zhy.autolayout.AutoLinearLayout;

public class MinSingleAdapter extends RecyclerLoadMoreAdapater<VideoTypeListBean.DataBean.ListBean> {

    protected Context mContext;

    private LayoutInflater mLayoutInflater;

    public int num = 0;

    public MinSingleAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_recommend, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;

    }

    /**
     * Looks up each row's views by id once, at creation, so binding need not search the layout
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView video_img;
        private TextView left_top_text,right_bottom,video_name,tizhu_name;
        private AutoLinearLayout layout;

        public ViewHolder(View itemView) {

            super(itemView);
            layout = (AutoLinearLayout) itemView.findViewById(R.id.layout);
            video_name = (TextView) itemView.findViewById(R.id.video_name);
            tizhu_name = (TextView) itemView.findViewById(R.id.tizhu_name);
            left_top_text = (TextView) itemView.findViewById(R.id.left_top_text);
            right_bottom = (TextView) itemView.findViewById(R.id.right_bottom);
            video_img = (ImageView) itemView.findViewById(R.id.video_img);

        }
    }
}
