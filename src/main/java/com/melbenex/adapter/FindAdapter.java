/*
 * Feeds a RecyclerView with feed items of two shapes drawn from the inherited mDataList.
 * getItemViewType reports each item's own type number. onCreateViewHolder turns type 0 into a
 * video row and every other number into a friend-activity row, and onBindViewHolder then branches
 * on the holder's class to fill it. Both holders get their view fields through ButterKnife, which
 * uses the matching generated binding classes, and every click listener captures the item bound at
 * that moment.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.FindBean;
import com.melbenex.ui.PtActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class FindAdapter extends ListBaseAdapter<FindBean.DataBean> {
    /**
     * These are compared against the item's getType value. Only 0 picks the video layout, while 1
     * to 3 choose the text and icon shown in the other layout.
     */
    public static final int ITEM_FZ_VIDEO = 0;
    public static final int ITEM_FRIEND_PINGLUN = 1;
    public static final int ITEM_FRIEND_LIKE = 2;
    public static final int ITEM_FRIEND_COLLECT = 3;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the context both for inflating rows and for the Glide loads and activity starts done
     * during binding.
     */
    public FindAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: an item of type 2 gets a ViewUserHolder built from find_list_iten_type2. So
        // does any number outside 0 to 3, since only 0 is tested.
        RecyclerView.ViewHolder holder = viewType == ITEM_FZ_VIDEO
                ? new ViewHolder(mLayoutInflater.inflate(R.layout.find_list_item, parent, false)) :
                new ViewUserHolder(mLayoutInflater.inflate(R.layout.find_list_iten_type2, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          final FindBean.DataBean dataBean = mDataList.get(position);
          // The holder class, not the item type, decides which fields are filled. The two agree
          // because the holder was created from the same type.
          if (holder instanceof ViewHolder){
              ViewHolder viewHolder = (ViewHolder) holder;
              // The default avatar shows while the picture loads, and dontAnimate shows the result
              // without a transition.
              Glide.with(mContext)
                      .load(dataBean.getAuctionpic())
                      .dontAnimate()
                      .centerCrop()
                      .placeholder(R.drawable.touxiang_moren)
                      .into(viewHolder.ivAutionHead);
              viewHolder.tvAuctionName.setText(dataBean.getAuctionname());
              viewHolder.tvConcernTime.setText(CommonTools.formatDetails(dataBean.getPublishdate()));
              // The play count is shortened by formatNum and has the viewing label appended before
              // it is displayed.
              viewHolder.tvConcernCount.setText(CommonTools.formatNum(dataBean.getPlaycount())+"次观看");
              // The player gets the item's url, time text and title. Its thumbnail is filled
              // separately below through the player's own thumbImageView.
              viewHolder.jcVideo.setUp(dataBean.getVideourl()
                      , dataBean.getTime(), 1
                      , dataBean.getVideoname());
              Glide.with(mContext).load(dataBean.getVideopic()).centerCrop().crossFade()
                      .into(viewHolder.jcVideo.thumbImageView);
              // Listeners are reattached on every bind, so a recycled row opens the video of its
              // current item and not the one it showed before.
              viewHolder.video_img.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      CommonTools.openVideoDetaisl(mContext
                              , dataBean.getVideoid(), dataBean.getVideourl()
                              , 0, dataBean.getVideotype(), -1);
                  }
              });
              viewHolder.rlTop.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                  }
              });
          }else if (holder instanceof  ViewUserHolder){
              ViewUserHolder viewHolder = (ViewUserHolder) holder;
              Glide.with(mContext)
                      .load(dataBean.getUserpic())
                      .dontAnimate()
                      .centerCrop()
                      .placeholder(R.drawable.touxiang_moren)
                      .into(viewHolder.ivAutionHead);

              Glide.with(mContext)
                      .load(dataBean.getVideopic())
                      .dontAnimate()
                      .centerCrop()
                      .placeholder(R.drawable.default_imag2)
                      .into(viewHolder.ivVideoPic);

              // The header shows the item's user nick and circle date. The lower part shows the
              // video's own author, name, play figures and publish date.
              viewHolder.tvAuctionName.setText(dataBean.getUsernick());
              viewHolder.time.setText(CommonTools.formatDetails(dataBean.getCircledate()));
              switch (dataBean.getType()){
                  case ITEM_FRIEND_PINGLUN:
                      viewHolder.commentType.setText(dataBean.getEvaluatecontent());
                      // Hiding the icon matters for recycled rows that earlier showed a like or
                      // collect icon. The like and collect cases set it visible again for the same
                      // reason.
                      viewHolder.typeImg.setVisibility(View.GONE);
                      break;
                  case ITEM_FRIEND_LIKE:
                      viewHolder.typeImg.setVisibility(View.VISIBLE);
                      viewHolder.typeImg.setImageResource(R.drawable.video_like_press);
                      viewHolder.commentType.setText("赞了视频");
                      break;
                  case ITEM_FRIEND_COLLECT:
                      viewHolder.typeImg.setVisibility(View.VISIBLE);
                      viewHolder.typeImg.setImageResource(R.drawable.icon_shoucang);
                      viewHolder.commentType.setText("收藏了视频");
                      break;
              }

              viewHolder.tvPlayCount.setText(CommonTools.formatNum(dataBean.getPlaycount())+"次观看");
              viewHolder.tvPlayTime.setText(dataBean.getTime());

              viewHolder.tizhuName.setText(dataBean.getAuctionname());
              viewHolder.tvVedioScripte.setText(dataBean.getVideoname());

              viewHolder.tvPublishTime.setText(CommonTools.formatDetails(dataBean.getPublishdate()));

              // Tapping the header opens PtActivity for this item's user, passing the id under the
              // userId extra key.
              viewHolder.rlTop.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      Intent i = new Intent(mContext, PtActivity.class);
                      i.putExtra("userId", dataBean.getUserid());
                      mContext.startActivity(i);
                  }
              });
              // Makes the same video-details call as the video row's image click, with the same
              // fixed 0 and -1 arguments.
              viewHolder.collectLayout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      CommonTools.openVideoDetaisl(mContext, dataBean.getVideoid(),
                              dataBean.getVideourl(),0, dataBean.getVideotype(), -1);
                  }
              });
          }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw type, which onCreateViewHolder receives as viewType. No mapping happens
        // between the bean value and the constants.
        return mDataList.get(position).getType();
    }

    /**
     * Fields stay package-private because the generated binding class writes into them directly.
     * ButterKnife.bind in the constructor fills them once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_aution_head)
        CircleImageView ivAutionHead;
        @BindView(R.id.tv_auction_name)
        TextView tvAuctionName;
        @BindView(R.id.tv_concern_time)
        TextView tvConcernTime;
        @BindView(R.id.tv_concern_count)
        TextView tvConcernCount;
        @BindView(R.id.guanzhu_layout)
        AutoLinearLayout guanzhuLayout;
        @BindView(R.id.title_layout)
        AutoRelativeLayout titleLayout;
        @BindView(R.id.rl_top)
        AutoRelativeLayout rlTop;
        @BindView(R.id.jc_video)
        JCVideoPlayerStandard jcVideo;
        @BindView(R.id.video_img)
        ImageView video_img;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for friend-activity rows. Its fields must match the fifteen ids that the generated
     * ViewUserHolder binding looks up.
     */
    class ViewUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_aution_head)
        CircleImageView ivAutionHead;
        @BindView(R.id.tv_auction_name)
        TextView tvAuctionName;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.title_layout)
        AutoRelativeLayout titleLayout;
        @BindView(R.id.rl_top)
        AutoRelativeLayout rlTop;
        @BindView(R.id.type_img)
        ImageView typeImg;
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
        @BindView(R.id.layout1)
        AutoRelativeLayout layout1;
        @BindView(R.id.collect_layout)
        AutoLinearLayout collectLayout;

        public ViewUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
