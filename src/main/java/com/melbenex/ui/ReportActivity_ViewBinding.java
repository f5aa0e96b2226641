/*
 * Binder that fills ReportActivity's ten view fields from the source view and wires the four
 * category rows to widgetClick through debouncing click listeners. The constructor keeps the
 * target and the four row views. unbind nulls the fields, removes the listeners and releases the
 * target, and it may run only once.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept so unbind can detach their listeners; the activity has no fields for
   * them.
   */
  private View typeLayoutOneView;
  private View typeLayoutTwoView;
  private View typeLayoutThreeView;
  private View typeLayoutFourView;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws here, with the
    // field name in the message.
    target.feedback_edittext = Utils.findRequiredViewAsType(source, R.id.feedback_edittext, "field 'feedback_edittext'", EditText.class);
    target.edittext_length = Utils.findRequiredViewAsType(source, R.id.edit_length, "field 'edittext_length'", TextView.class);
    target.type_img_one = Utils.findRequiredViewAsType(source, R.id.type_img_one, "field 'type_img_one'", ImageView.class);
    target.img_two = Utils.findRequiredViewAsType(source, R.id.type_img_two, "field 'img_two'", ImageView.class);
    target.img_three = Utils.findRequiredViewAsType(source, R.id.type_img_three, "field 'img_three'", ImageView.class);
    target.img_four = Utils.findRequiredViewAsType(source, R.id.type_img_four, "field 'img_four'", ImageView.class);
    target.text_one = Utils.findRequiredViewAsType(source, R.id.type_text_one, "field 'text_one'", TextView.class);
    target.text_two = Utils.findRequiredViewAsType(source, R.id.type_text_two, "field 'text_two'", TextView.class);
    target.text_three = Utils.findRequiredViewAsType(source, R.id.type_text_three, "field 'text_three'", TextView.class);
    target.text_four = Utils.findRequiredViewAsType(source, R.id.type_text_four, "field 'text_four'", TextView.class);
    // One local is reused for the four rows; each row is stored in its field before its listener
    // is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.type_layout_one, "method 'widgetClick'");
    typeLayoutOneView = view;
    // The debouncing listener filters rapid repeat taps and forwards the tapped row to
    // widgetClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_layout_two, "method 'widgetClick'");
    typeLayoutTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_layout_three, "method 'widgetClick'");
    typeLayoutThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_layout_four, "method 'widgetClick'");
    typeLayoutFourView = view;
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
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedback_edittext = null;
    target.edittext_length = null;
    target.type_img_one = null;
    target.img_two = null;
    target.img_three = null;
    target.img_four = null;
    target.text_one = null;
    target.text_two = null;
    target.text_three = null;
    target.text_four = null;

    // Removing the listeners drops the anonymous classes' hold on target, so these views no longer
    // keep the activity reachable.
    typeLayoutOneView.setOnClickListener(null);
    typeLayoutOneView = null;
    typeLayoutTwoView.setOnClickListener(null);
    typeLayoutTwoView = null;
    typeLayoutThreeView.setOnClickListener(null);
    typeLayoutThreeView = null;
    typeLayoutFourView.setOnClickListener(null);
    typeLayoutFourView = null;

    // Released last, after every field and listener that uses it is cleared.
    this.target = null;
  }
}
