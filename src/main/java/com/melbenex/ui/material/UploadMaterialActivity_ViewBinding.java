/*
 * Connects the views of an UploadMaterialActivity layout to fields of that activity and later
 * releases them. The constructor looks up each view once by id in the given root view and stores
 * it into the target's fields, and unbind sets the same fields back to null. The stored target is
 * the only state the two share. The constructor must run before unbind, and unbind may run only
 * once.
 */
package com.melbenex.ui.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.view.UpLoadProgressBar;

/**
 * Generic over T so that a subclass of UploadMaterialActivity can be passed as the target while
 * the same inherited fields are filled.
 */
public class UploadMaterialActivity_ViewBinding<T extends UploadMaterialActivity>
        implements Unbinder {
    protected T target;

    /**
     * Each findRequiredView call throws if the id is absent from source. Each AsType variant also
     * throws if the view is not of the given class. The quoted field text only names the field in
     * that error. Views looked up without a class argument are stored as plain View.
     */
    @UiThread
    public UploadMaterialActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.et_video_title_upload_material = Utils.findRequiredViewAsType(source,
                R.id.et_video_title_upload_material, "field 'et_video_title_upload_material'",
                EditText.class);
        target.et_cut_details = Utils.findRequiredViewAsType
                (source, R.id.et_cut_details, "field 'et_cut_details'", EditText.class);
        target.tv_textlength_upload_material = Utils.findRequiredViewAsType(source,
                R.id.tv_textlength_upload_material,
                "field 'tv_textlength_upload_material'", TextView.class);
        target.rv_material_upload = Utils.findRequiredViewAsType
                (source, R.id.rv_material_upload, "field 'rv_material_upload'",
                        RecyclerView.class);
        target.iv_select_pic_upload_material = Utils.findRequiredView
                (source, R.id.iv_select_pic_upload_material,
                        "field 'iv_select_pic_upload_material'");
        target.iv_select_video_upload_material = Utils.findRequiredView
                (source, R.id.iv_select_video_upload_material,
                        "field 'iv_select_video_upload_material'");
        target.rl_uploading_material = Utils.findRequiredView
                (source, R.id.rl_uploading_material, "field 'rl_uploading_material'");
        target.iv_cancelupload_material = Utils.findRequiredView
                (source, R.id.iv_cancelupload_material, "field 'iv_cancelupload_material'");
        target.uploadpb_material = Utils.findRequiredViewAsType(source, R.id.uploadpb_material,
                "field 'uploadpb_material'", UpLoadProgressBar.class);
        target.tv_upload_index = Utils.findRequiredViewAsType
                (source, R.id.tv_upload_index, "field 'tv_upload_index'", TextView.class);
        target.tv_upload_material = Utils.findRequiredView
                (source, R.id.tv_upload_material, "field 'tv_upload_material'");
        target.rl_upload_failed_list_view =
                Utils.findRequiredView(source, R.id.rl_upload_failed_list_view
                        , "field 'rl_upload_failed_list_view'");
        target.tv_upload_failed_list_retry = Utils.findRequiredView
                (source, R.id.tv_upload_failed_list_retry, "field 'tv_upload_failed_list_retry'");
        target.tv_upload_failed_list_skip = Utils.findRequiredView
                (source, R.id.tv_upload_failed_list_skip, "field 'tv_upload_failed_list_skip'");
        target.rv_upload_failed_list = Utils.findRequiredViewAsType
                (source, R.id.rv_upload_failed_list, "field 'rv_upload_failed_list'",
                        RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local and nulling it only at the end lets a second call see
        // null and throw, instead of silently clearing nothing.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing every field set in the constructor means the activity no longer holds
        // references to these views once unbind returns.
        target.et_video_title_upload_material = null;
        target.et_cut_details = null;
        target.tv_textlength_upload_material = null;
        target.rv_material_upload = null;
        target.iv_select_pic_upload_material = null;
        target.iv_select_video_upload_material = null;
        target.rl_uploading_material = null;
        target.iv_cancelupload_material = null;
        target.uploadpb_material = null;
        target.tv_upload_index = null;
        target.tv_upload_material = null;
        target.rl_upload_failed_list_view = null;
        target.tv_upload_failed_list_retry = null;
        target.tv_upload_failed_list_skip = null;
        target.rv_upload_failed_list = null;
        this.target = null;
    }
}
