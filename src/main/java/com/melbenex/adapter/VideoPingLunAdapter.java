/*
 * Lists top-level video comments in a RecyclerView, using the inherited mDataList and mContext.
 * Each row shows the avatar, nickname, floor number with time, and content. Comments with replies
 * get a fresh nested VideoDetailsCommunityEvaluateAdapter on each bind. That adapter is built from
 * the GamBitBeanWithoutComments when present, and from the gambit and video ids otherwise. The
 * current user's own comments show a delete link. It calls HttpApi, removes the row locally and
 * posts two refresh events on the default EventBus.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.EvaluateBean;
import com.melbenex.beans.GamBitBeanWithoutComments;
import com.melbenex.eventtype.FragmentTopicRefreshEvent;
import com.melbenex.eventtype.VideoDetailsCommentRefreshEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.CircleImageView;

import de.greenrobot.event.EventBus;

public class VideoPingLunAdapter extends ListBaseAdapter<EvaluateBean.DataBean.ListBean> {

    private LayoutInflater mLayoutInflater;
    /**
     * These ids are set only by the first constructor and stay 0 when the adapter is built from a
     * GamBitBeanWithoutComments.
     */
    private int mGambitId, mVideoId;
    /**
     * This bean stays null unless the second constructor is used. onBindViewHolder tests it for
     * null to pick the constructor of the reply adapter.
     */
    private GamBitBeanWithoutComments mGamBitBeanWithoutComments;

    public VideoPingLunAdapter(Context context,int gambitId, int videoId) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mGambitId = gambitId;
        mVideoId = videoId;
    }
    public VideoPingLunAdapter(Context context,GamBitBeanWithoutComments gamBitBeanWithoutComments) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mGamBitBeanWithoutComments=gamBitBeanWithoutComments;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_video_community, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EvaluateBean.DataBean.ListBean info = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_nick_community.setText(info.getUsernick());
        viewHolder.tv_content_community.setText(info.getEvaluateContent());
        // The floor number is position plus one, followed by two spaces and the formatted time.
        // For example, position 0 shows "1楼" then the time.
        viewHolder.tv_time_community.setText((position + 1) + "楼  " + CommonTools.formatTime(info.getEvaluateTime()));
        Glide.with(mContext).load(info.getUserPic()).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(viewHolder.civ_avatar_community);
        viewHolder.civ_avatar_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userid is converted to a string for the profile call, and the literal "0" is
                // passed unchanged.
                CommonTools.openNorUserDetails(mContext, String.valueOf(info.getUserid()), "0");
            }
        });
        // An empty reply list hides the nested list. Otherwise a new layout manager and adapter
        // replace whatever a recycled holder had attached.
        if (info.getSonlist().size() == 0) {
            viewHolder.rv_commentlist_community.setVisibility(View.GONE);
        } else {
            viewHolder.rv_commentlist_community.setVisibility(View.VISIBLE);
            viewHolder.rv_commentlist_community.setLayoutManager(new LinearLayoutManager(mContext));
            VideoDetailsCommunityEvaluateAdapter videoDetailsCommunityEvaluateAdapter;
            if (mGamBitBeanWithoutComments!=null){
                videoDetailsCommunityEvaluateAdapter= new VideoDetailsCommunityEvaluateAdapter(mContext,mGamBitBeanWithoutComments, info.getVideoevaluateid());
            }else{
                videoDetailsCommunityEvaluateAdapter= new VideoDetailsCommunityEvaluateAdapter(mContext,mGambitId, mVideoId, info.getVideoevaluateid());
            }
            viewHolder.rv_commentlist_community.setAdapter(videoDetailsCommunityEvaluateAdapter);
            // The reply list is handed to the nested adapter after it is attached to the
            // RecyclerView.
            videoDetailsCommunityEvaluateAdapter.setDataList(info.getSonlist());
        }
        // The more-comments link needs at least three replies. Two replies hide it, and three show
        // it.
        if (info.getSonlist().size() < 3) {
            viewHolder.tv_morecomment_community.setVisibility(View.GONE);
        } else {
            viewHolder.tv_morecomment_community.setVisibility(View.VISIBLE);
        }
        // The stored uid string must equal the commenter's id as text. For example, uid "42"
        // matches userid 42.
        if (UserInfoUtils.getUid(mContext).equals(String.valueOf(info.getUserid()))){
            viewHolder.text_delect.setVisibility(View.VISIBLE);
            viewHolder.text_delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast is shown, HttpApi is asked to delete by user id and evaluate id,
                    // and the row is removed locally, in that order.
                    Toast.makeText(mContext,"删除成功！",Toast.LENGTH_LONG).show();
                    HttpApi.delEvaluate(UserInfoUtils.getUid(mContext),String.valueOf(info.getVideoevaluateid()));
                    // position is the value captured when this row was bound. notifyDataSetChanged
                    // rebinds every row, so each row then gets a listener with its current
                    // position.
                    mDataList.remove(position);
                    notifyDataSetChanged();
                    // Two refresh events are posted so that subscribers to either type hear about
                    // the deletion.
                    EventBus.getDefault().post(new FragmentTopicRefreshEvent());
                    EventBus.getDefault().post(new VideoDetailsCommentRefreshEvent());
                }
            });
        }else{
            // The link is hidden in this branch because a holder may be reused from the user's own
            // comment. Its old listener stays attached but cannot be tapped while hidden.
            viewHolder.text_delect.setVisibility(View.GONE);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar_community)
        CircleImageView civ_avatar_community;
        @BindView(R.id.tv_nick_community)
        TextView tv_nick_community;
        @BindView(R.id.tv_time_community)
        TextView tv_time_community;
        @BindView(R.id.tv_content_community)
        TextView tv_content_community;
        @BindView(R.id.rv_commentlist_community)
        RecyclerView rv_commentlist_community;
        @BindView(R.id.tv_morecomment_community)
        TextView tv_morecomment_community;
        @BindView(R.id.text_delect)
        TextView text_delect;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
