/*
 * Shows variety-show templates for one category in a single-page ViewPager. initView gives a
 * TemplateVarietyFragment a constant typeid of 5 and the intent's musictypeid. setAppTitle prefers
 * the intent's title extra over a fixed default. Back presses go to JCVideoPlayer before the
 * activity handles them.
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

public class TemplateVarietyTypeActivity extends BaseActivity {

    @BindView(R.id.vp_template_variety) ViewPager vp_template_variety;

    @Override
    public int bindLayout() {
        return R.layout.activity_template_variety;
    }

    @Override
    public void initView(View view) {

        int typeid = getIntent().getIntExtra("typeid",0);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        TemplateVarietyFragment fragment;

        fragment = new TemplateVarietyFragment();
        Bundle argument = new Bundle();
        argument.putInt("typeid",5);
        // Null when the caller omits musictypeid; it is forwarded as it stands.
        argument.putString("musictypeid",getIntent().getStringExtra("musictypeid"));
        fragment.setArguments(argument);
        fragmentList.add(fragment);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        vp_template_variety.setAdapter(fragmentPagerAdapter);

        setAppTitle(view);

    }
    @Override
    public void onBackPressed() {
        // Both the system back key and the title button arrive here, so an active player can
        // absorb the press before the activity handles it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    public void setAppTitle(View view) {
        MyAppTitle mNewAppTitle = view.findViewById(R.id.title);

        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        // Worked cases: a null title gives !false && false and an empty title gives !true, so both
        // show the default; any other non-null string is shown verbatim.
        if(!"".equals(getIntent().getStringExtra("title"))&&getIntent().getStringExtra("title")!=null) {
            mNewAppTitle.setAppTitle(getIntent().getStringExtra("title"));
        }else {
            mNewAppTitle.setAppTitle("综艺");
        }
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {

            @Override
            public void onLeftButtonClick(View view) {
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
