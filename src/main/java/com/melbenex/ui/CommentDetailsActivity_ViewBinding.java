/*
 * Binds the five header views of CommentDetailsActivity by id from a root view into the activity's
 * fields. unbind clears the same fields and then the stored target, so calling it a second time
 * throws IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class CommentDetailsActivity_ViewBinding<T extends CommentDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in its message.
    target.civAvatarCommunity = Utils.findRequiredViewAsType(source, R.id.civ_avatar_community, "field 'civAvatarCommunity'", CircleImageView.class);
    target.tvNickCommunity = Utils.findRequiredViewAsType(source, R.id.tv_nick_community, "field 'tvNickCommunity'", TextView.class);
    target.tvTimeCommunity = Utils.findRequiredViewAsType(source, R.id.tv_time_community, "field 'tvTimeCommunity'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", AutoRelativeLayout.class);
    target.tvContentCommunity = Utils.findRequiredViewAsType(source, R.id.tv_content_community, "field 'tvContentCommunity'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, which makes this the guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civAvatarCommunity = null;
    target.tvNickCommunity = null;
    target.tvTimeCommunity = null;
    target.topLayout = null;
    target.tvContentCommunity = null;

    this.target = null;
  }
}
