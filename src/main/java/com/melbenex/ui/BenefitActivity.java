/*
 * Shows the earnings record screen as a two-page ViewPager with one BenefitFragment per page, each
 * given a "type" argument of "1" or "2". The two tab layouts move the pager by click.
 * onPageSelected then recolors the tab texts and swaps their underlines to match the shown page.
 */
package com.melbenex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.base.BaseFragment;
import com.melbenex.fragment.BenefitFragment;
import com.melbenex.widget.MyAppTitle;

import java.util.ArrayList;
import java.util.List;

public class BenefitActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.title_benefit)
    MyAppTitle titleBenefit;
    @BindView(R.id.sort_video_tv)
    TextView sortVideoTv;
    @BindView(R.id.sort_video_line)
    View sortVideoLine;
    @BindView(R.id.sort_video_layout)
    LinearLayout sortVideoLayout;
    @BindView(R.id.live_tv)
    TextView liveTv;
    @BindView(R.id.live_line)
    View liveLine;
    @BindView(R.id.live_layout)
    LinearLayout liveLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * The list order sets the pager positions: index 0 is the fragment with type "1" and index 1
     * the one with type "2".
     */
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private String type = "1";
    private BenefitFragment liveFragment = new BenefitFragment();
    private BenefitFragment videoFragment = new BenefitFragment();

    @Override
    public int bindLayout() {
        return R.layout.activity_benefit;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        // The arguments are set before the adapter exists, so each fragment has its type before
        // the pager creates it.
        Bundle liveBundle = new Bundle();
        liveBundle.putString("type","1");
        Bundle videoBundle = new Bundle();
        videoBundle.putString("type", "2");
        liveFragment.setArguments(liveBundle);
        videoFragment.setArguments(videoBundle);
        fragmentList.add(liveFragment);
        fragmentList.add(videoFragment);
        CommonFragmentViewPagerAdapter commonFragmentPagerAdapter = new CommonFragmentViewPagerAdapter(
                getSupportFragmentManager());
        vp.setAdapter(commonFragmentPagerAdapter);
        vp.addOnPageChangeListener(this);

    }

    private void setMyAppTitle(View view) {
        // Sets up the title bar; its left button calls onBackPressed.
        titleBenefit.initViewsVisible(true, true, false, true, true, "#ffffff");
        titleBenefit.setAppTitle("收益记录");
        titleBenefit.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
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

    @OnClick({R.id.live_layout, R.id.sort_video_layout})
    @Override
    public void onClick(View view) {
        // live_layout shows position 1, the type "2" fragment, and sort_video_layout shows
        // position 0, the type "1" fragment. The tab styling follows through onPageSelected.
        switch (view.getId()) {
            case R.id.live_layout:
                vp.setCurrentItem(1);
                break;
            case R.id.sort_video_layout:
                vp.setCurrentItem(0);
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets the highlight color and an underline, and the other tab turns
        // gray. Any position other than 0 counts as the second tab.
        if (position == 0) {
            sortVideoTv.setTextColor(Color.parseColor("#FFF85959"));
            liveTv.setTextColor(Color.parseColor("#FF333333"));
            sortVideoLine.setVisibility(View.VISIBLE);
            liveLine.setVisibility(View.GONE);
        } else {
            sortVideoTv.setTextColor(Color.parseColor("#FF333333"));
            liveTv.setTextColor(Color.parseColor("#FFF85959"));
            sortVideoLine.setVisibility(View.GONE);
            liveLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves fragments from fragmentList. A position past the list end gives null, and a null list
     * gives a count of 0.
     */
    private class CommonFragmentViewPagerAdapter extends FragmentPagerAdapter {
        public CommonFragmentViewPagerAdapter(
                FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            return getCount() > position ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

}
