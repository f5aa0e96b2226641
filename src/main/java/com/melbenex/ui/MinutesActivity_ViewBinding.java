/*
 * Ties MinutesActivity's annotated fields to views found under a layout root and sends clicks on
 * five of those views to its onClick. The constructor looks up each id, requires it to be present
 * and checks its type. The five clickable views are also kept in this class so that unbind can
 * detach their listeners. unbind sets every field back to null and can be called only once.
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

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MinutesActivity_ViewBinding<T extends MinutesActivity> implements Unbinder {
  /**
   * The activity that receives the bindings; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131755524;

  private View view2131755532;

  private View view2131755534;

  private View view2131755536;

  private View view2131755538;

  @UiThread
  public MinutesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the field and method if the id is absent from the
    // layout, and castView then checks that the view is a MyAppTitle.
    view = Utils.findRequiredView(source, R.id.title_minutes, "field 'titleMinutes' and method 'onClick'");
    target.titleMinutes = Utils.castView(view, R.id.title_minutes, "field 'titleMinutes'", MyAppTitle.class);
    view2131755524 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, then passes the view on to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are not clicked only need the lookup and type check, so no reference to them is
    // kept here.
    target.outMinutes = Utils.findRequiredViewAsType(source, R.id.out_minutes, "field 'outMinutes'", AutoLinearLayout.class);
    target.textBen = Utils.findRequiredViewAsType(source, R.id.text_ben, "field 'textBen'", TextView.class);
    target.textGrand = Utils.findRequiredViewAsType(source, R.id.text_grand, "field 'textGrand'", TextView.class);
    target.outMinutesEarnings = Utils.findRequiredViewAsType(source, R.id.out_minutes_earnings, "field 'outMinutesEarnings'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_minutes, "field 'imageMinutes' and method 'onClick'");
    target.imageMinutes = Utils.castView(view, R.id.image_minutes, "field 'imageMinutes'", ImageView.class);
    view2131755532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.outMinutesEarnings1 = Utils.findRequiredViewAsType(source, R.id.out_minutes_earnings1, "field 'outMinutesEarnings1'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_minutes_me, "field 'imageMinutesMe' and method 'onClick'");
    target.imageMinutesMe = Utils.castView(view, R.id.image_minutes_me, "field 'imageMinutesMe'", ImageView.class);
    view2131755534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_minutes_recharge, "field 'imageMinutesRecharge' and method 'onClick'");
    target.imageMinutesRecharge = Utils.castView(view, R.id.image_minutes_recharge, "field 'imageMinutesRecharge'", ImageView.class);
    view2131755536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_supervise, "field 'imageSupervise' and method 'onClick'");
    target.imageSupervise = Utils.castView(view, R.id.image_supervise, "field 'imageSupervise'", ImageView.class);
    view2131755538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.monthSY = Utils.findRequiredViewAsType(source, R.id.monthSY, "field 'monthSY'", TextView.class);
    target.totalSY = Utils.findRequiredViewAsType(source, R.id.totalSY, "field 'totalSY'", TextView.class);
    target.convert = Utils.findRequiredViewAsType(source, R.id.convert, "field 'convert'", TextView.class);
    target.vincomes = Utils.findRequiredViewAsType(source, R.id.vincomes, "field 'vincomes'", TextView.class);
    // The layout id is daySY while the field is daySy; the message string names the field.
    target.daySy = Utils.findRequiredViewAsType(source, R.id.daySY, "field 'daySy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views once unbind has run.
    target.titleMinutes = null;
    target.outMinutes = null;
    target.textBen = null;
    target.textGrand = null;
    target.outMinutesEarnings = null;
    target.imageMinutes = null;
    target.outMinutesEarnings1 = null;
    target.imageMinutesMe = null;
    target.imageMinutesRecharge = null;
    target.imageSupervise = null;
    target.monthSY = null;
    target.totalSY = null;
    target.convert = null;
    target.vincomes = null;
    target.daySy = null;

    // Removing the listeners stops these views from calling back into the activity.
    view2131755524.setOnClickListener(null);
    view2131755524 = null;
    view2131755532.setOnClickListener(null);
    view2131755532 = null;
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
    view2131755536.setOnClickListener(null);
    view2131755536 = null;
    view2131755538.setOnClickListener(null);
    view2131755538 = null;

    // This is cleared last, so a later unbind call sees null and throws.
    this.target = null;
  }
}
