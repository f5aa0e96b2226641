/*
 * Connects MyVideoActivity's view fields to the inflated layout and routes delete-button clicks to
 * its onClick(). The constructor looks up each id in the source view; a required view that is
 * missing or of the wrong type makes it throw. unbind nulls those fields and removes the click
 * listener, and it may run only once.
 */
package com.melbenex.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.melbenex.R;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.widget.MyAppTitle;
import com.zhy.autolayout.AutoLinearLayout;

public class MyVideoActivity_ViewBinding<T extends MyVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the delete button.
   */
  private View view2131755551;

  @UiThread
  public MyVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyAppTitle.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", LRecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.chooseAllImg = Utils.findRequiredViewAsType(source, R.id.choose_all_img, "field 'chooseAllImg'", ImageView.class);
    target.allChooseLayout = Utils.findRequiredViewAsType(source, R.id.all_choose_layout, "field 'allChooseLayout'", AutoLinearLayout.class);
    // One lookup serves both the field and the click handler, and its description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.delete_choose, "field 'deleteChoose' and method 'onClick'");
    target.deleteChoose = Utils.castView(view, R.id.delete_choose, "field 'deleteChoose'", Button.class);
    view2131755551 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one tap sends
    // at most one delete request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.chooseAllImg = null;
    target.allChooseLayout = null;
    target.deleteChoose = null;

    // Detaching the listener stops the button from keeping a reference to the activity through the
    // listener.
    view2131755551.setOnClickListener(null);
    view2131755551 = null;

    this.target = null;
  }
}
