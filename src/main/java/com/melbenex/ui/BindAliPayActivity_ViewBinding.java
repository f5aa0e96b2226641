/*
 * Looks up the four views BindAliPayActivity declares by id and assigns them into its fields. It
 * installs no listeners. unbind nulls the four fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

public class BindAliPayActivity_ViewBinding<T extends BindAliPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindAliPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name_bind_alipay = Utils.findRequiredViewAsType(source, R.id.tv_name_bind_alipay, "field 'tv_name_bind_alipay'", TextView.class);
    target.tv_idcard_bind_alipay = Utils.findRequiredViewAsType(source, R.id.tv_idcard_bind_alipay, "field 'tv_idcard_bind_alipay'", TextView.class);
    target.et_aliid_bind_alipay = Utils.findRequiredViewAsType(source, R.id.et_aliid_bind_alipay, "field 'et_aliid_bind_alipay'", EditText.class);
    // The submit view is bound as a plain View with no cast, because the field's type is View; its
    // click listener is set by BindAliPayActivity.initView, not here.
    target.tv_submit_bind_alipay = Utils.findRequiredView(source, R.id.tv_submit_bind_alipay, "field 'tv_submit_bind_alipay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name_bind_alipay = null;
    target.tv_idcard_bind_alipay = null;
    target.et_aliid_bind_alipay = null;
    target.tv_submit_bind_alipay = null;

    this.target = null;
  }
}
