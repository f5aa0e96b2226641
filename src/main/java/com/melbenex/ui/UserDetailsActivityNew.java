/*
 * Shows a user's profile as five swipeable pages, with a radio group and a ViewPager kept in step:
 * checking a button moves the pager to the matching index, and selecting a page checks the group
 * child at that same index. initView reads the "userId" and "pageName" extras, builds the pager,
 * installs the tab listener, then checks the starting tab, which runs the listener so the pager
 * position, analytics event and topic-button visibility are set for the first tab too. The topic
 * button shows only on the community tab of the logged-in user's own profile. Sharing reads
 * profile data loaded by the first page.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapterQualification;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.UserInfoBean;
import com.melbenex.fragment.UserDetailsFragmentCommunity;
import com.melbenex.fragment.UserDetailsFragmentRecommend;
import com.melbenex.fragment.UserDetailsFragmentSummary;
import com.melbenex.fragment.UserDetailsFragmentVarious;
import com.melbenex.fragment.UserDetailsFragmentVideo;
import com.melbenex.ui.release.ReleaseTopicActivity;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.vp_userdetails)
    ViewPager vp_userdetails;
    @BindView(R.id.rg_userdetails)
    RadioGroup rg_userdetails;
    @BindView(R.id.rbtn_userdetail_video)
    RadioButton rbtn_userdetail_video;
    @BindView(R.id.rbtn_userdetail_collection)
    RadioButton rbtn_userdetail_collection;
    @BindView(R.id.rbtn_userdetail_community)
    RadioButton rbtn_userdetail_community;
    @BindView(R.id.rbtn_userdetail_recommend)
    RadioButton rbtn_userdetail_recommend;
    @BindView(R.id.rbtn_userdetail_summary)
    RadioButton rbtn_userdetail_summary;
    @BindView(R.id.iv_gambit_userdetails_community)
    View iv_gambit_userdetails_community;
    @BindView(R.id.tv_user_details_nick)
    TextView tv_user_details_nick;
    /**
     * Pages in tab order; index 0 must stay a UserDetailsFragmentVideo because the share branch of
     * onClick casts it.
     */
    private ArrayList<Fragment> mFragmentList;
    /**
     * Profile owner's id from the "userId" extra, or null when the extra is absent; compared with
     * the logged-in uid to decide whether the topic button shows.
     */
    private String userId;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_details_new;
    }

    /**
     * Overridden with an empty body, so the base implementation is not run for this screen.
     */
    @Override
    protected void setTranslucentStatusBar() {
    }

    @Override
    public void initView(View view) {
        userId = getIntent().getStringExtra("userId");
        //userId为空时直接关闭页面
        if (TextUtils.isEmpty(userId)){
            if (this != null && !this.isFinishing()) {
                finish();
            }
        }
        // The pager and its adapter are set up before the listener and the initial check() below,
        // so the first tab selection has pages to move to.
        initViewPager();
        rg_userdetails.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Visibility is recomputed on every tab change, including the initial check made
                // later in initView.
                setGambitButtonVisibility(i);
                // Each button maps to a fixed pager index matching the order in initViewPager,
                // e.g. the community button selects index 2, the UserDetailsFragmentCommunity
                // page. Moving the pager fires onPageSelected, which checks the same button again;
                // RadioGroup ignores a check of the id already checked, so the round trip stops
                // there.
                switch (i){
                    case R.id.rbtn_userdetail_video:
                        //我的视频
                        MobUtils.onEvent(UserDetailsActivityNew.this,"b_fzh_home");
                        vp_userdetails.setCurrentItem(0);
                        break;
                    case R.id.rbtn_userdetail_collection:
                        //各类
                        MobUtils.onEvent(UserDetailsActivityNew.this,"b_fzh_collection");
                        vp_userdetails.setCurrentItem(1);
                        break;
                    case R.id.rbtn_userdetail_community:
                        //圈子
                        MobUtils.onEvent(UserDetailsActivityNew.this,"b_fzh_community");
                        vp_userdetails.setCurrentItem(2);
                        break;
                    case R.id.rbtn_userdetail_recommend:
                        //作者推荐
                        MobUtils.onEvent(UserDetailsActivityNew.this,"b_fzh_recommend");
                        vp_userdetails.setCurrentItem(3);
                        break;
                    case R.id.rbtn_userdetail_summary:
                        //能力简介
                        MobUtils.onEvent(UserDetailsActivityNew.this,"b_fzh_summary");
                        vp_userdetails.setCurrentItem(4);
                        break;
                }
            }
        });
        // Only the value "community" opens the community tab; any other value, or a missing extra,
        // opens the video tab.
        String pageName = getIntent().getStringExtra("pageName");
        if ("community".equals(pageName)) {
            //我的圈子
            rg_userdetails.check(R.id.rbtn_userdetail_community);
            // The header shows the logged-in user's nickname from UserInfoUtils, not one looked up
            // by userId. Names over 12 characters are cut, e.g. a 15-character name shows its
            // first 12 characters plus "...".
            String nickName = UserInfoUtils.getNickName(UserDetailsActivityNew.this);
            if (nickName!=null) {
                if (nickName.length() > 12) {
                    tv_user_details_nick.setText(nickName.substring(0, 12) + "...");
                } else {
                    tv_user_details_nick.setText(nickName);
                }
            }
        } else {
            //我的视频
            rg_userdetails.check(R.id.rbtn_userdetail_video);
        }
        //点击话题按钮
        iv_gambit_userdetails_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检测是否登录
                if (UserInfoUtils.isLogin(UserDetailsActivityNew.this) ) {
                    startActivity(new Intent(UserDetailsActivityNew.this,ReleaseTopicActivity.class));
                }
            }
        });
    }

    //初始化VIEWPAGER
    private void initViewPager() {
        // Five pages, created on each call; their order must match the radio buttons' order in the
        // group, since onPageSelected picks the button by child index.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new UserDetailsFragmentVideo());
        mFragmentList.add(new UserDetailsFragmentVarious());
        mFragmentList.add(new UserDetailsFragmentCommunity());
        mFragmentList.add(new UserDetailsFragmentRecommend());
        mFragmentList.add(new UserDetailsFragmentSummary());
        FragmentPagerAdapterQualification fragmentPagerAdapterQualification = new FragmentPagerAdapterQualification(getSupportFragmentManager());
        fragmentPagerAdapterQualification.setList(mFragmentList);
        vp_userdetails.setAdapter(fragmentPagerAdapterQualification);
        // Registers this activity so swipes reach onPageSelected.
        vp_userdetails.setOnPageChangeListener(this);
    }

    /**
     * Returns the field itself rather than a copy.
     */
    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }

    /**
     * Returns the id read in initView; null before initView runs or when no "userId" extra was
     * given.
     */
    public String getUserId_2() {
        return userId;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Returns 0 as the fragment container id; this screen's pages live in the ViewPager.
     */
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
        // Turns off MobUtils activity-duration tracking; onResume and onPause below report to
        // MobUtils instead.
        MobUtils.openActivityDurationTrack(false);
    }

    @Override
    @OnClick({R.id.iv_back_user_details,R.id.iv_more_user_details,R.id.iv_search_user_details})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_search_user_details:
                //搜索
                MobUtils.onEvent(this,"b_fzh_search");
                startActivity(new Intent(this, SearchVideoActivity.class));
                break;
            case R.id.iv_back_user_details:
                //关闭页面
                MobUtils.onEvent(this,"b_fzh_close");
                finish();
                break;
            case R.id.iv_more_user_details:
                //分享
                MobUtils.onEvent(this,"b_fzh_share");
                try {
                    // The profile comes from the video page's loaded bean; if any link in this
                    // chain is missing or the cast fails, the exception is caught and no share
                    // sheet appears.
                    UserDetailsFragmentVideo userDetailsFragmentVideo = (UserDetailsFragmentVideo) mFragmentList.get(0);
                    UserInfoBean.DataBean.UserInfoVoBean userInfoVo = userDetailsFragmentVideo.getUserInfoBean().getData().getUserInfoVo();
                    if (userInfoVo != null) {
                        // The title wraps the nickname, e.g. nick "Ann" gives 推荐“Ann”的个人主页; share
                        // URL, picture and id come from the same bean.
                        ShareUtils.shareViewShow(this,1,2,"推荐“"+userInfoVo.getUsernick()+"”的个人主页",
                                "两三分钟",userInfoVo.getShareurl(),userInfoVo.getUserpic(),userInfoVo.getUserid());
                    }
                }catch (Exception e){
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Swipe to page i checks the i-th child of the group, so the group's children must be
        // exactly the five buttons in pager order.
        rg_userdetails.check(rg_userdetails.getChildAt(i).getId());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Sets the header text as given, without the 12-character cut applied in initView.
     */
    public void setNickName(String nick){
        tv_user_details_nick.setText(nick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPause(this);
    }

    /**
     * @param checkedId 控制圈子页面话题按钮的显示和隐藏
     */
    private void setGambitButtonVisibility(int checkedId) {
        // Visible only when the community tab is checked and userId equals UserInfoUtils.getUid;
        // every other case, including a null userId, hides the button with GONE so it takes no
        // space.
        if (checkedId == R.id.rbtn_userdetail_community ){
            if (userId != null){
                if (userId.equals(UserInfoUtils.getUid(this))){
                    iv_gambit_userdetails_community.setVisibility(View.VISIBLE);
                }else {
                    iv_gambit_userdetails_community.setVisibility(View.GONE);
                }
            }else {
                iv_gambit_userdetails_community.setVisibility(View.GONE);
            }
        }else {
            iv_gambit_userdetails_community.setVisibility(View.GONE);
        }
    }
}
