/*
 * Shows one user's profile page: a header with avatar, counts, a follow toggle, a chat button and
 * share, placed above a video list in an LRecyclerView. initView reads the target user id from the
 * launching Intent, builds the list with the header, then fetches the profile with an HTTP POST,
 * and setUserInfo fills the header from the parsed response. Paging state reaches the list footer
 * through requestData, which posts codes to PreviewHandler. Scrolling fades the title bar
 * background in. ChangeLikeEvent posts on EventBus adjust like and comment counts of matching list
 * items, from registration in initView until onDestroy.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.CommonHeader;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.UserDetailsVideoAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.UserDetailsVideoBean;
import com.melbenex.beans.UserInfoBean;
import com.melbenex.eventtype.ChangeLikeEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用户的个人主页
 */
public class UserDetailsActivity extends BaseActivity {
    @BindView(R.id.tvCenterTitle)
    TextView tvCenterTitle;
    /**
     * Not bound by ButterKnife: it is looked up inside the header layout in initHeadView, so it
     * stays null until initVideoList has run.
     */
    private AutoLinearLayout btn_layout;
    @BindView(R.id.bg_layout)
    AutoRelativeLayout bgLayout;
    @BindView(R.id.llLeftGoBack)
    AutoLinearLayout llLeftGoBack;
    @BindView(R.id.llRight)
    AutoRelativeLayout llRight;
    @BindView(R.id.recyclerview)
    LRecyclerView mRecyclerView;
    @BindView(R.id.card_id)
    TextView tv_card;
    /**
     * Inflated from activity_userdetails_head in initView; every header widget below is looked up
     * inside this view rather than in the activity layout.
     */
    private CommonHeader headerView;
    private CircleImageView userIcon;
    private ImageView renzheng_img;
    private TextView tv_fans, tv_comment, tv_sendmessage, tv_jianjie, tv_jiaguanzhu, tv_videoSize, tv_videoTitle, tv_transmitSize;
    /**
     * Scroll distance over which the title bar goes from fully transparent to fully opaque; see
     * onScrolled.
     */
    private int imageHeight = 300;

    /**
     * Turns the codes posted by requestData (-1 data ready, -3 no network) into list and footer
     * updates.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private UserDetailsVideoAdapter mDataAdapter = null;
    /**
     * Reset to 1 in initVideoList; REQUEST_COUNT is the request size handed to the footer state
     * helpers.
     */
    private int pageCount = 1;
    private static final int REQUEST_COUNT = 1;
    /**
     * onEventMainThread only touches the list while this is 0.
     */
    private int current = 0;
    private UserDetailsVideoBean bean;
    private String userId;
    private int fans_num;
    /**
     * "0" means the viewer does not follow this user and any other value means they do; set from
     * the server in setUserInfo and flipped locally by the follow button.
     */
    private String isorno = "0";
    /**
     * Sent in the profile URL and parsed with Integer.parseInt for userAttention, so it must stay
     * a numeric string.
     */
    private String userType = "1";
    /**
     * Empty until setUserInfo stores the avatar URL; the avatar click does nothing while it is
     * empty.
     */
    private String user_icon = "";
    /**
     * Last parsed profile response, null until the first response arrives; the chat and share
     * actions read it.
     */
    private UserInfoBean collectionListBean;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_details;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("userId");
        //header
        headerView = new CommonHeader(this, R.layout.activity_userdetails_head);
        // Must run after headerView is created: initVideoList adds it to the adapter and binds the
        // header widgets, including btn_layout, which is used at the end of this method.
        initVideoList();
        // The title bar starts fully transparent; onScrolled raises its alpha as the list moves.
        bgLayout.getBackground().setAlpha(0);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A load already in progress is left alone, so repeated load-more callbacks do not
                // start overlapping loads.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // The footer is marked Loading before loadData, which makes the check above catch
                // the next callback.
                RecyclerViewStateUtils.setFooterViewState(UserDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);

