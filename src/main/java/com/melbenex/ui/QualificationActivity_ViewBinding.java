/*
 * Binds a QualificationActivity's view pager, radio group and two radio buttons from the layout
 * into its fields, and sends clicks on the back area to the activity's onClick. The constructor
 * fills the fields and installs the listener. unbind reverses this: it nulls every field, detaches
 * the listener and clears target, so a second call throws IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

public class QualificationActivity_ViewBinding<T extends QualificationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener that the constructor set on the back view.
   */
  private View view2131755597;

  @UiThread
  public QualificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vp_qualification = Utils.findRequiredViewAsType(source, R.id.vp_qualification, "field 'vp_qualification'", ViewPager.class);
    target.rg_qual = Utils.findRequiredViewAsType(source, R.id.rg_qual, "field 'rg_qual'", RadioGroup.class);
    target.rbtn_person_qual = Utils.findRequiredViewAsType(source, R.id.rbtn_person_qual, "field 'rbtn_person_qual'", RadioButton.class);
    target.rbtn_help_qual = Utils.findRequiredViewAsType(source, R.id.rbtn_help_qual, "field 'rbtn_help_qual'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_back_qualification, "method 'onClick'");
    view2131755597 = view;
    // DebouncingOnClickListener filters clicks fired in quick succession before forwarding them to
    // target.onClick, so a rapid double tap on back is handled once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_qualification = null;
    target.rg_qual = null;
    target.rbtn_person_qual = null;
    target.rbtn_help_qual = null;

    view2131755597.setOnClickListener(null);
    view2131755597 = null;

    this.target = null;
  }
}
