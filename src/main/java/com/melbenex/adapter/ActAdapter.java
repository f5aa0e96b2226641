/*
 * Binds activity entries into a RecyclerView list. Each row shows a video cover, the poster's
 * avatar and nickname, and either an address or a formatted praise count. Rows of type "0" show
 * the location icon and address. Other rows show the praise icon, the count and, for the first ten
 * positions, a rank badge from the icon array given to the constructor. Tapping a row opens video
 * details through CommonTools.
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
import com.melbenex.beans.ActDetailsBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class ActAdapter extends ListBaseAdapter<ActDetailsBean.DataBean.ListBean> {

    private LayoutInflater mLayoutInflater;
    private boolean flag = true;
    protected Context mContext;
    private int[] sort = null;
    private String activityid;

    /**
     * sortIcons supplies rank badge drawables indexed by list position and needs at least ten
     * entries, since positions 0 to 9 read it directly.
     */
    public ActAdapter(Context context, int[] sortIcons, String activityId, String voteflag) {
        mContext = context;
        sort = sortIcons;
        activityid = activityId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_act, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ActDetailsBean.DataBean.ListBean dataBean = mDataList.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // Each visibility is set in both branches because holders are recycled, and a row of the
        // other type may have left icons shown or hidden.
        if (dataBean.getType().equals("0")) {
            vh.act_loc.setVisibility(View.VISIBLE);
            vh.act_zan.setVisibility(View.GONE);
            vh.icon_sort.setVisibility(View.GONE);
            vh.act_praisecount.setText(dataBean.getAddress());
        } else {
            vh.act_loc.setVisibility(View.GONE);
            vh.act_zan.setVisibility(View.VISIBLE);
            vh.icon_sort.setVisibility(View.VISIBLE);
            vh.act_praisecount.setText(CommonTools.formatNum(dataBean.getPraisecount()));
            // Only the top ten get a badge: position 3 uses sort[3], while position 12 hides the
            // badge so a recycled holder doesn't keep an old one.
            if (position < 10) {
                vh.icon_sort.setImageResource(sort[position]);
            } else {
                vh.icon_sort.setVisibility(View.GONE);
            }
        }

        // The cover is cropped to fill its view and shows a default picture until it loads; the
        // avatar below also skips the load animation.
        Glide.with(mContext).load(dataBean.getVideopic())
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .into(vh.act_pic);

        Glide.with(mContext).load(dataBean.getUserpic())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.touxiang_moren)
                .into(vh.act_head);
        vh.action_name.setText(dataBean.getUsernick());
        // Padding alternates by parity, e.g. position 4 gets one pixel on the right and position 5
        // one pixel on the left, leaving a thin line between neighbouring items placed side by
        // side.
        if (position % 2 == 0) {
            vh.act_layout.setPadding(0, 0, 1, 0);
        } else {
            vh.act_layout.setPadding(1, 0, 0, 0);
        }
        vh.act_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the row's video id, URL and type, with the fixed values 0 and -1 in the
                // other two slots.
                CommonTools.openVideoDetaisl(mContext,
                        dataBean.getVideoid(),
                        dataBean.getVideourl(),
                        0,
                        dataBean.getVideotype(),
                        -1
                );

            }
        });
    }

    /**
     * Looks up the row's views once by ID so each bind reuses them instead of searching the layout
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        AutoRelativeLayout act_layout;
        ImageView act_pic;
        CircleImageView act_head;
        TextView action_name;
        ImageView act_zan;
        ImageView act_loc;
        TextView act_praisecount;
        ImageView icon_sort;

        public ViewHolder(View itemView) {
            super(itemView);
            act_layout = (AutoRelativeLayout) itemView.findViewById(R.id.act_layout);
            icon_sort = (ImageView) itemView.findViewById(R.id.icon_sort);
            act_pic = (ImageView) itemView.findViewById(R.id.act_pic);
            act_head = (CircleImageView) itemView.findViewById(R.id.act_head);
            action_name = (TextView) itemView.findViewById(R.id.action_name);
            act_zan = (ImageView) itemView.findViewById(R.id.act_zan);
            act_praisecount = (TextView) itemView.findViewById(R.id.act_praisecount);
            act_loc = (ImageView) itemView.findViewById(R.id.act_loc);
        }
    }
}
