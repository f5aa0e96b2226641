/*
 * Shows a live camera preview in a SurfaceView above a three-column grid of videos found on the
 * device. The camera opens in surfaceCreated, or in onResume when the surface outlived a pause. It
 * is released in onPause or surfaceDestroyed, and surfaceDestroyed also unregisters the surface
 * callback, so onRestart registers it again. A background scan fills the list shared with
 * LocalVideoAdapter, and tapping a grid cell posts a VideoResultBean built from that video on the
 * EventBus. Tapping the preview checks camera, audio and storage permissions before calling
 * startRecord.
 */
package com.melbenex.ui.record;

import android.Manifest;
import android.hardware.Camera;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;

import com.aliyun.demo.editor.VideoResultBean;
import com.aliyun.demo.importer.media.SpacesItemDecoration;
import com.melbenex.R;
import com.melbenex.ThreadPoll.RunnableWithPriority;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.imagepickers.data.ImageDataModel;
import com.melbenex.imagepickers.data.MediaDataBean;
import com.melbenex.utils.LogUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 全屏录制
 */

public class PreviewFullRecordActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.recordView_preFullRecord)
    SurfaceView mSurfaceView;
    @BindView(R.id.rv_close_previewfullrecord)
    View rv_close_previewfullrecord;
    @BindView(R.id.rv_localvideo_previewfullrecord)
    RecyclerView rv_localvideo_previewfullrecord;
    @BindView(R.id.rl_surfaceview)
    AutoRelativeLayout rl_surfaceview;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private List<MediaDataBean> mLocalVideoList;
    private LocalVideoAdapter mLocalVideoAdapter;
    /**
     * Read from the intent in initView, and -1 when "activityid" is absent.
     */
    private int mActivityId;
    /**
     * Overwritten in initView by getStringExtra, which returns null when "activityname" is absent.
     */
    private String mActivityName = "";
    @Override
    public int bindLayout() {
        return R.layout.activity_preview_full_record;
    }

    @Override
    public void initView(View view) {
        mActivityId = getIntent().getIntExtra("activityid", -1);
        mActivityName = getIntent().getStringExtra("activityname");
        initCamera();
        rv_close_previewfullrecord.setOnClickListener(this);
        rl_surfaceview.setOnClickListener(this);
        // The list and adapter must exist before scanVideo runs, because its UI-thread step
        // appends to mLocalVideoList and notifies mLocalVideoAdapter.
        initRecyclerView();
        scanVideo();
    }
    private void initCamera() {
        mSurfaceHolder = mSurfaceView.getHolder();
        // Only registers this activity for surface callbacks. The camera itself is opened once the
        // surface exists.
        mSurfaceHolder.addCallback(this);

    }
    /**
     * 扫描本地视频文件
     */
    private void scanVideo() {
        // Scanning runs on a pool thread, and the list update and adapter notification are posted
        // to the UI thread. Nothing is added when scanAllData returns false. Each call appends every found
        // video again, so a second call would duplicate rows.
        ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
            @Override
            public void run() {
                boolean scanned = ImageDataModel.getInstance().scanAllData(FZApplication.getContext());
                if (scanned) {
                    final List<MediaDataBean> allVideoList = ImageDataModel.getInstance().getAllVideoList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLocalVideoList.addAll(allVideoList);
                            mLocalVideoAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
    }
    /**
     * 初始化视频Recyclerview
     */
    private void initRecyclerView() {
        rv_localvideo_previewfullrecord = (RecyclerView) findViewById(R.id.rv_localvideo_previewfullrecord);
        rv_localvideo_previewfullrecord.addItemDecoration(new SpacesItemDecoration(3, 6, true));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_localvideo_previewfullrecord.setHasFixedSize(true);
        rv_localvideo_previewfullrecord.setLayoutManager(gridLayoutManager);

         // The adapter keeps this same list instance, so rows that scanVideo appends appear once
         // notifyDataSetChanged runs.
         mLocalVideoList = new ArrayList<>();
        mLocalVideoAdapter = new LocalVideoAdapter(this, mLocalVideoList);
        rv_localvideo_previewfullrecord.setAdapter(mLocalVideoAdapter);
        mLocalVideoAdapter.setOnItemClickListener(new LocalVideoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion) {
                // postion comes from the holder at tap time and indexes the same list the adapter
                // displays.
                MediaDataBean videoInfoBean = mLocalVideoList.get(postion);
                VideoResultBean videoResultBean = new VideoResultBean();
                // Multiplying by a long literal keeps the product from overflowing int. A duration
                // of 5000 gives 5,000,000,000, which is above the int maximum.
                videoResultBean.setDuration(videoInfoBean.getDuration() * 1000000L);
                videoResultBean.setVideo_path(videoInfoBean.getMediaPath());
                videoResultBean.setThumb_path(videoInfoBean.getThumbnailPath());
                videoResultBean.setVideo_w(videoInfoBean.getWidth());
                videoResultBean.setVideo_h(videoInfoBean.getHeight());
                videoResultBean.setVideo_size(videoInfoBean.getMediaSize());
                // Carries the activity id and name from the launching intent along with the chosen
                // video.
                videoResultBean.setActIdFromActDetail(mActivityId);
                videoResultBean.setActNameFromActDetail(mActivityName);
                videoResultBean.setFirstTempIsVideo(true);
                videoResultBean.setFenzhongxiu(false);
                videoResultBean.setFirstTempVideoPath(videoInfoBean.getMediaPath());
                // The bean is handed off through the EventBus, and this activity takes no further
                // step after posting it.
                EventBus.getDefault().post(videoResultBean);
                }
        });
    }
    @Override
    protected int getFragmentContentId() {
        return 0;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // surfaceDestroyed removed the callback, so it is added again here; otherwise
        // surfaceCreated would not fire when the surface is recreated.
        initCamera();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onPause leaves mCamera null. If the surface survived the pause, the camera is reopened
        // here; otherwise surfaceCreated reopens it.
        if (mCamera == null && mSurfaceHolder != null && mSurfaceHolder.getSurface() != null
                && mSurfaceHolder.getSurface().isValid()) {
            mCamera = getCameraInstance();
            try {
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
            } catch (Exception e) {
                LogUtil.e("zhqw", "PreviewFullRecordActivity onResume error setting camera preview : " + e.getMessage());
                }
            }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stopping and releasing the camera frees the device camera while the activity is paused.
        // mCamera is then cleared so that onResume or surfaceCreated opens it again. Exceptions
        // are ignored, and if release throws, the field keeps its old reference.
        if (mCamera!=null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
                }
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void widgetClick(View v) {
        // Both views were registered in initView with this activity as their click listener.
        switch (v.getId()){
            case R.id.rv_close_previewfullrecord://关闭视频录制页面
                this.onBackPressed();
                break;
            case R.id.rl_surfaceview://点击摄像头进入录制页面
                if (checkCameraAndAudioPermission()){
                    startRecord();
                }
                break;
        }
    }
    /**
     * 录制前先判断是否开启相机和录制权限是否开启
     * @return
     */
    public boolean checkCameraAndAudioPermission() {
        boolean hasPermissions = false;
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // When any permission is missing, a request with code 125 is started and false is
        // returned, so this tap does not start recording.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "应用需要获取相机和录音权限,否则无法录制!",
                    125, perms);
        } else {
            hasPermissions = true;
        }
        return hasPermissions;
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.e("zhqw", "PreviewFullRecordActivity surfaceCraeted()");
         // getCameraInstance can return null. The next call then throws, and the catch block only
         // logs it, leaving no preview.
         mCamera = getCameraInstance();

        try {
            // Rotates the preview output clockwise by 90 degrees before it is attached to the
            // surface.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.e("zhqw", "PreviewFullRecordActivity surfaceCreated() error setting camera preview : " + e.getMessage());

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.e("zhqw", "PreviewFullRecordActivity surfaceChanged()");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.e("zhqw", "PreviewFullRecordActivity surfaceDestroyed()");
        // Unregistering here means no further surface callbacks arrive until onRestart calls
        // initCamera again.
        mSurfaceHolder.removeCallback(this);
        // Uses the same release steps as onPause. Either path may run first, and the null check
        // keeps the second one from touching a camera that is already released.
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {

            }
        }
    }

    private Camera getCameraInstance() {
        Camera c = null;
        try {
            // Camera.open with no argument opens the first back-facing camera and returns null if
            // the device has none. An exception, for example when another app holds the camera,
            // also leaves null.
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            LogUtil.e("zhqw", "PreviewFullRecordActivity getCameraInstance() camera is not available");
            // Camera is not available (in use or does not exist)
        }
        return c;
    }

}
