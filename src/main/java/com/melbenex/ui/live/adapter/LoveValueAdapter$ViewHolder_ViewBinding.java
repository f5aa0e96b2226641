/*
 * Connects each leaderboard row holder to the twelve child views of its row. Each view is looked
 * up by resource id in the row's root view and assigned to the matching holder field.
 * ButterKnife.bind in the holder's constructor creates this binding, so the fields are filled
 * before onBindViewHolder reads them. Unbind nulls the same twelve fields and then drops the
 * target, after which a second unbind throws.
 */
package com.melbenex.ui.live.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoveValueAdapter$ViewHolder_ViewBinding<T extends LoveValueAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public LoveValueAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, makes the call throw,
    // and the error names the quoted field. These five views form the first-place block.
    target.ivFirstBg = Utils.findRequiredViewAsType(source, R.id.iv_first_bg, "field 'ivFirstBg'", ImageView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", TextView.class);
    target.tvFirstLove = Utils.findRequiredViewAsType(source, R.id.tv_first_love, "field 'tvFirstLove'", TextView.class);
    target.ivUserFirstIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_first_icon, "field 'ivUserFirstIcon'", CircleImageView.class);
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", AutoRelativeLayout.class);
    // The remaining seven views form the block used for every rank other than first.
    target.ivRankIcon = Utils.findRequiredViewAsType(source, R.id.iv_rank_icon, "field 'ivRankIcon'", ImageView.class);
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    target.ivIconTag = Utils.findRequiredViewAsType(source, R.id.iv_icon_tag, "field 'ivIconTag'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvIvUserName = Utils.findRequiredViewAsType(source, R.id.tv_iv_user_name, "field 'tvIvUserName'", TextView.class);
    target.tvLoveCount = Utils.findRequiredViewAsType(source, R.id.tv_love_count, "field 'tvLoveCount'", TextView.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFirstBg = null;
    target.tvFirstName = null;
    target.tvFirstLove = null;
    target.ivUserFirstIcon = null;
    target.firstLayout = null;
    target.ivRankIcon = null;
    target.tvRankNum = null;
    target.ivIconTag = null;
    target.ivUserIcon = null;
    target.tvIvUserName = null;
    target.tvLoveCount = null;
    target.otherLayout = null;

    // Dropping the reference lets the holder be collected and arms the guard above.
    this.target = null;
  }
}
