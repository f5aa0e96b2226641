/*
 * Binds tipper entries from the inherited mDataList to rows that show only an avatar. Each bind
 * loads the user's picture with Glide into a CircleImageView, shows touxiang_moren until it
 * arrives, and sends an avatar tap to CommonTools.openNorUserDetails.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.RewardListBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;

/**
 * The strip of tipper avatars on the video detail page (the top of the tip ranking, in rank
 * order). Tapping an avatar opens that user's page.
 */
public class VideoDetailsRewardListAdapter extends ListBaseAdapter<RewardListBean.DataBean.ListBean> {

    private final LayoutInflater mLayoutInflater;

    public VideoDetailsRewardListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_video_details_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final RewardListBean.DataBean.ListBean bean = mDataList.get(position);
        // With no animation, a recycled avatar swaps pictures without a fade; unlike
        // SearchFriendAdapter, there is no centerCrop here.
        Glide.with(mContext).load(bean.getUserpic()).dontAnimate()
                .placeholder(R.drawable.touxiang_moren).into(viewHolder.avatar);
        // Only the avatar is clickable, and its listener is replaced on each bind so a recycled
        // row opens the user it now shows.
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns the numeric userid into the text form that this call is
                // given.
                CommonTools.openNorUserDetails(mContext, String.valueOf(bean.getUserid()), "0");
            }
        });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_avatar_reward);
        }
    }
}
