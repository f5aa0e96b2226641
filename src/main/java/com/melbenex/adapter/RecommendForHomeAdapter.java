/*
 * Binds a list of home videos into a RecyclerView. Each row shows a cover, a circular uploader
 * image, a name line, a length and up to two corner tags, plus click targets that open video
 * details, open the uploader's profile, start sharing or call back for a refresh.
 * onCreateViewHolder inflates the row and ViewHolder caches its views. onBindViewHolder then fills
 * those views from mDataList and reattaches every listener on each bind. The static setViewTag and
 * setTextViewBgColor place tags and pick their backgrounds during bind, and outside code can call
 * them with any two TextViews.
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
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.ShareUtils;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class RecommendForHomeAdapter extends ListBaseAdapter<VideoTypeListBean.DataBean.ListBean> {

    /**
     * Callback fired when the refresh area of a row is clicked; the adapter only forwards the
     * click and holds no refresh logic of its own.
     */
    public interface OnRefreshListener {
        void onClick();
    }

    private OnRefreshListener refreshListener;

    /**
     * Stores a single listener and replaces any earlier one; the refresh click handler reads
     * whichever listener is stored at click time.
     */
    public void addClickRefresh(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    private LayoutInflater mLayoutInflater;

    /**
     * Tag background colors recognized by setTextViewBgColor. Matching is exact string equality,
     * so "#f85959" in lower case falls to the default background.
     */
    public static final String COLOR_RED = "#F85959";
    public static final String COLOR_BLUE = "#2468AE";

    public RecommendForHomeAdapter(Context context) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // parent while the RecyclerView does the attaching itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listeners below capture this final item, so each click acts on the entry bound at
        // that moment, and rebinding a recycled holder replaces them.
        final VideoTypeListBean.DataBean.ListBean item = mDataList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide shows default_imag2 while loading, then cross-fades in the center-cropped cover.
        Glide.with(mContext).load(item.getVideopic())
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.video_img);
        ImageLoader.loadCircle(mContext, item.getAuctionPic(), viewHolder.user_icon);

        // Names longer than 12 characters put the play count and publish time on a second line. A
        // 13-character name gives "name\n<count>次观看 · <time>", while a 5-character name stays on
        // one line joined by " · ". A null name shows only the play count and publish time.
        if (item.getAuctionname() != null) {
            if (item.getAuctionname().length() > 12) {
                viewHolder.tizhu_name.setText(item.getAuctionname() + "\n" + CommonTools.formatNum(item.getPlaycount()) + "次观看 · " + CommonTools.formatTime(item.getPublishdate()));
            } else {
                viewHolder.tizhu_name.setText(item.getAuctionname() + " · " + CommonTools.formatNum(item.getPlaycount()) + "次观看 · " + CommonTools.formatTime(item.getPublishdate()));
            }
        } else {
            viewHolder.tizhu_name.setText(CommonTools.formatNum(item.getPlaycount()) + "次观看 · " + CommonTools.formatTime(item.getPublishdate()));
        }

        viewHolder.video_name.setText(item.getVideoname());
        viewHolder.video_len.setText(item.getTime());

        // Only the row whose position plus one equals getNum() shows the refresh area; with
        // getNum() returning 10, position 9 shows it and positions 0 to 8 hide it. The GONE branch
        // matters because holders are recycled.
        if (position + 1 == getNum()) {
            viewHolder.refresh_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.refresh_layout.setVisibility(View.GONE);
        }

        // Each tag writes to a corner chosen by its position, so among tags with the same position
        // the last one wins. Both corners are hidden first, so a null or empty list shows neither.
        viewHolder.right_top_text.setVisibility(View.GONE);
        viewHolder.left_top_text.setVisibility(View.GONE);
        if (item.getTagList() != null) {
            if (item.getTagList().size() != 0) {
                for (int i = 0; i < item.getTagList().size(); i++) {
                    setViewTag(item.getTagList().get(i), viewHolder.left_top_text, viewHolder.right_top_text);
                }
            }
        } else {
            viewHolder.right_top_text.setVisibility(View.GONE);
            viewHolder.left_top_text.setVisibility(View.GONE);
        }

        // The handler reads refreshListener when clicked, not when bound, so a listener added
        // after binding still takes effect.
        viewHolder.refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshListener.onClick();
            }
        });

        // A click anywhere on the row opens the details for this item's id, url and type.
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开详情界面。
                CommonTools.openVideoDetaisl(mContext, item.getVideoid(), item.getVideourl(), 0, item.getVideotype(), -1);
            }
        });

        viewHolder.user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric user id is turned into a string before the profile is opened.
                CommonTools.openNorUserDetails(mContext, String.valueOf(item.getUserid()), "0");
            }
        });

        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share title is the name wrapped in 【】 followed by the video name; the item's
                // share url, cover and id go along with it.
                ShareUtils.shareViewShow(mContext, 0, 0, "【" + item.getAuctionname() + "】 " + item.getVideoname(), "两三分钟", item.getShareurl(), item.getVideopic(), item.getVideoid());
            }
        });

    }

    /**
     * Looks up each row view once by id so binds don't repeat findViewById; video_len is bound to
     * the right_bottom id.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView user_icon;
        private TextView right_top_text;
        private TextView left_top_text;
        private AutoFrameLayout item_layout;
        private ImageView video_img;
        private TextView video_len;
        private TextView video_name;
        private TextView tizhu_name;
        private AutoRelativeLayout refresh_layout;
        private AutoRelativeLayout share_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            user_icon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            right_top_text = (TextView) itemView.findViewById(R.id.right_top_text);
            left_top_text = (TextView) itemView.findViewById(R.id.left_top_text);
            item_layout = (AutoFrameLayout) itemView.findViewById(R.id.item_layout);
            video_img = (ImageView) itemView.findViewById(R.id.video_img);
            video_len = (TextView) itemView.findViewById(R.id.right_bottom);
            video_name = (TextView) itemView.findViewById(R.id.video_name);
            tizhu_name = (TextView) itemView.findViewById(R.id.tizhu_name);
            refresh_layout = (AutoRelativeLayout) itemView.findViewById(R.id.refresh_layout);
            share_layout = (AutoRelativeLayout) itemView.findViewById(R.id.share_layout);

        }
    }

    /**
     * Tag position 1 fills leftTag and position 2 fills rightTag. Any other position changes nothing.
     */
    public static void setViewTag(VideoTypeListBean.DataBean.ListBean.TagListBean bean, TextView leftTag, TextView rightTag) {
        switch (bean.getTagposition()) {
            case 1:
                leftTag.setText(bean.getTagname());
                // Making the corner visible here undoes the GONE set at the start of bind, so a
                // corner shows only when some tag targets it.
                leftTag.setVisibility(View.VISIBLE);
                setTextViewBgColor(leftTag, bean.getTagbackcolor());
                break;
            case 2:
                rightTag.setText(bean.getTagname());
                rightTag.setVisibility(View.VISIBLE);
                setTextViewBgColor(rightTag, bean.getTagbackcolor());
                break;
            default:

                break;
        }
    }


    /**
     * Picks a background drawable by exact color string: COLOR_RED gives the red drawable,
     * COLOR_BLUE the blue one, and anything else gives the type1 drawable, including null, since
     * equals is called on the constant.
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
