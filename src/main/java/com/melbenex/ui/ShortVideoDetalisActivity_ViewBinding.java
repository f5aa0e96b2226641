/*
 * Copies six views found by id in a source view into fields of a ShortVideoDetalisActivity, and
 * empties those fields again on unbind. The constructor does all the lookups up front and keeps
 * the target. unbind then nulls each field and the stored target, so a second unbind call throws.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShortVideoDetalisActivity_ViewBinding<T extends ShortVideoDetalisActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; null here means the bindings were
   * already cleared.
   */
  protected T target;

  @UiThread
  public ShortVideoDetalisActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the id, the field description and the expected class; a missing view or one
    // of the wrong type stops binding at that field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ugcShare = Utils.findRequiredViewAsType(source, R.id.ugc_share, "field 'ugcShare'", ImageView.class);
    target.left_layout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'left_layout'", AutoRelativeLayout.class);
    target.vote_layout = Utils.findRequiredViewAsType(source, R.id.vote_layout, "field 'vote_layout'", AutoLinearLayout.class);
    target.vote_title = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'vote_title'", TextView.class);
    target.vote_size = Utils.findRequiredViewAsType(source, R.id.vote_size, "field 'vote_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the target reference is gone after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.ugcShare = null;
    target.left_layout = null;
    target.vote_layout = null;
    target.vote_title = null;
    target.vote_size = null;

    this.target = null;
  }
}
