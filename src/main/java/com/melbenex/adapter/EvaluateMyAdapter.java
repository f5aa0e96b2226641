/*
 * Shows a list of evaluations. Each row carries the evaluator's nickname and avatar, the
 * evaluation text, its formatted time and a thumbnail of the evaluated video. onBindViewHolder
 * fills these from the item at the position and wires the taps: the name or avatar opens the
 * user's details, and the thumbnail or the whole row opens the video's details.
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
import com.melbenex.beans.EvaluateMyBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class EvaluateMyAdapter extends ListBaseAdapter<EvaluateMyBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;

    public EvaluateMyAdapter(Context context) {
        // mContext is not declared in this class; it is the field inherited from ListBaseAdapter,
        // used by Glide and the click handlers.
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.evaluate_my_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Final so the listeners created below capture this position's item.
        final EvaluateMyBean.DataBean.ListBean listBean = mDataList.get(position);

        viewHolder.user_name.setText(listBean.getUsernick());//用户昵称

        viewHolder.huifu_text.setText(listBean.getEvaluatecontent());//回复内容
        // The avatar loads without animation over the touxiang_moren placeholder, while the
        // thumbnail cross-fades over default_imag2; both are centre-cropped.
        Glide.with(mContext).load(listBean.getUserpic()).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(viewHolder.user_icon);//用户头像
        Glide.with(mContext).load(listBean.getVideopic()).crossFade().centerCrop().placeholder(R.drawable.default_imag2).into(viewHolder.video_img);
        viewHolder.huifu_time.setText(CommonTools.formatTime(listBean.getEvaluatetime()));
        // Listeners are set again on every bind, so a recycled row always acts on its current
        // item; the name and the avatar both pass the user id as a string, with "0" as the last
        // argument.
        viewHolder.user_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CommonTools.openNorUserDetails(mContext, listBean.getUserid() + "", "0");
            }
        });
        viewHolder.user_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CommonTools.openNorUserDetails(mContext, listBean.getUserid() + "", "0");
            }
        });
        // Thumbnail and row taps make the same call, passing the video id, URL and video type,
        // with 0 and -1 as fixed arguments.
        viewHolder.video_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CommonTools.openVideoDetaisl(mContext, listBean.getVideoid(), listBean.getVideourl(), 0, listBean.getVideotype(), -1);
            }
        });
        viewHolder.details_list_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommonTools.openVideoDetaisl(mContext, listBean.getVideoid(), listBean.getVideourl(), 0, listBean.getVideotype(), -1);
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView user_icon;
        private TextView user_name;
        private TextView huifu_text;
        private TextView huifu_time;
        private ImageView video_img;
        private AutoRelativeLayout details_list_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // The user_icon field is bound to the user_img id, not a user_icon id.
            user_icon = (CircleImageView) itemView.findViewById(R.id.user_img);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            huifu_text = (TextView) itemView.findViewById(R.id.huifu_text);
            huifu_time = (TextView) itemView.findViewById(R.id.huifu_time);
            video_img = (ImageView) itemView.findViewById(R.id.video_img);
            details_list_item = (AutoRelativeLayout) itemView.findViewById(R.id.details_list_item);
        }
    }


}
