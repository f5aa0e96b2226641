/*
 * Looks up the four annotated views of PreviewFullRecordActivity by id in a source view and
 * assigns them to its fields, then sets those fields back to null on unbind. The constructor must
 * run before the activity uses those fields, and unbind can run only once.
 */
package com.melbenex.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class PreviewFullRecordActivity_ViewBinding<T extends PreviewFullRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewFullRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has the wrong type.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.recordView_preFullRecord, "field 'mSurfaceView'", SurfaceView.class);
    target.rv_close_previewfullrecord = Utils.findRequiredView(source, R.id.rv_close_previewfullrecord, "field 'rv_close_previewfullrecord'");
    target.rv_localvideo_previewfullrecord = Utils.findRequiredViewAsType(source, R.id.rv_localvideo_previewfullrecord, "field 'rv_localvideo_previewfullrecord'", RecyclerView.class);
    target.rl_surfaceview = Utils.findRequiredViewAsType(source, R.id.rl_surfaceview, "field 'rl_surfaceview'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSurfaceView = null;
    target.rv_close_previewfullrecord = null;
    target.rv_localvideo_previewfullrecord = null;
    target.rl_surfaceview = null;

    this.target = null;
  }
}
