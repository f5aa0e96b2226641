/*
 * Connects the five views of a related-user row to a UserDetailsSummaryAdapter.ViewHolder and
 * detaches them again. ButterKnife.bind in the holder constructor locates this class by the
 * holder's binary name. The constructor assigns every field from the item view, and unbind nulls
 * them and the target, so the holder keeps no view references.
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

public class UserDetailsSummaryAdapter$ViewHolder_ViewBinding<T extends UserDetailsSummaryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UserDetailsSummaryAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // These are the same ids the recommend row uses, because both adapters inflate
        // item_fzh_recommend. A missing id throws during binding.
        target.civ_avatar_userdetails_recommend = Utils.findRequiredViewAsType(source, R.id.civ_avatar_userdetails_recommend, "field 'civ_avatar_userdetails_recommend'", CircleImageView.class);
        target.tv_nick_userdetails_recommend = Utils.findRequiredViewAsType(source, R.id.tv_nick_userdetails_recommend, "field 'tv_nick_userdetails_recommend'", TextView.class);
        target.tv_videocount_userdetails_recommend = Utils.findRequiredViewAsType(source, R.id.tv_videocount_userdetails_recommend, "field 'tv_videocount_userdetails_recommend'", TextView.class);
        target.tv_fanscount_userdetails_recommend = Utils.findRequiredViewAsType(source, R.id.tv_fanscount_userdetails_recommend, "field 'tv_fanscount_userdetails_recommend'", TextView.class);
        target.ll_fzh_recommend_root = Utils.findRequiredView(source, R.id.ll_fzh_recommend_root, "field 'll_fzh_recommend_root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already null and throws, so each binding is cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.civ_avatar_userdetails_recommend = null;
        target.tv_nick_userdetails_recommend = null;
        target.tv_videocount_userdetails_recommend = null;
        target.tv_fanscount_userdetails_recommend = null;
        target.ll_fzh_recommend_root = null;

        this.target = null;
    }
}
