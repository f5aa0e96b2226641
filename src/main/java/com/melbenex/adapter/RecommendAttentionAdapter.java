/*
 * Binds a feed of attention-list entries into a RecyclerView, drawing each entry as either a video
 * row or an advertisement row inside one shared item layout, picked by its advertisement type.
 * onBindViewHolder switches the two halves of that layout, fills text and images, and attaches
 * click handlers that open other screens, start sharing, or change like and follow state on the
 * entry and through HttpApi. After each such local change, buildVideoInfo copies the entry into a
 * new VideoTypeListBean for the player, so the player's copy matches the list. The last video row
 * shows a refresh control that calls the listener set through addClickRefresh.
 */
package com.melbenex.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.VideoAttentionTypeListBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.ShowTemplateActivity;
import com.melbenex.ui.ThemeDetailsActivity;
import com.melbenex.utils.AdDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.VideoCommentDialog;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.VideoTypeListBean;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * The adapter reads its entries from the inherited mDataList and uses the inherited mContext,
 * which the constructor sets; every row uses the single list_item_home layout, whatever its
 * advertisement type.
 */
public class RecommendAttentionAdapter extends ListBaseAdapter<VideoAttentionTypeListBean.DataBean.ListBean> {
    /**
     * These values are compared with getAdvertisementType() during binding; an entry with any
     * other value gets no rebinding of its views, so they keep whatever a recycled holder last
     * showed.
     */
    public static final int VIDEO_TYPE = 0;
    public static final int AD_TYPE = 1;

    /**
     * Passed unchanged to CommonTools.openVideoDetaisl when a video or video ad is opened.
     */
    private String from;

    /**
     * Callback fired when the refresh control on the last video row is tapped.
     */
    public interface OnRefreshListener {
        void onClick();
    }

    /**
     * Stays null until addClickRefresh is called; the refresh click handler calls it with no null
     * check, so it must be set before that control can be tapped.
     */
    private OnRefreshListener refreshListener;

