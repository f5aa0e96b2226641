/*
 * Runs once per fragment view: for each of five views the constructor finds it, keeps it and
 * routes taps to target.onClick, three of them are also stored in target fields, and appbar is
 * stored with no listener. unbind undoes this in the same terms, nulling target's fields first and
 * then detaching every listener, and a second call throws because target is already null.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

/**
 * Fills the @BindView fields of FZQFragment from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class FZQFragment_ViewBinding<T extends FZQFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here, not only in target, so unbind can detach listeners even from
   * views that have no field in target.
   */
  private View fzhTextView;

  private View attentionTextView;

  private View zxTextView;

  private View searchLayoutView;

  private View recordLayoutView;

  @UiThread
  public FZQFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fzh_text, "field 'fzhText' and method 'onClick'");
    target.fzhText = Utils.castView(view, R.id.fzh_text, "field 'fzhText'", TextView.class);
    fzhTextView = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself after a click; all
    // five listeners call the same target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view R.id.attention_text goes into target.fzqText; the id and field name differ, so a
    // rename must touch both the layout and this field.
    view = Utils.findRequiredView(source, R.id.attention_text, "field 'fzqText' and method 'onClick'");
    target.fzqText = Utils.castView(view, R.id.attention_text, "field 'fzqText'", TextView.class);
    attentionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zx_text, "field 'zxText' and method 'onClick'");
    target.zxText = Utils.castView(view, R.id.zx_text, "field 'zxText'", TextView.class);
    zxTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.fzhText = null;
    target.fzqText = null;
    target.zxText = null;
    target.appbar = null;

    // Each listener is removed before its view reference is dropped; after nulling, the view could
    // no longer be reached to remove it.
    fzhTextView.setOnClickListener(null);
    fzhTextView = null;
    attentionTextView.setOnClickListener(null);
    attentionTextView = null;
    zxTextView.setOnClickListener(null);
    zxTextView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    recordLayoutView.setOnClickListener(null);
    recordLayoutView = null;

    this.target = null;
  }
}
