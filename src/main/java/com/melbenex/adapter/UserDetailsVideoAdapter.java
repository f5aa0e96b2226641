/*
 * Fills the RecyclerView rows of a user's video list and handles each row's actions.
 * onCreateViewHolder inflates list_item_user_video, and ViewHolder binds its views by id.
 * onBindViewHolder copies one mDataList entry into the views and attaches click handlers for
 * opening details, liking, sharing and deleting. Like and delete change the stored entry and the
 * views at once, while the server request runs asynchronously beside them. Delete casts the
 * context to UserDetailsActivity and share casts it to Activity, so the adapter must be built with
 * such an activity. Tag badges go through the static setViewTag and setTextViewBgColor.
 */
package com.melbenex.adapter;

import android.app.Activity;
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
import com.melbenex.beans.Share1Bean;
import com.melbenex.beans.SuccessfulBean;
import com.melbenex.beans.UserDetailsVideoBean;
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.UserDetailsActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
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
 * TA的视频
 */
public class UserDetailsVideoAdapter extends ListBaseAdapter<UserDetailsVideoBean.DataBean.ListBean> {
  /**
   * Created once from the constructor's context and reused for every row inflation.
   */
  private LayoutInflater mLayoutInflater;
  private OnRefreshListener refreshListener;

  /**
   * Stores a single listener, replacing any earlier one.
   */
  public void addClickRefresh(OnRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  /**
   * The context is kept in the inherited mContext. Glide, dialogs, toasts and the activity casts
   * in the click handlers all use it.
   */
  public UserDetailsVideoAdapter(Context context) {
    this.mLayoutInflater = LayoutInflater.from(context);
    this.mContext = context;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the parent
    // still supplies the layout params.
    return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_user_video, parent, false));
  }

  /**
   * Every listener below captures this bind-time position and reads mDataList.get(position) when
   * it is clicked, not when it is bound.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;
    // The avatar loads without animation, while the cover image below cross-fades in. Both
    // center-crop and show default_imag2 until loaded.
    Glide.with(mContext)
        .load(mDataList.get(position).getUserpic())
        .dontAnimate()
        .centerCrop()
        .placeholder(R.drawable.default_imag2)
        .into(viewHolder.userIcon);
    Glide.with(mContext)
        .load(mDataList.get(position).getVideopic())
        .crossFade()
        .centerCrop()
        .placeholder(R.drawable.default_imag2)
        .into(viewHolder.videoImg);
    viewHolder.userName.setText(mDataList.get(position).getUsernick());
    viewHolder.videoContent.setText(mDataList.get(position).getVideoname());
    // The text joins the formatted count with the formatted publish time. For example,
    // formatNum(count) + "次观看 · " + formatTime(date).
    viewHolder.playCount.setText(CommonTools.formatNum(mDataList.get(position).getPlaycount()) +
        "次观看 · " + CommonTools.formatTime(mDataList.get(position).getPublishdate()));
    viewHolder.commentSize.setText(CommonTools.formatNum(mDataList.get(position).getEvaluatecount()));
    viewHolder.likeSize.setText(CommonTools.formatNum(mDataList.get(position).getPraisecount()));
    // A like flag of "0" shows the unliked icon. Any other value, including null, shows the
    // pressed icon.
    if ("0".equals(mDataList.get(position).getLikeflag())) {
      viewHolder.likeIcon.setImageResource(R.drawable.like_click_icon);
    } else {
      viewHolder.likeIcon.setImageResource(R.drawable.video_like_press);
    }
    viewHolder.video_layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Type 3 entries open details by their avideoid parsed to an int with an empty URL. Other
        // types use videoid and videourl. parseInt throws NumberFormatException if avideoid is not
        // numeric.
        if (mDataList.get(position).getVideotype() == 3) {
          CommonTools.openVideoDetaisl(mContext,
              Integer.parseInt(mDataList.get(position).getAvideoid()), "", 0,
              mDataList.get(position).getVideotype(), -1);
        } else {
          CommonTools.openVideoDetaisl(mContext, mDataList.get(position).getVideoid(),
              mDataList.get(position).getVideourl(), 0, mDataList.get(position).getVideotype(),
              -1);
        }
      }
    });
    viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Unliked: sends changeLike with 0, shows the count plus one and stores flag "1". For
        // example, a count of 12 shows formatNum(13) and stores 13. The else branch sends 1 and
        // undoes the same changes.
        if ("0".equals(mDataList.get(position).getLikeflag())) {
          // The view changes immediately without waiting for the request's result.
          HttpApi.changeLike(mContext, String.valueOf(mDataList.get(position).getVideoid()), 0, "");
          viewHolder.likeSize.setText(
              CommonTools.formatNum(mDataList.get(position).getPraisecount() + 1));
          viewHolder.likeIcon.setImageResource(R.drawable.video_like_press);
          mDataList.get(position).setLikeflag("1");
          mDataList.get(position).setPraisecount(mDataList.get(position).getPraisecount() + 1);
        } else {
          HttpApi.changeLike(mContext, String.valueOf(mDataList.get(position).getVideoid()), 1, "");
          viewHolder.likeSize.setText(
              CommonTools.formatNum(mDataList.get(position).getPraisecount() - 1));
          viewHolder.likeIcon.setImageResource(R.drawable.like_click_icon);
          mDataList.get(position).setLikeflag("0");
          mDataList.get(position).setPraisecount(mDataList.get(position).getPraisecount() - 1);
        }
      }
    });
    viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The same type 3 rule as opening details: avideoid goes to share for type 3, videoid for
        // all other types.
        if (mDataList.get(position).getVideotype() == 3) {
          share(String.valueOf(mDataList.get(position).getAvideoid()));
        } else {
          share(String.valueOf(mDataList.get(position).getVideoid()));
        }
      }
    });
    // An activityflag of "1" always hides delete. Otherwise the icon shows only when the logged-in
    // uid equals the entry's userid as a string.
    if ("1".equals(mDataList.get(position).getActivityflag())) {
      viewHolder.delect_img.setVisibility(View.GONE);
    } else {
      if (!UserInfoUtils.getUid(mContext)
          .equals(String.valueOf(mDataList.get(position).getUserid()))) {
        viewHolder.delect_img.setVisibility(View.GONE);
      } else {
        viewHolder.delect_img.setVisibility(View.VISIBLE);
      }
    }
    // Both badges are hidden first, so a recycled row never keeps old tags. Each tag can then show
    // one badge, and a later tag with the same position overwrites an earlier one.
    if (mDataList.get(position).getTagList() != null) {
      if (mDataList.get(position).getTagList().size() != 0) {
        viewHolder.right_top_text.setVisibility(View.GONE);
        viewHolder.left_top_text.setVisibility(View.GONE);
        for (int i = 0; i < mDataList.get(position).getTagList().size(); i++) {
          setViewTag(mDataList.get(position).getTagList().get(i), viewHolder.left_top_text,
              viewHolder.right_top_text);
        }
      } else {
        viewHolder.right_top_text.setVisibility(View.GONE);
        viewHolder.left_top_text.setVisibility(View.GONE);
      }
    } else {
      viewHolder.right_top_text.setVisibility(View.GONE);
      viewHolder.left_top_text.setVisibility(View.GONE);
    }
    //删除自己的视频
    viewHolder.delect_img.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Confirming sends the delete request and removes the entry locally right away. It also
        // shows the success toast before any reply, tells the activity, redraws the list and posts
        // a LoginEvent.
        new AlertDialog.Builder(mContext).setMessage("确定要删除该视频吗？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                deleteVideo(String.valueOf(mDataList.get(position).getVideoid()));
                // remove(Object) drops the first element equal to this entry.
                mDataList.remove(mDataList.get(position));
                Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                ((UserDetailsActivity) mContext).removeVideo();
                notifyDataSetChanged();
                EventBus.getDefault().post(new LoginEvent(""));
              }
            })
            .setNegativeButton("取消", null)
            .show();
      }
    });
    // The transmit area opens the same detail screen as tapping the video itself.
    viewHolder.transmitLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mDataList.get(position).getVideotype() == 3) {
          CommonTools.openVideoDetaisl(mContext,
              Integer.parseInt(mDataList.get(position).getAvideoid()), "", 0,
              mDataList.get(position).getVideotype(), -1);
        } else {
          CommonTools.openVideoDetaisl(mContext, mDataList.get(position).getVideoid(),
              mDataList.get(position).getVideourl(), 0, mDataList.get(position).getVideotype(),
              -1);
        }
      }
    });
  }

  /**
   * 删除视频
   */
  private void deleteVideo(String videoIds) {
    // Sends the id string under the "videos" form key.
    OkHttpUtils.post()
        .url(AdressApi.delectVideo())
        .addParams("videos", videoIds)
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {
          }

          @Override public void onResponse(String response, int id) {
            Logger.json(response);
            SuccessfulBean bean = JSON.parseObject(response, SuccessfulBean.class);
            // Status 1 counts as success and shows nothing, because the dialog has already shown a
            // success toast. Any other status shows the server's message.
            if (bean.getStatus() != 1) {
              Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  private void share(final String videoId) {
    // The share URL is built from the logged-in uid and the video id.
    OkHttpUtils.post()
        .url(AdressApi.shareThree(UserInfoUtils.getUid(mContext), videoId))
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {
            Toast.makeText(mContext, "分享失败，请检查网络", Toast.LENGTH_SHORT).show();
          }

          @Override public void onResponse(String response, int id) {
            Logger.json(response);
            Share1Bean bean = JSON.parseObject(response, Share1Bean.class);
            if (bean == null) {
                return;
            }
            // The share view opens only on status 1 while the activity is still alive. When status
            // is 1 but the activity is finishing, the else branch shows the message toast instead.
            if (bean.getStatus() == 1 && !((Activity) mContext).isFinishing()) {
              // videoId is parsed back to an int for ShareUtils, so it must be numeric text.
              ShareUtils.shareViewShow(mContext, 0, 0,
                  Constant.getShareTitle(bean.getData().getShare().getUsername()), "两三分钟",
                  bean.getData().getUrl(), bean.getData().getShare().getVideopic(),
                  Integer.parseInt(videoId));
            } else {
              Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  /**
   * ButterKnife.bind fills these fields from the ids in their annotations when the holder is
   * created.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_icon) CircleImageView userIcon;
    @BindView(R.id.play_count) TextView playCount;
    @BindView(R.id.gift_icon) ImageView giftIcon;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.video_img) ImageView videoImg;
    @BindView(R.id.video_content) TextView videoContent;
    @BindView(R.id.like_icon) ImageView likeIcon;
    @BindView(R.id.like_size) TextView likeSize;
    @BindView(R.id.comment_size) TextView commentSize;
    @BindView(R.id.like_layout) AutoRelativeLayout likeLayout;
    @BindView(R.id.transmit_icon) ImageView transmitIcon;
    @BindView(R.id.transmit_layout) AutoRelativeLayout transmitLayout;
    @BindView(R.id.share_icon) ImageView shareIcon;
    @BindView(R.id.share_layout) AutoRelativeLayout shareLayout;
    @BindView(R.id.video_layout) AutoRelativeLayout video_layout;
    @BindView(R.id.delect_icon) ImageView delect_img;
    @BindView(R.id.right_top_text) TextView right_top_text;
    @BindView(R.id.left_top_text) TextView left_top_text;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Colors are matched as exact strings, so case matters. For example, "#f85959" falls through to
   * the default background.
   */
  public static final String COLOR_RED = "#F85959";
  public static final String COLOR_BLUE = "#2468AE";

  /**
   * Tag position 1 fills and shows the left badge, and 2 fills and shows the right one. Any other
   * position changes nothing.
   */
  public static void setViewTag(VideoTypeListBean.DataBean.ListBean.TagListBean tagListBean,
      TextView left_tag, TextView right_tag) {

    switch (tagListBean.getTagposition()) {
      case 1:
        left_tag.setText(tagListBean.getTagname());
        left_tag.setVisibility(View.VISIBLE);
        setTextViewBgColor(left_tag, tagListBean.getTagbackcolor());
        break;
      case 2:
        right_tag.setText(tagListBean.getTagname());
        right_tag.setVisibility(View.VISIBLE);
        setTextViewBgColor(right_tag, tagListBean.getTagbackcolor());
    }
  }

  /**
   * 设置标签的背景颜色
   */
  public static void setTextViewBgColor(TextView v, String color) {
    // "#F85959" selects the red background and "#2468AE" the blue one. Anything else, including
    // null, gets home_item_yuanjian_type1.
    if (COLOR_RED.equals(color)) {
      v.setBackgroundResource(R.drawable.home_item_yuanjian_red);
    } else if (COLOR_BLUE.equals(color)) {
      v.setBackgroundResource(R.drawable.home_item_yuanjian_blue);
    } else {
      v.setBackgroundResource(R.drawable.home_item_yuanjian_type1);
    }
  }

  /**
   * A callback with no arguments, registered through addClickRefresh.
   */
  public interface OnRefreshListener {
    void onClick();
  }
}
