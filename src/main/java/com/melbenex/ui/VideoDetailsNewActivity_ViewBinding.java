/*
 * Connects a VideoDetailsNewActivity to its vote views: a single lookup of vote_layout fills the
 * field as an AutoLinearLayout and attaches a debounced listener that forwards taps to
 * widgetClick; vote_title and vote_size are bound as TextViews. unbind nulls these fields, removes
 * the listener, and throws IllegalStateException on any call after the first.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.zhy.autolayout.AutoLinearLayout;

public class VideoDetailsNewActivity_ViewBinding<T extends VideoDetailsNewActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the vote layout's click listener.
   */
  private View view2131755730;

  @UiThread
  public VideoDetailsNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view becomes both the vote_layout field and the source of widgetClick calls.
    view = Utils.findRequiredView(source, R.id.vote_layout, "field 'vote_layout' and method 'widgetClick'");
    // castView throws when the view found is not an AutoLinearLayout.
    target.vote_layout = Utils.castView(view, R.id.vote_layout, "field 'vote_layout'", AutoLinearLayout.class);
    view2131755730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.vote_title = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'vote_title'", TextView.class);
    target.vote_size = Utils.findRequiredViewAsType(source, R.id.vote_size, "field 'vote_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vote_layout = null;
    target.vote_title = null;
    target.vote_size = null;

    // The anonymous listener captures target, so it is detached before target is dropped.
    view2131755730.setOnClickListener(null);
    view2131755730 = null;

    this.target = null;
  }
}
