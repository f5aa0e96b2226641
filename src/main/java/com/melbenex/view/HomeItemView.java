/*
 * Shows a block of up to four video cards, each with a thumbnail, a title, a name line and four
 * corner label slots, all inflated from one layout into this LinearLayout. Construction inflates
 * the layout and then binds every annotated field through HomeItemView_ViewBinding. setData first
 * resets all label slots, then fills cards from a list: it draws labels through setViewTag, which
 * picks badge backgrounds through setTextViewBgColor. Every call fills cards 1 and 2, while cards
 * 3 and 4 and their bottom row appear only when the list holds exactly four items. Tapping a video
 * card opens its details, passing a season that depends on the item's type.
 */
package com.melbenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.beans.NewZiZhiBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

/**
 * Each numbered field group 1–4 belongs to one card slot, and setData maps list index i to group
 * i+1.
 */
public class HomeItemView extends LinearLayout {

    /**
     * Root returned by inflating the layout into this view; because a root is passed, it is this
     * same object.
     */
    private View v;

    /**
     * Default display width in pixels, read once in initView.
     */
    int width;

    /**
     * These fields are assigned by HomeItemView_ViewBinding during ButterKnife.bind. They stay
     * null until initView finishes, and become null again if that binding's unbind runs.
     */
    @BindView(R.id.video_img1)
    ImageView videoImg1;
    @BindView(R.id.video_layout1)
    AutoRelativeLayout videoLayout1;
    @BindView(R.id.video_title1)
    TextView videoTitle1;
    @BindView(R.id.tizhu_icon1)
    CircleImageView tizhuIcon1;
    @BindView(R.id.tizhu_name1)
    TextView tizhuName1;
    @BindView(R.id.tizhu_title_layout1)
    AutoRelativeLayout tizhuTitleLayout1;
    @BindView(R.id.video_img2)
    ImageView videoImg2;
    @BindView(R.id.video_layout2)
    AutoRelativeLayout videoLayout2;
    @BindView(R.id.video_title2)
    TextView videoTitle2;
    @BindView(R.id.tizhu_icon2)
    CircleImageView tizhuIcon2;
    @BindView(R.id.tizhu_name2)
    TextView tizhuName2;
    @BindView(R.id.tizhu_title_layout2)
    AutoRelativeLayout tizhuTitleLayout2;
    @BindView(R.id.video_img3)
    ImageView videoImg3;
    @BindView(R.id.video_layout3)
    AutoRelativeLayout videoLayout3;
    @BindView(R.id.video_title3)
    TextView videoTitle3;
    @BindView(R.id.tizhu_icon3)
    CircleImageView tizhuIcon3;
    @BindView(R.id.tizhu_name3)
    TextView tizhuName3;
    @BindView(R.id.tizhu_title_layout3)
    AutoRelativeLayout tizhuTitleLayout3;
    @BindView(R.id.video_img4)
    ImageView videoImg4;
    @BindView(R.id.video_layout4)
    AutoRelativeLayout videoLayout4;
    @BindView(R.id.video_title4)
    TextView videoTitle4;
    @BindView(R.id.tizhu_icon4)
    CircleImageView tizhuIcon4;
    @BindView(R.id.tizhu_name4)
    TextView tizhuName4;
    @BindView(R.id.tizhu_title_layout4)
    AutoRelativeLayout tizhuTitleLayout4;
    @BindView(R.id.fl)
    AutoLinearLayout fl;
    /**
     * Row toggled by setData: VISIBLE for exactly four items, GONE otherwise.
     */
    @BindView(R.id.bottom_layout)
    AutoLinearLayout bottom_layout;


    /**
     * Corner slots per card: left top, right top, left bottom and right bottom receive label
     * positions 1, 2, 3 and 4 in setViewTag.
     */
    @BindView(R.id.left_top_text1)
    TextView leftTopText1;

    @BindView(R.id.right_top_text1)
    TextView rightTopText1;

    @BindView(R.id.left_bottom_text1)
    TextView leftBottomText1;

    @BindView(R.id.right_bottom1)
    TextView rightBottom1;

    @BindView(R.id.left_top_text2)
    TextView leftTopText2;

    @BindView(R.id.right_top_text2)
    TextView rightTopText2;

    @BindView(R.id.left_bottom_text2)
    TextView leftBottomText2;

    @BindView(R.id.right_bottom2)
    TextView rightBottom2;

    @BindView(R.id.left_top_text3)
    TextView leftTopText3;

    @BindView(R.id.right_top_text3)
    TextView rightTopText3;

