/*
 * Looks up nine views in the activity's layout by id, stores them in the activity's fields, and
 * routes clicks on the two tab layouts, layout_this and layout_all, to the activity's single
 * onViewClicked method. The constructor runs on the UI thread once the layout exists. unbind then
 * reverses all of it: it nulls the fields, detaches the two listeners and drops target, so a
 * second unbind throws.
 */
package com.melbenex.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Fills the @BindView fields of LoveValueListActivity from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class LoveValueListActivity_ViewBinding<T extends LoveValueListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener. The activity field layoutThis points at the same view,
   * but it is nulled before the listeners are cleared.
   */
  private View layoutThisView;

  private View layoutAllView;

  @UiThread
  public LoveValueListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyAppTitle.class);
    target.tvThis = Utils.findRequiredViewAsType(source, R.id.tv_this, "field 'tvThis'", TextView.class);
    target.viewThis = Utils.findRequiredView(source, R.id.view_this, "field 'viewThis'");
    // One lookup serves both the field and the click. The view is found once and then cast to
    // AutoLinearLayout, and castView throws if the layout gives it another type.
    view = Utils.findRequiredView(source, R.id.layout_this, "field 'layoutThis' and method 'onViewClicked'");
    target.layoutThis = Utils.castView(view, R.id.layout_this, "field 'layoutThis'", AutoLinearLayout.class);
    layoutThisView = view;
    // Both tab layouts call the same onViewClicked and pass the clicked view, so the view's id is
    // what tells the two tabs apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    view = Utils.findRequiredView(source, R.id.layout_all, "field 'layoutAll' and method 'onViewClicked'");
    target.layoutAll = Utils.castView(view, R.id.layout_all, "field 'layoutAll'", AutoLinearLayout.class);
    layoutAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.pager = null;
    target.title = null;
    target.tvThis = null;
    target.viewThis = null;
    target.layoutThis = null;
    target.tvAll = null;
    target.viewAll = null;
    target.layoutAll = null;
    target.indicator = null;

    // Clearing the listener breaks the chain from view to listener to activity, since each
    // anonymous listener holds the captured target.
    layoutThisView.setOnClickListener(null);
    layoutThisView = null;
    layoutAllView.setOnClickListener(null);
    layoutAllView = null;

    this.target = null;
  }
}
