/*
 * Fills TemplateMusicTypeActivity's vp_template_variety field with the ViewPager of that id under
 * the given root, and nulls it again in unbind. A missing id or a view that is not a ViewPager
 * throws an IllegalStateException while binding. Once unbind has run, target is null, so a second
 * unbind throws.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

/**
 * Fills the @BindView fields of TemplateMusicTypeActivity from its view, and clears them again on unbind.
 */
public class TemplateMusicTypeActivity_ViewBinding<T extends TemplateMusicTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TemplateMusicTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vp_template_variety = Utils.findRequiredViewAsType(source, R.id.vp_template_variety, "field 'vp_template_variety'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vp_template_variety = null;

    this.target = null;
  }
}
