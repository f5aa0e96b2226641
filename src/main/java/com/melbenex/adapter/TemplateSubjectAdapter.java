/*
 * Shows activity list items as rows with a cover image, activity text and activity name. Tapping
 * the row root opens ThemeDetailsActivity for that item's activityid. Each holder also finds a
 * video player and sets it to the plain video type when the holder is created, but binding never
 * gives it content.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.ActivityListBean;
import com.melbenex.ui.ThemeDetailsActivity;
import com.melbenex.widget.JCVideoPlayerStandardShowTitleAfterFullscreen;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TemplateSubjectAdapter extends ListBaseAdapter<ActivityListBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;


    public void addClickRefresh(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onClick();
    }
    private OnRefreshListener refreshListener;

    /**
     * mContext is used both for Glide loads and for startActivity on row taps.
     */
    public TemplateSubjectAdapter(Context context) {
        mLayoutInflater =  LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_template_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActivityListBean.DataBean.ListBean item = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Loading through mContext ties the image request to that context. Each bind starts a new
        // load into the reused view.
        Glide.with(mContext).load(item.getVideopic()).into(viewHolder.iv_cover_subject);
        viewHolder.tv_count_subject.setText(item.getActivitytext());
        viewHolder.tv_subject_title.setText(item.getActivityname());

        viewHolder.rl_root_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ThemeDetailsActivity.class);
                // The id is passed as the item returns it, under the "activityid" key that
                // ThemeDetailsActivity reads.
                i.putExtra("activityid",item.getActivityid());
                mContext.startActivity(i);
            }
        });

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        JCVideoPlayerStandardShowTitleAfterFullscreen jc_video;
        TextView tv_count_subject;
        TextView tv_subject_title;
        View rl_subject_title;
        View rl_root_subject;
        ImageView iv_cover_subject;


        public ViewHolder(View itemView) {
            super(itemView);
            jc_video = (JCVideoPlayerStandardShowTitleAfterFullscreen) itemView.findViewById(R.id.jc_video);
            // The video type is set once per inflated row, not on each bind, so every recycled row
            // keeps the plain type.
            jc_video.setVideoType(JCVideoPlayerStandard.VIDEO_TYPE_PLAIN);
            tv_count_subject = (TextView) itemView.findViewById(R.id.tv_count_subject);
            tv_subject_title = (TextView) itemView.findViewById(R.id.tv_subject_title);
            rl_subject_title = itemView.findViewById(R.id.rl_subject_title);
            rl_root_subject = itemView.findViewById(R.id.rl_root_subject);
            iv_cover_subject = (ImageView) itemView.findViewById(R.id.iv_cover_subject);
        }
    }
}
