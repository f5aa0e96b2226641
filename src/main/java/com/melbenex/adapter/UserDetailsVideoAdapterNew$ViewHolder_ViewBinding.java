/*
 * Binds each of the ViewHolder's view fields to the view with the matching id in an inflated row,
 * and clears those fields again on unbind. The constructor does every lookup in one pass, so a row
 * layout that lacks any of the ids fails as soon as the holder is bound, not when a field is first
 * used. unbind nulls the same fields and then drops the target, so each binding can be unbound
 * only once.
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
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

    /**
     * Keeps the bound holder until unbind. T is bounded to the adapter's ViewHolder so that these
     * assignments type-check against its package-private fields, which this class can reach
     * because it shares the package.
     */
    public class UserDetailsVideoAdapterNew$ViewHolder_ViewBinding<T extends UserDetailsVideoAdapterNew.ViewHolder> implements Unbinder {
        protected T target;

        /**
         * Runs from ButterKnife.bind in the holder's constructor. The quoted description strings
         * only feed the error that Utils raises when an id is absent or, for the AsType lookups,
         * when the found view is not of the named class.
         */
        @UiThread
        public UserDetailsVideoAdapterNew$ViewHolder_ViewBinding(T target, View source) {
            this.target = target;

            target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
            // This field is looked up under R.id.v_video_more, not an id with its own name, and is
            // kept as a plain View with no type check.
            target.iv_video_more = Utils.findRequiredView(source, R.id.v_video_more, "field 'iv_video_more'");
            target.tv_video_des = Utils.findRequiredViewAsType(source, R.id.tv_video_des, "field 'tv_video_des'", TextView.class);
            target.tv_video_playcount = Utils.findRequiredViewAsType(source, R.id.tv_video_playcount, "field 'tv_video_playcount'", TextView.class);
            target.tv_video_user_nick = Utils.findRequiredViewAsType(source, R.id.tv_video_user_nick, "field 'tv_video_user_nick'", TextView.class);
            target.ll_fzh_video_root = Utils.findRequiredView(source, R.id.ll_fzh_video_root, "field 'll_fzh_video_root'");
            target.tv_video_delete = Utils.findRequiredView(source, R.id.tv_video_delete, "field 'tv_video_delete'");
            target.sortorder_layout = Utils.findRequiredViewAsType(source, R.id.sortorder_layout, "field 'sortorder_layout'", AutoLinearLayout.class);
            target.other_layout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'other_layout'", AutoLinearLayout.class);
            target.tv_video_sort_delete = Utils.findRequiredView(source, R.id.tv_video_sort_delete, "field 'tv_video_sort_delete'");
            target.tizhu_name = Utils.findRequiredViewAsType(source, R.id.tizhu_name, "field 'tizhu_name'", TextView.class);
            target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", AutoRelativeLayout.class);
            target.video_img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'video_img'", ImageView.class);
            target.video_name = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'video_name'", TextView.class);
            target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", AutoFrameLayout.class);
            target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", CircleImageView.class);
            target.tv_video_upload_time = Utils.findRequiredViewAsType(source, R.id.tv_video_upload_time, "field 'tv_video_upload_time'", TextView.class);
        }

        @CallSuper
        @Override
        public void unbind() {
            T target = this.target;
            // A second call to unbind lands here, because the last step below clears target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.iv_video_cover = null;
            target.iv_video_more = null;
            target.tv_video_des = null;
            target.tv_video_playcount = null;
            target.tv_video_user_nick = null;
            target.ll_fzh_video_root = null;
            target.tv_video_delete = null;
            target.sortorder_layout = null;
            target.other_layout = null;
            target.tv_video_sort_delete = null;
            target.tizhu_name = null;
            target.share_layout = null;
            target.video_img = null;
            target.video_name = null;
            target.item_layout = null;
            target.user_icon = null;
            target.tv_video_upload_time = null;

            // Clearing the reference last releases the holder and marks this binding as used.
            this.target = null;
        }
    }
