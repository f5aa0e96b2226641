/*
 * Binds a home feed of mixed rows, where each list item is either a user video or an
 * advertisement, chosen by its advertisement type. Both kinds share one inflated layout, and each
 * bind shows or hides its sections. Video rows fill the embedded player, counters and author info,
 * and wire handlers that change the bound item in place (like, follow), call HTTP helpers, and
 * then push a fresh snapshot of the item into the player through buildVideoInfo. A spinning disc
 * animator is created on every bind, but only one is tracked at a time in a shared field: it is
 * started when a video starts and ended when a video completes or is released. Ad rows show either
 * an image or a playable video, and can be removed from the list through a confirm dialog.
 */
package com.melbenex.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.setting.AdressApi;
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
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import okhttp3.Call;

/**
 * 首页
 */

public class RecommendAdapter extends ListBaseAdapter<VideoTypeListBean.DataBean.ListBean> {

    /**
     * Compared against getAdvertisementType in onBindViewHolder; an item with any other value
     * binds nothing, so its recycled holder keeps whatever the last bind set.
     */
    public static final int VIDEO_TYPE = 0;
    public static final int AD_TYPE = 1;


    /**
     * Created once from the constructor's context and reused for every onCreateViewHolder.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Passed unchanged to CommonTools.openVideoDetaisl whenever a row opens the detail screen.
     */
    private String from;

