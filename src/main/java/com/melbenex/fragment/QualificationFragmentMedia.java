/*
 * Lets the user fill four image slots and a name field, then submits them for verification.
 * Tapping a slot records which slot is active and opens a bottom popup with a sample image and
 * camera, gallery and cancel actions. The picked image comes back through onActivityResult and is
 * stored at that slot's index in mUriList. On submit, each slot whose bean lacks an OSS URL is
 * uploaded to the object store. Once all four beans hold URLs, upload2server sends them with the
 * user id, phone and trimmed name, and mIsInRequest blocks a second submit until an upload fails
 * or the server call returns.
 */
package com.melbenex.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.AdBean;
import com.melbenex.beans.QualificationImageBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.QualificationActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.Utils;
import com.melbenex.widget.ItemQualificationViewMedia;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

public class QualificationFragmentMedia extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them.
     */
    private static final int PICK_FROM_ALBUM = 100;
    private static final int PICK_FROM_CAMERA = 101;
    /**
     * Identifiers for the four image slots, kept in mCurrentClickType so setImage and the popup's
     * sample image know which slot the pending pick belongs to.
     */
    private static final int CLICK_LICENSE = 102;
    private static final int CLICK_FRONT = 103;
    private static final int CLICK_HAND = 104;
    private static final int CLICK_AUTHENTICATION = 105;
    private PopupWindow mPopupWindow;
    private ImageView iv_popview_qual;

    /**
     * -1 means no slot has been tapped yet; setImage ignores a result in that state.
     */
    private int mCurrentClickType = -1;

    /**
     * Target file handed to the camera app; its URI is also kept in mPickedPictureUri.
     */
    private File mCameraPictureFile;

    private ItemQualificationViewMedia iqv_license_media;
    private ItemQualificationViewMedia iqv_idcard_front_media;
    private ItemQualificationViewMedia iqv_idcard_hand_media;
    private ItemQualificationViewMedia iqv_authentication_media ;

    /**
     * Holds the image URI between the pick and setImage: openCamera sets it before launching, the
     * gallery branch sets it from the result, and setImage resets it to null.
     */
    private Uri mPickedPictureUri;
    private View all_root_media;
    private EditText et_name_pager_media_qual;
    private OSSAsyncTask task;
    /**
     * Index 0 is the license, 1 the ID front, 2 the hand-held ID and 3 the authorization, matching
     * setImage and the submit calls.
     */
    private List<QualificationImageBean> mUriList = new ArrayList<>();
    /**
     * Filled by addAll with the same four bean objects as mUriList, so a URI or OSS URL set
     * through either list is seen through the other.
     */
    private List<QualificationImageBean> mUriListUploaded = new ArrayList<>();

    private String TYPE = String.valueOf(1);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * progress is applied there; what 100 carries the slot view id in arg1 and the percent in
     * arg2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // The Message carries only the view id, so the slot view is found again by id
                    // in the activity.
                    ItemQualificationViewMedia iqv = (ItemQualificationViewMedia) mActivity.findViewById(msg.arg1);
                    iqv.setProgress(msg.arg2);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Set when submit starts uploads; cleared in the upload failure callback and in both server
     * callbacks.
     */
    private boolean mIsInRequest = false;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_submit_pager_person_qual).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_phonenum_pager_media_qual)).setText("当前认证手机号: " + UserInfoUtils.getPhone(mActivity));

        iqv_license_media = (ItemQualificationViewMedia) view.findViewById(R.id.iqv_license_media);
        iqv_license_media.setText("请上传企业营业执照副本");
        iqv_license_media.setTitle("企业营业执照");
        iqv_license_media.setOnClickListener(this);

        iqv_idcard_front_media = (ItemQualificationViewMedia) view.findViewById(R.id.iqv_idcard_front_media);
        iqv_idcard_front_media.setText("请上传企业法人身份证正面");
        iqv_idcard_front_media.setTitle("企业法人身份证");
        iqv_idcard_front_media.setOnClickListener(this);

        iqv_idcard_hand_media = (ItemQualificationViewMedia) view.findViewById(R.id.iqv_idcard_hand_media);
        iqv_idcard_hand_media.setText("请上传运营者手持身份证照片");
        iqv_idcard_hand_media.setTitle("运营者身份证");
        iqv_idcard_hand_media.setOnClickListener(this);

        iqv_authentication_media = (ItemQualificationViewMedia) view.findViewById(R.id.iqv_authentication_media);
        iqv_authentication_media.setText("请上传企业授权证明");
        iqv_authentication_media.setTitle("企业授权书");
        iqv_authentication_media.setOnClickListener(this);

        et_name_pager_media_qual = (EditText) view.findViewById(R.id.et_name_pager_media_qual);

        all_root_media = view.findViewById(R.id.all_root_media);
        initUriList();
    }

    /**
     * Positions here fix the slot indices used by setImage, checkUploadState and upload2server.
     */
    private void initUriList() {
        mUriList.add(new QualificationImageBean("License", null, null, false));
        mUriList.add(new QualificationImageBean("Front", null, null, false));
        mUriList.add(new QualificationImageBean("Hand", null, null, false));
        mUriList.add(new QualificationImageBean("Authentication", null, null, false));
        mUriListUploaded.addAll(mUriList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pager_media_qualification;
    }

    @Override
    public void onClick(View v) {
        // Slot taps and the popup's three text buttons all arrive here, because showDialog
        // registers this fragment as their listener.
        switch (v.getId()) {
            case R.id.btn_submit_pager_person_qual:
                MobUtils.onEvent(getContext(),"b_qualification_media_confirm");
                // Both checks must pass: every bean in mUriList has a URI and the trimmed name is
                // non-empty; otherwise a toast asks the user to complete the form.
                if (!isUriListFull() || TextUtils.isEmpty(et_name_pager_media_qual.getText().toString().trim())) {
                    CommonTools.showToast(getActivity(), "请完善资料");
                    return;
                }

                // Stops a second tap from starting a parallel set of uploads while one is in
                // flight.
                if (!mIsInRequest) {
                    mIsInRequest = true;

                    // Each call either uploads its slot or, if the slot already has an OSS URL,
                    // tries the server submit when all four are ready.
                    checkUploadState(iqv_license_media, 0);
                    checkUploadState(iqv_idcard_front_media, 1);
                    checkUploadState(iqv_idcard_hand_media, 2);
                    checkUploadState(iqv_authentication_media, 3);
                }
                break;
            case R.id.iqv_idcard_front_media:
                MobUtils.onEvent(getContext(),"b_qualification_media_legal_man");

                // The slot type is set before the popup opens so the later result and the
                // sample-image tap target this slot.
                mCurrentClickType = CLICK_FRONT;
                showDialog(R.drawable.legal_pop);
                break;
            case R.id.iqv_idcard_hand_media:
                MobUtils.onEvent(getContext(),"b_qualification_media_hand");

                mCurrentClickType = CLICK_HAND;
                showDialog(R.drawable.ceo_pop);
                break;
            case R.id.iqv_license_media:
                MobUtils.onEvent(getContext(),"b_qualification_media_license");
                mCurrentClickType = CLICK_LICENSE;
                showDialog(R.drawable.license_pop);
                break;
            case R.id.iqv_authentication_media:
                MobUtils.onEvent(getContext(),"b_qualification_media_authentication");
                mCurrentClickType = CLICK_AUTHENTICATION;
                showDialog(R.drawable.authentication_pop);
                break;
            case R.id.tv_camera_popview_qual:
                MobUtils.onEvent(getContext(),"b_qualification_camera");
                // Camera needs runtime permissions; the popup is hidden only when takePhoto runs.
                checkPermission();
                break;
            case R.id.tv_gallery_popview_qual:
                MobUtils.onEvent(getContext(),"b_qualification_album");
                // The popup is hidden right after launching the picker; the chosen image arrives
                // in onActivityResult.
                openPhtoAlbum();
                hidePopView();
                break;
            case R.id.tv_cancel_popview_qual:
                MobUtils.onEvent(getContext(),"b_qualification_cancel");
                hidePopView();
                break;
            default:
                break;
        }
    }

    /**
     * The upload is skipped when the URIs at this position match and the uploaded bean has a
     * non-empty OSS URL; then the server submit runs if all four slots have URLs. Otherwise the
     * slot's OSS URL is cleared, so isUploadSuccess stays false until this slot's new upload
     * succeeds, and the file at the URI's path is uploaded.
     */
    private void checkUploadState(ItemQualificationViewMedia iqv, int position) {
        if (mUriList.get(position).getUri().equals(mUriListUploaded.get(position).getUri())
                && !TextUtils.isEmpty(mUriListUploaded.get(position).getOssUri())) {
            if (isUploadSuccess()) {
                upload2server();
            }
        } else {
            mUriListUploaded.get(position).setOssUri(null);
            asyncPutObjectFromLocalFile(mUriList.get(position).getUri().getPath(), iqv, position);
        }
    }

    private void hidePopView() {
        // Avoids dismissing a popup that was never built or is already hidden, and touching the
        // windows of a finishing activity.
        if (mPopupWindow == null || !mPopupWindow.isShowing() || mActivity.isFinishing()) {
            return;
        }
        mPopupWindow.dismiss();
    }

    /**
     * Builds the popup once and reuses it; later calls only swap the sample image and show it
     * again at the bottom of all_root_media.
     */
    private void showDialog(int resourceId) {
        if (mPopupWindow != null) {
            iv_popview_qual.setImageResource(resourceId);
            mPopupWindow.showAtLocation(all_root_media, Gravity.BOTTOM, 0, 0);
        } else {
            View view = View.inflate(mActivity, R.layout.popview_qualification, null);
            iv_popview_qual = (ImageView) view.findViewById(R.id.iv_popview_qual);
            iv_popview_qual.setImageResource(resourceId);
            iv_popview_qual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the authorization slot's sample image reacts to taps, opening an image
                    // browser on a larger sample drawable; for other slots the tap does nothing.
                    switch (mCurrentClickType) {
                        case CLICK_AUTHENTICATION:
                            MobUtils.onEvent(getContext(),"b_qualification_media_scale");
                            hidePopView();
                            ArrayList<String> arrayList = new ArrayList<String>();
                            arrayList.add("drawable://"+R.drawable.authentication_zhanzhi);
                            CommonTools.imageBrower(mActivity, 0, arrayList);
                            break;
                    }
                }
            });
            // The true argument makes the popup focusable, so it takes touch and key input while
            // shown.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            TextView tv_camera_popview_qual = (TextView) view.findViewById(R.id.tv_camera_popview_qual);
            TextView tv_gallery_popview_qual = (TextView) view.findViewById(R.id.tv_gallery_popview_qual);
            TextView tv_cancel_popview_qual = (TextView) view.findViewById(R.id.tv_cancel_popview_qual);
            tv_camera_popview_qual.setOnClickListener(this);
            tv_gallery_popview_qual.setOnClickListener(this);
            tv_cancel_popview_qual.setOnClickListener(this);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // Dims the activity's root while the popup is built; the dismiss listener below
            // restores full opacity.
            mActivity.findViewById(R.id.all_root).setAlpha(0.618f);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mActivity.findViewById(R.id.all_root).setAlpha(1f);
                }
            });
            mPopupWindow.showAtLocation(all_root_media, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A gallery result without an Intent or data URI, such as a cancelled pick, leaves the
            // current image untouched.
            case PICK_FROM_ALBUM:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        mPickedPictureUri = uri;
                        setImage(true);
                    }
                }
                break;
            case PICK_FROM_CAMERA:
                // resultCode is not read; the capture is accepted only if a file exists at the
                // path openCamera chose.
                if (mPickedPictureUri != null && new File(mPickedPictureUri.getPath()).exists()) {
                    setImage(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the picked URI at the active slot's index and shows it in that slot; the flag tells
     * both the list update and the view whether the URI came from the gallery.
     */
    private void setImage(boolean isUriFromGallery) {
        switch (mCurrentClickType) {
            case CLICK_LICENSE:
                updateUriList(0, isUriFromGallery);
                iqv_license_media.setImage(mPickedPictureUri, isUriFromGallery);
                break;
            case CLICK_FRONT:
                updateUriList(1, isUriFromGallery);
                iqv_idcard_front_media.setImage(mPickedPictureUri, isUriFromGallery);
                break;
            case CLICK_HAND:
                updateUriList(2, isUriFromGallery);
                iqv_idcard_hand_media.setImage(mPickedPictureUri, isUriFromGallery);
                break;
            case CLICK_AUTHENTICATION:
                updateUriList(3, isUriFromGallery);
                iqv_authentication_media.setImage(mPickedPictureUri, isUriFromGallery);
                break;
            default:
                break;
        }
        // Cleared so a later camera result check cannot reuse a previous pick.
        mPickedPictureUri = null;
    }

    private void updateUriList(int position, boolean isUriFromGallery) {
        // Gallery URIs pass through Utils.getAbsoluteAlbumUri; camera URIs are the file URI from
        // openCamera. checkUploadState later uploads the file at getUri().getPath().
        mUriList.get(position).setUri(isUriFromGallery ? Utils.getAbsoluteAlbumUri(mActivity, mPickedPictureUri) : mPickedPictureUri);
    }

    /**
     * True only when all four slots have a URI.
     */
    private boolean isUriListFull() {
        for (QualificationImageBean qualificationImageBean : mUriList) {
            if (qualificationImageBean.getUri() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when all four beans have a non-empty OSS URL; any null or empty one returns false.
     */
    private boolean isUploadSuccess() {
        for (QualificationImageBean qualificationImageBean : mUriListUploaded) {
            if (TextUtils.isEmpty(qualificationImageBean.getOssUri())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uploads one local file to the image bucket, reports progress to the slot view through
     * mHandler, and on success records the public URL for that position. Each completion checks
     * isUploadSuccess, so the server submit is started by an upload that finishes with all four
     * URLs present.
     */
    public void asyncPutObjectFromLocalFile(String loaclIconPath, final ItemQualificationViewMedia iqv,
                                            final int position) {
        iqv.showProgress(true);
        // Key is the auth image prefix, the date from CommonTools, a slash, then user id, time and
        // a random part, ending in .jpg.
        final String objectKey = AdressApi.OSS_AUTH_IMAGE_LOCATION + CommonTools.getYear()
                + CommonTools.getMonth() + CommonTools.getDay() + "/" + UserInfoUtils.getUid(getContext())
                + CommonTools.getTime() + CommonTools.getRandomSize() + ".jpg";
        PutObjectRequest put = new PutObjectRequest(AdressApi.OSS_IMAGE_BUCKET, objectKey, loaclIconPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Multiplies before dividing in long arithmetic, so 512000 of 1024000 bytes gives
                // 51200000 / 1024000 = 50.
                int progress = (int) (currentSize * 100 / totalSize);
                Message msg = Message.obtain();
                msg.what = 100;
                msg.arg1 = iqv.getId();
                msg.arg2 = progress;
                mHandler.sendMessage(msg);
            }
        });
        // The OSS client comes from the hosting activity, so this fragment must be attached to a
        // QualificationActivity.
        task = ((QualificationActivity) getActivity()).getOss().asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        String ossPicUrl = "http://" + AdressApi.OSS_IMAGE_BUCKET + "."
                                + AdressApi.OSS_ENDPOINT.substring(7, AdressApi.OSS_ENDPOINT.length())
                                + "/"
                                + objectKey;
                        // Marks this position uploaded; the two lists hold the same bean, so
                        // isUploadSuccess sees the URL at once.
                        mUriList.get(position).setOssUri(ossPicUrl);
                        mUriListUploaded.get(position).setUri(mUriList.get(position).getUri());
                        mUriListUploaded.get(position).setOssUri(ossPicUrl);
                        if (isUploadSuccess()) {
                            upload2server();
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The progress bar is hidden after the list update and any server
                                // submit have been started.
                                iqv.showProgress(false);
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        // Clearing the flag lets the user submit again; slots that already
                        // succeeded keep their URLs and are not uploaded again.
                        mIsInRequest = false;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iqv.showProgress(false);
                            }
                        });
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the four OSS URLs in the order front, hand, license, authorization (indices 1, 2, 0,
     * 3), with the user id, TYPE, phone, trimmed name and two empty strings.
     */
    private void upload2server() {
        LogUtil.e("zhqw", "QualificationMedium authPicUrl : "+mUriListUploaded.get(1).getOssUri());
        HttpApi.authentication(UserInfoUtils.getUid(mActivity), TYPE, mUriListUploaded.get(1).getOssUri().toString(),
                mUriListUploaded.get(2).getOssUri().toString(), mUriListUploaded.get(0).getOssUri().toString(),
                mUriListUploaded.get(3).getOssUri().toString(), UserInfoUtils.getPhone(mActivity),
                et_name_pager_media_qual.getText().toString().trim(), "", "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing the flag on error lets the user retry; the uploaded URLs stay,
                        // so a retry skips the uploads.
                        mIsInRequest = false;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonTools.showToast(mActivity, "网络故障，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mIsInRequest = false;
                        if (!TextUtils.isEmpty(response)) {
                            // Parses the body as AdBean; status 1 opens the activity's submit
                            // dialog, and any parsed bean's message is shown as a toast whatever
                            // the status.
                            final AdBean adBean = JSON.parseObject(response, AdBean.class);
                            if (adBean != null && adBean.getStatus() == 1) {
                                ((QualificationActivity) mActivity).showSubmitDialog(true);
                            }
                            if (adBean != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonTools.showToast(mActivity, adBean.getMessage());
                                    }
                                });
                            }
                        }
                    }
                });

    }

    /**
     * Creates a file named by the current time under the qualification cache directory and asks
     * the camera app to write the photo there; launch failures are swallowed silently.
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            mCameraPictureFile = new File(getPictureCacheDir(), "pic_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

            mPickedPictureUri = Uri.fromFile(mCameraPictureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPickedPictureUri);
            startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch (Exception e) {
        }
    }


    /**
     * App-specific external files directory plus "/qualification", created if missing; the mkdirs
     * result is not checked.
     */
    private String getPictureCacheDir() {
        File fileDir = new File(FZApplication.getContext().getExternalFilesDir(null).getAbsolutePath()
                + "/qualification");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath();
    }

    /**
     * Launch failures, such as no app handling ACTION_PICK, are swallowed, so nothing happens on
     * screen.
     */
    private void openPhtoAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_FROM_ALBUM);
        } catch (Exception e) {
        }
    }

    private void checkPermission() {
        // Camera plus storage read and write; if any is missing, EasyPermissions asks with
        // rationale text and request code 10002, and takePhoto is not called here.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Already have permission, do the thing
            takePhoto();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(getActivity(), "开启权限后，才能正常拍摄", 10002, perms);
        }
    }

    /**
     * Opens the camera, then hides the popup.
     */
    public void takePhoto() {
        openCamera();
        hidePopView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are logged in a pair under the same page name.
        MobUtils.onPageStart("我要认证-媒体认证");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("我要认证-媒体认证");
    }
}
