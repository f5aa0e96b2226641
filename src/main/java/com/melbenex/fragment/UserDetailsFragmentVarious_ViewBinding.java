/*
 * ButterKnife binding that fills the fragment's list and empty-view fields from the inflated view
 * and clears them again on unbind.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;

public class UserDetailsFragmentVarious_ViewBinding<T extends UserDetailsFragmentVarious> implements Unbinder {
  protected T target;

  @UiThread
  public UserDetailsFragmentVarious_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookup raises an error when the id is missing from the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_details_collection, "field 'mRecyclerView'", LRecyclerView.class);
    target.tv_nodata_fzh_various = Utils.findRequiredView(source, R.id.tv_nodata_fzh_various, "field 'tv_nodata_fzh_various'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tv_nodata_fzh_various = null;

    this.target = null;
  }
}
