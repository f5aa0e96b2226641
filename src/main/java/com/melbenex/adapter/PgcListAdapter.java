/*
 * Lists videos on VideoDetailsActivity and lets the user switch the playing one. Each item carries
 * an isPlay flag, and binding shows the playing tag and text only for a flagged item. Tapping an
 * unflagged item tells the activity to load that video, moves the flag to it and redraws the list.
 * After such a tap, exactly one item is flagged.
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
import com.melbenex.beans.PgcDetailsListBean;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.ShareUtils;
import com.zhy.autolayout.AutoRelativeLayout;

public class PgcListAdapter extends ListBaseAdapter<PgcDetailsListBean.DataBean.VideoListBean> {

    private LayoutInflater mLayoutInflater;

    public PgcListAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.pgc_video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PgcDetailsListBean.DataBean.VideoListBean info = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.video_name.setText(info.getVideoname());
        // The subtitle is the uploader nick, a middle dot, the play count formatted by
        // CommonTools.formatNum, and a fixed suffix.
        viewHolder.tv_name.setText(info.getUsernick()+" · "+CommonTools.formatNum(info.getPlaycount())+"次观看");
        Glide.with(mContext).load(info.getVideopic()).dontAnimate().centerCrop().placeholder(R.drawable.default_imag2).into(viewHolder.iv_video_pic);

        viewHolder.collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the item already marked as playing does nothing.
                if(info.getIsPlay() != 1){
                    // The adapter's context must be the VideoDetailsActivity itself, or this cast
                    // throws ClassCastException.
                    VideoDetailsActivity activity = (VideoDetailsActivity) mContext;
                    activity.isFullScreen = false;
                    // Autoplay is switched off only when the last item is chosen. With 5 items,
                    // tapping position 4 gives 4 + 1 == 5.
                    if(position+1 == mDataList.size()){
                        activity.jcVideoPlayer.setAutoPlay(false);
                    }
                    activity.refreshVideo(info.getVideoid(),info.getVideotype());
                    activity.setPlayPostion(position);
                    // Every flag is cleared before this one is set, so a single item stays marked.
                    // notifyDataSetChanged then rebinds the rows, so the tag and play text move to
                    // the new item.
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setIsPlay(0);
                    }
                    info.setIsPlay(1);
                    notifyDataSetChanged();
                }
            }
        });
        // Both branches set visibility because holders are recycled between items.
        if(info.getIsPlay() == 1){
            viewHolder.iv_video_tag.setVisibility(View.VISIBLE);
            viewHolder.play_text.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_video_tag.setVisibility(View.GONE);
            viewHolder.play_text.setVisibility(View.GONE);
        }
        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share view with a title that Constant.getShareTitle builds from the
                // uploader nick, plus the item's share URL, picture and video id.
                ShareUtils.shareViewShow(mContext,0,0, Constant.getShareTitle(info.getUsernick()),
                        "两三分钟",info.getShareurl(),info.getVideopic(),info.getVideoid(),false,true);
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        AutoRelativeLayout share_layout ;
        AutoRelativeLayout collect_layout ;
        TextView video_name ;
        TextView tv_name ;
        TextView play_text ;
        ImageView iv_video_pic;
        ImageView iv_video_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            share_layout = (AutoRelativeLayout) itemView.findViewById(R.id.share_layout);
            collect_layout = (AutoRelativeLayout) itemView.findViewById(R.id.collect_layout);
            video_name = (TextView) itemView.findViewById(R.id.video_name);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            play_text = (TextView) itemView.findViewById(R.id.play_text);
            iv_video_pic = (ImageView) itemView.findViewById(R.id.iv_video_pic);
            iv_video_tag = (ImageView) itemView.findViewById(R.id.iv_video_tag);
        }
    }

}
