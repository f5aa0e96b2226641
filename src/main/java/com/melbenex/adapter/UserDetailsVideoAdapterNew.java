/*
 * Fills a RecyclerView of a user's videos from the list kept by ListBaseAdapter, drawing each bean
 * in one of two blocks of a single row layout: sortorder_layout when sortorder is 1, and
 * other_layout otherwise. Taps branch on videoisdel. A value of 0 opens the video or fetches share
 * data through share() before showing the share sheet, 6 shows the transcoding toast, and in
 * other_layout's root tap 5 reopens a draft in ReleaseVideoActivity. When the row's owner id
 * matches the logged-in uid, a delete control appears; it asks for confirmation, calls the delete
 * API and drops the bean from mDataList when the server reports status 1. mBoxType, fixed at
 * construction, then decides which caption views show.
 */
package com.melbenex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.BaseBean;
import com.melbenex.beans.Share1Bean;
import com.melbenex.beans.UserDetailsVideoBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.release.ReleaseVideoActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.ShareUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.utils.UserInfoUtils;

import okhttp3.Call;

/**
 * Rows come from mDataList and use mContext, both inherited from ListBaseAdapter. Every row shares
 * one view type, so a holder can be recycled between sortorder and non-sortorder beans, and each
 * bind must set the visibility of both blocks and of every control it toggles.
 */
public class UserDetailsVideoAdapterNew extends ListBaseAdapter<UserDetailsVideoBean.DataBean.ListBean> {

    private LayoutInflater mLayoutInflater;
    /**
     * 0 shows nick, play count and the more button and hides upload time; 1 does the reverse. Any
     * other value leaves those four views as the recycled row had them.
     */
    private int mBoxType = 0;

    /**
     * mContext must be an Activity for share to work, because its response handler casts it to
     * Activity without a guard. The delete path also casts it, but catches the failure.
     */
    public UserDetailsVideoAdapterNew(Context context, int boxType) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mBoxType = boxType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which holds both the sortorder_layout and
        // other_layout blocks. onBindViewHolder picks which block shows. attachToRoot is false
        // because the RecyclerView adds the row itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_fzh_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The listeners below capture bean and position as final. They keep referring to this
        // bind's item until the holder is bound again.
        final UserDetailsVideoBean.DataBean.ListBean bean = mDataList.get(position);

        // Both blocks get their visibility set here, and again in the else branch, because a
        // recycled holder may last have shown the other kind of bean.
        if (bean.getSortorder() == 1) {
            viewHolder.sortorder_layout.setVisibility(View.VISIBLE);
            viewHolder.other_layout.setVisibility(View.GONE);
            //加载视频的缩略图
            Glide.with(mContext)
                    .load(bean.getVideopic())
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.drawable.default_imag2)
                    .into(viewHolder.video_img);
            //加载用户头像
            ImageLoader.loadCircle(mContext, bean.getUserpic(), viewHolder.user_icon);

            if (bean.getUsernick() != null) {
                // Nicks over 12 characters push play count and time onto a second line. A
                // 13-character nick gives "nick\nN次观看 · time", while a 5-character one gives "nick
                // · N次观看 · time". A null nick shows only play count and time.
                if (bean.getUsernick().length() > 12) {
                    viewHolder.tizhu_name.setText(bean.getUsernick() + "\n"
                            + CommonTools.formatNum(bean.getPlaycount())
                            + "次观看 · " + CommonTools.formatTime(bean.getPublishdate()));
                } else {
                    viewHolder.tizhu_name.setText(bean.getUsernick() + " · "
                            + CommonTools.formatNum(bean.getPlaycount())
                            + "次观看 · " + CommonTools.formatTime(bean.getPublishdate()));
                }
            } else {
                viewHolder.tizhu_name.setText(CommonTools.formatNum(bean.getPlaycount())
                        + "次观看 · " + CommonTools.formatTime(bean.getPublishdate()));
            }

            viewHolder.video_name.setText(bean.getVideoname());

