/*
 * Looks up the title bar, the hand-held ID card item, the root view and the submit button of a
 * QualificationIDCardActivity and stores them in its fields. The findRequiredView calls throw if
 * an id is absent, and the typed variant also throws on the wrong view class. unbind nulls all
 * four fields and then target, so a second call throws IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.ItemQualificationViewPerson;
import com.melbenex.widget.MyAppTitle;

public class QualificationIDCardActivity_ViewBinding<T extends QualificationIDCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QualificationIDCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.apptitle_qualification_idcard = Utils.findRequiredViewAsType(source, R.id.apptitle_qualification_idcard, "field 'apptitle_qualification_idcard'", MyAppTitle.class);
    target.iqv_idcard_hand = Utils.findRequiredViewAsType(source, R.id.iqv_idcard_hand, "field 'iqv_idcard_hand'", ItemQualificationViewPerson.class);
    // all_root and the submit button are stored as plain View with no type check.
    target.all_root = Utils.findRequiredView(source, R.id.all_root, "field 'all_root'");
    target.btn_submit_pager_person_qual = Utils.findRequiredView(source, R.id.btn_submit_pager_person_qual, "field 'btn_submit_pager_person_qual'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apptitle_qualification_idcard = null;
    target.iqv_idcard_hand = null;
    target.all_root = null;
    target.btn_submit_pager_person_qual = null;

    // Clearing target last is what makes a repeated unbind fail at the null check.
    this.target = null;
  }
}
