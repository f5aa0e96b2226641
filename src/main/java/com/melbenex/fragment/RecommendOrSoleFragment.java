/*
 * Hosts a three-page top tab bar over a ViewPager: page 0 is OriginalFragment, page 1
 * RecommendFragment and page 2 NearbyFragment, and the tv_vlaike, recomend_text and tv_yiyaya
 * labels select them in that order. Tapping the label of the page already shown posts a
 * TabTopRefreshHomeEvent with that page index. Selecting a page stops any playing video and
 * recolours the labels. The fragment subscribes to EventBus in initView and unsubscribes in
 * onDestroyView. While subscribed, it passes login events on as refresh events and a bottom-tab
 * refresh on as a top-tab refresh for page 1.
 */
package com.melbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.eventtype.FZQEvent;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.eventtype.RefreshEvent;
import com.melbenex.eventtype.RefreshHomeEvent;
import com.melbenex.eventtype.TabBottmoRefreshHomeEvent;
import com.melbenex.eventtype.TabTopRefreshHomeEvent;
import com.melbenex.ui.SearchVideoActivity;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

public class RecommendOrSoleFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.sole_pager)
    ViewPager solePager;
    @BindView(R.id.recomend_text)
    TextView recomendText;
    @BindView(R.id.tv_vlaike)
    TextView tv_vlaike;
    @BindView(R.id.tv_yiyaya)
    TextView tv_yiyaya;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        initViewPager();

    }



    /**
     * Pages are added in list order, so a list position is the page index used by onClick and
     * onPageSelected; the recommend page is in the middle at index 1.
     */
    private void initViewPager() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        Fragment recommend_fragment =new RecommendFragment();
        Fragment v_fragment =new OriginalFragment();
        Fragment yi_fragment =new NearbyFragment();
        mFragmentList.add(v_fragment);
        mFragmentList.add(recommend_fragment);
        mFragmentList.add(yi_fragment);
        solePager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        solePager.setOnPageChangeListener(this);
        // Start on the recommend tab
        solePager.setCurrentItem(1);
        // With three pages, a limit of 3 keeps every page once it is created, instead of dropping
        // those more than one step from the current page.
        solePager.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.tv_vlaike,R.id.recomend_text,R.id.tv_yiyaya,R.id.search_layout,R.id.record_layout})
            public void onClick(View view){
        // Each tab label works the same way: if its page is already current, a
        // TabTopRefreshHomeEvent with that index is posted and setCurrentItem keeps the same page;
        // otherwise it only switches pages. For example, tapping recomend_text while on page 1
        // posts TabTopRefreshHomeEvent(1).
        switch(view.getId()){
            case R.id.search_layout:
                MobUtils.onEvent(getContext(), "b_home_search");
                startActivity(new Intent(mActivity, SearchVideoActivity.class));
                break;
            case R.id.record_layout:
                MobUtils.onEvent(getContext(), "b_home_record");
                // Recording starts only when UserInfoUtils reports a login; otherwise the tap only
                // logs the analytics event.
                if (UserInfoUtils.isLogin(mActivity)) {
                    mActivity.cameraAndAudio("", "", UserInfoUtils.getUid(mActivity));
                }
                break;

                case R.id.tv_vlaike:
                    Log.d("lzl","tv_vlaike");
                    if(solePager.getCurrentItem()==0){
                        Log.d("lzl","getCurrentItem");

                        EventBus.getDefault().post(new TabTopRefreshHomeEvent(0));
                    }
                solePager.setCurrentItem(0);
                break;
            case R.id.recomend_text:

                MobUtils.onEvent(getContext(), "b_home_recommend");

                if(solePager.getCurrentItem()==1){
                    EventBus.getDefault().post(new TabTopRefreshHomeEvent(1));
                }
                solePager.setCurrentItem(1);
                break;

            case R.id.tv_yiyaya:
                if(solePager.getCurrentItem()==2){
                    EventBus.getDefault().post(new TabTopRefreshHomeEvent(2));
                }
                solePager.setCurrentItem(2);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stops every video player before the new page is shown, so playback from the page being
        // left does not go on.
        JCVideoPlayer.releaseAllVideos();
        switch (position) {
            // Only page 0 also posts a RefreshHomeEvent. Each case colours the chosen label with
            // top_tab_press and the other two with top_tab_normal.
            case 0:
                EventBus.getDefault().post(new RefreshHomeEvent("onRestart"));
                tv_vlaike.setTextColor(getResources().getColor(R.color.top_tab_press));
                recomendText.setTextColor(getResources().getColor(R.color.top_tab_normal));
                tv_yiyaya.setTextColor(getResources().getColor(R.color.top_tab_normal));
                break;
            case 1:
                recomendText.setTextColor(getResources().getColor(R.color.top_tab_press));
                tv_yiyaya.setTextColor(getResources().getColor(R.color.top_tab_normal));
                tv_vlaike.setTextColor(getResources().getColor(R.color.top_tab_normal));

                break;
            case 2:
                tv_vlaike.setTextColor(getResources().getColor(R.color.top_tab_normal));
                tv_yiyaya.setTextColor(getResources().getColor(R.color.top_tab_press));
                recomendText.setTextColor(getResources().getColor(R.color.top_tab_normal));
                break;
        }
    }


    /**
     * Both refresh events are posted from a new background thread. EventBus still delivers them to
     * onEventMainThread subscribers on the main thread, but plain onEvent subscribers run on that
     * background thread.
     */
    public void onEventMainThread(LoginEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RefreshEvent("refresh"));
                EventBus.getDefault().post(new FZQEvent("refresh"));
            }
        }).start();
    }

    /**
     * A bottom-tab refresh is passed on only while the recommend page (index 1) is showing, as
     * TabTopRefreshHomeEvent(1); on pages 0 and 2 it is ignored.
     */
    public void onEventMainThread(TabBottmoRefreshHomeEvent event) {
        if (solePager.getCurrentItem() == 1) {


            EventBus.getDefault().post(new TabTopRefreshHomeEvent(solePager.getCurrentItem()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recomend_sole;
    }


    @Override
    public void onDestroyView() {
        // Balances the register call in initView, so events stop reaching this fragment once its
        // views are gone and a new view can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the view returned by the base class.
        ButterKnife.bind(this, view);


        return view;
    }

}
