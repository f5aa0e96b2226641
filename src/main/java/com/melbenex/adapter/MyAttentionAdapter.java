/*
 * Binds MyAttentionBean entries to rows showing an avatar, a name, a signature, a count with a
 * fixed text suffix, a formatted attention time and a video block. When the entry has a video
 * name, the bottom block shows it with its publish time and opens the video detail screen on tap.
 * Otherwise it shows placeholder text and is made non-clickable. A null entry leaves the row with
 * whatever the recycled holder last showed.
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
import com.melbenex.beans.MyAttentionBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyAttentionAdapter extends ListBaseAdapter<MyAttentionBean.DataBean.ListBean> {


    private LayoutInflater mLayoutInflater;

    public MyAttentionAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // mContext is the field inherited from ListBaseAdapter. It is used by Glide and the
        // detail-screen call, so it is set before any bind.
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.myattention_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MyAttentionBean.DataBean.ListBean listBean = mDataList.get(position);

        // A null entry skips the whole bind, so a reused holder keeps the previous row's contents.
        if (listBean != null) {
            // Attention time and publish date are both formatted by CommonTools.formatGuanZhu.
            viewHolder.tvConcernTime.setText(CommonTools.formatGuanZhu(listBean.getAttentionTime()));
            viewHolder.tvAuctionName.setText(listBean.getAuctionName());
            // dontAnimate avoids a fade on recycled rows. The default avatar shows until the image
            // loads.
            Glide.with(mContext).load(listBean.getAuctionPic()).dontAnimate().centerCrop()
                    .placeholder(R.drawable.touxiang_moren).into(viewHolder.ivAutionHead);
            // The formatted count gets a fixed text suffix appended before display.
            viewHolder.tvConcernCount.setText(CommonTools.formatNum(listBean.getConcernCount()) + "人关注");
            String sig = listBean.getSignature();
            viewHolder.tvSignature.setText(sig);
            String vedioName = listBean.getVideoName();
            // A null video name means there is no video, so the eye icon and publish time are
            // hidden and rlBottom is made non-clickable.
            if (vedioName == null) {
                viewHolder.tvVedioName.setText("暂无");
                viewHolder.tvPublishTime.setVisibility(View.GONE);
                viewHolder.rlBottom.setClickable(false);
                viewHolder.ivYanjing.setVisibility(View.GONE);
            } else {
                viewHolder.tvVedioName.setText(vedioName);
                viewHolder.tvPublishTime.setVisibility(View.VISIBLE);
                long publishdate = listBean.getPublishdate();
                String publishdateTime = CommonTools.formatGuanZhu(publishdate);
                viewHolder.tvPublishTime.setText(publishdateTime);
                // Clickable is restored here because the same holder may earlier have shown an
                // entry with no video.
                viewHolder.rlBottom.setClickable(true);
                viewHolder.ivYanjing.setVisibility(View.VISIBLE);
                // A season is passed only for video type 1, and any other type sends -1. Example:
                // type 1 with season 3 opens season 3, while type 2 opens with -1.
                int finalSeason = -1;
                if(listBean.getVideotype() == 1){
                    finalSeason = listBean.getSeason();
                }
                // The listener reads the season from this one-element array, captured when the
                // listener is created.
                final int[] finalSeason1 = {finalSeason};
                viewHolder.rlBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonTools.openVideoDetaisl(mContext,listBean.getVideoId(),listBean.getVideoUrl(),0,listBean.getVideotype(),finalSeason1[0]);
                    }
                });
            }

            // The top area gets a listener with an empty body. setOnClickListener makes rlTop
            // clickable, but a tap does nothing here.
            viewHolder.rlTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }


    /**
     * Caches the row's views once when the holder is created, so binds skip findViewById.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAutionHead;
        private TextView tvAuctionName, tvVedioName, tvPublishTime, tvConcernCount, tvSignature, tvConcernTime;
        private AutoLinearLayout guanzhuLayout;
        private AutoRelativeLayout rlTop, rlBottom;
        private ImageView ivYanjing;

        public ViewHolder(View itemView) {
            super(itemView);
            rlTop = itemView.findViewById(R.id.rl_top);
            ivAutionHead = itemView.findViewById(R.id.iv_aution_head);
            tvAuctionName = itemView.findViewById(R.id.tv_auction_name);
            tvSignature = itemView.findViewById(R.id.tv_signature);
            tvConcernTime = itemView.findViewById(R.id.tv_concern_time);
            guanzhuLayout = itemView.findViewById(R.id.guanzhu_layout);
            tvConcernCount = itemView.findViewById(R.id.tv_concern_count);
            rlBottom = itemView.findViewById(R.id.rl_bottom);
            tvVedioName = itemView.findViewById(R.id.tv_vedio_name);
            ivYanjing = itemView.findViewById(R.id.iv_yanjing);
            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);

        }
    }
}
