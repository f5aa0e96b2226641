/*
 * Construction and unbind form one pair: the constructor sets target and its list field, unbind
 * nulls both, and a second unbind throws because target is already null.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;

/**
 * Fills the @BindView fields of BenefitFragment from its view, and clears them again on unbind.
 */
public class BenefitFragment_ViewBinding<T extends BenefitFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BenefitFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.list_sort_video is missing from source or is not an LRecyclerView, so the
    // fragment's layout must contain it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_sort_video, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;

    this.target = null;
  }
}
