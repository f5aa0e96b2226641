/*
 * Fills three fields from source and makes error_layout clickable through a debounced listener.
 * That listener calls target.onClick() with no arguments, so this onClick differs from the
 * View-taking ones on other screens. unbind nulls the fields and detaches that one listener.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.widget.MyAppTitle;

/**
 * Fills the @BindView fields of MyPraiseActivity from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class MyPraiseActivity_ViewBinding<T extends MyPraiseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from mErrorLayout so unbind can still reach the view after the field is
   * cleared.
   */
  private View errorLayoutView;

  @UiThread
  public MyPraiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap anywhere on the error layout calls this no-argument onClick.
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyAppTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.title = null;

    // Clearing the listener drops its reference to target before the view reference goes.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;

    this.target = null;
  }
}
