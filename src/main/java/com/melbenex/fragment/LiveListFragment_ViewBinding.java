/*
 * Connects the live-list page's views to LiveListFragment when the fragment builds its view, and
 * undoes that in unbind. The constructor looks up each view in source, stores the typed ones in
 * the fragment's fields, and gives five clickable views a listener that forwards to
 * target.onClick. unbind must come once, after the constructor, when the fragment no longer uses
 * the views.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

/**
 * Fills the @BindView fields of LiveListFragment from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class LiveListFragment_ViewBinding<T extends LiveListFragment> implements Unbinder {
  /**
   * The bound fragment; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here, not only in target, so unbind can remove their listeners;
   * search_layout, record_layout and the view found by the raw id 2131755436 have no field in the
   * fragment at all.
   */
  private View hotIndexView;

  private View sinPlayIndexView;

  private View searchLayoutView;

  private View recordLayoutView;

  private View view2131755436;

  @UiThread
  public LiveListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when source lacks the id, and the quoted text names the field or
    // method in that error.
    target.vp_scroll = Utils.findRequiredViewAsType(source, R.id.vp_scroll, "field 'vp_scroll'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.hot_index, "field 'hotIndex' and method 'onClick'");
    target.hotIndex = Utils.castView(view, R.id.hot_index, "field 'hotIndex'", ImageView.class);
    hotIndexView = view;
    // Each listener captures target and so holds the fragment until unbind removes it; all five
    // pass the tapped view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sinPlay_index, "field 'sinPlayIndex' and method 'onClick'");
    target.sinPlayIndex = Utils.castView(view, R.id.sinPlay_index, "field 'sinPlayIndex'", ImageView.class);
    sinPlayIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.video_txt = Utils.findRequiredViewAsType(source, R.id.video_txt, "field 'video_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_layout, "method 'onClick'");
    recordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755436, "method 'onClick'");
    view2131755436 = view;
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
    // A second unbind throws here rather than failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vp_scroll = null;
    target.hotIndex = null;
    target.sinPlayIndex = null;
    target.video_txt = null;

    // Removing the listeners drops their hold on the fragment, so the views no longer reach it
    // after unbind.
    hotIndexView.setOnClickListener(null);
    hotIndexView = null;
    sinPlayIndexView.setOnClickListener(null);
    sinPlayIndexView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    recordLayoutView.setOnClickListener(null);
    recordLayoutView = null;
    view2131755436.setOnClickListener(null);
    view2131755436 = null;

    this.target = null;
  }
}
