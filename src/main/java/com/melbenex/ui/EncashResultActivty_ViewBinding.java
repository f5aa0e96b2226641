/*
 * ButterKnife binder for the withdrawal result screen: the constructor fills the activity's two
 * text-view fields from the source view, failing if either is missing or of another type, and
 * unbind nulls them and drops the target.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

public class EncashResultActivty_ViewBinding<T extends EncashResultActivty> implements Unbinder {
  protected T target;

  @UiThread
  public EncashResultActivty_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_aliid_encashresult = Utils.findRequiredViewAsType(source, R.id.tv_aliid_encashresult, "field 'tv_aliid_encashresult'", TextView.class);
    target.tv_money_encashresult = Utils.findRequiredViewAsType(source, R.id.tv_money_encashresult, "field 'tv_money_encashresult'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call throws; each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_aliid_encashresult = null;
    target.tv_money_encashresult = null;

    this.target = null;
  }
}
