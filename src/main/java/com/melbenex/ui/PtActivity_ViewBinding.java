/*
 * Binds the annotated views of a PtActivity and routes their clicks to widgetClick. The
 * constructor looks up each id in source, casts it to the field's type and assigns it to the
 * target. It keeps the three clickable views so that unbind can later detach their listeners.
 * unbind clears every field and listener and may run only once.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;

public class PtActivity_ViewBinding<T extends PtActivity> implements Unbinder {
  protected T target;

  private View view2131757054;

  private View view2131757055;

  private View view2131757056;

  @UiThread
  public PtActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and the method, if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.add_friend, "field 'addFriend' and method 'widgetClick'");
    target.addFriend = Utils.castView(view, R.id.add_friend, "field 'addFriend'", ImageView.class);
    view2131757054 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'widgetClick'");
    target.sendMessage = Utils.castView(view, R.id.send_message, "field 'sendMessage'", ImageView.class);
    view2131757055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delect_friend, "field 'delectFriend' and method 'widgetClick'");
    target.delectFriend = Utils.castView(view, R.id.delect_friend, "field 'delectFriend'", ImageView.class);
    view2131757056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.add_layout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'add_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.addFriend = null;
    target.sendMessage = null;
    target.delectFriend = null;
    target.add_layout = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity.
    view2131757054.setOnClickListener(null);
    view2131757054 = null;
    view2131757055.setOnClickListener(null);
    view2131757055 = null;
    view2131757056.setOnClickListener(null);
    view2131757056 = null;

    this.target = null;
  }
}
