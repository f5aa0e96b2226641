/*
 * Binds a user search result list into a RecyclerView, each row showing a circular user image and
 * a name and opening that user's profile when tapped. onCreateViewHolder inflates the row, and
 * PtGuanZhuHolder caches its three views. onBindViewHolder first runs the base adapter's bind,
 * then fills the views from the entry in mDataList.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.SoleUserBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class SearchSoleUserAdapter extends ListBaseAdapter<SoleUserBean.DataBean.UserListBean> {

    private LayoutInflater mLayoutInflater;

    public SearchSoleUserAdapter(Context context) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and the RecyclerView attaches it.
        return new PtGuanZhuHolder(mLayoutInflater.inflate(R.layout.sole_user_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class bind runs before this adapter's own binding.
        super.onBindViewHolder(holder, position);

        PtGuanZhuHolder ptGuanZhuHolder = (PtGuanZhuHolder) holder;
        final SoleUserBean.DataBean.UserListBean listBean = mDataList.get(position);

        // A null entry skips the image, name and click binding altogether.
        if (listBean != null) {
            // dontAnimate skips Glide's fade so the circular view receives the bitmap directly;
            // the default avatar shows while loading.
            Glide.with(mContext)
                    .load(listBean.getUserpic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.touxiang_moren)
                    .into(ptGuanZhuHolder.imgHeadMore);
            ptGuanZhuHolder.tvNameMore.setText(listBean.getAuctionname());
            ptGuanZhuHolder.rl_item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric user id is converted to a string for the profile call.
                    CommonTools.openNorUserDetails(mContext, String.valueOf(listBean.getUserid()), "0");
                }
            });
        }

    }

    class PtGuanZhuHolder extends RecyclerView.ViewHolder {

        private CircleImageView imgHeadMore;
        private TextView tvNameMore;
        private AutoRelativeLayout rl_item_more;

        public PtGuanZhuHolder(View itemView) {
            super(itemView);
            imgHeadMore = (CircleImageView) itemView.findViewById(R.id.img_head_more);
            tvNameMore = (TextView) itemView.findViewById(R.id.tv_name_more);
            rl_item_more = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_more);
        }
    }
}
