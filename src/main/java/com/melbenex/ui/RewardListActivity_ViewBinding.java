/*
 * Looks up the nine views of the reward ranking layout by id inside the given source view and
 * assigns them to fields of a RewardListActivity, casting all but rl_my_reward to their widget
 * types. The activity's handler, listeners and setMyRewardInfo use these fields. unbind nulls
 * every field and then the target.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;
import com.melbenex.widget.CircleImageView;

public class RewardListActivity_ViewBinding<T extends RewardListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RewardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_reward_list = Utils.findRequiredViewAsType(source, R.id.rv_reward_list, "field 'rv_reward_list'", LRecyclerView.class);
    target.iv_rank_icon_reward = Utils.findRequiredViewAsType(source, R.id.iv_rank_icon_reward, "field 'iv_rank_icon_reward'", ImageView.class);
    target.civ_avatar_reward = Utils.findRequiredViewAsType(source, R.id.civ_avatar_reward, "field 'civ_avatar_reward'", CircleImageView.class);
    target.iv_rank_hat_reward = Utils.findRequiredViewAsType(source, R.id.iv_rank_hat_reward, "field 'iv_rank_hat_reward'", ImageView.class);
    target.iv_verify_reward = Utils.findRequiredViewAsType(source, R.id.iv_verify_reward, "field 'iv_verify_reward'", ImageView.class);
    target.tv_name_reward = Utils.findRequiredViewAsType(source, R.id.tv_name_reward, "field 'tv_name_reward'", TextView.class);
    target.tv_money_reward = Utils.findRequiredViewAsType(source, R.id.tv_money_reward, "field 'tv_money_reward'", TextView.class);
    target.tv_rank_reward = Utils.findRequiredViewAsType(source, R.id.tv_rank_reward, "field 'tv_rank_reward'", TextView.class);
    // Bound as a plain View, since the activity only changes its visibility.
    target.rl_my_reward = Utils.findRequiredView(source, R.id.rl_my_reward, "field 'rl_my_reward'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind cleared target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_reward_list = null;
    target.iv_rank_icon_reward = null;
    target.civ_avatar_reward = null;
    target.iv_rank_hat_reward = null;
    target.iv_verify_reward = null;
    target.tv_name_reward = null;
    target.tv_money_reward = null;
    target.tv_rank_reward = null;
    target.rl_my_reward = null;

    // Drops the reference so this binding no longer holds the activity.
    this.target = null;
  }
}