    /**
     * The context is kept in the inherited mContext, which every image load, intent and dialog in
     * the bind code uses.
     */
    public RecommendAdapter(Context context, String from) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.from = from;
    }

    /**
     * Only the refresh_layout click calls this, and that section is visible only on the last row,
     * so addClickRefresh must be called before that row can be tapped.
     */
    private OnRefreshListener refreshListener;

    public void addClickRefresh(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onClick();
    }

    /**
     * When true, each bound video item has its subjectid set to 0, which hides the disc and
     * changes what buildVideoInfo reports. Because the item itself is changed, the zero remains
     * after setHide(false).
     */
    boolean isHide = false;


    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both row kinds; the bind step decides which sections are visible.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_home, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The handlers below capture this item and change its fields directly, so the changes last
        // across rebinds of the same position.
        final VideoTypeListBean.DataBean.ListBean item = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (item.getAdvertisementType() == VIDEO_TYPE) {
            /**-------歌曲旋转动画---------**/
            final ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(viewHolder.cd_layout, "rotation", 0f, 360f);
            circleAnimator.setDuration(8500); // 动画持续时间：8.5秒
            circleAnimator.setInterpolator(new LinearInterpolator()); // 匀速
            circleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            circleAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // Shown here and then hidden again further down when subjectid is 0.
            viewHolder.cd_layout.setVisibility(View.VISIBLE);
            if (isHide) {
                // This must run before the subjectid check below so that a hidden row also loses
                // its disc.
                item.setSubjectid(0);
            }
            viewHolder.video_layout.setVisibility(View.VISIBLE);
            viewHolder.ad_layout.setVisibility(View.GONE);
            viewHolder.mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
            viewHolder.mJcVideoPlayerStandard.setVideoType(6);
            viewHolder.video_img.setVisibility(View.GONE);
            //用户头像为空时显示auctionPic
            if (!TextUtils.isEmpty(item.getUserpic()) && !"null".equals(item.getUserpic())) {
                ImageLoader.loadCircle(mContext, item.getUserpic(), viewHolder.user_icon);
            } else {
                ImageLoader.loadCircle(mContext, item.getAuctionPic(), viewHolder.user_icon);
            }
            ImageLoader.loadCircle(mContext, item.getSubjectcover(), viewHolder.iv_cd);
            if (!TextUtils.isEmpty(item.getUsernick()) && !"null".equals(item.getUsernick())) {
                viewHolder.tizhu_name.setText(item.getUsernick());
            } else {
                viewHolder.tizhu_name.setText(item.getAuctionname());
            }
            if (!TextUtils.isEmpty(item.getDistance()) && !"null".equals(item.getDistance())) {
                // For example, a playcount passed through formatNum followed by the views suffix,
                // a middle dot and the distance text. A missing distance drops both the dot and
                // the distance.
                viewHolder.tv_play_count.setText(CommonTools.formatNum(item.getPlaycount()) + "次观看 · " + item.getDistance());
            } else {
                viewHolder.tv_play_count.setText(CommonTools.formatNum(item.getPlaycount()) + "次观看");
            }
            viewHolder.mJcVideoPlayerStandard.setUp(item.getVideourl(), item.getTime(), 1, item.getVideoname());
            // The player gets a copy rather than the item itself, so every handler that later
            // changes the item rebuilds and resets it.
            viewHolder.mJcVideoPlayerStandard.setVideoInfo(buildVideoInfo(item, position));
            viewHolder.tv_comment_count.setText(CommonTools.formatNum(item.getTreadcount()));
            viewHolder.tv_like_count.setText(CommonTools.formatNum(item.getPraisecount()));
            Glide.with(mContext).load(item.getVideopic()).centerCrop().crossFade().into(viewHolder.mJcVideoPlayerStandard.thumbImageView);
            //判断是否有活动，动态显示控件
            if (item.getActivityid() != 0) {
                viewHolder.tv_style.setVisibility(View.VISIBLE);
                viewHolder.tv_style.setText(item.getActivityname());
            } else {
                viewHolder.tv_style.setVisibility(View.GONE);
            }
            // A subjectid of 0, whether from the data or forced by isHide, hides the disc. The
            // disc's click handler passes this id to ShowTemplateActivity.
            if (item.getSubjectid() != 0) {
                viewHolder.cd_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cd_layout.setVisibility(View.GONE);
            }

            //0未关注，1已关注
            if ("0".equals(item.getUaflag())) {
                if (String.valueOf(item.getUserid()).equals(UserInfoUtils.getUid(mContext))) {
                    viewHolder.iv_add.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_add.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.iv_add.setVisibility(View.GONE);
            }

            //点赞
            if ("1".equals(item.getLikeflag())) {
                viewHolder.iv_like_icon.setImageResource(R.drawable.common_btn_good_n);
            } else {
                viewHolder.iv_like_icon.setImageResource(R.drawable.common_btn_good_s);
            }
            viewHolder.tv_style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ThemeDetailsActivity.class);
                    i.putExtra("activityid", item.getActivityid());
                    mContext.startActivity(i);
                }
            });
            //圆圈进入活动
            viewHolder.cd_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out taps do nothing.
                    if (UserInfoUtils.isLogin(mContext)) {
                        try {
                            // If the shared media player is playing, paused, preparing or
                            // buffering, it is paused and the row's UI is set to paused before
                            // ShowTemplateActivity opens. Any exception is printed and the
                            // navigation still goes ahead.
                            if (JCVideoPlayer.CURRENT_STATE_PLAYING == viewHolder.mJcVideoPlayerStandard.getState() || JCVideoPlayer.CURRENT_STATE_PAUSE == viewHolder.mJcVideoPlayerStandard.getState() || JCVideoPlayer.CURRENT_STATE_PREPARING == viewHolder.mJcVideoPlayerStandard.getState() || JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == viewHolder.mJcVideoPlayerStandard.getState()) {
                                JCMediaManager.instance().mediaPlayer.pause();
                                viewHolder.mJcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(mContext, ShowTemplateActivity.class);
                        // subjectid is sent as a String and activityid as an int, so the receiving
                        // screen must read them with matching types.
                        intent.putExtra("subjectid", String.valueOf(item.getSubjectid()));
                        intent.putExtra("activityid", item.getActivityid());
                        intent.putExtra("activityname", item.getActivityname());
                        mContext.startActivity(intent);
                    }
                }
            });
            //右侧分享点击事件
            viewHolder.mJcVideoPlayerStandard.setShareOnClickListener(new JCVideoPlayerStandard.ViderShareListener() {
                @Override
                public void onShareClick() {
                    // The share title uses the nickname, with the same "null" fallback as the
                    // header; the subtitle is a fixed text.
                    if (!TextUtils.isEmpty(item.getUsernick()) && !"null".equals(item.getUsernick())) {
                        ShareUtils.shareViewShow(mContext, 0, 0, Constant.getShareTitle(item.getUsernick()), "两三分钟", item.getShareurl(), item.getVideopic(), item.getVideoid());
                    } else {
                        ShareUtils.shareViewShow(mContext, 0, 0, Constant.getShareTitle(item.getAuctionname()), "两三分钟", item.getShareurl(), item.getVideopic(), item.getVideoid());
                    }
                }
            });
            //点赞
            viewHolder.like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace: with likeflag "1" and praisecount 10, the icon becomes _s, the count
                    // becomes 11, the flag becomes "0" and changeLike is sent with 0. Tapping
                    // again sets the icon to _n, the count back to 10, the flag to "1", and sends
                    // 1. The local change is applied at once, regardless of the request.
                    if ("1".equals(item.getLikeflag())) {
                        viewHolder.iv_like_icon.setImageResource(R.drawable.common_btn_good_s);
                        item.setPraisecount(item.getPraisecount() + 1);
                        viewHolder.tv_like_count.setText(CommonTools.formatNum(item.getPraisecount()));
                        item.setLikeflag("0");
                        HttpApi.changeLike(mContext, String.valueOf(item.getVideoid()), 0);
                        // The player snapshot is rebuilt so its own overlay shows the new flag and
                        // count.
                        viewHolder.mJcVideoPlayerStandard.setVideoInfo(buildVideoInfo(item, position));
                    } else {
                        viewHolder.iv_like_icon.setImageResource(R.drawable.common_btn_good_n);
                        item.setPraisecount(item.getPraisecount() - 1);
                        viewHolder.tv_like_count.setText(CommonTools.formatNum(item.getPraisecount()));
                        item.setLikeflag("1");
                        HttpApi.changeLike(mContext, String.valueOf(item.getVideoid()), 1);
                        viewHolder.mJcVideoPlayerStandard.setVideoInfo(buildVideoInfo(item, position));
                    }

                }
            });
            viewHolder.comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Playback is paused with the same four-state check as the disc handler
                        // before the comment dialog opens.
                        if (JCVideoPlayer.CURRENT_STATE_PLAYING == viewHolder.mJcVideoPlayerStandard.getState() || JCVideoPlayer.CURRENT_STATE_PAUSE == viewHolder.mJcVideoPlayerStandard.getState() || JCVideoPlayer.CURRENT_STATE_PREPARING == viewHolder.mJcVideoPlayerStandard.getState() || JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == viewHolder.mJcVideoPlayerStandard.getState()) {
                            JCMediaManager.instance().mediaPlayer.pause();
                            viewHolder.mJcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VideoCommentDialog dialog = new VideoCommentDialog(mContext, item.getVideoid());
                    dialog.builder().show();
                }
            });
            //最后一个条目显示相关信息
            if (position + 1 == getNum()) {
                viewHolder.refresh_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.refresh_layout.setVisibility(View.GONE);
            }
            viewHolder.mJcVideoPlayerStandard.setVideoCompleteOnClickListener(new JCVideoPlayerStandard.VideoCompleteListener() {
                @Override
                public void onVideoComplete() {
                    // This ends whichever animator is currently tracked, which may belong to
                    // another row if that row started more recently.
                    if (mCircleAnimator != null) {
                        mCircleAnimator.end();
                    }
                }
            });
            viewHolder.mJcVideoPlayerStandard.setVideoStartOnClickListener(new JCVideoPlayerStandard.VideoStartListener() {
                @Override
                public void onStartVideo() {
                    // The shared field now points to this row's animator; the one it pointed to
                    // before is not ended here. The animator starts only on KitKat or later and
                    // only if it is not already running.
                    mCircleAnimator = circleAnimator;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mCircleAnimator != null && !mCircleAnimator.isRunning()) {
                        mCircleAnimator.start();
                    }
                    //请求接口
                    loadVideoInfo(mContext, item.getVideoid());
                    EventBus.getDefault().post("stopmusic");
                }
            });
            // Release ends the tracked animator in the same way as completion.
            viewHolder.mJcVideoPlayerStandard.setVideoReleaseOnClickListener(new JCVideoPlayerStandard.VideoReleaseListener() {
                @Override
                public void onReleasee() {
                    if (mCircleAnimator != null) {
                        mCircleAnimator.end();
                    }
                }
            });
            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtils.isLogin(mContext)) {
                        // Applied optimistically: the button is hidden and uaflag becomes "1"
                        // before the follow request, and the snapshot is refreshed so the player
                        // shows the same state. Logged-out taps do nothing.
                        viewHolder.iv_add.setVisibility(View.GONE);
                        item.setUaflag("1");
                        HttpApi.userAttention(UserInfoUtils.getUid(mContext), String.valueOf(item.getUserid()), 0, 0);
                        viewHolder.mJcVideoPlayerStandard.setVideoInfo(buildVideoInfo(item, position));
                    }
                }
            });
            viewHolder.refresh_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws if addClickRefresh was never called.
                    refreshListener.onClick();
                }
            });
            viewHolder.icon_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the row's position, its source tag and its
                    // pasted ad list, so the detail screen can relate back to this feed entry.
                    CommonTools.openVideoDetaisl(mContext, item.getVideoid(), item.getVideourl(), 0, item.getVideotype(), -1, position, from, item.getPasteradlist());
                }
            });
            viewHolder.user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonTools.openNorUserDetails(mContext, String.valueOf(item.getUserid()), "0");
                }
            });
            viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the player's share button, this call adds two extra true flags; title
                    // and subtitle follow the same rule.
                    if (!TextUtils.isEmpty(item.getUsernick()) && !"null".equals(item.getUsernick())) {
                        ShareUtils.shareViewShow(mContext, 0, 0, Constant.getShareTitle(item.getUsernick()), "两三分钟", item.getShareurl(), item.getVideopic(), item.getVideoid(), true, true);
                    } else {
                        ShareUtils.shareViewShow(mContext, 0, 0, Constant.getShareTitle(item.getAuctionname()), "两三分钟", item.getShareurl(), item.getVideopic(), item.getVideoid(), true, true);
                    }
                }
            });

        } else if (item.getAdvertisementType() == AD_TYPE) {
            //广告
            viewHolder.cd_layout.setVisibility(View.GONE);
            // The video section and the disc are hidden so that only the ad section shows.
            viewHolder.video_layout.setVisibility(View.GONE);
            viewHolder.ad_layout.setVisibility(View.VISIBLE);
            viewHolder.ad_name.setText(item.getAdtitle());
            viewHolder.delect_ad_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is placed using the tapped view's vertical screen coordinate,
                    // location[1].
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    AdDialog dialog = new AdDialog(mContext, String.valueOf(item.getAdid()));
                    dialog.builder(location[1]);
                    dialog.show();
                    dialog.addClickConfirm(new AdDialog.OnConfirmListener() {
                        @Override
                        public void onClick() {
                            //页面移除此条目
                            mDataList.remove(item);
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            // An adtype other than 0 or 1 leaves the player, image and icon visibility from
            // whatever this holder showed last.
            if (item.getAdtype() == 0) {
                //0图片 1视频
                Glide.with(mContext).load(item.getAdpicture()).crossFade().centerCrop().placeholder(R.drawable.default_imag2).into(viewHolder.video_img);
                viewHolder.mJcVideoPlayerStandard.setVisibility(View.GONE);
                viewHolder.video_img.setVisibility(View.VISIBLE);
                viewHolder.ad_icon.setVisibility(View.GONE);
                // This clears a listener a video ad may have left on this recycled holder, so
                // image ads open only through item_layout.
                viewHolder.ad_layout.setOnClickListener(null);
                viewHolder.ad_layout.setClickable(false);
                viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty adurl makes the tap do nothing; otherwise it opens in a web
                        // view titled with the ad title.
                        if (!"".equals(item.getAdurl())) {
                            CommonTools.openWebView(mContext, "ad", item.getAdurl(), item.getAdtitle());
                        }
                    }
                });
            } else if (item.getAdtype() == 1) {
                viewHolder.mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
                viewHolder.video_img.setVisibility(View.GONE);
                viewHolder.ad_icon.setVisibility(View.VISIBLE);
                ImageLoader.loadCircle(mContext, item.getUserpic(), viewHolder.ad_icon);
                viewHolder.mJcVideoPlayerStandard.setUp(item.getVideourl(), item.getTime(), 1, item.getAdtitle());
                // Video ads use the plain player type, while user videos use type 6.
                viewHolder.mJcVideoPlayerStandard.setVideoType(JCVideoPlayerStandard.VIDEO_TYPE_PLAIN);
                Glide.with(mContext).load(item.getAdpicture()).centerCrop().crossFade().into(viewHolder.mJcVideoPlayerStandard.thumbImageView);
                viewHolder.ad_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad avatar opens the profile for auctionid, not userid.
                        CommonTools.openNorUserDetails(mContext, String.valueOf(item.getAuctionid()), "0");
                    }
                });
                viewHolder.ad_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //adurl为视频id时跳转到视频详情
                        int videoId;
                        try {
                            // adurl is read as a video id. For example, "1234" opens detail for
                            // video 1234, while a null, empty or non-numeric value throws, is
                            // caught, becomes -1 and is ignored. A literal "-1" is ignored the
                            // same way.
                            videoId = Integer.parseInt(item.getAdurl());
                        } catch (Exception e) {
                            videoId = -1;
                        }
                        if (videoId != -1) {
                            CommonTools.openVideoDetaisl(mContext, videoId, item.getVideourl(), 0, item.getVideotype(), -1, position, from, item.getPasteradlist());
                        }
                    }
                });
            }
        }
    }

    //视频数据
    private fm.jiecao.jcvideoplayer_lib.VideoTypeListBean buildVideoInfo(VideoTypeListBean.DataBean.ListBean item, int postion) {
        // Builds a new player-side bean on every call, copying display fields with the same avatar
        // and nickname fallback as the row header. The row's userid goes into the bean's
        // auctionid.
        fm.jiecao.jcvideoplayer_lib.VideoTypeListBean typeListBean = new fm.jiecao.jcvideoplayer_lib.VideoTypeListBean();
        if (!TextUtils.isEmpty(item.getUserpic()) && !"null".equals(item.getUserpic())) {
            typeListBean.setAuctionPic(item.getUserpic());
        } else {
            typeListBean.setAuctionPic(item.getAuctionPic());
        }
        if (!TextUtils.isEmpty(item.getUsernick()) && !"null".equals(item.getUsernick())) {
            typeListBean.setAuctionname(item.getUsernick());
        } else {
            typeListBean.setAuctionname(item.getAuctionname());
        }
        typeListBean.setAuctionid(item.getUserid());
        typeListBean.setLikeflag(item.getLikeflag());
        typeListBean.setTreadcount(item.getTreadcount());
        typeListBean.setPraisecount(item.getPraisecount());
        typeListBean.setVideoid(item.getVideoid());
        typeListBean.setUaflag(item.getUaflag());
        typeListBean.setActivityname(item.getActivityname());
        typeListBean.setSubjectid(item.getSubjectid());
        typeListBean.setSubjectcover(item.getSubjectcover());
        typeListBean.setShareurl(item.getShareurl());
        typeListBean.setVideopic(item.getVideopic());
        typeListBean.setVideoname(item.getVideoname());
        //该视频在列表中是第几条数据
        typeListBean.setPostion(postion);
        return typeListBean;
    }

    //请求接口判断视频状态
    public static void loadVideoInfo(Context context, int videoId) {
        // Posts to the URL that AdressApi builds from the video id, the current uid and the device
        // id. Errors are swallowed and the reply is only logged as JSON, so the result never
        // reaches the UI.
        OkHttpUtils.post().url(AdressApi.getVideoInfo(videoId, UserInfoUtils.getUid(context), CommonTools.getDeviceId(context))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }

    /**
     * There is one field for the whole adapter, so only the most recently started row's disc can
     * be ended by the complete and release listeners.
     */
    ObjectAnimator mCircleAnimator;

    /**
     * Looks up every child view once when the holder is created; the bind code only reuses these
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public AutoRelativeLayout icon_layout, refresh_layout, delect_ad_layout, share_layout;
        public CircleImageView iv_cd, user_icon, ad_icon;
        public AutoLinearLayout like_layout, comment_layout;
        public ImageView iv_like_icon, iv_add;
        public TextView tv_style, tv_like_count, tv_comment_count, tizhu_name, tv_play_count, ad_name;
        public AutoFrameLayout cd_layout, item_layout;
        public JCVideoPlayerStandard mJcVideoPlayerStandard;
        public ImageView video_img;
        public AutoRelativeLayout video_layout, ad_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            icon_layout = (AutoRelativeLayout) itemView.findViewById(R.id.icon_layout);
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
            // tizhu_name is bound to the tv_user_name view id.
            tizhu_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            user_icon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            item_layout = (AutoFrameLayout) itemView.findViewById(R.id.item_layout);
            refresh_layout = (AutoRelativeLayout) itemView.findViewById(R.id.refresh_layout);
            share_layout = (AutoRelativeLayout) itemView.findViewById(R.id.share_layout);
            mJcVideoPlayerStandard = (JCVideoPlayerStandard) itemView.findViewById(R.id.jc_video);
            video_img = (ImageView) itemView.findViewById(R.id.video_img);
            // video_layout is bound to the user_layout view id; it is the section toggled against
            // ad_layout.
            video_layout = (AutoRelativeLayout) itemView.findViewById(R.id.user_layout);
            ad_layout = (AutoRelativeLayout) itemView.findViewById(R.id.ad_layout);
            ad_icon = (CircleImageView) itemView.findViewById(R.id.ad_icon);
            ad_name = (TextView) itemView.findViewById(R.id.ad_name);
            delect_ad_layout = (AutoRelativeLayout) itemView.findViewById(R.id.delect_ad_layout);
            // This is the default start listener. Video binds replace it with one that also spins
            // the disc and requests video info, while ad binds never set one.
            mJcVideoPlayerStandard.setVideoStartOnClickListener(new JCVideoPlayerStandard.VideoStartListener() {
                @Override
                public void onStartVideo() {
                    EventBus.getDefault().post("stopmusic");
                }
            });
        }
    }
}
