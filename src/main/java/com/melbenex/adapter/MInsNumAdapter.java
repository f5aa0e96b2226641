/*
 * Lists users from a list supplied by the caller. Each row shows the user's name, description and
 * an avatar loaded with Glide. Tapping the row logs an analytics event through MobUtils and then
 * opens that user's details.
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
import com.melbenex.beans.UserListBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class MInsNumAdapter extends RecyclerView.Adapter<MInsNumAdapter.ViewHolder> {

    private Context mContext;
    private List<UserListBean> mDatas;
    private LayoutInflater mInflater;

    public MInsNumAdapter(Context context,List<UserListBean> datas) {
        this.mContext = context;
        // The list is stored without copying here, so later changes by the caller appear only
        // after the adapter is notified.
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserListBean userListBean = mDatas.get(position);
        holder.tvCity.setText(userListBean.getName());
        holder.min_intruduce.setText(userListBean.getDescribe());
        // dontAnimate turns off Glide's transition, so an avatar on a recycled row is replaced
        // without a fade.
        Glide.with(mContext).load(userListBean.getPicture()+"")
                .dontAnimate()
                .placeholder(R.drawable.touxiang_moren)
                .into(holder.min_headimg); // 提供一个placeholder绘制之后和加载完成之前使用
        holder.min_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before navigation, so each tap counts once even if opening
                // the details page fails.
                MobUtils.onEvent(mContext,"b_attention_fzh_fzh");
                CommonTools.openNorUserDetails(mContext,userListBean.getAttid(),"0");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity,min_intruduce;
        CircleImageView min_headimg;
        AutoRelativeLayout min_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            min_intruduce = (TextView) itemView.findViewById(R.id.min_intruduce);
            min_headimg = (CircleImageView) itemView.findViewById(R.id.min_headimg);
            min_layout = (AutoRelativeLayout) itemView.findViewById(R.id.min_layout);
        }
    }

}
