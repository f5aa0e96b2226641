/*
 * Binds search-result video entries from the inherited data list into rows inflated from
 * collect_list_item. Each row shows a cover, duration, play count, publish time and an "auction
 * name:video name" caption. onCreateViewHolder inflates a row and caches its views in the inner
 * ViewHolder. onBindViewHolder then fills those views for one position and attaches a click
 * handler that records an event through MobUtils.onEvent and opens the video details screen.
 * Numeric fields arrive as strings and are parsed on each bind or click.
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
import com.melbenex.beans.SearchVideoBean;
import com.melbenex.ui.CollectActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class SearchVideoAdapter extends ListBaseAdapter<SearchVideoBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;
    private CollectActivity mActivity;

    /**
     * The inflater is built once from the given context and reused for every row; mContext, held
     * by the base class, also feeds Glide and the click handler.
     */
    public SearchVideoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.collect_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // listBean is final so the anonymous listener below captures this position's item; each
        // bind installs a new listener, replacing the one left from the holder's previous
        // position.
        final SearchVideoBean.DataBean.ListBean listBean = mDataList.get(position);
        ViewHolder viewHoilder = (ViewHolder) holder;
        String auctionName = listBean.getAuctionname();
        // The play count string is parsed to an int, formatted by CommonTools.formatNum and given
        // the views suffix; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException while binding.
        viewHoilder.tvPlayCount.setText(CommonTools.formatNum(Integer.parseInt(listBean.getPlaycount()))
                + "次观看");
        // The publish date is also a numeric string, parsed as a long before
        // CommonTools.formatTime turns it into text.
        viewHoilder.tvPublishTime.setText(CommonTools.formatTime(Long.parseLong(listBean.getPublishdate())));
        viewHoilder.tvVedioScripte.setText(auctionName + ":" + listBean.getVideoname());
        // The placeholder stays visible in the reused ImageView until Glide finishes loading this
        // row's cover.
        Glide.with(mContext).load(listBean.getVideopic()).centerCrop().placeholder(R.drawable.default_image).into(viewHoilder.ivVideoPic);
        viewHoilder.tvPlayTime.setText(listBean.getTime());
        viewHoilder.collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobUtils.onEvent(mContext, "b_search_video_video");
                // Type 3 opens details by the avideoid field with an empty URL; every other type
                // passes videoid, its URL and the paster ad list to the overload with the extra
                // argument.
                if (Integer.parseInt(listBean.getVideotype()) == 3) {
                    CommonTools.openVideoDetaisl(mContext,
                            Integer.parseInt(listBean.getAvideoid())
                            , "", 0, Integer.parseInt(listBean.getVideotype()), -1);
                } else {
                    CommonTools.openVideoDetaisl(mContext,
                            Integer.parseInt(listBean.getVideoid()),
                            listBean.getVideourl(), 0, Integer.parseInt(listBean.getVideotype()),
                            -1, listBean.getPasteradlist());
                }
            }
        });

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private AutoLinearLayout collect_layout;
        private ImageView ivVideoPic;
        private TextView tvPlayTime, tvVedioScripte, tvPlayCount, tvPublishTime;

        public ViewHolder(View itemView) {
            super(itemView);
            collect_layout = itemView.findViewById(R.id.collect_layout);
            ivVideoPic = itemView.findViewById(R.id.iv_video_pic);
            tvPlayTime = itemView.findViewById(R.id.tv_play_time);
            tvVedioScripte = itemView.findViewById(R.id.tv_vedio_scripte);
            tvPlayCount = itemView.findViewById(R.id.tv_play_count);
            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
        }
    }
}
