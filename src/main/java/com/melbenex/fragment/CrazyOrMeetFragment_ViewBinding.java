/*
 * Looks up the three bound views of CrazyOrMeetFragment by id in the root view and assigns them to
 * its fields; unbind nulls them. ButterKnife.bind in the fragment's onCreateView creates it.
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

public class CrazyOrMeetFragment_ViewBinding<T extends CrazyOrMeetFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CrazyOrMeetFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mRecyclerView'", LRecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.refreshNumTextView = Utils.findRequiredViewAsType(source, R.id.refresh_num_textview, "field 'refreshNumTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.refreshNumTextView = null;

    this.target = null;
  }
}
