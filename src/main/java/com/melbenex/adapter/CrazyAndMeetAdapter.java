/*
 * Binds a mixed feed of CrazyBean list items into RecyclerView rows. Every row is inflated from
 * one layout that holds both a video/live card and an activity/ad card. onBindViewHolder reads the
 * item's type string, chooses which card to show, and fills it through setVideoOrLiveData or
 * setActivityContent. Each bind sets all three visibilities, so a recycled row never keeps the
 * previous item's card.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.CrazyBean;
import com.melbenex.ui.AboutUsActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.PicassoTrustAll;
import com.melbenex.view.ScaleImageView;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CrazyAndMeetAdapter extends ListBaseAdapter<CrazyBean.DataBean.ListBean> {

    /**
     * Context used for image loading and for starting screens from the click handlers.
     */
    protected Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Builds the inflater once from the given context, so every onCreateViewHolder call reuses it.
     */
    public CrazyAndMeetAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.crazy, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listeners created during this bind capture this position's
        // item.
        final CrazyBean.DataBean.ListBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        AutoRelativeLayout.LayoutParams layoutParams =
                new AutoRelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        // Type "0" is a plain video, so only the video card shows; calling equals on the item's
        // value requires a non-null type.
        if (item.getType().equals("0")) {//普通视频
            viewHolder.crazy_layout.setVisibility(View.VISIBLE);
            viewHolder.activity_layout.setVisibility(View.GONE);
            viewHolder.live_layout.setVisibility(View.GONE);
            setVideoOrLiveData(item, viewHolder, position);
        } else if (item.getType().equals("2")) {//直播
            // Type "2" is a live stream: the same video card plus the live_layout image.
            viewHolder.live_layout.setVisibility(View.VISIBLE);
            viewHolder.crazy_layout.setVisibility(View.VISIBLE);
            viewHolder.activity_layout.setVisibility(View.GONE);
            setVideoOrLiveData(item, viewHolder, position);
        } else {//活动和广告，类型 1 为广告
            // Every other type, including "1" for ads, shows the activity card and hides both
            // video views; for example, type "3" lands here.
            viewHolder.live_layout.setVisibility(View.GONE);
            viewHolder.crazy_layout.setVisibility(View.GONE);
            viewHolder.activity_layout.setVisibility(View.VISIBLE);
            setActivityContent(item, viewHolder);
        }

        // Both cards share one params object, rebuilt on each bind, giving full width, wrapped
        // height and a bottom margin of 6 to space the rows.
        layoutParams.setMargins(0, 0, 0, 6);
        viewHolder.crazy_layout.setLayoutParams(layoutParams);
        viewHolder.activity_layout.setLayoutParams(layoutParams);

    }

    public void setActivityContent(final CrazyBean.DataBean.ListBean item, ViewHolder viewHolder) {
        // Cover image of the ad or activity; Glide shows default_imag2 if the load fails.
        Glide.with(mContext).load(item.getVideopic()).error(R.drawable.default_imag2).crossFade().into(viewHolder.activity_img);

        // Appending an empty string turns the title into text, so a null title shows as the word
        // null.
        viewHolder.activity_name.setText(item.getAdtitle() + "");
        viewHolder.activity_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only an ad (type "1") whose adtype is 0 opens AboutUsActivity with from="ad" and
                // the ad URL; any other card opens video details when publishtype is "0", and
                // otherwise the tap does nothing.
                if ("1".equals(item.getType()) && item.getAdtype() == 0) {
                    Intent intent = new Intent(mContext, AboutUsActivity.class);//只有 类型 为广告  和广告内容为url  的才跳转
                    intent.putExtra("from", "ad");
                    intent.putExtra("ad", item.getAdurl());
                    mContext.startActivity(intent);
                } else {
                    if ("0".equals(item.getPublishtype())) {//直播和视频
                        // videoid is parsed from text here, so it must hold a decimal integer; for
                        // example, "42" opens details for video 42 with the remaining arguments
                        // fixed at 0, 0 and -1.
                        CommonTools.openVideoDetaisl(mContext, Integer.parseInt(item.getVideoid()), item.getVideourl(), 0, 0, -1);
                    }
                }
            }
        });
    }

    public void setVideoOrLiveData(final CrazyBean.DataBean.ListBean item, final ViewHolder viewHolder, int pos) {
        // The praise count is parsed to an int and formatted by CommonTools.formatNum before
        // display, so it must be numeric text.
        viewHolder.praisecount.setText(CommonTools.formatNum(Integer.valueOf(item.getPraisecount()).intValue()));

        //设置默认图片的长宽
        viewHolder.pic_crazy.setInitSize(Integer.valueOf(item.getWidth() + ""), Integer.valueOf(item.getHigh() + ""));

        //渐变
        viewHolder.div_v.setVisibility(View.GONE);
        // The gradient overlay gets the same width and height as the cover, and stays hidden until
        // the delayed runnable below runs.
        viewHolder.div_v.setInitSize(Integer.valueOf(item.getWidth() + ""), Integer.valueOf(item.getHigh() + ""));
        // Both Picasso loads resize to the item's width and high values and centre-crop, so those
        // fields must parse as integers.
        PicassoTrustAll.getInstance(mContext).load(R.drawable.gradientramp_bg_imgview)
                .resize(Integer.valueOf(item.getWidth()), Integer.valueOf(item.getHigh()))
                .centerCrop()
                .placeholder(R.drawable.gradientramp_bg_imgview)
                .into(viewHolder.div_v);

        //视频图片
        PicassoTrustAll.getInstance(mContext).load(item.getVideopic())
                .resize(Integer.valueOf(item.getWidth()), Integer.valueOf(item.getHigh()))
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.pic_crazy);


        // After 500 ms the overlay becomes visible; the Handler is created during the bind, so it
        // posts to the thread running the bind.
        final int delay = 500;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                viewHolder.div_v.setVisibility(View.VISIBLE);
            }
        }, delay);

        // If the avatar fails to load, Glide falls back to touxiang_moren.
        Glide.with(mContext).load(item.getUserpic()).error(R.drawable.touxiang_moren).crossFade().into(viewHolder.head_crazy);// 用户头像

        viewHolder.action_name.setText(item.getUsernick());

        viewHolder.crazy_video_tv.setText(item.getVideodescribe());

        viewHolder.pic_crazy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    // ViewHolder用于缓存控件
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ScaleImageView pic_crazy;//视频或者直播的封面图
        private ScaleImageView div_v;//视频或者直播的时候渐变的图
        private CircleImageView head_crazy;//用户头像
        private TextView praisecount;//点赞数量
        private TextView action_name;//用户昵称
        /**
         * Video/live card, hidden for activity and ad rows.
         */
        private AutoRelativeLayout crazy_layout;
        /**
         * Live badge, shown only for type "2" items.
         */
        private ImageView live_layout;
        /**
         * Activity/ad card, shown only for types other than "0" and "2".
         */
        private AutoLinearLayout activity_layout;
        private ScaleImageView activity_img;
        private TextView activity_name;
        private TextView crazy_video_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up every view once per holder, so later binds reuse the references.
            pic_crazy = (ScaleImageView) itemView.findViewById(R.id.pic_crazy);
            div_v = (ScaleImageView) itemView.findViewById(R.id.div_v);
            head_crazy = (CircleImageView) itemView.findViewById(R.id.head_crazy);
            praisecount = (TextView) itemView.findViewById(R.id.praisecount);
            action_name = (TextView) itemView.findViewById(R.id.action_name);
            crazy_layout = (AutoRelativeLayout) itemView.findViewById(R.id.crazy_layout);
            live_layout = (ImageView) itemView.findViewById(R.id.live_layout);
            activity_layout = (AutoLinearLayout) itemView.findViewById(R.id.activity_layout);
            activity_img = (ScaleImageView) itemView.findViewById(R.id.activity_img);
            activity_name = (TextView) itemView.findViewById(R.id.activity_name);
            crazy_video_tv = (TextView) itemView.findViewById(R.id.crazy_video_tv);
        }
    }

}
