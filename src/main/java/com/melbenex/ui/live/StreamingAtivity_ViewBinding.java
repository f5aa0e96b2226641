/*
 * Binds seven views of a StreamingAtivity screen onto that activity's fields, and later clears
 * them. The constructor looks up each view by id inside source and casts it to the field's type.
 * unbind nulls the same fields and then drops the held target. The constructor has to run before
 * unbind, and each binding can be unbound only once.
 */
package com.melbenex.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;

public class StreamingAtivity_ViewBinding<T extends StreamingAtivity> implements Unbinder {
  /**
   * Holds the bound activity while the binding is live; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  @UiThread
  public StreamingAtivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or if the view is not of
    // the given class; the quoted text names the field in that error.
    target.imageStreamGraphic = Utils.findRequiredViewAsType(source, R.id.image_stream_graphic, "field 'imageStreamGraphic'", CircleImageView.class);
    target.textStreamNaicname = Utils.findRequiredViewAsType(source, R.id.text_stream_naicname, "field 'textStreamNaicname'", TextView.class);
    target.imageStreamCover = Utils.findRequiredViewAsType(source, R.id.image_stream_cover, "field 'imageStreamCover'", ImageView.class);
    target.editSteamHeadline = Utils.findRequiredViewAsType(source, R.id.edit_steam_headline, "field 'editSteamHeadline'", EditText.class);
    target.textSteamShape = Utils.findRequiredViewAsType(source, R.id.text_steam_shape, "field 'textSteamShape'", TextView.class);
    target.textSteamLocation = Utils.findRequiredViewAsType(source, R.id.text_steam_location, "field 'textSteamLocation'", TextView.class);
    target.btnStarLive = Utils.findRequiredViewAsType(source, R.id.btn_star_live, "field 'btnStarLive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageStreamGraphic = null;
    target.textStreamNaicname = null;
    target.imageStreamCover = null;
    target.editSteamHeadline = null;
    target.textSteamShape = null;
    target.textSteamLocation = null;
    target.btnStarLive = null;

    // Dropping the reference lets the activity be collected and makes the check above catch any
    // later unbind.
    this.target = null;
  }
}
