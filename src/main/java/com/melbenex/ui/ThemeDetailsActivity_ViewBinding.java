/*
 * Binds four display views of ThemeDetailsActivity and routes taps on four more views to its
 * single onClick(View), then undoes both in unbind. None of the click views is stored in the
 * activity, so the private fields here are unbind's only references for removing their listeners.
 * Each lookup is required: a missing id or a view of another class makes ButterKnife's Utils throw
 * an IllegalStateException while the constructor runs. A second unbind throws because target is
 * already null.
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
import com.melbenex.widget.CircleImageView;

/**
 * Fills the @BindView fields of ThemeDetailsActivity from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class ThemeDetailsActivity_ViewBinding<T extends ThemeDetailsActivity> implements Unbinder {
  protected T target;

  private View tvLeftView;

  private View tvCenterView;

  private View tvRightView;

  private View userLayoutView;

  @UiThread
  public ThemeDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    // Debounced, so a quick repeat tap is dropped. All four views share one onClick, which must
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "method 'onClick'");
    tvCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onClick'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.userIcon = null;
    target.userName = null;
    target.tvContent = null;
    target.tvCount = null;

    // Removing each listener breaks the view's hold on target through the anonymous listener.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvCenterView.setOnClickListener(null);
    tvCenterView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;

    this.target = null;
  }
}
