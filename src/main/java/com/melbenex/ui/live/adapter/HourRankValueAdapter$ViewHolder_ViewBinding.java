/*
 * Binds the six row views of an HourRankValueAdapter.ViewHolder onto its fields by id, and
 * releases them on unbind. It follows a one-shot lifecycle: bind in the constructor, then clear
 * once.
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

public class HourRankValueAdapter$ViewHolder_ViewBinding<T extends HourRankValueAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  protected T target;

  @UiThread
  public HourRankValueAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so the
    // inflated layout must contain all six ids.
    target.ivRankIcon = Utils.findRequiredViewAsType(source, R.id.iv_rank_icon, "field 'ivRankIcon'", ImageView.class);
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvIvUserName = Utils.findRequiredViewAsType(source, R.id.tv_iv_user_name, "field 'tvIvUserName'", TextView.class);
    target.tvLoveCount = Utils.findRequiredViewAsType(source, R.id.tv_love_count, "field 'tvLoveCount'", TextView.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRankIcon = null;
    target.tvRankNum = null;
    target.ivUserIcon = null;
    target.tvIvUserName = null;
    target.tvLoveCount = null;
    target.otherLayout = null;

    this.target = null;
  }
}
