/*
 * Binds the same item type and pgc_video_list_item layout as PgcListAdapter, but for an
 * AbsListView. It is built on ArrayListAdapter, whose getItem and mArrayList supply the items.
 * getView creates the row and its ViewHolder only when convertView is null and stores the holder
 * as the view's tag, then binds the text, the click handler and the playing marker. Unlike
 * PgcListAdapter, it loads no thumbnail, sets no share handler and leaves the activity's
 * fullscreen and autoplay state alone.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.beans.PgcDetailsListBean;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.utils.CommonTools;
import com.zhy.autolayout.AutoRelativeLayout;

public class PgcVideoListAdapter extends ArrayListAdapter<PgcDetailsListBean.DataBean.VideoListBean> {
    Context context;

    public PgcVideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the list's layout parameters are not applied at inflate
            // time.
            convertView = LayoutInflater.from(context).inflate(R.layout.pgc_video_list_item, null);
            viewHolder.share_layout = (AutoRelativeLayout) convertView.findViewById(R.id.share_layout);
            viewHolder.collect_layout = (AutoRelativeLayout) convertView.findViewById(R.id.collect_layout);
            viewHolder.video_name = (TextView) convertView.findViewById(R.id.video_name);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.play_text = (TextView) convertView.findViewById(R.id.play_text);
            viewHolder.iv_video_pic = (ImageView) convertView.findViewById(R.id.iv_video_pic);
            viewHolder.iv_video_tag = (ImageView) convertView.findViewById(R.id.iv_video_tag);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PgcDetailsListBean.DataBean.VideoListBean info = getItem(position);
        viewHolder.video_name.setText(info.getVideoname());
        viewHolder.tv_name.setText(info.getUsernick()+" · "+CommonTools.formatNum(info.getPlaycount())+"次观看");


        viewHolder.collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an item that is not already playing reacts. The context must be a
                // VideoDetailsActivity for the cast to succeed.
                if(info.getIsPlay() != 1){
                    VideoDetailsActivity activity = (VideoDetailsActivity) context;
                    activity.refreshVideo(info.getVideoid(),info.getVideotype());
                    activity.setPlayPostion(position);
                    // Resets every item's flag through getItem, then marks this one, so after the
                    // tap only this item shows the playing tag and text. notifyDataSetChanged
                    // redraws the visible rows.
                    for (int i = 0; i < mArrayList.size(); i++) {
                        getItem(i).setIsPlay(0);
                    }
                    info.setIsPlay(1);
                    notifyDataSetChanged();
                }
            }
        });
        if(info.getIsPlay() == 1){
            viewHolder.iv_video_tag.setVisibility(View.VISIBLE);
            viewHolder.play_text.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_video_tag.setVisibility(View.GONE);
            viewHolder.play_text.setVisibility(View.GONE);
        }
        return convertView;
    }

    // convertView不为null时复用，不必每次都调用findViewById()
    private static class ViewHolder {
        AutoRelativeLayout share_layout ;
        AutoRelativeLayout collect_layout ;
        TextView video_name ;
        TextView tv_name ;
        TextView play_text ;
        ImageView iv_video_pic;
        ImageView iv_video_tag;
    }
}
