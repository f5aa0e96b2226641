/*
 * Looks up four views by id in source and throws if one is missing. Only homeTabRed is cast to a
 * type (ImageView). The other three fields take the plain View found by findRequiredView. No click
 * listeners are set, so unbind only nulls the four fields and target.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

/**
 * Fills the @BindView fields of MainActivity from its view, and clears them again on unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeTabRed = Utils.findRequiredViewAsType(source, R.id.home_tab_red, "field 'homeTabRed'", ImageView.class);
    target.ll_upload_material_guide_main = Utils.findRequiredView(source, R.id.ll_upload_material_guide_main, "field 'll_upload_material_guide_main'");
    target.iv_upload_material_go = Utils.findRequiredView(source, R.id.iv_upload_material_go, "field 'iv_upload_material_go'");
    target.iv_upload_material_know = Utils.findRequiredView(source, R.id.iv_upload_material_know, "field 'iv_upload_material_know'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.homeTabRed = null;
    target.ll_upload_material_guide_main = null;
    target.iv_upload_material_go = null;
    target.iv_upload_material_know = null;

    this.target = null;
  }
}
