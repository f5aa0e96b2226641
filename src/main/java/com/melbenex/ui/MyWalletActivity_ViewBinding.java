/*
 * Connects MyWalletActivity's annotated fields to views found under a source view and sends taps
 * on the recharge and withdraw views to its onClick. It keeps those two views so their listeners
 * can be removed later. unbind reverses the work: it nulls each bound field, detaches both
 * listeners and clears the target, and a second call throws IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.view.GerenLinearLayout;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  private View rechargeView;

  private View withdrawView;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is required, so findRequiredViewAsType fails if the id is missing from source or
    // the view has another type, and the quoted text names the field in the error.
    target.tvFzBalance = Utils.findRequiredViewAsType(source, R.id.tv_fz_balance, "field 'tvFzBalance'", TextView.class);
    target.tvWithdrawCount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_count, "field 'tvWithdrawCount'", TextView.class);
    target.tvWithdrawAllCount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_all_count, "field 'tvWithdrawAllCount'", TextView.class);
    target.glEarnings = Utils.findRequiredViewAsType(source, R.id.gl_earnings, "field 'glEarnings'", GerenLinearLayout.class);
    target.glExpense = Utils.findRequiredViewAsType(source, R.id.gl_expense, "field 'glExpense'", GerenLinearLayout.class);
    target.glWithdraw = Utils.findRequiredViewAsType(source, R.id.gl_withdraw, "field 'glWithdraw'", GerenLinearLayout.class);
    View view;
    // Each clickable view is both assigned to its field and kept in a member here, and
    // DebouncingOnClickListener filters rapid repeat clicks before passing them to onClick.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against calling unbind again after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFzBalance = null;
    target.tvWithdrawCount = null;
    target.tvWithdrawAllCount = null;
    target.glEarnings = null;
    target.glExpense = null;
    target.glWithdraw = null;
    target.tvRecharge = null;
    target.tvWithdraw = null;

    // Removing the listeners stops these views from holding a reference back to the activity.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;

    this.target = null;
  }
}
