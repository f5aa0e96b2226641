/*
 * Fills ReleaseSubjectActivity's two input fields from views found in the given source view, and
 * clears them again on unbind. The constructor must run first, and unbind can succeed only once.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

public class ReleaseSubjectActivity_ViewBinding<T extends ReleaseSubjectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReleaseSubjectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_title_release_subject = Utils.findRequiredViewAsType(source, R.id.et_title_release_subject, "field 'et_title_release_subject'", TextView.class);
    target.et_description_release_subject = Utils.findRequiredViewAsType(source, R.id.et_description_release_subject, "field 'et_description_release_subject'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_title_release_subject = null;
    target.et_description_release_subject = null;

    this.target = null;
  }
}
