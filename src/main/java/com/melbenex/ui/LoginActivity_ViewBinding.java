/*
 * Connects the QQ, Weibo and Wechat icons in the activity's layout to LoginActivity.widgetClick
 * through Butter Knife debouncing click listeners. It keeps each view so that unbind can detach
 * it. The constructor binds all three views; unbind clears their listeners and the target and may
 * run only once.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View qqLoginView;

  private View weiboLoginView;

  private View weixinLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'widgetClick'");
    qqLoginView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so rapid taps start authorize only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_login, "method 'widgetClick'");
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login, "method 'widgetClick'");
    weixinLoginView = view;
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
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;

    this.target = null;
  }
}
