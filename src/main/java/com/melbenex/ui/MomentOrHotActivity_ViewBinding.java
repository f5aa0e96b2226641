/*
 * Looks up three views by id in the given source view and stores them in the matching
 * MomentOrHotActivity fields when constructed. unbind sets those fields back to null.
 * Utils.findRequiredViewAsType fails when an id is missing or the view has the wrong type.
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

public class MomentOrHotActivity_ViewBinding<T extends MomentOrHotActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MomentOrHotActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mRecyclerView'", LRecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.moment_title = Utils.findRequiredViewAsType(source, R.id.moment_title, "field 'moment_title'", MyAppTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may only run once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.moment_title = null;

    // Dropping the target reference marks the binding as cleared and lets the activity be
    // released.
    this.target = null;
  }
}
