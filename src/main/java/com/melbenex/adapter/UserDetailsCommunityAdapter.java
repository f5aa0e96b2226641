/*
 * Fills the community posts list on a user's details screen, one item_fzh_community row per post.
 * onBindViewHolder reads the post at a position from the inherited mDataList. It draws the avatar,
 * nick, time, content and listed comments, the comments through a nested
 * UserDetailsCommunityEvaluateAdapter, and wires three tap areas: the row and the reply area open
 * a video or text detail screen, and the share area opens an action sheet. From that sheet the
 * post's owner can stick or delete it through stickGambit and deleteGambit, which post to the
 * server and on success signal on EventBus or drop the post from mDataList; anyone else can open
 * ReportActivity.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.BaseBean;
import com.melbenex.beans.CommunityGambitBean;
import com.melbenex.beans.GamBitBeanWithoutComments;
import com.melbenex.fragment.UserDetailsFragmentCommunity;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.ReportActivity;
import com.melbenex.ui.TextTopicDetailsActivity;
import com.melbenex.utils.ActionSheetDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class UserDetailsCommunityAdapter extends ListBaseAdapter<CommunityGambitBean.Data.GambitBean> {
    private LayoutInflater mLayoutInflater;
    /**
     * Hosting fragment. Its isVisible() gates the action sheet and every toast, so replies that
     * arrive after the user has left show nothing.
     */
    private UserDetailsFragmentCommunity mFragment;

    /**
     * If fragment is null, the row and reply taps still work, but the action sheet and all toasts
     * from this adapter never appear.
     */
    public UserDetailsCommunityAdapter(Context context, UserDetailsFragmentCommunity fragment) {
        mLayoutInflater = LayoutInflater.from(context);
        // mContext is inherited from ListBaseAdapter and feeds Glide, Intents, toasts and the
        // nested comment adapters.
        mContext = context;
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the row itself. Every position uses the
        // same layout, so viewType is ignored.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_fzh_community, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // position must lie within mDataList. The bean is final so the click listeners below can
        // capture it.
        final CommunityGambitBean.Data.GambitBean gambitBean = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        Glide.with(mContext).load(gambitBean.getUserpic()).crossFade().into(viewHolder.civ_avatar_community);

        // getUsernick must not return null, since length() is called on it. Nicks over 12
        // characters are cut: a 15-character nick shows its first 12 characters plus "...", while
        // a 12-character nick is shown whole.
        String userNick = gambitBean.getUsernick();
        if (userNick.length() > 12) {
            viewHolder.tv_nick_community.setText(userNick.substring(0, 12) + "...");
        } else {
            viewHolder.tv_nick_community.setText(userNick);
        }

        // The post time is shown as CommonTools.formatTime renders getAddtime.
        viewHolder.tv_time_community.setText(CommonTools.formatTime(gambitBean.getAddtime()));

        //evaluatecount设置评论
        if (gambitBean.getEvaluatelist().size() == 0) {
            // With no listed comments the nested list is hidden. Holders are recycled, so both
            // branches set visibility explicitly.
            viewHolder.rv_commentlist_community.setVisibility(View.GONE);
        } else {
            viewHolder.rv_commentlist_community.setVisibility(View.VISIBLE);
            // A new layout manager and comment adapter are built on each bind from this post's
            // video id and user id, so a recycled holder never shows the previous post's comments.
            viewHolder.rv_commentlist_community.setLayoutManager(new LinearLayoutManager(mContext));
            UserDetailsCommunityEvaluateAdapter userDetailsCommunityEvaluateAdapter = new UserDetailsCommunityEvaluateAdapter(mContext, gambitBean.getVideoid().intValue(), gambitBean.getUserid().intValue());
            viewHolder.rv_commentlist_community.setAdapter(userDetailsCommunityEvaluateAdapter);
            userDetailsCommunityEvaluateAdapter.setListAndNotifyDataSetChanged(gambitBean.getEvaluatelist());
        }
        // The "see all" link appears only once the post carries at least three listed comments,
        // and its count comes from getEvaluatecount, not from the list size. With 3 listed and
        // evaluatecount 17 it reads 查看所有17条评论; with 2 listed it is hidden.
        if (gambitBean.getEvaluatelist().size() < 3) {
            viewHolder.tv_morecomment_community.setVisibility(View.GONE);
        } else {
            viewHolder.tv_morecomment_community.setVisibility(View.VISIBLE);
            viewHolder.tv_morecomment_community.setText("查看所有" + gambitBean.getEvaluatecount() + "条评论");
        }

        // Tapping the row opens the post: type 0 is a video, type 1 is text, and any other type
        // does nothing.
        viewHolder.ll_root_item_fzh_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    //视频类型的话
                    if (gambitBean.getGambittype() == 0) {
                        // Only videoisdel 0 opens the player. A value of 6 shows a transcoding
                        // toast, and any other value leaves the tap with no effect.
                        if (gambitBean.getVideoisdel() == 0) {
                            // The video id is narrowed to int through Long.intValue, so ids beyond
                            // int range wrap around.
                            CommonTools.openVideoDetaisl(mContext, new Long(gambitBean.getVideoid()).intValue(), gambitBean.getVideourl(), -1, gambitBean.getVideotype(), -1, 1, false, gambitBean.getPasteradlist());
                        } else if (6 == gambitBean.getVideoisdel()) {
                            CommonTools.showToast(mContext, "视频正在转码中");
                        }
                    }
                    //文案的话
                    if (gambitBean.getGambittype() == 1) {
                        Intent intent = new Intent(mContext, TextTopicDetailsActivity.class);
                        // Text posts are passed as the string from
                        // GamBitBeanWithoutComments.toString under the "GambitJson" extra, not as
                        // the bean itself.
                        intent.putExtra("GambitJson", new GamBitBeanWithoutComments(gambitBean).toString());
                        mContext.startActivity(intent);
                    }
                }
            }
        });


        //点击回复跳转详情界面
        viewHolder.rl_reply_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as a row tap, except that true instead of false goes to
                // openVideoDetaisl, and text posts also get the ShowSoftInput extra set to true.
                if (mContext != null) {
                    //视频类型的话
                    if (gambitBean.getGambittype() == 0) {
                        if (gambitBean.getVideoisdel() == 0) {
                            CommonTools.openVideoDetaisl(mContext, new Long(gambitBean.getVideoid()).intValue(), gambitBean.getVideourl(), -1, gambitBean.getVideotype(), -1, 1, true, gambitBean.getPasteradlist());
                        } else if (6 == gambitBean.getVideoisdel()) {
                            CommonTools.showToast(mContext, "视频正在转码中");
                        }
                    }
                    //文案的话
                    if (gambitBean.getGambittype() == 1) {
                        Intent intent = new Intent(mContext, TextTopicDetailsActivity.class);
                        intent.putExtra("GambitJson", new GamBitBeanWithoutComments(gambitBean).toString());
                        intent.putExtra("ShowSoftInput", true);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // Type 0 shows the cover and short content and hides the text-only view; type 1 does the
        // reverse. Each branch sets all three views because the recycled holder may have shown the
        // other type before. A post of any other type keeps whatever visibility the holder last
        // had.
        if (gambitBean.getGambittype() == 0) {
            //视频封面
            viewHolder.iv_video_pic_community.setVisibility(View.VISIBLE);
            viewHolder.tv_text_content_community.setVisibility(View.GONE);
            viewHolder.tv_content_community.setVisibility(View.VISIBLE);
            viewHolder.tv_content_community.setText(gambitBean.getContent());
            // placeholder default_imag2 shows until Glide finishes loading the cover.
            Glide.with(mContext).load(gambitBean.getGambitpic()).crossFade().placeholder(R.drawable.default_imag2).into(viewHolder.iv_video_pic_community);
        } else if (gambitBean.getGambittype() == 1) {
            viewHolder.tv_text_content_community.setVisibility(View.VISIBLE);
            viewHolder.iv_video_pic_community.setVisibility(View.GONE);
            viewHolder.tv_content_community.setVisibility(View.GONE);
            //文本类型
            viewHolder.tv_text_content_community.setText(gambitBean.getContent());
        }

        viewHolder.share_layout_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet opens only while the fragment is visible.
                if ((mContext != null) && (mFragment != null) && mFragment.isVisible()) {

                    final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);

                    // Owner check: the post's user id is compared with the logged-in uid from
                    // UserInfoUtils, which must be a numeric string or Long.parseLong throws. The
                    // owner gets stick, an untitled entry and delete; anyone else gets report.
                    if (gambitBean.getUserid() == Long.parseLong(UserInfoUtils.getUid(FZApplication.getContext()))) {
                        //置顶操作
                        actionSheetDialog.addSheetItem("置顶", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The request runs asynchronously, so the sheet closes at
                                        // once, before the server answers.
                                        stickGambit(gambitBean);
                                        if (actionSheetDialog != null) {
                                            actionSheetDialog.dismiss();
                                        }
                                    }
                                }).addSheetItem(null, null,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    // The untitled middle entry has an empty handler and does not
                                    // dismiss the sheet.
                                    @Override
                                    public void onClick(int which) {
                                    }
                                }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        deleteGambit(gambitBean);
                                        if (actionSheetDialog != null) {
                                            actionSheetDialog.dismiss();
                                        }
                                    }
                                });
                    } else {
                        //举报
                        actionSheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Visibility is checked again because the fragment may
                                        // have been hidden while the sheet was open.
                                        // ReportActivity starts with no extras, so nothing about
                                        // the chosen post is passed.
                                        if ((mContext != null) && (mFragment != null) && mFragment.isVisible()) {
                                            Intent intent = new Intent(mContext, ReportActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                        if (actionSheetDialog != null) {
                                            actionSheetDialog.dismiss();
                                        }
                                    }
                                });
                    }
                    // show runs only after every entry has been added for the chosen branch.
                    actionSheetDialog.show();
                }
            }
        });
    }

    /**
     * Asks the server to stick this post for the current user, passing "1" as the third value. On
     * status 1 it posts the Long 1 on EventBus to subscribers of Long events. Any other status
     * shows the server's message, and a failed request says so.
     */
    private void stickGambit(final CommunityGambitBean.Data.GambitBean gambitBean) {
        // With no network no request is built, and only the settings toast below can appear.
        if (NetworkUtils.isNetAvailable(FZApplication.getContext())) {
            OkHttpUtils.post()
                    .url(AdressApi.getStickGambit(UserInfoUtils.getUid(FZApplication.getContext()), String.valueOf(gambitBean.getGambitid()), "1"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The failure toast is dropped if the fragment is no longer visible.
                            if ((mFragment != null) && (mFragment.isVisible()) && (mContext != null)) {
                                CommonTools.showToast(mContext, "置顶失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // An empty body, or one that parses to null, is ignored with no toast.
                            if (!TextUtils.isEmpty(response)) {
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                if (baseBean != null) {
                                    if (baseBean.getStatus() == 1) {
                                        // mDataList is not changed here; stickGambit's only local
                                        // effect is this event.
                                        EventBus.getDefault().post(Long.parseLong("1"));
                                    } else {
                                        //数据出错
                                        if ((mFragment != null) && (mFragment.isVisible()) && (mContext != null)) {
                                            CommonTools.showToast(mContext, baseBean.getMessage());
                                        }
                                    }
                                }

                            }
                        }
                    });
        } else {
            if ((mFragment != null) && (mFragment.isVisible()) && (mContext != null)) {
                CommonTools.showToast(mContext, "请检查您的网络设置");
            }
        }
    }


    /**
     * Asks the server to delete this post for the current user, with the uid and post id placed
     * into the URL by AdressApi.getDeleteGambit. Status 1 removes the post locally. Any other
     * status shows the server's message, a failed request shows a retry toast, and with no network
     * no request is sent.
     */
    private void deleteGambit(final CommunityGambitBean.Data.GambitBean gambitBean) {
        if (NetworkUtils.isNetAvailable(FZApplication.getContext())) {
            OkHttpUtils.post()
                    .url(AdressApi.getDeleteGambit(UserInfoUtils.getUid(FZApplication.getContext()), String.valueOf(gambitBean.getGambitid())))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if ((mFragment != null) && (mFragment.isVisible()) && (mContext != null)) {
                                CommonTools.showToast(mContext, "删除失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // An empty body, or one that parses to null, leaves the list unchanged
                            // and shows nothing.
                            if (!TextUtils.isEmpty(response)) {
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                if (baseBean != null) {
                                    if (baseBean.getStatus() == 1) {
                                        // Removal is by object, not by position, so the right bean
                                        // is taken even if rows shifted while the request was
                                        // pending. notifyDataSetChanged then redraws every row.
                                        mDataList.remove(gambitBean);
                                        notifyDataSetChanged();
                                    } else {
                                        //数据出错
                                        if ((mFragment != null) && (mFragment.isVisible()) && (mContext != null)) {
                                            CommonTools.showToast(mContext, baseBean.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    });
        } else {
            // The network toast, like every toast here, shows only while the fragment is visible.
            if ((mFragment != null) && (mFragment.isVisible()) && (mContext != null)) {
                CommonTools.showToast(mContext, "请检查您的网络设置");
            }
        }
    }


    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields in the constructor, so
     * they are set before onBindViewHolder reads them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_avatar_community)
        CircleImageView civ_avatar_community;
        @BindView(R.id.tv_nick_community)
        TextView tv_nick_community;
        @BindView(R.id.tv_time_community)
        TextView tv_time_community;
        @BindView(R.id.iv_video_pic_community)
        ImageView iv_video_pic_community;
        @BindView(R.id.tv_content_community)
        TextView tv_content_community;
        @BindView(R.id.share_layout_community)
        View share_layout_community;
        @BindView(R.id.rv_commentlist_community)
        RecyclerView rv_commentlist_community;
        @BindView(R.id.tv_morecomment_community)
        TextView tv_morecomment_community;
        @BindView(R.id.ll_root_item_fzh_community)
        View ll_root_item_fzh_community;
        @BindView(R.id.tv_text_content_community)
        TextView tv_text_content_community;
        @BindView(R.id.rl_reply_community)
        View rl_reply_community;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRefreshListener {
        void onClick();
    }

}
