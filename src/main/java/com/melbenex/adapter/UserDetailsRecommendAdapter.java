/*
 * Shows users as rows with avatar, nickname, video count and fan count, and opens a user's details
 * screen when a row is tapped. The base adapter supplies mContext and mDataList.
 * onCreateViewHolder inflates item_fzh_recommend, the ViewHolder binds its views through
 * ButterKnife, and onBindViewHolder fills them from the ListBean at that position.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.AllUserAttentionBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.widget.CircleImageView;

public class UserDetailsRecommendAdapter extends ListBaseAdapter<AllUserAttentionBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;

    public UserDetailsRecommendAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_fzh_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AllUserAttentionBean.DataBean.ListBean bean = mDataList.get(position);
        // Glide ties the request to the avatar view, so when a recycled holder is rebound, the new
        // picture request replaces the old one.
        Glide.with(mContext)
                .load(bean.getPicture())
                .crossFade()
                .into(viewHolder.civ_avatar_userdetails_recommend);//头像
        // A new listener is set on each bind and captures that position's bean, so a tap always
        // opens the user the row currently shows.
        viewHolder.ll_fzh_recommend_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobUtils.onEvent(mContext, "b_fzh_recommend_fzh");
                // The attid is turned into a string before the call; for example, 1024 gives
                // "1024". The event is recorded before the screen opens.
                CommonTools.openNorUserDetails(mContext, String.valueOf(bean.getAttid()),"0");
            }
        });
        viewHolder.tv_nick_userdetails_recommend.setText(bean.getName());
        // Counts are joined with their unit text, so a video count of 12 shows as "12个视频".
        viewHolder.tv_videocount_userdetails_recommend.setText(bean.getVideocount() + "个视频");
        viewHolder.tv_fanscount_userdetails_recommend.setText(bean.getFanscount() + "粉丝");

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar_userdetails_recommend)
        CircleImageView civ_avatar_userdetails_recommend;
        @BindView(R.id.tv_nick_userdetails_recommend)
        TextView tv_nick_userdetails_recommend;
        @BindView(R.id.tv_videocount_userdetails_recommend)
        TextView tv_videocount_userdetails_recommend;
        @BindView(R.id.tv_fanscount_userdetails_recommend)
        TextView tv_fanscount_userdetails_recommend;
        @BindView(R.id.ll_fzh_recommend_root)
        View ll_fzh_recommend_root;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRefreshListener {
        public void onClick();
    }
}
