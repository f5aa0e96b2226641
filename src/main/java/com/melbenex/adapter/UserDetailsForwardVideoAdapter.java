/*
 * Shows a user's forwarded videos in a RecyclerView, one row per forward. Each row has the
 * forwarder's avatar, name, time and caption above the publisher's video card with play, like and
 * comment counts. onCreateViewHolder inflates a row that ViewHolder binds, and onBindViewHolder
 * fills it from mDataList and attaches click listeners. Like and follow taps call HttpApi and
 * change the row's bean at once without waiting for a reply, and a follow change spreads to every
 * row of the same publisher. Delete asks for confirmation, posts through deleteForward, removes
 * the bean locally and notifies the hosting UserDetailsActivity; share fetches share data and
 * passes it to ShareUtils.
 */
package com.melbenex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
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
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.ForwardBean;
import com.melbenex.beans.Share1Bean;
import com.melbenex.beans.SuccessfulBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.UserDetailsActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

/**
 * Items are ForwardBean.DataBean.ListBean; mDataList and mContext are fields inherited from
 * ListBaseAdapter.
 */
public class UserDetailsForwardVideoAdapter extends ListBaseAdapter<ForwardBean.DataBean.ListBean>{
    private LayoutInflater mLayoutInflater;
    /**
     * The context must also be a UserDetailsActivity, because the delete confirmation casts
     * mContext to that class.
     */
    public UserDetailsForwardVideoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onClick();
    }

    public void addClickRefresh(OnRefreshListener listener) {
        this.refreshListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row, while parent
        // still supplies the layout params.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_user_forward, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders only come from onCreateViewHolder, so every holder this adapter receives is a
        // ViewHolder and the cast holds.
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Avatars load with dontAnimate and show the placeholder until the load finishes. Loading
        // into the same view replaces the request a recycled holder had started.
        Glide.with(mContext)
                .load(mDataList.get(position).getPublishuserpic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.userIcon);
        Glide.with(mContext)
                .load(mDataList.get(position).getForwarduserpic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.userTopIcon);
        // The video cover uses crossFade instead, fading from the placeholder into the loaded
        // image.
        Glide.with(mContext)
                .load(mDataList.get(position).getVideopic())
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.videoImg);
        viewHolder.userName.setText(mDataList.get(position).getPublishusernick());
        viewHolder.user_top_name.setText(mDataList.get(position).getForwardusernick());  // 转发者的名字
        viewHolder.videoContent.setText(mDataList.get(position).getVideoname());
        viewHolder.top_time.setText(CommonTools.formatTime(mDataList.get(position).getForwardtime()));  // 转发时间
        // An empty forwardtxt falls back to a fixed caption. A null forwardtxt takes the first
        // branch, because "".equals(null) is false, and sets null text.
        if(!"".equals(mDataList.get(position).getForwardtxt())){
            viewHolder.text_tag.setText(mDataList.get(position).getForwardtxt()); // 转播的文字
        }else {
            viewHolder.text_tag.setText("转发分享");  // 转播的文字
        }
        // Builds one line from the formatted play count, a fixed label and the formatted publish
        // date.
        viewHolder.playCount.setText(CommonTools.formatNum(mDataList.get(position).getPlaycount()) + "次观看 · " + CommonTools.formatTime(mDataList.get
                (position).getPublishdate()));
        viewHolder.commentSize.setText(CommonTools.formatNum(mDataList.get(position).getEvaluatecount()));
        viewHolder.likeSize.setText(CommonTools.formatNum(mDataList.get(position).getPraisecount()));
        // likeflag "0" means not liked and shows the unpressed icon; any other value, null
        // included, shows the pressed one.
        if ("0".equals(mDataList.get(position).getLikeflag())) {
            viewHolder.likeIcon.setImageResource(R.drawable.like_click_icon);
        } else {
            viewHolder.likeIcon.setImageResource(R.drawable.video_like_press);
        }

        // When the signed-in uid equals the publisher's id, the follow icon is hidden and the
        // avatar disabled. A disabled view delivers no clicks, so a listener left over from a
        // recycled row cannot open the user's own page.
        if (UserInfoUtils.getUid(mContext).equals(String.valueOf(mDataList.get(position).getPublishuserid()))) {
            viewHolder.atten_icon.setVisibility(View.GONE);
            viewHolder.userIcon.setEnabled(false);
        }else {
            viewHolder.atten_icon.setVisibility(View.VISIBLE);
            viewHolder.userIcon.setEnabled(true);
            // The publisher id is read from mDataList at the captured position when the click
            // happens, not when the row is bound.
            viewHolder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {   // 打开发布者的详情
                    CommonTools.openNorUserDetails(mContext, String.valueOf
                            (mDataList.get(position).getPublishuserid()), "0");
                }
            });

        }


        // isorno "0" shows the follow icon and anything else the unfollow icon; this is set even
        // when the icon is hidden.
        if ("0".equals(mDataList.get(position).getIsorno())) {
            viewHolder.atten_icon.setImageResource(R.drawable.add_atten);
        } else {
            viewHolder.atten_icon.setImageResource(R.drawable.cancel_atten);
        }

        /**点赞**/
        viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like locally and on the server. Example: with praisecount 12 and
                // likeflag "0", changeLike is sent with 0, the label shows 13, and the bean stores
                // flag "1" and count 13. A second tap sends 1 and returns the bean to "0" and 12.
                if ("0".equals(mDataList.get(position).getLikeflag())) {
                    HttpApi.changeLike(mContext, String.valueOf(mDataList.get(position).getVideoid()), 0, "");
                    // The label is computed from count + 1 before the bean is updated, so the
                    // label and the bean both start from the same old count.
                    viewHolder.likeSize.setText(CommonTools.formatNum(mDataList.get(position).getPraisecount() + 1));
                    viewHolder.likeIcon.setImageResource(R.drawable.video_like_press);
                    mDataList.get(position).setLikeflag("1");
                    mDataList.get(position).setPraisecount(mDataList.get(position).getPraisecount() + 1);
                } else {
                    HttpApi.changeLike(mContext, String.valueOf(mDataList.get(position).getVideoid()), 1, "");
                    viewHolder.likeSize.setText(CommonTools.formatNum(mDataList.get(position).getPraisecount() -1));
                    viewHolder.likeIcon.setImageResource(R.drawable.like_click_icon);
                    mDataList.get(position).setLikeflag("0");
                    mDataList.get(position).setPraisecount(mDataList.get(position).getPraisecount() - 1);

                }
            }
        });


        viewHolder.atten_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow and unfollow mirror each other. The icon swaps first, then userAttention
                // gets the viewer uid, the publisher id, 0 to follow or 1 to unfollow, and a last
                // argument chosen from publishtype.
                if ("0".equals(mDataList.get(position).getIsorno())) {      // 加关注
                    viewHolder.atten_icon.setImageResource(R.drawable.cancel_atten);
                    // publishtype 0 sends 0 as the last argument; any other value sends 1.
                    if (mDataList.get(position).getPublishtype() == 0) {
                        HttpApi.userAttention(UserInfoUtils.getUid(mContext), String.valueOf(mDataList.get(position).getPublishuserid()),
                                0, 0);    /**关注取消关注*/
                    } else {
                        HttpApi.userAttention(UserInfoUtils.getUid(mContext), String.valueOf(mDataList.get(position).getPublishuserid()),
                                0, 1);
                    }

                    mDataList.get(position).setIsorno("1");
                    // Every row with the same publisher id gets the new flag. Example: following
                    // from row 2, whose publisher is 7, also marks rows 0 and 5 if they share
                    // publisher 7. notifyDataSetChanged then rebinds all rows so their icons
                    // update.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(position).getPublishuserid() == mDataList.get(i).getPublishuserid()) {
                            mDataList.get(i).setIsorno("1");
                        }
                    }
                    notifyDataSetChanged();
                } else {      // 取消关注
                    viewHolder.atten_icon.setImageResource(R.drawable.add_atten);
                    if (mDataList.get(position).getPublishtype() == 0) {
                        HttpApi.userAttention(UserInfoUtils.getUid(mContext), String.valueOf(mDataList.get(position).getPublishuserid()),
                                1, 0);    /**关注取消关注*/
                    } else {
                        HttpApi.userAttention(UserInfoUtils.getUid(mContext), String.valueOf(mDataList.get(position).getPublishuserid()),
                                1, 1);
                    }
                    // Same spread as the follow branch, setting "0" instead.
                    mDataList.get(position).setIsorno("0");
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(position).getPublishuserid() == mDataList.get(i).getPublishuserid()) {
                            mDataList.get(i).setIsorno("0");
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });

        viewHolder.video_layout.setOnClickListener(new View.OnClickListener() {  //视频详情
            @Override
            public void onClick(View v) {
                // Videotype 3 opens the details by avideoid parsed to int, with an empty url.
                // Other types pass videoid and videourl, and the last three arguments are the same
                // in both calls.
                if (mDataList.get(position).getVideotype() == 3) {
                    CommonTools.openVideoDetaisl(mContext, Integer.parseInt(mDataList.get(position).getAvideoid()), "",
                            0, mDataList.get(position).getVideotype(), -1);
                } else {
                    CommonTools.openVideoDetaisl(mContext, mDataList.get(position).getVideoid(), mDataList.get(position).getVideourl(),
                            0, mDataList.get(position).getVideotype(), -1);
                }
            }
        });

        viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 分享  /**获取分享信息*/
                // Type 3 shares by avideoid and other types by videoid, matching the id choice
                // used when opening the details.
                if(mDataList.get(position).getVideotype() == 3){
                    share(String.valueOf(mDataList.get(position).getAvideoid()));
                }else {
                    share(String.valueOf(mDataList.get(position).getVideoid()));
                }
            }
        });


        // Tapping the forward area opens the same video details as the video card, with the same
        // id choice by videotype.
        viewHolder.transmitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 转播   进入视频的详情页面
                if (mDataList.get(position).getVideotype() == 3) {
                    CommonTools.openVideoDetaisl(mContext, Integer.parseInt(mDataList.get(position).getAvideoid()), "",
                            0, mDataList.get(position).getVideotype(), -1);
                } else {
                    CommonTools.openVideoDetaisl(mContext, mDataList.get(position).getVideoid(), mDataList.get(position).getVideourl(),
                            0, mDataList.get(position).getVideotype(), -1);
                }
            }
        });


        // Only the user who made the forward sees the delete icon; the id compared is the
        // forwarder's, not the publisher's.
        if(UserInfoUtils.getUid(mContext).equals(String.valueOf(mDataList.get(position).getForwarduserid()))){  // 本人可以删除自己的转发信息
            viewHolder.delect_img.setVisibility(View.VISIBLE);
        }else {
            viewHolder.delect_img.setVisibility(View.GONE);
        }

        viewHolder.delect_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the dialog is confirmed; the negative button only
                // dismisses it.
                new AlertDialog.Builder(mContext)
                        .setMessage("确定要删除该视频吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The delete request is sent, then the row is removed and the
                                // success toast shown at once without waiting for the server.
                                // deleteForward shows its own toast if the request fails.
                                deleteForward(mDataList.get(position).getForwardid());  //转发数据
                                // remove(Object) drops the first element equal to the bean at
                                // position.
                                mDataList.remove(mDataList.get(position));
                                Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                                // Lets the hosting activity update its own state for the removed
                                // forward; this throws ClassCastException if mContext is another
                                // kind of Context.
                                UserDetailsActivity  userDetailsActivity = (UserDetailsActivity) mContext;
                                userDetailsActivity.removeZhanFa();
                                // A full notify rebinds every row, so the listeners capture
                                // positions that match the shortened list.
                                notifyDataSetChanged();
                                // Posts a LoginEvent with an empty string on the default EventBus
                                // for its subscribers.
                                EventBus.getDefault().post(new LoginEvent(""));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

    }


    //删除转发
    private void deleteForward(String forwardId) {
        // Sends forwardid as a POST form field to the address from AdressApi.delectForward. The
        // reply is handled in the callbacks, so the caller goes on without waiting.
        OkHttpUtils.post()
                .url(AdressApi.delectForward())
                .addParams("forwardid", forwardId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the row already removed by the
                        // caller stays removed.
                        Toast.makeText(mContext, "网络异常，删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        // Parses the reply with fastjson. Any status other than 1 shows the
                        // server's message, while status 1 shows nothing more, since the caller
                        // has already shown a toast.
                        SuccessfulBean detailsBean = JSON.parseObject(response, SuccessfulBean.class);
                        if (detailsBean.getStatus() != 1) {
                            Toast.makeText(mContext, detailsBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }



   /**视频分享*/
    private void share(final String videoId) {
        // The uid and video id go into the share address itself, and the POST carries no form
        // fields.
        OkHttpUtils.post()
                .url(AdressApi.shareThree(UserInfoUtils.getUid(mContext), videoId))   //视频分享
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "网络异常，分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        Share1Bean shareBean = JSON.parseObject(response, Share1Bean.class);
                        // A null parse result ends the callback with no message.
                        if (shareBean == null) {
                            return;
                        }

                        // On status 1 the share panel gets a title of the form 【username】
                        // videoname, a fixed description, the returned url, the cover picture and
                        // videoId parsed to int. Any other status shows the server's message.
                        if (shareBean.getStatus() == 1) {
                            ShareUtils.shareViewShow(mContext, 0, 0, "【" + shareBean.getData().getShare().getUsername() + "】 " + shareBean.getData().getShare().getVideoname(), "两三分钟", shareBean.getData().getUrl(),
                                    shareBean.getData().getShare().getVideopic(), Integer.parseInt(videoId));
                        } else {
                            Toast.makeText(mContext, shareBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Row views bound by ButterKnife; the fields are package-private so the binding class can
     * write and clear them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_top_icon)
        CircleImageView userTopIcon;

        @BindView(R.id.user_top_name)
        TextView user_top_name;

        @BindView(R.id.top_time)
        TextView top_time;

        @BindView(R.id.text_tag)
        TextView text_tag;

        @BindView(R.id.user_icon)
        CircleImageView userIcon;
        @BindView(R.id.play_count)
        TextView playCount;
        @BindView(R.id.gift_icon)
        ImageView giftIcon;
        @BindView(R.id.atten_icon)
        ImageView atten_icon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.video_img)
        ImageView videoImg;
        @BindView(R.id.video_content)
        TextView videoContent;
        @BindView(R.id.like_icon)
        ImageView likeIcon;
        @BindView(R.id.like_size)
        TextView likeSize;
        @BindView(R.id.comment_size)
        TextView commentSize;
        @BindView(R.id.like_layout)
        AutoRelativeLayout likeLayout;
        @BindView(R.id.transmit_icon)
        ImageView transmitIcon;
        @BindView(R.id.transmit_layout)
        AutoRelativeLayout transmitLayout;
        @BindView(R.id.share_icon)
        ImageView shareIcon;
        @BindView(R.id.share_layout)
        AutoRelativeLayout shareLayout;

        @BindView(R.id.video_layout)
        AutoRelativeLayout video_layout;

        @BindView(R.id.delect_icon)
        ImageView delect_img;


        ViewHolder(View view) {
            super(view);
            // Fills every @BindView field from view; a missing id throws here, during
            // onCreateViewHolder.
            ButterKnife.bind(this, view);
        }



    }
}
