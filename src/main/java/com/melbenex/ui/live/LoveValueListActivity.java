/*
 * Shows two LoveValueRankFragment pages in a ViewPager, with a tab strip above it. initView sets
 * the title bar, reads liveid and anchorid from the intent and installs the pager adapter. Tapping
 * a tab only moves the pager, and onPageSelected recolours the tabs, so a tap and a swipe take the
 * same path. Both fragments get the same ids and differ only in their "from" argument: "0" for the
 * first page and "1" for the second.
 */
package com.melbenex.ui.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.fragment.LoveValueRankFragment;
import com.melbenex.widget.MyAppTitle;
import com.zhy.autolayout.AutoLinearLayout;

public class LoveValueListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.title)
    MyAppTitle title;
    @BindView(R.id.tv_this)
    TextView tvThis;
    @BindView(R.id.view_this)
    View viewThis;
    @BindView(R.id.layout_this)
    AutoLinearLayout layoutThis;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.view_all)
    View viewAll;
    @BindView(R.id.layout_all)
    AutoLinearLayout layoutAll;
    @BindView(R.id.indicator)
    AutoLinearLayout indicator;
    /**
     * Tab titles. Their length fixes the page count at two.
     */
    private String[] stitle = {"本次", "总榜"};
    /**
     * Pager positions, used as switch cases in onViewClicked, onPageSelected and getItem.
     */
    private static final int CLASS_THIS = 0;
    private static final int CLASS_ALL = 1;
    /**
     * Written by each getItem call and returned from it.
     */
    Fragment fragment = null;
    private String liveid;
    private String anchorid;//主播userid
    @Override
    public int bindLayout() {
        return R.layout.activity_love_value;
    }

    @Override
    public void initView(View view) {

        setMyTitle();
        // A missing extra leaves the field null, and that null is passed on to both fragments.
        liveid=getIntent().getStringExtra("liveid");
        anchorid=getIntent().getStringExtra("anchorid");
        processData();
    }

    private void processData() {
        FragmentManager childFragmentManager = getSupportFragmentManager();
        FragmentStatePagerAdapter adapter = new TabPageIndicatorAdapter(childFragmentManager);
        // A limit of 2 keeps the other page alive, so switching tabs does not recreate its
        // fragment.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(0);
    }

    public void setMyTitle() {
        title.initViewsVisible(true, true, false, false, true, "#ffffff");
        title.setBackArrowImage(false);
        title.setAppTitle("钟爱值排行榜");
        // The left button closes the screen.
        title.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            public void onLeftButtonClick(View btn) {
                finish();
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

    @OnClick({R.id.layout_this, R.id.layout_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_this:
                pager.setCurrentItem(CLASS_THIS);
                break;
            case R.id.layout_all:
                pager.setCurrentItem(CLASS_ALL);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab shows its underline and red text; the other tab hides its underline and
        // turns its text dark.
        switch (position) {
            case CLASS_THIS:
                viewThis.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                tvThis.setTextColor(Color.parseColor("#FA5A5A"));
                tvAll.setTextColor(Color.parseColor("#333333"));
                viewThis.setBackgroundColor(Color.parseColor("#FA5A5A"));
                break;
            case CLASS_ALL:
                viewThis.setVisibility(View.INVISIBLE);
                viewAll.setVisibility(View.VISIBLE);
                tvAll.setTextColor(Color.parseColor("#FA5A5A"));
                tvThis.setTextColor(Color.parseColor("#333333"));
                viewAll.setBackgroundColor(Color.parseColor("#FA5A5A"));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called by FragmentStatePagerAdapter whenever a page needs a fragment, including after
         * its saved state was dropped. Each call builds a new fragment with fresh arguments.
         */
        @Override
        public Fragment getItem(int position) {
        switch (position) {
            case CLASS_THIS:
                fragment = new LoveValueRankFragment();
                Bundle args = new Bundle();
                args.putString("from", "0");
                args.putString("liveid", liveid);
                args.putString("anchorid", anchorid);
                fragment.setArguments(args);
                break;
            case CLASS_ALL:
                fragment = new LoveValueRankFragment();
                Bundle args1 = new Bundle();
                args1.putString("from", "1");
                args1.putString("liveid", liveid);
                args1.putString("anchorid", anchorid);
                fragment.setArguments(args1);
                break;
            default:
                break;
        }
        return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the two titles; for example, position 3 gives
            // the second title.
            return stitle[position % stitle.length];
        }

        @Override
        public int getCount() {
            return stitle.length;
        }
    }
}
