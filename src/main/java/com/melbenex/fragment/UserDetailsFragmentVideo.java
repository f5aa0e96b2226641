/*
 * Shows a user's profile header above two paged video lists, published and drafts, in one recycler
 * view, with tabs in the header switching between them. initView registers for EventBus, reads the
 * user id from the host activity, builds both adapter pairs around one shared header and loads
 * page 1 of the published list; loadUserInfo fills the header separately. loadData fetches a page
 * for a box type, parses it into bean or beanDraft and advances that list's page counter;
 * requestData then posts a message that mHandler handles by appending the rows and updating the
 * footer. mBoxType is the state every step reads to choose which list, counter and parsed response
 * to use, so tab changes in onClick decide where later responses land.
 */
package com.melbenex.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.CommonHeader;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.UserDetailsVideoAdapterNew;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.UserDetailsVideoBean;
import com.melbenex.beans.UserInfoBean;
import com.melbenex.eventtype.ChangeLikeEvent;
import com.melbenex.eventtype.VideoSortRefreshEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.RenderScriptBlur;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

/**
 * 分钟号视频混合页面（发布 / 草稿）
 */

public class UserDetailsFragmentVideo extends BaseFragment implements View.OnClickListener {

    /**
     * One view hosts whichever wrapped adapter matches mBoxType; onClick swaps them on a tab
     * change.
     */
    @BindView(R.id.recyclerview)
    LRecyclerView mRecyclerView;

