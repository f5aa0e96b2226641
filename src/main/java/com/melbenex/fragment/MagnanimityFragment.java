package com.melbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.melbenex.R;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.RedType;
import com.melbenex.ui.MessageActivity;
import com.melbenex.utils.ACache;
import com.melbenex.view.EaseUtils;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class MagnanimityFragment extends BaseFragment {
    @BindView(R.id.find_message_layout)
    AutoRelativeLayout messageLayout;
    @BindView(R.id.find_message_red)
    ImageView myMessageRed;
    private ViewPager pager;
    private TabPageIndicator indicator;
    private ACache mCache;

    private String[] title = new String[]{"想看", "爆笑", "内涵","哇靠","音悦","乐活","娱乐","酷影","萌翻","观看记录"};

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        mCache = ACache.get(getActivity());
        this.pager = (ViewPager) view.findViewById(R.id.view_pager);
        this.indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setVisibility(View.GONE);
        processData();
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, MessageActivity.class));
            }
        });
    }

    private void processData() {
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(mActivity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.setVisibility(View.VISIBLE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_magnanimity;
    }

    @Override
    public void onResume() {
        super.onResume();
        setRedPoint();
    }

    /**
     * refresh the message red point when a "home_red" event arrives
     */
    public void onEventMainThread(RedType msg) {
        if ("home_red".equals(msg.getMsg())) {
            setRedPoint();
        }
    }

    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment myFragment = new ItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("typeid", position+1);
            myFragment.setArguments(bundle);
            return myFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position % title.length];
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void setRedPoint() {
        String myred = mCache.getAsString("my_red");
        if (EaseUtils.getUnreadMsgCountTotal() == 0 && !"1".equals(myred)) {
            myMessageRed.setVisibility(View.INVISIBLE);
        } else {
            myMessageRed.setVisibility(View.VISIBLE);
        }
    }
}