    /**
     * 添加View点击事件
     */
    public void addClickRefresh(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Created once from the constructor's context and reused for every row that is inflated.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Both the inflater and mContext come from the same context, which must be able to start
     * activities, because the click handlers call mContext.startActivity.
     */
    public RecommendAttentionAdapter(Context context, String from) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because the RecyclerView adds the view to
        // the parent itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Click handlers below capture this entry and the position it was bound at, so they act on
        // the entry shown when the row was last bound.
        final VideoAttentionTypeListBean.DataBean.ListBean item = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (item.getAdvertisementType() == VIDEO_TYPE) {
            // The disc view keeps its running rotation animator in its tag, so a recycled holder
            // can stop the old one before starting a new one; without this, each rebind would
            // leave another endless animator running on the same view.
            Object oldAnimator = viewHolder.cd_layout.getTag();
            if (oldAnimator instanceof ObjectAnimator) {
                ((ObjectAnimator) oldAnimator).cancel();
            }
            // Rotates the disc from 0 to 360 degrees over 3000 ms at a constant rate, repeating
            // without end, which gives one full turn every 3 seconds.
            ObjectAnimator mCircleAnimator = ObjectAnimator.ofFloat(viewHolder.cd_layout, "rotation", 0.0f, 360.0f);
            mCircleAnimator.setDuration(3000);
            mCircleAnimator.setInterpolator(new LinearInterpolator());
            mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
            mCircleAnimator.start();
            viewHolder.cd_layout.setTag(mCircleAnimator);

            // The video half is shown and the ad half hidden, and the player is made visible
            // again, because an ad row bound earlier in this holder may have hidden it.
            viewHolder.video_layout.setVisibility(View.VISIBLE);
            viewHolder.ad_layout.setVisibility(View.GONE);
            viewHolder.mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
            viewHolder.mJcVideoPlayerStandard.setVideoType(6);
            viewHolder.video_img.setVisibility(View.GONE);

            ImageLoader.loadCircle(mContext, item.getPublishuserpic(), viewHolder.user_icon);
            ImageLoader.loadCircle(mContext, item.getSubjectcover(), viewHolder.iv_cd);
            viewHolder.tizhu_name.setText(item.getPublishusernick());
            // The play count is formatted by CommonTools.formatNum and followed by a fixed suffix.
            viewHolder.tv_play_count.setText(CommonTools.formatNum(item.getPlaycount()) + "次观看");
            viewHolder.mJcVideoPlayerStandard.setUp(item.getVideourl(), item.getTime(), 1, item.getVideoname());
            // The player gets its own copy of the entry's state, built by buildVideoInfo.
            viewHolder.mJcVideoPlayerStandard.setVideoInfo(buildVideoInfo(item, position));
            viewHolder.tv_comment_count.setText(CommonTools.formatNum(item.getTreadcount()));
            viewHolder.tv_like_count.setText(CommonTools.formatNum(item.getPraisecount()));

            Glide.with(mContext).load(item.getVideopic())
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.mJcVideoPlayerStandard.thumbImageView);

            // An activity id of 0 means the entry has no activity, so the activity label is
            // hidden; otherwise the label shows the activity name and opens ThemeDetailsActivity
            // when tapped.
            if (item.getActivityid() != 0) {
                viewHolder.tv_style.setVisibility(View.VISIBLE);
                viewHolder.tv_style.setText(item.getActivityname());
            } else {
                viewHolder.tv_style.setVisibility(View.GONE);
            }

            // The rotating disc is shown only when the entry has a nonzero subject id; the
            // animator above is started either way.
            if (item.getSubjectid() != 0) {
                viewHolder.cd_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cd_layout.setVisibility(View.GONE);
            }

            // A follow flag of "0" shows the follow button; any other value, null included, hides
            // it.
            if ("0".equals(item.getUaflag())) {
                viewHolder.iv_add.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_add.setVisibility(View.GONE);
            }

            // A like flag of "0" means the entry is liked and shows the common_btn_good_s icon;
            // any other value shows common_btn_good_n.
            if ("0".equals(item.getLikeflag())) {
                viewHolder.iv_like_icon.setImageResource(R.drawable.common_btn_good_s);
            } else {
                viewHolder.iv_like_icon.setImageResource(R.drawable.common_btn_good_n);
            }

            viewHolder.tv_style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ThemeDetailsActivity.class);
                    i.putExtra("activityid", item.getActivityid());
                    mContext.startActivity(i);
                }
            });

            viewHolder.cd_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens here unless UserInfoUtils.isLogin reports a signed-in user.
                    if (UserInfoUtils.isLogin(mContext)) {
//                得到播放状态
                        try {//暂停播放
                            // If this row's player is playing, paused, preparing or buffering, the
                            // shared media player is paused and the row's UI is set to the paused
                            // state before ShowTemplateActivity opens; any exception is only
                            // printed, and the activity still opens.
                            if (JCVideoPlayer.CURRENT_STATE_PLAYING == viewHolder.mJcVideoPlayerStandard.getState() ||
                                    JCVideoPlayer.CURRENT_STATE_PAUSE == viewHolder.mJcVideoPlayerStandard.getState() ||
                                    JCVideoPlayer.CURRENT_STATE_PREPARING == viewHolder.mJcVideoPlayerStandard.getState() ||
                                    JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == viewHolder.mJcVideoPlayerStandard.getState()) {
                                JCMediaManager.instance().mediaPlayer.pause();
                                viewHolder.mJcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(mContext, ShowTemplateActivity.class);
                        // The subject id is sent as a String while the activity id is sent as a
                        // number, so the receiving screen must read them with those types.
                        intent.putExtra("subjectid", String.valueOf(item.getSubjectid()));
                        intent.putExtra("activityid", item.getActivityid());
                        intent.putExtra("activityname", item.getActivityname());
                        mContext.startActivity(intent);
                    }
                }
            });

            viewHolder.like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles the like state on the spot: if liked ("0"), the count drops
                    // by one and the flag becomes "1"; otherwise the count rises by one and the
                    // flag becomes "0". For a count of 12 that is liked, one tap shows 11 and
                    // sends changeLike with 1. The entry itself is changed, so the new state
                    // survives a rebind.
                    if ("0".equals(item.getLikeflag())) {
                        viewHolder.iv_like_icon.setImageResource(R.drawable.common_btn_good_n);
                        item.setPraisecount(item.getPraisecount() - 1);
                        viewHolder.tv_like_count.setText(CommonTools.formatNum(item.getPraisecount()));
                        item.setLikeflag("1");
                        HttpApi.changeLike(mContext, String.valueOf(item.getVideoid()), 1);
                        // The player's copy is rebuilt after the entry changes, so it shows the
                        // new flag and count.
                        viewHolder.mJcVideoPlayerStandard.setVideoInfo(buildVideoInfo(item, position));
                    } else {
                        viewHolder.iv_like_icon.setImageResource(R.drawable.common_btn_good_s);
                        item.setPraisecount(item.getPraisecount() + 1);
                        viewHolder.tv_like_count.setText(CommonTools.formatNum(item.getPraisecount()));
                        item.setLikeflag("0");
                        HttpApi.changeLike(mContext, String.valueOf(item.getVideoid()), 0);
                        viewHolder.mJcVideoPlayerStandard.setVideoInfo(buildVideoInfo(item, position));
                    }
                }
            });

            // The player's own share button and the share_layout handler further down use the same
            // title, text, link, image and video id, but share_layout calls shareViewShow with two
            // extra true arguments.
            viewHolder.mJcVideoPlayerStandard.setShareOnClickListener(new JCVideoPlayerStandard.ViderShareListener() {
                @Override
                public void onShareClick() {
                    ShareUtils.shareViewShow(mContext, 0, 0, Constant.getShareTitle(item.getPublishusernick()),
                            "两三分钟", item.getShareurl(), item.getVideopic(), item.getVideoid());
                }
            });

            viewHolder.comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoCommentDialog dialog = new VideoCommentDialog(mContext, item.getVideoid());
                    dialog.builder().show();
                }
            });

            // Only the row at the last position counted by getNum() shows the refresh control;
            // with getNum() returning 10, only position 9 shows it.
            if ((position + 1) == getNum()) {
                viewHolder.refresh_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.refresh_layout.setVisibility(View.GONE);
            }

            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Following needs a signed-in user; the button is hidden and the flag set to
                    // "1" right away, before HttpApi.userAttention returns, so it stays hidden on
                    // rebind.
                    if (UserInfoUtils.isLogin(mContext)) {
                        viewHolder.iv_add.setVisibility(View.GONE);
                        item.setUaflag("1");
                        // The followed id is the entry's auctionid, while the avatar click below
                        // opens the profile of userid.
                        HttpApi.userAttention(UserInfoUtils.getUid(mContext), String.valueOf(item.getAuctionid()), 0, 0);
                        viewHolder.mJcVideoPlayerStandard.setVideoInfo(buildVideoInfo(item, position));
                    }
                }
            });

            viewHolder.refresh_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshListener.onClick();
                }
            });

            // Tapping the row's video area opens the video details, passing the bound position and
            // this adapter's from value.
            viewHolder.video_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonTools.openVideoDetaisl(mContext, item.getVideoid(), item.getVideourl(),
                            0, item.getVideotype(), -1, position,from,item.getPasteradlist());
                }
            });

            viewHolder.user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonTools.openNorUserDetails(mContext, String.valueOf(item.getUserid()),"0");
                }
            });

            viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.shareViewShow(mContext, 0, 0,
                            Constant.getShareTitle(item.getPublishusernick()),
                            "两三分钟", item.getShareurl(), item.getVideopic(), item.getVideoid(), true, true);
                }
            });
        } else if (item.getAdvertisementType() == AD_TYPE) {
            // Ad rows hide the video half and show the ad half, then set the player and image
            // visibility according to the ad's own type.
            viewHolder.video_layout.setVisibility(View.GONE);
            viewHolder.ad_layout.setVisibility(View.VISIBLE);

            viewHolder.ad_name.setText(item.getAdtitle());
            viewHolder.delect_ad_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen position of the tapped delete control is read so that the y value
                    // can be passed to dialog.builder.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    AdDialog dialog = new AdDialog(mContext, String.valueOf(item.getAdid()));
                    dialog.builder(location[1]);
                    dialog.show();
                    // The confirm listener is attached after the dialog is shown, so it only takes
                    // effect if the dialog reports the confirm after that call.
                    dialog.addClickConfirm(new AdDialog.OnConfirmListener() {
                        @Override
                        public void onClick() {
                            // Confirming removes the bound entry and redraws the whole list.
                            mDataList.remove(item);
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            // An ad type of 0 is an image ad: the picture loads into video_img with a placeholder,
            // the player and ad icon are hidden, and the listener and clickability of ad_layout
            // are cleared so that item_layout handles the tap.
            if (item.getAdtype() == 0) {
                Glide.with(mContext).load(item.getAdpicture())
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.drawable.default_imag2)
                        .into(viewHolder.video_img);
                viewHolder.mJcVideoPlayerStandard.setVisibility(View.GONE);
                viewHolder.video_img.setVisibility(View.VISIBLE);
                viewHolder.ad_icon.setVisibility(View.GONE);
                viewHolder.ad_layout.setOnClickListener(null);
                viewHolder.ad_layout.setClickable(false);

                viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A web view opens only when the ad URL is not the empty string.
                        if (!"".equals(item.getAdurl())) {
                            CommonTools.openWebView(mContext, "ad", item.getAdurl(), item.getAdtitle());
                        }
                    }
                });
            } else if (item.getAdtype() == 1) {
                // An ad type of 1 is a video ad: the player is shown with the ad picture as its
                // thumbnail, and the advertiser icon opens the profile of auctionid.
                viewHolder.mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
                viewHolder.video_img.setVisibility(View.GONE);
                viewHolder.ad_icon.setVisibility(View.VISIBLE);
                ImageLoader.loadCircle(mContext, item.getUserpic(), viewHolder.ad_icon);

                viewHolder.mJcVideoPlayerStandard.setUp(item.getVideourl(), item.getTime(), 1, item.getAdtitle());
                Glide.with(mContext).load(item.getAdpicture())
                        .centerCrop()
                        .crossFade()
                        .into(viewHolder.mJcVideoPlayerStandard.thumbImageView);

                viewHolder.ad_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonTools.openNorUserDetails(mContext, String.valueOf(item.getAuctionid()),"0");
                    }
                });

                // Here the ad URL holds a video id as text: "123" opens video 123, while text that
                // cannot be parsed leaves -1, and nothing opens.
                viewHolder.ad_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int videoId = -1;
                        try {
                            videoId = Integer.parseInt(item.getAdurl());
                        } catch (Exception e) {

                        }
                        if (videoId != -1) {
                            CommonTools.openVideoDetaisl(mContext, videoId, item.getVideourl(),
                                    0, item.getVideotype(), -1, position,from,item.getPasteradlist());
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds each view of list_item_home, found once when the holder is created, so that binding
     * never searches the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_like_icon;
        public TextView tv_play_count;
        public TextView tv_like_count;
        public TextView tv_comment_count;
        public CircleImageView user_icon;
        public CircleImageView iv_cd;
        public TextView tv_style;
        public ImageView iv_add;
        public TextView tizhu_name;
        public AutoRelativeLayout refresh_layout;
        public AutoFrameLayout item_layout;
        public AutoFrameLayout cd_layout;
        public AutoRelativeLayout icon_layout;
        public JCVideoPlayerStandard mJcVideoPlayerStandard;
        public AutoRelativeLayout share_layout;
        public AutoLinearLayout like_layout;
        public AutoLinearLayout comment_layout;
        public ImageView video_img;
        public AutoRelativeLayout video_layout;

        public AutoRelativeLayout ad_layout;
        public CircleImageView ad_icon;
        public TextView ad_name;
        public AutoRelativeLayout delect_ad_layout;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_cd = (CircleImageView) itemView.findViewById(R.id.iv_cd);
            like_layout = (AutoLinearLayout) itemView.findViewById(R.id.like_layout);
            comment_layout = (AutoLinearLayout) itemView.findViewById(R.id.comment_layout);
            iv_like_icon = (ImageView) itemView.findViewById(R.id.iv_like_icon);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            tv_style = (TextView) itemView.findViewById(R.id.tv_style);
            tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            cd_layout = (AutoFrameLayout) itemView.findViewById(R.id.cd_layout);
            tv_play_count = (TextView) itemView.findViewById(R.id.tv_play_count);
            // tizhu_name is bound to the tv_user_name view and shows the poster's nickname.
            tizhu_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            icon_layout = (AutoRelativeLayout) itemView.findViewById(R.id.icon_layout);
            user_icon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            item_layout = (AutoFrameLayout) itemView.findViewById(R.id.item_layout);
            refresh_layout = (AutoRelativeLayout) itemView.findViewById(R.id.refresh_layout);
            share_layout = (AutoRelativeLayout) itemView.findViewById(R.id.share_layout);
            mJcVideoPlayerStandard = (JCVideoPlayerStandard) itemView.findViewById(R.id.jc_video);
            video_img = (ImageView) itemView.findViewById(R.id.video_img);
            // video_layout is bound to the user_layout id; this is the view whose visibility
            // switches a row between the video and ad presentations.
            video_layout = (AutoRelativeLayout) itemView.findViewById(R.id.user_layout);

            ad_layout = (AutoRelativeLayout) itemView.findViewById(R.id.ad_layout);
            ad_icon = (CircleImageView) itemView.findViewById(R.id.ad_icon);
            ad_name = (TextView) itemView.findViewById(R.id.ad_name);
            delect_ad_layout = (AutoRelativeLayout) itemView.findViewById(R.id.delect_ad_layout);
        }
    }

    /**
     * Builds a new VideoTypeListBean from the entry's current fields plus the position it was
     * bound at, so the caller has to rebuild it after every change to the entry for the player to
     * see that change.
     */
    private VideoTypeListBean buildVideoInfo(VideoAttentionTypeListBean.DataBean.ListBean item, int postion) {
        VideoTypeListBean bean = new VideoTypeListBean();

        bean.setAuctionname(item.getPublishusernick());
        bean.setAuctionid(item.getAuctionid());
        bean.setLikeflag(item.getLikeflag());
        bean.setTreadcount(item.getTreadcount());
        bean.setPraisecount(item.getPraisecount());
        bean.setAuctionPic(item.getPublishuserpic());
        bean.setVideoid(item.getVideoid());
        bean.setUaflag(item.getUaflag());
        bean.setActivityname(item.getActivityname());
        bean.setSubjectid(item.getSubjectid());
        bean.setSubjectcover(item.getSubjectcover());
        bean.setShareurl(item.getShareurl());
        bean.setVideopic(item.getVideopic());
        bean.setVideoname(item.getVideoname());
        bean.setPostion(postion);
        return bean;
    }
}
