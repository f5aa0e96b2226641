/*
 * Shows an hourly ranking in a RecyclerView, one row per ranked user with an avatar, a nickname, a
 * formatted score and a rank number. Rows come from mDataList, which ListBaseAdapter holds. Each
 * row is inflated once, its views are bound by ButterKnife in the ViewHolder constructor, and it
 * is then refilled for each position it shows. Tapping a row opens that user's details. Ranks 1 to
 * 3 get a badge image and white number text; every other rank hides the badge and turns the number
 * grey.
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

public class HourRankValueAdapter extends ListBaseAdapter<ZAZRankBean.DataBean.ListBean> {

    /**
     * Built from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mLayoutInflater;

    public HourRankValueAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because the RecyclerView adds the row itself.
        return new HourRankValueAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_hour_rank_values, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ZAZRankBean.DataBean.ListBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The listener is replaced on every bind, so a recycled row opens the user of its current
        // item and not the user it showed earlier.
        viewHolder.otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openNorUserDetails(mContext, String.valueOf(item.getUserid()), "0");
            }
        });
        ImageLoader.loadCircle(mContext, item.getUserpic(), viewHolder.ivUserIcon);
        viewHolder.tvIvUserName.setText(item.getUsernick());
        // The score goes through CommonTools.formatNum first, and the label text is appended after
        // the formatted number.
        viewHolder.tvLoveCount.setText(CommonTools.formatNum(item.getZazsum())+"钟爱值");
        viewHolder.tvRankNum.setText(String.valueOf(item.getRownum()));
        // Every branch sets both the badge visibility and the text colour because rows are
        // recycled: a row that showed rank 1 and is rebound to rank 7 must hide the badge and
        // reset the colour. INVISIBLE hides the badge but keeps the space it takes.
        switch (item.getRownum()) {
            case 1:
                viewHolder.ivRankIcon.setVisibility(View.VISIBLE);
                viewHolder.ivRankIcon.setImageResource(R.drawable.rank_icon_first);
                viewHolder.tvRankNum.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                viewHolder.ivRankIcon.setVisibility(View.VISIBLE);
                viewHolder.ivRankIcon.setImageResource(R.drawable.rank_icon_two);
                viewHolder.tvRankNum.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                viewHolder.ivRankIcon.setVisibility(View.VISIBLE);
                viewHolder.ivRankIcon.setImageResource(R.drawable.rank_icon_three);
                viewHolder.tvRankNum.setTextColor(Color.parseColor("#ffffff"));
                break;
            default:
                viewHolder.ivRankIcon.setVisibility(View.INVISIBLE);
                viewHolder.tvRankNum.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    /**
     * Fields are package-private so the generated binding class can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rank_icon)
        ImageView ivRankIcon;
        @BindView(R.id.tv_rank_num)
        TextView tvRankNum;
        @BindView(R.id.iv_user_icon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tv_iv_user_name)
        TextView tvIvUserName;
        @BindView(R.id.tv_love_count)
        TextView tvLoveCount;
        @BindView(R.id.other_layout)
        AutoLinearLayout otherLayout;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields by id; a missing or mistyped view throws here, when the
            // row is created.
            ButterKnife.bind(this, view);
        }
    }
}
