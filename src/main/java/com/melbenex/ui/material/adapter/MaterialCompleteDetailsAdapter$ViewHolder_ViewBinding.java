/*
 * Binds the four views of a MaterialCompleteDetailsAdapter row into its ViewHolder fields and
 * nulls them on unbind; a second unbind throws because target is cleared at the end.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class MaterialCompleteDetailsAdapter$ViewHolder_ViewBinding<T extends MaterialCompleteDetailsAdapter.ViewHolder>
		implements Unbinder {
	protected T target;

	/**
	 * Runs once per ViewHolder, from ButterKnife.bind in that holder's constructor.
	 */
	@UiThread
	public MaterialCompleteDetailsAdapter$ViewHolder_ViewBinding(T target,
			View source) {
		this.target = target;

		// A missing id or a view of another class makes this throw IllegalStateException naming
		// the field, when the holder is created.
		target.tvMaterialName = Utils.findRequiredViewAsType(source,
				R.id.tv_material_name, "field 'tvMaterialName'",
				TextView.class);
		target.tvTimeSize = Utils.findRequiredViewAsType(source,
				R.id.tv_time_size, "field 'tvTimeSize'", TextView.class);
		target.ivMaterialImg = Utils.findRequiredViewAsType(source,
				R.id.iv_material_img, "field 'ivMaterialImg'",
				ImageView.class);
		target.detailsListItem = Utils.findRequiredViewAsType(source,
				R.id.details_list_item, "field 'detailsListItem'",
				AutoRelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.tvMaterialName = null;
		target.tvTimeSize = null;
		target.ivMaterialImg = null;
		target.detailsListItem = null;

		this.target = null;
	}
}
