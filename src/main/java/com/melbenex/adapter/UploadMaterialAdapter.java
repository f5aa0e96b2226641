/*
 * Shows the media items (images and videos) picked for an upload in a RecyclerView, and lets the
 * user delete or rename each one. Items can already be on the server or be local files still
 * queued for upload, and the cover, info line and delete path differ between the two. The host
 * must be an UploadMaterialActivity, because the delete and server-delete paths read and update
 * its total duration, minimum duration and video counters. setList and setMaterialID must be
 * called before rows are bound or deleted. Removing a server item goes through a confirm dialog
 * and an HTTP call, while a local item is removed at once and its upload task is dropped.
 */
package com.melbenex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.beans.BaseBean;
import com.melbenex.imagepickers.data.MediaDataBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.material.UploadMaterialActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.OSSResumableUploadUtils.OSSResumableUploadUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.VideoThumbnailUtils.VideoThumbnailLoader;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class UploadMaterialAdapter extends RecyclerView.Adapter<UploadMaterialAdapter.MaterialHolder> {

    private Activity mActivity;
    private String mMaterialID;
    /**
     * Stays null until setList is called, and getItemCount reports 0 in that case. The adapter
     * removes entries from this same list, so the caller's list shrinks with it.
     */
    private List<MediaDataBean> mList;
    /**
     * When true, every row hides its delete button, rename button and divider. The flag is fixed
     * at construction, so the hidden views never need to be made visible again.
     */
    private boolean isUploadFailedList = false;

    /**
     * Holds the rename dialog built most recently; its cancel and confirm listeners dismiss the
     * dialog through this field.
     */
    private AlertDialog mEditNameDialog;

    public UploadMaterialAdapter(Activity activity){
        mActivity = activity;
    }

    public UploadMaterialAdapter(Activity activity, boolean isUploadFailedList){
        mActivity = activity;
        this.isUploadFailedList = isUploadFailedList;
    }

    @Override
    public MaterialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed; RecyclerView attaches the returned row itself.
        return new MaterialHolder(View.inflate(mActivity, R.layout.item_material_upload, null));
    }

    @Override
    public void onBindViewHolder(final MaterialHolder holder, final int position) {
		if(isUploadFailedList){
			holder.ll_del_material.setVisibility(View.GONE);
			holder.ll_material_edit.setVisibility(View.GONE);
			holder.v_divider_fullscreen.setVisibility(View.GONE);
		}

        final MediaDataBean mediaDataBean = mList.get(position);
        // Server items take their pictures from URLs: an image (type 0) loads its cover URL, and
        // any other type gets a thumbnail taken from its file URL.
        if (mediaDataBean.isFromServer()) {
            if (mediaDataBean.getType() == 0) { // 图片
                Glide.with(mActivity)
                        .load(mediaDataBean.getCoverUrlFromServer())
                        .placeholder(R.drawable.default_imag2)
                        .into(holder.iv_cover_material);
            } else {
                // The placeholder is set before the thumbnail loads asynchronously, so a recycled
                // row never keeps the previous item's picture; an empty URL leaves only the
                // placeholder.
                holder.iv_cover_material.setImageResource(R.drawable.default_imag2);
                if (!TextUtils.isEmpty(mediaDataBean.getFileUrlFromServer())) {
                    VideoThumbnailLoader.getInstance().displayVideoThumbnail(holder.iv_cover_material, mediaDataBean.getFileUrlFromServer(), mActivity);
                } else {
                    holder.iv_cover_material.setImageResource(R.drawable.default_imag2);
                }
            }
        } else {
            // Local images and videos both load straight from the file path on the device.
            if(mediaDataBean.getType() == 0){ // 图片
                Glide.with(mActivity)
                        .load(mediaDataBean.getMediaPath())
                        .placeholder(R.drawable.default_imag2)
                        .into(holder.iv_cover_material);
            }else{ // 视频
                Glide.with(mActivity)
                        .load(mediaDataBean.getMediaPath())
                        .placeholder(R.drawable.default_imag2)
                        .into(holder.iv_cover_material);
            }
        }

        // The listener keeps the position captured at bind time. This stays correct because every
        // removal calls notifyDataSetChanged, which binds all rows again with fresh positions.
        holder.ll_del_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UploadMaterialActivity uploadMaterialActivity = (UploadMaterialActivity) mActivity;
				if (mediaDataBean.isFromServer()) { // 删除服务端素材
					int totalTime = uploadMaterialActivity.getTotalTime();
					int minTime = uploadMaterialActivity.getMinTime();
					// Blocks a delete that would drop the total below the minimum. Example:
					// totalTime 600000, minTime 300000, duration 400000 gives 200000 < 300000, so
					// the toast shows 300000 / 60000 = 5 minutes. Integer division rounds down, so
					// 90000 is shown as 1.
					if((totalTime - mediaDataBean.getDuration()) < minTime){
						CommonTools.showToast(uploadMaterialActivity, "您上传的总时长，不能低于"+ (minTime / (1000 * 60)) + "分钟，请继续添加素材");
					} else{
                        int videoCountFromServer = uploadMaterialActivity.getVideoCountFromServer();
                        // Only the server video count is checked, so the last server video cannot
                        // be deleted even when local videos are queued.
                        if (videoCountFromServer == 1 && mediaDataBean.getType() == 1) {
                            CommonTools.showToast(mActivity, "别删了，这已经是最后一个视频啦");
                        } else {
                            new AlertDialog.Builder(mActivity)
                                    .setMessage("确定要删除该素材吗？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The position is passed along, but delMaterial finds
                                            // the row by file id, because the list may change
                                            // before the response arrives.
                                            delMaterial(position, mMaterialID, String.valueOf(mediaDataBean.getMaterialFileIDFromServer()));
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    }
                } else {    // 删除本地素材
					// A local delete needs no server call: the row is removed by position and its
					// upload task is dropped. Only videos (type 1) lower the added-video count and
					// the total duration; images leave both counters as they are.
					mList.remove(position);
					OSSResumableUploadUtils.getInstance().removeUploadTask(mediaDataBean);
					notifyDataSetChanged();
					if (mediaDataBean.getType() == 1) { // 视频
						int videoCountAdd = uploadMaterialActivity.getVideoCountAdd();
						uploadMaterialActivity.setVideoCountAdd(videoCountAdd - 1);
						int totalTime = uploadMaterialActivity.getTotalTime();
						uploadMaterialActivity.setTotalTime(totalTime - mediaDataBean.getDuration());
					}
                }
            }
        });

        if (mediaDataBean.isComplete()) {
            holder.iv_complete_material_upload.setVisibility(View.VISIBLE);
        } else {
            holder.iv_complete_material_upload.setVisibility(View.GONE);
        }

        // The title drops the text from the last dot onward and is cut to 12 characters. Example:
        // "my_summer_clip_long.mp4" becomes "my_summer_clip_long", which shows as
        // "my_summer_cl...". A name such as ".mp4" becomes an empty title, and a name with no dot
        // is kept whole.
        String mediaDisplayNameWithSuffix = mediaDataBean.getMediaDisplayName();
        int index = mediaDisplayNameWithSuffix.lastIndexOf(".");
        String tempName;
        if (index != -1) {
            tempName = mediaDisplayNameWithSuffix.substring(0, index);
        } else {
            tempName = mediaDisplayNameWithSuffix;
        }
        if (tempName.length() > 12) {
            holder.tv_material_title.setText(tempName.substring(0, 12) + "...");
        } else {
            holder.tv_material_title.setText(tempName);
        }

        if (mediaDataBean.isFromServer()) {
            // Server items come with their date and size already formatted as strings.
            holder.tv_material_info.setText(mediaDataBean.getMediaLastModifiedFromServer() + " " + mediaDataBean.getMediaSizeFromServer());
        } else {
            // Converts bytes to megabytes. Example: 5242880 / 1048576.0 = 5.0, shown as "5.00M".
            // The timestamp is multiplied by 1000L, so the product is a long, before it is
            // formatted.
            double fileSize = mediaDataBean.getMediaSize() / 1048576.0;
            holder.tv_material_info.setText(CommonTools.formatMaterialTime(mediaDataBean.getLastModified() * 1000L) + " " + String.format("%.2f", fileSize) + "M");
        }

        holder.ll_material_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditNameDialog(mediaDataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder never reads the list before setList
        // is called.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Looks up each row's views once, so binding does not search the view tree again.
     */
    class MaterialHolder extends RecyclerView.ViewHolder {

        ImageView iv_cover_material;
        ImageView iv_del_material_upload;
        ImageView iv_complete_material_upload;
        ImageView iv_material_edit;
        TextView tv_material_title;
        TextView tv_material_info;
		AutoLinearLayout ll_material_edit;
		AutoLinearLayout ll_del_material;

		View v_divider_fullscreen;

		public MaterialHolder(View itemView) {
			super(itemView);

            iv_cover_material = (ImageView) itemView.findViewById(R.id.iv_cover_material);
            iv_del_material_upload = (ImageView) itemView.findViewById(R.id.iv_del_material_upload);
            iv_complete_material_upload = (ImageView) itemView.findViewById(R.id.iv_complete_material_upload);
            iv_material_edit = (ImageView) itemView.findViewById(R.id.iv_material_edit);
            tv_material_title = (TextView) itemView.findViewById(R.id.tv_material_title);
            tv_material_info = (TextView) itemView.findViewById(R.id.tv_material_info);
            ll_material_edit = (AutoLinearLayout) itemView.findViewById(R.id.ll_material_edit);
			ll_del_material = (AutoLinearLayout) itemView.findViewById(R.id.ll_del_material);
			v_divider_fullscreen = itemView.findViewById(R.id.v_divider_fullscreen);
		}
	}

	/**
	 * Sends the user id, the material id from setMaterialID, the file id and the fixed value "2".
	 * An empty response, or one that does not parse, changes nothing.
	 */
	private void delMaterial(final int position, String materialId, final String materialFileId){
		HttpApi.delMaterial(UserInfoUtils.getUid(FZApplication.getContext()), materialId, materialFileId, "2",  new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(String response, int id) {
			    if (!TextUtils.isEmpty(response)) {
			        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
			        if (baseBean != null) {
            			// Only status 1 removes the row; any other status shows the server's
            			// message.
            			if(baseBean.getStatus() == 1) {
							int current = -1;
							// Searches by file id rather than the captured position, because rows
							// may have been removed or shifted while the request was pending.
							for (int i = 0; i < mList.size(); i++) {
								MediaDataBean item = mList.get(i);
								if (item.isFromServer() && String.valueOf(item.getMaterialFileIDFromServer()).equals(materialFileId)) {
									current = i;
									break;
								}
							}
							if (current == -1) {
								// If the item is no longer in the list, nothing is removed and no
								// toast is shown.
								return;
							}
							// The type and duration are read before removal, because the counters
							// below need them after the row is gone.
							int type = mList.get(current).getType();
							int duration = mList.get(current).getDuration();
							mList.remove(current);
							notifyDataSetChanged();

            				CommonTools.showToast(mActivity, "删除成功");

							if (type == 1) { // 视频
								UploadMaterialActivity uploadMaterialActivity = (UploadMaterialActivity) mActivity;
								int videoCountFromServer = uploadMaterialActivity.getVideoCountFromServer();
								uploadMaterialActivity.setVideoCountFromServer(videoCountFromServer - 1);
								int totalTime = uploadMaterialActivity.getTotalTime();
								uploadMaterialActivity.setTotalTime(totalTime - duration);
							}
						} else {
							CommonTools.showToast(mActivity, baseBean.getMessage());
            			}
					}
				}
			}
		});
	}

    /**
     * Builds a rename dialog from a custom layout. Confirm writes the trimmed text into the
     * matching item in mList; clear empties the field and cancel only dismisses.
     */
    public void showEditNameDialog(final MediaDataBean mediaDataBean) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.dialog_edit_material_name, null);

        final TextView tv_confirm_editname = (TextView) view.findViewById(R.id.tv_confirm_editname);
        final EditText et_name_editname = (EditText) view.findViewById(R.id.et_name_editname);

        // The text field is filled with the full name, including its extension. Only the row title
        // strips the extension.
        et_name_editname.setText(mediaDataBean.getMediaDisplayName());

        // The watcher is added after setText, so the prefilled text does not trigger it and the
        // confirm button starts in its layout-defined state.
        et_name_editname.addTextChangedListener(new EditNameTextWatcher(et_name_editname, tv_confirm_editname));

        view.findViewById(R.id.tv_cancel_editname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mEditNameDialog != null && mEditNameDialog.isShowing()) {
                    mEditNameDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.iv_clear_editname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                et_name_editname.setText("");
            }
        });

        tv_confirm_editname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loop stops at the first match. Server items match on file id, and local
                // items match on media path.
                if (mEditNameDialog != null && mEditNameDialog.isShowing()) {
                    mEditNameDialog.dismiss();

                    for (MediaDataBean item : mList) {
                        // 修改服务端素材名称
                        if (mediaDataBean.isFromServer()) {
                            if (mediaDataBean.getMaterialFileIDFromServer() == item.getMaterialFileIDFromServer()) {
                                item.setMediaDisplayName(et_name_editname.getText().toString().trim());

                                notifyDataSetChanged();
                                return;
                            }
                        } else { // 修改本地素材名称
                            if (mediaDataBean.getMediaPath().equals(item.getMediaPath())) {
                                item.setMediaDisplayName(et_name_editname.getText().toString().trim());
                                // Local items also update their queued upload task, so the upload
                                // uses the new name.
                                OSSResumableUploadUtils.getInstance().updateUploadTaskFileName(item);

                                notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }
        });

        // The dialog is created after the listeners are set, but before any click can happen, so
        // mEditNameDialog is already assigned when they run. Zero padding and a transparent window
        // background let the custom layout fill the dialog, and setCancelable(false) stops
        // back-press or an outside tap from closing it.
        mEditNameDialog = dialog.create();
        mEditNameDialog.setView(view, 0, 0, 0, 0);
        mEditNameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mEditNameDialog.setCancelable(false);
        mEditNameDialog.show();
    }

    /**
     * Enables and colours the confirm button from the field text. All three callbacks run the same
     * check; afterTextChanged runs last with the final text and decides the result, since
     * beforeTextChanged still sees the old text.
     */
    private class EditNameTextWatcher implements TextWatcher {

        private TextView confirmTextView;
        private EditText editText;

        public EditNameTextWatcher(EditText editText, TextView confirmTextView) {
            this.editText = editText;
            this.confirmTextView = confirmTextView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            setConfirTextColor(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            setConfirTextColor(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

            setConfirTextColor(s);
        }

        private void setConfirTextColor(CharSequence s) {

            // Text that is empty or only whitespace greys out and disables confirm, so a blank
            // name cannot be saved; the saved name is trimmed in the same way.
            if (s.toString().trim().length() == 0) {
                confirmTextView.setTextColor(Color.parseColor("#CCCCCC"));
                confirmTextView.setEnabled(false);
            } else {
                confirmTextView.setTextColor(Color.parseColor("#FF097DFB"));
                confirmTextView.setEnabled(true);
            }
        }
    }

    public List<MediaDataBean> getList() {
        return mList;
    }

    public void setList(List<MediaDataBean> mList) {
        // Only the reference is stored; the caller has to call notifyDataSetChanged for the new
        // list to show.
        this.mList = mList;
    }

    public String getMaterialID() {
        return mMaterialID;
    }

    public void setMaterialID(String mMaterialID) {
        // This id is sent with every server-side delete request.
        this.mMaterialID = mMaterialID;
    }
}
