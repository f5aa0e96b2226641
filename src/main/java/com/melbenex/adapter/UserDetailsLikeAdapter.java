/*
 * Fills the liked-videos list on a user's details screen, one item_fzh_video row per
 * CollectionListBean entry. onBindViewHolder draws the cover, the getAuctionName text, the play
 * count and the video name. It wires a share button through ShareUtils and a row tap that opens
 * the video through CommonTools.openVideoDetaisl.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.CollectionListBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.ShareUtils;

public class UserDetailsLikeAdapter extends ListBaseAdapter<CollectionListBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;

    public UserDetailsLikeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout, so viewType is ignored.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_fzh_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // position must lie within mDataList. The bean is final so both click listeners can
        // capture it.
        final CollectionListBean.DataBean.ListBean bean = mDataList.get(position);

        // centerCrop fills the cover view, and default_imag2 shows until loading ends.
        Glide.with(mContext).load(bean.getVideoPic()).crossFade().centerCrop().placeholder(R.drawable.default_imag2).into(viewHolder.iv_video_cover);
        viewHolder.tv_video_user_nick.setText(bean.getAuctionName());
        // The play count is formatted by CommonTools.formatNum and framed by " · " and "次观看".
        viewHolder.tv_video_playcount.setText(" · " + CommonTools.formatNum(bean.getPlayCount()) + "次观看");
        viewHolder.tv_video_des.setText(bean.getVideoName());

        viewHolder.iv_video_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share title is built from the auction name, and the description is a fixed
                // string. The share url, cover and video id come from the bean.
                ShareUtils.shareViewShow(mContext, 0, 0, Constant.getShareTitle(bean.getAuctionName()), "两三分钟", bean.getShareurl(), bean.getVideoPic(), bean.getVideoid(), true, true);
            }
        });

        viewHolder.ll_fzh_video_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Videotype 3 opens by getAvideoid with an empty URL, and getAvideoid must parse
                // as an int or Integer.parseInt throws. Every other type uses getVideoid and
                // getVideoUrl.
                if(bean.getVideotype() == 3){
                    CommonTools.openVideoDetaisl(mContext, Integer.parseInt(bean.getAvideoid()), "", 0, bean.getVideotype(), -1);
                }else{
                    CommonTools.openVideoDetaisl(mContext, bean.getVideoid(), bean.getVideoUrl(), 0, bean.getVideotype(), -1);
                }

            }
        });
    }

    /**
     * Row views, filled by ButterKnife.bind when the holder is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_video_cover)
        ImageView iv_video_cover;
        @BindView(R.id.v_video_more)
        View iv_video_more;
        @BindView(R.id.tv_video_des)
        TextView tv_video_des;
        @BindView(R.id.tv_video_playcount)
        TextView tv_video_playcount;
        @BindView(R.id.tv_video_user_nick)
        TextView tv_video_user_nick;
        @BindView(R.id.ll_fzh_video_root)
        View ll_fzh_video_root;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRefreshListener {
        void onClick();
    }

}
