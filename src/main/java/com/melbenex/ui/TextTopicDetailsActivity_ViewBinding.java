/*
 * Connects the seven @BindView fields of TextTopicDetailsActivity to views found under a source
 * view, and clears them again. The constructor does the lookups, and unbind nulls the fields once.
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

public class TextTopicDetailsActivity_ViewBinding<T extends TextTopicDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TextTopicDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is not found or the view is
    // not of the expected type.
    target.civAvatarCommunity = Utils.findRequiredViewAsType(source, R.id.civ_avatar_community, "field 'civAvatarCommunity'", CircleImageView.class);
    target.tvNickCommunity = Utils.findRequiredViewAsType(source, R.id.tv_nick_community, "field 'tvNickCommunity'", TextView.class);
    target.tvTimeCommunity = Utils.findRequiredViewAsType(source, R.id.tv_time_community, "field 'tvTimeCommunity'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", AutoRelativeLayout.class);
    target.tvContentCommunity = Utils.findRequiredViewAsType(source, R.id.tv_content_community, "field 'tvContentCommunity'", TextView.class);
    // This one is kept as a plain View, so no type check is made.
    target.ll_comment_allcomment = Utils.findRequiredView(source, R.id.ll_comment_allcomment, "field 'll_comment_allcomment'");
    target.tv_comment_commentcount = Utils.findRequiredViewAsType(source, R.id.tv_comment_commentcount, "field 'tv_comment_commentcount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the last step clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civAvatarCommunity = null;
    target.tvNickCommunity = null;
    target.tvTimeCommunity = null;
    target.topLayout = null;
    target.tvContentCommunity = null;
    target.ll_comment_allcomment = null;
    target.tv_comment_commentcount = null;

    // Clearing target marks these bindings as already released.
    this.target = null;
  }
}