    @BindView(R.id.left_bottom_text3)
    TextView leftBottomText3;

    @BindView(R.id.right_bottom3)
    TextView rightBottom3;

    @BindView(R.id.left_top_text4)
    TextView leftTopText4;

    @BindView(R.id.right_top_text4)
    TextView rightTopText4;

    @BindView(R.id.left_bottom_text4)
    TextView leftBottomText4;

    @BindView(R.id.right_bottom4)
    TextView rightBottom4;

    @BindView(R.id.tizhu_layout1)
    AutoRelativeLayout tizhuLayout1;

    /**
     * The fields for the 2 and 3 layouts use the zizhu spelling while binding the tizhu ids, and
     * the binding class writes these exact names.
     */
    @BindView(R.id.tizhu_layout2)
    AutoRelativeLayout zizhuLayout2;
    @BindView(R.id.tizhu_layout3)
    AutoRelativeLayout zizhuLayout3;

    @BindView(R.id.tizhu_layout4)
    AutoRelativeLayout tizhuLayout4;


    /**
     * setTextViewBgColor compares against these two strings exactly and case-sensitively; any
     * other string, or null, gets the default badge.
     */
    public static final String COLOR_RED = "#f85959";
    public static final String COLOR_BLUE = "#2468ae";


    /**
     * All three constructors run initView, so the view is filled in whether it is created in code
     * or inflated from XML.
     */
    public HomeItemView(Context context) {
        super(context);
        initView();
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Reads the display width, inflates home_view_layout with this view as root, then binds the
     * fields; the fields are usable only after this returns.
     */
    private void initView() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        if (v == null) {
            // Passing this as root attaches the layout's children here and returns this.
            v = View.inflate(getContext(), R.layout.home_view_layout, this);
        }
        // ButterKnife.bind(target, source) finds the binding class from the target's class. Since
        // v is this HomeItemView, HomeItemView_ViewBinding runs and fills every @BindView field
        // from views under this.
        ButterKnife.bind(v,this);



    }

