/*
 * Shows the comments of a user video, each row carrying the commenter's nickname, circular avatar,
 * comment text and formatted time. onCreateViewHolder inflates naodongdetails_list_item and caches
 * its child views. onBindViewHolder fills them from the inherited data list and makes the avatar
 * open the commenter's user details.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.UserVideoBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShortVideoCommentAdapter extends ListBaseAdapter<UserVideoBean.DataBean.EvaluateListBean> {

    private LayoutInflater mLayoutInflater;

    public ShortVideoCommentAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.naodongdetails_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // info is final so the avatar listener captures this row's comment; each bind replaces the
        // listener, so a recycled row never opens the previous commenter.
        final UserVideoBean.DataBean.EvaluateListBean info = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.user_name.setText(info.getUsernick());
        // Comment type 1 is shown as a reply with the replied-to name in front, e.g. reply name
        // "X" and content "hi" render as "回复 X : hi"; any other type shows the content alone.
        if (info.getCommenttype() == 1) {
            viewHolder.huifu_text.setText("回复 " + info.getReplayname() + " : " + info.getEvaluateContent());
        } else {
            viewHolder.huifu_text.setText(info.getEvaluateContent());
        }
        viewHolder.huifu_time.setText(CommonTools.formatTime(info.getEvaluateTime()));
        ImageLoader.loadCircle(mContext, info.getUserPic(), viewHolder.user_img);

        viewHolder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric user id becomes a string by concatenation with an empty string
                // before it is passed on.
                CommonTools.openNorUserDetails(mContext, info.getUserid() + "", "0");
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_img;
        TextView user_name, huifu_text, huifu_time;
        ImageView line;
        AutoRelativeLayout layout;

        /**
         * Child views are looked up once per inflated row, so later binds of the recycled holder
         * skip findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            huifu_text = (TextView) itemView.findViewById(R.id.huifu_text);
            huifu_time = (TextView) itemView.findViewById(R.id.huifu_time);
            line = (ImageView) itemView.findViewById(R.id.line_img);
            layout = (AutoRelativeLayout) itemView.findViewById(R.id.details_list_item);
            user_img = (CircleImageView) itemView.findViewById(R.id.user_img);
        }
    }
}
