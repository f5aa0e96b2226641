/*
 * Links VideoPingLunAdapter.ViewHolder's seven view fields to the views with matching ids inside
 * source, and clears those fields again in unbind. The constructor and unbind work as a pair.
 * After one unbind the target is gone, so a second call throws.
 */
package com.melbenex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;

public class VideoPingLunAdapter$ViewHolder_ViewBinding<T extends VideoPingLunAdapter.ViewHolder> implements Unbinder {
    /**
     * This field is non-null from construction until unbind. A null value is how unbind detects
     * that bindings were already cleared.
     */
    protected T target;

    @UiThread
    public VideoPingLunAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view has another
        // type. The quoted field name is used in that error, so every id must exist in the item
        // layout.
        target.civ_avatar_community = Utils.findRequiredViewAsType(source, R.id.civ_avatar_community, "field 'civ_avatar_community'", CircleImageView.class);
        target.tv_nick_community = Utils.findRequiredViewAsType(source, R.id.tv_nick_community, "field 'tv_nick_community'", TextView.class);
        target.tv_time_community = Utils.findRequiredViewAsType(source, R.id.tv_time_community, "field 'tv_time_community'", TextView.class);
        target.tv_content_community = Utils.findRequiredViewAsType(source, R.id.tv_content_community, "field 'tv_content_community'", TextView.class);
        target.rv_commentlist_community = Utils.findRequiredViewAsType(source, R.id.rv_commentlist_community, "field 'rv_commentlist_community'", RecyclerView.class);
        target.tv_morecomment_community = Utils.findRequiredViewAsType(source, R.id.tv_morecomment_community, "field 'tv_morecomment_community'", TextView.class);
        target.text_delect = Utils.findRequiredViewAsType(source, R.id.text_delect, "field 'text_delect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so reaching this with null means unbind ran
        // before.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // The same seven fields set in the constructor are released so the holder stops
        // referencing the old views.
        target.civ_avatar_community = null;
        target.tv_nick_community = null;
        target.tv_time_community = null;
        target.tv_content_community = null;
        target.rv_commentlist_community = null;
        target.tv_morecomment_community = null;
        target.text_delect = null;

        // Dropping the target makes any later unbind call fail the check above.
        this.target = null;
    }
}
