/*
 * On construction, binds the list and the no-data view of UserDetailsFragmentRecommend from the
 * inflated layout into its fields, failing if either id is absent; unbind clears both again.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;

public class UserDetailsFragmentRecommend_ViewBinding<T extends UserDetailsFragmentRecommend> implements Unbinder {
  protected T target;

  @UiThread
  public UserDetailsFragmentRecommend_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_details_recommend, "field 'mRecyclerView'", LRecyclerView.class);
    target.tv_nodata_fzh_recommend = Utils.findRequiredView(source, R.id.tv_nodata_fzh_recommend, "field 'tv_nodata_fzh_recommend'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_nodata_fzh_recommend = null;
  }
}
