/*
 * Shows another user's profile page, identified by the userId intent extra. The top is a
 * collapsing header with avatar, nickname, signature and fan count, and below it a tabbed pager
 * holds two fragments. initView wires the views and the pager, then starts loadUserInfo. Its
 * response is parsed into collectionListBean, which setUserInfo renders and which the share and
 * chat actions read later. setUserInfo also seeds attentionflag, the follow state that
 * ugcFocusonOnClick toggles, and builds the custom tab views with the video and attention counts.
 * Scrolling the app bar fades in the toolbar name and swaps the header icons between light and
 * dark sets.
 */
package com.melbenex.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.adapter.MainTabAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.MyVideoBean;
import com.melbenex.fragment.PtGuanZhuFragment;
import com.melbenex.fragment.PtShoucangFragment;
import com.melbenex.fragment.RecommendFragment;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.MyAlertDialog;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.Utils;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity receives app bar offset callbacks itself, so this same instance is added and
 * removed as the listener across the lifecycle.
 */
public class PtActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView tv_name;
    private ImageView iv_back_ptxinxi;
    private ImageView iv_share_ptxinxi;
    private RelativeLayout rl_top;
    private RelativeLayout rl_back_ptxinxi;
    private RelativeLayout rl_share_ptxinxi;
    private LinearLayout header;
    private LinearLayout llDengluPtxinxi;
    private LinearLayout llPtxinxi;
    private CircleImageView imgHeadPtxinxi;
    private TextView tvPtname;
    private TextView tvJianjiePtxinxi;
    private TextView tvFan;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private MainTabAdapter mAdapter;
    private ArrayList<String> titles;
    /**
     * Id of the profile's owner, read from the intent with a default of 0. It is passed to the
     * follow-list fragment, the profile request and every friend, chat and follow call.
     */
    private int userId;
    /**
     * Null until loadUserInfo's response arrives; after that it holds the last parsed profile
     * response.
     */
    private MyVideoBean collectionListBean;
    /**
     * The four annotated fields below are filled by PtActivity_ViewBinding when onCreate calls
     * ButterKnife.bind.
     */
    @BindView(R.id.add_friend)
    ImageView addFriend;
    @BindView(R.id.send_message)
    ImageView sendMessage;
    @BindView(R.id.delect_friend)
    ImageView delectFriend;
    @BindView(R.id.add_layout)
    RelativeLayout add_layout;
    /**
     * Follow state: 0 is treated as not followed and any other value as followed. It is set from
     * the server in setUserInfo and flipped locally by ugcFocusonOnClick.
     */
    private int attentionflag = 0; // 0 未关注

    @Override
    public int bindLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(View view) {
          // A missing extra yields 0, which then flows unchanged into the fragment bundle and the
          // request URL.
          userId = getIntent().getIntExtra("userId", 0);
        CollapsingToolbarLayout collapsing_toolbar = view.findViewById(R.id.collapse_toolbar);
        collapsing_toolbar.setTitleEnabled(false);//去掉appbarlayout的标题
        appBarLayout = view.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        toolbar = view.findViewById(R.id.toolbar);
        tv_name = view.findViewById(R.id.tv_name);
        iv_back_ptxinxi = view.findViewById(R.id.iv_back_ptxinxi);
        iv_share_ptxinxi = view.findViewById(R.id.iv_share_ptxinxi);
        rl_top = view.findViewById(R.id.rl_top);
        rl_back_ptxinxi = view.findViewById(R.id.rl_back_ptxinxi);
        rl_share_ptxinxi = view.findViewById(R.id.rl_share_ptxinxi);
        header = view.findViewById(R.id.header);
        llDengluPtxinxi = view.findViewById(R.id.ll_denglu_ptxinxi);
        llPtxinxi = view.findViewById(R.id.ll_ptxinxi);
        imgHeadPtxinxi = view.findViewById(R.id.img_head_ptxinxi);
        tvPtname = view.findViewById(R.id.tv_ptname);
        tvFan = view.findViewById(R.id.tv_fan);
        tvJianjiePtxinxi = view.findViewById(R.id.tv_jianjie_ptxinxi);
        //设置toolbar的高度
        int toolbar_hight = Utils.getToolbarHeight(this)*2;
        // The toolbar gets twice the height returned by Utils.getToolbarHeight. Its layout params
        // are cast to the collapsing layout's type, so the toolbar must be a child of that layout.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = toolbar_hight;
        toolbar.setLayoutParams(params);
        mViewPager =  view.findViewById(R.id.view_pager);
        mTabLayout =  view.findViewById(R.id.tab_layout);
        // Only the second fragment receives this bundle, with the id under the key userid; the
        // first fragment is created without arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("userid",userId);

        List<Fragment> fragments = new ArrayList<Fragment>();
        Fragment homeFragment = new RecommendFragment();//视频
        fragments.add(homeFragment);
        Fragment recomendFragment = new PtGuanZhuFragment();//关注
        recomendFragment.setArguments(bundle);
        fragments.add(recomendFragment);

        // The titles must follow the order of the fragments list: index 0 is the first page and
        // index 1 the second. getTabView and onTabSelected both rely on this order.
        titles = new ArrayList<>();//页卡标题集合
        titles.add("视频");
        titles.add("关注");
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mAdapter = new MainTabAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdapter);
        // Links tab selection with pager swipes. The custom tab views are attached later by
        // initTabView, once the counts are known.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        // The request completes in a callback, so anything that reads collectionListBean can run
        // before it is set.
        loadUserInfo(String.valueOf(userId));


    }

    /**
     * Handles clicks on the three ButterKnife-bound icons, and also on the back and share
     * containers, which initTabView registers with this activity.
     */
    @OnClick({R.id.add_friend, R.id.send_message, R.id.delect_friend})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_ptxinxi:
                finish();
                break;
            case R.id.rl_share_ptxinxi:
                //分享
                if (!TextUtils.isEmpty(PtShoucangFragment.getShareUrl())) {
                    ShareUtils.shareViewShow(this, 1,2, "两三分钟", "推荐“" + collectionListBean.getData().getUsernick() + "”的个人主页", PtShoucangFragment.getShareUrl(), collectionListBean.getData().getUserPic(),collectionListBean.getData().getUserid());
                }
                break;
            case R.id.add_friend:
                // For a logged-out user this click does nothing.
                if (UserInfoUtils.isLogin(this)) {
                    // The dialog collects a verification message; the cancel handler does no work
                    // of its own.
                    final MyAlertDialog dialog = new MyAlertDialog(this).builder()
                            .setTitle("验证申请")
                            .setMsg("您需要发送验证信息，对方通过，才可开启聊天功能")
                            .setEditText("请输入验证信息")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                    dialog.setPositiveButton("确定", new View.OnClickListener() {

                        // Sends the request with the logged-in uid, this profile's id and the text
                        // typed into the dialog. The outcome is reported only by a toast.
                        @Override
                        public void onClick(View v) {
                            //发起好友申请
                            HttpApi.addFriend(UserInfoUtils.getUid(PtActivity.this), String.valueOf(userId), dialog.getResult(),new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(PtActivity.this, "发送好友验证申请失败，请重试", Toast.LENGTH_LONG).show();
                                }
                                @Override
                                public void onResponse(String response, int id) {
                                    Toast.makeText(PtActivity.this, "发送好友验证申请成功！", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.send_message:
                // Chat needs the nickname and picture from the loaded profile, so the click is
                // ignored until loadUserInfo has filled collectionListBean with data.
                if (collectionListBean == null || collectionListBean.getData() == null) {
                    break;
                }
                EaseUtils.startChat(this,String.valueOf(userId),collectionListBean.getData().getUsernick(),collectionListBean.getData().getUserPic(),0);
                break;
            case R.id.delect_friend:
                ugcFocusonOnClick();
                break;
        }

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added again on each resume because onPause removes it, which keeps
        // header callbacks off while the activity is paused.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Alpha is the collapsed fraction of the scroll range. With a range of 300 px, an offset
        // of -150 gives 0.5 and an offset of -300 gives 1.0.
        float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange() * 1f; //计算alpha值
        tv_name.setAlpha(alpha);
        // The dark icons are used only at full collapse, when alpha is exactly 1; any partial
        // scroll keeps the white set.
        if(alpha==1){
            iv_back_ptxinxi.setImageResource(R.drawable.back_arrow_hei);
            iv_share_ptxinxi.setImageResource(R.drawable.icon_fenxiang_hei);
        }else{
            iv_back_ptxinxi.setImageResource(R.drawable.back_arrow_white);
            iv_share_ptxinxi.setImageResource(R.drawable.icon_fenxiang_white);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers through PtActivity_ViewBinding. Until this
        // runs, addFriend, sendMessage, delectFriend and add_layout are null.
        ButterKnife.bind(this);
    }

    /**
     * 获取用户信息
     *
     * @param userid
     */
    private void loadUserInfo(String userid) {
        // Requests page 1 of the user's video list with both the viewed id and the logged-in uid;
        // the parsed data supplies the header's nickname, picture, signature and counts.
        OkHttpUtils.post().url(AdressApi.getMyVideoList(userid, UserInfoUtils.getUid(this),1)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PtActivity.this, "获取用户信息失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // Status 1 is the only value treated as success. Any other status toasts the
                // server message and leaves the header unfilled.
                collectionListBean = JSON.parseObject(response, MyVideoBean.class);
                if (collectionListBean.getStatus() == 1) {
                    setUserInfo(collectionListBean);
                } else {
                    Toast.makeText(PtActivity.this, collectionListBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void setUserInfo(MyVideoBean userInfoBean) {
        // When the profile belongs to the logged-in user, add_layout is hidden; INVISIBLE keeps
        // its space in the layout.
        if(UserInfoUtils.getUid(this).equals(String.valueOf(userId))){
           add_layout.setVisibility(View.INVISIBLE);
       }

        tv_name.setText(userInfoBean.getData().getUsernick());
        Glide.with(this).load(userInfoBean.getData().getUserPic()).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(imgHeadPtxinxi);
        tvPtname.setText(userInfoBean.getData().getUsernick());
        tvJianjiePtxinxi.setText(userInfoBean.getData().getSignStr());
        tvFan.setText("粉丝 " + userInfoBean.getData().getFanscount() + "人");
        // Integer.parseInt throws NumberFormatException if the flag is null or not numeric.
        attentionflag = Integer.parseInt(userInfoBean.getData().getAttentionflag());//是否关注  1关注
        if (attentionflag == 0) {
            delectFriend.setImageResource(R.drawable.guanzhu_user);
        } else {
            delectFriend.setImageResource(R.drawable.button_yiguanzhu_more);
        }

        // The video count labels the first tab and the attention count the second.
        initTabView(String.valueOf(userInfoBean.getData().getVideocount()),String.valueOf(userInfoBean.getData().getAttentioncount()));

    }

    /*关注
     * */
    private void ugcFocusonOnClick() {
        // The third argument is 0 to follow and 1 to unfollow. No callback is passed, so the icon
        // and attentionflag change at once without waiting for the server, and only the follow
        // branch shows a toast.
        if (attentionflag == 0) {
            //点击关注
            HttpApi.userAttention(UserInfoUtils.getUid(this), String.valueOf(userId), 0, 1);
            Toast.makeText(this, "关注成功！", Toast.LENGTH_SHORT).show();
            delectFriend.setImageResource(R.drawable.button_yiguanzhu_more);
            attentionflag = 1;
        } else {
            //点击取消
            HttpApi.userAttention(UserInfoUtils.getUid(this), String.valueOf(userId), 1, 1);
            delectFriend.setImageResource(R.drawable.guanzhu_user);
            attentionflag = 0;
        }


    }

    /**
     * 初始化自定义的TabView
     */
    private void initTabView(String leftNum,String rightNum) {
        // Replaces each tab's view with the item_tab layout built by getTabView.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i,leftNum,rightNum));
            }
        }
        mViewPager.setCurrentItem(0);//设置当前显示标签页为第一页
        rl_back_ptxinxi.setOnClickListener(this);
        rl_share_ptxinxi.setOnClickListener(this);
        // The first tab is colored by hand because the selection listener is attached only below,
        // after that tab is already current.
        View customView = mTabLayout.getTabAt(0).getCustomView();
        TextView tvnum = (TextView) customView.findViewById(R.id.tv_number);
        TextView tvname = (TextView) customView.findViewById(R.id.tv_shoucangname);
        tvnum.setTextColor(getResources().getColor(R.color.f85959_price_color));
        tvname.setTextColor(getResources().getColor(R.color.f85959_price_color));
        //设置点击监听事件
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvnum = (TextView) customView.findViewById(R.id.tv_number);
                TextView tvname = (TextView) customView.findViewById(R.id.tv_shoucangname);
                tvnum.setTextColor(getResources().getColor(R.color.f85959_price_color));
                tvname.setTextColor(getResources().getColor(R.color.f85959_price_color));

                if(tvname.getText().equals("视频")){
                    mViewPager.setCurrentItem(0);
                }else{
                    mViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvnum = (TextView) customView.findViewById(R.id.tv_number);
                TextView tvname = (TextView) customView.findViewById(R.id.tv_shoucangname);
                tvnum.setTextColor(getResources().getColor(R.color.color_f6));
                tvname.setTextColor(getResources().getColor(R.color.color_f6));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 获取TabView
     *
     * @param position 标签对应的item
     * @return 返回标签对应的item布局
     */
    public View getTabView(int position, String left, String right) {
        // The view is inflated without a parent. Position 0 shows left and every other position
        // shows right, and the label comes from titles, so position must be below titles.size().
        View itemTab = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tvnum = (TextView) itemTab.findViewById(R.id.tv_number);
        if (position == 0) {
            tvnum.setText(left);
        } else {
            tvnum.setText(right);
        }
        TextView tvname = (TextView) itemTab.findViewById(R.id.tv_shoucangname);
        tvname.setText(titles.get(position));
        return itemTab;
    }
}
