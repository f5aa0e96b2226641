/*
 * Feeds a RecyclerView with the user's comments. Each row shows the commented video's picture,
 * play count, publish time and the quoted comment text, read from ListBaseAdapter's mDataList and
 * mContext. Every row is inflated from comment_list_item_type2 as a ViewUserTypeHolder whatever
 * the view type. onBindViewHolder fills the row from the item at its position and attaches a click
 * on collectLayout that logs an event and opens the video's detail screen. formatNickColor builds
 * the HTML prefix that colours a name before Html.fromHtml renders it.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.melbenex.beans.MyCommentBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class MyCommentAdapter extends ListBaseAdapter<MyCommentBean.DataBean.ListBean> {

    private LayoutInflater mLayoutInflater;

    public static final int ITEM_VIDEO = 0;//视频
    public static final int ITEM_SHOP = 1;//拍品
    public static final int ITEM_UGC = 9;//UGC



    /**
     * The inflater is created once here so that onCreateViewHolder can reuse it, and mContext is
     * kept for Glide, the click handler and event logging.
     */
    public MyCommentAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType is ignored, so each row is a ViewUserTypeHolder; the cast in onBindViewHolder
        // depends on this.
        return new ViewUserTypeHolder(mLayoutInflater.inflate(R.layout.comment_list_item_type2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyCommentBean.DataBean.ListBean item = mDataList.get(position);
        ViewUserTypeHolder holder2=(ViewUserTypeHolder) holder;
        Glide.with(mContext).load(item.getVideopic()).dontAnimate().centerCrop().placeholder(R.drawable.default_imag2).into(holder2.ivVideoPic);
        holder2.time.setText(CommonTools.formatTime(item.getEvaluatetime()));
        holder2.commentType.setText(Html.fromHtml(formatNickColor(item.getAuctionname())+ item.getVideodescribe()));
        // The formatted play count is followed by a fixed suffix meaning "views".
        holder2.tvPlayCount.setText(CommonTools.formatNum(item.getPlaycount()) + "次观看");
        // For an author name "abc" the rendered title is abc in blue, then a colon, then the video
        // name.
        holder2.tvVedioScripte.setText(Html.fromHtml(formatNickColor(item.getAuctionname())+ item.getVideoname()));
        // The comment content is wrapped in Chinese quotation marks, for example text hi becomes
        // “hi”.
        holder2.commentType.setText("“"+item.getEvaluatecontent()+"”");
        holder2.tvPublishTime.setText(CommonTools.formatTime(item.getPublishdate()));
        holder2.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobUtils.onEvent(mContext,"b_mycomment_video");
                // Type 3 items open by the integer parsed from avideoid with an empty URL;
                // Integer.parseInt throws NumberFormatException if avideoid is not numeric. Other
                // types pass videoid, the URL and the pasteradlist.
                if(item.getVideotype()==3){
                    CommonTools.openVideoDetaisl(mContext,Integer.parseInt(item.getAvideoid()), "", 0,item.getVideotype(), -1);
                }else {
                    CommonTools.openVideoDetaisl(mContext, item.getVideoid(), item.getVideourl(), 0,item.getVideotype(), -1,item.getPasteradlist());
                }
            }
        });

    }


    /**
     * Returns the name inside a FONT tag with colour #2468ae, followed by a colon. The name is not
     * escaped, and a null name appends the text "null".
     */
    public String formatNickColor(String nick) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<FONT COLOR=\"#2468ae\">");
        stringBuilder.append(nick);
        stringBuilder.append("</FONT>").append(":");

        return stringBuilder.toString();
    }


    /**
     * Holder whose nine annotated fields ButterKnife.bind fills from itemView in its constructor.
     */
    class ViewUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_time)
        TextView time;
        @BindView(R.id.comment_type)
        TextView commentType;
        @BindView(R.id.iv_video_pic)
        ImageView ivVideoPic;
        @BindView(R.id.tv_play_time)
        TextView tvPlayTime;
        @BindView(R.id.tv_vedio_scripte)
        TextView tvVedioScripte;
        @BindView(R.id.tizhu_name)
        TextView tizhuName;
        @BindView(R.id.tv_play_count)
        TextView tvPlayCount;
        @BindView(R.id.tv_publish_time)
        TextView tvPublishTime;
        @BindView(R.id.collect_layout)
        AutoLinearLayout collectLayout;
        public ViewUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder created for every row; its seven annotated fields are filled by ButterKnife.bind when
     * it is constructed.
     */
    class ViewUserTypeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_time)
        TextView time;
        @BindView(R.id.collect_layout)
        AutoLinearLayout collectLayout;
        @BindView(R.id.comment_type)
        TextView commentType;
        @BindView(R.id.iv_video_pic)
        ImageView ivVideoPic;
        @BindView(R.id.tv_vedio_scripte)
        TextView tvVedioScripte;
        @BindView(R.id.tv_play_count)
        TextView tvPlayCount;
        @BindView(R.id.tv_publish_time)
        TextView tvPublishTime;
        public ViewUserTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
