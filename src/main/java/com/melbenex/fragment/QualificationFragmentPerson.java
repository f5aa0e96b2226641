/*
 * Drives a two-step personal identity check inside a QualificationActivity host. In one step the
 * typed name and ID number go to HttpApi.validateIDCard, and a status of 1 hands both to
 * QualificationIDCardActivity and finishes the host. In the other, a hand-held ID photo is picked
 * from the camera or the gallery through a bottom popup. It is uploaded to an OSS bucket with
 * progress shown on iqv_idcard_hand, and the resulting URL is sent with the name, ID and phone to
 * HttpApi.authentication. The flags mIsInRequest and mIsValidatingIDCard stop a second tap from
 * starting a parallel request while one is pending.
 */
package com.melbenex.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.melbenex.beans.BaseBean;
import com.melbenex.beans.QualificationImageBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.QualificationActivity;
import com.melbenex.ui.QualificationIDCardActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.Utils;
import com.melbenex.widget.ItemQualificationViewPerson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Must be attached to a QualificationActivity: the upload takes its OSS client and the server
 * reply calls its showSubmitDialog, both through a cast of getActivity().
 */
public class QualificationFragmentPerson extends BaseFragment implements View.OnClickListener {
    /**
     * Sent as the authentication type argument in upload2server; it holds the string "0".
     */
    private String TYPE = String.valueOf(0);
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * gallery pick from a camera shot.
     */
    private static final int PICK_FROM_ALBUM = 100;
    private static final int PICK_FROM_CAMERA = 101;
    private View all_root;
    private PopupWindow mPopupWindow;
    private ItemQualificationViewPerson iqv_idcard_hand;
    /**
     * Output location handed to the camera; set in openCamera and cleared once onActivityResult
     * has shown the photo, so a later result cannot reuse an old file.
     */
    private Uri mUriPicFront;
    private File mFilePictureFront;
    private OSSAsyncTask task;
    /**
     * Created on the thread that builds the fragment, so it is bound to that looper; the OSS
     * progress callback posts messages with what 100 here so setProgress runs there. This 100 is
     * unrelated to PICK_FROM_ALBUM.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    iqv_idcard_hand.setProgress(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set when an OSS upload starts and cleared by the OSS failure callback or by either server
     * callback; while set, asyncPutObjectFromLocalFile does nothing.
     */
    private boolean mIsInRequest = false;
    /**
     * Remembers the local Uri and public URL of the last photo uploaded to OSS, so a resubmit of
     * the same photo can skip the upload.
     */
    private QualificationImageBean mQualImgBean = new QualificationImageBean("Hand",null,null,false);
    private View ll_first, ll_second;
    private EditText et_name_pager_person_qual;
    private EditText et_id_pager_person_qual;
    /**
     * Same kind of guard as mIsInRequest but for validateIDCard; cleared in both of its callbacks.
     */
    private boolean mIsValidatingIDCard = false;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_submit_pager_person_qual).setOnClickListener(this);
        iqv_idcard_hand = view.findViewById(R.id.iqv_idcard_hand);
        iqv_idcard_hand.setText("上传手持身份证正面");
        iqv_idcard_hand.setOnClickListener(this);
        ((TextView)view.findViewById(R.id.tv_phonenum_pager_person_qual)).setText("当前认证手机号: " + UserInfoUtils.getPhone(mActivity));

        all_root = view.findViewById(R.id.all_root);
        ll_first = view.findViewById(R.id.ll_first);
        ll_second = view.findViewById(R.id.ll_second);
        et_name_pager_person_qual = view.findViewById(R.id.et_name_pager_person_qual);
        et_id_pager_person_qual = view.findViewById(R.id.et_id_pager_person_qual);
        view.findViewById(R.id.btn_next_pager_person_qual).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pager_person_qualification;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iqv_idcard_hand:
                MobUtils.onEvent(getContext(), "b_qualification_person_hand");
                showDialog();
                break;
            case R.id.btn_submit_pager_person_qual:
                MobUtils.onEvent(getContext(), "b_qualification_person_confirm");
                // Submission needs a photo on iqv_idcard_hand; with none, only a toast is shown.
                if (iqv_idcard_hand.getImageUri() == null) {
                    CommonTools.showToast(getActivity(), "请选择照片");
                } else {
                    //重复上传判断
                    if (iqv_idcard_hand.getImageUri().equals(mQualImgBean.getUri()) && !TextUtils.isEmpty(mQualImgBean.getOssUri())) {
                        // Same photo as the last successful OSS upload with its URL kept: the
                        // server call uses the stored URL and the OSS step is skipped. Any other
                        // photo goes through a fresh upload, whose success then calls
                        // upload2server.
                        upload2server(mQualImgBean.getOssUri());
                    } else {
                        asyncPutObjectFromLocalFile(iqv_idcard_hand.getImageUri().getPath());
                    }
                }
                break;
            case R.id.btn_next_pager_person_qual:
                // Only the name is checked for emptiness here; the ID number is sent trimmed as
                // typed and the server decides on it.
                if (TextUtils.isEmpty(et_name_pager_person_qual.getText().toString().trim())) {
                    CommonTools.showToast(mActivity, "请输入姓名");
                } else
                    validateIDCard();
                break;
            case R.id.tv_camera_popview_qual:
                MobUtils.onEvent(getContext(), "b_qualification_camera");
                // The camera path asks for camera and storage permissions because the shot is
                // written to a file. When any is missing they are requested with code 10001, no
                // camera opens on this tap and the popup stays open.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    takePhoto();
                } else {
                    EasyPermissions.requestPermissions(getActivity(), getResources().getString(R.string.permissions_tips_camera_audio), 10001, perms);
                }
                break;
            case R.id.tv_gallery_popview_qual:
                MobUtils.onEvent(getContext(), "b_qualification_album");
                String[] permsAlbum = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getActivity(), permsAlbum)) {
                    openPhtoAlbum();
                } else {
                    EasyPermissions.requestPermissions(getActivity(), getResources().getString(R.string.permissions_tips_camera_audio), 10001, permsAlbum);
                }
                // Unlike the camera branch, the popup is closed here whether or not the album was
                // opened.
                hideDialog();
                break;
            case R.id.tv_cancel_popview_qual:
                MobUtils.onEvent(getContext(), "b_qualification_cancel");
                hideDialog();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // A new popup is built on each call. Its height is the display height minus the status
        // bar, so a 1920-pixel display with a 72-pixel status bar gives 1848 pixels.
        View view = View.inflate(mActivity, R.layout.popview_qualification, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setHeight(getDisplay().getHeight() - Utils.getStatusBarHeight(getContext(), true));

        TextView tv_camera_popview_qual = view.findViewById(R.id.tv_camera_popview_qual);
        TextView tv_gallery_popview_qual = view.findViewById(R.id.tv_gallery_popview_qual);
        TextView tv_cancel_popview_qual = view.findViewById(R.id.tv_cancel_popview_qual);
        tv_camera_popview_qual.setOnClickListener(this);
        tv_gallery_popview_qual.setOnClickListener(this);
        tv_cancel_popview_qual.setOnClickListener(this);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Dims the root to 0.618 opacity while the popup is up; the dismiss listener sets it back
        // to 1, which covers outside taps as well as hideDialog.
        mActivity.findViewById(R.id.all_root).setAlpha((float) 0.618);
        mPopupWindow.showAtLocation(all_root, Gravity.BOTTOM, 0, 0);//父控件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mActivity.findViewById(R.id.all_root).setAlpha(1);
            }
        });
    }

    /**
     * Launches the camera first and then closes the popup.
     */
    public void takePhoto() {
        openCamera();
        hideDialog();
    }

    private Display getDisplay() {
        WindowManager windowManager = mActivity.getWindowManager();
        return windowManager.getDefaultDisplay();
    }

    //隐藏选择对话框
    private void hideDialog() {
        // Skips dismissal when no popup exists, it is already hidden, or the host activity is
        // finishing.
        if (mPopupWindow != null && mPopupWindow.isShowing() && !mActivity.isFinishing())
            mPopupWindow.dismiss();
    }

    /**
     * 调用打开相机
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Each shot gets a new file named pic_ plus the current time in milliseconds with a
            // .jpg ending, inside the qualification folder.
            mFilePictureFront = new File(getPictureCacheDir(), "pic_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            mUriPicFront = Uri.fromFile(mFilePictureFront);
            // 指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriPicFront);
            startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            CommonTools.showToast(mActivity, "无法打开相机");
        }
    }

    //缓存图片的目录
    private String getPictureCacheDir() {
        File fileDir;
        try {
            // getExternalFilesDir can return null, and the resulting exception switches to the
            // internal files directory; either way a qualification subfolder is created if absent.
            fileDir = new File(FZApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + "/" + "qualification");
        } catch (Exception e) {
            fileDir = new File(FZApplication.getContext().getFilesDir().getAbsolutePath() + "/" + "qualification");
        }
        if (!fileDir.exists())
            fileDir.mkdirs();
        return fileDir.getAbsolutePath();
    }

    /**
     * 相册
     */
    public void openPhtoAlbum() {
        try {
            // If the picker cannot be started the exception is caught and nothing is shown to the
            // user.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_FROM_ALBUM);
        } catch (Exception e) {
        }
    }

    public void asyncPutObjectFromLocalFile(final String loaclIconPath) {
        // A call while an upload or server submit is pending returns without doing anything.
        if(!mIsInRequest){
            mIsInRequest = true;
            iqv_idcard_hand.showProgress(true);
            // The key is the auth image prefix, a folder built from year, month and day, then the
            // user id, the time and a random part, ending in .jpg, to tell repeated uploads by one
            // user apart.
            final String objectKey = AdressApi.OSS_AUTH_IMAGE_LOCATION + CommonTools.getYear() + CommonTools.getMonth()
                    + CommonTools.getDay() + "/" + UserInfoUtils.getUid(getContext()) + CommonTools.getTime() + CommonTools.getRandomSize() + ".jpg";
            PutObjectRequest put = new PutObjectRequest(AdressApi.OSS_IMAGE_BUCKET, objectKey, loaclIconPath);
            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    //Message形式
                    int progress = (int) (100 * currentSize / totalSize);
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.arg1 = progress;
                    mHandler.sendMessage(msg);
                }
            });
            // Uploads with the host activity's OSS client; the request carries the bucket, the key
            // and the local file path.
            task = ((QualificationActivity) getActivity()).getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    final String frontpic = "http://" + AdressApi.OSS_IMAGE_BUCKET + "." + AdressApi.OSS_ENDPOINT.substring(7, AdressApi.OSS_ENDPOINT.length()) + "/" + objectKey;
                    // The cache is filled before the server call, so a retry after a server-side
                    // error can reuse this URL without uploading again.
                    mQualImgBean.setUri(Uri.fromFile(new File(loaclIconPath)));
                    mQualImgBean.setOssUri(frontpic);
                    // mIsInRequest stays true through this call and is cleared by its server
                    // callbacks.
                    upload2server(frontpic);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iqv_idcard_hand.showProgress(false);
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Clearing the flag lets the user tap submit again to retry the upload.
                    mIsInRequest = false;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iqv_idcard_hand.showProgress(false);
                            CommonTools.showToast(mActivity, "上传失败，请稍后重试");
                        }
                    });
                    if (clientExcepion != null) {
                        // 本地异常，如网络异常等
                        clientExcepion.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 上传到服务器
     */
    private void upload2server(final String frontpic) {
        LogUtil.e("zhqw", "QualificationPerson authPicUrl : " + frontpic);
        // Sends the user id, TYPE, the photo URL, the phone, and the trimmed name and ID number;
        // the empty strings fill the remaining fields of the authentication call.
        HttpApi.authentication(UserInfoUtils.getUid(mActivity), TYPE, frontpic, "", "", "", UserInfoUtils.getPhone(mActivity), et_name_pager_person_qual.getText().toString().trim(),"", et_id_pager_person_qual.getText().toString().trim(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                // An empty body, a null parse result or a detached fragment ends the request with
                // only the flag cleared.
                if (!TextUtils.isEmpty(response)) {
                    final AdBean adBean = JSON.parseObject(response, AdBean.class);
                    if (adBean != null && getActivity() != null) {
                        // Only status 1 opens the host's submit dialog; the server message is
                        // toasted for any parsed reply.
                        if (adBean.getStatus() == 1)//显示提交成功dialog
                            ((QualificationActivity) getActivity()).showSubmitDialog(true);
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

    private void validateIDCard() {
        if(!mIsValidatingIDCard) {
            mIsValidatingIDCard = true;
            Context context = FZApplication.getContext();
            // Uses the application context for user data, so these lookups do not depend on the
            // fragment still being attached.
            HttpApi.validateIDCard(UserInfoUtils.getUid(context), et_name_pager_person_qual.getText().toString().trim()
                            , UserInfoUtils.getPhone(context), UserInfoUtils.getDevice(context)
                            , et_id_pager_person_qual.getText().toString().trim(), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network error only clears the flag; no message is shown.
                            mIsValidatingIDCard = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e("zhqw", "QualificationIDCardActivity validateIDCard response : " + response);
                            mIsValidatingIDCard = false;
                            if (!TextUtils.isEmpty(response)) {
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                // The reply is acted on only while the host activity exists and is
                                // not finishing.
                                if (baseBean != null && mActivity != null && !mActivity.isFinishing()) {
                                    // On status 1 the name and ID move to
                                    // QualificationIDCardActivity as the extras username and
                                    // idcard, and this activity finishes so back does not return
                                    // to it; other statuses toast the server message.
                                    if (1 == baseBean.getStatus()) {
                                        Intent intent = new Intent(mActivity, QualificationIDCardActivity.class);
                                        intent.putExtra("username", et_name_pager_person_qual.getText().toString().trim());
                                        intent.putExtra("idcard", et_id_pager_person_qual.getText().toString().trim());
                                        startActivity(intent);
                                        mActivity.finish();
                                    } else {
                                        CommonTools.showToast(mActivity, baseBean.getMessage());
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_FROM_ALBUM:
                // A cancelled pick gives null data or a null Uri, and the current image is left as
                // it is.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        iqv_idcard_hand.setImage(uri, true);
                    }
                }
                break;
            case PICK_FROM_CAMERA:
                //相机结果
                if (mUriPicFront != null && new File(mUriPicFront.getPath()).exists()) {
                    iqv_idcard_hand.setImage(mUriPicFront, false);
                    mUriPicFront = null;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics; the name matches the one in onPause so start and end pair up.
        MobUtils.onPageStart("我要认证-个人认证");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("我要认证-个人认证");
    }
}
