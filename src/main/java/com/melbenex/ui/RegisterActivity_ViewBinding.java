/*
 * Connects the QQ, Weibo and WeChat icons of a RegisterActivity to its widgetClick method, and
 * disconnects them again. The constructor looks up each view, keeps it in a field and sets a
 * debouncing listener that forwards the clicked view. unbind clears those listeners and fields.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131755284;

  private View view2131755286;

  private View view2131755285;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming widgetClick if the layout lacks the id, so all
    // three icons must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'widgetClick'");
    view2131755284 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap starts authorization only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_login, "method 'widgetClick'");
    view2131755286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login, "method 'widgetClick'");
    view2131755285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755284.setOnClickListener(null);
    view2131755284 = null;
    view2131755286.setOnClickListener(null);
    view2131755286 = null;
    view2131755285.setOnClickListener(null);
    view2131755285 = null;

    this.target = null;
  }
}