            // Only videoisdel 0 shares and 6 shows a toast; any other state ignores the tap.
            // Videotype 3 items share by their string avideoid, others by videoid. Rows in this
            // block pass the cancel-pin label as stickTitle, while the other block passes the pin
            // label.
            viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getVideoisdel() == 0) {
                        if (mDataList.get(position).getVideotype() == 3) {
                            share(String.valueOf(mDataList.get(position).getAvideoid()), String.valueOf(bean.getUserid()), "取消置顶", bean.getDefinition());
                        } else {
                            share(String.valueOf(mDataList.get(position).getVideoid()), String.valueOf(bean.getUserid()), "取消置顶", bean.getDefinition());
                        }
                    } else if (bean.getVideoisdel() == 6) {
                        if (mContext != null) {
                            CommonTools.showToast(mContext, "正在转码,3分钟后,请下拉刷新");
                        }
                    }
                }
            });

            viewHolder.sortorder_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is sent on every tap, before the state check, so taps on
                    // transcoding or other states are counted too.
                    MobUtils.onEvent(mContext, "b_fzh_video_video");
                    //跳转视频
                    if (bean.getVideoisdel() == 0) {
                        // Videotype 3 items carry their id as the string avideoid. If
                        // Integer.parseInt fails, or opening throws anything else, the exception
                        // is swallowed and the tap does nothing. Other types pass the numeric
                        // videoid together with the url and the paster ad list.
                        if (bean.getVideotype() == 3) {
                            try {
                                CommonTools.openVideoDetaisl(mContext, Integer.parseInt(bean.getAvideoid()), "", 0, bean.getVideotype(), -1);
                            } catch (Exception ignored) {
                            }
                        } else {
                            CommonTools.openVideoDetaisl(mContext, bean.getVideoid(), bean.getVideourl(), 0, bean.getVideotype(), -1, bean.getPasteradlist());
                        }
                    } else if (bean.getVideoisdel() == 6) {
                        if (mContext != null) {
                            CommonTools.showToast(mContext, "正在转码,3分钟后,请下拉刷新");
                        }
                    }
                }
            });

            // Compares the owner id, turned into a string, with the logged-in uid, so the delete
            // control shows only on the current user's own videos. For anyone else it is hidden
            // explicitly, because the recycled holder may have shown it for an earlier bean.
            if (String.valueOf(bean.getUserid()).equals(UserInfoUtils.getUid(FZApplication.getContext()))) {
                viewHolder.tv_video_sort_delete.setVisibility(View.VISIBLE);
                //删除视频
                viewHolder.tv_video_sort_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A transcoding video (videoisdel 6) only gets the toast. When the network
                        // check fails, the tap does nothing and shows no message.
                        if (6 == bean.getVideoisdel()) {
                            if (mContext != null) {
                                CommonTools.showToast(mContext, "正在转码,3分钟后,请下拉刷新");
                            }
                        } else {
                            if (NetworkUtils.isNetAvailable(FZApplication.getContext())){
                                AlertDialog.Builder b;
                                b = new AlertDialog.Builder(mContext).setMessage("确定删除这条视频吗？");
                                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion always sends the numeric videoid, even for
                                        // videotype 3 items, which are opened and shared by
                                        // avideoid.
                                        HttpApi.deleteVideo(String.valueOf(bean.getUserid()), String.valueOf(bean.getVideoid()), new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                LogUtil.e("zhqw", "UserDetailsVideoAdapterNew deleteVideo response : " + response);
                                                // An empty body, a parse that yields null, or a
                                                // status other than 1 leaves the list unchanged.
                                                // Whatever the status, a non-empty server message is
                                                // still shown.
                                                if (!TextUtils.isEmpty(response)) {
                                                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                                    if (baseBean != null) {
                                                        if (baseBean.getStatus() == 1) {
                                                            // Removes the bean by object rather than by the
                                                            // captured position, then rebinds the visible rows
                                                            // so their listeners capture fresh positions.
                                                            mDataList.remove(bean);
                                                            notifyDataSetChanged();
                                                        }
                                                        final String message = baseBean.getMessage();
                                                        if (!TextUtils.isEmpty(message)) {
                                                            try {
                                                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        CommonTools.showToast(FZApplication.getContext(), message);
                                                                    }
                                                                });
                                                            } catch (Exception ignored) {
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                    }
                                });
                                b.setNegativeButton("取消", null);
                                b.show();
                            }
                        }

                    }
                });
            } else {
                viewHolder.tv_video_sort_delete.setVisibility(View.GONE);
            }

        } else {
            // This is the compact layout. It fills the cover, title, nick and play count views,
            // which the sortorder block does not use.
            viewHolder.sortorder_layout.setVisibility(View.GONE);
            viewHolder.other_layout.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(bean.getVideopic()).dontAnimate().centerCrop().placeholder(R.drawable.default_imag2).into(viewHolder.iv_video_cover);
            viewHolder.tv_video_des.setText(bean.getVideoname());
            viewHolder.tv_video_user_nick.setText(bean.getUsernick());
            // The leading " · " separates the play count from the text shown before it in the row.
            viewHolder.tv_video_playcount.setText(" · " + CommonTools.formatNum(bean.getPlaycount()) + "次观看");

            // This behaves like the share_layout tap, but passes the pin label as stickTitle and
            // logs its own analytics event.
            viewHolder.iv_video_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobUtils.onEvent(mContext, "b_fzh_video_share");
                    if (bean.getVideoisdel() == 0) {
                        if (mDataList.get(position).getVideotype() == 3) {
                            share(String.valueOf(mDataList.get(position).getAvideoid()), String.valueOf(bean.getUserid()), "置顶", bean.getDefinition());
                        } else {
                            share(String.valueOf(mDataList.get(position).getVideoid()), String.valueOf(bean.getUserid()), "置顶", bean.getDefinition());
                        }
                    } else if (bean.getVideoisdel() == 6) {
                        if (mContext != null) {
                            CommonTools.showToast(mContext, "正在转码,3分钟后,请下拉刷新");
                        }
                    }
                }
            });
            // This matches the sortorder block's tap, except that videoisdel 5 marks a draft. The
            // draft is reopened in ReleaseVideoActivity with its url, mp4 definition, cover, ids
            // and names as extras. The numeric ids are turned into strings by concatenation with
            // "", so videoid 42 is sent as "42".
            viewHolder.ll_fzh_video_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobUtils.onEvent(mContext, "b_fzh_video_video");
                    //跳转视频
                    if (bean.getVideoisdel() == 0) {
                        if (bean.getVideotype() == 3) {
                            try {
                                CommonTools.openVideoDetaisl(mContext, Integer.parseInt(bean.getAvideoid()), "", 0, bean.getVideotype(), -1);
                            } catch (Exception ignored) {
                            }
                        } else {
                            CommonTools.openVideoDetaisl(mContext, bean.getVideoid(), bean.getVideourl(), 0, bean.getVideotype(), -1, bean.getPasteradlist());
                        }
                    } else if (bean.getVideoisdel() == 5) {
                        Intent intent = new Intent(mContext, ReleaseVideoActivity.class);
                        intent.putExtra("draft_url", bean.getVideourl());
                        intent.putExtra("draft_url_mp4", bean.getDefinition());
                        intent.putExtra("draft_cover", bean.getVideopic());
                        intent.putExtra("draft_videoid", bean.getVideoid() + "");
                        intent.putExtra("draft_activityid", bean.getActivityid() + "");
                        intent.putExtra("draft_activityname", bean.getActivityname());
                        intent.putExtra("draft_videoname", bean.getVideoname());
                        mContext.startActivity(intent);
                    } else if (bean.getVideoisdel() == 6) {
                        if (mContext != null) {
                            CommonTools.showToast(mContext, "正在转码,3分钟后,请下拉刷新");
                        }
                    }
                }
            });

            if (String.valueOf(bean.getUserid()).equals(UserInfoUtils.getUid(FZApplication.getContext()))) {
                viewHolder.tv_video_delete.setVisibility(View.VISIBLE);
                //删除视频
                viewHolder.tv_video_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (6 == bean.getVideoisdel()) {
                            if (mContext != null) {
                                CommonTools.showToast(mContext, "正在转码,3分钟后,请下拉刷新");
                            }
                        } else {
                            // The network check and confirmation dialog work as in the sortorder
                            // block. This is also the only path to deletion for rows shown in this
                            // block.
                            if (NetworkUtils.isNetAvailable(FZApplication.getContext())){
                                AlertDialog.Builder b;
                                b = new AlertDialog.Builder(mContext).setMessage("确定删除这条视频吗？");
                                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        HttpApi.deleteVideo(String.valueOf(bean.getUserid()), String.valueOf(bean.getVideoid()), new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                // The response is logged as JSON through Logger,
                                                // where the sortorder branch uses LogUtil. The
                                                // handling that follows is the same.
                                                Logger.json(response);
                                                if (!TextUtils.isEmpty(response)) {
                                                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                                    if (baseBean != null) {
                                                        if (baseBean.getStatus() == 1) {
                                                            mDataList.remove(bean);
                                                            notifyDataSetChanged();
                                                        }
                                                        final String message = baseBean.getMessage();
                                                        if (!TextUtils.isEmpty(message)) {
                                                            try {
                                                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        CommonTools.showToast(FZApplication.getContext(),message);
                                                                    }
                                                                });
                                                            } catch (Exception ignored) {
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                    }
                                });
                                b.setNegativeButton("取消", null);
                                b.show();
                            }
                        }
                    }
                });
            } else {
                viewHolder.tv_video_delete.setVisibility(View.GONE);
            }
        }
        // This runs after either branch, whatever the sortorder. For example, with boxType 1 the
        // row hides nick, play count and the more button, and shows formatMaterialTime of the
        // publish date in tv_video_upload_time.
        if (mBoxType == 0) {
            viewHolder.tv_video_user_nick.setVisibility(View.VISIBLE);
            viewHolder.tv_video_playcount.setVisibility(View.VISIBLE);
            viewHolder.iv_video_more.setVisibility(View.VISIBLE);
            viewHolder.tv_video_upload_time.setVisibility(View.GONE);
        } else if (mBoxType == 1) {
            viewHolder.tv_video_user_nick.setVisibility(View.GONE);
            viewHolder.tv_video_playcount.setVisibility(View.GONE);
            viewHolder.iv_video_more.setVisibility(View.GONE);
            viewHolder.tv_video_upload_time.setVisibility(View.VISIBLE);
            viewHolder.tv_video_upload_time.setText(CommonTools.formatMaterialTime(bean.getPublishdate()));
        }
    }

    /**
     * Asks the server for the share page data for videoId before any sheet shows. The sheet opens
     * only when status is 1 and the activity is not finishing. VideoUrl receives the bean's
     * definition, and userid and stickTitle pass through to the sheet unchanged.
     */
    private void share(final String videoId, final String userid, final String stickTitle, final String VideoUrl) {
        // The uid comes from com.melbenex.utils.UserInfoUtils, while the owner check in
        // onBindViewHolder uses the okhttp UserInfoUtils.
        OkHttpUtils.post().url(AdressApi.shareThree(com.melbenex.utils.UserInfoUtils.getUid(mContext), videoId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A request failure only shows the share-failed toast, so the sheet never opens
                // without server data.
                Toast.makeText(mContext, "分享失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                Logger.json(s);
                // A null parse result returns without any message. A status other than 1, or a
                // finishing activity, shows the server message instead of the sheet.
                Share1Bean s1Bean = JSON.parseObject(s, Share1Bean.class);
                if (s1Bean == null) {
                    return;
                }
                if (s1Bean.getStatus() == 1&&!((Activity)mContext).isFinishing()) {
                        // videoId is parsed back to an int here, so for videotype 3 the avideoid
                        // string must be numeric for this call to succeed.
                        ShareUtils.shareViewShow(mContext, 0, 0, Constant.getShareTitle(s1Bean.getData().getShare().getUsernick()), "两三分钟", s1Bean.getData().getUrl(),
                                s1Bean.getData().getShare().getVideopic(), Integer.parseInt(videoId), true, true, true, stickTitle, userid, VideoUrl);
                } else {
                    Toast.makeText(mContext, s1Bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Fields are package-private so the binding class in this package can assign them.
     * ButterKnife.bind in the constructor fills every field at once and throws if the row lacks
     * any of the ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_video_cover)
        ImageView iv_video_cover;
        @BindView(R.id.v_video_more)
        View iv_video_more;
        @BindView(R.id.tv_video_des)
        TextView tv_video_des;
        @BindView(R.id.tv_video_playcount)
        TextView tv_video_playcount;
        @BindView(R.id.tv_video_user_nick)
        TextView tv_video_user_nick;
        @BindView(R.id.ll_fzh_video_root)
        View ll_fzh_video_root;
        @BindView(R.id.tv_video_delete)
        View tv_video_delete;
        @BindView(R.id.sortorder_layout)
        AutoLinearLayout sortorder_layout;
        @BindView(R.id.other_layout)
        AutoLinearLayout other_layout;
        @BindView(R.id.tv_video_sort_delete)
        View tv_video_sort_delete;
        @BindView(R.id.tizhu_name)
        TextView tizhu_name;
        @BindView(R.id.share_layout)
        AutoRelativeLayout share_layout;
        @BindView(R.id.video_img)
        ImageView video_img;
        @BindView(R.id.video_name)
        TextView video_name;
        @BindView(R.id.item_layout)
        AutoFrameLayout item_layout;
        @BindView(R.id.user_icon)
        CircleImageView user_icon;
        @BindView(R.id.tv_video_upload_time)
        TextView tv_video_upload_time;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRefreshListener {
        void onClick();
    }
}
