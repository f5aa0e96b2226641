/*
 * Connects RecommendOrSoleFragment to its views when the fragment builds its view, and undoes that
 * in unbind. The constructor stores the pager and three tab texts in the fragment's fields, and
 * gives those texts plus the search and record layouts a listener that forwards to target.onClick.
 * unbind must come once, after the constructor.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

/**
 * Fills the @BindView fields of RecommendOrSoleFragment from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class RecommendOrSoleFragment_ViewBinding<T extends RecommendOrSoleFragment> implements Unbinder {
  /**
   * The bound fragment; it is null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners; the search and record layouts
   * have no field in the fragment, so this is the only hold on them.
   */
  private View recomendTextView;

  private View tvVlaikeView;

  private View tvYiyayaView;

  private View searchLayoutView;

  private View recordLayoutView;

  @UiThread
  public RecommendOrSoleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, naming the field from the
    // quoted text.
    target.solePager = Utils.findRequiredViewAsType(source, R.id.sole_pager, "field 'solePager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.recomend_text, "field 'recomendText' and method 'onClick'");
    target.recomendText = Utils.castView(view, R.id.recomend_text, "field 'recomendText'", TextView.class);
    recomendTextView = view;
    // The listener keeps target alive until unbind removes it; each of the five passes the tapped
    // view to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vlaike, "field 'tv_vlaike' and method 'onClick'");
    target.tv_vlaike = Utils.castView(view, R.id.tv_vlaike, "field 'tv_vlaike'", TextView.class);
    tvVlaikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yiyaya, "field 'tv_yiyaya' and method 'onClick'");
    target.tv_yiyaya = Utils.castView(view, R.id.tv_yiyaya, "field 'tv_yiyaya'", TextView.class);
    tvYiyayaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.solePager = null;
    target.recomendText = null;
    target.tv_vlaike = null;
    target.tv_yiyaya = null;

    // Listeners are removed before the view references are dropped, since after nulling these
    // fields the views could no longer be reached.
    recomendTextView.setOnClickListener(null);
    recomendTextView = null;
    tvVlaikeView.setOnClickListener(null);
    tvVlaikeView = null;
    tvYiyayaView.setOnClickListener(null);
    tvYiyayaView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    recordLayoutView.setOnClickListener(null);
    recordLayoutView = null;

    this.target = null;
  }
}
