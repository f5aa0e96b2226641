/*
 * ButterKnife view binding for RebateActivity. The constructor finds each required view in source
 * by id and assigns it to the matching activity field. unbind clears those fields and the target
 * reference, so it can succeed only once per binding.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;
import com.zhy.autolayout.AutoRelativeLayout;

public class RebateActivity_ViewBinding<T extends RebateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RebateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.rebateTitle = Utils.findRequiredViewAsType(source, R.id.rebate_title, "field 'rebateTitle'", MyAppTitle.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", AutoRelativeLayout.class);
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", AutoRelativeLayout.class);
    target.act_share = Utils.findRequiredViewAsType(source, R.id.act_share, "field 'act_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rebateTitle = null;
    target.webview = null;
    target.title_layout = null;
    target.activity_title = null;
    target.back_layout = null;
    target.act_share = null;

    this.target = null;
  }
}
