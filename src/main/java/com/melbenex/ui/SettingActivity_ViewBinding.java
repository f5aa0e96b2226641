/*
 * Connects the settings layout to SettingActivity. The constructor finds each required view in the
 * given root, stores three of them in the activity's fields and attaches click listeners that all
 * forward to widgetClick. The clickable views are kept in this object so that unbind can detach
 * their listeners and clear the activity's fields, releasing those references.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131755715;

  private View view2131755717;

  private View view2131755721;

  private View view2131755720;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvXiatu = Utils.findRequiredViewAsType(source, R.id.tv_xiatu, "field 'tvXiatu'", TextView.class);
    target.tvHuancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tvHuancun'", TextView.class);
    // The push icon is both a field and a click target, so it is looked up once, cast to ImageView
    // and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_tongzhi, "field 'ivTongzhi' and method 'widgetClick'");
    target.ivTongzhi = Utils.castView(view, R.id.iv_tongzhi, "field 'ivTongzhi'", ImageView.class);
    view2131755720 = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a fast
    // double tap toggles push only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_znxiatu, "method 'widgetClick'");
    view2131755715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qlhuancun, "method 'widgetClick'");
    view2131755717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanyu, "method 'widgetClick'");
    view2131755721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvXiatu = null;
    target.tvHuancun = null;
    target.ivTongzhi = null;

    view2131755720.setOnClickListener(null);
    view2131755720 = null;
    view2131755715.setOnClickListener(null);
    view2131755715 = null;
    view2131755717.setOnClickListener(null);
    view2131755717 = null;
    view2131755721.setOnClickListener(null);
    view2131755721 = null;

    this.target = null;
  }
}
