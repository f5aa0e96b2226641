/*
 * Publishes a new recording or a saved draft as a video post. initData reads the Intent, picks an
 * upload folder by file size and prepares the cover. A publish or draft tap runs checkVideoName,
 * which asks the server to accept the name. processUpload then uploads the cover through the oss
 * client, and for new recordings the video through the resumable uploader. Upload success sends
 * message 1 to mHandler, whose postShowVideo sends the final record, then shares and navigates.
 * isUpLoadFile guards the chain against double taps and is cleared on each failure path.
 */
package com.melbenex.ui.release;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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
import com.aliyun.demo.editor.VideoResultBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melbenex.R;
import com.melbenex.ThreadPoll.RunnableWithPriority;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.beans.BaiduInfoBean;
import com.melbenex.beans.ReleaseVideoBean;
import com.melbenex.eventtype.AddThemeEvent;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.loader.DownLoadManager;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.ActDetailsActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.videocompose.VideoComposeUtils;
import com.melbenex.utils.ACache;
import com.melbenex.utils.ActionSheetDialog;
import com.melbenex.utils.BaiduMapUtils;
import com.melbenex.utils.CacheUtils;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.DateUtils;
import com.melbenex.utils.DialogHelper;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.OSSResumableUploadUtils.OSSResumableUploadUtils;
import com.melbenex.utils.OSSResumableUploadUtils.ResumableUploadBean;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.VideoThumbnailUtils.VideoThumbnailUtils;
import com.melbenex.view.PictureHandlerActivity;
import com.melbenex.view.UpLoadProgressBar;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The base PictureHandlerActivity does the camera and album picking: this class supplies getCrop
 * and getCameraAbsolutePath and receives the chosen file in resultPhotoPath. The EasyPermissions
 * callbacks start the camera or the album once the needed permissions are granted.
 */