    /**
     * Needs at least two items, because items 0 and 1 are read unconditionally; a one-item list
     * fills card 1 and then throws IndexOutOfBoundsException at info.get(1). Each shown item's
     * getLabels() must be non-null, since its size is read.
     */
    public void setData(final List<NewZiZhiBean.DataBean.ListBeanX.ListBean> info) {
        // Clears all sixteen label slots first, so labels from an earlier setData call do not
        // linger; setViewTag only ever makes slots visible, never hides them.
        setViewHide();

        // The placeholder shows until the thumbnail loads, centerCrop fills the ImageView, and
        // crossFade fades the loaded image in.
        Glide.with(getContext())
                .load(info.get(0).getVideopic())
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .into(videoImg1);
        videoTitle1.setText(info.get(0).getVideoname());
        tizhuName1.setText(info.get(0).getAuctionname());

        tizhuLayout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The listener captures the list reference and reads item 0 at tap time, so changes made
        // to that list after setData affect what opens.
        videoLayout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Season defaults to -1 and is replaced by the item's season string only when
                // videotype is 1. For example, type 1 with season "3" passes 3, while type 2
                // passes -1. A non-numeric season throws NumberFormatException when the card is
                // tapped.
                String season = "-1";
                if(info.get(0).getVideotype() == 1 ){
                    season = info.get(0).getSeason();
                }
                // The fourth argument is 0 for every card.
                CommonTools.openVideoDetaisl(getContext(), info.get(0).getVideoid(), info.get(0).getVideourl(), 0
                        , info.get(0).getVideotype(), Integer.parseInt(season));
            }
        });

        // Each label fills the slot its position selects, so when two labels share a position, the
        // later one in the list wins.
        for (int i = 0; i < info.get(0).getLabels().size(); i++) {
            setViewTag(info.get(0).getLabels().get(i), leftTopText1, rightTopText1, leftBottomText1, rightBottom1);
        }
        // Card 2 repeats card 1's steps with item 1.
        Glide.with(getContext())
                .load(info.get(1).getVideopic())
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .into(videoImg2);
        videoTitle2.setText(info.get(1).getVideoname());
        tizhuName2.setText(info.get(1).getAuctionname());

        zizhuLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        for (int i = 0; i < info.get(1).getLabels().size(); i++) {
            setViewTag(info.get(1).getLabels().get(i), leftTopText2, rightTopText2, leftBottomText2, rightBottom2);
        }
        videoLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String season = "-1";
                if(info.get(1).getVideotype() == 1 ){
                    season = info.get(1).getSeason();
                }
                CommonTools.openVideoDetaisl(getContext(), info.get(1).getVideoid(), info.get(1).getVideourl(), 0
                        , info.get(1).getVideotype(), Integer.parseInt(season));
            }
        });

        // Only a size of exactly four shows cards 3 and 4; sizes 2, 3 and 5 or more take the else
        // branch, so a third item on its own is never displayed.
        if (info.size() == 4) {
            bottom_layout.setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(info.get(2).getVideopic())
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.drawable.default_image)
                    .into(videoImg3);
            videoTitle3.setText(info.get(2).getVideoname());
            tizhuName3.setText(info.get(2).getAuctionname());
            for (int i = 0; i < info.get(2).getLabels().size(); i++) {
                setViewTag(info.get(2).getLabels().get(i), leftTopText3, rightTopText3, leftBottomText3, rightBottom3);
            }
            zizhuLayout3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            videoLayout3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same season rule as card 1, applied to item 2.
                    String season = "-1";
                    if(info.get(2).getVideotype() == 1 ){
                        season = info.get(2).getSeason();
                    }
                    CommonTools.openVideoDetaisl(getContext(), info.get(2).getVideoid(), info.get(2).getVideourl(), 0
                            , info.get(2).getVideotype(), Integer.parseInt(season));
                }
            });

            Glide.with(getContext())
                    .load(info.get(3).getVideopic())
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.drawable.default_image)
                    .into(videoImg4);
            videoTitle4.setText(info.get(3).getVideoname());
            tizhuName4.setText(info.get(3).getAuctionname());
            tizhuLayout4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            for (int i = 0; i < info.get(3).getLabels().size(); i++) {
                setViewTag(info.get(3).getLabels().get(i), leftTopText4, rightTopText4, leftBottomText4, rightBottom4);
            }
            videoLayout4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String season = "-1";
                    if(info.get(3).getVideotype() == 1 ){
                        season = info.get(3).getSeason();
                    }

                    CommonTools.openVideoDetaisl(getContext(), info.get(3).getVideoid(), info.get(3).getVideourl(), 0
                            , info.get(3).getVideotype(), Integer.parseInt(season));
                }
            });
        } else {
            // Hiding the row leaves cards 3 and 4 holding whatever content and listeners an
            // earlier four-item call gave them.
            bottom_layout.setVisibility(GONE);
        }


    }

    /**
     * Maps labelposition 1–4 to the four TextViews in argument order, then sets the text, makes
     * the view visible and picks its background. Any other position leaves all four views
     * untouched.
     */
    public static void setViewTag(NewZiZhiBean.DataBean.ListBeanX.ListBean.LabelsBean info, TextView textView1
            , TextView textView2, TextView textView3, TextView textView4) {

        switch (info.getLabelposition()) {
            case 1:
                textView1.setText(info.getLabelname());
                textView1.setVisibility(VISIBLE);
                setTextViewBgColor(textView1, info.getColor());

                break;
            case 2:
                textView2.setText(info.getLabelname());
                textView2.setVisibility(VISIBLE);
                setTextViewBgColor(textView2, info.getColor());

                break;
            case 3:
                textView3.setText(info.getLabelname());
                textView3.setVisibility(VISIBLE);
                setTextViewBgColor(textView3, info.getColor());

                break;
            case 4:
                textView4.setText(info.getLabelname());
                textView4.setVisibility(VISIBLE);
                setTextViewBgColor(textView4, info.getColor());

                break;
            default:
                break;
        }

    }

    /**
     * Calls equals on the constant rather than on color, so a null color falls through to the
     * default drawable instead of throwing.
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

    /**
     * Hides every label slot of all four cards, including cards 3 and 4 when their row will stay
     * hidden.
     */
    private void setViewHide() {
        leftTopText1.setVisibility(GONE);
        leftTopText2.setVisibility(GONE);
        leftTopText3.setVisibility(GONE);
        leftTopText4.setVisibility(GONE);

        leftBottomText1.setVisibility(GONE);
        leftBottomText2.setVisibility(GONE);
        leftBottomText3.setVisibility(GONE);
        leftBottomText4.setVisibility(GONE);

        rightBottom1.setVisibility(GONE);
        rightBottom2.setVisibility(GONE);
        rightBottom3.setVisibility(GONE);
        rightBottom4.setVisibility(GONE);

        rightTopText1.setVisibility(GONE);
        rightTopText2.setVisibility(GONE);
        rightTopText3.setVisibility(GONE);
        rightTopText4.setVisibility(GONE);
    }
}
