/*
 * Hosts the live tab: it sets the title, puts one LiveFragment page in a ViewPager, and swaps two
 * indicator images as the selected page changes. Clicks open search, start recording for a
 * logged-in user, or switch pages. The fields marked @BindView must be bound before initView runs,
 * because initViewPager uses them right away.
 */
package com.melbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.ui.SearchVideoActivity;
import com.melbenex.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * 主页----------直播
 */

public class LiveListFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_scroll)
    ViewPager vp_scroll;
    @BindView(R.id.hot_index)
    ImageView hotIndex;
    @BindView(R.id.sinPlay_index)
    ImageView sinPlayIndex;
    @BindView(R.id.video_txt)
    TextView video_txt;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_new;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initViewPager();
    }

    private void initViewPager() {

        //设置标题
        video_txt.setText("直播");

        // The pager holds a single LiveFragment page.
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        Fragment liveFragment = new LiveFragment();
        mFragmentList.add(liveFragment);

        // The child fragment manager ties the page's lifecycle to this fragment.
        vp_scroll.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        vp_scroll.setOnPageChangeListener(this);
        //默认显示第一个Fragment
        vp_scroll.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights hotIndex; any other position highlights sinPlayIndex.
        if (position == 0) {
            hotIndex.setImageResource(R.drawable.find_activity_click_icon);
            sinPlayIndex.setImageResource(R.drawable.week_hot_nor_icon);
        } else {
            sinPlayIndex.setImageResource(R.drawable.week_hot_click_icon);
            hotIndex.setImageResource(R.drawable.find_activity_nor_icon);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @OnClick({R.id.search_layout, R.id.record_layout, R.id.hot_index, R.id.sinPlay_index, 2131755436})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(mActivity, SearchVideoActivity.class));
                break;

            case R.id.record_layout:
                // Recording needs a logged-in user; otherwise the click returns without doing
                // anything.
                if (!UserInfoUtils.isLogin(mActivity)) {
                    return;
                }
                // Starts the camera and audio task on the host activity with two empty strings and
                // the user id.
                mActivity.cameraAndAudioTask("", "", UserInfoUtils.getUid(mActivity));
                break;
            case R.id.hot_index:
                vp_scroll.setCurrentItem(0);
                break;

            case R.id.sinPlay_index:
                // The adapter has one page, and ViewPager clamps an index past the last page, so
                // this stays on page 0.
                vp_scroll.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