public class ReleaseVideoActivity extends PictureHandlerActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code sent by cameraAndAudioTask and matched in onPermissionsGranted to open the
     * camera; the album request in startAlbum1 uses the literal 9 instead.
     */
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_EXTERNAL_STORAGE = 124;

    /**
     * Local path of the recorded video, copied from videoInfo; processUpload does nothing for a
     * non-draft while it is empty, and the video_close dialog empties it.
     */
    private String videoFile = "";
    /**
     * Local cover image path, filled by generateCover or by resultPhotoPath; a non-empty path
     * makes processUpload upload the cover before the video.
     */
    private String videoImgStr = "";
    /**
     * Remote URL of the uploaded video, set by the resumable upload's onSuccess; once set, a later
     * publish tap skips both uploads and goes straight to message 1.
     */
    private String videoUrl = "";
    /**
     * Public URL of the uploaded cover, built in asyncPutObjectFromLocalFile; it is also the share
     * image, and share falls back to AdressApi.SHARE_IMG while it is empty.
     */
    private String imageUrl = "";
    /**
     * lng and lat are read once in initView from BaiduInfoBean and kept as strings for both server
     * calls.
     */
    private String lng = "";
    private String lat = "";
    /**
     * w and h start as the video's width and height from videoInfo, but setVideoImg overwrites
     * them with the size of the decoded cover bitmap, and both server calls send whichever was
     * written last.
     */
    private String w = "";
    private String h = "";
    private int shareTag = 0;
    /**
     * Formatted length of a new recording; drafts leave it null, so checkVideoName sends "" and
     * the draft branch of mHandler passes "".
     */
    private String duration;
    private List<HashMap<String, String>> data = null;
    /**
     * Written on the upload callback thread and read by the runnable posted to the UI thread in
     * onProgress.
     */
    private int percentsProgress;
    private OSSAsyncTask video_task;
    /**
     * Object-storage folder chosen by file size in initData; drafts never set it because they skip
     * the video upload.
     */
    private String OSS_FLOW_DIR = "";
    /**
     * In-progress guard: checkVideoName sets it and refuses to run again while it is true, every
     * failure callback clears it, goBack asks for confirmation while it is true, and onStop clears
     * it when no progress is showing.
     */
    private boolean isUpLoadFile;
    /**
     * True when the Intent carries draft_url; drafts reuse the remote video and never upload a
     * local file.
     */
    private boolean mIsFromDraft;
    /**
     * Operation sent to the server: "0" publishes and "1" saves a draft, and postShowVideo picks
     * its success toast from it. The buttons change it only while no upload runs, so a tap during
     * an upload cannot switch the pending operation.
     */
    private String mOperate = "0";
    /**
     * Theme ID sent to the server as a string; "" means no theme. The prefilled act, the draft
     * extras, AddThemeEvent and the delete button all write it.
     */
    private String mActivityID = "";
    private String mDraftVideoUrl = "";
    private String mDraftVideoUrlMP4 = "";
    private String mDraftVideoCover = "";
    private String mDraftVideoId = "";
    /**
     * checkVideoName does nothing until this is true. Drafts set it at once; new recordings set it
     * in generateCover, which may be on a pool thread.
     */
    private boolean mIsCoverGenerated = false;
    /**
     * Copied from videoInfo; when true, postShowVideo sends an empty subjectid.
     */
    private boolean mIsFree;

    /**
     * Wait dialog for the draft download; created lazily and nulled by hideWaitDialog, so each
     * show after a hide builds a new one.
     */
    private ProgressDialog mDialog;
    @BindView(R.id.video_img)
    ImageView videoImg;

    @BindView(R.id.image_release_wecat)
    ImageView imageReleaseWecat;
    /**
     * isWecat, isWechat, isQQ, isQzone and isWeibo mirror the highlighted share icons; the onClick
     * cases together with shareBtn keep at most one of them true, matching shareTag.
     */
    private boolean isWecat;

    @BindView(R.id.image_release_wechat)
    ImageView imageReleaseWechat;
    private boolean isWechat;

    @BindView(R.id.image_release_qq)
    ImageView imageReleaseQq;
    private boolean isQQ;

    @BindView(R.id.image_release_qqzone)
    ImageView imageReleaseQqzone;
    private boolean isQzone;

    @BindView(R.id.image_release_weibo)
    ImageView imageReleaseWeibo;
    private boolean isWeibo;

    @BindView(R.id.image_release_app)
    ImageView imageReleaseApp;
    /**
     * Starts true and is toggled on its own through shareBtnUi; postShowVideo and checkVideoName
     * send videosource "1" when it is true and "0" otherwise.
     */
    private boolean isApp = true;

    @BindView(R.id.comment_edittext)
    EditText commentEdittext;

    @BindView(R.id.location_text)
    TextView location_text;

    @BindView(R.id.upload_progress_layout)
    AutoRelativeLayout uploadProgressLayout;
    @BindView(R.id.upload_progress)
    UpLoadProgressBar uploadProgress;
    @BindView(R.id.upload_close)
    ImageView uploadClose;
    @BindView(R.id.release_btn_layout)
    View release_btn_layout;
    @BindView(R.id.tv_title_subject_release)
    TextView tv_title_subject_release;
    @BindView(R.id.rl_del_subject_release)
    View rl_del_subject_release;
    @BindView(R.id.iv_back_material)
    ImageView iv_back_material;
    @BindView(R.id.iv_add_subject_release)
    View iv_add_subject_release;
    @BindView(R.id.rl_draft_release)
    View rl_draft_release;

    /**
     * Client for cover uploads, built in initUploadService during onCreate and used by
     * asyncPutObjectFromLocalFile.
     */
    private OSS oss;
    private OSS video_oss;
    /**
     * Recording metadata from the Intent; it stays null for drafts, which is why postShowVideo and
     * checkVideoName check it before reading the theme ID.
     */
    private VideoResultBean videoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView
        // and initData because both write to bound views.
        setContentView(R.layout.activity_release_video);

        // Runs before any upload client is built and before initData reads AdressApi folder
        // values.
        if (CommonTools.shouldUpdateLocalConfig()) {
            CommonTools.initLocalConfig(this);
        }
        LogUtil.e("zhqw", "AdressApi.OSS_IN_BUCKET : " + AdressApi.OSS_IN_BUCKET);

        ButterKnife.bind(this);
        initView();
        initData();
        LogUtil.e("zhqw", "OSS_FLOW_DIR : " + OSS_FLOW_DIR);
        // Built after initData so the flow folder is already chosen by the time a publish can
        // start.
        initUploadService();
        // The resumable uploader is a shared instance; registering this activity's listener is how
        // video progress, success and failure reach this screen, and onDestroy clears it again.
        OSSResumableUploadUtils.getInstance().init(this);
        OSSResumableUploadUtils.getInstance().setOnProgressChangeListener(mOnUploadingListener);
    }

    private void initData() {
        Intent intent = getIntent();
        mDraftVideoUrl = intent.getStringExtra("draft_url");
        mDraftVideoUrlMP4 = intent.getStringExtra("draft_url_mp4");
        // A missing draft_url means a new recording that carries a VideoResultBean; otherwise
        // every field comes from the draft_* extras.
        if (TextUtils.isEmpty(mDraftVideoUrl)) {
            mIsFromDraft = false;
            try {
                videoInfo = (VideoResultBean) intent.getSerializableExtra("video_info");
            } catch (Exception e) {
                CommonTools.showToast(this, "数据异常");
                // If the extra cannot be cast, the screen closes and the return stops the code
                // below from using videoInfo.
                finish();
                return;
            }
            // Runs only after videoInfo is set because it reads the thumbnail and temp paths from
            // it.
            generateCover();
            LogUtil.e("zhqw", "ReleaseVideoActivity subjectID: " + videoInfo.getThemeId());
            mIsFree = videoInfo.isFree();

            videoFile = videoInfo.getVideo_path();

            // Dividing by 10^9 treats the duration as nanoseconds and drops the fraction:
            // 65,400,000,000 becomes 65 seconds before formatting.
            long second = videoInfo.getDuration() / (1000 * 1000 * 1000);
            duration = DateUtils.getTimeFormLong(second);

            w = String.valueOf(videoInfo.getVideo_w());
            h = String.valueOf(videoInfo.getVideo_h());

            // A size of zero or less from the metadata falls back to the length on disk;
            // getFileSize returns 0 for a missing file, which lands in the smallest tier.
            double size = videoInfo.getVideo_size();
            if (size <= 0) {
                size = getFileSize(videoInfo.getVideo_path());
            }
            long MB = 1048576L;
            // Tiers by bytes, with MB as 1,048,576: up to 40 MB is small, above 40 up to 100 MB is
            // less, above 100 and below 200 MB is medium, and 200 MB or more is top. For example,
            // 52,428,800 bytes (50 MB) picks OSS_LESS_FLOW_DIR, and exactly 200 MB picks the top
            // folder.
            if (size <= 40 * MB) {
                OSS_FLOW_DIR = AdressApi.OSS_SMALL_FLOW_DIR;
            } else if (size > 40 * MB && size <= 100 * MB) {
                OSS_FLOW_DIR = AdressApi.OSS_LESS_FLOW_DIR;
            } else if (size > 100 * MB && size < 200 * MB) {
                OSS_FLOW_DIR = AdressApi.OSS_MEDIUM_FLOW_DIR;
            } else if (size >= 200 * MB) {
                OSS_FLOW_DIR = AdressApi.OSS_TOP_FLOW_DIR;
            }

            // 处理主题
            int subId = videoInfo.getActIdFromActDetail();
            // A positive act ID means the recording started from an act page; the theme is filled
            // in and the add control is swapped for the delete control.
            if (subId > 0) {
                mActivityID = String.valueOf(subId);

                tv_title_subject_release.setText(videoInfo.getActNameFromActDetail());
                iv_add_subject_release.setVisibility(View.GONE);
                rl_del_subject_release.setVisibility(View.VISIBLE);
            }
        } else {
            mIsFromDraft = true;
            // A draft's cover already exists remotely, so publishing is allowed at once, without
            // waiting for generateCover.
            mIsCoverGenerated = true;

            mDraftVideoCover = intent.getStringExtra("draft_cover");
            mDraftVideoId = intent.getStringExtra("draft_videoid");
            mActivityID = intent.getStringExtra("draft_activityid");

            commentEdittext.setText(intent.getStringExtra("draft_videoname"));
            // A draft ID of zero or less is turned into "", so no theme is sent and the add
            // control stays.
            if (!TextUtils.isEmpty(mActivityID)) {
                if (Integer.parseInt(mActivityID) > 0) {
                    tv_title_subject_release.setText(intent.getStringExtra("draft_activityname"));
                    iv_add_subject_release.setVisibility(View.GONE);
                    rl_del_subject_release.setVisibility(View.VISIBLE);
                } else {
                    mActivityID = "";
                }
            }
            // Shows the remote draft cover; if no new cover is picked, that URL is reused as the
            // post image.
            Glide.with(this).load(mDraftVideoCover).centerCrop().into(videoImg);
        }
    }

    /**
     * Returns the file length in bytes, or 0 when the path is empty or the file is missing;
     * processUpload treats 0 as no usable cover.
     */
    private long getFileSize(String video_path) {
        long size = 0;
        if (!TextUtils.isEmpty(video_path)) {
            File videoFile = new File(video_path);
            if (videoFile.exists()) {
                size = videoFile.length();
            }
        }
        return size;
    }

    /**
     * Builds the oss client with credentials taken from AdressApi and the timeouts and retry
     * limits listed beside each setting.
     */
    private void initUploadService() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AdressApi.OSS_KEYID, AdressApi.OSS_KEYSECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        oss = new OSSClient(this, AdressApi.OSS_ENDPOINT, credentialProvider, conf);
    }

    private void initUploadService_video() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AdressApi.OSS_KEYID, AdressApi.OSS_KEYSECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        video_oss = new OSSClient(this, AdressApi.OSS_ENDPOINT, credentialProvider, conf);

    }

    private OSSAsyncTask task;

    /**
     * The object key is OSS_VIDEO_IMAGE_LOCATION, then the server date, a slash, the user ID, the
     * time and a random part, ending in .jpg, so each cover gets its own key.
     */
    public void asyncPutObjectFromLocalFile(String loaclIconPath) {
        String objectKey = AdressApi.OSS_VIDEO_IMAGE_LOCATION + CommonTools.getServerDate() + "/" + UserInfoUtils.getUid(this) + CommonTools.getTime() + CommonTools.getRandomSize() + ".jpg";

        PutObjectRequest put = new PutObjectRequest(AdressApi.OSS_IMAGE_BUCKET, objectKey, loaclIconPath);
        // The progress callback is empty, so the bar on screen follows only the video upload.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                imageUrl = "http://" + AdressApi.OSS_IMAGE_BUCKET + "." + AdressApi.OSS_ENDPOINT.substring(7, AdressApi.OSS_ENDPOINT.length()) + "/" + objectKey;
                // A new recording moves on to the video upload only after the cover succeeds; a
                // draft has no video to upload, so it posts directly.
                if (!mIsFromDraft) {
                    asyncPutObjectFromLocalFileMP4(videoFile);
                } else {
                    // Handing off through mHandler moves the post onto the main thread, because
                    // postShowVideo reads views and shows Toasts.
                    mHandler.sendEmptyMessage(1);
                }
                Log.i("lzl", imageUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Clearing the guard lets the user tap publish again; imageUrl stays empty, so the
                // retry uploads the cover again.
                isUpLoadFile = false;
                // 请求异常
                LogUtil.e("zhqw", "asyncPutObjectFromLocalFile onFialure...");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    LogUtil.e("zhqw", "asyncPutObjectFromLocalFile onFialure... clientExcepion.printStackTrace() : " + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("zhqw", "asyncPutObjectFromLocalFile onFialure... serviceException.printStackTrace() : " + serviceException.getMessage());
                }
            }
        });
    }

    public void asyncPutObjectFromLocalFileMP4(String localVideoPath) {

        // Uploads the video to OSS_IN_BUCKET under the size-based folder chosen in initData;
        // progress and the result come back through mOnUploadingListener.
        OSSResumableUploadUtils.getInstance().uploadSingleFile(AdressApi.OSS_IN_BUCKET, OSS_FLOW_DIR, localVideoPath, true);
    }

    private OSSResumableUploadUtils.OnUploadingListener mOnUploadingListener = new OSSResumableUploadUtils.OnUploadingListener() {
        @Override
        public void onProgress(ResumableUploadBean uploadBean, long currentSize, long totalSize) {
            // The product is taken in long before the int cast, so 31,457,280 of 125,829,120 bytes
            // gives 25 percent.
            percentsProgress = (int) (100 * currentSize / totalSize);
            // The bar is a view, so the update is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadProgress.setProgress(percentsProgress);
                }
            });

        }

        @Override
        public void onSuccess(ResumableUploadBean uploadBean) {
            // Keeping the URL means a publish after a failed server post goes straight to message
            // 1 without uploading again.
            videoUrl = uploadBean.getOssUrl();
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onFailure(ResumableUploadBean uploadBean) {
            // videoUrl is still empty after a failure, so the next publish uploads the video again
            // from the start of processUpload.
            isUpLoadFile = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonTools.showToast(ReleaseVideoActivity.this, "上传失败");
                }
            });
        }

        @Override
        public void onUploadComplete() {
        }
    };

    /**
     * Built by a field initializer while the activity is constructed, so it runs on the main
     * looper; message 1 is the single signal that the needed uploads are done and the record can
     * be posted.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The progress layout is hidden before posting; onStop uses its visibility to
                    // decide whether the guard may be cleared.
                    uploadProgressLayout.setVisibility(View.GONE);
                    if (!mIsFromDraft) {
                        postShowVideo(commentEdittext.getText().toString(), videoUrl, imageUrl, duration);
                    } else {
                        // Drafts post the stored draft URL, use the new cover URL if one was
                        // uploaded and the draft cover otherwise, and send an empty duration.
                        postShowVideo(
                                commentEdittext.getText().toString()
                                , mDraftVideoUrl
                                , TextUtils.isEmpty(imageUrl) ? mDraftVideoCover : imageUrl
                                , ""
                        );
                    }
                    break;
            }
        }

    };

    public void initView() {
        // Registration is what lets onEventMainThread receive AddThemeEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // With GPS on the city is shown, otherwise placeholder text; the coordinates are read
        // either way.
        if (BaiduMapUtils.gPSIsOPen(this)) {
            location_text.setText(BaiduInfoBean.getInstance().getCity());
        } else {
            location_text.setText("火星");
        }
        lat = String.valueOf(BaiduInfoBean.getInstance().getLat());
        lng = String.valueOf(BaiduInfoBean.getInstance().getLng());
    }

    @OnClick({R.id.release_btn_layout, R.id.iv_back_material, R.id.video_img, R.id.image_release_app, R.id.image_release_wecat, R.id.image_release_qq, R.id.image_release_weibo, R.id.image_release_qqzone, R.id.image_release_wechat, R.id.video_img_layout, R.id.video_close, R.id.tv_title_subject_release, R.id.rl_del_subject_release, R.id.upload_close, R.id.rl_draft_release, R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Saving a draft follows the publish path with operation "1". The trimmed name must be
            // longer than four characters, and a user who is not logged in gets no feedback.
            case R.id.rl_draft_release:
                if (UserInfoUtils.isLogin(this)) {
                    if (commentEdittext.getText().toString().trim().length() > 4) {
                        if (!isUpLoadFile) {
                            mOperate = "1";
                        }
                        checkVideoName();
                    } else {
                        Toast.makeText(this, "视频名称不能少于5五个字", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Clearing the ID means no theme is sent; the UI goes back to the add state.
            case R.id.rl_del_subject_release:
                rl_del_subject_release.setVisibility(View.GONE);
                iv_add_subject_release.setVisibility(View.VISIBLE);
                tv_title_subject_release.setText("添加主题");
                mActivityID = "";
                break;
            case R.id.tv_title_subject_release:
                // The chosen theme comes back through AddThemeEvent, not through an activity
                // result.
                startActivity(new Intent(this, AddThemeActivity.class));
                break;
            case R.id.iv_back_material:
                goBack();
                break;
            case R.id.video_img:
            case R.id.video_img_layout:
                MobUtils.onEvent(this, "b_record_release_changecover");
                // The sheet offers the camera, a blank item that does nothing, and the album; both
                // real items check permissions before opening.
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                cameraAndAudioTask();
                            }
                        })
                        .addSheetItem(null, null, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            }
                        }).addSheetItem("从相册上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startAlbum1();
                    }
                })
                        .show();
                break;
            case R.id.release_btn_layout:
                MobUtils.onEvent(this, "b_record_release_publish");
                if (UserInfoUtils.isLogin(this)) {
                    // The same five-character rule as drafts; checkVideoName then starts the
                    // server check and the upload chain.
                    if (commentEdittext.getText().toString().trim().length() > 4) {
                        if (!isUpLoadFile) {
                            mOperate = "0";
                        }
                        checkVideoName();

                    } else {
                        Toast.makeText(this, "视频名称不能少于5五个字", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case R.id.image_release_wecat:
                // Tapping the highlighted platform clears shareTag to 0; tapping another selects
                // only that one. For example, with Weibo on (shareTag 5), tapping QQ resets every
                // icon, highlights QQ and sets shareTag to 3.
                shareBtn(imageReleaseWecat, R.drawable.share_image_wecat_false, R.drawable.share_image_wecat_true, isWecat);
                if (isWecat) {
                    shareTag = 0;
                    isWecat = false;
                } else {
                    shareTag = 1;
                    isWecat = true;
                }
                break;

            case R.id.image_release_wechat:
                shareBtn(imageReleaseWechat, R.drawable.share_image_wechat_false, R.drawable.share_image_wechat_true, isWechat);
                if (isWechat) {
                    shareTag = 0;
                    isWechat = false;
                } else {
                    shareTag = 2;
                    isWechat = true;
                }
                break;

            case R.id.image_release_app:
                // The app toggle is independent of the single platform choice, so shareBtnUi does
                // not reset the other icons.
                shareBtnUi(imageReleaseApp, R.drawable.share_image_release_fz, R.drawable.share_image_app_ture, isApp);
                if (isApp) {
                    isApp = false;
                } else {
                    isApp = true;
                }
                break;

            case R.id.image_release_qq:
                shareBtn(imageReleaseQq, R.drawable.share_image_qq_false, R.drawable.share_image_qq_true, isQQ);
                if (isQQ) {
                    shareTag = 0;
                    isQQ = false;
                } else {
                    shareTag = 3;
                    isQQ = true;
                }
                break;

            case R.id.image_release_qqzone:
                shareBtn(imageReleaseQqzone, R.drawable.share_image_qqzone_false, R.drawable.share_image_qqzone_true, isQzone);
                if (isQzone) {
                    shareTag = 0;
                    isQzone = false;
                } else {
                    shareTag = 4;
                    isQzone = true;
                }
                break;

            case R.id.image_release_weibo:
                shareBtn(imageReleaseWeibo, R.drawable.share_image_weibo_false, R.drawable.share_image_weibo_true, isWeibo);
                if (isWeibo) {
                    shareTag = 0;
                    isWeibo = false;
                } else {
                    shareTag = 5;
                    isWeibo = true;
                }
                break;
            case R.id.video_close:
                new AlertDialog.Builder(this).setMessage("确定要删除此视频吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the path is cleared; after this, processUpload skips a new
                                // recording because videoFile is empty.
                                videoFile = "";
                            }
                        })
                        .setNegativeButton("取消", null).show();

                break;
            case R.id.upload_close:

                new AlertDialog.Builder(this)
                        .setMessage("确定要取消上传视频吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (video_task != null) {
                                    video_task.cancel();
                                    uploadProgress.setProgress(0);
                                }
                                // Cancels every resumable upload on the shared uploader; hiding
                                // the layout also lets onStop clear the guard later.
                                OSSResumableUploadUtils.getInstance().cancelAllUploadTasks();
                                uploadProgressLayout.setVisibility(View.GONE);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
                break;

            // A new recording copies the local file into DCIM under a millisecond-timestamp name
            // on a background thread. A draft downloads draft_url_mp4 into DCIM instead. Both
            // paths broadcast a media scan so the gallery lists the file. A new recording reports
            // 保存成功 only once the copy exists with the source's length.
            case R.id.tv_save:
                if (!mIsFromDraft) {
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String copy_path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + "/" + System.currentTimeMillis() + ".mp4";
                            copyFile(videoFile, copy_path);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(copy_path))));
                            // Success is judged by the copy existing with the source's byte
                            // length; an exception inside copyFile shows 保存失败 instead.
                            if (new File(copy_path).exists() && new File(copy_path).length() == new File(videoFile).length()) {
                                CommonTools.showToast(ReleaseVideoActivity.this, "保存成功");
                            }
                        }
                    });
                    t.start();
                } else {
                    // The listener is set on the shared download manager before the download
                    // starts, so it receives this download's callbacks.
                    DownLoadManager.getInstance().setDownloadListener(new DownLoadManager.DownloadListener() {
                        @Override
                        public void onDownloadStart(long totalBytes) {
                            showFocusWaitDialog();
                        }

                        @Override
                        public void onDownloadProgressChange(long numBytes, long totalBytes, float percent, float speed) {

                        }

                        @Override
                        public void onDownloadFinish(final String filePath) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitDialog();
                                    CommonTools.showToast(ReleaseVideoActivity.this, "下载成功");
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                                }
                            });
                        }

                        @Override
                        public void onDownloadError(Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitDialog();
                                    CommonTools.showToast(ReleaseVideoActivity.this, "下载失败");
                                }
                            });
                        }
                    });
                    DownLoadManager.getInstance().downLoad(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM, mDraftVideoUrlMP4);
                }
                break;
        }
    }

    /**
     * Streams the file in 1444-byte chunks. A missing source is skipped without a message; any
     * exception shows 保存失败. The nested finally closes the input first and closes the output even
     * if closing the input throws.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonTools.showToast(this, "保存失败");
            e.printStackTrace();
        }
    }

    /**
     * Picks the shortest path to message 1. If the video URL is known, it posts at once. With a
     * cover file, it uploads the cover, then the video or the post. With no cover, a new recording
     * uploads the video and a draft posts. A cover path whose file reads as 0 bytes clears the
     * guard and stops.
     */
    private void processUpload() {
        // The keyboard is hidden before the progress layout appears over the form.
        hideInput(this, commentEdittext);
        // For a new recording with no video file, nothing runs and no message is shown.
        if (!TextUtils.isEmpty(videoFile) || mIsFromDraft) {
            uploadProgressLayout.setVisibility(View.VISIBLE);
            LogUtil.e("zhqw", "ReleaseVideoActivity videoUrl : " + videoUrl);
            if (TextUtils.isEmpty(videoUrl)) {
                if (!TextUtils.isEmpty(videoImgStr)) {
                    if (getFileSize(videoImgStr) > 0) {
                        asyncPutObjectFromLocalFile(videoImgStr);
                    } else {
                        isUpLoadFile = false;
                    }
                } else {
                    if (!mIsFromDraft) {
                        asyncPutObjectFromLocalFileMP4(videoFile);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            } else {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * tag is the current state before the caller flips it: false draws resIdFalse, true draws
     * resIdTrue. The app case passes the unselected icon first and the selected icon second.
     */
    private void shareBtnUi(ImageView imageView, int resIdTrue, int resIdFalse, boolean tag) {
        if (!tag) {
            imageView.setImageResource(resIdFalse);
        } else {
            imageView.setImageResource(resIdTrue);
        }
    }

    /**
     * resetUi first clears shareTag and every icon. Callers pass the unselected drawable as
     * resIdTrue and the selected one as resIdFalse, so an off platform becomes highlighted with
     * all other flags cleared, and an on platform is drawn unselected.
     */
    private void shareBtn(ImageView imageView, int resIdTrue, int resIdFalse, boolean tag) {
        resetUi();
        if (!tag) {
            isWecat = isWechat = isQQ = isQzone = isWeibo = false;
            imageView.setImageResource(resIdFalse);
        } else {
            imageView.setImageResource(resIdTrue);
        }
    }

    /**
     * shareTag holds a single platform: 0 none, 1 Moments, 2 WeChat, 3 QQ, 4 QZone, 5 Weibo. The
     * on/off booleans are left as they are here; shareBtn clears them when a platform is chosen.
     */
    private void resetUi() {
        shareTag = 0;
        imageReleaseWecat.setImageResource(R.drawable.share_image_wecat_false);
        imageReleaseWechat.setImageResource(R.drawable.share_image_wechat_false);
        imageReleaseQq.setImageResource(R.drawable.share_image_qq_false);
        imageReleaseQqzone.setImageResource(R.drawable.share_image_qqzone_false);
        imageReleaseWeibo.setImageResource(R.drawable.share_image_weibo_false);

    }


    @Override
    protected Crop getCrop() {
        // The crop is fixed at 16:9 with a 1280×720 output.
        Crop crop = new Crop();
        crop.setAspectX(16);
        crop.setAspectY(9);
        crop.setOutputX(1280);
        crop.setOutputY(720);
        crop.setCrop(true);
        return crop;
    }

    @Override
    protected String getCameraAbsolutePath() {
        // Folder under external storage where the base class writes camera photos.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenzhong";
    }

    @Override
    protected void resultPhotoPath(ImageView mImage, String mPhotoPath) {
        if (!TextUtils.isEmpty(mPhotoPath)) {
            videoImgStr = mPhotoPath;
            setVideoImg(mPhotoPath, videoImg);
        }
    }


    /**
     * Skips a null or missing file. The load is posted to the UI thread because generateCover may
     * call this from a pool thread. Disk and memory caches are disabled, so a new file at the same
     * path is not served from cache.
     */
    private void setVideoImg(final String file, final ImageView view) {
        if (file != null && new File(file).exists()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(ReleaseVideoActivity.this).load(new File(file)).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                            .skipMemoryCache(true).into(new SimpleTarget<Bitmap>(480, 800) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            w = String.valueOf(resource.getWidth());
                            h = String.valueOf(resource.getHeight());
                            view.setImageBitmap(resource);
                        }
                    });
                }
            });

        }

    }

    /**
     * Sends the final post with the same fields as checkVideoName, but time and URLs come from the
     * caller, and subjectid is emptied when mIsFree is set.
     */
    private void postShowVideo(final String content, String url, String imageUrl, String time) {
        Log.d("lzl", "lat=" + lat);
        Log.d("lzl", "lng=" + lng);

        String videosource;
        if (isApp) {
            videosource = "1";
        } else {
            videosource = "0";
        }

        String subjectid = "";
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getThemeId())) {
            Log.d("lzl", "subjectid=" + videoInfo.getThemeId());
            subjectid = videoInfo.getThemeId();
        }

        LogUtil.e("zhqw", "videoUrl : " + url + "    ***    imgUrl : " + imageUrl);
        LogUtil.e("zhqw", "mActivityID : " + mActivityID + "    ; subjectid : " + subjectid + "   ; mDraftVideoId : " + mDraftVideoId + "  ; content : " + content + "   ; time : " + time);
        // 免费视频不传主题
        if (mIsFree) {
            subjectid = "";
        }

        HttpApi.sendUGC(UserInfoUtils.getToken(this), content, url, imageUrl, time, w, h, lng, lat, mActivityID, videosource, "", subjectid, mOperate, mDraftVideoId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                isUpLoadFile = false;
                // A RuntimeException is reported as a timeout and any other error as a generic
                // failure; both clear the guard so the post can be retried.
                if (e instanceof java.lang.RuntimeException) {
                    Toast.makeText(ReleaseVideoActivity.this, "请求超时，请重试！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ReleaseVideoActivity.this, "上传失败，请重新上传！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                ReleaseVideoBean mReleaseVideoBean = JSON.parseObject(response, ReleaseVideoBean.class);
                // Status 1 is success: the success toast depends on mOperate, local edit caches
                // are removed, and other EventBus subscribers get a LoginEvent.
                if (1 == mReleaseVideoBean.getStatus()) {
                    if (mOperate.equals("0")) {
                        Toast.makeText(ReleaseVideoActivity.this, "上传成功，视频转码中，3分钟后在个人首页手动刷新本视频", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ReleaseVideoActivity.this, "已存入草稿，视频转码中，3分钟后在个人首页手动刷新本视频", Toast.LENGTH_LONG).show();
                    }

                    clearVideoCache();
                    EventBus.getDefault().post(new LoginEvent(""));

                    // A shareTag of 0 opens no share sheet.
                    share(shareTag, mReleaseVideoBean.getData().getShareUrl());
                    // Returns to the act page when the recording came from one with a positive ID,
                    // and to MainActivity otherwise.
                    if (videoInfo == null || videoInfo.getActIdFromActDetail() <= 0) {
                        startActivity(new Intent(ReleaseVideoActivity.this, MainActivity.class));
                    } else {
                        CommonTools.openActDetails(ReleaseVideoActivity.this, String.valueOf(videoInfo.getActIdFromActDetail()), videoInfo.getActNameFromActDetail(), "0", "");
                    }
                } else {
                    Toast.makeText(ReleaseVideoActivity.this, mReleaseVideoBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks the server to check the name and the same post fields before anything is uploaded. Only
     * status 1 starts processUpload; an empty body, a null parse or any other status clears the
     * guard, and only a non-1 status shows the server message.
     */
    private void checkVideoName() {
        // Runs only when the cover is ready and no check or upload is active; a second quick tap
        // sees the guard already set and does nothing.
        if (mIsCoverGenerated && !isUpLoadFile) {
            isUpLoadFile = true;
            String mVideoName = commentEdittext.getText().toString().trim();
            // At this stage imageUrl and videoUrl are usually still empty for a new recording, so
            // the check is sent before the files exist remotely.
            String mImage = imageUrl;
            if (mIsFromDraft) {
                if (TextUtils.isEmpty(imageUrl)) {
                    mImage = mDraftVideoCover;
                } else {
                    mImage = imageUrl;
                }
            }
            String time = TextUtils.isEmpty(duration) ? "" : duration;

            String videosource;
            if (isApp) {
                videosource = "1";
            } else {
                videosource = "0";
            }

            String subjectid = "";
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getThemeId())) {
                Log.d("lzl", "subjectid=" + videoInfo.getThemeId());
                subjectid = videoInfo.getThemeId();
            }
            HttpApi.checkVideo(UserInfoUtils.getToken(this), mVideoName, videoUrl, mImage, time, w, h, lng, lat, mActivityID, videosource, "", subjectid, mOperate, mDraftVideoId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    isUpLoadFile = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        ReleaseVideoBean releaseVideoBean = JSON.parseObject(response, ReleaseVideoBean.class);
                        if (releaseVideoBean != null) {
                            if (releaseVideoBean.getStatus() == 1) {
                                processUpload();
                            } else {
                                isUpLoadFile = false;
                                CommonTools.showToast(ReleaseVideoActivity.this, releaseVideoBean.getMessage());
                            }
                        } else {
                            isUpLoadFile = false;
                        }
                    } else {
                        isUpLoadFile = false;
                    }
                }
            });
        }
    }


    /**
     * While uploading, the user must confirm; confirming cancels all resumable uploads before
     * closing.
     */
    private void goBack() {
        if (isUpLoadFile) {
            new AlertDialog.Builder(this).setMessage("视频正在上传中，是否退出？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (video_task != null) {
                        video_task.cancel();
                        uploadProgress.setProgress(0);
                    }
                    OSSResumableUploadUtils.getInstance().cancelAllUploadTasks();
                    finish();
                }
            }).setNegativeButton("取消", null).show();
        } else {
            hideInput(this, commentEdittext);
            finish();
        }

    }

    private void hideInput(Context mContext, View mView) {
        Log.d("lzl", "hideInput");
        // Uses the view's window token, so it acts on the window that holds commentEdittext.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mView, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(mView.getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the first DOWN of a back press only, so one press calls goBack once even while
        // the key repeats. The back event is consumed, so super does not close the screen behind
        // goBack's dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                goBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private String shareTitle(String title) {
        return "".equals(title) ? "【" + UserInfoUtils.getNickName(this) + "】 ..." : "【" + UserInfoUtils.getNickName(this) + "】" + title;
    }

    /**
     * The image is the uploaded cover if there is one, otherwise AdressApi.SHARE_IMG; tags outside
     * 1 to 5 do nothing.
     */
    public void share(int shareTag, String shareUrl) {
        String shareImageUrl;
        if (!"".equals(imageUrl)) {
            shareImageUrl = imageUrl;
        } else {
            shareImageUrl = AdressApi.SHARE_IMG;
        }
        switch (shareTag) {
            case 1:
                showShare(
                        this
                        , WechatMoments.NAME
                        , Constant.getShareTitle(UserInfoUtils.getNickName(this))
                        , "两三分钟"
                        , shareUrl
                        , shareImageUrl);
                break;
            case 2:
                showShare(
                        this
                        , Wechat.NAME
                        , Constant.getShareTitle(UserInfoUtils.getNickName(this))
                        , "两三分钟"
                        , shareUrl
                        , shareImageUrl);
                break;
            case 3:
                showShare(
                        this
                        , QQ.NAME
                        , Constant.getShareTitle(UserInfoUtils.getNickName(this))
                        , "两三分钟"
                        , shareUrl
                        , shareImageUrl);
                break;
            case 4:
                showShare(
                        this
                        , QZone.NAME
                        , Constant.getShareTitle(UserInfoUtils.getNickName(this))
                        , "两三分钟"
                        , shareUrl
                        , shareImageUrl);
                break;
            case 5:
                showShare(
                        this
                        , SinaWeibo.NAME
                        , Constant.getShareTitle(UserInfoUtils.getNickName(this))
                        , "两三分钟"
                        , shareUrl
                        , shareImageUrl);
                break;
        }
    }

    /**
     * A platform is fixed only when platformToShare is non-null. Weibo gets title plus URL as text
     * and no image; Moments gets title, URL and image; the others get the fixed text, URL and
     * image. QQ then adds a title URL, and QZone adds a title URL and site fields. The result
     * callbacks are empty.
     */
    public void showShare(Context context, String platformToShare, String title, String content, String url, String imgUrl) {
        final OnekeyShare oks = new OnekeyShare();
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        if (SinaWeibo.NAME.equals(platformToShare)) {
            oks.setText(title + url);
        } else {
            oks.setImageUrl(imgUrl);
            if (WechatMoments.NAME.equals(platformToShare)) {
                oks.setTitle(title);
                oks.setUrl(url);
            } else {
                oks.setText(content);
                oks.setUrl(url);
            }
        }
        if (QQ.NAME.equals(platformToShare)) {
            oks.setImageUrl(imgUrl);
            oks.setTitleUrl(url);
            oks.setText(content);
        }

        if (QZone.NAME.equals(platformToShare)) {
            oks.setText(content);
            oks.setImageUrl(imgUrl);
            oks.setTitleUrl(url);
            oks.setSite("两三分钟");
            oks.setSiteUrl(url);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(context);
    }

    /**
     * Empties the cached fenzhongxiujson entry and removes the project folder and compose cache;
     * the file steps are skipped when the app's external files folder is null.
     */
    private void clearVideoCache() {
        ACache.get(this).put("fenzhongxiujson", "");
        File file = this.getExternalFilesDir(null);
        if (file != null && file.exists()) {
            CacheUtils.deleteCacheByFile(file.getAbsolutePath() + "/project");
            VideoComposeUtils.clearCache();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report this screen to analytics under the same label.
        MobUtils.onResumeActivityOnly(this, "录制-发布");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, "录制-发布");
    }

    /**
     * Both camera and microphone are needed; when they are missing, the request uses
     * RC_CAMERA_PERM and onPermissionsGranted opens the camera after the grant.
     */
    public void cameraAndAudioTask() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startCamera(null);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_tips_camera_audio), RC_CAMERA_PERM, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Routes each grant by request code: the camera code opens the camera and 9, from
        // startAlbum1, opens the album.
        if (requestCode == RC_CAMERA_PERM) {//相机
            startCamera(null);
        } else if (requestCode == RC_EXTERNAL_STORAGE) {//媒体存储权限结果回调
        } else if (requestCode == 9) {
            startAlbum(null);
        }
    }

    private final int RC_SETTINGS_SCREEN = 1002;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only when some permission is permanently denied is the dialog shown that sends the user
        // to app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "开启权限后，才能正常拍摄")
                    .setTitle(null)
                    .setPositiveButton(getString(R.string.qupai_camera_permission))
                    .setNegativeButton(getString(R.string.qupai_cancel), null)
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    .build().show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 打开相册
     */
    public void startAlbum1() {
        // Asks for both storage permissions under request code 9, which onPermissionsGranted
        // matches to open the album.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startAlbum(null);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_tips_camera_audio), 9, perms);
        }
    }

    /**
     * EventBus calls this on the main thread when AddThemeActivity posts a choice; it replaces any
     * theme filled in earlier.
     */
    public void onEventMainThread(AddThemeEvent event) {
        mActivityID = event.getThemeId();
        LogUtil.e("zhqw", "ReleaseVideoActivity onEventMainThread mActivityID : " + mActivityID);
        tv_title_subject_release.setText(event.getThemeName());
        iv_add_subject_release.setVisibility(View.GONE);
        rl_del_subject_release.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen clears the in-progress flag unless an upload is still showing
        // progress, so publish can be tapped again on return.
        if (uploadProgressLayout.getVisibility() != View.VISIBLE) {
            isUpLoadFile = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus and the shared uploader's listener are both released so neither calls into a
        // destroyed activity; uploads that are still running are not cancelled here.
        EventBus.getDefault().unregister(this);
        OSSResumableUploadUtils.getInstance().setOnProgressChangeListener(null);
    }

    protected ProgressDialog showFocusWaitDialog() {
        String message = "下载中";

        // An existing dialog is reused; hideWaitDialog nulls the field, so the next call creates a
        // fresh one.
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(this, message, false);
        }
        mDialog.show();

        return mDialog;
    }

    protected void hideWaitDialog() {
        ProgressDialog dialog = mDialog;
        if (dialog != null) {
            // The field is cleared before cancel, so it is null even if cancel throws; that
            // exception is only printed.
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Chooses the cover in three ways: a supplied thumbnail path, a 640×360 frame taken from the
     * first temp video on a high-priority pool thread, or the first temp path used directly as an
     * image. mIsCoverGenerated is set only after videoImgStr is set, so publish taps during frame
     * extraction do nothing.
     */
    private void generateCover() {
        LogUtil.e("zhqw", "ReleaseVideoActivity videoInfo.getThum_path() : " + videoInfo.getThumb_path());
        if (TextUtils.isEmpty(videoInfo.getThumb_path())) {
            if (videoInfo.isFirstTempIsVideo()) {
                ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
                    @Override
                    public void run() {
                        LogUtil.e("zhqw", "ReleaseVideoActivity videoInfo.getFirstTempVideoPath() : " + videoInfo.getFirstTempVideoPath());
                        videoImgStr = VideoThumbnailUtils.getVideoCover(videoInfo.getFirstTempVideoPath(), 640, 360, videoInfo.isFenzhongxiu());
                        LogUtil.e("zhqw", "ReleaseVideoActivity videoImgStr : " + videoImgStr);
                        setVideoImg(videoImgStr, videoImg);
                        mIsCoverGenerated = true;
                    }
                });
            } else {
                videoImgStr = videoInfo.getFirstTempVideoPath();
                setVideoImg(videoImgStr, videoImg);
                mIsCoverGenerated = true;
            }
        } else {
            videoImgStr = videoInfo.getThumb_path();
            setVideoImg(videoImgStr, videoImg);
            mIsCoverGenerated = true;
        }
    }
}
