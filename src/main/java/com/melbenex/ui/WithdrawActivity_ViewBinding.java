/*
 * Binds three fields of WithdrawActivity from the given root view: the MyAppTitle bar and two
 * TextViews. unbind nulls them again. Every lookup is required and type-checked, so a missing id
 * or a different view class throws while binding. unbind works once and throws on a second call.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;

/**
 * Fills the @BindView fields of WithdrawActivity from its view, and clears them again on unbind.
 */
public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleRecharge = Utils.findRequiredViewAsType(source, R.id.title_recharge, "field 'titleRecharge'", MyAppTitle.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvFzBalance = Utils.findRequiredViewAsType(source, R.id.tv_fz_balance, "field 'tvFzBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleRecharge = null;
    target.tvTag = null;
    target.tvFzBalance = null;

    this.target = null;
  }
}
