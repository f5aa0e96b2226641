/*
 * Connects RechargeActivity's view fields and its click handler to the given root view, and later
 * undoes that. The constructor looks up each required view by id, assigns it to the target's
 * field, and attaches a debouncing click listener to ll_fzh_layout that calls widgetClick. unbind
 * nulls the fields, removes the listener and drops the target, so a second unbind throws.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View llFzhLayout;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A view missing from the layout or of the wrong type makes findRequiredViewAsType throw,
    // naming the field in its message.
    target.titleRecharge = Utils.findRequiredViewAsType(source, R.id.title_recharge, "field 'titleRecharge'", MyAppTitle.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.tvFzh = Utils.findRequiredViewAsType(source, R.id.tv_fzh, "field 'tvFzh'", TextView.class);
    target.tv_fz_balance = Utils.findRequiredViewAsType(source, R.id.tv_fz_balance, "field 'tv_fz_balance'", TextView.class);
    target.moneyList = Utils.findRequiredViewAsType(source, R.id.money_list, "field 'moneyList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_fzh_layout, "method 'widgetClick'");
    llFzhLayout = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleRecharge = null;
    target.tvBottom = null;
    target.tvFzh = null;
    target.tv_fz_balance = null;
    target.moneyList = null;

    // The listener is removed so the view stops calling into the unbound activity.
    llFzhLayout.setOnClickListener(null);
    llFzhLayout = null;

    this.target = null;
  }
}
