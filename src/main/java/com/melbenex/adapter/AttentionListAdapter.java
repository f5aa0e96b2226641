/*
 * Binds followed-video entries into home-style list rows. Each row gets a round avatar, a caption
 * built from the nickname, play count and publish time, a list video player with a thumbnail, and
 * tap targets that open the video detail, the publisher page or the share sheet. Ad helpers sit
 * alongside the binding. playAdVideo swaps the main player for an ad player and wires its
 * completion callbacks to skipAdVideo or skipLastAdVideo, which hide the ad and bring the main
 * player back. videoComplete picks which ad entry follows the main video, using ad_video_postion
 * and ad_last_video_postion, which must be set before it runs.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.AttentionListBean;
import com.melbenex.beans.PasteradBean;
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.ShareUtils;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.JCAVVListideoPlayer;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerListStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class AttentionListAdapter extends ListBaseAdapter<AttentionListBean.DataBean.ListBean> {

    protected Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Ad slot codes come in pairs: the string form is compared with ad_video_postion, and the int
     * form is passed to playAdVideo to choose how the ad ends.
     */
    public static final String AD_VIDEO_POSTION_FIRST = "1";

    public static final int AD_VIDEO_POSTION_FIRST_INT = 0;

    public static final String AD_VIDEO_POSTION_LAST = "2";

    public static final int AD_VIDEO_POSTION_LAST_INT = 1;

    /**
     * setTextViewBgColor matches these hex strings with a case-sensitive equals, so "#f85959"
     * falls through to the default background.
     */
    public static final String COLOR_RED = "#F85959";

    public static final String COLOR_BLUE = "#2468AE";

    /**
     * videoComplete calls equals on this field, so it must be non-null before a one-entry ad list
     * is handled.
     */
    public String ad_video_postion;

    /**
     * Index into the ad list, used only when the list has more than one entry; it must be smaller
     * than that list's size.
     */
    public int ad_last_video_postion;

    public AttentionListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AttentionListBean.DataBean.ListBean item = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.loadCircle(mContext, String.valueOf(item.getPublishuserpic()), viewHolder.user_icon);
        // video_img is hidden on every bind, so a recycled row never shows it.
        viewHolder.video_img.setVisibility(View.GONE);
        if (item.getPublishusernick() != null) {
            // Nicknames longer than 8 characters put the play count and time on a second line. A
            // 10-character name becomes "name\n…", while a name of 8 characters or fewer stays on
            // one line joined by " · ".
            if (item.getPublishusernick().length() > 8) {
                viewHolder.tizhu_name.setText(item.getPublishusernick() + "\n" + CommonTools.formatNum(item.getPlaycount()) + "次观看 · " + CommonTools.formatTime(item.getPublishdate2()));
            } else {
                viewHolder.tizhu_name.setText(item.getPublishusernick() + " · " + CommonTools.formatNum(item.getPlaycount()) + "次观看 · " + CommonTools.formatTime(item.getPublishdate2()));
            }
        } else {
            // With no nickname, the caption holds only the play count and publish time.
            viewHolder.tizhu_name.setText(CommonTools.formatNum(item.getPlaycount()) + "次观看 · " + CommonTools.formatTime(item.getPublishdate2()));
        }
        viewHolder.mJcVideoPlayerStandard.setUp(item.getVideourl(), item.getTime(), 1, item.getVideoname());
        Glide.with(mContext).load(item.getVideopic()).centerCrop().crossFade().into(viewHolder.mJcVideoPlayerStandard.thumbImageView);
        // The listener captures this bind's item, so a recycled holder reports the video it
        // currently shows. Starting playback passes that item's video id to
        // RecommendAdapter.loadVideoInfo.
        viewHolder.mJcVideoPlayerStandard.setVideoStartOnClickListener(new JCVideoPlayerStandard.VideoStartListener() {
            @Override
            public void onStartVideo() {
                RecommendAdapter.loadVideoInfo(mContext, item.getVideoid());
            }
        });
        viewHolder.mJcVideoPlayerStandard.setVideoType(JCVideoPlayerStandard.VIDEO_TYPE_PLAIN);
        viewHolder.video_name.setText(item.getVideoname());
        // The duration text is filled in and then hidden straight away.
        viewHolder.video_len.setText(item.getTime());
        viewHolder.video_len.setVisibility(View.GONE);

        // Both corner tag labels are hidden on every bind and setViewTag is not called here. The
        // player's right-tag indicator only reflects whether the tag list has entries.
        viewHolder.right_top_text.setVisibility(View.GONE);
        viewHolder.left_top_text.setVisibility(View.GONE);
        // A null tag list and an empty one both turn the indicator off.
        if (item.getTagList() != null) {
            if (item.getTagList().size() != 0) {
                viewHolder.mJcVideoPlayerStandard.isShowRightTag(true);
            } else {
                viewHolder.mJcVideoPlayerStandard.isShowRightTag(false);
            }
        } else {
            viewHolder.mJcVideoPlayerStandard.isShowRightTag(false);

        }
        // For any type other than 9 both UGC images are hidden. For type 9 their visibility is
        // left as it was.
        if (item.getVideotype() != 9) {
            viewHolder.ugc_video_img.setVisibility(View.GONE);
            viewHolder.video_img_holder.setVisibility(View.GONE);
        }


        viewHolder.user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 3 opens the detail with avideoid parsed as an int and an empty URL; if
                // parsing fails the exception is swallowed and the tap does nothing. Every other
                // type passes videoid, the video URL and the paster ad list.
                if (item.getVideotype() == 3) {
                    try {
                        CommonTools.openVideoDetaisl(mContext, Integer.parseInt(item.getAvideoid()), "", 0, item.getVideotype(), -1);
                    } catch (Exception e) {
                    }
                } else {
                    CommonTools.openVideoDetaisl(mContext, item.getVideoid(), item.getVideourl(), 0, item.getVideotype(), -1, item.getPasteradlist());
                }

            }
        });

        viewHolder.user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a string by concatenation before the publisher page
                // is opened.
                CommonTools.openNorUserDetails(mContext, item.getUserid() + "", "0");
            }
        });
        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share title puts the nickname in 【】 brackets, followed by the video name.
                ShareUtils.shareViewShow(mContext, 0, 0, "【" + item.getPublishusernick() + "】 " + item.getVideoname(), "两三分钟", item.getShareurl(), item.getVideopic(), item.getVideoid(), false, true);
            }
        });

    }


    /**
     * Caches the views of list_item_home once per inflation. video_len is bound to the
     * right_bottom id.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private JCVideoPlayerStandard mJcVideoPlayerStandard;
        private CircleImageView user_icon;
        private TextView right_top_text, tizhu_name;
        private TextView left_top_text;
        private AutoFrameLayout item_layout;
        private ImageView video_img_holder, ugc_video_img, video_img;
        private TextView video_len, video_name;
        private AutoRelativeLayout refresh_layout, share_layout;
        private AutoRelativeLayout user_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            mJcVideoPlayerStandard = (JCVideoPlayerStandard) itemView.findViewById(R.id.jc_video);
            user_icon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            right_top_text = (TextView) itemView.findViewById(R.id.right_top_text);
            left_top_text = (TextView) itemView.findViewById(R.id.left_top_text);
            item_layout = (AutoFrameLayout) itemView.findViewById(R.id.item_layout);
            video_img_holder = (ImageView) itemView.findViewById(R.id.video_img_holder);
            ugc_video_img = (ImageView) itemView.findViewById(R.id.ugc_video_img);
            video_len = (TextView) itemView.findViewById(R.id.right_bottom);
            video_name = (TextView) itemView.findViewById(R.id.video_name);
            tizhu_name = (TextView) itemView.findViewById(R.id.tizhu_name);
            refresh_layout = (AutoRelativeLayout) itemView.findViewById(R.id.refresh_layout);
            share_layout = (AutoRelativeLayout) itemView.findViewById(R.id.share_layout);
            video_img = (ImageView) itemView.findViewById(R.id.video_img);
            user_layout = (AutoRelativeLayout) itemView.findViewById(R.id.user_layout);
        }
    }

    /**
     * Does nothing for a null or empty ad list. With one entry, it plays that entry only when
     * ad_video_postion is "2". With several, it plays the entry at ad_last_video_postion whatever
     * the position string says: for 3 ads and index 1 the second ad plays. Each ad chosen here
     * plays as a post-roll.
     */
    private void videoComplete(JCAVVListideoPlayer ad_video, JCVideoPlayerStandard jcVideoPlayer, List<PasteradBean> ad_info) {
        Log.d("lzl", "onVideoComplete=========");
        if (ad_info != null && ad_info.size() != 0) {
            if (ad_info.size() == 1) {
                if (ad_video_postion.equals(AD_VIDEO_POSTION_LAST)) {
                    LogUtil.e("zhqw", "414");
                    playAdVideo(ad_video, jcVideoPlayer, ad_info.get(0).getAdtime(), ad_info.get(0).getAdplaytime(), ad_info.get(0).getAdpicture(), AD_VIDEO_POSTION_LAST_INT, ad_info.get(0).getAdurl());
                }
            } else {
                Log.e("zhqw", "=======asdasdasd=======");
                LogUtil.e("zhqw", "422");
                playAdVideo(ad_video, jcVideoPlayer, ad_info.get(ad_last_video_postion).getAdtime(), ad_info.get(ad_last_video_postion).getAdplaytime(), ad_info.get(ad_last_video_postion).getAdpicture(), AD_VIDEO_POSTION_LAST_INT, ad_info.get(ad_last_video_postion).getAdurl());
            }
        }


    }


    /**
     * Ad times arrive in milliseconds and are cut to whole seconds by integer division, so 15500
     * becomes 15. The ad player is shown and the main player hidden before playback starts.
     */
    private void playAdVideo(final JCAVVListideoPlayer ad_video, final JCVideoPlayerStandard jcVideoPlayer, int adtime, int adplaytim, String ad_url, final int ad_postion, String ad_web_url) {
        Log.i("lzl", "ad_url : " + ad_url + "   ; ad_position : " + ad_postion);
        ad_video.setAdWebUrl(ad_web_url);
        ad_video.setAdPosition(ad_postion);

        ad_video.setAdInfo(adtime / 1000, adplaytim / 1000);

        ad_video.setUp(ad_url, "", 0, "");
        ad_video.setVisibility(View.VISIBLE);
        //隐藏正片
        jcVideoPlayer.setVisibility(View.GONE);
        // Only a post-roll ad starts by itself, through a simulated tap on the start button, and
        // any exception from that tap is ignored. A pre-roll waits for the user.
        if (ad_postion == AD_VIDEO_POSTION_LAST_INT) {
            try {
                ad_video.startButton.performClick();//自动播放
            } catch (Exception e) {
            }
        }
        // On natural completion a pre-roll hands over to skipAdVideo, which resumes the main
        // video. A post-roll goes to skipLastAdVideo, which shows the main player without starting
        // it.
        ad_video.setComletionListener(new JCAVVListideoPlayer.onComletionListener() {
            @Override
            public void onAutoCompletion() {
                if (ad_postion == AD_VIDEO_POSTION_FIRST_INT) {
                    skipAdVideo(ad_video, jcVideoPlayer);
                } else {
                    skipLastAdVideo(ad_video, jcVideoPlayer);
                }
            }
        });
        // This path forces the buffering-start UI state, hides the ad and cancels its helper, then
        // always goes through skipAdVideo, so the main video is started even after a post-roll.
        ad_video.setVideoCompleteOnClickListener(new JCVideoPlayerListStandard.VideoCompleteListener() {
            @Override
            public void onVideoComplete() {
                LogUtil.e("zhqw", "setVideoCompleteOnClickListener executed...");
                ad_video.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START);
                ad_video.setVisibility(View.GONE);
                ad_video.helper.cancel();
                skipAdVideo(ad_video, jcVideoPlayer);
            }
        });
    }

    /**
     * Hides the ad, cancels its countdown, shows the main player and releases every player, so
     * nothing is left playing.
     */
    private void skipLastAdVideo(JCAVVListideoPlayer ad_video, JCVideoPlayerStandard jcVideoPlayer) {
        ad_video.setVisibility(View.GONE);
        ad_video.countDownButtonCancel();
        jcVideoPlayer.setVisibility(View.VISIBLE);
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Cancels the countdown only when the ad player has a helper. The main player is started by a
     * simulated tap before JCVideoPlayer.releaseAllVideos runs.
     */
    public void skipAdVideo(JCAVVListideoPlayer ad_video, JCVideoPlayerStandard jcVideoPlayer) {
        //隐藏广告
        ad_video.setVisibility(View.GONE);
        if (ad_video.helper != null) {
            ad_video.countDownButtonCancel();
        }
        //继续播放正片
        jcVideoPlayer.setVisibility(View.VISIBLE);
        jcVideoPlayer.startButton.performClick();//自动播放
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Tag position 1 fills and shows the right label and position 2 the left one. Any other value
     * leaves both labels as they were.
     */
    public static void setViewTag(VideoTypeListBean.DataBean.ListBean.TagListBean bean, TextView right_top_text, TextView left_top_text) {
        switch (bean.getTagposition()) {
            case 1:

                right_top_text.setText(bean.getTagname());
                right_top_text.setVisibility(View.VISIBLE);
                setTextViewBgColor(right_top_text, bean.getTagbackcolor());
                break;
            case 2:
                left_top_text.setText(bean.getTagname());
                left_top_text.setVisibility(View.VISIBLE);

                setTextViewBgColor(left_top_text, bean.getTagbackcolor());
                break;
        }
    }

    /**
     * A null or unknown color gets the default rounded background, because equals is called on the
     * constant.
     */
    public static void setTextViewBgColor(TextView v, String color) {
        if (COLOR_RED.equals(color)) {
            v.setBackgroundResource(R.drawable.home_item_yuanjian_red);
        } else if (COLOR_BLUE.equals(color)) {
            v.setBackgroundResource(R.drawable.home_item_yuanjian_blue);
        } else {
            v.setBackgroundResource(R.drawable.home_item_yuanjian_type1);
        }
    }
}
