/*
 * Hosts the cloud-making screen: a ViewPager whose single page is a MaterialFragment, under a
 * header with back and help buttons. The page count is the length of stitle, so only position
 * CLASS_THIS is ever built. The status bar is made translucent, and on API 19+ the root view is
 * padded by the status-bar height so content sits below it. The tab-layout clicks and
 * page-selection callbacks switch on the page constants, but their cases do nothing. Pressing back
 * when AppManager tracks only one activity also launches MainActivity; finishing plays the bottom
 * slide animation.
 */
package com.melbenex.ui.material;

import android.content.Intent;
import android.os.Build;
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
import com.melbenex.application.AppManager;
import com.melbenex.base.BaseActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.material.fragment.MaterialFragment;
import com.melbenex.utils.AndroidWorkaround;
import com.melbenex.utils.CommonTools;
import com.zhy.autolayout.AutoLinearLayout;

public class MaterialActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page indices shared by the adapter and onPageSelected; with one title, CLASS_ALL is never
     * reached.
     */
    private static final int CLASS_THIS = 0;
    private static final int CLASS_ALL = 1;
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
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    AutoLinearLayout indicator;
    @BindView(R.id.iv_back_material)
    View iv_back_material;
    @BindView(R.id.iv_help_material)
    View iv_help_material;
    /**
     * One entry per page; its length drives getCount and getPageTitle.
     */
    private String[] stitle = {"云制作"};
    /**
     * Shared with the adapter: getItem stores the newly created fragment here before returning it.
     */
    Fragment fragment = null;


    @Override
    protected void setTranslucentStatusBar() {
        CommonTools.setTranslucentStatus(this, 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_love_value;
    }


    @Override
    public void initView(View view) {
        // On devices with a soft navigation bar, the content view is adjusted through
        // AndroidWorkaround.
        if(AndroidWorkaround.checkDeviceHasNavigationBar(this)){
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // Compensates for the translucent status bar set in setTranslucentStatusBar.
        if (Build.VERSION.SDK_INT >= 19) {
            view.setPadding(0, CommonTools.getStatusBarHeight(this), 0, 0);
        }

        tvThis.setText("云制作");
        // The activity is the click listener for both header icons; their ids are handled in
        // widgetClick.
        iv_back_material.setOnClickListener(this);
        iv_help_material.setOnClickListener(this);

        processData();

    }


    private void processData() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new TabPageIndicatorAdapter(fragmentManager);
        // Keeps up to two pages on each side alive; with a single page, this has no visible
        // effect.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(fragmentStatePagerAdapter);
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(0);
    }




    @OnClick({R.id.layout_this, R.id.layout_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_this:
                break;
            case R.id.layout_all:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case CLASS_THIS:
                break;
            case CLASS_ALL:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_material:
                onBackPressed();
                break;
            case R.id.iv_help_material:
                // Opens the cloud-making guide page in the app's web view, with the given title.
                CommonTools.openWebView(this, "ad", "https://www.site.example/project/cloudmaking.html", "云制作指南");
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void finish() {
        // The exit animation is applied right after super.finish, so closing slides out from the
        // bottom.
        super.finish();
        overridePendingTransition(
                R.anim.bottom_in, R.anim.bottom_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If this was the last tracked activity, back opens MainActivity instead of leaving the
        // app with no screen.
        if(AppManager.getInstance().getActivitySize() == 1){
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * A state adapter, so page fragments can be destroyed and their state saved when off screen.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case CLASS_THIS:
                    // An empty Bundle is attached, so MaterialFragment receives non-null but blank
                    // arguments.
                    fragment = new MaterialFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    break;


            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the array; with one title, every position maps
            // to "云制作".
            return stitle[position % stitle.length];
        }

        @Override
        public int getCount() {
            return stitle.length;
        }
    }
}
