/*
 * Attaches the five views of an AllCommentAdapter comment row to the ViewHolder's fields, found by
 * resource ID, and releases them on unbind.
 */
package com.melbenex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;

public class AllCommentAdapter$ViewHolder_ViewBinding<T extends AllCommentAdapter.ViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public AllCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the item view lacks that ID or the view is of another type; the
        // quoted field name goes into the error message.
        target.tv_username_community = Utils.findRequiredViewAsType(source, R.id.tv_username_community, "field 'tv_username_community'", TextView.class);
        target.tv_commentcontent_community = Utils.findRequiredViewAsType(source, R.id.tv_commentcontent_community, "field 'tv_commentcontent_community'", TextView.class);
        target.tv_commenttime_community = Utils.findRequiredViewAsType(source, R.id.tv_commenttime_community, "field 'tv_commenttime_community'", TextView.class);
        target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", CircleImageView.class);
        target.text_delect = Utils.findRequiredViewAsType(source, R.id.text_delect, "field 'text_delect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local first lets the check catch an unbind that was already
        // done, which throws IllegalStateException instead of nulling the fields twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_username_community = null;
        target.tv_commentcontent_community = null;
        target.tv_commenttime_community = null;
        target.user_icon = null;
        target.text_delect = null;

        this.target = null;
    }
}
