/*
 * Binds AttentionListFragment's four annotated view fields by id when constructed, and clears them
 * on unbind. unbind also drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;
import com.melbenex.ui.error.ErrorLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class AttentionListFragment_ViewBinding<T extends AttentionListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that failure message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mRecyclerView'", LRecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.nodata_layout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodata_layout'", AutoLinearLayout.class);
    target.nodata_btn = Utils.findRequiredViewAsType(source, R.id.nodata_btn, "field 'nodata_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.nodata_layout = null;
    target.nodata_btn = null;

    this.target = null;
  }
}
