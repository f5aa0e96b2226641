/*
 * Binds the eleven views of one community list row onto a UserDetailsCommunityAdapter.ViewHolder
 * and later clears them. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name plus "_ViewBinding". The constructor then fills each holder field from the
 * inflated row view. unbind reverses that and may run only once per binding.
 */
package com.melbenex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;

public class UserDetailsCommunityAdapter$ViewHolder_ViewBinding<T extends UserDetailsCommunityAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public UserDetailsCommunityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result to the given type. A missing view, or
    // one of another type, makes the constructor throw, and the quoted field name appears in the
    // message, so layout item_fzh_community must contain all eleven ids.
    target.civ_avatar_community = Utils.findRequiredViewAsType(source, R.id.civ_avatar_community, "field 'civ_avatar_community'", CircleImageView.class);
    target.tv_nick_community = Utils.findRequiredViewAsType(source, R.id.tv_nick_community, "field 'tv_nick_community'", TextView.class);
    target.tv_time_community = Utils.findRequiredViewAsType(source, R.id.tv_time_community, "field 'tv_time_community'", TextView.class);
    target.iv_video_pic_community = Utils.findRequiredViewAsType(source, R.id.iv_video_pic_community, "field 'iv_video_pic_community'", ImageView.class);
    target.tv_content_community = Utils.findRequiredViewAsType(source, R.id.tv_content_community, "field 'tv_content_community'", TextView.class);
    // The share, root and reply areas only get click listeners, so they are bound as plain View
    // with no cast.
    target.share_layout_community = Utils.findRequiredView(source, R.id.share_layout_community, "field 'share_layout_community'");
    target.rv_commentlist_community = Utils.findRequiredViewAsType(source, R.id.rv_commentlist_community, "field 'rv_commentlist_community'", RecyclerView.class);
    target.tv_morecomment_community = Utils.findRequiredViewAsType(source, R.id.tv_morecomment_community, "field 'tv_morecomment_community'", TextView.class);
    target.ll_root_item_fzh_community = Utils.findRequiredView(source, R.id.ll_root_item_fzh_community, "field 'll_root_item_fzh_community'");
    target.tv_text_content_community = Utils.findRequiredViewAsType(source, R.id.tv_text_content_community, "field 'tv_text_content_community'", TextView.class);
    target.rl_reply_community = Utils.findRequiredView(source, R.id.rl_reply_community, "field 'rl_reply_community'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the row's views.
    target.civ_avatar_community = null;
    target.tv_nick_community = null;
    target.tv_time_community = null;
    target.iv_video_pic_community = null;
    target.tv_content_community = null;
    target.share_layout_community = null;
    target.rv_commentlist_community = null;
    target.tv_morecomment_community = null;
    target.ll_root_item_fzh_community = null;
    target.tv_text_content_community = null;
    target.rl_reply_community = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
