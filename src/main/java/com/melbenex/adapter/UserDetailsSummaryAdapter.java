/*
 * Fills item_fzh_recommend rows from RelevantUser entries, showing avatar, nickname, video count
 * and fan count, and opens the tapped user's details screen. The row layout, view ids, click event
 * tag and navigation match the recommend adapter; only the element type of mDataList differs.
 * onCreateViewHolder inflates a row, the ViewHolder binds it through ButterKnife, and
 * onBindViewHolder copies the entry at the given position into it.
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
import com.melbenex.beans.RelevantUserBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.widget.CircleImageView;

public class UserDetailsSummaryAdapter extends ListBaseAdapter<RelevantUserBean.Data.RelevantUser> {
    private LayoutInflater mLayoutInflater;

    public UserDetailsSummaryAdapter(Context context) {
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
        // The bean is final so that the click listener below can capture it.
        final RelevantUserBean.Data.RelevantUser bean = mDataList.get(position);
        // Glide loads the picture off the main thread and crossfades it in. A rebind on the same
        // view replaces the pending request.
        Glide.with(mContext)
                .load(bean.getPicture())
                .crossFade()
                .into(viewHolder.civ_avatar_userdetails_recommend);//头像
        // Rebinding a recycled row replaces this listener, so a tap acts on the entry most
        // recently bound there.
        viewHolder.ll_fzh_recommend_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobUtils.onEvent(mContext, "b_fzh_recommend_fzh");
                CommonTools.openNorUserDetails(mContext, String.valueOf(bean.getAttid()),"0");
            }
        });
        viewHolder.tv_nick_userdetails_recommend.setText(bean.getName());
        viewHolder.tv_videocount_userdetails_recommend.setText(bean.getVideocount() + "个视频");
        // With a fan count of 3, the text reads "3粉丝".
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
