/*
 * Shows the publish screen, binding its views with ButterKnife and tinting three container layouts
 * with semi-transparent backgrounds. onCreate binds the fields and click handler, and initView
 * applies the backgrounds. The share icons, submit button, app icon and union_ entries all route
 * to onClick, which takes no action for any of them; widgetClick is empty as well.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class ReleaseActivity extends BaseActivity {

    @BindView(R.id.image_release_app)
    ImageView imageReleaseApp;
    @BindView(R.id.text_release_topic)
    TextView textReleaseTopic;
    @BindView(R.id.text_release_place)
    TextView textReleasePlace;
    @BindView(R.id.image_jia)
    ImageView imageJia;
    @BindView(R.id.title_record)
    ImageView titleRecord;
    @BindView(R.id.image_release_wecat)
    ImageView imageReleaseWecat;
    @BindView(R.id.image_release_qq)
    ImageView imageReleaseQq;
    @BindView(R.id.image_release_weibo)
    ImageView imageReleaseWeibo;
    @BindView(R.id.image_release_qqzone)
    ImageView imageReleaseQqzone;
    @BindView(R.id.image_release_wechat)
    ImageView imageReleaseWechat;
    @BindView(R.id.edit_release_headline)
    EditText editReleaseHeadline;
    @BindView(R.id.button_release_submit)
    Button buttonReleaseSubmit;
    @BindView(R.id.out_release_context)
    AutoRelativeLayout outReleaseContext;
    @BindView(R.id.out_release_cover)
    AutoRelativeLayout outReleaseCover;
    @BindView(R.id.out_all_bg)
    AutoRelativeLayout outAllBg;

    @Override
    public int bindLayout() {
        return R.layout.activity_release;
    }

    @Override
    public void initView(View view) {
        initBackgrounds(view);
    }

    /**
     * Each container first gets a solid color, then the alpha of its background drawable is
     * lowered on the 0–255 scale: 79 gives about 31% opacity, 45 about 18% and 75 about 29%. The
     * color must be set first, because getBackground returns the drawable that the alpha applies
     * to.
     */
    private void initBackgrounds(View view) {
        outReleaseContext.setBackgroundColor(getResources().getColor(R.color.color_272727));
        outReleaseContext.getBackground().setAlpha(79);
        outReleaseCover.setBackgroundColor(getResources().getColor(R.color.color_5E5E5E));
        outReleaseCover.getBackground().setAlpha(45);
        outAllBg.setBackgroundColor(getResources().getColor(R.color.color_333333));
        outAllBg.getBackground().setAlpha(75);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) fills the @BindView fields from the activity's views and attaches
        // the @OnClick handler; it needs the layout in place, so it follows super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Every listed id arrives here, including ids not held in fields. The switch has only a
     * default branch, so each click returns without action.
     */
    @OnClick({R.id.button_release_submit, R.id.image_release_wecat, R.id.image_release_qq, R.id.image_release_weibo, R.id.image_release_qqzone , R.id.image_release_wechat, R.id.union_call, R.id.union_position, R.id.union_phone, R.id.union_label, R.id.union_reward, R.id.union_cash, R.id.union_shop, R.id.union_place,R.id.image_release_app})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }
}