    /**
     * Inner adapters hold the row data, one for published videos and one for drafts; each gets its
     * box type so it can tell which list it serves.
     */
    private UserDetailsVideoAdapterNew mDataAdapter;
    private UserDetailsVideoAdapterNew mDataAdapterDraft;
    /**
     * Wrappers that add the shared header and the loading footer around each inner adapter;
     * notifications go to these, not the inner adapters.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapterDraft;
    /**
     * Set by pull-to-refresh and the sort event; message -1 reads it to clear the list first, so a
     * refreshed page 1 replaces the old rows instead of following them.
     */
    private boolean mIsRefreshing = false;//是否正在下拉刷新
    private CommonHeader headerView;
    /**
     * Receives messages posted from network callbacks: -4 sets the prompt text, -3 shows the error
     * footer, -2 only redraws, -1 appends a page. Each case reads bean or beanDraft as they are
     * when the message is handled, so loadData sets them before posting.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -4:
                    //根据发布列表是否为空设置提示文字
                    if (mBoxType == BOX_TYPE_VIDEO) {
                        // A non-empty page bumps pageCount in loadData, but then the size test
                        // already fails; an empty page leaves the counter alone, so both parts
                        // hold only when the first page came back empty.
                        if (bean.getData().getList().size() == 0 && pageCount == 1) {
                            tv_fzh_video_prompt.setText("暂无视频");
                        } else {
                            tv_fzh_video_prompt.setText("发布的视频");
                        }
                    }
                    break;
                case -3:
                    notifyDataSetChanged();
                    // The footer gets mFooterClick, so tapping it retries the same page.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    break;
                case -2:
                    notifyDataSetChanged();
                    break;
                case -1:
                    if (mBoxType == BOX_TYPE_VIDEO) {
                        // Only a refresh clears; a load-more response is appended after the rows
                        // already shown.
                        if (mIsRefreshing) {
                            mDataAdapter.clear();
                        }
                        addItems(bean.getData().getList());
                    } else if (mBoxType == BOX_TYPE_VIDEO_DRAFT) {
                        if (mIsRefreshing) {
                            mDataAdapterDraft.clear();
                        }
                        addItems(beanDraft.getData().getList());
                    }
                    // Refresh is over, the no-more flag is cleared and the footer returns to
                    // Normal so the next scroll to the end can trigger load-more again.
                    mIsRefreshing = false;
                    mRecyclerView.refreshComplete();
                    mRecyclerView.setNoMore(false);
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    notifyDataSetChanged();
                    break;
            }
        };
    };
    /**
     * Id of the profile being viewed, read from the host activity; compared with the logged-in uid
     * to decide whether this is the user's own page.
     */
    private String userId;
    private TextView tv_jiaguanzhu, tv_videoTitle, tv_draft_user_details_video, tv_release_user_details_video, tv_fzh_video_prompt;
    private ImageView iv_user_details_head_bg;
    private AutoLinearLayout ll_follow_user_details_video, btn_layout;
    private View iv_plus_user_details_video, iv_qualified_user_details;
    private CircleImageView userIcon;
    /**
     * Next page to request for each list. Both start at 1, go up by one after each non-empty page
     * and return to 1 on refresh. For example, after pages 1 and 2 come back with rows, pageCount
     * is 3 and the next load-more asks for page 3.
     */
    private int pageCount = 1;
    private int pageCountDraft = 1;
    private int current = 0;
    private UserInfoBean collectionListBean;
    /**
     * Follow state from the profile: "0" means not following, anything else means following. The
     * follow button toggles it locally.
     */
    private String isorno = "0";
    private TextView tv_user_details_nick, tv_user_details_id, tv_signature_user_details;
    /**
     * Sent with both the profile and list requests, and parsed to an int for the follow call.
     */
    private String userType = "1";
    private static final int REQUEST_COUNT = 1;
    /**
     * These values are also passed to each adapter and sent to the server as a string to choose
     * which list to return.
     */
    private int BOX_TYPE_VIDEO = 0;//发布
    private int BOX_TYPE_VIDEO_DRAFT = 1;//草稿
    private int mBoxType = BOX_TYPE_VIDEO;
    /**
     * Latest parsed response for each list; the handler and notifyDataSetChanged take the page
     * size and rows from here.
     */
    private UserDetailsVideoBean bean, beanDraft;
    private View v_line_draft_user_details_video, v_line_release_user_details_video, rl_draft_user_details_video, rl_release_user_details_video;
    /**
     * Read back in onClick to restore the no-more state and footer when the user returns to a tab.
     */
    private boolean mIsFootVisibleVideo, mIsFootVisibleDraft;//列表是否加载完所有数据
    private View ll_self;
    /**
     * Stays empty until the profile loads; the avatar click opens no preview while it is empty.
     */
    private String user_icon = "";


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration is undone in onDestroyView; between the two, VideoSortRefreshEvent reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // Read before initVideoList, whose first loadData sends this id.
        userId = ((UserDetailsActivityNew) getActivity()).getUserId_2();
        // Inflated once here so initVideoList can add the same header to both wrappers.
        headerView = new CommonHeader(getContext(), R.layout.activity_userdetails_head_new);
        initVideoList();
        //加载更多回调接口
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load already in flight is not repeated, so one page is not requested twice.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData(mBoxType);
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the counter of the list on screen is reset; the other list keeps its
                // paging.
                mIsRefreshing = true;
                if (mBoxType == BOX_TYPE_VIDEO) {
                    pageCount = 1;
                } else {
                    pageCountDraft = 1;
                }
                loadData(mBoxType);
            }
        });
        // 此方法是用来设置第一次进入时，是否刷新
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLongClickable(false);
        mRecyclerView.setPullRefreshEnabled(true);
        // 关闭条目变化动画，避免刷新时ItemView闪烁
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The profile request runs independently of the list requests; either may answer first.
        loadUserInfo(String.valueOf(userId));
        //通过userId和登陆uid判断是分钟号还是自己 是自己则隐藏
        if (UserInfoUtils.getUid(getContext()).equals(String.valueOf(userId))) {
            // INVISIBLE hides the follow and message buttons but keeps their space in the header
            // layout.
            btn_layout.setVisibility(View.INVISIBLE);
        } else {
            btn_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details_video;
    }

    /**
     * Both adapter pairs are built here, but only the published wrapper is attached; the drafts
     * load later, when their tab is first opened. The header goes into both wrappers so it stays
     * in place when onClick swaps them, and its views are looked up only after that.
     */
    private void initVideoList() {
        mDataAdapter = new UserDetailsVideoAdapterNew(getContext(), BOX_TYPE_VIDEO);
        mDataAdapterDraft = new UserDetailsVideoAdapterNew(getContext(), BOX_TYPE_VIDEO_DRAFT);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mLRecyclerViewAdapterDraft = new LRecyclerViewAdapter(mDataAdapterDraft);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //两个列表共用同一个头部
        mLRecyclerViewAdapter.addHeaderView(headerView);
        mLRecyclerViewAdapterDraft.addHeaderView(headerView);
        initHeadView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pageCount = 1;
        // The first page load; the wait dialog it shows needs the host activity to be
        // UserDetailsActivityNew.
        loadData(BOX_TYPE_VIDEO);
    }


    /**
     * Looks up the header's views and wires its clicks: follow toggles, private message, avatar
     * preview and the two tabs. The follow and message clicks rely on fields that loadUserInfo
     * fills later.
     */
    private void initHeadView(View v) {
        tv_fzh_video_prompt = (TextView) v.findViewById(R.id.tv_fzh_video_prompt);
        tv_user_details_nick = (TextView) v.findViewById(R.id.tv_user_details_nick);
        tv_user_details_id = (TextView) v.findViewById(R.id.tv_user_details_id);
        iv_user_details_head_bg = (ImageView) v.findViewById(R.id.iv_user_details_head_bg);
        ll_follow_user_details_video = (AutoLinearLayout) v.findViewById(R.id.ll_follow_user_details_video);
        iv_plus_user_details_video = v.findViewById(R.id.iv_plus_user_details_video);
        userIcon = (CircleImageView) v.findViewById(R.id.img_head);
        userIcon.setBorderWidth(0);
        userIcon.setBorderColor(0);
        tv_jiaguanzhu = (TextView) v.findViewById(R.id.tv_jiaguanzhu);
        tv_videoTitle = (TextView) v.findViewById(R.id.video_title);
        btn_layout = (AutoLinearLayout) v.findViewById(R.id.btn_layout);
        tv_signature_user_details = (TextView) v.findViewById(R.id.tv_signature_user_details);
        iv_qualified_user_details = v.findViewById(R.id.iv_qualified_user_details);
        ll_follow_user_details_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Not logged in: nothing happens. Otherwise the UI flips at once and the request
                // follows; the server is sent 0 to follow and 1 to unfollow.
                if (UserInfoUtils.isLogin(getActivity())) {
                    if ("0".equals(isorno)) {
                        tv_jiaguanzhu.setText("已关注");
                        iv_plus_user_details_video.setVisibility(View.GONE);
                        ll_follow_user_details_video.setBackgroundResource(R.drawable.user_comment_yuanjiao);
                        isorno = "1";
                        HttpApi.userAttention(UserInfoUtils.getUid(getContext()), String.valueOf(userId), 0, Integer.parseInt(userType));
                    } else {
                        tv_jiaguanzhu.setText("关注");
                        iv_plus_user_details_video.setVisibility(View.VISIBLE);
                        ll_follow_user_details_video.setBackgroundResource(R.drawable.user_add_comment_yuanjiao);
                        isorno = "0";
                        HttpApi.userAttention(UserInfoUtils.getUid(getContext()), String.valueOf(userId), 1, Integer.parseInt(userType));
                    }
                }
            }
        });
        //私信
        v.findViewById(R.id.ll_sendmessage_user_details_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The nickname and picture come from the loaded profile; until it arrives, the
                    // null chain is caught and the click does nothing.
                    EaseUtils.startChat(getContext(), userId, collectionListBean.getData().getUserInfoVo().getUsernick(), collectionListBean.getData().getUserInfoVo().getUserpic(), 0);
                } catch (NullPointerException e) {
                }
            }
        });
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, even when no picture is known yet.
                MobUtils.onEvent(getContext(), "b_fzh_avatar");
                if (!"".equals(user_icon)) {
                    ArrayList<String> aStrings = new ArrayList<>();
                    aStrings.add(user_icon);
                    // Opens the image browser at index 0 of a one-item list holding the avatar
                    // URL.
                    CommonTools.imageBrower(getContext(), 0, aStrings);
                }
            }
        });

        rl_release_user_details_video = v.findViewById(R.id.rl_release_user_details_video);
        tv_release_user_details_video = (TextView) v.findViewById(R.id.tv_release_user_details_video);
        v_line_release_user_details_video = v.findViewById(R.id.v_line_release_user_details_video);
        rl_draft_user_details_video = v.findViewById(R.id.rl_draft_user_details_video);
        tv_draft_user_details_video = (TextView) v.findViewById(R.id.tv_draft_user_details_video);
        v_line_draft_user_details_video = v.findViewById(R.id.v_line_draft_user_details_video);
        ll_self = v.findViewById(R.id.ll_self);

        // Both tabs are handled by this fragment's onClick.
        rl_release_user_details_video.setOnClickListener(this);
        rl_draft_user_details_video.setOnClickListener(this);
        // On the user's own page the prompt is hidden and the ll_self section is shown; other
        // users see the reverse.
        if (userId.equals(UserInfoUtils.getUid(mActivity))) {
            tv_fzh_video_prompt.setVisibility(View.GONE);
            ll_self.setVisibility(View.VISIBLE);
        } else {
            tv_fzh_video_prompt.setVisibility(View.VISIBLE);
            ll_self.setVisibility(View.GONE);
        }
    }

    /**
     * POSTs to the profile URL built from the viewed id, userType and the viewer's uid. Only
     * status 1 with data and userInfoVo present fills the header; another status shows the
     * server's message, and a response missing those parts shows a generic toast. A failed request
     * leaves the header unchanged.
     */
    private void loadUserInfo(String userid) {
        OkHttpUtils.post()
                .url(AdressApi.getMyInfo(userid, userType, UserInfoUtils.getUid(getContext())))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        collectionListBean = JSON.parseObject(response, UserInfoBean.class);
                        if (collectionListBean != null && collectionListBean.getData() != null && collectionListBean.getData().getUserInfoVo() != null) {
                            if (collectionListBean.getStatus() == 1) {
                                setUserInfo(collectionListBean);
                            } else {
                                CommonTools.showToast(getContext(), collectionListBean.getMessage());
                            }
                        } else {
                            CommonTools.showToast(getContext(), "数据异常");
                        }
                    }
                });
    }


    /**
     * Requests the current page of the given list and shows a wait dialog that both callbacks hide
     * while the activity is alive. On a failed request the refresh ends and the error footer with
     * retry appears; the page counter is not advanced, so a retry asks for the same page.
     */
    private void loadData(final int boxType) {
        ((UserDetailsActivityNew) getActivity()).showFocusWaitDialog("正在加载中...");
        int tempPageCount = 1;
        if (boxType == BOX_TYPE_VIDEO) {
            // The counter is read, not changed, here; it only moves after a response arrives.
            tempPageCount = pageCount;
        } else if (boxType == BOX_TYPE_VIDEO_DRAFT) {
            tempPageCount = pageCountDraft;
        }
        HttpApi.getUserVideoList(String.valueOf(userId), UserInfoUtils.getUid(getContext()), userType, tempPageCount, "" + boxType, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((UserDetailsActivityNew) getActivity()).hideWaitDialog();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                LogUtil.e("UserDetailsVideo", "*********************** response : " + response);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((UserDetailsActivityNew) getActivity()).hideWaitDialog();
                }
                // A response for a list that is no longer shown is dropped, since the handler
                // always updates the list on screen. The handler reads bean/beanDraft later, so
                // they must be set before any message is posted.
                if (boxType != mBoxType) {
                    mIsRefreshing = false;
                    mRecyclerView.refreshComplete();
                    return;
                }
                if (mBoxType == BOX_TYPE_VIDEO) {
                    bean = JSON.parseObject(response, UserDetailsVideoBean.class);
                    if (bean.getStatus() == 1) {
                        mHandler.sendEmptyMessage(-4);
                        // A non-empty page is counted and appended. For example, 10 rows for page
                        // 2 make pageCount 3 and post -1.
                        if (bean.getData().getList().size() > 0) {
                            mIsFootVisibleVideo = false;
                            pageCount++;
                            requestData();
                        } else {
                            // An empty page 1 still goes through requestData, so a refresh clears
                            // the old rows and the "no videos" prompt shows. An empty later page
                            // marks the end: no-more is set, the flag is kept for tab switches and
                            // the footer shows TheEnd.
                            if (pageCount == 1) {
                                requestData();
                            } else {
                                mRecyclerView.refreshComplete();
                                mRecyclerView.setNoMore(true);
                                mIsFootVisibleVideo = true;
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    } else {
                        // A status other than 1 shows the server's message and returns the footer
                        // to Normal; the counter is unchanged, so the next load-more retries that
                        // page.
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        CommonTools.showToast(getContext(), bean.getMessage());
                    }
                } else if (mBoxType == BOX_TYPE_VIDEO_DRAFT) {
                    beanDraft = JSON.parseObject(response, UserDetailsVideoBean.class);
                    if (beanDraft.getStatus() == 1) {
                        mHandler.sendEmptyMessage(-4);
                        if (beanDraft.getData().getList().size() > 0) {
                            mIsFootVisibleDraft = false;
                            pageCountDraft++;
                            requestData();
                        } else {
                            if (pageCountDraft == 1) {
                                requestData();
                            } else {
                                mRecyclerView.refreshComplete();
                                mRecyclerView.setNoMore(true);
                                mIsFootVisibleDraft = true;
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    } else {
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        CommonTools.showToast(getContext(), beanDraft.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Does nothing without a context, since the response can arrive after the fragment has
     * detached. Fills the header from the profile and pushes the nickname to the activity as well.
     */
    private void setUserInfo(UserInfoBean collectionListBean) {
        if (getContext() != null) {
            user_icon = collectionListBean.getData().getUserInfoVo().getUserpic();
            // Below API 17 the background is blurred by Glide's BlurTransformation with radius 35
            // and center crop; newer devices use RenderScriptBlur with the same picture.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {//小于四点几的版本
                Glide.with(getContext()).load(user_icon).dontAnimate().bitmapTransform(new BlurTransformation(getContext().getApplicationContext(), 35), new CenterCrop(getContext().getApplicationContext())).into(iv_user_details_head_bg);
            } else {
                RenderScriptBlur.displayImage(mActivity, iv_user_details_head_bg, user_icon);
            }
            Glide.with(getContext()).load(user_icon).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(userIcon);
            isorno = collectionListBean.getData().getUserInfoVo().getIsorno();
            String usernick = collectionListBean.getData().getUserInfoVo().getUsernick();
            // Nicknames over 12 characters are cut to their first 12 plus "...": a 15-character
            // name shows 12 characters and the dots, in the header and in the activity alike.
            if (usernick.length() > 12) {
                tv_user_details_nick.setText(usernick.substring(0, 12) + "...");
                ((UserDetailsActivityNew) getActivity()).setNickName(usernick.substring(0, 12) + "...");
            } else {
                tv_user_details_nick.setText(usernick);
                ((UserDetailsActivityNew) getActivity()).setNickName(usernick);
            }
            //直接显示用户号字段
            tv_user_details_id.setText("分钟ID: " + collectionListBean.getData().getUserInfoVo().getUsernumber());
            //显示用户签名
            tv_signature_user_details.setText(collectionListBean.getData().getUserInfoVo().getSignature());
            String usertype = collectionListBean.getData().getUserInfoVo().getUsertype();
            // A usertype of "0" shows the qualified badge; any other value hides it.
            iv_qualified_user_details.setVisibility("0".equals(usertype) ? View.VISIBLE : View.GONE);
            // Same two looks as the follow click sets, so the state loaded from the server and a
            // local toggle render alike.
            if ("0".equals(isorno)) {
                tv_jiaguanzhu.setText("关注");
                iv_plus_user_details_video.setVisibility(View.VISIBLE);
                ll_follow_user_details_video.setBackgroundResource(R.drawable.user_add_comment_yuanjiao);
            } else {
                tv_jiaguanzhu.setText("已关注");
                iv_plus_user_details_video.setVisibility(View.GONE);
                ll_follow_user_details_video.setBackgroundResource(R.drawable.user_comment_yuanjiao);
            }
        }

    }

    public void onEventMainThread(ChangeLikeEvent event) {

    }

    /**
     * Resets only the published counter, even when the draft tab is shown, and marks a refresh so
     * the next -1 replaces the rows.
     */
    public void onEventMainThread(VideoSortRefreshEvent event) {
        pageCount = 1;
        mIsRefreshing = true;
        mRecyclerView.forceToRefresh();
    }

    /**
     * Returns the last parsed profile; null until the profile response has arrived.
     */
    public UserInfoBean getUserInfoBean() {
        return collectionListBean;
    }


    /**
     * With up to 10 items the whole list is redrawn. Beyond that, only a range starting at the
     * current item count is notified, sized by the last page. For example, 25 items and a last
     * page of 5 give notifyItemRangeChanged(20, 5). Any exception falls back to a full redraw.
     */
    private void notifyDataSetChanged() {
        try {
            if (mBoxType == BOX_TYPE_VIDEO) {
                // The count already includes the rows just appended by message -1, so the last
                // page takes up the tail of the list.
                if (mDataAdapter.getDataList().size() <= 10) {
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    mLRecyclerViewAdapter.notifyItemRangeChanged(mDataAdapter.getDataList().size() - bean.getData().getList().size(), bean.getData().getList().size());
                }
            } else if (mBoxType == BOX_TYPE_VIDEO_DRAFT) {
                if (mDataAdapterDraft.getDataList().size() <= 10) {
                    mLRecyclerViewAdapterDraft.notifyDataSetChanged();
                } else {
                    mLRecyclerViewAdapterDraft.notifyItemRangeChanged(mDataAdapterDraft.getDataList().size() - beanDraft.getData().getList().size(), beanDraft.getData().getList().size());
                }
            }
        } catch (Exception e) {
            if (mBoxType == BOX_TYPE_VIDEO) {
                mLRecyclerViewAdapter.notifyDataSetChanged();
            } else if (mBoxType == BOX_TYPE_VIDEO_DRAFT) {
                mLRecyclerViewAdapterDraft.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends to the adapter of the tab on screen; the caller picks which parsed list to pass.
     */
    private void addItems(List<UserDetailsVideoBean.DataBean.ListBean> list) {
        if (mBoxType == BOX_TYPE_VIDEO) {
            mDataAdapter.addAll(list);
        } else if (mBoxType == BOX_TYPE_VIDEO_DRAFT) {
            mDataAdapterDraft.addAll(list);
        }
    }

    /**
     * The page data is already held in bean or beanDraft; this only chooses how it is shown. With
     * a network it is appended (-1); without one the error footer appears (-3), and a page that
     * was counted (the counter is above 1 then; an empty page 1 is not counted) is uncounted, so
     * the retry asks for it again.
     */
    private void requestData() {
        if (NetworkUtils.isNetAvailable(getActivity())) {
            mHandler.sendEmptyMessage(-1);
        } else {
            // An empty page 1 was never counted, so the counter stays at 1 and is never pushed
            // below it.
            if (mBoxType == BOX_TYPE_VIDEO && pageCount > 1) {
                pageCount--;
            } else if (mBoxType == BOX_TYPE_VIDEO_DRAFT && pageCountDraft > 1) {
                pageCountDraft--;
            }
            mHandler.sendEmptyMessage(-3);
        }

    }

    /**
     * Given to the footer only in the network-error state, as the tap action for retry.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry issues a new request for the current page of the list on screen.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadData(mBoxType);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same page name so the analytics tool can time the visit.
        MobUtils.onPageStart("分钟号详情-首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("分钟号详情-首页");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView; after this no events reach the view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches tabs: a tap on the active tab is ignored; otherwise the matching wrapper is
     * attached, its no-more state and footer are restored from its flag, it is redrawn and the tab
     * highlight moves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_release_user_details_video:
                if (mBoxType == BOX_TYPE_VIDEO) {
                    return;
                }
                mBoxType = BOX_TYPE_VIDEO;
                mRecyclerView.setAdapter(mLRecyclerViewAdapter);
                mRecyclerView.setNoMore(mIsFootVisibleVideo);
                if (mIsFootVisibleVideo) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                mLRecyclerViewAdapter.notifyDataSetChanged();
                v_line_draft_user_details_video.setVisibility(View.GONE);
                tv_draft_user_details_video.setTextColor(getResources().getColor(R.color.color_333333));
                v_line_release_user_details_video.setVisibility(View.VISIBLE);
                tv_release_user_details_video.setTextColor(getResources().getColor(R.color.system_color_red));
                break;
            case R.id.rl_draft_user_details_video:
                if (mBoxType == BOX_TYPE_VIDEO_DRAFT) {
                    return;
                }
                mBoxType = BOX_TYPE_VIDEO_DRAFT;
                mRecyclerView.setAdapter(mLRecyclerViewAdapterDraft);
                mRecyclerView.setNoMore(mIsFootVisibleDraft);
                if (mIsFootVisibleDraft) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                mLRecyclerViewAdapterDraft.notifyDataSetChanged();
                // Drafts are fetched only while their list is empty, so on the first visit and
                // again if the earlier draft page was empty; the published list is never reloaded
                // by a switch.
                if (mDataAdapterDraft.getDataList() == null || mDataAdapterDraft.getDataList().size() == 0) {
                    loadData(mBoxType);//草稿页面第一次加载
                }
                v_line_draft_user_details_video.setVisibility(View.VISIBLE);
                tv_draft_user_details_video.setTextColor(getResources().getColor(R.color.system_color_red));
                v_line_release_user_details_video.setVisibility(View.GONE);
                tv_release_user_details_video.setTextColor(getResources().getColor(R.color.color_333333));
                break;

        }
    }
}
