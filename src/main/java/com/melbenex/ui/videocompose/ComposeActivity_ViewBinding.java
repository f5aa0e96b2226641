/*
 * Connects ComposeActivity's view fields to the views found by id under a given root view, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, with the quoted field description used for the error when a view is
 * missing.
 */
package com.melbenex.ui.videocompose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

public class ComposeActivity_ViewBinding<T extends ComposeActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null marks bindings as already cleared.
   */
  protected T target;

  @UiThread
  public ComposeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_file_compose = Utils.findRequiredViewAsType(source, R.id.rv_file_compose, "field 'rv_file_compose'", RecyclerView.class);
    target.rl_process_compose = Utils.findRequiredView(source, R.id.rl_process_compose, "field 'rl_process_compose'");
    target.ll_back = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.tv_right = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.ll_open_close = Utils.findRequiredView(source, R.id.ll_open_close, "field 'll_open_close'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.iv_open = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'iv_open'", ImageView.class);
    target.tv_des_compose = Utils.findRequiredViewAsType(source, R.id.tv_des_compose, "field 'tv_des_compose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views.
    target.rv_file_compose = null;
    target.rl_process_compose = null;
    target.ll_back = null;
    target.tv_right = null;
    target.ll_open_close = null;
    target.tv_title = null;
    target.tv_open = null;
    target.iv_open = null;
    target.tv_des_compose = null;

    this.target = null;
  }
}
