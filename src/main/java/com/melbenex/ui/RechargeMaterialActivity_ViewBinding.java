/*
 * Fills the activity's two pay rows and its material RecyclerView by looking up their ids in the
 * inflated view; unbind nulls those fields and the target.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

public class RechargeMaterialActivity_ViewBinding<T extends RechargeMaterialActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RechargeMaterialActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description when the id is missing from the
        // layout.
        target.rl_pay_wechat = Utils.findRequiredView(source, R.id.rl_pay_wechat, "field 'rl_pay_wechat'");
        target.rl_pay_ali = Utils.findRequiredView(source, R.id.rl_pay_ali, "field 'rl_pay_ali'");
        target.rv_material_list = Utils.findRequiredViewAsType(source, R.id.rv_material_list, "field 'rv_material_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_pay_wechat = null;
        target.rl_pay_ali = null;
        target.rv_material_list = null;

        this.target = null;
    }
}
