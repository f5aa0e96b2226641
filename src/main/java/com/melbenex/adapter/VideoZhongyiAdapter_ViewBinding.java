/*
 * Links the four @BindView fields declared directly on VideoZhongyiAdapter to views with matching
 * ids in source, and nulls them in unbind. Binding must come before unbind, and unbind works once,
 * because it clears target.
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

public class VideoZhongyiAdapter_ViewBinding<T extends VideoZhongyiAdapter> implements Unbinder {
    protected T target;

    @UiThread
    public VideoZhongyiAdapter_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if source has no view with that id or the view has
        // another type.
        target.proShowImg = Utils.findRequiredViewAsType(source, R.id.pro_show_img, "field 'proShowImg'", ImageView.class);
        target.sizeText = Utils.findRequiredViewAsType(source, R.id.size_text, "field 'sizeText'", TextView.class);
        target.idIndexGalleryItemText = Utils.findRequiredViewAsType(source, R.id.id_index_gallery_item_text, "field 'idIndexGalleryItemText'", TextView.class);
        target.viewFrame = Utils.findRequiredViewAsType(source, R.id.view_frame, "field 'viewFrame'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reaching this with null means unbind was already called.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.proShowImg = null;
        target.sizeText = null;
        target.idIndexGalleryItemText = null;
        target.viewFrame = null;

        // Clearing target makes a later unbind fail the null check.
        this.target = null;
    }
}
