/*
 * Wires BindingPhoneActivity's three view fields and sends clicks on both the get-code button and
 * the bind button to widgetClick through debouncing listeners. The two views that carry listeners
 * are kept in private fields. unbind nulls the fields, detaches both listeners and releases the
 * target, so a second call throws IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

public class BindingPhoneActivity_ViewBinding<T extends BindingPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131755278;

  private View view2131755281;

  @UiThread
  public BindingPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.shoujiEdittext = Utils.findRequiredViewAsType(source, R.id.shouji_edittext, "field 'shoujiEdittext'", EditText.class);
    // One lookup gives both the getyanzhanBtn field and the view that gets the click listener.
    View view = Utils.findRequiredView(source, R.id.getyanzhan_btn, "field 'getyanzhanBtn' and method 'widgetClick'");
    target.getyanzhanBtn = Utils.castView(view, R.id.getyanzhan_btn, "field 'getyanzhanBtn'", TextView.class);
    view2131755278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.mimaEdittext = Utils.findRequiredViewAsType(source, R.id.mima_edittext, "field 'mimaEdittext'", EditText.class);
    // login_btn has no field in the activity; it is looked up only to attach the listener, and the
    // view is kept in view2131755281 so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'widgetClick'");
    view2131755281 = view;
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

    target.shoujiEdittext = null;
    target.getyanzhanBtn = null;
    target.mimaEdittext = null;

    // Detaching both listeners drops the anonymous classes that hold target, so the activity is no
    // longer reachable through these buttons.
    view2131755278.setOnClickListener(null);
    view2131755278 = null;
    view2131755281.setOnClickListener(null);
    view2131755281 = null;

    this.target = null;
  }
}
