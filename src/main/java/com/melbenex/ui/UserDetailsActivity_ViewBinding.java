/*
 * Binds six views of UserDetailsActivity and clears all of them in unbind. Two of them,
 * llLeftGoBack and llRight, also send their taps to the activity's onClick(View). Those two are
 * looked up once, cast to the field's type and given a debounced listener; the private copies
 * exist so unbind can detach the listeners. A missing id, or a view whose class is not the field's
 * type, makes the constructor throw an IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Fills the @BindView fields of UserDetailsActivity from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class UserDetailsActivity_ViewBinding<T extends UserDetailsActivity> implements Unbinder {
  protected T target;

  private View llLeftGoBackView;

  private View llRightView;

  @UiThread
  public UserDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llLeftGoBack, "field 'llLeftGoBack' and method 'onClick'");
    target.llLeftGoBack = Utils.castView(view, R.id.llLeftGoBack, "field 'llLeftGoBack'", AutoLinearLayout.class);
    llLeftGoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRight, "field 'llRight' and method 'onClick'");
    target.llRight = Utils.castView(view, R.id.llRight, "field 'llRight'", AutoRelativeLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", LRecyclerView.class);
    // The field name differs from the id: tv_card is bound from card_id.
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'tv_card'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvCenterTitle = null;
    target.bgLayout = null;
    target.llLeftGoBack = null;
    target.llRight = null;
    target.mRecyclerView = null;
    target.tv_card = null;

    // After the fields, the two listeners are removed, then target is nulled so that a repeat
    // unbind throws.
    llLeftGoBackView.setOnClickListener(null);
    llLeftGoBackView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;

    this.target = null;
  }
}
