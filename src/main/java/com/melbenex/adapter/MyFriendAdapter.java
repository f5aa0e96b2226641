/*
 * Binds FriendApplyBean entries into friend rows for a RecyclerView, reading from the inherited
 * mDataList and mContext. Each bind loads the avatar with Glide and wires two click targets. The
 * avatar opens the user page through CommonTools. One shared listener on the message icon and the
 * whole row starts a chat through EaseUtils.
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
import com.melbenex.beans.FriendApplyBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.CircleImageView;

/**
 * Rows of MyFriendActivity: a friend's avatar and nickname. The avatar opens the friend's page;
 * the row and the message icon open a chat with the friend.
 */
public class MyFriendAdapter extends ListBaseAdapter<FriendApplyBean.DataBean.ListBean> {

    private final LayoutInflater mLayoutInflater;

    public MyFriendAdapter(Context context) {
        // mContext is the inherited field that Glide and both click handlers use, so it must be
        // set before the first bind.
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_my_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Final so that the click listeners built below capture this row's bean.
        final FriendApplyBean.DataBean.ListBean bean = mDataList.get(position);
        Glide.with(mContext).load(bean.getUserpic()).dontAnimate().centerCrop()
                .placeholder(R.drawable.touxiang_moren).into(viewHolder.userIcon);
        viewHolder.userName.setText(bean.getUsernick());
        // The avatar has its own listener, so a tap on it consumes the click and opens the profile
        // instead of the row's chat.
        viewHolder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openNorUserDetails(mContext, bean.getUserid(), "0");
            }
        });
        View.OnClickListener chat = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseUtils.startChat(mContext, bean.getUserid(), bean.getUsernick(), bean.getUserpic(), 0);
            }
        };
        viewHolder.sendMessage.setOnClickListener(chat);
        // Listeners are set again on every bind, so a recycled holder always acts on the bean it
        // now shows.
        viewHolder.itemView.setOnClickListener(chat);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView userIcon;
        final TextView userName;
        final ImageView sendMessage;

        ViewHolder(View itemView) {
            super(itemView);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            sendMessage = (ImageView) itemView.findViewById(R.id.send_message);
        }
    }
}
