/*
 * Wires the views of a ShowTemplateActivity layout into the activity's fields and clears them
 * again. The constructor looks up each id in the source view and assigns the result to the
 * matching field on the target. unbind later nulls every one of those fields and drops the target
 * reference. The two must therefore run constructor first, then unbind at most once.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

public class ShowTemplateActivity_ViewBinding<T extends ShowTemplateActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  @UiThread
  public ShowTemplateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws an IllegalStateException naming the quoted field when
    // the id is absent, so a layout missing any of these ids fails here rather than later through
    // a null field.
    target.rl_music_show_template = Utils.findRequiredView(source, R.id.rl_music_show_template, "field 'rl_music_show_template'");
    target.iv_join_show_template = Utils.findRequiredView(source, R.id.iv_join_show_template, "field 'iv_join_show_template'");
    // The AsType variants also cast to the given class and throw if the view found is not an
    // ImageView or TextView; the plain findRequiredView lines do no such type check.
    target.iv_cover_video_show_template = Utils.findRequiredViewAsType(source, R.id.iv_cover_video_show_template, "field 'iv_cover_video_show_template'", ImageView.class);
    target.iv_play_show_template = Utils.findRequiredViewAsType(source, R.id.iv_play_show_template, "field 'iv_play_show_template'", ImageView.class);
    target.iv_bg_music_show_template = Utils.findRequiredViewAsType(source, R.id.iv_bg_music_show_template, "field 'iv_bg_music_show_template'", ImageView.class);
    target.iv_cover_music_show_template = Utils.findRequiredViewAsType(source, R.id.iv_cover_music_show_template, "field 'iv_cover_music_show_template'", ImageView.class);
    target.tv_singer_show_template = Utils.findRequiredViewAsType(source, R.id.tv_singer_show_template, "field 'tv_singer_show_template'", TextView.class);
    target.tv_name_show_template = Utils.findRequiredViewAsType(source, R.id.tv_name_show_template, "field 'tv_name_show_template'", TextView.class);
    target.ll_back_show_template = Utils.findRequiredView(source, R.id.ll_back_show_template, "field 'll_back_show_template'");
    target.tv_title_show_template = Utils.findRequiredViewAsType(source, R.id.tv_title_show_template, "field 'tv_title_show_template'", TextView.class);
    target.iv_share_show_template = Utils.findRequiredViewAsType(source, R.id.iv_share_show_template, "field 'iv_share_show_template'", ImageView.class);
    target.iv_collect_show_template = Utils.findRequiredViewAsType(source, R.id.iv_collect_show_template, "field 'iv_collect_show_template'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the check and the clearing use one reference; a second unbind sees null
    // here and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_music_show_template = null;
    target.iv_join_show_template = null;
    target.iv_cover_video_show_template = null;
    target.iv_play_show_template = null;
    target.iv_bg_music_show_template = null;
    target.iv_cover_music_show_template = null;
    target.tv_singer_show_template = null;
    target.tv_name_show_template = null;
    target.ll_back_show_template = null;
    target.tv_title_show_template = null;
    target.iv_share_show_template = null;
    target.iv_collect_show_template = null;

    // Cleared last, so the binding no longer references the activity once its fields are released.
    this.target = null;
  }
}
