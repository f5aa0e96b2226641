/*
 * Binds HotBean list entries from ListBaseAdapter's mDataList into item_moment rows, each holding
 * two alternative layouts, moment_layout and act_layout. publishtype picks which one is visible,
 * but both are filled with the same video name, author, counts and images so either can be shown.
 * Images are sized from the item's width and height. Cover pictures load through PicassoTrustAll
 * and avatars through Glide. A tap on the visible layout opens the video details through
 * CommonTools.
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
import com.melbenex.beans.HotBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.PicassoTrustAll;
import com.melbenex.view.ScaleImageView;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class HotAdapter extends ListBaseAdapter<HotBean.DataBean.ListBean> {
    protected Context mContext;
    private LayoutInflater mLayoutInflater;

    public HotAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_moment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // item is final so both click listeners can capture this row's entry.
        final HotBean.DataBean.ListBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // One LayoutParams object is built per bind and shared by both layouts below.
        AutoFrameLayout.LayoutParams lp = new AutoFrameLayout.LayoutParams(
                AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
        // publishtype 0 shows act_layout; every other value shows moment_layout.
        if (item.getPublishtype() == 0) {
            viewHolder.moment_layout.setVisibility(View.GONE);
            viewHolder.act_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moment_layout.setVisibility(View.VISIBLE);
            viewHolder.act_layout.setVisibility(View.GONE);
        }

            // These four visibilities are the same for every item, whatever its publishtype.
            viewHolder.moment_zan.setVisibility(View.GONE);
            viewHolder.hot_zan.setVisibility(View.VISIBLE);
            viewHolder.act_play.setVisibility(View.GONE);
            viewHolder.act_zan.setVisibility(View.VISIBLE);
        viewHolder.attention_at_title.setText(item.getVideoname());
        viewHolder.moment_video_name.setText(item.getVideoname());
        viewHolder.moment_praisecount.setText(CommonTools.formatNum(Integer.valueOf(item.getPraisecount())));
        // act_praisecount shows the play count, while moment_praisecount above shows the praise
        // count.
        viewHolder.act_praisecount.setText(CommonTools.formatNum(Integer.valueOf(item.getPlaycount())));
        // Width and height go through String.valueOf and back through Integer.valueOf, so
        // setInitSize gets integers whatever type the getters return. For example, width 720
        // becomes "720" and then 720. A value that does not parse as a whole number throws
        // NumberFormatException.
        viewHolder.momen_pic.setInitSize(Integer.valueOf(String.valueOf(item.getWidth())), Integer.valueOf(String.valueOf(item.getHigh())));
        viewHolder.div_v.setInitSize(Integer.valueOf(String.valueOf(item.getWidth())), Integer.valueOf(String.valueOf(item.getHigh())));
        // Only a non-null, non-empty videopic is loaded. Otherwise momen_pic and attention_at_img
        // show the placeholder.
        if (item.getVideopic()!=null && !item.getVideopic().equals("")) {
            // Both pictures are resized to the item's width and height and center-cropped, so each
            // fills exactly that size.
            PicassoTrustAll.getInstance(mContext).load(item.getVideopic()).resize(Integer.valueOf(item.getWidth())
                    , Integer.valueOf(item.getHigh())).centerCrop()
                    .placeholder(R.drawable.default_imag2).into(viewHolder.momen_pic);
            PicassoTrustAll.getInstance(mContext).load(item.getVideopic()).resize(Integer.valueOf(item.getWidth())
                    , Integer.valueOf(item.getHigh())).centerCrop()
                    .placeholder(R.drawable.default_imag2).into(viewHolder.attention_at_img);
    } else {
            // Loading a null path still applies the placeholder, so a recycled row does not keep
            // the previous item's picture.
            PicassoTrustAll.getInstance(mContext).load((String) null)
                    .placeholder(R.drawable.default_imag2).into(viewHolder.momen_pic);
            PicassoTrustAll.getInstance(mContext).load((String) null)
                    .placeholder(R.drawable.default_imag2).into(viewHolder.attention_at_img);
    }
        // div_v gets the gradient drawable at the same size and crop as the cover pictures.
        PicassoTrustAll.getInstance(mContext).load(R.drawable.gradientramp_bg_imgview).resize(Integer.valueOf(item.getWidth())
                , Integer.valueOf(item.getHigh())).centerCrop()
                .placeholder(R.drawable.gradientramp_bg_imgview).into(viewHolder.div_v);
        // If auctionPic fails to load, the default avatar drawable is shown instead.
        Glide.with(mContext).load(item.getAuctionPic()).error(R.drawable.touxiang_moren).crossFade().into(viewHolder.moment_head);
        Glide.with(mContext).load(item.getAuctionPic()).error(R.drawable.touxiang_moren).crossFade().into(viewHolder.act_share_userhead);
        viewHolder.moment_name.setText(item.getAuctionname());
        viewHolder.aution_name.setText(item.getAuctionname());
        // Only a bottom margin of 6 is set on the shared params, which then apply to both layouts.
        lp.setMargins(0, 0, 0, 6);
        viewHolder.moment_layout.setLayoutParams(lp);
        viewHolder.act_layout.setLayoutParams(lp);
        // Both layouts open the same video details, with 0 and -1 as fixed extra arguments; only
        // the visible layout can receive a tap.
        viewHolder.moment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openVideoDetaisl(mContext,item.getVideoid(),item.getVideourl(),0,item.getVideotype(),-1);
            }
        });
        viewHolder.act_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openVideoDetaisl(mContext,item.getVideoid(),item.getVideourl(),0,item.getVideotype(),-1);
            }
        });
    }

    /**
     * Holds every view of both layouts; each is looked up once in the constructor and reused on
     * every later bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ScaleImageView momen_pic;
        private ScaleImageView attention_at_img;
        private ScaleImageView div_v;
        private CircleImageView moment_head;
        private CircleImageView act_share_userhead;
        private TextView moment_praisecount;
        private TextView act_praisecount;
        private TextView aution_name;
        private TextView moment_name;
        private TextView attention_at_title;
        private TextView moment_video_name;
        private AutoRelativeLayout moment_layout;
        private AutoRelativeLayout act_layout;
        private ImageView moment_zan;
        private ImageView act_play;
        private ImageView act_zan;
        private ImageView hot_zan;

        public ViewHolder(View itemView) {
            super(itemView);
            momen_pic = (ScaleImageView) itemView.findViewById(R.id.momen_pic);
            attention_at_img = (ScaleImageView) itemView.findViewById(R.id.attention_at_img);
            div_v = (ScaleImageView) itemView.findViewById(R.id.div_v);
            moment_head = (CircleImageView) itemView.findViewById(R.id.moment_head);
            act_share_userhead=(CircleImageView)itemView.findViewById(R.id.act_share_userhead);
            moment_praisecount = (TextView) itemView.findViewById(R.id.moment_praisecount);
            act_praisecount=(TextView)itemView.findViewById(R.id.act_praisecount);
            aution_name=(TextView)itemView.findViewById(R.id.aution_name);
            moment_name = (TextView) itemView.findViewById(R.id.moment_name);
            attention_at_title = (TextView) itemView.findViewById(R.id.attention_at_title);
            moment_video_name = (TextView) itemView.findViewById(R.id.moment_video_name);
            moment_layout = (AutoRelativeLayout) itemView.findViewById(R.id.moment_layout);
            act_layout= (AutoRelativeLayout) itemView.findViewById(R.id.act_layout);
            moment_zan=(ImageView)itemView.findViewById(R.id.moment_zan);
            act_play=(ImageView)itemView.findViewById(R.id.act_play);
            act_zan=(ImageView)itemView.findViewById(R.id.act_zan);
            hot_zan=(ImageView)itemView.findViewById(R.id.hot_zan);
        }
    }
}
