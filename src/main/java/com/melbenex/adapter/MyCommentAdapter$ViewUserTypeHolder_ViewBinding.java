/*
 * Binds the seven view fields of a MyCommentAdapter.ViewUserTypeHolder to views found by id under
 * a source view. It has no tv_play_time or tizhu_name lookups. The constructor stores the holder
 * and fills each field through Utils.findRequiredViewAsType, which throws when a view is missing.
 * unbind nulls those fields and then the stored holder, so a binding can be cleared only once.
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
import com.zhy.autolayout.AutoLinearLayout;

public class MyCommentAdapter$ViewUserTypeHolder_ViewBinding<T extends MyCommentAdapter.ViewUserTypeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCommentAdapter$ViewUserTypeHolder_ViewBinding(T target, View source) {
    // Stored before the lookups so that unbind can later null the same fields.
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'time'", TextView.class);
    target.commentType = Utils.findRequiredViewAsType(source, R.id.comment_type, "field 'commentType'", TextView.class);
    target.ivVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
    target.tvVedioScripte = Utils.findRequiredViewAsType(source, R.id.tv_vedio_scripte, "field 'tvVedioScripte'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is null once the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.commentType = null;
    target.ivVideoPic = null;
    target.tvVedioScripte = null;
    target.tvPlayCount = null;
    target.tvPublishTime = null;
    target.collectLayout = null;

    // Clearing the reference is what makes the guard above fire on a repeated call.
    this.target = null;
  }
}