                loadData();
            }

        });
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLongClickable(false);
        // Only load-more paging is active on this screen; pull-to-refresh is switched off.
        mRecyclerView.setPullRefreshEnabled(false);
        // String.valueOf turns a missing "userId" extra into the text "null" instead of throwing.
        loadUserInfo(String.valueOf(userId));
        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // Example with imageHeight 300: distanceY 150 gives scale 0.5 and alpha 127.5,
                // cast to 127, a half-opaque dark grey. Zero or less stays transparent, and
                // anything past 300 is fully opaque.
                if (distanceY <= 0) {
                    // 设置背景透明
                    bgLayout.setBackgroundColor(Color.argb(0, 55, 55, 60));
                } else if (distanceY > 0 && distanceY <= imageHeight) {
                    float scale = (float) distanceY / imageHeight;
                    float alpha = (255 * scale);
                    bgLayout.setBackgroundColor(Color.argb((int) alpha, 55, 55, 60));
                } else {
                    // 设置背景不透明
                    bgLayout.setBackgroundColor(Color.argb(0xff, 55, 55, 60));
                }
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
        // On the viewer's own profile the follow and message buttons are hidden with INVISIBLE,
        // which keeps their space in the header.
        if (UserInfoUtils.getUid(this).equals(String.valueOf(userId))) {
            btn_layout.setVisibility(View.INVISIBLE);
        } else {
            btn_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the video adapter in LRecyclerViewAdapter so the header is shown as the first row
     * above the items, then resets paging and starts the first load.
     */
    private void initVideoList() {
        mDataAdapter = new UserDetailsVideoAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //add a HeaderView
        mLRecyclerViewAdapter.addHeaderView(headerView);
        initHeadView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pageCount = 1;
        loadData();
    }

    /**
     * Looks up all header widgets inside v and wires their clicks; it must run before anything
     * reads those fields.
     */
    private void initHeadView(View v) {
        userIcon = (CircleImageView) v.findViewById(R.id.img_head);
        renzheng_img = (ImageView) v.findViewById(R.id.renzheng_img);
        tv_fans = (TextView) v.findViewById(R.id.tv_fans);
        tv_comment = (TextView) v.findViewById(R.id.tv_comment);
        tv_jianjie = (TextView) v.findViewById(R.id.tv_jianjie);
        tv_sendmessage = (TextView) v.findViewById(R.id.tv_sendmessage);
        tv_jiaguanzhu = (TextView) v.findViewById(R.id.tv_jiaguanzhu);
        tv_videoSize = (TextView) v.findViewById(R.id.video_size);
        tv_videoTitle = (TextView) v.findViewById(R.id.video_title);
        tv_transmitSize = (TextView) v.findViewById(R.id.transmit_size);
        btn_layout = (AutoLinearLayout) v.findViewById(R.id.btn_layout);

        tv_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserDetailsActivity.this, MyAttentionActivity.class);
                // from = 1 opens the list for the fans count; the following count below passes
                // from = 0 to the same screen.
                intent.putExtra("from", 1);
                intent.putExtra("userId", userId);
                intent.putExtra("type", userType);
                startActivity(intent);
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserDetailsActivity.this, MyAttentionActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("userId", userId);
                intent.putExtra("type", userType);
                startActivity(intent);
            }
        });
        tv_jiaguanzhu.setOnClickListener(new View.OnClickListener() {//关注
            @Override
            public void onClick(View view) {
                // Taps from a logged-out viewer do nothing.
                if (UserInfoUtils.isLogin(UserDetailsActivity.this)) {
                    // The label, colour, isorno and fan count change before the request is sent,
                    // so the button never waits on the server. Example: 10 fans, tap follow gives
                    // 11, tap again gives 10. Action 0 follows and 1 unfollows.
                    if ("0".equals(isorno)) {

                        tv_jiaguanzhu.setText("已关注");
                        tv_jiaguanzhu.setTextColor(Color.parseColor("#333333"));
                        tv_jiaguanzhu.setBackgroundResource(R.drawable.user_comment_yuanjiao);
                        isorno = "1";
                        fans_num++;
                        tv_fans.setText("粉丝 " + fans_num);
                        HttpApi.userAttention(UserInfoUtils.getUid(UserDetailsActivity.this), String.valueOf(userId), 0, Integer.parseInt(userType));
                    } else {
                        tv_jiaguanzhu.setText("+ 关注");
                        tv_jiaguanzhu.setTextColor(Color.parseColor("#ffffff"));
                        tv_jiaguanzhu.setBackgroundResource(R.drawable.user_add_comment_yuanjiao);
                        isorno = "0";
                        fans_num--;
                        tv_fans.setText("粉丝 " + fans_num);
                        HttpApi.userAttention(UserInfoUtils.getUid(UserDetailsActivity.this), String.valueOf(userId), 1, Integer.parseInt(userType));
                    }
                }
            }
        });
        tv_sendmessage.setOnClickListener(new View.OnClickListener() {//私信
            @Override
            public void onClick(View view) {
                // Before the profile has loaded collectionListBean is null; the
                // NullPointerException is caught, so the tap does nothing.
                try {
                    EaseUtils.startChat(UserDetailsActivity.this, userId, collectionListBean.getData().getUserInfoVo().getUsernick(), collectionListBean.getData().getUserInfoVo().getUserpic(), 0);
                } catch (NullPointerException e) {
                }
            }
        });
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image browser opens at index 0 of a one-item list holding the avatar URL.
                if (!"".equals(user_icon)) {
                    ArrayList<String> list_img = new ArrayList<>();
                    list_img.add(user_icon);
                    CommonTools.imageBrower(UserDetailsActivity.this, 0, list_img);
                }
            }
        });
    }

    /**
     * Only chooses the message code; PreviewHandler does the UI work on its own thread.
     */
    private void requestData() {
        if (NetworkUtils.isNetAvailable(this)) {
            mHandler.sendEmptyMessage(-1);
        } else {
            mHandler.sendEmptyMessage(-3);
        }
    }

    /**
     * Footer tap handler used in the NetWorkError state: marks the footer Loading again and
     * retries requestData.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(UserDetailsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    /**
     * The URL carries the profile owner's id, userType and the viewer's uid; the same URL is
     * logged and then posted.
     */
    private void loadUserInfo(String userid) {
        Log.d("lzl", "=" + AdressApi.getMyInfo(userid, userType, UserInfoUtils.getUid(this)));
        OkHttpUtils
                .post()
                .url(AdressApi.getMyInfo(userid, userType, UserInfoUtils.getUid(this)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UserDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        collectionListBean = JSON.parseObject(response, UserInfoBean.class);
                        // With status 1, a missing data or userInfoVo shows 数据异常. Only
                        // status 1 fills the header; otherwise the server message is toasted.
                        // onError shows 网络异常 and leaves the header at its defaults.
                        if (collectionListBean.getStatus() == 1 && (collectionListBean.getData() == null || collectionListBean.getData().getUserInfoVo() == null)) {
                            Toast.makeText(UserDetailsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        } else {
                            if (collectionListBean.getStatus() == 1) {
                                setUserInfo(collectionListBean);
                            } else {
                                Toast.makeText(UserDetailsActivity.this, collectionListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Shows the blocking wait dialog with the loading text; called for the first page and on every
     * load-more trigger.
     */
    private void loadData() {
        showFocusWaitDialog("正在加载中...");
    }

    private void setUserInfo(UserInfoBean userInfoBean) {
        // Usertype "0" shows the verification badge; any other value hides it.
        if ("0".equals(userInfoBean.getData().getUserInfoVo().getUsertype())) {
            renzheng_img.setVisibility(View.VISIBLE);
        } else {
            renzheng_img.setVisibility(View.GONE);
        }
        tvCenterTitle.setText(userInfoBean.getData().getUserInfoVo().getUsernick());//设置标题为用户名

        Glide.with(getApplicationContext())
                .load(userInfoBean.getData().getUserInfoVo().getUserpic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.touxiang_moren)
                .into(userIcon);
        // Kept for the avatar preview click, which ignores an empty value.
        user_icon=userInfoBean.getData().getUserInfoVo().getUserpic();
        tv_jianjie.setText(userInfoBean.getData().getUserInfoVo().getSignature());
        // Copied so the follow toggle can count up and down from the server figure.
        fans_num = userInfoBean.getData().getUserInfoVo().getFanscount();
        tv_fans.setText("粉丝 " + userInfoBean.getData().getUserInfoVo().getFanscount());
        tv_comment.setText("关注 " + userInfoBean.getData().getUserInfoVo().getAttentioncount());
        tv_card.setText("两三分钟ID:" + userInfoBean.getData().getUserInfoVo().getUsernumber());
        // Counts are written as plain digits so removeVideo and removeZhanFa can parse them back.
        tv_videoSize.setText(userInfoBean.getData().getUserInfoVo().getVideocount() + "");
        tv_transmitSize.setText(userInfoBean.getData().getUserInfoVo().getForwardcount() + "");
        // The button gets the same two looks the follow toggle switches between, chosen by the
        // server's isorno.
        isorno = userInfoBean.getData().getUserInfoVo().getIsorno();
        if ("0".equals(isorno)) {
            tv_jiaguanzhu.setText("+ 关注");
            tv_jiaguanzhu.setTextColor(Color.parseColor("#ffffff"));
            tv_jiaguanzhu.setBackgroundResource(R.drawable.user_add_comment_yuanjiao);
        } else {
            tv_jiaguanzhu.setText("已关注");
            tv_jiaguanzhu.setTextColor(Color.parseColor("#333333"));
            tv_jiaguanzhu.setBackgroundResource(R.drawable.user_comment_yuanjiao);
        }
    }

    /**
     * Code -1 appends the loaded items, ends refreshing, resets the footer to Normal and redraws.
     * Code -2 only redraws. Code -3 redraws and shows a NetWorkError footer whose tap retries
     * through mFooterClick. Other codes are ignored.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<UserDetailsActivity> activityRef;

        PreviewHandler(UserDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserDetailsActivity activity = activityRef.get();
            switch (msg.what) {
                case -1:
                    activity.addItems(bean.getData().getList());
                    activity.mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataSetChanged();
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -3:
                    activity.notifyDataSetChanged();
                    RecyclerViewStateUtils.setFooterViewState(UserDetailsActivity.this, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    public void removeVideo() {
        // Parses the shown video count and writes it back one lower, for example "5" becomes "4";
        // the text must hold an integer.
        tv_videoSize.setText((Integer.parseInt(tv_videoSize.getText().toString()) - 1) + "");
    }

    public void removeZhanFa() {
        // Same as removeVideo, for the forward count.
        tv_transmitSize.setText((Integer.parseInt(tv_transmitSize.getText().toString()) - 1) + "");
    }

    /**
     * EventBus delivers this handler on the main thread. An empty message is ignored; otherwise
     * the message is a video id matched against each list item's videoid as a string.
     */
    public void onEventMainThread(ChangeLikeEvent event) {
        if (!"".equals(event.getMsg())) {
            Log.d("lzl", "videoId=" + event.getMsg());
            Log.d("lzl", "flag=" + event.getFlag());
            if (current == 0) {
                if (mDataAdapter.getDataList().size() > 0) {
                    for (int i = 0; i < mDataAdapter.getDataList().size(); i++) {
                        if (event.getMsg().equals(String.valueOf(mDataAdapter.getDataList().get(i).getVideoid()))) {
                            // Type 1 adds one comment. Any other type is a like change, decided by
                            // flag.
                            if (event.getType() == 1) {
                                //累加评论数
                                mDataAdapter.getDataList().get(i).setEvaluatecount(mDataAdapter.getDataList().get(i).getEvaluatecount() + 1);
                            } else {
                                //累加点赞数
                                //否则为0，1取反
                                if (event.getFlag() == 0) {
                                    mDataAdapter.getDataList().get(i).setLikeflag("1");
                                    mDataAdapter.getDataList().get(i).setPraisecount(mDataAdapter.getDataList().get(i).getPraisecount() + 1);
                                } else {
                                    mDataAdapter.getDataList().get(i).setLikeflag("0");
                                    mDataAdapter.getDataList().get(i).setPraisecount(mDataAdapter.getDataList().get(i).getPraisecount() - 1);
                                }
                            }
                            // The loop keeps scanning after a match, so every matching item is
                            // updated and the list is redrawn once per match.
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<UserDetailsVideoBean.DataBean.ListBean> list) {
        mDataAdapter.addAll(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llRight, R.id.llLeftGoBack})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLeftGoBack:
                finish();
                break;
            case R.id.llRight:
                //分享
                try {
                    if (collectionListBean != null) {
                        // Shares the loaded profile's nick, share URL, picture and user id.
                        // Nothing happens before the profile arrives, and a response without data
                        // or userInfoVo is caught as a NullPointerException.
                        ShareUtils.shareViewShow(this, 1, 2, "推荐“" + collectionListBean.getData().getUserInfoVo().getUsernick() + "”的个人主页", "两三分钟", collectionListBean.getData().getUserInfoVo().getShareurl(), collectionListBean.getData().getUserInfoVo().getUserpic(), collectionListBean.getData().getUserInfoVo().getUserid());
                    }
                } catch (NullPointerException e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
