/*
 * Fills a RecyclerView list of users ranked by love value (钟爱值), taking each row's bean from
 * mDataList and the shared mContext kept by ListBaseAdapter. Every row inflates one layout that
 * holds both a first-place block and a block for the other ranks. onBindViewHolder picks one of
 * them from the bean's rownum, shows the avatar, nickname and formatted total, and makes the
 * visible block open that user's details when tapped. Ranks 2 and 3 also get a medal icon, an
 * avatar tag and white rank text, while lower ranks hide those and use grey.
 */
package com.melbenex.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.ZAZRankBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 钟爱值排行列表
 */

public class LoveValueAdapter extends ListBaseAdapter<ZAZRankBean.DataBean.ListBean> {


    private LayoutInflater mLayoutInflater;

    public LoveValueAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // mContext is inherited; the image loading and the click handlers below both read it.
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the list
        // while leaving the RecyclerView to attach it.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_love_values, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final because the click listeners below capture it.
        final ZAZRankBean.DataBean.ListBean item = mDataList.get(position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        // The branch follows the bean's rownum, not the adapter position, so the first-place look
        // appears only for a row whose data says rank 1.
        if (item.getRownum() == 1) {//第一名
            viewHolder.firstLayout.setVisibility(View.VISIBLE);
            // Holders are recycled, so each branch sets the visibility of both blocks; otherwise a
            // holder last used for rank 1 and rebound at rank 4 would show both blocks.
            viewHolder.otherLayout.setVisibility(View.GONE);

            ImageLoader.loadCircle(mContext, item.getUserpic(), viewHolder.ivUserFirstIcon);
            viewHolder.tvFirstName.setText(item.getUsernick());
            viewHolder.tvFirstLove.setText(CommonTools.formatNum(item.getZazsum()) + "钟爱值");
            // Set on every bind so a recycled holder opens the current row's user, not the one it
            // showed before.
            viewHolder.firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonTools.openNorUserDetails(mContext, String.valueOf(item.getUserid()), "0");
                }
            });
        } else {
            viewHolder.firstLayout.setVisibility(View.GONE);
            viewHolder.otherLayout.setVisibility(View.VISIBLE);
            viewHolder.otherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonTools.openNorUserDetails(mContext, String.valueOf(item.getUserid()), "0");
                }
            });
            ImageLoader.loadCircle(mContext, item.getUserpic(), viewHolder.ivUserIcon);
            viewHolder.tvIvUserName.setText(item.getUsernick());
            viewHolder.tvLoveCount.setText(CommonTools.formatNum(item.getZazsum()) + "钟爱值");
            viewHolder.tvRankNum.setText(String.valueOf(item.getRownum()));
            // Every case sets visibility and text colour, and ranks 2 and 3 also set their
            // drawables, because a recycled holder keeps its old state. A holder that showed rank
            // 2 and is rebound at rank 5 would otherwise keep the medal and the white text.
            switch (item.getRownum()) {
                case 2://第二名
                    viewHolder.ivRankIcon.setVisibility(View.VISIBLE);
                    viewHolder.ivIconTag.setVisibility(View.VISIBLE);
                    viewHolder.ivIconTag.setImageResource(R.drawable.lovevalue_rank_second_avatar);
                    viewHolder.ivRankIcon.setImageResource(R.drawable.rank_icon_two);
                    viewHolder.tvRankNum.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case 3:
                    viewHolder.ivRankIcon.setVisibility(View.VISIBLE);
                    viewHolder.ivIconTag.setVisibility(View.VISIBLE);
                    viewHolder.ivIconTag.setImageResource(R.drawable.lovevalue_rank_third_avatar);
                    viewHolder.ivRankIcon.setImageResource(R.drawable.rank_icon_three);
                    viewHolder.tvRankNum.setTextColor(Color.parseColor("#ffffff"));
                    break;
                default:
                    // INVISIBLE rather than GONE keeps the icons' space, so these rows keep the
                    // same arrangement as ranks 2 and 3.
                    viewHolder.ivRankIcon.setVisibility(View.INVISIBLE);
                    viewHolder.ivIconTag.setVisibility(View.INVISIBLE);
                    viewHolder.tvRankNum.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        }

    }


    /**
     * The fields are package-private so the ViewHolder_ViewBinding class can assign them;
     * ButterKnife.bind in the constructor fills all twelve from the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_first_bg)
        ImageView ivFirstBg;
        @BindView(R.id.tv_first_name)
        TextView tvFirstName;
        @BindView(R.id.tv_first_love)
        TextView tvFirstLove;
        @BindView(R.id.iv_user_first_icon)
        CircleImageView ivUserFirstIcon;
        @BindView(R.id.first_layout)
        AutoRelativeLayout firstLayout;

        @BindView(R.id.iv_rank_icon)
        ImageView ivRankIcon;
        @BindView(R.id.tv_rank_num)
        TextView tvRankNum;
        @BindView(R.id.iv_icon_tag)
        ImageView ivIconTag;
        @BindView(R.id.iv_user_icon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tv_iv_user_name)
        TextView tvIvUserName;
        @BindView(R.id.tv_love_count)
        TextView tvLoveCount;
        @BindView(R.id.other_layout)
        AutoLinearLayout otherLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
