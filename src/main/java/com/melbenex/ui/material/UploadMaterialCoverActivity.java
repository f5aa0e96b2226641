/*
 * Lets the user pick up to three cover images into fixed slots, uploads them one at a time to OSS
 * object storage, then creates a material on the server under a typed column name. Album results
 * fill mUploadList with one bean per slot, named by its slot index. Submitting starts a chain:
 * upload2OSS sends the bean at mCurrentUploadingIndex, the success callback records its public URL
 * and advances, and after the last image upload2Server posts every URL as JSON. That index is
 * shared with cancel and the failure paths, where -1 means idle, and progress and failure reach
 * the views through mHandler.
 */
package com.melbenex.ui.material;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.ColumnNameCacheBean;
import com.melbenex.beans.CreateMaterialBean;
import com.melbenex.beans.QualificationImageBean;
import com.melbenex.eventtype.RefreshMaterialEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CacheUtils;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.OSSResumableUploadUtils.UploadListUtils;
import com.melbenex.utils.OSSResumableUploadUtils.UploadMaterialBean;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.Utils;
import com.melbenex.view.UpLoadProgressBar;
import com.melbenex.widget.ItemUploadMaterialCover;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

public class UploadMaterialCoverActivity
        extends BaseActivity {
    private static final int PERMISSION_PERM_OPEN_ALBUM = 300;
    /**
     * The pick request codes name the slot: 100, 101 and 102 map to slots 0, 1 and 2 in
     * onActivityResult. The same code is used as the permission request code, so
     * onPermissionsGranted can reopen the album for that slot.
     */
    private static final int PICK_FROM_ALBUM_FIRST = 100;
    private static final int PICK_FROM_ALBUM_SECOND = 101;
    private static final int PICK_FROM_ALBUM_THIRD = 102;
    /**
     * These are the what values handled by mHandler: UPLOAD_FAILED hides the overlay, and
     * UPLOAD_UPDATE_PROGRESS carries a percentage in arg1.
     */
    private static final int UPLOAD_FAILED = 200;
    private static final int UPLOAD_UPDATE_PROGRESS = 201;
    @BindView(R.id.et_columnname_upload_material_cover)
    EditText et_columnname_upload_material_cover;
    @BindView(R.id.iumc_first)
    ItemUploadMaterialCover iumc_first;
    @BindView(R.id.iumc_second)
    ItemUploadMaterialCover iumc_second;
    @BindView(R.id.iumc_third)
    ItemUploadMaterialCover iumc_third;
    @BindView(R.id.iv_cancelupload_material_cover)
    View iv_cancelupload_material_cover;
    private OSS mOss;
    /**
     * Created on the main thread, so progress and failure updates posted from OSS callbacks reach
     * the views on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:

                    return;
                case UPLOAD_FAILED: //一次上传失败
                    rl_uploading_material_cover.setVisibility(View.GONE);
                    return;
                case UPLOAD_UPDATE_PROGRESS://上传进度
                    uploadpb_upload_material_cover.setProgress(msg.arg1);
                    // The counter shows a one-based position against the list size, e.g. index 1
                    // with three images reads 2/3. It is skipped once a cancel or failure has set
                    // the index to -1.
                    if (mCurrentUploadingIndex != -1) {
                        int uploadNumber = mCurrentUploadingIndex + 1;
                        tv_upload_index_material_cover.setText("正在上传" + uploadNumber + "/" + mUploadList.size());
                    }
                    return;
            }
        }
    };
    @BindView(R.id.rl_uploading_material_cover)
    View rl_uploading_material_cover;
    private OSSAsyncTask task;
    private String TYPE = String.valueOf(0);
    @BindView(R.id.tv_submit_upload_material_cover)
    View tv_submit_upload_material_cover;
    @BindView(R.id.tv_upload_index_material_cover)
    TextView tv_upload_index_material_cover;
    @BindView(R.id.uploadpb_upload_material_cover)
    UpLoadProgressBar uploadpb_upload_material_cover;
    /**
     * Holds one bean per filled slot, in the order the images were picked rather than slot order,
     * and uploads follow this order. A bean's getOssUri is non-empty only after its OSS upload
     * succeeded.
     */
    private List<QualificationImageBean> mUploadList = new ArrayList<>();
    /**
     * Position in mUploadList of the image now being uploaded, or -1 when idle, cancelled or
     * failed.
     */
    private int mCurrentUploadingIndex = -1;

    @Override
    public int bindLayout() {
        return R.layout.activity_upload_material_cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUploadService();
        MobUtils.openActivityDurationTrack(false);
    }

    /**
     * Refreshes the local config first when CommonTools reports it stale. It then builds the OSS
     * client from the endpoint and key constants in AdressApi, with 15-second connect and socket
     * timeouts, up to five concurrent requests and two retries.
     */
    private void initUploadService() {
        if (CommonTools.shouldUpdateLocalConfig()) {
            CommonTools.initLocalConfig(this);
        }
        OSSCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(AdressApi.OSS_KEYID, AdressApi.OSS_KEYSECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        this.mOss = new OSSClient(this, AdressApi.OSS_ENDPOINT,
                credentialProvider, conf);
    }

    @Override
    protected void setTranslucentStatusBar() {
        CommonTools.setTranslucentStatus(this, 0);
    }

    @Override
    public void initView(View view) {
        // From API 19 the status bar is translucent (see setTranslucentStatusBar), so the root
        // view is padded down by the status bar's height.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 19) {
            view.setPadding(0, CommonTools.getStatusBarHeight(this), 0, 0);
        }
        this.tv_submit_upload_material_cover.setOnClickListener(this);
        this.iumc_first.setOnClickListener(this);
        this.iumc_second.setOnClickListener(this);
        this.iumc_third.setOnClickListener(this);
        this.rl_uploading_material_cover.setOnClickListener(this);
        this.iv_cancelupload_material_cover.setOnClickListener(this);
        view.findViewById(R.id.iv_back_upload_material_cover).setOnClickListener(this);
        // The delete listeners carry slot indices 0 to 2, which match the names that
        // addDetailsToUploadList gives to beans.
        this.iumc_first.setOnDeleteClickListener(new MyOnDeleteClickListener(0));
        this.iumc_second.setOnDeleteClickListener(new MyOnDeleteClickListener(1));
        this.iumc_third.setOnDeleteClickListener(new MyOnDeleteClickListener(2));
    }

    /**
     * Returns false at the first bean with an empty OSS URI and true once the iterator runs out,
     * so an empty list also counts as all uploaded.
     */
    private boolean isUploadSuccess() {
        Iterator iterator = this.mUploadList.iterator();
        QualificationImageBean qualificationImageBean;
        do {
            if (!iterator.hasNext()) {
                return true;
            }
            qualificationImageBean = (QualificationImageBean) iterator.next();
        }
        while (!TextUtils.isEmpty(qualificationImageBean.getOssUri()));
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the qualification folder under the app's external files directory. Any
            // exception is swallowed, including one from a null directory.
            CacheUtils.deleteCacheByFile(getExternalFilesDir(null).getAbsolutePath() + "/qualification");
            return;
        } catch (Exception e) {
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:


                return;
            case R.id.iv_back_upload_material_cover:
                onBackPressed();
                return;
            case R.id.iumc_first:
                // A tap opens the album only while the slot still shows its add-picture state.
                if (iumc_first.isAddPicVisible()) {
                    checkAlbumPermission(PICK_FROM_ALBUM_FIRST);
                }
                return;
            case R.id.iumc_second:
                if (iumc_second.isAddPicVisible()) {
                    checkAlbumPermission(PICK_FROM_ALBUM_SECOND);
                }
                return;
            case R.id.iumc_third:
                if (iumc_third.isAddPicVisible()) {
                    checkAlbumPermission(PICK_FROM_ALBUM_THIRD);
                }
                return;
            case R.id.tv_submit_upload_material_cover:
                // Submitting needs a non-blank trimmed column name and at least one picked image.
                // It then shows the progress overlay and starts the upload chain at index 0.
                String columnName = et_columnname_upload_material_cover.getText().toString().trim();
                if (TextUtils.isEmpty(columnName)) {
                    CommonTools.showToast(this, "请输入栏目名称");
                    return;
                }
                if (this.mUploadList != null && this.mUploadList.size() > 0) {
                    this.rl_uploading_material_cover.setVisibility(View.VISIBLE);
                    this.mCurrentUploadingIndex = 0;
                    upload2OSS();
                    return;
                } else {
                    CommonTools.showToast(this, "请选择图片");
                    return;
                }
            case R.id.iv_cancelupload_material_cover:
                cancelUpload();
                return;
        }
    }

    private void checkAlbumPermission(int fromAlbum) {
        // Both storage permissions must be held. Otherwise EasyPermissions asks for them with
        // fromAlbum as the request code, and a grant comes back through onPermissionsGranted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openPhtoAlbum(fromAlbum);
        } else {
            EasyPermissions.requestPermissions(this, "开启权限后才能上传",
                    fromAlbum, perms);
        }
    }

    private void cancelUpload() {
        // Setting the index to -1 makes any later OSS success callback return early. Clearing
        // every OSS URI means the next submit uploads all images again.
        rl_uploading_material_cover.setVisibility(View.GONE);
        mCurrentUploadingIndex = -1;
        for (QualificationImageBean temp : mUploadList) {
            temp.setOssUri(null);
        }
        uploadpb_upload_material_cover.setProgress(0);
        tv_upload_index_material_cover.setText(" ");
        task.cancel();
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is the pick code that was passed to requestPermissions, so the album opens
        // for the same slot.
        openPhtoAlbum(requestCode);
    }

    private void openPhtoAlbum(int fromAlbum) {
        try {
            // Any failure to start the picker, such as no app handling ACTION_PICK, is swallowed.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, fromAlbum);
        } catch (Exception e) {
        }
    }

    /**
     * The object key is the material location, the server date, the user id, then current millis
     * plus a random part, ending in .jpg. objectKey is final because the success callback builds
     * the public URL from it.
     */
    public void asyncPutObjectFromLocalFile(String loaclIconPath) {
        final String objectKey = AdressApi.OSS_MATERIAL_LOCATION +
                CommonTools.getServerDate() + "/" + UserInfoUtils.getUid(FZApplication.getContext()) +
                "/" + System.currentTimeMillis() + CommonTools.getRandomSize() + ".jpg";
        PutObjectRequest put = new PutObjectRequest(AdressApi.OSS_MATERIAL_BUCKET,
                objectKey, loaclIconPath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percent done by integer division, e.g. 512 of 2048 bytes gives 100*512/2048 =
                // 25. The value is posted to mHandler rather than set on the bar here.
                final int tempProgress = (int) (100 * currentSize / totalSize);
                Message msg;
                msg = Message.obtain();
                msg.what = UPLOAD_UPDATE_PROGRESS;
                msg.arg1 = tempProgress;
                mHandler.sendMessage(msg);
            }
        });
        task = mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL puts the bucket name in front of the endpoint with its first
                // seven characters skipped, followed by the object key.
                String ossUrl = "http://" + AdressApi.OSS_MATERIAL_BUCKET + "." +
                        AdressApi.OSS_ENDPOINT.substring(7, AdressApi.OSS_ENDPOINT.length()) + "/" + objectKey;
                int index = mCurrentUploadingIndex;
                // A negative index means the batch was cancelled or failed in the meantime, so
                // this late result is dropped.
                if (index < 0) {
                    return;
                }
                QualificationImageBean bean = mUploadList.get(index);
                bean.setOssUri(ossUrl);
                // With three images, success at index 0 or 1 advances the index and uploads the
                // next image. Success at index 2 moves on to the server request.
                if (mCurrentUploadingIndex == mUploadList.size() - 1) {
                    upload2Server();
                } else {
                    mCurrentUploadingIndex++;
                    upload2OSS();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Any failed image aborts the whole batch. The index goes to -1, the overlay is
                // hidden through mHandler, and all stored URIs are cleared so that a retry starts
                // from the first image.
                mCurrentUploadingIndex = -1;
                mHandler.sendEmptyMessage(UPLOAD_FAILED);
                for (QualificationImageBean temp : mUploadList) {
                    temp.setOssUri(null);
                }
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    private void upload2OSS() {
        // If every bean already has an OSS URI, as after a server error that left them set, the
        // OSS step is skipped and the server request is sent again directly.
        if (isUploadSuccess()) {
            upload2Server();
        } else {
            //具备上传条件
            if (mCurrentUploadingIndex != -1 && mCurrentUploadingIndex < mUploadList.size()) {
                QualificationImageBean bean = mUploadList.get(mCurrentUploadingIndex);
                String tempPath = bean.getUri().getPath();
                asyncPutObjectFromLocalFile(tempPath);
            }
        }
    }

    /**
     * 上传到服务器
     */
    private void upload2Server() {
        // Each bean contributes its filename, OSS URL, size in KB and time, in list order, to the
        // JSON that is sent along with the trimmed column name.
        UploadListUtils uploadListUtils = new UploadListUtils();
        for (QualificationImageBean temp : mUploadList) {
            uploadListUtils.addUploadMaterialBean(new UploadMaterialBean(temp.getFilename(),
                    temp.getOssUri(),
                    temp.getFilesize(),
                    temp.getTime()));
        }
        String fileJson = uploadListUtils.toUploadJson();
        LogUtil.e("dev_tag", "UploadMaterialCoverActivity upload2Server fileJson : " + fileJson);
        HttpApi.createMaterial(UserInfoUtils.getUid(FZApplication.getContext()),
                et_columnname_upload_material_cover.getText().toString().trim(), "", "",
                fileJson, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the overlay closes and the index resets. The OSS URIs
                        // stay set, so the next submit goes straight to upload2Server.
                        rl_uploading_material_cover.setVisibility(View.GONE);
                        mCurrentUploadingIndex = -1;
                        CommonTools.showToast(UploadMaterialCoverActivity.this, "上传失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int responseId) {
                        // The response is ignored when it is empty or when the activity is already
                        // finishing.
                        if (!TextUtils.isEmpty(response) &&
                                (UploadMaterialCoverActivity.this != null) &&
                                (!UploadMaterialCoverActivity.this.isFinishing())) {
                            CreateMaterialBean createMaterialBean = JSON.parseObject(response, CreateMaterialBean.class);
                            if (createMaterialBean != null) {
                                // Status 1 means success. Any other status closes the overlay,
                                // resets the index and shows the server's message.
                                if (1 == createMaterialBean.getStatus()) {
                                    CreateMaterialBean.Data data = createMaterialBean.getData();
                                    if (data != null) {
                                        String materialid = data.getMaterialid();
                                        // id stays -1 when materialid is not a whole number, and
                                        // that -1 is passed on to UploadMaterialActivity.
                                        int id = -1;
                                        try {
                                            id = Integer.parseInt(materialid);
                                        } catch (Exception e) {
                                        }
                                        String title = data.getTitle();
                                        // Only when both a material id and a title are present
                                        // does it cache the title, open UploadMaterialActivity
                                        // with FROM_UPLOAD_MATERIAL_COVER, post
                                        // RefreshMaterialEvent and finish. Otherwise the overlay
                                        // is left as it is.
                                        if (!TextUtils.isEmpty(materialid) && !TextUtils.isEmpty(title)) {
                                            cacheColumnName(title);
                                            CommonTools.openUploadMaterialActivity(UploadMaterialCoverActivity
                                                    .this, UploadMaterialActivity.FROM_UPLOAD_MATERIAL_COVER, id);
                                            EventBus.getDefault().post(new RefreshMaterialEvent());
                                            UploadMaterialCoverActivity.this.finish();
                                        }
                                    }
                                } else {
                                    rl_uploading_material_cover.setVisibility(View.GONE);
                                    mCurrentUploadingIndex = -1;
                                    CommonTools.showToast(UploadMaterialCoverActivity.this,
                                            createMaterialBean.getMessage());
                                }
                            }
                        }
                    }

                    /**
                     * 缓存栏目名称到本地
                     */
                    private void cacheColumnName(String columnName) {
                        // Stores the column name under the user id followed by _ColumnNameBean,
                        // with a timestamp of the current millis plus the cached timeDiff (0 if
                        // none is cached).
                        ACache mACache = ACache.get(FZApplication.getContext());
                        Object object = mACache.getAsObject("timeDiff");
                        long timeDiff = object == null ? 0 : (long) object;
                        String key = UserInfoUtils.getUid(FZApplication.getContext()) + "_ColumnNameBean";
                        ColumnNameCacheBean columnNameCacheBean = new ColumnNameCacheBean(System.currentTimeMillis() + timeDiff, columnName);
                        mACache.put(key, columnNameCacheBean.toString());
                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        // Nothing happens when the picker returns no intent or no data URI, as when it is
        // cancelled.
        if (data != null)
            if (data.getData() != null) {
                uri = data.getData();
                switch (requestCode) {
                    default:
                        return;
                    case PICK_FROM_ALBUM_FIRST:
                        // existInUploadList returns true in two cases. One is an image already
                        // held by any bean. The other is a slot that already has a bean, whose URI
                        // and size it then replaces in place. Only otherwise does the slot get
                        // setImage and a new bean.
                        if (!existInUploadList(0, Utils.getAbsoluteAlbumUri(this, uri))) {
                            this.iumc_first.setImage(uri, true);
                            addToUploadList(0, this.iumc_first.getImageUri());
                        }
                        return;
                    case PICK_FROM_ALBUM_SECOND:
                        if (!existInUploadList(1, Utils.getAbsoluteAlbumUri(this, uri))) {
                            this.iumc_second.setImage(uri, true);
                            addToUploadList(1, this.iumc_second.getImageUri());
                        }
                        return;
                    case PICK_FROM_ALBUM_THIRD:
                        if (!existInUploadList(2, Utils.getAbsoluteAlbumUri(this, uri))) {
                            this.iumc_third.setImage(uri, true);
                            addToUploadList(2, this.iumc_third.getImageUri());
                        }
                        return;
                }
            }
    }

    /**
     * Creates the list if it is null. For a non-empty list it runs existInUploadList again with
     * the view's image URI, so the same slot is not added twice.
     */
    private void addToUploadList(int index, Uri uri) {
        if (mUploadList == null)
            mUploadList = new ArrayList<>();
        if (mUploadList.size() == 0) {
            //之前没有任何元素，直接加进来
            addDetailsToUploadList(index, uri);
        } else {
            //之前有元素，但要判断是否之前已经被添加进来过了
            if (!existInUploadList(index, uri))
                addDetailsToUploadList(index, uri);
        }
    }

    /**
     * 添加资料到上传列表
     *
     * @param slotIndex slot index
     * @param uri  uri
     */
    private void addDetailsToUploadList(int slotIndex, Uri uri) {
        // The bean's name is the slot index as text, which onDeleteClick and existInUploadList
        // match on. The filename suffix is slot+1, e.g. slot 0 gets 1.
        QualificationImageBean temp = new QualificationImageBean(String.valueOf(slotIndex), uri, null, false);
        temp.setFilename("图片" + (slotIndex + 1));
        String size = "";
        try {
            File file = new File(uri.getPath());
            // Size is in KB with two decimals, e.g. 2048 bytes gives 2.00. A missing file has
            // length 0 and gives 0.00, and an exception leaves the empty string.
            double fileSize = file.length() / 1024.0;
            size = String.format("%.2f", fileSize);
        } catch (Exception e) {
        }
        temp.setFilesize(size);
        temp.setTime("");
        mUploadList.add(temp);
    }


    private boolean existInUploadList(int slotIndex, Uri uri) {
        // The URI match runs over all beans before the slot match. A duplicate image is therefore
        // refused with a toast even when it is picked for a different slot.
        for (QualificationImageBean temp : mUploadList) {
            if (temp.getUri().equals(uri)) {
                CommonTools.showToast(this, "您已添加过此图片");
                return true;
            }
        }
        for (QualificationImageBean temp : mUploadList) {
            if (String.valueOf(slotIndex).equals(temp.getName())) {
                temp.setUri(uri);
                String size = "";
                try {
                    File file = new File(uri.getPath());
                    double fileSize = file.length() / 1024.0;
                    size = String.format("%.2f", fileSize);
                } catch (Exception e) {
                }
                temp.setFilesize(size);
                return true;
            }
        }
        return false;
    }

    /**
     * Holds one slot index and removes that slot's bean from mUploadList when the slot's delete
     * control is pressed.
     */
    private class MyOnDeleteClickListener
            implements ItemUploadMaterialCover.OnDeleteClickListener {
        private int index;

        public MyOnDeleteClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onDeleteClick() {
            if ((mUploadList != null) && (mUploadList.size() > 0))
                for (QualificationImageBean bean : mUploadList) {
                    if (bean.getName().equals(String.valueOf(index))) {
                        // Returning right after remove keeps the for-each loop from advancing its
                        // iterator over the changed list, which would throw
                        // ConcurrentModificationException.
                        mUploadList.remove(bean);
                        return;
                    }
                }
        }
    }
}
