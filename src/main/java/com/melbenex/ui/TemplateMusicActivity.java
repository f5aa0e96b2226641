/*
 * Shows music templates in a ViewPager that holds one TemplateMusicFragment, and sets up the title
 * bar. initView reads typeid and activityid from the launching intent and passes them, with ismore
 * set to true, as the fragment's arguments. It then attaches the adapter and configures the title,
 * whose left button routes to onBackPressed.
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
import com.melbenex.fragment.TemplateMusicFragment;
import com.melbenex.widget.MyAppTitle;

import java.util.ArrayList;

public class TemplateMusicActivity extends BaseActivity {

    /**
     * Filled by ButterKnife binding; initView needs it non-null when it sets the adapter.
     */
    @BindView(R.id.vp_template_variety) ViewPager vp_template_variety;

    @Override
    public int bindLayout() {
        return R.layout.activity_template_variety;
    }

    @Override
    public void initView(View view) {

        // Defaults to 0 when the intent carries no typeid extra.
        int typeid = getIntent().getIntExtra("typeid",0);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        TemplateMusicFragment fragment;

        fragment = new TemplateMusicFragment();
        Bundle argument = new Bundle();
        argument.putInt("typeid",typeid);
        argument.putBoolean("ismore", true);
        // A missing activityid extra arrives as null and is stored as a null string argument.
        argument.putString("activityid", getIntent().getStringExtra("activityid"));
        fragment.setArguments(argument);
        fragmentList.add(fragment);

        // Wraps the one-element list, so the pager shows a single page.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        vp_template_variety.setAdapter(fragmentPagerAdapter);

        setAppTitle(view);

    }

    public void setAppTitle(View view) {
        MyAppTitle mNewAppTitle = view.findViewById(R.id.title);

        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        // This title is fixed and does not depend on any intent extra.
        mNewAppTitle.setAppTitle("音乐");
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
