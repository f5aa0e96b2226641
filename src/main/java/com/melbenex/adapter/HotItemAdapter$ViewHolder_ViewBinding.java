/*
 * Connects the twelve view fields of a HotItemAdapter.ViewHolder to children of its row, and later
 * releases them. The constructor finds each id inside source and writes the view, cast to the
 * field's class, into the holder. unbind nulls the same twelve fields and forgets the holder.
 * After unbind the holder keeps no views, and a further unbind throws.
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

public class HotItemAdapter$ViewHolder_ViewBinding<T extends HotItemAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound; it stays set until unbind, which uses null here to mark the bindings
   * as cleared.
   */
  protected T target;

  @UiThread
  public HotItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in source with a view of the named class; the quoted field name only
    // labels the error raised otherwise.
    target.videoImg1 = Utils.findRequiredViewAsType(source, R.id.video_img1, "field 'videoImg1'", ImageView.class);
    target.leftTopText1 = Utils.findRequiredViewAsType(source, R.id.left_top_text1, "field 'leftTopText1'", TextView.class);
    target.rightTopText1 = Utils.findRequiredViewAsType(source, R.id.right_top_text1, "field 'rightTopText1'", TextView.class);
    target.leftBottomText1 = Utils.findRequiredViewAsType(source, R.id.left_bottom_text1, "field 'leftBottomText1'", TextView.class);
    target.rightBottom1 = Utils.findRequiredViewAsType(source, R.id.right_bottom1, "field 'rightBottom1'", TextView.class);
    target.videoLayout1 = Utils.findRequiredViewAsType(source, R.id.video_layout1, "field 'videoLayout1'", AutoRelativeLayout.class);
    target.videoTitle1 = Utils.findRequiredViewAsType(source, R.id.video_title1, "field 'videoTitle1'", TextView.class);
    target.tizhuIcon1 = Utils.findRequiredViewAsType(source, R.id.tizhu_icon1, "field 'tizhuIcon1'", CircleImageView.class);
    target.tizhuName1 = Utils.findRequiredViewAsType(source, R.id.tizhu_name1, "field 'tizhuName1'", TextView.class);
    target.tizhuLayout1 = Utils.findRequiredViewAsType(source, R.id.tizhu_layout1, "field 'tizhuLayout1'", AutoRelativeLayout.class);
    target.tizhuTitleLayout1 = Utils.findRequiredViewAsType(source, R.id.tizhu_title_layout1, "field 'tizhuTitleLayout1'", AutoRelativeLayout.class);
    // play_count is required like the others, so any layout used with this holder must contain a
    // play_count view.
    target.play_count = Utils.findRequiredViewAsType(source, R.id.play_count, "field 'play_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoImg1 = null;
    target.leftTopText1 = null;
    target.rightTopText1 = null;
    target.leftBottomText1 = null;
    target.rightBottom1 = null;
    target.videoLayout1 = null;
    target.videoTitle1 = null;
    target.tizhuIcon1 = null;
    target.tizhuName1 = null;
    target.tizhuLayout1 = null;
    target.tizhuTitleLayout1 = null;
    target.play_count = null;

    // Clearing target is what makes the null check above fire on a later call.
    this.target = null;
  }
}
