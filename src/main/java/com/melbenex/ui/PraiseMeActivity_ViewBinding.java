/*
 * Fills title, mErrorLayout and mRecyclerView from source, throwing if an id is missing or the
 * view has the wrong type. No listeners are set, so unbind just nulls these fields and target.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.widget.MyAppTitle;

/**
 * Fills the @BindView fields of PraiseMeActivity from its view, and clears them again on unbind.
 */
public class PraiseMeActivity_ViewBinding<T extends PraiseMeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PraiseMeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyAppTitle.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title = null;
    target.mErrorLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
