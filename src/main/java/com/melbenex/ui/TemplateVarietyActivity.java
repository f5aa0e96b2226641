/*
 * Shows variety-show templates in a ViewPager that holds one TemplateVarietyFragment, under a
 * fixed title. initView passes the intent's typeid and activityid, plus ismore set to true, as the
 * fragment's arguments. Back presses, from the system key or the title's left button, are offered
 * to JCVideoPlayer first.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.fragment.TemplateVarietyFragment;
import com.melbenex.widget.MyAppTitle;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

public class TemplateVarietyActivity extends BaseActivity {

    @BindView(R.id.vp_template_variety) ViewPager vp_template_variety;

    @Override
    public int bindLayout() {
        return R.layout.activity_template_variety;
    }

    @Override
    public void initView(View view) {

        // Defaults to 0 when absent and is passed unchanged to the fragment as its typeid.
        int typeid = getIntent().getIntExtra("typeid",0);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        TemplateVarietyFragment fragment;

        fragment = new TemplateVarietyFragment();
        Bundle argument = new Bundle();
        argument.putInt("typeid",typeid);
        argument.putBoolean("ismore", true);
        argument.putString("activityid", getIntent().getStringExtra("activityid"));
        fragment.setArguments(argument);
        fragmentList.add(fragment);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        vp_template_variety.setAdapter(fragmentPagerAdapter);

        setAppTitle(view);

    }
    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress returns true when the player consumes the press itself; only a
        // false result lets the normal activity back handling run.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    public void setAppTitle(View view) {
        MyAppTitle mNewAppTitle = view.findViewById(R.id.title);

        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("综艺");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {

            @Override
            public void onLeftButtonClick(View view) {
                // Because this goes through the overridden onBackPressed, the title button also
                // gives the video player the first chance at the press.
                onBackPressed();
            }
        });
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

}
