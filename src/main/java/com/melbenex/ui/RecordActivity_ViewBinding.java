/*
 * Looks up the header view by id, checks that it is a MyAppTitle and stores it in the activity's
 * titleRecord field. unbind nulls that field and the target, and a second unbind throws.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.MyAppTitle;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws naming 'titleRecord' if the id is missing or the view is not a MyAppTitle.
        target.titleRecord = Utils.findRequiredViewAsType(source, R.id.title_record, "field 'titleRecord'", MyAppTitle.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleRecord = null;

        this.target = null;
    }
}
