/*
 * Hosts a three-page ViewPager whose pages are the number, attention-list and message fragments,
 * and opens on the middle page. Header text buttons log an analytics event and switch pages, and
 * the text colours follow the selected page. A search button opens the search screen, and a record
 * button starts camera and audio capture for logged-in users. A login event is turned into refresh
 * events for the other screens, and an FZQEvent expands the app bar.
 */
package com.melbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.eventtype.FZQEvent;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.eventtype.RefreshEvent;
import com.melbenex.ui.SearchVideoActivity;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

public class FZQFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    @BindView(R.id.fzh_text)
    TextView fzhText;
    @BindView(R.id.attention_text)
    TextView fzqText;
    @BindView(R.id.zx_text)
    TextView zxText;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
		// mPager must be set before initViewPager, which uses it.
		mPager = view.findViewById(R.id.fzq_pager);
		initViewPager();
    }

    /**
     * The list order fixes the page indexes used by onClick and onPageSelected: 0 is
     * MinsNumFragment, 1 is AttentionListFragment and 2 is MessageFragment.
     */
    private void initViewPager() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        Fragment minsNumFragment = new MinsNumFragment();
        Fragment attentionListFragment = new AttentionListFragment();
        Fragment messageFragment = new MessageFragment();
        mFragmentList.add(minsNumFragment);
        mFragmentList.add(attentionListFragment);
        mFragmentList.add(messageFragment);
        // getChildFragmentManager keeps the pages owned by this fragment.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        mPager.setOnPageChangeListener(this);
        mPager.setCurrentItem(1);
    }

    @OnClick({R.id.search_layout, R.id.fzh_text, R.id.attention_text, R.id.zx_text, R.id.record_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                MobUtils.onEvent(getContext(), "b_attention_record");
                startActivity(new Intent(mActivity, SearchVideoActivity.class));
                break;
            case R.id.fzh_text:
                MobUtils.onEvent(getContext(), "b_attention_fzh");
                mPager.setCurrentItem(0);
                break;
            case R.id.attention_text:
                MobUtils.onEvent(getContext(), "b_attention_attention");
                mPager.setCurrentItem(1);
                break;
            case R.id.zx_text:
                MobUtils.onEvent(getContext(), "b_attention_chat");
                mPager.setCurrentItem(2);
                break;
            case R.id.record_layout:
                MobUtils.onEvent(getContext(), "b_attention_top_search");
				// Users who are not logged in get no action from the record button, beyond the
				// analytics event.
				if(UserInfoUtils.isLogin(mActivity)) {
					mActivity.cameraAndAudio("", "", UserInfoUtils.getUid(mActivity));
				}
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change releases all videos, so a player on the page being left stops.
        JCVideoPlayer.releaseAllVideos();
        // Exactly one header text gets the pressed colour and the other two get the normal colour.
        // Positions outside 0 to 2 change nothing.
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
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fzq;
    }

    public void onEventMainThread(LoginEvent event) {
        // Posts the two refresh events from a background thread. EventBus delivers them to
        // onEventMainThread subscribers on the main thread, including this fragment's FZQEvent
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RefreshEvent("refresh"));
                // 刷新粉紫圈
                EventBus.getDefault().post(new FZQEvent("refresh"));
            }
        }).start();
    }

    public void onEventMainThread(FZQEvent event) {
        // Expands the app bar whenever any FZQEvent arrives, whatever its message.
        appbar.setExpanded(true);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView so no event reaches the view once it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
