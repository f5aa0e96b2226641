/*
 * Binds MaterialActivity's views by id and wires the two tab layouts to its onViewClicked handler.
 * The constructor looks up each required view in source, casts it where a type is needed, and
 * writes it into the target's fields. Each tab layout gets a debouncing click listener, and its
 * view is kept so unbind can detach it. unbind nulls every field and listener and throws if called
 * a second time.
 */
package com.melbenex.ui.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MaterialActivity_ViewBinding<T extends MaterialActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the click listener on the layout_this view; the next field does
   * the same for layout_all.
   */
  private View view2131755490;

  private View view2131755493;

  @UiThread
  public MaterialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws, naming the quoted field, when the id is absent or the
    // view has the wrong type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tvThis = Utils.findRequiredViewAsType(source, R.id.tv_this, "field 'tvThis'", TextView.class);
    target.viewThis = Utils.findRequiredView(source, R.id.view_this, "field 'viewThis'");
    // Looked up as a plain view first because it is both a field and a click source; the cast
    // follows separately.
    view = Utils.findRequiredView(source, R.id.layout_this, "field 'layoutThis' and method 'onViewClicked'");
    target.layoutThis = Utils.castView(view, R.id.layout_this, "field 'layoutThis'", AutoLinearLayout.class);
    view2131755490 = view;
    // Debouncing drops a click that arrives while an earlier one is still being dispatched, so
    // onViewClicked is not run twice for a double tap.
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
    view2131755493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", AutoLinearLayout.class);
    target.iv_back_material = Utils.findRequiredView(source, R.id.iv_back_material, "field 'iv_back_material'");
    target.iv_help_material = Utils.findRequiredView(source, R.id.iv_help_material, "field 'iv_help_material'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.tvThis = null;
    target.viewThis = null;
    target.layoutThis = null;
    target.tvAll = null;
    target.viewAll = null;
    target.layoutAll = null;
    target.indicator = null;
    target.iv_back_material = null;
    target.iv_help_material = null;

    // Detaching the listeners releases the anonymous classes that hold the target activity.
    view2131755490.setOnClickListener(null);
    view2131755490 = null;
    view2131755493.setOnClickListener(null);
    view2131755493 = null;

    // Marks the binding as cleared for the check above.
    this.target = null;
  }
}
