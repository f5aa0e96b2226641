/*
 * Shows rebate records in three swipeable tabs under a fixed header. initView sets the header,
 * then processData attaches a pager adapter and binds the tab indicator to the pager. Each page is
 * a RebateDetailFragment whose "typeid" argument comes from its tab position, and the tab labels
 * come from the title array.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.fragment.RebateDetailFragment;
import com.melbenex.widget.MyAppTitle;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 文件名:RebateDetailActivty
 */
public class RebateDetailActivty extends BaseActivity {
    @BindView(R.id.rebate_title)
    MyAppTitle rebateTitle;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    /**
     * Tab labels; their count is the page count, and each label's index plus one is that page's
     * typeid.
     */
    private String[] title = {"待返利", "已返利", "未返利"};

    @Override
    public int bindLayout() {
        return R.layout.activity_rebate_detail;
    }

    public void setMyAppTitle() {
        rebateTitle.initViewsVisible(true,true,false,false,true,"#ffffff");
        rebateTitle.setAppTitle("返利规则");
        rebateTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    private void processData() {
        FragmentStatePagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The indicator reads its tab count and titles from the pager's adapter, so it is bound
        // only after setAdapter.
        indicator.setViewPager(pager);
        indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(View view) {
        setMyAppTitle();
        processData();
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
        ButterKnife.bind(this);
    }

    /**
     * FragmentStatePagerAdapter asks getItem for a page when it is needed and may drop off-screen
     * pages, keeping only their saved state.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new RebateDetailFragment();
            Bundle args = new Bundle();
            // Positions 0, 1 and 2 give typeid 1, 2 and 3, matching the order of the title labels.
            args.putInt("typeid", position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions stay below getCount, so the modulo returns title[position] itself, for
            // example position 2 gives the third label.
            return title[position % title.length];
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }
}
