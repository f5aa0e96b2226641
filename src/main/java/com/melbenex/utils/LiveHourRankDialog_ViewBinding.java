/*
 * Links the view fields of a LiveHourRankDialog to the views in its inflated layout, and clears
 * them again on request. The constructor looks up each required id in the source view and casts it
 * to the field's type, and it fails if a view is missing or has the wrong type. unbind sets every
 * field and the stored target to null, so calling it a second time throws.
 */
package com.melbenex.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class LiveHourRankDialog_ViewBinding<T extends LiveHourRankDialog> implements Unbinder {
  protected T target;

  @UiThread
  public LiveHourRankDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string names the field in the exception that is thrown when its view is
    // absent or has the wrong type.
    target.userRank = Utils.findRequiredViewAsType(source, R.id.user_rank, "field 'userRank'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.loveValue = Utils.findRequiredViewAsType(source, R.id.love_value, "field 'loveValue'", TextView.class);
    target.rankStatus = Utils.findRequiredViewAsType(source, R.id.rank_status, "field 'rankStatus'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userRank = null;
    target.userHead = null;
    target.userName = null;
    target.loveValue = null;
    target.rankStatus = null;
    target.layoutBottom = null;

    this.target = null;
  }
}
