/*
 * Builds a profile screen as a list whose header shows the user's avatar, nickname, ID, counts and
 * shortcut rows, with menu rows below it. initView registers with EventBus, inflates the header
 * and wires its clicks, fills the adapter, then calls setUserInfo to pick between the logged-in
 * and the guest header. For logged-in users, loadUserDetails fetches profile data, writes it into
 * ACache and redraws the header from that cache. A LoginEvent rebuilds both the rows and the
 * header, because which rows and header views appear depends on the login state. onClick sends
 * taps on to other screens, and many of those taps check login first.
 */
package com.melbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.adapter.MyAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.MyItemBean;
import com.melbenex.beans.UserDetailsBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.AboutUsActivity;
import com.melbenex.ui.FZQActivity;
import com.melbenex.ui.GeRenXinxiActivity;
import com.melbenex.ui.MyAttentionActivity;
import com.melbenex.ui.MyCommentActivity;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.PicassoTrustAll;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.Utils;
import com.melbenex.view.ListViewForScrollView;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

public class NewMyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cache from ACache.get, read by setUserInfo for nickname, number and icon URL;
     * loadUserDetails gets its own local ACache the same way instead of using this field.
     */
    private ACache mCache;
    /**
     * Last parsed response of loadUserDetails; it is only written and read inside that callback.
     */
    private UserDetailsBean bean;
    private ImageView approve_normal; //普通用户身份标识
    private TextView videocount; //我的视频数
    private TextView attentioncount; //关注数
    private TextView fanscount; //粉丝数

    private CircleImageView user_icon;
    private TextView user_name;
    private TextView user_sig;
    private TextView my_comment; //我的评论
    private TextView my_history;//我的播放
    private TextView my_various;//我的杂谈
    private TextView my_topic;//我的话题

    private AutoRelativeLayout head_top_layout;//个人信息
    private AutoRelativeLayout reline; //粉丝-关注-视频
    /**
     * setQualificationUI shows exactly one of this badge and approve_normal for a logged-in user;
     * the guest branch of setUserInfo hides both.
     */
    private ImageView approve_fzh;//认证用户身份标识
    private MyAdapter mAdapter;
    /**
     * Bound by ButterKnife in onCreateView against the root view returned by the base class.
     */
    @BindView(R.id.list_view)
    ListViewForScrollView listView;

    private View line_view; //分隔线

    private AutoLinearLayout layout_fans;
    private AutoLinearLayout layout_me;

    private AutoLinearLayout outfans; //粉丝
    private AutoLinearLayout outattention; //关注
    private AutoLinearLayout outvideo; //视频

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers once and
        // LoginEvent reaches onEventMainThread while the view exists.
        EventBus.getDefault().register(this);
        mCache = ACache.get(getActivity());
        mAdapter = new MyAdapter(mActivity);
        // The header is inflated with no parent, and added to the list before init sets the
        // adapter; on older Android releases ListView only accepts header views before setAdapter.
        View v = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_new_my_head, null);
        // record_layout sits in the fragment's own layout, not in the header, so it is looked up
        // on view rather than v.
        view.findViewById(R.id.record_layout).setOnClickListener(this);
        initHeadView(v);
        listView.addHeaderView(v);
        init();
        setUserInfo();
    }

    /**
     * Clears the adapter before refilling it, so calling this again never duplicates rows.
     */
    private void init() {
        listView.setDivider(null);
        listView.setAdapter(mAdapter);
        mAdapter.clear();
        mAdapter.addAll(getListItem());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the header views and sends every tap to onClick; the fields set here are used later by
     * setUserInfo, setQualificationUI and the network callback.
     */
    private void initHeadView(View v) {
        user_icon = (CircleImageView) v.findViewById(R.id.user_icon);
        user_name = (TextView) v.findViewById(R.id.user_name);
        user_sig = (TextView) v.findViewById(R.id.user_sig);
        head_top_layout = (AutoRelativeLayout) v.findViewById(R.id.head_top_layout);
        reline = (AutoRelativeLayout) v.findViewById(R.id.reline);
        layout_fans = (AutoLinearLayout) v.findViewById(R.id.layout_fans);
        line_view = v.findViewById(R.id.line_view);
        layout_me = (AutoLinearLayout) v.findViewById(R.id.layout_me);
        approve_normal = (ImageView) v.findViewById(R.id.approve_img);
        my_comment = (TextView) v.findViewById(R.id.my_comment);
        my_history = (TextView) v.findViewById(R.id.my_history);
        my_various = (TextView) v.findViewById(R.id.text_various_my);
        my_topic = (TextView) v.findViewById(R.id.my_topic);

        videocount = (TextView) v.findViewById(R.id.videocount);
        attentioncount = (TextView) v.findViewById(R.id.attentioncount);
        fanscount = (TextView) v.findViewById(R.id.fanscount);

        outfans = (AutoLinearLayout) v.findViewById(R.id.out_fans);
        outattention = (AutoLinearLayout) v.findViewById(R.id.out_attention);
        outvideo = (AutoLinearLayout) v.findViewById(R.id.out_video);
        approve_normal = (ImageView) v.findViewById(R.id.approve_img);
        approve_fzh = (ImageView) v.findViewById(R.id.approve); // 认证用户图标


        v.findViewById(R.id.text_various_my).setOnClickListener(this);
        v.findViewById(R.id.item_layout).setOnClickListener(this);
        head_top_layout.setOnClickListener(this);
        approve_normal.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_history.setOnClickListener(this);
        my_various.setOnClickListener(this);
        my_topic.setOnClickListener(this);
        outfans.setOnClickListener(this);
        outattention.setOnClickListener(this);
        outvideo.setOnClickListener(this);

        // Starts the details request only when logged in; setUserInfo, which runs right after,
        // makes the same check.
        if (CommonTools.isLogin(mActivity)) {
            loadUserDetails();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_my;
    }

    /**
     * Chooses the logged-in or guest header from CommonTools.isLogin and toggles the count row,
     * the personal rows and the badges to match.
     */
    private void setUserInfo() {
        if (CommonTools.isLogin(mActivity)) {
            Log.v("lxy_le", "" + mCache.getAsString("user_nick").length());
            // Nicknames longer than 9 chars are cut: a 12-char "abcdefghijkl" shows as
            // "abcdefghi...", while a 9-char nickname shows unchanged; length counts UTF-16 chars.
            if (mCache.getAsString("user_nick").length() > 9) {
                user_name.setText(mCache.getAsString("user_nick").substring(0, 9) + "...");
            } else {
                user_name.setText(mCache.getAsString("user_nick"));
            }
            user_sig.setText("分钟ID:" + mCache.getAsString("user_number"));
            // The avatar is loaded only when a cached URL is present and non-empty; otherwise the
            // image view keeps what it already shows.
            if (!"".equals(mCache.getAsString("user_icon")) && mCache.getAsString("user_icon") != null) {
                PicassoTrustAll.getInstance(mActivity)
                        .load(mCache.getAsString("user_icon"))
                        .resize(116, 116)
                        .centerCrop()
                        .placeholder(R.drawable.touxiang_moren)
                        .into(user_icon);
            }

            layout_fans.setVisibility(View.VISIBLE);
            layout_me.setVisibility(View.VISIBLE);
            reline.setVisibility(View.VISIBLE);

            // Badges are set from the cached user type first; loadUserDetails then refreshes the
            // cache and calls setQualificationUI again once the response arrives.
            setQualificationUI();
            loadUserDetails();

        } else {
            // Guest branch: login prompt text, default avatar through the same Picasso pipeline,
            // and all member-only views hidden.
            user_name.setText("登录");
            user_sig.setText("登录有更多惊喜呦~");
            PicassoTrustAll.getInstance(mActivity)
                    .load(R.drawable.touxiang_moren)
                    .resize(116, 116)
                    .centerCrop()
                    .placeholder(R.drawable.touxiang_moren)
                    .into(user_icon);

            reline.setVisibility(View.GONE);
            layout_fans.setVisibility(View.GONE);
            layout_me.setVisibility(View.GONE);
            approve_normal.setVisibility(View.GONE);
            approve_fzh.setVisibility(View.GONE);
            reline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-time tracking under a fixed label, closed by the matching call in onPause.
        MobUtils.onResumeActivityOnly(getContext(), "我的我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(getContext(), "我的我的");
    }

    /**
     * User type "0" shows the certified badge, "2" shows the under-review badge, and any other
     * value, including null, shows the normal badge.
     */
    private void setQualificationUI() {
        if ("0".equals(UserInfoUtils.getUserType(mActivity))) { //已认证用户
            approve_fzh.setVisibility(View.VISIBLE);
            approve_normal.setVisibility(View.GONE);
            approve_fzh.setImageResource(R.drawable.certificate_icon);
        } else if ("2".equals(UserInfoUtils.getUserType(mActivity))) { //认证审核中的用户
            approve_fzh.setVisibility(View.VISIBLE);
            approve_normal.setVisibility(View.GONE);
            approve_fzh.setImageResource(R.drawable.fzh_review);
        } else { //普通用户
            approve_fzh.setVisibility(View.GONE);
            approve_normal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root view; binding after that fills the @BindView fields such
        // as listView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Asynchronous request for profile counts and fields; errors are ignored, so on failure the
     * header keeps whatever it showed before.
     */
    public void loadUserDetails() {
        HttpApi.getUserDetailCount(mActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // Status 1 counts as success; any other status leaves both the views and the cache
                // untouched.
                bean = JSON.parseObject(response, UserDetailsBean.class);
                if (1 == bean.getStatus()) {
                    videocount.setText(bean.getData().getVideocount());
                    attentioncount.setText(bean.getData().getAttentioncount());
                    fanscount.setText(bean.getData().getFanscount());
                    // Writes the seven profile fields into the cache first, then redraws the
                    // badges, nickname, ID and avatar from that cache, so the next setUserInfo
                    // shows the same data without a request.
                    ACache mCache = ACache.get(mActivity);
                    mCache.put("user_icon", bean.getData().getUserpic());
                    mCache.put("user_number", bean.getData().getUsernumber());
                    mCache.put("user_nick", bean.getData().getUsernick());
                    mCache.put("signature", bean.getData().getSignature());
                    mCache.put("phone", bean.getData().getUsermobile());
                    mCache.put("user_type", bean.getData().getUsertype());  //实名身份标识
                    mCache.put("userdescription", bean.getData().getUserdescription());
                    setQualificationUI();  //更改资质
                    // Same 9-char truncation as setUserInfo, applied to the freshly cached
                    // nickname.
                    if (mCache.getAsString("user_nick").length() > 9) {
                        user_name.setText(mCache.getAsString("user_nick").substring(0, 9) + "...");
                    } else {
                        user_name.setText(mCache.getAsString("user_nick"));
                    }
                    user_sig.setText("分钟ID:" + mCache.getAsString("user_number"));
                    if (!"".equals(mCache.getAsString("user_icon")) && mCache.getAsString("user_icon") != null) {
                        PicassoTrustAll.getInstance(mActivity)
                                .load(mCache.getAsString("user_icon"))
                                .resize(116, 116)
                                .centerCrop()
                                .placeholder(R.drawable.touxiang_moren)
                                .into(user_icon);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Sends each tapped view to its screen; some branches check UserInfoUtils.isLogin and do
        // nothing for guests, others start their screen regardless.
        switch (view.getId()) {
            case R.id.record_layout: //录制
                MobUtils.onEvent(getContext(), "b_my_record");
                if (UserInfoUtils.isLogin(mActivity)) {
                    // Starts recording through the host activity with two empty strings and the
                    // current uid.
                    mActivity.cameraAndAudio("", "", UserInfoUtils.getUid(mActivity));
                }
                break;
            case R.id.head_top_layout: //个人信息
                MobUtils.onEvent(getContext(), "b_my_userinfo");
                if (UserInfoUtils.isLogin(mActivity)) {
                    startActivity(new Intent(mActivity, GeRenXinxiActivity.class));//进入修改个人信息页面
                }
                break;
            // Both this branch and item_layout open AboutUsActivity; the String extra "from"
            // ("approve" or "guide") tells them apart.
            case R.id.approve_img: //点击蓝v标志
                Intent approve = new Intent(mActivity, AboutUsActivity.class);
                approve.putExtra("from", "approve");
                startActivity(approve);
                break;


            // Opens the current user's own detail page with "0"; my_topic uses the same call with
            // an added "community" argument.
            case R.id.out_video: //我的视频
                MobUtils.onEvent(getContext(), "b_my_videohome");
                if (UserInfoUtils.isLogin(mActivity)) {
                    CommonTools.openNorUserDetails(mActivity, UserInfoUtils.getUid(mActivity), "0");
                }
                break;
            // Passes an int "from" of 0; the fans branch passes 1 along with the uid and type "1"
            // to a different activity.
            case R.id.out_attention: // 进入关注页面
                Intent intent = new Intent(mActivity, FZQActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            case R.id.out_fans: //进入粉丝页面
                MobUtils.onEvent(getContext(), "b_my_fans");
                Intent intent1 = new Intent(mActivity, MyAttentionActivity.class);
                intent1.putExtra("from", 1);
                intent1.putExtra("userId", UserInfoUtils.getUid(mActivity));
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;

            case R.id.item_layout: //新手指引
                Intent guide = new Intent(mActivity, AboutUsActivity.class);
                guide.putExtra("from", "guide");
                mActivity.startActivity(guide);
                break;
            case R.id.my_comment://我的评论
                MobUtils.onEvent(getContext(), "b_my_mycomments");
                if (UserInfoUtils.isLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MyCommentActivity.class));
                }
                break;
            case R.id.my_history: //我的播放
                // openHistoryOrVarious takes 0 for play history and 1 for the various section.
                CommonTools.openHistoryOrVarious(mActivity, 0);
                break;
            case R.id.text_various_my://我的杂谈
                CommonTools.openHistoryOrVarious(mActivity, 1);
                break;

            case R.id.my_topic:
                // Only this branch checks that mActivity is non-null before using it.
                if (mActivity != null) {
                    CommonTools.openNorUserDetails(mActivity, UserInfoUtils.getUid(mActivity), "0", "community");
                }
                break;
        }

    }


    /**
     * Builds the menu rows fresh on each call, reading the login state at call time.
     */
    private ArrayList<MyItemBean> getListItem() {
        MyItemBean cloudMakeItem = new MyItemBean();
        cloudMakeItem.setImgId(R.drawable.me_icon_could);
        cloudMakeItem.setTitle("云制作");
        // Each row has its own type number (8, 2, 3, 4, 5, 6); aboutItem and qualificationItem
        // leave right_text unset.
        cloudMakeItem.setType(8);
        cloudMakeItem.setRight_text("");


        MyItemBean serviceItem = new MyItemBean();
        serviceItem.setImgId(R.drawable.me_cus_service_icon);
        serviceItem.setTitle("联系客服");
        serviceItem.setType(2);
        serviceItem.setRight_text("");


        MyItemBean settingItem = new MyItemBean();
        settingItem.setImgId(R.drawable.me_set_icon);
        settingItem.setType(3);
        settingItem.setTitle("设置");
        settingItem.setRight_text("");


        MyItemBean aboutItem = new MyItemBean();
        aboutItem.setImgId(R.drawable.me_edition_icon);
        aboutItem.setType(4);
        aboutItem.setTitle("关于");

        MyItemBean qualificationItem = new MyItemBean();
        qualificationItem.setImgId(R.drawable.me_qualification_icon);
        qualificationItem.setType(5);
        qualificationItem.setTitle("实名认证");


        MyItemBean versionItem = new MyItemBean();
        versionItem.setImgId(R.drawable.me_draft_icon);
        versionItem.setTitle("版本号");
        versionItem.setType(6);
        // Only the version row shows right-hand text, taken from Utils.getAppInfo.
        versionItem.setRight_text(Utils.getAppInfo(mActivity));


        ArrayList<MyItemBean> list = new ArrayList<>();
        // Logged-in users get six rows, with cloud making and real-name verification first; guests
        // get four: service, settings, about and version.
        if (CommonTools.isLogin(mActivity)) {
            list.add(cloudMakeItem);
            list.add(qualificationItem);
        }
        list.add(serviceItem);
        list.add(settingItem);
        list.add(aboutItem);
        list.add(versionItem);

        return list;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * EventBus delivers LoginEvent here on the main thread; the rows are rebuilt before the header
     * because both depend on the new login state.
     */
    public void onEventMainThread(LoginEvent event) {
        mAdapter.clear();
        mAdapter.addAll(getListItem());
        mAdapter.notifyDataSetChanged();
        setUserInfo();
    }


}
