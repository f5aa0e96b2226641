/*
 * Fills the title, pager and indicator fields from source, throwing if an id is missing or the
 * view has the wrong type. No click listeners are set, so unbind just nulls the three fields and
 * target.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Fills the @BindView fields of RebateDetailActivty from its view, and clears them again on unbind.
 */
public class RebateDetailActivty_ViewBinding<T extends RebateDetailActivty> implements Unbinder {
  protected T target;

  @UiThread
  public RebateDetailActivty_ViewBinding(T target, View source) {
    this.target = target;

    target.rebateTitle = Utils.findRequiredViewAsType(source, R.id.rebate_title, "field 'rebateTitle'", MyAppTitle.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rebateTitle = null;
    target.pager = null;
    target.indicator = null;

    this.target = null;
  }
}
