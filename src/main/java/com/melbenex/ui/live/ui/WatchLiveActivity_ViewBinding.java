/*
 * Looks up the live-watching screen's views in its root view and stores them in the activity's
 * fields. These are the pager, the video player surface, the end-of-live panel with its avatar,
 * background, nickname, id and two controls, an anchor-leave view, the gift GIF view and the heart
 * layout. The constructor fills all twelve fields at once. Unbind nulls the same twelve and drops
 * the target, so a second unbind throws.
 */
package com.melbenex.ui.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.randomflowview.HeartLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import pl.droidsonroids.gif.GifImageView;

public class WatchLiveActivity_ViewBinding<T extends WatchLiveActivity> implements Unbinder {
  /**
   * Activity being bound; unbind clears it and checks it there to catch repeated calls.
   */
  protected T target;

  @UiThread
  public WatchLiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view is of another class, and the error
    // names the quoted field.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.mPLVideoTextureView = Utils.findRequiredViewAsType(source, R.id.plvtv_player, "field 'mPLVideoTextureView'", PLVideoTextureView.class);
    // Looked up with no type check, so only the view's presence is verified; the same holds for
    // the go-home, user-details and anchor-leave views.
    target.rl_live_end_watch = Utils.findRequiredView(source, R.id.rl_live_end_watch, "field 'rl_live_end_watch'");
    target.civ_avatar_watch_live_end = Utils.findRequiredViewAsType(source, R.id.civ_avatar_watch_live_end, "field 'civ_avatar_watch_live_end'", CircleImageView.class);
    target.iv_bg_watch_live_end = Utils.findRequiredViewAsType(source, R.id.iv_bg_watch_live_end, "field 'iv_bg_watch_live_end'", ImageView.class);
    target.tv_nick_watch_live_end = Utils.findRequiredViewAsType(source, R.id.tv_nick_watch_live_end, "field 'tv_nick_watch_live_end'", TextView.class);
    target.tv_id_watch_live_end = Utils.findRequiredViewAsType(source, R.id.tv_id_watch_live_end, "field 'tv_id_watch_live_end'", TextView.class);
    target.tv_gohome_watch_live_end = Utils.findRequiredView(source, R.id.tv_gohome_watch_live_end, "field 'tv_gohome_watch_live_end'");
    target.tv_userdetails_watch_live_end = Utils.findRequiredView(source, R.id.tv_userdetails_watch_live_end, "field 'tv_userdetails_watch_live_end'");
    target.iv_anchorleave_watch = Utils.findRequiredView(source, R.id.iv_anchorleave_watch, "field 'iv_anchorleave_watch'");
    target.gif_gift = Utils.findRequiredViewAsType(source, R.id.gif_gift, "field 'gif_gift'", GifImageView.class);
    target.heart_praise = Utils.findRequiredViewAsType(source, R.id.heart_praise, "field 'heart_praise'", HeartLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.mPLVideoTextureView = null;
    target.rl_live_end_watch = null;
    target.civ_avatar_watch_live_end = null;
    target.iv_bg_watch_live_end = null;
    target.tv_nick_watch_live_end = null;
    target.tv_id_watch_live_end = null;
    target.tv_gohome_watch_live_end = null;
    target.tv_userdetails_watch_live_end = null;
    target.iv_anchorleave_watch = null;
    target.gif_gift = null;
    target.heart_praise = null;

    // Releasing the activity reference arms the guard above for any later call.
    this.target = null;
  }
}
