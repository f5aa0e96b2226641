/*
 * Shows the user's collected videos. Each row has the video picture, the author's avatar and name,
 * and the praise count, taken from the CollectionListBean item at its position. All rows share one
 * layout, item_like. Each bind rebuilds the row's layout parameters so that margins alternate with
 * position parity, and attaches a click that opens the video's detail screen. Opening uses the
 * avideoid for type 3 videos and the videoid and URL for all other types.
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
import com.melbenex.beans.CollectionListBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyLikeAdapter extends ListBaseAdapter<CollectionListBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;

    /**
     * The inflater is cached for onCreateViewHolder, and mContext is used by Glide and by the
     * click handler.
     */
    public MyLikeAdapter(Context context) {
        mLayoutInflater=LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so the cast to ViewHolder in onBindViewHolder always holds.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_like,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CollectionListBean.DataBean.ListBean listBean=mDataList.get(position);
        // Glide shows default_image until the video picture loads, and center-crops it into the
        // row.
        Glide.with(mContext).load(listBean.getVideoPic()).centerCrop().placeholder(R.drawable.default_image).into(viewHolder.like_pic);
        // The avatar uses touxiang_moren as its placeholder; dontAnimate skips Glide's fade for
        // this image.
        Glide.with(mContext).load(listBean.getAuctionPic()).centerCrop().dontAnimate().placeholder(R.drawable.touxiang_moren).into(viewHolder.like_head);
        viewHolder.like_name.setText(listBean.getAuctionName());
        viewHolder.like_praisecount.setText(CommonTools.formatNum(listBean.getPraisecount()));
        // The params are recreated on every bind because recycled rows move between even and odd
        // positions. Position 4 gets margins (0,0,7,14) and position 5 gets (7,0,0,14), so the 7
        // falls on the side between neighbouring rows.
        AutoFrameLayout.LayoutParams params= new AutoFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position%2==0){
            params.setMargins(0,0,7,14);
        }else{
            params.setMargins(7,0,0,14);
        }
        viewHolder.like_layout.setLayoutParams(params);
        viewHolder.like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 items re-read the list at the captured position and open by the integer
                // parsed from avideoid with an empty URL; parseInt throws on non-numeric text.
                if(mDataList.get(position).getVideotype()==3){
                    CommonTools.openVideoDetaisl(mContext,Integer.parseInt(mDataList.get(position).getAvideoid()),"",0,mDataList.get(position).getVideotype(),-1);
                }else{
                    // Other types use the bean captured at bind time, passing its videoid and
                    // video URL.
                    CommonTools.openVideoDetaisl(mContext,listBean.getVideoid(),listBean.getVideoUrl(),0,listBean.getVideotype(),-1);
                }

            }
        });
    }

    /**
     * Looks up the five row views by id once, when the holder is created, so that binds do not
     * repeat findViewById.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView like_head;
        ImageView like_pic;
        TextView like_name;
        TextView like_praisecount;
        AutoRelativeLayout like_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            like_head=(CircleImageView)itemView.findViewById(R.id.like_head);
            like_pic=(ImageView)itemView.findViewById(R.id.like_pic);
            like_name=(TextView)itemView.findViewById(R.id.like_name);
            like_praisecount=(TextView)itemView.findViewById(R.id.like_praisecount);
            like_layout=(AutoRelativeLayout)itemView.findViewById(R.id.like_layout);
        }
    }
}
