/*
 * Shows HomeItemBean entries from ListBaseAdapter's mDataList as video cards: cover, author avatar
 * and name, title, formatted play count and up to four corner labels. Binding first hides all four
 * label views, then lets each entry of the item's label list put its text and background into the
 * corner its position names, so a recycled row keeps no stale labels. The static helpers
 * setViewTag and setTextViewBgColor do the label work and need no adapter instance. Tapping the
 * video layout opens its details through CommonTools.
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
import com.melbenex.beans.HomeItemBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class HotItemAdapter extends ListBaseAdapter<HomeItemBean.DataBean> {
    /**
     * Only these two exact strings select a special background in setTextViewBgColor; the match is
     * case-sensitive, so "#F85959" falls to the default background.
     */
    public static final String COLOR_RED ="#f85959" ;
    public static final String COLOR_BLUE ="#2468ae" ;
    private LayoutInflater mLayoutInflater;
    protected Context mContext;


    public HotItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as HomeItemAdapter, so that layout must also contain the ids
        // bound by this ViewHolder.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.zizhi_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        final HomeItemBean.DataBean info = mDataList.get(position);
        // Cover and avatar both show default_image until loaded; only the cover cross-fades, while
        // the avatar loads without animation.
        Glide.with(mContext).load(info.getVideopic()).crossFade().centerCrop().placeholder(R.drawable.default_image).into(viewHolder.videoImg1);

        Glide.with(mContext).load(info.getAuctionpic()).dontAnimate().centerCrop().placeholder(R.drawable.default_image).into(viewHolder.tizhuIcon1);

        viewHolder.videoTitle1.setText(info.getVideoname());
        viewHolder.tizhuName1.setText(info.getAuctionname());

        // Resetting all four corners before the loop is what clears labels left over from the
        // row's previous item.
        viewHolder.leftTopText1.setVisibility(View.INVISIBLE);
        viewHolder.rightTopText1.setVisibility(View.INVISIBLE);
        viewHolder.leftBottomText1.setVisibility(View.INVISIBLE);
        viewHolder.rightBottom1.setVisibility(View.INVISIBLE);
        viewHolder.play_count.setText(CommonTools.formatNum(info.getPlaycount()));
        // Labels are applied in list order, so when two share a position the later one wins;
        // getLabels() must not be null.
        for (int i = 0; i < info.getLabels().size(); i++) {
            setViewTag(info.getLabels().get(i), viewHolder.leftTopText1, viewHolder.rightTopText1, viewHolder.leftBottomText1, viewHolder.rightBottom1);
        }
        viewHolder.videoLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // info is final so the listener captures this row's entry; 0 and -1 are fixed
                // arguments of the call.
                CommonTools.openVideoDetaisl(mContext,info.getVideoid(),info.getVideourl(),0,info.getVideotype(),-1);
            }
        });

    }
    /**
     * Positions 1 to 4 map to left top, right top, left bottom and right bottom; any other
     * position changes nothing. Example: a label with position 3 and color #2468ae makes
     * leftBottom visible with its name on the blue background.
     */
    public static void setViewTag(HomeItemBean.DataBean.LabelsBean labelsBean, TextView leftTop, TextView rightTop, TextView leftBottom, TextView rightBottom) {
        switch (labelsBean.getLabelposition()) {
            case 1:
                leftTop.setText(labelsBean.getLabelname());
                leftTop.setVisibility(View.VISIBLE);
                setTextViewBgColor(leftTop, labelsBean.getColor());
                break;
            case 2:
                rightTop.setText(labelsBean.getLabelname());
                rightTop.setVisibility(View.VISIBLE);
                setTextViewBgColor(rightTop, labelsBean.getColor());
                break;
            case 3:
                leftBottom.setText(labelsBean.getLabelname());
                leftBottom.setVisibility(View.VISIBLE);
                setTextViewBgColor(leftBottom, labelsBean.getColor());
                break;
            case 4:
                rightBottom.setText(labelsBean.getLabelname());
                rightBottom.setVisibility(View.VISIBLE);
                setTextViewBgColor(rightBottom, labelsBean.getColor());
                break;

        }


    }
    public static void setTextViewBgColor(TextView v , String color){
        // Calling equals on the constant also handles a null color, which falls through to the
        // type1 background.
        if (COLOR_RED.equals(color)){
            v.setBackgroundResource(R.drawable.home_item_yuanjian_red);
        } else if (COLOR_BLUE.equals(color)){
            v.setBackgroundResource(R.drawable.home_item_yuanjian_blue);
        }else {
            v.setBackgroundResource(R.drawable.home_item_yuanjian_type1);
        }


    }



    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * HotItemAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_img1)
        ImageView videoImg1;
        @BindView(R.id.left_top_text1)
        TextView leftTopText1;
        @BindView(R.id.right_top_text1)
        TextView rightTopText1;
        @BindView(R.id.left_bottom_text1)
        TextView leftBottomText1;
        @BindView(R.id.right_bottom1)
        TextView rightBottom1;
        @BindView(R.id.video_layout1)
        AutoRelativeLayout videoLayout1;
        @BindView(R.id.video_title1)
        TextView videoTitle1;
        @BindView(R.id.tizhu_icon1)
        CircleImageView tizhuIcon1;
        @BindView(R.id.tizhu_name1)
        TextView tizhuName1;
        @BindView(R.id.tizhu_layout1)
        AutoRelativeLayout tizhuLayout1;
        @BindView(R.id.tizhu_title_layout1)
        AutoRelativeLayout tizhuTitleLayout1;
        @BindView(R.id.play_count)
        TextView play_count;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
