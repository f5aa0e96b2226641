/*
 * Butter Knife view binding for SearchSoleUserActivity: the constructor fills the activity's view
 * fields from the inflated layout, and unbind releases them again.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.widget.MyAppTitle;
import com.zhy.autolayout.AutoLinearLayout;

public class SearchSoleUserActivity_ViewBinding<T extends SearchSoleUserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchSoleUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so every one of these five views must exist in the layout.
    target.mNewAppTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mNewAppTitle'", MyAppTitle.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", AutoLinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", LRecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNewAppTitle = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;

    this.target = null;
  }
}
