/*
 * Binds the row views of a UserDetailsVideoAdapter.ViewHolder and later releases them. The
 * constructor finds each view by its resource id inside the row's source view and stores it, cast
 * to the declared type, in the matching holder field. The quoted text passed with each lookup
 * names the field in the error raised when a required view is missing. unbind() nulls every field
 * and then the stored target, so it works once per binding. A second call throws instead of
 * passing silently.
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

public class UserDetailsVideoAdapter$ViewHolder_ViewBinding<T extends UserDetailsVideoAdapter.ViewHolder>
    implements Unbinder {
  /**
   * The holder being bound. It stays set from construction until unbind(), and null afterwards
   * marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public UserDetailsVideoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in this row layout with a compatible view type. Adding a
    // field to ViewHolder means adding a lookup here and a matching null assignment in unbind().
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'",
        CircleImageView.class);
    target.playCount = Utils.findRequiredViewAsType(source, R.id.play_count, "field 'playCount'",
        TextView.class);
    target.giftIcon = Utils.findRequiredViewAsType(source, R.id.gift_icon, "field 'giftIcon'",
        ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'",
        TextView.class);
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'",
        ImageView.class);
    target.videoContent =
        Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'",
            TextView.class);
    target.likeIcon =
        Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.likeSize =
        Utils.findRequiredViewAsType(source, R.id.like_size, "field 'likeSize'", TextView.class);
    target.commentSize =
        Utils.findRequiredViewAsType(source, R.id.comment_size, "field 'commentSize'",
            TextView.class);
    target.likeLayout =
        Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'",
            AutoRelativeLayout.class);
    target.transmitIcon =
        Utils.findRequiredViewAsType(source, R.id.transmit_icon, "field 'transmitIcon'",
            ImageView.class);
    target.transmitLayout =
        Utils.findRequiredViewAsType(source, R.id.transmit_layout, "field 'transmitLayout'",
            AutoRelativeLayout.class);
    target.shareIcon =
        Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    target.shareLayout =
        Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'",
            AutoRelativeLayout.class);
    target.video_layout =
        Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'",
            AutoRelativeLayout.class);
    target.delect_img =
        Utils.findRequiredViewAsType(source, R.id.delect_icon, "field 'delect_img'",
            ImageView.class);
    target.right_top_text =
        Utils.findRequiredViewAsType(source, R.id.right_top_text, "field 'right_top_text'",
            TextView.class);
    target.left_top_text =
        Utils.findRequiredViewAsType(source, R.id.left_top_text, "field 'left_top_text'",
            TextView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // Checking before any field is touched makes a repeated unbind fail fast and leave nothing
    // half cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.playCount = null;
    target.giftIcon = null;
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
    target.right_top_text = null;
    target.left_top_text = null;

    // Dropping the reference last frees the holder and arms the guard above for any later call.
    this.target = null;
  }
}
