/*
 * Shows one row per item, with a user's avatar and nick, a time taken from likedatenew and a video
 * picture. The ViewHolder constructor finds the row views by id. onBindViewHolder fills them from
 * the inherited mDataList and makes a tap on the row open that item's video through
 * CommonTools.openVideoDetaisl.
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
import com.melbenex.beans.PraiseMeBean;
import com.melbenex.ui.MyPraiseActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public class PraiseAdapter extends ListBaseAdapter<PraiseMeBean.DataBean.ListBean> {


    private LayoutInflater mLayoutInflater;
    private MyPraiseActivity mActivity;

    public PraiseAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_praiseme, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final PraiseMeBean.DataBean.ListBean item = mDataList.get(position);
        viewHolder.praise_name.setText(item.getUsernick());
        // The like date is converted with Long.valueOf before CommonTools.formatTime turns it into
        // display text.
        viewHolder.praise_time.setText(CommonTools.formatTime(Long.valueOf(item.getLikedatenew())));
        // The avatar shows touxiang_moren until it loads and skips Glide's fade animation. The
        // video picture below has no placeholder.
        Glide.with(mContext).load(item.getUserpic()).dontAnimate().placeholder(R.drawable.touxiang_moren).centerCrop().into(viewHolder.praise_head);
        Glide.with(mContext).load(item.getVideopic()).centerCrop().into(viewHolder.praise_pic);
        viewHolder.praise_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The whole row is the tap target for opening the video.
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes video type 0 and season -1, the same season value NewZiZhiAdapter sends
                // when a video's type is not 1.
                CommonTools.openVideoDetaisl(mContext,item.getVideoid(),item.getVideourl(),0,0,-1);
            }
        });
    }

    /**
     * Views are looked up once per holder, so rebinding a recycled row reuses them without
     * searching the layout again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView praise_head;
        TextView praise_name;
        ImageView praise_pic;
        TextView praise_time;
        ImageView user_image1;
        ImageView user_image2;
        ImageView user_image3;
        AutoLinearLayout item_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            praise_head = (CircleImageView) itemView.findViewById(R.id.praise_head);
            praise_name = (TextView) itemView.findViewById(R.id.praise_name);
            praise_pic = (ImageView) itemView.findViewById(R.id.praise_pic);
            praise_time = (TextView) itemView.findViewById(R.id.praise_time);
            user_image1 = (ImageView) itemView.findViewById(R.id.user_image1);
            user_image2 = (ImageView) itemView.findViewById(R.id.user_image2);
            user_image3 = (ImageView) itemView.findViewById(R.id.user_image3);
            item_layout = (AutoLinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }

}
