/*
 * Binds each user in the inherited list to one circular avatar view inflated from sole_user_item.
 * The picture is loaded through ImageLoader.loadCircle into the CircleImageView. The click handler
 * passes the user id, converted with String.valueOf, to CommonTools.openNorUserDetails.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.SoleUserBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.widget.CircleImageView;

/**
 * Description：显示用户头像列表，点击头像进入用户详情
 */
public class SoleUserAdapter extends ListBaseAdapter<SoleUserBean.DataBean.UserListBean> {
    private LayoutInflater mLayoutInflater;

    /**
     * The inflater is created once here and reused for every row; mContext, held by the base
     * class, is used for image loading and navigation.
     */
    public SoleUserAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.sole_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // listBean is final so the click listener captures this position's user; binding again
        // replaces the listener, so a recycled avatar never opens the previous user.
        final SoleUserBean.DataBean.UserListBean listBean = mDataList.get(position);
        ImageLoader.loadCircle(mContext, listBean.getUserpic(), viewHolder.sole_user);
        viewHolder.sole_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openNorUserDetails(mContext, String.valueOf(listBean.getUserid()), "0");
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView sole_user;

        public ViewHolder(View itemView) {
            super(itemView);
            sole_user = (CircleImageView) itemView.findViewById(R.id.sole_user_img);
        }
    }
}
