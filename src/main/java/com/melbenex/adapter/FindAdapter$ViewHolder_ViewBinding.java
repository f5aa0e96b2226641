/*
 * Connects a FindAdapter.ViewHolder to the views of its inflated row and later disconnects it. The
 * constructor looks up all nine views by id in one pass and stores them straight into the holder's
 * fields. unbind sets the same fields back to null and then drops the holder, so the two calls
 * form a once-only pair.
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class FindAdapter$ViewHolder_ViewBinding<T extends FindAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. It stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public FindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or the view is not of the given
    // class, and the quoted field text names the field in that error.
    target.ivAutionHead = Utils.findRequiredViewAsType(source, R.id.iv_aution_head, "field 'ivAutionHead'", CircleImageView.class);
    target.tvAuctionName = Utils.findRequiredViewAsType(source, R.id.tv_auction_name, "field 'tvAuctionName'", TextView.class);
    target.tvConcernTime = Utils.findRequiredViewAsType(source, R.id.tv_concern_time, "field 'tvConcernTime'", TextView.class);
    target.tvConcernCount = Utils.findRequiredViewAsType(source, R.id.tv_concern_count, "field 'tvConcernCount'", TextView.class);
    target.guanzhuLayout = Utils.findRequiredViewAsType(source, R.id.guanzhu_layout, "field 'guanzhuLayout'", AutoLinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", AutoRelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", AutoRelativeLayout.class);
    target.jcVideo = Utils.findRequiredViewAsType(source, R.id.jc_video, "field 'jcVideo'", JCVideoPlayerStandard.class);
    target.video_img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'video_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAutionHead = null;
    target.tvAuctionName = null;
    target.tvConcernTime = null;
    target.tvConcernCount = null;
    target.guanzhuLayout = null;
    target.titleLayout = null;
    target.rlTop = null;
    target.jcVideo = null;
    target.video_img = null;

    this.target = null;
  }
}
