/*
 * Wires a BenefitActivity-typed target to views found under a source view, and later undoes that
 * wiring. The constructor looks up each required view by id and casts it to the field's type. It
 * also puts debouncing click listeners on the sort-video and live layouts, and both forward to
 * target.onClick. The two views that carry listeners are kept in private fields so unbind can
 * detach them. unbind nulls every bound field, removes both listeners and drops target, so it can
 * run only once; a second call throws IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;

public class BenefitActivity_ViewBinding<T extends BenefitActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the sort-video layout only so unbind can remove the click listener set on it;
   * view2131755258 plays the same role for the live layout.
   */
  private View view2131755263;

  private View view2131755258;

  @UiThread
  public BenefitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // requested class, so a layout missing any bound view fails here rather than later with a null
    // field.
    target.titleBenefit = Utils.findRequiredViewAsType(source, R.id.title_benefit, "field 'titleBenefit'", MyAppTitle.class);
    target.sortVideoTv = Utils.findRequiredViewAsType(source, R.id.sort_video_tv, "field 'sortVideoTv'", TextView.class);
    target.sortVideoLine = Utils.findRequiredView(source, R.id.sort_video_line, "field 'sortVideoLine'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.sort_video_layout, "field 'sortVideoLayout' and method 'onClick'");
    target.sortVideoLayout = Utils.castView(view, R.id.sort_video_layout, "field 'sortVideoLayout'", LinearLayout.class);
    view2131755263 = view;
    // The debouncing listener ignores a second click until its re-enable step has run on the main
    // thread, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.liveTv = Utils.findRequiredViewAsType(source, R.id.live_tv, "field 'liveTv'", TextView.class);
    target.liveLine = Utils.findRequiredView(source, R.id.live_line, "field 'liveLine'");
    view = Utils.findRequiredView(source, R.id.live_layout, "field 'liveLayout' and method 'onClick'");
    target.liveLayout = Utils.castView(view, R.id.live_layout, "field 'liveLayout'", LinearLayout.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBenefit = null;
    target.sortVideoTv = null;
    target.sortVideoLine = null;
    target.sortVideoLayout = null;
    target.liveTv = null;
    target.liveLine = null;
    target.liveLayout = null;
    target.vp = null;

    // Clearing the listener drops the anonymous class, which holds target, so the activity is no
    // longer reachable through these views.
    view2131755263.setOnClickListener(null);
    view2131755263 = null;
    view2131755258.setOnClickListener(null);
    view2131755258 = null;

    this.target = null;
  }
}
