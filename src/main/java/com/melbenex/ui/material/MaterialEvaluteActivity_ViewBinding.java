/*
 * Looks up the rating bar and the title bar by id and stores them in the activity's rbSrat and
 * title fields, with no click handling. unbind nulls both and then target, so any later unbind
 * throws at the null check.
 */
package com.melbenex.ui.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;

/**
 * Fills the @BindView fields of MaterialEvaluteActivity from its view, and clears them again on unbind.
 */
public class MaterialEvaluteActivity_ViewBinding<T extends MaterialEvaluteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MaterialEvaluteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If rb_srat is missing, the lookup throws before title is set, which leaves the activity half
    // bound.
    target.rbSrat = Utils.findRequiredViewAsType(source, R.id.rb_srat, "field 'rbSrat'", RatingBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyAppTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rbSrat = null;
    target.title = null;

    this.target = null;
  }
}
