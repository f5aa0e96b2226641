/*
 * Looks up each view by id in source. A missing id or a view of the wrong type throws, and the
 * quoted description names the field or method involved. The three clickable views all call the
 * single target.onClick(View), so that method must tell them apart by the view it receives. The
 * binding keeps references to these views so unbind can detach their listeners.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;

/**
 * Fills the @BindView fields of ActDetailsActivity from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class ActDetailsActivity_ViewBinding<T extends ActDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks bindings that are already cleared.
   */
  protected T target;

  private View actShareView;

  private View addActivityView;

  private View backLayoutView;

  @UiThread
  public ActDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_share, "field 'actShare' and method 'onClick'");
    target.actShare = Utils.castView(view, R.id.act_share, "field 'actShare'", ImageView.class);
    // Kept because unbind needs each clickable view to remove its listener, and back_layout has no
    // field on the target.
    actShareView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_activity, "field 'addActivity' and method 'onClick'");
    target.addActivity = Utils.castView(view, R.id.add_activity, "field 'addActivity'", ImageView.class);
    addActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'mRecyclerView'", LRecyclerView.class);
    // back_layout is needed only for its click, so no target field is set and only the view
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backLayoutView = view;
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
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.actShare = null;
    target.activityTitle = null;
    target.addActivity = null;
    target.backImg = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the activity
    // reachable.
    actShareView.setOnClickListener(null);
    actShareView = null;
    addActivityView.setOnClickListener(null);
    addActivityView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
