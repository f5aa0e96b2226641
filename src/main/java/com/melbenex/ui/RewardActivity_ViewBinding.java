/*
 * Looks up three views by id inside the given source view and assigns them to fields of a
 * RewardActivity: the amount input and two clickable payment rows. unbind nulls those fields again
 * and then clears target, so a second unbind call finds it null and throws IllegalStateException.
 * The required lookups throw if an id is not found in source.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

public class RewardActivity_ViewBinding<T extends RewardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RewardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_money_reward = Utils.findRequiredViewAsType(source, R.id.et_money_reward, "field 'et_money_reward'", EditText.class);
    target.rl_pay_wechat = Utils.findRequiredView(source, R.id.rl_pay_wechat, "field 'rl_pay_wechat'");
    target.rl_pay_ali = Utils.findRequiredView(source, R.id.rl_pay_ali, "field 'rl_pay_ali'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_money_reward = null;
    target.rl_pay_wechat = null;
    target.rl_pay_ali = null;

    this.target = null;
  }
}
