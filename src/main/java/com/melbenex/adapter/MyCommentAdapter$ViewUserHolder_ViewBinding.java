/*
 * Binds the nine view fields of a MyCommentAdapter.ViewUserHolder to views found by id under a
 * source view, and clears them again on unbind. The constructor stores the holder and then fills
 * each field through Utils.findRequiredViewAsType, which throws if a view is absent or has the
 * wrong type. unbind nulls the same fields and then the stored holder, so each binding can be
 * cleared only once.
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

public class MyCommentAdapter$ViewUserHolder_ViewBinding<T extends MyCommentAdapter.ViewUserHolder> implements Unbinder {
  /**
   * Kept so that unbind can reach the fields it must null; a null value marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public MyCommentAdapter$ViewUserHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'time'", TextView.class);
    target.commentType = Utils.findRequiredViewAsType(source, R.id.comment_type, "field 'commentType'", TextView.class);
    target.ivVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvVedioScripte = Utils.findRequiredViewAsType(source, R.id.tv_vedio_scripte, "field 'tvVedioScripte'", TextView.class);
    target.tizhuName = Utils.findRequiredViewAsType(source, R.id.tizhu_name, "field 'tizhuName'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.commentType = null;
    target.ivVideoPic = null;
    target.tvPlayTime = null;
    target.tvVedioScripte = null;
    target.tizhuName = null;
    target.tvPlayCount = null;
    target.tvPublishTime = null;
    target.collectLayout = null;

    // Dropping the holder reference releases it and makes any later unbind call hit the guard
    // above.
    this.target = null;
  }
}
