/*
 * Binds a ranked reward list into a RecyclerView, each row showing rank, avatar, verification
 * badge, nickname and amount. onCreateViewHolder inflates the row, and ButterKnife fills
 * ViewHolder's fields. onBindViewHolder reads the entry at the position from mDataList, sets the
 * rank visuals, avatar and text, and attaches an avatar click that opens the user's profile. The
 * Activity given to the constructor is used for inflation, image loading and navigation.
 */
package com.melbenex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.RewardListBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;

public class RewardListAdapter extends ListBaseAdapter<RewardListBean.DataBean.ListBean> {

    private Activity mActivity;

    public RewardListAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent means the row root gets no layout params from the
        // RecyclerView at inflation time.
        return new ViewHolder(View.inflate(mActivity, R.layout.item_reward_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final RewardListBean.DataBean.ListBean listBean = mDataList.get(position);

        // Every branch sets the hat, icon and rank text visibility, because a recycled holder may
        // still carry a top-three rank's state. Any rank other than 1, 2 or 3 hides the hat and
        // icon and shows the rank text.
        if (listBean.getRownum() == 1) {
            viewHolder.iv_rank_hat_reward.setVisibility(View.VISIBLE);
            // Only first place uses a placeholder and center crop for the hat image; second and
            // third load straight into the view.
            Glide.with(mActivity).load(R.drawable.rank_avatar_first_reward).placeholder(R.drawable.touxiang_moren).centerCrop().into(viewHolder.iv_rank_hat_reward);
            viewHolder.tv_rank_reward.setVisibility(View.GONE);
            viewHolder.iv_rank_icon_reward.setVisibility(View.VISIBLE);
            viewHolder.iv_rank_icon_reward.setImageResource(R.drawable.rank_first_reward);
        }
        else if (listBean.getRownum() == 2) {
            viewHolder.iv_rank_hat_reward.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(R.drawable.rank_avatar_second_reward).into(viewHolder.iv_rank_hat_reward);
            viewHolder.tv_rank_reward.setVisibility(View.GONE);
            viewHolder.iv_rank_icon_reward.setVisibility(View.VISIBLE);
            viewHolder.iv_rank_icon_reward.setImageResource(R.drawable.rank_second_reward);
        }
        else if (listBean.getRownum() == 3) {
            viewHolder.iv_rank_hat_reward.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(R.drawable.rank_avatar_third_reward).into(viewHolder.iv_rank_hat_reward);
            viewHolder.tv_rank_reward.setVisibility(View.GONE);
            viewHolder.iv_rank_icon_reward.setVisibility(View.VISIBLE);
            viewHolder.iv_rank_icon_reward.setImageResource(R.drawable.rank_third_reward);
        }
        else {
            viewHolder.iv_rank_icon_reward.setVisibility(View.GONE);
            viewHolder.iv_rank_hat_reward.setVisibility(View.GONE);
            viewHolder.tv_rank_reward.setVisibility(View.VISIBLE);
        }

        // Border color and width are forced to zero on every bind, so the circular avatar shows no
        // border.
        viewHolder.civ_avatar_reward.setBorderColor(0);
        viewHolder.civ_avatar_reward.setBorderWidth(0);

        // The rank text is set for every row, even the top three where it is hidden; appending ""
        // turns the number into a string, so 7 becomes "7".
        viewHolder.tv_rank_reward.setText(listBean.getRownum() + "");

        // The verify badge shows only for usertype 0; every other value hides it.
        viewHolder.iv_verify_reward.setVisibility(listBean.getUsertype() == 0 ? View.VISIBLE : View.GONE);
        Glide.with(mActivity).load(listBean.getUserpic())
                .placeholder(R.drawable.touxiang_moren)
                .into(viewHolder.civ_avatar_reward);
        // The listener captures the final listBean, and rebinding a recycled holder replaces it
        // with one for the new entry.
        viewHolder.civ_avatar_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openNorUserDetails(mActivity, "" + listBean.getUserid(), "0");
            }
        });
        viewHolder.tv_name_reward.setText(listBean.getUsernick());
        // The amount is shown as string concatenation renders it after the "¥ " prefix, so 12.5
        // gives "¥ 12.5".
        viewHolder.tv_money_reward.setText("¥ " + listBean.getMoney());
    }

    /**
     * Fields are package-private rather than private so the binding class in the same package can
     * assign them; ButterKnife.bind in the constructor fills them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rank_icon_reward)
        ImageView iv_rank_icon_reward;
        @BindView(R.id.civ_avatar_reward)
        CircleImageView civ_avatar_reward;
        @BindView(R.id.iv_rank_hat_reward)
        ImageView iv_rank_hat_reward;
        @BindView(R.id.iv_verify_reward)
        ImageView iv_verify_reward;
        @BindView(R.id.tv_rank_reward)
        TextView tv_rank_reward;
        @BindView(R.id.tv_name_reward)
        TextView tv_name_reward;
        @BindView(R.id.tv_money_reward)
        TextView tv_money_reward;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
