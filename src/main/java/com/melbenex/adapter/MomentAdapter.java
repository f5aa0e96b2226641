/*
 * Binds moment feed entries to a RecyclerView row that holds two alternative layouts, and the
 * entry's publish type decides which one is shown. Each bind fills both layouts with the same play
 * count, author name and avatar, video name and cover, so only visibility separates the two
 * styles. Covers and the overlay image are loaded through PicassoTrustAll at the entry's width and
 * height, and avatars through Glide. Tapping either layout opens the video detail screen through
 * CommonTools. The entries come from mDataList, inherited from ListBaseAdapter.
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
import com.melbenex.beans.MomentBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.PicassoTrustAll;
import com.melbenex.view.ScaleImageView;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MomentAdapter extends ListBaseAdapter<MomentBean.DataBean.ListBean> {

    /**
     * Used by Glide, PicassoTrustAll and both click handlers, and set only in the constructor.
     */
    protected Context mContext;
    private LayoutInflater mLayoutInflater;

    public MomentAdapter(Context context){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_moment,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Final so the click listeners created below capture this entry. A later bind of the same
        // holder installs new listeners holding the new entry.
        final MomentBean.DataBean.ListBean mListBean = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // One params object is shared by both layouts: full width, content height, and a bottom
        // margin set further down.
        final AutoFrameLayout.LayoutParams layoutparams = new AutoFrameLayout.LayoutParams(
                AutoFrameLayout.LayoutParams.MATCH_PARENT, AutoFrameLayout.LayoutParams.WRAP_CONTENT);//布局属性
        // Type 0 shows act_layout and any other value shows moment_layout. Both branches set both
        // visibilities because a recycled holder keeps the previous row's state.
        if (mListBean.getPublishtype() == 0){//话题
            viewHolder.moment_layout.setVisibility(View.GONE);
            viewHolder.act_layout.setVisibility(View.VISIBLE);
        }else {//类容
            viewHolder.moment_layout.setVisibility(View.VISIBLE);
            viewHolder.act_layout.setVisibility(View.GONE);
        }
        // Both layouts show the same play count, formatted by CommonTools.formatNum, in their
        // praisecount fields.
        viewHolder.moment_praisecount.setText(CommonTools.formatNum(Integer.valueOf(mListBean.getPlaycount())));
        viewHolder.act_praisecount.setText(CommonTools.formatNum(Integer.valueOf(mListBean.getPlaycount())));

        // Each ScaleImageView gets the entry's width and height as its initial size.
        // String.valueOf followed by Integer.valueOf turns the getter result into an Integer
        // through its string form.
        viewHolder.momen_pic.setInitSize(Integer.valueOf(String.valueOf(mListBean.getWidth())),
                Integer.valueOf(String.valueOf(mListBean.getHigh())));
        viewHolder.div_v.setInitSize(Integer.valueOf(String.valueOf(mListBean.getWidth())),
                Integer.valueOf(String.valueOf(mListBean.getHigh())));
        viewHolder.attention_at_img.setInitSize(Integer.valueOf(String.valueOf(mListBean.getWidth())),
                Integer.valueOf(String.valueOf(mListBean.getHigh())));
         /*
        视频封面图
        */
        PicassoTrustAll.getInstance(mContext).load(mListBean.getVideopic())
                .resize(Integer.valueOf(mListBean.getWidth()),Integer.valueOf(mListBean.getHigh()))
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.momen_pic);

        // The same cover, resized and center-cropped to the entry's size, also goes into the
        // second layout's image, with the same placeholder while it loads.
        PicassoTrustAll.getInstance(mContext).load(mListBean.getVideopic())
                .resize(Integer.valueOf(mListBean.getWidth()),Integer.valueOf(mListBean.getHigh()))
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.attention_at_img);
        //视频遮罩
        PicassoTrustAll.getInstance(mContext).load(R.drawable.gradientramp_bg_imgview)
                .resize(Integer.valueOf(mListBean.getWidth()),Integer.valueOf(mListBean.getHigh()))
                .centerCrop()
                .placeholder(R.drawable.gradientramp_bg_imgview)
                .into(viewHolder.div_v);
        /*
        头像
        */
        Glide.with(mContext)
                .load(mListBean.getAuctionPic())
                .error(R.drawable.touxiang_moren)
                .crossFade()
                .into(viewHolder.moment_head);

        // The avatar is loaded into both layouts' circle views, and the default avatar drawable is
        // shown if loading fails.
        Glide.with(mContext)
                .load(mListBean.getAuctionPic())
                .error(R.drawable.touxiang_moren)
                .crossFade()
                .into(viewHolder.act_share_userhead);


        // The text fields of both layouts are filled on every bind, whichever layout is visible,
        // so switching type on rebind needs no extra work.
        viewHolder.moment_name.setText(mListBean.getAuctionname());
        viewHolder.aution_name.setText(mListBean.getAuctionname());
        viewHolder.attention_at_title.setText(mListBean.getVideoname());
        viewHolder.moment_video_name.setText(mListBean.getVideoname());


        // Only the bottom margin is non-zero, which leaves a 6 unit gap under whichever card is
        // visible.
        layoutparams.setMargins(0, 0, 0, 6);
        viewHolder.moment_layout.setLayoutParams(layoutparams);
        viewHolder.act_layout.setLayoutParams(layoutparams);

        viewHolder.moment_layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Opens the detail screen with this entry's video id, URL and type. The 0 and -1
                // arguments are the same fixed values for every moment.
                CommonTools.openVideoDetaisl(mContext,mListBean.getVideoid(),mListBean.getVideourl(),0,mListBean.getVideotype(),-1);
            }
        });

        viewHolder.act_layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Same call as the other layout's handler, so both styles lead to the same screen
                // for an entry.
                CommonTools.openVideoDetaisl(mContext,mListBean.getVideoid(),mListBean.getVideourl(),0,mListBean.getVideotype(),-1);
            }
        });
    }

    /**
     * Caches each row's views once when the holder is created, so binds skip findViewById.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ScaleImageView momen_pic;
        private ScaleImageView div_v;
        private ScaleImageView attention_at_img;
        private CircleImageView moment_head;
        private CircleImageView act_share_userhead;
        private ImageView moment_zan;
        private TextView moment_praisecount;
        private TextView act_praisecount;
        private TextView aution_name;
        private TextView moment_name;
        private TextView attention_at_title;
        private TextView moment_video_name;
        private AutoRelativeLayout moment_layout;
        private AutoRelativeLayout act_layout;


        public ViewHolder(View itemView) {
            super(itemView);
            momen_pic = itemView.findViewById(R.id.momen_pic);
            attention_at_img = itemView.findViewById(R.id.attention_at_img);
            div_v = itemView.findViewById(R.id.div_v);
            moment_head = itemView.findViewById(R.id.moment_head);
            act_share_userhead =itemView.findViewById(R.id.act_share_userhead);
            moment_praisecount = itemView.findViewById(R.id.moment_praisecount);
            act_praisecount = itemView.findViewById(R.id.act_praisecount);
            aution_name = itemView.findViewById(R.id.aution_name);
            moment_name = itemView.findViewById(R.id.moment_name);
            attention_at_title = itemView.findViewById(R.id.attention_at_title);
            moment_video_name = itemView.findViewById(R.id.moment_video_name);
            moment_layout = itemView.findViewById(R.id.moment_layout);
            act_layout =  itemView.findViewById(R.id.act_layout);
            moment_zan = itemView.findViewById(R.id.moment_zan);

        }
    }
}
