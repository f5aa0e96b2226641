package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.EvaluateBean;
import com.melbenex.beans.GamBitBeanWithoutComments;
import com.melbenex.ui.CommentDetailsActivity;
import com.melbenex.utils.UserInfoUtils;

/**
 * The first replies under one comment of a video or text topic (at most
 * UserDetailsCommunityEvaluateAdapter.MAX_SHOWN; the comment's "more" link covers the rest). A
 * line reads "nick：text", or "nick 回复 other：text" for a reply to someone. Tapping a line opens
 * the comment's thread, ready to answer that line's writer when logged in. The replies are set
 * with setDataList.
 */
public class VideoDetailsCommunityEvaluateAdapter extends ListBaseAdapter<EvaluateBean.DataBean.ListBean.SonBean> {

    private final LayoutInflater mLayoutInflater;
    private final int gambitId;
    private final int videoId;
    private final int evaluateId;

    /**
     * Replies under comment evaluateId of a community post (a text topic: its video, if any,
     * is used only for video posts).
     */
    public VideoDetailsCommunityEvaluateAdapter(Context context, GamBitBeanWithoutComments gambit, int evaluateId) {
        this(context,
                gambit.getGambitid() == null ? 0 : gambit.getGambitid().intValue(),
                gambit.getGambittype() == 0 && gambit.getVideoid() != null ? gambit.getVideoid().intValue() : 0,
                evaluateId);
    }

    /**
     * Replies under comment evaluateId of topic gambitId or video videoId.
     */
    public VideoDetailsCommunityEvaluateAdapter(Context context, int gambitId, int videoId, int evaluateId) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.gambitId = gambitId;
        this.videoId = videoId;
        this.evaluateId = evaluateId;
    }

    @Override
    public int getItemCount() {
        return Math.min(mDataList.size(), UserDetailsCommunityEvaluateAdapter.MAX_SHOWN);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserDetailsCommunityEvaluateAdapter.LineHolder(
                mLayoutInflater.inflate(R.layout.item_community_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EvaluateBean.DataBean.ListBean.SonBean bean = mDataList.get(position);
        ((UserDetailsCommunityEvaluateAdapter.LineHolder) holder).line.setText(Html.fromHtml(
                UserDetailsCommunityEvaluateAdapter.line(bean.getUsernick() == null ? "" : bean.getUsernick(),
                        bean.getReplayname(), bean.getEvaluateContent())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentDetailsActivity.class);
                intent.putExtra("video_id", videoId);
                intent.putExtra("gambit_id", gambitId);
                intent.putExtra("comment_id", evaluateId);
                if (UserInfoUtils.isLoginNoActivity(mContext)) {
                    intent.putExtra("ShowSoftInput", true);
                    intent.putExtra("comment_type", "2");
                    intent.putExtra("reply_userid", bean.getUserid());
                    intent.putExtra("reply_usernick", bean.getUsernick());
                }
                mContext.startActivity(intent);
            }
        });
    }
}
