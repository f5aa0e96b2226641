/*
 * Binds the activity's views by id and routes clicks on the cancel and confirm views to
 * onViewClicked. unbind later clears the fields and listeners, and it can run only once.
 */
package com.melbenex.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;
import com.melbenex.ui.error.ErrorLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ChooiseFriendActivity_ViewBinding<T extends ChooiseFriendActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View cancelChooiseFriendView;

  private View confirmChooiseFriendView;

  @UiThread
  public ChooiseFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cancel_chooise_friend, "field 'cancelChooiseFriend' and method 'onViewClicked'");
    target.cancelChooiseFriend = Utils.castView(view, R.id.cancel_chooise_friend, "field 'cancelChooiseFriend'", TextView.class);
    cancelChooiseFriendView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_chooise_friend, "field 'confirmChooiseFriend' and method 'onViewClicked'");
    target.confirmChooiseFriend = Utils.castView(view, R.id.confirm_chooise_friend, "field 'confirmChooiseFriend'", TextView.class);
    confirmChooiseFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast to the type of their field.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", AutoLinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", AutoLinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", LRecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelChooiseFriend = null;
    target.confirmChooiseFriend = null;
    target.titleLayout = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;

    // Listeners are removed from the kept views so later clicks no longer reach the activity.
    cancelChooiseFriendView.setOnClickListener(null);
    cancelChooiseFriendView = null;
    confirmChooiseFriendView.setOnClickListener(null);
    confirmChooiseFriendView = null;

    this.target = null;
  }
}
