/*
 * Wires the views of one layout into the fields of an UploadMaterialCoverActivity and later
 * releases them. The constructor must run on the UI thread with the inflated root as source. It
 * resolves each id once and writes the result straight into the target's fields, so the activity
 * can use them as soon as the constructor returns. unbind reverses this by nulling the same fields
 * and dropping the target, and a second unbind call throws.
 */
package com.melbenex.ui.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.view.UpLoadProgressBar;
import com.melbenex.widget.ItemUploadMaterialCover;

public class UploadMaterialCoverActivity_ViewBinding<T extends UploadMaterialCoverActivity>
		implements Unbinder {
	/**
	 * Set only between construction and unbind; null afterwards marks the bindings as released.
	 */
	protected T target;

	@UiThread
	public UploadMaterialCoverActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException naming the quoted field if source
		// lacks the id or the view is of another class, so a layout mismatch fails here rather
		// than as a later null.
		target.iumc_first = Utils.findRequiredViewAsType(source,
				R.id.iumc_first, "field 'iumc_first'",
				ItemUploadMaterialCover.class);
		target.iumc_second = Utils.findRequiredViewAsType(source,
				R.id.iumc_second, "field 'iumc_second'",
				ItemUploadMaterialCover.class);
		target.iumc_third = Utils.findRequiredViewAsType(source,
				R.id.iumc_third, "field 'iumc_third'",
				ItemUploadMaterialCover.class);
		// These three use findRequiredView with no class argument, so the view is checked only for
		// presence, not type, and arrives as a plain View.
		target.tv_submit_upload_material_cover = Utils.findRequiredView(source,
				R.id.tv_submit_upload_material_cover,
				"field 'tv_submit_upload_material_cover'");
		target.et_columnname_upload_material_cover = Utils
				.findRequiredViewAsType(source,
						R.id.et_columnname_upload_material_cover,
						"field 'et_columnname_upload_material_cover'",
						EditText.class);
		target.rl_uploading_material_cover = Utils.findRequiredView(source,
				R.id.rl_uploading_material_cover,
				"field 'rl_uploading_material_cover'");
		target.iv_cancelupload_material_cover = Utils.findRequiredView(source,
				R.id.iv_cancelupload_material_cover,
				"field 'iv_cancelupload_material_cover'");
		target.uploadpb_upload_material_cover = Utils.findRequiredViewAsType(
				source, R.id.uploadpb_upload_material_cover,
				"field 'uploadpb_upload_material_cover'",
				UpLoadProgressBar.class);
		target.tv_upload_index_material_cover = Utils.findRequiredViewAsType(
				source, R.id.tv_upload_index_material_cover,
				"field 'tv_upload_index_material_cover'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Reached when unbind runs a second time, since its last step sets target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.iumc_first = null;
		target.iumc_second = null;
		target.iumc_third = null;
		target.tv_submit_upload_material_cover = null;
		target.et_columnname_upload_material_cover = null;
		target.rl_uploading_material_cover = null;
		target.iv_cancelupload_material_cover = null;
		target.uploadpb_upload_material_cover = null;
		target.tv_upload_index_material_cover = null;

		this.target = null;
	}
}
