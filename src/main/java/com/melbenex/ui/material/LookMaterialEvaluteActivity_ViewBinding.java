/*
 * Looks up the title bar, the rating bar and the text view by id and stores them in the activity's
 * three fields, with no click handling. unbind nulls the same three fields and then target, so a
 * second call hits the null check and throws.
 */
package com.melbenex.ui.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;

/**
 * Fills the @BindView fields of LookMaterialEvaluteActivity from its view, and clears them again on unbind.
 */
public class LookMaterialEvaluteActivity_ViewBinding<T extends LookMaterialEvaluteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookMaterialEvaluteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyAppTitle.class);
    target.rbSrat = Utils.findRequiredViewAsType(source, R.id.rb_srat, "field 'rbSrat'", RatingBar.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is nulled at the end, so a repeat call fails here
    // rather than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title = null;
    target.rbSrat = null;
    target.tv_content = null;

    this.target = null;
  }
}
