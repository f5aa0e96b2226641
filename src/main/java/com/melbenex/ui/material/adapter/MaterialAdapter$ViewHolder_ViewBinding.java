/*
 * Binds six views of a MaterialAdapter list row into its ViewHolder fields and clears them again
 * on unbind. The ids and field names match the @BindView annotations in
 * MaterialAdapter.ViewHolder, whose constructor starts this binding through ButterKnife.bind.
 */
package com.melbenex.ui.material.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MaterialAdapter$ViewHolder_ViewBinding<T extends MaterialAdapter.ViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public MaterialAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws IllegalStateException naming the field if the row layout lacks the id
		// or holds a view of another class, so a broken layout fails when the holder is created.
		target.tvMaterialStatus = Utils.findRequiredViewAsType(source,
				R.id.tv_material_status, "field 'tvMaterialStatus'",
				TextView.class);
		target.ivVariousCover = Utils.findRequiredViewAsType(source,
				R.id.iv_various_cover, "field 'ivVariousCover'",
				ImageView.class);
		target.tvVariousVideocount = Utils.findRequiredViewAsType(source,
				R.id.tv_various_videocount, "field 'tvVariousVideocount'",
				TextView.class);
		target.tvVariousName = Utils.findRequiredViewAsType(source,
				R.id.tv_various_name, "field 'tvVariousName'", TextView.class);
		target.tvVariousUpdatetime = Utils.findRequiredViewAsType(source,
				R.id.tv_various_updatetime, "field 'tvVariousUpdatetime'",
				TextView.class);
		target.llFzhVariousRoot = Utils.findRequiredViewAsType(source,
				R.id.ll_fzh_various_root, "field 'llFzhVariousRoot'",
				AutoLinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.tvMaterialStatus = null;
		target.ivVariousCover = null;
		target.tvVariousVideocount = null;
		target.tvVariousName = null;
		target.tvVariousUpdatetime = null;
		target.llFzhVariousRoot = null;

		// Clearing target last makes a second unbind hit the null check above and throw instead of
		// repeating silently.
		this.target = null;
	}
}
