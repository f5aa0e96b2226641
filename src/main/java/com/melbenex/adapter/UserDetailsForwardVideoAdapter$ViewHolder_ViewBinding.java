/*
 * Fills the view fields of an UserDetailsForwardVideoAdapter.ViewHolder from a row view and clears
 * them again. The constructor looks up each id under source, casts the view to the field's type
 * and stores it on target. unbind nulls those same fields and drops target, so it can run only
 * once per binding and only after construction.
 */
package com.melbenex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Generic over T so a subclass of ViewHolder can reuse the same lookups; each field written here
 * must exist on ViewHolder with a type the cast accepts.
 */
public class UserDetailsForwardVideoAdapter$ViewHolder_ViewBinding<T extends UserDetailsForwardVideoAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * The holder whose fields were filled; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field when an
   * id is missing under source or its view is of another class. The layout must therefore contain
   * all twenty-one ids with matching view types.
   */
  @UiThread
  public UserDetailsForwardVideoAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    target.userTopIcon = Utils.findRequiredViewAsType(source, R.id.user_top_icon, "field 'userTopIcon'", CircleImageView.class);
    target.user_top_name = Utils.findRequiredViewAsType(source, R.id.user_top_name, "field 'user_top_name'", TextView.class);
    target.top_time = Utils.findRequiredViewAsType(source, R.id.top_time, "field 'top_time'", TextView.class);
    target.text_tag = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'text_tag'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.playCount = Utils.findRequiredViewAsType(source, R.id.play_count, "field 'playCount'", TextView.class);
    target.giftIcon = Utils.findRequiredViewAsType(source, R.id.gift_icon, "field 'giftIcon'", ImageView.class);
    target.atten_icon = Utils.findRequiredViewAsType(source, R.id.atten_icon, "field 'atten_icon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", ImageView.class);
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.likeSize = Utils.findRequiredViewAsType(source, R.id.like_size, "field 'likeSize'", TextView.class);
    target.commentSize = Utils.findRequiredViewAsType(source, R.id.comment_size, "field 'commentSize'", TextView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", AutoRelativeLayout.class);
    target.transmitIcon = Utils.findRequiredViewAsType(source, R.id.transmit_icon, "field 'transmitIcon'", ImageView.class);
    target.transmitLayout = Utils.findRequiredViewAsType(source, R.id.transmit_layout, "field 'transmitLayout'", AutoRelativeLayout.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", AutoRelativeLayout.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", AutoRelativeLayout.class);
    target.delect_img = Utils.findRequiredViewAsType(source, R.id.delect_icon, "field 'delect_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A call made after the bindings were cleared ends here and throws instead of silently doing
    // nothing.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.userTopIcon = null;
    target.user_top_name = null;
    target.top_time = null;
    target.text_tag = null;
    target.userIcon = null;
    target.playCount = null;
    target.giftIcon = null;
    target.atten_icon = null;
    target.userName = null;
    target.videoImg = null;
    target.videoContent = null;
    target.likeIcon = null;
    target.likeSize = null;
    target.commentSize = null;
    target.likeLayout = null;
    target.transmitIcon = null;
    target.transmitLayout = null;
    target.shareIcon = null;
    target.shareLayout = null;
    target.video_layout = null;
    target.delect_img = null;
    // Clearing target last is what lets the null check above reject a repeat call.
    this.target = null;
  }
}
