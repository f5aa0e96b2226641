package com.melbenex.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.demo.editor.VideoResultBean;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.demo.recorder.util.STLicenseUtils;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.melbenex.application.AppManager;
import com.melbenex.ui.record.PreviewFullRecordActivity;
import com.melbenex.utils.AndroidWorkaround;
import com.melbenex.utils.BaiduMapUtils;
import com.melbenex.utils.DialogHelper;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.UserInfoUtils;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens. onCreate inflates {@link #bindLayout()}, sets it as the content
 * view, binds the ButterKnife fields and hands the root view to {@link #initView(View)}. Clicks
 * on views given this activity as listener reach {@link #widgetClick(View)}.
 *
 * It also holds what many screens share: the wait dialog, the push alias, the location start and
 * the entry points of video recording, which check the camera and audio permissions first.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    private static final String TAG = "BaseActivity";

    /**
     * Request codes of the permission requests made here; the screens use other codes.
     */
    private static final int RC_RECORD_TO_PREVIEW = 3001;
    private static final int RC_RECORD_DIRECT = 3002;
    private static final int RC_RECORD_THEME = 3003;
    private static final int RC_LOCATION = 3004;
    private static final int RC_SETTINGS_SCREEN = 3005;

    /**
     * Request codes the recorder answers to.
     */
    private static final int RC_RECORDER = 3010;
    private static final int RC_THEME_RECORDER = 3011;

    private static final String[] RECORD_PERMS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] LOCATION_PERMS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private View mContextView;
    private Unbinder mUnbinder;
    private ProgressDialog mWaitDialog;

    /**
     * What a record request was for, kept while the permission prompt is open.
     */
    private int mPendingActivityId = -1;
    private String mPendingActivityName = "";
    private String mPendingMusicPath;
    private String mPendingLrcPath;
    private int mPendingDuration;
    private int mPendingDetailId;

    /**
     * The activity the shoot now in the recorder belongs to (-1 for none).
     */
    private int mRecordActivityId = -1;
    private String mRecordActivityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setTranslucentStatusBar();
        mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(mContextView);
        mUnbinder = ButterKnife.bind(this);
        initView(mContextView);
    }

    /**
     * 布局id
     */
    public abstract int bindLayout();

    /**
     * Container id for screens that host fragments themselves; 0 when there is none.
     */
    protected abstract int getFragmentContentId();

    /**
     * 初始化控件; view is the inflated content view.
     */
    public abstract void initView(View view);

    /**
     * 控件点击事件
     */
    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 打开页面 cls.
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Keeps a full-screen layout clear of an on-screen navigation bar.
     */
    protected void optimizNavigationBar() {
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    /**
     * Status bar look, applied before the content view is set. By default the bar is drawn in
     * the dark colour of the title bars; screens that lay out under it override this.
     */
    protected void setTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0xff000000);
        }
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException e) {
                // already unbound
            }
            mUnbinder = null;
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    // ------------------------------------------------------------------ wait dialog

    /**
     * Wait dialog the user cannot dismiss; one dialog is shared by all callers of this screen.
     */
    public ProgressDialog showFocusWaitDialog(String message) {
        if (isFinishing()) {
            return mWaitDialog;
        }
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getProgressDialog(this, message, false);
        }
        mWaitDialog.setMessage(message);
        mWaitDialog.show();
        return mWaitDialog;
    }

    /**
     * Wait dialog with a string resource as text; 0 shows the default text.
     */
    public ProgressDialog showWaitDialog(int resid) {
        String message = resid != 0 ? getString(resid) : "加载中...";
        return showFocusWaitDialog(message);
    }

    /**
     * Closes the wait dialog; the next show builds a new one.
     */
    public void hideWaitDialog() {
        ProgressDialog dialog = mWaitDialog;
        if (dialog != null) {
            mWaitDialog = null;
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ------------------------------------------------------------------ push and location

    /**
     * Ties this device's push registration to the user, so pushes can be addressed to them.
     */
    public void setAlias(String alias) {
        if (alias == null) {
            alias = "";
        }
        JPushInterface.setAlias(getApplicationContext(), alias, null);
        UserInfoUtils.setPushId(this, alias);
    }

    /**
     * Starts locating once the location permission is held, asking for it first if needed. The
     * result lands in BaiduInfoBean through BaiduMapUtils.
     */
    public void openLoc() {
        if (EasyPermissions.hasPermissions(this, LOCATION_PERMS)) {
            new BaiduMapUtils(getApplicationContext());
        } else {
            EasyPermissions.requestPermissions(this, "需要获取定位权限，以便为您推荐同城视频", RC_LOCATION, LOCATION_PERMS);
        }
    }

    // ------------------------------------------------------------------ recording

    /**
     * Quick shoot from the tabs. The ids are "" for a shoot that belongs to no activity.
     */
    public void cameraAndAudio(String activityId, String activityName, String uid) {
        recordFor(parseId(activityId), activityName, RC_RECORD_TO_PREVIEW);
    }

    /**
     * Shoot that takes part in an activity (ActDetails join) or a quick shoot when the ids are "".
     */
    public void cameraAndAudioTask(String activityId, String activityName, String uid) {
        recordFor(parseId(activityId), activityName, RC_RECORD_TO_PREVIEW);
    }

    /**
     * Shoot straight into the recorder for an activity that has no template.
     */
    public void cameraAndAudio(int activityId, String activityName) {
        recordFor(activityId, activityName, RC_RECORD_DIRECT);
    }

    /**
     * Opens the recorder; called by the record preview once its permissions are held. The
     * activity the shoot belongs to comes from this screen's "activityid"/"activityname" extras.
     */
    public void startRecord() {
        int activityId = getIntent().getIntExtra("activityid", -1);
        String activityName = getIntent().getStringExtra("activityname");
        openRecorder(activityId, activityName);
    }

    /**
     * Records one slot of a theme: the music plays and its lyrics scroll for duration ms;
     * the clip comes back for the slot with this detail id.
     */
    public void startThemeRecord(String musicPath, String lrcPath, int duration, int detailId) {
        if (EasyPermissions.hasPermissions(this, RECORD_PERMS)) {
            openThemeRecorder(musicPath, lrcPath, duration, detailId);
        } else {
            mPendingMusicPath = musicPath;
            mPendingLrcPath = lrcPath;
            mPendingDuration = duration;
            mPendingDetailId = detailId;
            EasyPermissions.requestPermissions(this, "应用需要获取相机和录音权限,否则无法录制!", RC_RECORD_THEME, RECORD_PERMS);
        }
    }

    private void recordFor(int activityId, String activityName, int requestCode) {
        if (EasyPermissions.hasPermissions(this, RECORD_PERMS)) {
            if (requestCode == RC_RECORD_DIRECT) {
                openRecorder(activityId, activityName);
            } else {
                openRecordPreview(activityId, activityName);
            }
        } else {
            mPendingActivityId = activityId;
            mPendingActivityName = activityName;
            EasyPermissions.requestPermissions(this, "应用需要获取相机和录音权限,否则无法录制!", requestCode, RECORD_PERMS);
        }
    }

    private static int parseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The full-screen preview: camera preview plus the local videos to pick from.
     */
    private void openRecordPreview(int activityId, String activityName) {
        Intent intent = new Intent(this, PreviewFullRecordActivity.class);
        intent.putExtra("activityid", activityId);
        intent.putExtra("activityname", activityName == null ? "" : activityName);
        startActivity(intent);
    }

    private void openRecorder(int activityId, String activityName) {
        mRecordActivityId = activityId;
        mRecordActivityName = activityName == null ? "" : activityName;
        AliyunSnapVideoParam param = recordParam(180000, 3000);
        LogUtil.d(TAG, "open recorder for activity " + activityId);
        AliyunVideoRecorder.startRecord(this, param, RC_RECORDER);
    }

    /**
     * durationMs is the slot's length in ms (the template's filetime). The take comes back to the
     * compose screen on the EventBus.
     */
    private void openThemeRecorder(String musicPath, String lrcPath, int durationMs, int detailId) {
        AliyunSnapVideoParam param = recordParam(durationMs, Math.min(3000, durationMs));
        AliyunVideoRecorder.startThemeRecord(this, param, musicPath, lrcPath, durationMs, detailId, RC_THEME_RECORDER);
    }

    /**
     * A take from a shoot started here goes on to publishing, as a video picked in the record
     * preview does: MainActivity opens the release screen for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_RECORDER || resultCode != RESULT_OK || data == null) {
            return;
        }
        String videoPath = data.getStringExtra(AliyunVideoRecorder.EXTRA_VIDEO_PATH);
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        long durationMs = data.getLongExtra(AliyunVideoRecorder.EXTRA_DURATION, 0);
        VideoResultBean videoResultBean = new VideoResultBean();
        videoResultBean.setType(0);
        // The release screen reads the duration in nanoseconds.
        videoResultBean.setDuration(durationMs * 1000000L);
        videoResultBean.setVideo_path(videoPath);
        videoResultBean.setThumb_path("");
        videoResultBean.setVideo_size(new File(videoPath).length());
        videoResultBean.setActIdFromActDetail(mRecordActivityId);
        videoResultBean.setActNameFromActDetail(mRecordActivityName);
        videoResultBean.setFirstTempIsVideo(true);
        videoResultBean.setFenzhongxiu(false);
        videoResultBean.setFirstTempVideoPath(videoPath);
        EventBus.getDefault().post(videoResultBean);
    }

    /**
     * Recorder settings. The beauty effects are licensed (SenseTime); without the licence they
     * stay off.
     */
    private AliyunSnapVideoParam recordParam(int maxDuration, int minDuration) {
        boolean effectsLicensed = STLicenseUtils.checkLicense(this);
        return new AliyunSnapVideoParam.Builder()
                .setResulutionMode(3)
                .setRatioMode(2)
                .setRecordMode(2)
                .setBeautyLevel(effectsLicensed ? 80 : 0)
                .setBeautyStatus(effectsLicensed)
                .setCameraType(CameraType.FRONT)
                .setFlashType(FlashType.ON)
                .setNeedClip(true)
                .setMaxDuration(maxDuration)
                .setMinDuration(minDuration)
                .setVideQuality(VideoQuality.SSD)
                .setGop(5)
                .setVideoBitrate(0)
                .setMinVideoDuration(4000)
                .setMaxVideoDuration(29000)
                .setMinCropDuration(3000)
                .setFrameRate(25)
                .setCropMode(ScaleMode.PS)
                .build();
    }

    // ------------------------------------------------------------------ permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_RECORD_TO_PREVIEW:
            case RC_RECORD_DIRECT:
                // All of them must be held; a partial grant waits for the rest.
                if (EasyPermissions.hasPermissions(this, RECORD_PERMS)) {
                    if (requestCode == RC_RECORD_DIRECT) {
                        openRecorder(mPendingActivityId, mPendingActivityName);
                    } else {
                        openRecordPreview(mPendingActivityId, mPendingActivityName);
                    }
                }
                break;
            case RC_RECORD_THEME:
                if (EasyPermissions.hasPermissions(this, RECORD_PERMS)) {
                    openThemeRecorder(mPendingMusicPath, mPendingLrcPath, mPendingDuration, mPendingDetailId);
                }
                break;
            case RC_LOCATION:
                new BaiduMapUtils(getApplicationContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RC_RECORD_TO_PREVIEW || requestCode == RC_RECORD_DIRECT || requestCode == RC_RECORD_THEME) {
            // A permanent denial can only be undone in the system settings.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this, "开启相机和录音权限后，才能正常拍摄")
                        .setTitle(null)
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消", null)
                        .setRequestCode(RC_SETTINGS_SCREEN)
                        .build().show();
            }
        }
    }
}
