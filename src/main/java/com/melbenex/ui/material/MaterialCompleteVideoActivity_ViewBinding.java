/*
 * Binds the tv_title text view into the activity and sends debounced clicks on back_layout to its
 * widgetClick method. back_layout gets no activity field, only the private reference this class
 * keeps. unbind nulls tvTitle, detaches the listener and drops target, after which a second unbind
 * throws.
 */
package com.melbenex.ui.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

/**
 * Fills the @BindView fields of MaterialCompleteVideoActivity from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class MaterialCompleteVideoActivity_ViewBinding<T extends MaterialCompleteVideoActivity> implements Unbinder {
  protected T target;

  private View backLayoutView;

  @UiThread
  public MaterialCompleteVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found only to attach the click, so the description names just the method. If back_layout is
    // missing, the constructor throws before the listener is set, with tvTitle already filled.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'widgetClick'");
    backLayoutView = view;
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
    target.tvTitle = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
