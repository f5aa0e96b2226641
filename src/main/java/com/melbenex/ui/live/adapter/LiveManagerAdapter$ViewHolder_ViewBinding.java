/*
 * Binds the four row views of LiveManagerAdapter.ViewHolder by id and clears them on unbind. The
 * constructor must run first, and unbind may run only once.
 */
package com.melbenex.ui.live.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public class LiveManagerAdapter$ViewHolder_ViewBinding<T extends LiveManagerAdapter.ViewHolder> implements Unbinder {
  /**
   * Set while bound and null after unbind.
   */
  protected T target;

  @UiThread
  public LiveManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvIvUserName = Utils.findRequiredViewAsType(source, R.id.tv_iv_user_name, "field 'tvIvUserName'", TextView.class);
    // The field keeps its underscore name, so the ViewHolder must declare a field named exactly
    // tv_cancel_manager.
    target.tv_cancel_manager = Utils.findRequiredViewAsType(source, R.id.tv_cancel_manager, "field 'tv_cancel_manager'", TextView.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if this holder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvIvUserName = null;
    target.tv_cancel_manager = null;
    target.otherLayout = null;

    this.target = null;
  }
}
