/*
 * Connects MinsNumFragment to its inflated layout: the constructor looks up each annotated view by
 * id, assigns it to the fragment's field and routes the search button's clicks to onClick. unbind
 * reverses this by nulling those fields and detaching the listener, and it may run only once.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.IndexBar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MinsNumFragment_ViewBinding<T extends MinsNumFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the search button so unbind can remove its click listener.
   */
  private View view2131756145;

  @UiThread
  public MinsNumFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // fails while binding rather than later.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.nodata_layout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodata_layout'", AutoLinearLayout.class);
    target.mins_num_layout = Utils.findRequiredViewAsType(source, R.id.mins_num_layout, "field 'mins_num_layout'", AutoFrameLayout.class);
    target.nodata_btn = Utils.findRequiredViewAsType(source, R.id.nodata_btn, "field 'nodata_btn'", TextView.class);
    target.nodata_tv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodata_tv'", TextView.class);
    target.nodata_tv2 = Utils.findRequiredViewAsType(source, R.id.nodata_tv2, "field 'nodata_tv2'", TextView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view2131756145 = view;
    // The debouncing listener drops repeat clicks that arrive too quickly after one another, so
    // fast taps do not start the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.nodata_layout = null;
    target.mins_num_layout = null;
    target.nodata_btn = null;
    target.nodata_tv = null;
    target.nodata_tv2 = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;

    // Detaching the listener stops the button from keeping a reference to the fragment.
    view2131756145.setOnClickListener(null);
    view2131756145 = null;

    this.target = null;
  }
}
