/*
 * Binds NewMyFragment's list view when the fragment builds its view and nulls it in unbind; the
 * constructor fails if source has no list_view of type ListViewForScrollView.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.view.ListViewForScrollView;

/**
 * Fills the @BindView fields of NewMyFragment from its view, and clears them again on unbind.
 */
public class NewMyFragment_ViewBinding<T extends NewMyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewMyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.listView = null;

    // Clearing target marks these bindings as used up.
    this.target = null;
  }
}
