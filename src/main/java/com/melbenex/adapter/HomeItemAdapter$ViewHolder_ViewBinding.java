/*
 * Connects the six view fields of a HomeItemAdapter.ViewHolder to children of its row, and later
 * releases them. The constructor looks up each id inside the source view and writes the typed view
 * straight into the holder's field. unbind nulls the same six fields and then drops the holder, so
 * the two calls pair up and a second unbind fails.
 */
package com.melbenex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeItemAdapter$ViewHolder_ViewBinding<T extends HomeItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in source with a view of the requested class; the quoted field name only
    // labels the error raised otherwise.
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", ImageView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", AutoRelativeLayout.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.tizhuIcon = Utils.findRequiredViewAsType(source, R.id.tizhu_icon, "field 'tizhuIcon'", CircleImageView.class);
    target.tizhuName = Utils.findRequiredViewAsType(source, R.id.tizhu_name, "field 'tizhuName'", TextView.class);
    target.tizhuTitleLayout = Utils.findRequiredViewAsType(source, R.id.tizhu_title_layout, "field 'tizhuTitleLayout'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoImg = null;
    target.videoLayout = null;
    target.videoTitle = null;
    target.tizhuIcon = null;
    target.tizhuName = null;
    target.tizhuTitleLayout = null;

    // Clearing target last is what makes the null check above fire on a later call.
    this.target = null;
  }
}
