/*
 * Looks up the message layout and its red indicator image by id in the given view and stores them
 * on the fragment; unbind sets both back to null and clears the target, so calling it twice
 * throws.
 */
package com.melbenex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class MagnanimityFragment_ViewBinding<T extends MagnanimityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MagnanimityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.find_message_layout, "field 'messageLayout'", AutoRelativeLayout.class);
    target.myMessageRed = Utils.findRequiredViewAsType(source, R.id.find_message_red, "field 'myMessageRed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageLayout = null;
    target.myMessageRed = null;

    this.target = null;
  }
}
