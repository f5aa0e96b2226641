/*
 * Fills the fragment's recycler view and empty-view fields from the inflated layout by resource
 * id. ButterKnife's Utils throws when a required id is absent. unbind clears both fields and the
 * target.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;

public class UserDetailsFragmentCommunity_ViewBinding<T extends UserDetailsFragmentCommunity> implements Unbinder {
  protected T target;

  @UiThread
  public UserDetailsFragmentCommunity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_details_community, "field 'mRecyclerView'", LRecyclerView.class);
    target.tv_nodata_fzh_community = Utils.findRequiredView(source, R.id.tv_nodata_fzh_community, "field 'tv_nodata_fzh_community'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tv_nodata_fzh_community = null;

    this.target = null;
  }
}
