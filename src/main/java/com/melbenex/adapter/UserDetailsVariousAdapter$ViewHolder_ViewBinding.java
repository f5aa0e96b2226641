/*
 * Binds the nine views of a collection row to a UserDetailsVariousAdapter.ViewHolder and releases
 * them. ButterKnife.bind in the holder constructor reaches this class by the holder's binary name.
 * The constructor assigns every field from the inflated item_fzh_various view, and unbind nulls
 * the same fields and then the target.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class UserDetailsVariousAdapter$ViewHolder_ViewBinding<T extends UserDetailsVariousAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UserDetailsVariousAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Typed lookups cast the found view to the field's class and throw if the id is missing or
        // the view has another type.
        target.iv_various_delete = Utils.findRequiredViewAsType(source, R.id.iv_various_delete, "field 'iv_various_delete'", ImageView.class);
        target.iv_various_cover = Utils.findRequiredViewAsType(source, R.id.iv_various_cover, "field 'iv_various_cover'", ImageView.class);
        target.tv_various_name = Utils.findRequiredViewAsType(source, R.id.tv_various_name, "field 'tv_various_name'", TextView.class);
        target.tv_various_playcount = Utils.findRequiredViewAsType(source, R.id.tv_various_playcount, "field 'tv_various_playcount'", TextView.class);
        target.tv_various_updatetime = Utils.findRequiredViewAsType(source, R.id.tv_various_updatetime, "field 'tv_various_updatetime'", TextView.class);
        target.tv_various_videocount = Utils.findRequiredViewAsType(source, R.id.tv_various_videocount, "field 'tv_various_videocount'", TextView.class);
        // The row root and the permission container are used only for clicks and visibility, so
        // they stay plain Views.
        target.ll_fzh_various_root = Utils.findRequiredView(source, R.id.ll_fzh_various_root, "field 'll_fzh_various_root'");
        // The layout must declare this view as an AutoRelativeLayout, because the holder field has
        // that type.
        target.delect_item_layout = Utils.findRequiredViewAsType(source, R.id.delect_item_layout, "field 'delect_item_layout'", AutoRelativeLayout.class);
        target.ll_various_permission = Utils.findRequiredView(source, R.id.ll_various_permission, "field 'll_various_permission'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds a null target and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_various_delete = null;
        target.iv_various_cover = null;
        target.tv_various_name = null;
        target.tv_various_playcount = null;
        target.tv_various_updatetime = null;
        target.tv_various_videocount = null;
        target.ll_fzh_various_root = null;
        target.delect_item_layout = null;
        target.ll_various_permission = null;

        this.target = null;
    }
}
