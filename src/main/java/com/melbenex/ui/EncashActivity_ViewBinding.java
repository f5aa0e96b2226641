/*
 * Binds the eight views of EncashActivity by id and clears them again. The constructor looks up
 * each required view in the source view, casting the text and edit fields to their types. unbind
 * nulls every bound field and then its own target, so a second call throws IllegalStateException.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;

public class EncashActivity_ViewBinding<T extends EncashActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an exception naming the field if its id is absent from the source
     * view.
     */
    @UiThread
    public EncashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_verificationcode_encash = Utils.findRequiredViewAsType(source, R.id.tv_verificationcode_encash, "field 'tv_verificationcode_encash'", TextView.class);
        target.tv_phone_encash = Utils.findRequiredViewAsType(source, R.id.tv_phone_encash, "field 'tv_phone_encash'", TextView.class);
        target.tv_totalmoney_encash = Utils.findRequiredViewAsType(source, R.id.tv_totalmoney_encash, "field 'tv_totalmoney_encash'", TextView.class);
        target.tv_aliid_encash = Utils.findRequiredViewAsType(source, R.id.tv_aliid_encash, "field 'tv_aliid_encash'", TextView.class);
        target.et_encashmoney_encash = Utils.findRequiredViewAsType(source, R.id.et_encashmoney_encash, "field 'et_encashmoney_encash'", EditText.class);
        target.et_verificationcode_encash = Utils.findRequiredViewAsType(source, R.id.et_verificationcode_encash, "field 'et_verificationcode_encash'", EditText.class);
        // These two fields are typed as plain View, so they are looked up without a cast.
        target.tv_encash_encash = Utils.findRequiredView(source, R.id.tv_encash_encash, "field 'tv_encash_encash'");
        target.tv_change_alipay_account_encash = Utils.findRequiredView(source, R.id.tv_change_alipay_account_encash, "field 'tv_change_alipay_account_encash'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so this check rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_verificationcode_encash = null;
        target.tv_phone_encash = null;
        target.tv_totalmoney_encash = null;
        target.tv_aliid_encash = null;
        target.et_encashmoney_encash = null;
        target.et_verificationcode_encash = null;
        target.tv_encash_encash = null;
        target.tv_change_alipay_account_encash = null;

        this.target = null;
    }
}
