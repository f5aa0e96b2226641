/*
 * Connects a FindAdapter.ViewUserHolder to the views of its inflated row and later disconnects it.
 * The constructor finds fifteen views by id and writes each into the holder's matching field, so
 * the holder's fields and this list must name the same ids. unbind clears those fields in the same
 * order and then forgets the holder, after which any further unbind throws.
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

public class FindAdapter$ViewUserHolder_ViewBinding<T extends FindAdapter.ViewUserHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is null once unbind has run.
   */
  protected T target;

  @UiThread
  public FindAdapter$ViewUserHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups run when the holder is constructed, so a row layout that lacks any of these
    // ids fails when the holder is created, not when it is first filled with data.
    target.ivAutionHead = Utils.findRequiredViewAsType(source, R.id.iv_aution_head, "field 'ivAutionHead'", CircleImageView.class);
    target.tvAuctionName = Utils.findRequiredViewAsType(source, R.id.tv_auction_name, "field 'tvAuctionName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", AutoRelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", AutoRelativeLayout.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.commentType = Utils.findRequiredViewAsType(source, R.id.comment_type, "field 'commentType'", TextView.class);
    target.ivVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvVedioScripte = Utils.findRequiredViewAsType(source, R.id.tv_vedio_scripte, "field 'tvVedioScripte'", TextView.class);
    target.tizhuName = Utils.findRequiredViewAsType(source, R.id.tizhu_name, "field 'tizhuName'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", AutoRelativeLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because the first call has already released the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAutionHead = null;
    target.tvAuctionName = null;
    target.time = null;
    target.titleLayout = null;
    target.rlTop = null;
    target.typeImg = null;
    target.commentType = null;
    target.ivVideoPic = null;
    target.tvPlayTime = null;
    target.tvVedioScripte = null;
    target.tizhuName = null;
    target.tvPlayCount = null;
    target.tvPublishTime = null;
    target.layout1 = null;
    target.collectLayout = null;

    // Dropping the reference lets the holder and its views be collected, and it arms the guard
    // above.
    this.target = null;
  }
}
