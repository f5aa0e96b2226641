/*
 * Shows friends with a selection toggle. Tapping a row flips the selected flag on that friend's
 * bean in the adapter's list, reports the new state and the whole list to the ChioseFriend
 * callback, then redraws every row. Because the selection lives on the beans, it survives row
 * recycling.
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
import com.melbenex.beans.ChooiseFriendBean;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ChooiseFriendAdapter extends ListBaseAdapter<ChooiseFriendBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;
    private ChioseFriend mChioseFriend;

    /**
     * chooiseName receives the state after the toggle. alredyChoose receives the adapter's own
     * list object.
     */
    public interface ChioseFriend {
        public void chooiseName(String name, String id, boolean chioose);
        public void alredyChoose(List<ChooiseFriendBean.DataBean.ListBean> mDataList);
    }

    public ChooiseFriendAdapter(Context context, ChioseFriend mChoiseFriend) {
        mChioseFriend = mChoiseFriend;
        mLayoutInflater = LayoutInflater.from(context);
        // mContext is inherited from ListBaseAdapter and is used by Glide in onBindViewHolder.
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooiseFriendHolder(mLayoutInflater.inflate(R.layout.item_chooise_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ChooiseFriendHolder mHolder = (ChooiseFriendHolder) holder;
        final ChooiseFriendBean.DataBean.ListBean item = mDataList.get(position);
        // The default avatar shows while loading and on failure; dontAnimate skips the fade when
        // the image arrives.
        Glide.with(mContext).load(item.getPicture()).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(mHolder.friend_head);
        mHolder.friend_name.setText(item.getName());

        if (item.isChooise()) {
            mHolder.chooise_friend_img.setImageResource(R.drawable.me_choose_click_button);
        } else {
            mHolder.chooise_friend_img.setImageResource(R.drawable.me_choose_nor_button);
        }
        mHolder.chooise_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip goes through the position captured at bind time. Since item is the same
                // bean, item.isChooise() on the next step already reads the new state.
                if (item.isChooise()) {
                    mDataList.get(position).setChooise(false);
                } else {
                    mDataList.get(position).setChooise(true);
                }
                mChioseFriend.chooiseName(item.getName(), String.valueOf(item.getAttid()), item.isChooise());
                mChioseFriend.alredyChoose(mDataList);
                // Rebinding every row redraws the toggle icon from the updated bean flags.
                notifyDataSetChanged();
            }
        });
    }

    class ChooiseFriendHolder extends RecyclerView.ViewHolder {
        CircleImageView friend_head;
        TextView friend_name;
        AutoLinearLayout chooise_layout;
        ImageView chooise_friend_img;

        public ChooiseFriendHolder(View itemView) {
            super(itemView);
            friend_head = (CircleImageView) itemView.findViewById(R.id.friend_head);
            friend_name = (TextView) itemView.findViewById(R.id.friend_name);
            chooise_friend_img = (ImageView) itemView.findViewById(R.id.chooise_friend_img);
            chooise_layout = (AutoLinearLayout) itemView.findViewById(R.id.chooise_layout);
        }
    }

}
