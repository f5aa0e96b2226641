/*
 * Lists authors as rows with an avatar, name and signature, and each row opens that author's user
 * page on tap. Every position uses the same layout and a GenDuoHolder, whose views are found by id
 * once when the row is created. onBindViewHolder then hides the vote icon, wires the click and
 * fills the views from the bean at that position.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.HotAutherListBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class GuanZhuMoreAdapter extends ListBaseAdapter<HotAutherListBean.DataBean.AuctionlistBean> {


    private LayoutInflater mLayoutInflater;

    public GuanZhuMoreAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored and the cast in onBindViewHolder
        // always holds.
        return new GenDuoHolder(mLayoutInflater.inflate(R.layout.guanzhumore_adater_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GenDuoHolder genduoHolder = (GenDuoHolder) holder;
        final HotAutherListBean.DataBean.AuctionlistBean listBean = mDataList.get(position);
        // The vote icon in this layout is hidden on every bind.
        genduoHolder.vote_imge.setVisibility(View.GONE);
        genduoHolder.rl_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event before navigating. The auction id is turned into text by
                // string concatenation.
                MobUtils.onEvent(mContext,"b_search_fzh_fzh");
                CommonTools.openNorUserDetails(mContext, listBean.getAuctionid() + "", "0");
            }
        });
        // Views are filled only when the bean at this position is non-null.
        if (listBean != null) {
            Glide.with(mContext)
                    .load(listBean.getAuctionpic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.touxiang_moren)
                    .into(genduoHolder.imgHeadMore);
            genduoHolder.tvNameMore.setText(listBean.getAuctionname());
            genduoHolder.tvJianjieMore.setText(listBean.getSignature());
        }
    }

    /**
     * Holds the row's views, looked up once with findViewById so later binds reuse them. Each cast
     * must match the view type in the layout, or row creation fails.
     */
    private class GenDuoHolder extends RecyclerView.ViewHolder {
        private CircleImageView imgHeadMore;
        private TextView tvNameMore;
        private TextView tvJianjieMore;
        private LinearLayout ll_jiaguanzhu_more;
        private AutoRelativeLayout rl_item_more;
        private ImageView vote_imge;
        public GenDuoHolder(View itemView) {
            super(itemView);
            imgHeadMore = (CircleImageView) itemView.findViewById(R.id.img_head_more);
            tvNameMore = (TextView) itemView.findViewById(R.id.tv_name_more);
            tvJianjieMore = (TextView) itemView.findViewById(R.id.tv_jianjie_more);
            ll_jiaguanzhu_more = (LinearLayout) itemView.findViewById(R.id.ll_jiaguanzhu_more);
            rl_item_more = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_more);
            vote_imge = (ImageView) itemView.findViewById(R.id.vote_imge);
        }
    }
}
