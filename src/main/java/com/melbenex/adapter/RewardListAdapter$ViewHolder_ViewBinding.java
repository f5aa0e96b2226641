/*
 * Wires a RewardListAdapter.ViewHolder to its row views and later releases them. The constructor
 * looks up seven views by id in source and stores each in the holder's matching field; it fails
 * with the given field description if a view is missing or of the wrong type. unbind clears all
 * seven fields and drops the holder, so it can succeed only once.
 */
package com.melbenex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;

public class RewardListAdapter$ViewHolder_ViewBinding<T extends RewardListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RewardListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_rank_icon_reward = Utils.findRequiredViewAsType(source, R.id.iv_rank_icon_reward, "field 'iv_rank_icon_reward'", ImageView.class);
    target.civ_avatar_reward = Utils.findRequiredViewAsType(source, R.id.civ_avatar_reward, "field 'civ_avatar_reward'", CircleImageView.class);
    target.iv_rank_hat_reward = Utils.findRequiredViewAsType(source, R.id.iv_rank_hat_reward, "field 'iv_rank_hat_reward'", ImageView.class);
    target.iv_verify_reward = Utils.findRequiredViewAsType(source, R.id.iv_verify_reward, "field 'iv_verify_reward'", ImageView.class);
    target.tv_rank_reward = Utils.findRequiredViewAsType(source, R.id.tv_rank_reward, "field 'tv_rank_reward'", TextView.class);
    target.tv_name_reward = Utils.findRequiredViewAsType(source, R.id.tv_name_reward, "field 'tv_name_reward'", TextView.class);
    target.tv_money_reward = Utils.findRequiredViewAsType(source, R.id.tv_money_reward, "field 'tv_money_reward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_rank_icon_reward = null;
    target.civ_avatar_reward = null;
    target.iv_rank_hat_reward = null;
    target.iv_verify_reward = null;
    target.tv_rank_reward = null;
    target.tv_name_reward = null;
    target.tv_money_reward = null;

    // Clearing target last is what makes any later unbind fail on the check above.
    this.target = null;
  }
}
