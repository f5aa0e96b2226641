/*
 * Connects a UserDetailsActivityNew to its layout: the constructor looks up each required view in
 * source, stores typed references in the activity's fields, and gives the back, more and search
 * views debounced click listeners that all call the activity's onClick. unbind reverses this by
 * clearing the fields and listeners, and may run once; a second call throws IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

public class UserDetailsActivityNew_ViewBinding<T extends UserDetailsActivityNew> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that null as its "already cleared"
   * check.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131755869;

  private View view2131755871;

  private View view2131755872;

  @UiThread
  public UserDetailsActivityNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the description string names the field in that error.
    target.vp_userdetails = Utils.findRequiredViewAsType(source, R.id.vp_userdetails, "field 'vp_userdetails'", ViewPager.class);
    target.rg_userdetails = Utils.findRequiredViewAsType(source, R.id.rg_userdetails, "field 'rg_userdetails'", RadioGroup.class);
    target.rbtn_userdetail_video = Utils.findRequiredViewAsType(source, R.id.rbtn_userdetail_video, "field 'rbtn_userdetail_video'", RadioButton.class);
    target.rbtn_userdetail_collection = Utils.findRequiredViewAsType(source, R.id.rbtn_userdetail_collection, "field 'rbtn_userdetail_collection'", RadioButton.class);
    target.rbtn_userdetail_community = Utils.findRequiredViewAsType(source, R.id.rbtn_userdetail_community, "field 'rbtn_userdetail_community'", RadioButton.class);
    target.rbtn_userdetail_recommend = Utils.findRequiredViewAsType(source, R.id.rbtn_userdetail_recommend, "field 'rbtn_userdetail_recommend'", RadioButton.class);
    target.rbtn_userdetail_summary = Utils.findRequiredViewAsType(source, R.id.rbtn_userdetail_summary, "field 'rbtn_userdetail_summary'", RadioButton.class);
    target.tv_user_details_nick = Utils.findRequiredViewAsType(source, R.id.tv_user_details_nick, "field 'tv_user_details_nick'", TextView.class);
    target.iv_gambit_userdetails_community = Utils.findRequiredView(source, R.id.iv_gambit_userdetails_community, "field 'iv_gambit_userdetails_community'");
    // All three clickable views share one onClick on the activity, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.iv_back_user_details, "method 'onClick'");
    view2131755869 = view;
    // The debouncing listener drops rapid repeated taps, so they do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_user_details, "method 'onClick'");
    view2131755871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_user_details, "method 'onClick'");
    view2131755872 = view;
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
    // Calling unbind a second time fails here rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_userdetails = null;
    target.rg_userdetails = null;
    target.rbtn_userdetail_video = null;
    target.rbtn_userdetail_collection = null;
    target.rbtn_userdetail_community = null;
    target.rbtn_userdetail_recommend = null;
    target.rbtn_userdetail_summary = null;
    target.tv_user_details_nick = null;
    target.iv_gambit_userdetails_community = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view2131755869.setOnClickListener(null);
    view2131755869 = null;
    view2131755871.setOnClickListener(null);
    view2131755871 = null;
    view2131755872.setOnClickListener(null);
    view2131755872 = null;

    this.target = null;
  }
}
