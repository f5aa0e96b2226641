/*
 * Attaches the five views of an AddThemeAdapter row to the ViewHolder's fields by resource ID, and
 * clears them again on unbind.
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

public class AddThemeAdapter$ViewHolder_ViewBinding<T extends AddThemeAdapter.ViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public AddThemeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing from the item view or its view has a different
        // type, naming the field in the message.
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
        target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tvThemeName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvThemeContent = Utils.findRequiredViewAsType(source, R.id.tv_theme_content, "field 'tvThemeContent'", TextView.class);
        target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding may be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTag = null;
        target.tvThemeName = null;
        target.tvCount = null;
        target.tvThemeContent = null;
        target.item_layout = null;

        // Dropping the target last lets the check above detect a repeat call.
        this.target = null;
    }
}
