/*
 * Hosts a ViewPager of fragments behind three tab labels. When it is started with the extra "from"
 * equal to 1, it instead shows a single message page and hides two of the labels. initViewPager
 * builds the page list from "from", onPageSelected recolors the labels to match the page, and
 * label clicks move the pager. The activity registers with EventBus in initView and unregisters in
 * onDestroy. A LoginEvent makes it post RefreshEvent and FZQEvent, and receiving FZQEvent expands
 * the app bar.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.eventtype.FZQEvent;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.eventtype.RefreshEvent;
import com.melbenex.fragment.AttentionListFragment;
import com.melbenex.fragment.MessageFragment;
import com.melbenex.fragment.MinsNumFragment;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FZQActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    @BindView(R.id.fzh_text)
    TextView fzhText;
    @BindView(R.id.attention_text)
    TextView fzqText;
    @BindView(R.id.zx_text)
    TextView zxText;

    /**
     * Read from the intent in initView before initViewPager branches on it; any value other than 0
     * or 1 leaves the pager without an adapter.
     */
    private int from = 0;//0:三个标签页
    //1：只显示消息页

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fzq;
    }

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @Override
    public void initView(View view) {
        // This registration is matched by the unregister in onDestroy; without it the bus would
        // keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        mPager = (ViewPager) view.findViewById(R.id.fzq_pager);
        from = getIntent().getIntExtra("from", 0);
        initViewPager();
    }

    private void initViewPager() {
        ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
        switch (from) {
            case 0:
                MinsNumFragment minsNumFragment = new MinsNumFragment();
                AttentionListFragment attentionListFragment = new AttentionListFragment();
                MessageFragment messageFragment = new MessageFragment();

                mFragmentList.add(minsNumFragment);
                mFragmentList.add(attentionListFragment);
                mFragmentList.add(messageFragment);

                // The list order fixes the index mapping used by onClick and onPageSelected: 0 is
                // MinsNumFragment, 1 is AttentionListFragment and 2 is MessageFragment.
                mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
                mPager.setOnPageChangeListener(this);
                // Opens on the middle page; since the listener is already set, onPageSelected(1)
                // highlights the attention label.
                mPager.setCurrentItem(1);
                break;
            case 1:
                zxText.setVisibility(View.GONE);
                fzhText.setVisibility(View.GONE);
                // In single-page mode the middle label is reused as the only title and drawn in
                // the normal color, and MessageFragment is the only page, at index 0.
                fzqText.setText("钟聊");
                fzqText.setTextColor(getResources().getColor(R.color.top_tab_normal));

                MessageFragment messageFragment2 = new MessageFragment();
                mFragmentList.add(messageFragment2);
                mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
                mPager.setOnPageChangeListener(this);
                mPager.setCurrentItem(0);
                break;
        }

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * ButterKnife binds these six views to this method; the three tab labels map to pager indexes
     * 0, 1 and 2.
     */
    @OnClick({R.id.search_layout, R.id.fzh_text, R.id.attention_text, R.id.zx_text, R.id.record_layout,R.id.llLeftGoBack})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                MobUtils.onEvent(this, "b_attention_record");
                startActivity(new Intent(this, SearchVideoActivity.class));
                break;
            case R.id.fzh_text:
                MobUtils.onEvent(this, "b_attention_fzh");
                mPager.setCurrentItem(0);

                break;
            case R.id.attention_text:
                MobUtils.onEvent(this, "b_attention_attention");
                mPager.setCurrentItem(1);
                break;
            case R.id.zx_text:
                MobUtils.onEvent(this, "b_attention_chat");
                mPager.setCurrentItem(2);
                break;
            case R.id.record_layout:
                MobUtils.onEvent(this, "b_attention_top_search");
                // The camera and audio task starts only for a logged-in user; otherwise the tap
                // does nothing beyond the MobUtils.onEvent call.
                if (UserInfoUtils.isLogin(this))
                    cameraAndAudioTask("", "", UserInfoUtils.getUid(this));
                break;

            case R.id.llLeftGoBack:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one label gets top_tab_press and the other two get top_tab_normal; positions
        // outside 0 to 2 leave the colors as they were.
        switch (position) {
            case 0:
                fzhText.setTextColor(getResources().getColor(R.color.top_tab_press));
                fzqText.setTextColor(getResources().getColor(R.color.top_tab_normal));
                zxText.setTextColor(getResources().getColor(R.color.top_tab_normal));
                break;
            case 1:
                fzhText.setTextColor(getResources().getColor(R.color.top_tab_normal));
                fzqText.setTextColor(getResources().getColor(R.color.top_tab_press));
                zxText.setTextColor(getResources().getColor(R.color.top_tab_normal));

                break;
            case 2:
                fzhText.setTextColor(getResources().getColor(R.color.top_tab_normal));
                fzqText.setTextColor(getResources().getColor(R.color.top_tab_normal));
                zxText.setTextColor(getResources().getColor(R.color.top_tab_press));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    //登录
    public void onEventMainThread(final LoginEvent event) {
        // The two posts run on a new thread rather than inside this main-thread callback; this
        // activity receives the FZQEvent back through the main-thread handler below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RefreshEvent("refresh"));
                EventBus.getDefault().post(new FZQEvent("refresh"));
            }
        }).start();
    }

    public void onEventMainThread(FZQEvent event) {
        // Re-expands the app bar in case scrolling had collapsed it.
        appbar.setExpanded(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
