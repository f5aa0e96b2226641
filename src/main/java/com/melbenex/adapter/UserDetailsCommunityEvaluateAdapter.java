package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.CommunityGambitBean;
import com.melbenex.ui.CommentDetailsActivity;
import com.melbenex.utils.UserInfoUtils;

import java.util.List;

/**
 * The first comments under a post in a profile's community tab (at most MAX_SHOWN; the post's
 * "查看所有N条评论" link covers the rest). A line reads "nick：text", or "nick 回复 other：text" for a
 * reply; comments by the post's author are marked 作者. Tapping a line opens that comment's thread,
 * ready to answer the comment when logged in.
 */
public class UserDetailsCommunityEvaluateAdapter extends ListBaseAdapter<CommunityGambitBean.Data.GambitBean.EvaluateBean> {

    static final int MAX_SHOWN = 2;

    private final LayoutInflater mLayoutInflater;
    private final int videoId;
    private final int userId;

    /**
     * @param videoId the post's video (0 for a text post)
     * @param userId  the post's author
     */
    public UserDetailsCommunityEvaluateAdapter(Context context, int videoId, int userId) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.videoId = videoId;
        this.userId = userId;
    }

    /**
     * Shows these comments instead of the ones before.
     */
    public void setListAndNotifyDataSetChanged(List<CommunityGambitBean.Data.GambitBean.EvaluateBean> list) {
        setDataList(list);
    }

    @Override
    public int getItemCount() {
        return Math.min(mDataList.size(), MAX_SHOWN);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(mLayoutInflater.inflate(R.layout.item_community_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommunityGambitBean.Data.GambitBean.EvaluateBean bean = mDataList.get(position);
        String nick = bean.getUsernick() == null ? "" : bean.getUsernick();
        if (bean.getUserid() != null && bean.getUserid().longValue() == userId) {
            nick = nick + "(作者)";
        }
        ((LineHolder) holder).line.setText(Html.fromHtml(
                line(nick, bean.getReplayusernick(), bean.getEvaluatecontent())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentDetailsActivity.class);
                intent.putExtra("video_id", videoId);
                intent.putExtra("comment_id", toInt(bean.getVideoevaluateid()));
                intent.putExtra("gambit_id", toInt(bean.getGambitid()));
                if (UserInfoUtils.isLoginNoActivity(mContext)) {
                    // An answer to the comment itself (not to one of its replies).
                    intent.putExtra("ShowSoftInput", true);
                    intent.putExtra("reply_userid", toInt(bean.getUserid()));
                }
                mContext.startActivity(intent);
            }
        });
    }

    static int toInt(Long value) {
        return value == null ? 0 : value.intValue();
    }

    /**
     * "nick：text" with the names coloured, or "nick 回复 replyNick：text" when replyNick is set.
     */
    static String line(String nick, String replyNick, String content) {
        StringBuilder html = new StringBuilder();
        html.append("<font color=\"#2468ae\">").append(TextUtils.htmlEncode(nick)).append("</font>");
        if (!TextUtils.isEmpty(replyNick)) {
            html.append(" 回复 <font color=\"#2468ae\">").append(TextUtils.htmlEncode(replyNick)).append("</font>");
        }
        html.append("：").append(TextUtils.htmlEncode(content == null ? "" : content));
        return html.toString();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView line;

        LineHolder(View itemView) {
            super(itemView);
            line = (TextView) itemView.findViewById(R.id.tv_commentcontent_community);
        }
    }
}
