/*
 * Binds a list of video entries to RecyclerView rows. Each row shows the video title, the uploader
 * name, a formatted play count and two images, and a tap on the row opens VideoDetailsActivity
 * with that video's id, type and URL. Rows are read from ListBaseAdapter's mDataList. The context
 * stored by the constructor is used both for image loading and for starting the detail screen.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.VstationBean;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class VstationAdapter extends ListBaseAdapter<VstationBean.DataBean.ListBean> {
    private OnRefreshListener refreshListener;

    /**
     * Holds a single listener; a later call replaces the earlier one, and passing null clears it.
     */
    public void addClickRefresh(OnRefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    private LayoutInflater mLayoutInflater;

    public VstationAdapter(Context context) {
        // The inflater is built once from the given context and reused for every row created in
        // onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.vstation_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes mDataList directly, so the list must hold at least position + 1 entries
        // when the row is bound.
        final VstationBean.DataBean.ListBean item = mDataList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.video_name.setText(item.getVideoname());
        viewHolder.username.setText(item.getAuctionname());
        // Integer.valueOf throws NumberFormatException if the play count string is null or not a
        // plain integer, so binding fails for such an entry.
        viewHolder.play_count.setText(CommonTools.formatNum(Integer.valueOf(item.getPlaycount())));
        //设置图片
        ImageLoader.load(mContext, item.getVideopic(), viewHolder.video_pic);
        ImageLoader.load(mContext, item.getAuctionpic(), viewHolder.user_img);


        // A fresh listener is set on every bind; it captures the final item, so a recycled row
        // always opens the entry it currently shows.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, VideoDetailsActivity.class)
                        .putExtra("video_id",Integer.parseInt(item.getVideoid()))
                        .putExtra("video_type",item.getVideotype())
                        .putExtra("video_url",item.getVideourl()));
            }
        });

    }

    /**
     * Looks up each child view once per inflated row so that rebinding does not repeat the
     * findViewById calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView video_name,username,play_count;//主标题，副标题
        CircleImageView user_img;
        ImageView video_pic;
        AutoLinearLayout layout;
        AutoRelativeLayout  refresh_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            video_name = (TextView) itemView.findViewById(R.id.video_name);
            username = (TextView) itemView.findViewById(R.id.username);
            play_count = (TextView) itemView.findViewById(R.id.play_count);
            user_img = (CircleImageView) itemView.findViewById(R.id.user_img);
            video_pic = (ImageView) itemView.findViewById(R.id.video_pic);
            layout = (AutoLinearLayout) itemView.findViewById(R.id.layout);
            refresh_layout = (AutoRelativeLayout) itemView.findViewById(R.id.refresh_layout);
        }
    }


    public interface OnRefreshListener {
        void onClick();
    }

}
