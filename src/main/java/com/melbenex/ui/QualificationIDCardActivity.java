/*
 * Lets the user supply a photo of themselves holding an ID card, taken with the camera or picked
 * from the gallery. The photo is uploaded to an OSS bucket, and its public URL is then posted to
 * the authentication API with the user id, phone, name and ID number. Tapping the picture opens a
 * bottom popup. Its camera and gallery entries check runtime permissions through EasyPermissions,
 * either directly or after onPermissionsGranted, and then start the matching activity for result.
 * onActivityResult then puts the image into iqv_idcard_hand. Submit reuses the OSS URL cached in
 * mQualImgBean when the same image was already uploaded, and otherwise uploads first. A success
 * response sets the user type and shows a non-cancelable dialog that closes the activity.
 */
package com.melbenex.ui;

import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.PopupWindow;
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
import com.melbenex.beans.AdBean;
import com.melbenex.beans.QualificationImageBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CacheUtils;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.Utils;
import com.melbenex.widget.ItemQualificationViewPerson;
import com.melbenex.widget.MyAppTitle;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

public class QualificationIDCardActivity extends BaseActivity {

    // 1.添加请求camera id
    public static final int CAMERA_PERM_PERSON=10001;
    /**
     * Request codes given to EasyPermissions and matched again in onPermissionsGranted to choose
     * between takePhoto and openPhtoAlbum.
     */
    public static final int ALBUM_PERM_PERSON=10002;
    /**
     * Sent as the type argument of HttpApi.authentication and never changed in this class.
     */
    private String TYPE = "0";
    /**
     * Only asyncPutObjectFromLocalFile checks and sets this flag. It is cleared on upload failure
     * and on any authentication response or error, so extra submit taps while an upload runs are
     * ignored.
     */
    private boolean mIsInRequest = false;
    /**
     * Remembers the local Uri and OSS URL of the last successful upload, so a resubmit of the same
     * picture can skip the upload.
     */
    private QualificationImageBean mQualImgBean = new QualificationImageBean("Hand",null,null,false);
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int PICK_FROM_ALBUM=100;
    private static final int PICK_FROM_CAMERA = 101;
    /**
     * The camera app is told to write into this file. The Uri is cleared once its picture is
     * shown, so the same capture is not applied twice.
     */
    private File mFilePictureFront;
    private Uri mUriPicFront;
    /**
     * Created anew by each showDialog call and closed by hideDialog.
     */
    private PopupWindow mPopupWindow;
    /**
     * Created lazily by showSubmitDialog and reused on later calls.
     */
    private AlertDialog mSubmitDialog;
    @BindView(R.id.apptitle_qualification_idcard)
    MyAppTitle apptitle_qualification_idcard;
    @BindView(R.id.iqv_idcard_hand)
    ItemQualificationViewPerson iqv_idcard_hand;
    @BindView(R.id.all_root)
    View all_root;
    @BindView(R.id.btn_submit_pager_person_qual)
    View btn_submit_pager_person_qual;
    /**
     * The OSS client is built once in onCreate; task holds the handle of the latest upload.
     */
    private OSS mOss;
    private OSSAsyncTask task;
    /**
     * Filled from the starting intent's "username" and "idcard" extras and forwarded unchanged to
     * the authentication call. getStringExtra returns null for an absent extra, replacing these
     * empty defaults.
     */
    private String mUserName = "";
    private String mUserIDCard = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_qualification_idcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // asyncPutObjectFromLocalFile relies on mOss being built here.
        initUploadService();
        MobUtils.openActivityDurationTrack(false);
        mUserName = getIntent().getStringExtra("username");
        mUserIDCard = getIntent().getStringExtra("idcard");
    }

    private void initUploadService() {

        // Local config is refreshed first whenever CommonTools reports it should be, before the
        // OSS client is built.
        if (CommonTools.shouldUpdateLocalConfig()){
            CommonTools.initLocalConfig(this);
        }

        // The client authenticates with a plain access key id and secret taken from AdressApi.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AdressApi.OSS_KEYID, AdressApi.OSS_KEYSECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        mOss = new OSSClient(this, AdressApi.OSS_ENDPOINT, credentialProvider, conf);

    }

    @Override
    public void initView(View view) {
        setAppTitle();
        iqv_idcard_hand.setText("上传手持身份证正面");
        iqv_idcard_hand.setOnClickListener(this);
        btn_submit_pager_person_qual.setOnClickListener(this);
        TextView tv_phonenum_pager_person_qual = (TextView) view.findViewById(R.id.tv_phonenum_pager_person_qual);
        tv_phonenum_pager_person_qual.setText("当前认证手机号: " + UserInfoUtils.getPhone(FZApplication.getContext()));
    }

    private void setAppTitle() {
        apptitle_qualification_idcard.setAppTitle("申请认证");
        apptitle_qualification_idcard.setBackArrowImage(false);
        apptitle_qualification_idcard.initViewsVisible(true,true,false,true,true,"#ffffff");
        apptitle_qualification_idcard.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the qualification photo folder under both the external and the internal files
        // dir, covering either location getPictureCacheDir may have chosen. getExternalFilesDir
        // returns null when external storage is unavailable.
        File externalDir = this.getExternalFilesDir(null);
        if (externalDir != null) {
            CacheUtils.deleteCacheByFile(externalDir.getAbsolutePath() + "/qualification");
        }
        CacheUtils.deleteCacheByFile(this.getFilesDir().getAbsolutePath() + "/qualification");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iqv_idcard_hand:
                showDialog();
                break;
            case R.id.btn_submit_pager_person_qual:
                // Submitting needs a chosen image; without one only a toast is shown.
                if (iqv_idcard_hand.getImageUri() == null){
                    CommonTools.showToast(QualificationIDCardActivity.this,"请选择照片");
                    break;
                }
                // If the displayed image equals the one already uploaded and its OSS URL is known,
                // only the authentication call is repeated; otherwise the file is uploaded first.
                if(iqv_idcard_hand.getImageUri().equals(mQualImgBean.getUri()) && !TextUtils.isEmpty(mQualImgBean.getOssUri())){
                    upload2server(mQualImgBean.getOssUri());
                }else{
                    // For a camera capture, this path is the file created in openCamera.
                    asyncPutObjectFromLocalFile(iqv_idcard_hand.getImageUri().getPath());
                }
                break;
            case R.id.tv_camera_popview_qual:
                // 1.检查权限
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // All three permissions must already be held. Otherwise they are requested
                // together, and a grant callback with CAMERA_PERM_PERSON resumes with takePhoto.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // 2.如果有就执行逻辑
                    takePhoto();
                } else {
                    // 3.如果没有就申请权限
                    EasyPermissions.requestPermissions(this, "开启权限后，才能正常拍摄", CAMERA_PERM_PERSON, perms);
                }
                // takePhoto hides the popup itself. While permissions are still being requested,
                // the popup stays open in this branch.
                break;
            case R.id.tv_gallery_popview_qual:
                String[] permsAlbum = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, permsAlbum)) {
                    // 2.如果有就执行逻辑
                    openPhtoAlbum();
                } else {
                    // 3.如果没有就申请权限
                    EasyPermissions.requestPermissions(this, "开启权限后，才能正常拍摄", ALBUM_PERM_PERSON, permsAlbum);
                }
                // The gallery branch closes the popup whether or not the permissions were already
                // held.
                hideDialog();
                break;
            case R.id.tv_cancel_popview_qual:
                hideDialog();
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    // 4.当权限申请成功，记得再执行逻辑
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the two request codes issued from widgetClick lead to an action; any other code is
        // ignored.
        switch (requestCode) {
            case CAMERA_PERM_PERSON:
                takePhoto();
                break;
            case ALBUM_PERM_PERSON:
                openPhtoAlbum();
                break;
            default:
                break;
        }
    }

    /**
     * Also called from onPermissionsGranted. It launches the camera and then closes the popup.
     */
    public void takePhoto(){
        openCamera();
        hideDialog();
    }

    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A timestamped name gives each capture its own file, e.g. pic_1700000000000.jpg, so
            // earlier shots in the folder are not overwritten.
            mFilePictureFront = new File(getPictureCacheDir(),"pic_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            // A file Uri is handed to the camera as EXTRA_OUTPUT. For camera results,
            // onActivityResult reads this field rather than the returned intent.
            mUriPicFront = Uri.fromFile(mFilePictureFront);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriPicFront);
            startActivityForResult(intent, PICK_FROM_CAMERA);

        }catch (Exception e){
            e.printStackTrace();
            // A failure while creating the file or starting the camera only shows a toast.
            CommonTools.showToast(QualificationIDCardActivity.this,"无法打开相机");
        }
    }
    private String getPictureCacheDir(){
        File fileDir;
        try {
            // getExternalFilesDir can return null. The resulting NullPointerException is what
            // switches to the internal files dir.
            fileDir = new File(FZApplication.getContext().getExternalFilesDir(null).getAbsolutePath()+"/qualification");
        }catch (Exception e){
            fileDir = new File(FZApplication.getContext().getFilesDir().getAbsolutePath()+"/qualification");
        }
        // mkdirs creates the folder on first use.
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath();
    }
    private void openPhtoAlbum() {
        try {
            // The content Uri of the chosen image arrives in onActivityResult under
            // PICK_FROM_ALBUM.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_FROM_ALBUM);
        }catch (Exception e){
        }
    }
    public void asyncPutObjectFromLocalFile(final String loaclIconPath) {
        // A second call while an upload or its authentication request is pending returns at once.
        if (mIsInRequest)return;
        mIsInRequest = true;
        iqv_idcard_hand.showProgress(true);
        // The object key is the auth-image prefix, the CommonTools year, month and day, a slash,
        // then user id, time and a random part, ending in .jpg. Uploads are therefore grouped by a
        // date folder.
        final String objectKey = AdressApi.OSS_AUTH_IMAGE_LOCATION + CommonTools.getYear() + CommonTools.getMonth() + CommonTools.getDay() + "/" + UserInfoUtils.getUid(FZApplication.getContext()) + CommonTools.getTime() + CommonTools.getRandomSize() + ".jpg";
        PutObjectRequest put;
        put = new PutObjectRequest(AdressApi.OSS_IMAGE_BUCKET, objectKey, loaclIconPath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Integer percent computed in long before the cast. For example, 512 of 2048 bytes
                // gives 25.
                int progress = (int) (currentSize  * 100 / totalSize);
                // Progress is passed through mHandler with what=100. The handler was created with
                // the activity, on its main-thread looper, so setProgress runs there.
                Message msg= Message.obtain();
                msg.what=100;
                msg.arg1=progress;
                mHandler.sendMessage(msg);
            }
        });
        task = mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String frontpic =  "http://" + AdressApi.OSS_IMAGE_BUCKET + "." + AdressApi.OSS_ENDPOINT.substring(7, AdressApi.OSS_ENDPOINT.length()) + "/" + objectKey;
                // Stored as a file Uri rebuilt from the path. widgetClick compares it with the
                // view's Uri to decide whether to reuse the URL.
                mQualImgBean.setUri(Uri.fromFile(new File(loaclIconPath)));
                mQualImgBean.setOssUri(frontpic);
                // mIsInRequest stays set here; the callbacks of upload2server clear it.
                upload2server(frontpic);
                // The view change is posted with runOnUiThread because this callback may run off
                // the UI thread.
                QualificationIDCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iqv_idcard_hand.showProgress(false);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Clearing the flag lets the user tap submit again. No message is shown; only the
                // progress indicator is hidden.
                mIsInRequest = false;
                QualificationIDCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iqv_idcard_hand.showProgress(false);
                    }
                });
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }
    private void upload2server(final String frontpic) {
        LogUtil.e("zhqw","QualificationPerson authPicUrl : " + frontpic);
        // Besides the uid, TYPE, picture URL, phone, name and ID number, every other string
        // argument is sent empty.
        HttpApi.authentication(UserInfoUtils.getUid(FZApplication.getContext()),TYPE,frontpic, "", "", "", UserInfoUtils.getPhone(FZApplication.getContext()),mUserName,"",mUserIDCard, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error clears the flag and shows a retry toast on the UI thread.
                mIsInRequest = false;
                QualificationIDCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonTools.showToast(QualificationIDCardActivity.this,"网络故障，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                mIsInRequest = false;
                // An empty body, or one fastjson cannot parse, returns silently; the flag is
                // already cleared at that point.
                if (TextUtils.isEmpty(response)) return;
                final AdBean adBean;
                try {
                    adBean = JSON.parseObject(response,AdBean.class);
                } catch (Exception e) {
                    return;
                }
                if (adBean != null && QualificationIDCardActivity.this != null){
                    // Only status 1 leads to feedback: the submit dialog opens and the server
                    // message is shown as a toast.
                    if (adBean.getStatus() == 1){
                        QualificationIDCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSubmitDialog(true);
                                CommonTools.showToast(QualificationIDCardActivity.this, adBean.getMessage());
                            }
                        });
                    }
                }
            }
        });
    }
    private void showDialog(){
        View view = View.inflate(this, R.layout.popview_qualification, null);
        // A focusable popup of full width. Its height is then set to the display height minus the
        // status bar height.
        mPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setHeight(getDisplay_2().getHeight()-Utils.getStatusBarHeight(this,true));
        TextView tv_camera_popview_qual = (TextView) view.findViewById(R.id.tv_camera_popview_qual);
        TextView tv_gallery_popview_qual = (TextView) view.findViewById(R.id.tv_gallery_popview_qual);
        TextView tv_cancel_popview_qual = (TextView) view.findViewById(R.id.tv_cancel_popview_qual);
        tv_camera_popview_qual.setOnClickListener(this);
        tv_gallery_popview_qual.setOnClickListener(this);
        tv_cancel_popview_qual.setOnClickListener(this);
        mPopupWindow.setFocusable(true);//点外关闭
        mPopupWindow.setOutsideTouchable(true);
        // The root is dimmed to alpha 0.618 while the popup shows, and the dismiss listener
        // restores it to 1.
        all_root.setAlpha(0.618f);
        mPopupWindow.showAtLocation(all_root,Gravity.BOTTOM,0,0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                all_root.setAlpha(1f);
            }
        });
    }

    private void hideDialog(){
        if(mPopupWindow!=null && mPopupWindow.isShowing()){
            // Dismissal is skipped once the activity is finishing.
            if (!isFinishing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    public void showSubmitDialog(boolean showDialog){
        // The user type is set to "2" on both branches, before the dialog is shown or dismissed.
        UserInfoUtils.setUserType(this, "2");
        if (showDialog){
            if (this == null || isFinishing()) return;
            // The dialog is built once. Later calls only show it again if it is hidden.
            if (mSubmitDialog == null){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this,R.layout.dialog_submit,null);
                View tv_confirm_dialog_qual = view.findViewById(R.id.tv_confirm_dialog_qual);
                tv_confirm_dialog_qual.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSubmitDialog != null && mSubmitDialog.isShowing()){
                            mSubmitDialog.dismiss();
                        }
                        // Confirming closes the dialog and finishes this activity.
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
                mSubmitDialog = builder.create();
                mSubmitDialog.setView(view,0,0,0,0);
                // Not cancelable, so back and outside taps do nothing and the confirm button is
                // the only way out.
                mSubmitDialog.setCancelable(false);
                mSubmitDialog.show();
            }else{
                if (!mSubmitDialog.isShowing()){
                    mSubmitDialog.show();
                }
            }
        }else {
            // With false, a showing dialog is dismissed and the activity finishes. If no dialog is
            // showing, only the user type changes.
            if (!isFinishing()){
                if (mSubmitDialog != null && mSubmitDialog.isShowing()){
                    mSubmitDialog.dismiss();
                    finish();
                }
            }
        }
    }

    private Display getDisplay_2(){
        WindowManager wm = this.getWindowManager();
        return wm.getDefaultDisplay();
    }

    /**
     * Handles only what=100, the upload percent from the OSS progress callback, held in arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100:
                    iqv_idcard_hand.setProgress(msg.arg1);
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_FROM_ALBUM:
                // A cancelled pick gives null data and is ignored.
                if(data!= null) {
                    Uri uri = data.getData();
                    if(uri != null){
                        iqv_idcard_hand.setImage(uri,true);
                    }
                }
                break;
            case PICK_FROM_CAMERA:
                // For camera results the intent is not used. The file behind mUriPicFront is
                // checked instead, so a cancelled capture that wrote nothing changes nothing.
                if(mUriPicFront != null && new File(mUriPicFront.getPath()).exists()){
                    iqv_idcard_hand.setImage(mUriPicFront,false);
                    mUriPicFront = null;
                }
                break;
            default:
                break;
        }
    }
}
