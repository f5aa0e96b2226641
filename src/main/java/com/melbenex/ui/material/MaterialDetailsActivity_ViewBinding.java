/*
 * Fills each @BindView field of a MaterialDetailsActivity with its view, looked up by id in a
 * given root view, and clears those fields again on unbind.
 */
package com.melbenex.ui.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.ui.error.ErrorLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Keeps a reference to the activity it filled, so that unbind can clear the same fields.
 */
public class MaterialDetailsActivity_ViewBinding<T extends MaterialDetailsActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    @UiThread
    public MaterialDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is type-checked; the description string names the field in the exception
        // raised when the view is missing or is of another type.
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", AutoRelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mRecyclerView'", RecyclerView.class);
        target.list1_layout = Utils.findRequiredViewAsType(source, R.id.list1_layout, "field 'list1_layout'", RecyclerView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
        target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", AutoLinearLayout.class);
        target.iv_process = Utils.findRequiredViewAsType(source, R.id.iv_process, "field 'iv_process'", ImageView.class);
        target.ll_notpass = Utils.findRequiredViewAsType(source, R.id.ll_notpass, "field 'll_notpass'", AutoLinearLayout.class);
        target.tv_notpass_content = Utils.findRequiredViewAsType(source, R.id.tv_notpass_content, "field 'tv_notpass_content'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field set in the constructor, so the activity keeps no references to these
        // views.
        target.bottom_layout = null;
        target.mRecyclerView = null;
        target.list1_layout = null;
        target.mErrorLayout = null;
        target.tv_bottom = null;
        target.tag_layout = null;
        target.iv_process = null;
        target.ll_notpass = null;
        target.tv_notpass_content = null;

        this.target = null;
    }
}
