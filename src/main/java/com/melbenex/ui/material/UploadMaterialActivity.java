/*
 * Screen for picking pictures and videos, uploading them through the shared
 * OSSResumableUploadUtils singleton, and then registering them on the server. The "from" extra
 * decides whether they form a new material set or are edits to an existing one. Picks from
 * ImagePicker come back in onActivityResult, are queued as upload tasks and are appended to
 * mMaterialList, which the adapter shows. The upload button checks the title, the video count and
 * the total duration, creates the material if needed, and then starts the upload. Network and
 * upload callbacks report back to the views through mHandler messages.
 */
package com.melbenex.ui.material;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.adapter.UploadMaterialAdapter;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.BaseBean;
import com.melbenex.beans.CreateMaterialBean;
import com.melbenex.eventtype.RefreshMaterialEvaluteEvent;
import com.melbenex.eventtype.RefreshMaterialEvent;
import com.melbenex.imagepickers.ImagePicker;
import com.melbenex.imagepickers.data.ImageContants;
import com.melbenex.imagepickers.data.ImagePickType;
import com.melbenex.imagepickers.data.MediaDataBean;
import com.melbenex.imagepickers.utils.GlideImagePickerDisplayer;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.material.adapter.MaterialDetailsAdapter;
import com.melbenex.ui.material.bean.MaterialDetailsBean;
import com.melbenex.utils.AndroidWorkaround;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.OSSResumableUploadUtils.EditMaterialBean;
import com.melbenex.utils.OSSResumableUploadUtils.OSSResumableUploadUtils;
import com.melbenex.utils.OSSResumableUploadUtils.ResumableUploadBean;
import com.melbenex.utils.OSSResumableUploadUtils.UploadListUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.VideoThumbnailUtils.VideoThumbnailLoader;
import com.melbenex.view.UpLoadProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

/**
 * 描述  上传素材
 */
public class UploadMaterialActivity extends BaseActivity {

    //Types
    public static final int FROM_EDIT = 500;
    /**
     * Mode values read from the "from" extra: 500 edits an existing material, 501 keeps a given
     * material id for creation, and 502 is the default for any other caller.
     */
    public static final int FROM_UPLOAD_MATERIAL_COVER = FROM_EDIT + 1;
    public static final int FROM_OTHER = FROM_EDIT + 2;

    //Constants
    private static final int NOTIFY_DATA_SET_CHANGED = 600;
    /**
     * Select types for selectFile and checkMaterialPermission; they work out to 700 and 701, clear
     * of the Handler codes 300, 301, 400 and 600.
     */
    private static final int SELECT_TYPE_PIC = NOTIFY_DATA_SET_CHANGED + 100;
    private static final int SELECT_TYPE_VIDEO = SELECT_TYPE_PIC + 1;
    /**
     * Used only by the watcher, which displays this value minus the current length; nothing here
     * caps the input itself.
     */
    private static final int REQUIREMENT_MAX_LENGTH = 1500;
    /**
     * Both codes are passed to ImagePicker.start; onActivityResult checks only the result code
     * against RESULT_CODE.
     */
    private static final int REQUEST_CODE = 101;
    private static final int RESULT_CODE = 202;

    /**
     * Handler message codes: progress is 300 and completion 301. SHOW_TOAST is 400, and 401
     * travels in arg1 rather than in what, asking the handler to also hide the uploading overlay.
     */
    private static final int UPDATE_UPLOADING_PROGRESS = 300;
    private static final int UPLOAD_COMPLETE = UPDATE_UPLOADING_PROGRESS + 1;
    private static final int SHOW_TOAST = UPDATE_UPLOADING_PROGRESS + 100;
    private static final int SHOW_TOAST_AND_HIDE_LOADING = SHOW_TOAST + 1;

    //Views
    @BindView(R.id.iv_select_pic_upload_material)
    View iv_select_pic_upload_material;

    @BindView(R.id.iv_select_video_upload_material)
    View iv_select_video_upload_material;

    @BindView(R.id.rv_material_upload)
    RecyclerView rv_material_upload;

    @BindView(R.id.uploadpb_material)
    UpLoadProgressBar uploadpb_material;

    @BindView(R.id.rl_uploading_material)
    View rl_uploading_material;

    @BindView(R.id.tv_upload_index)
    TextView tv_upload_index;

    @BindView(R.id.iv_cancelupload_material)
    View iv_cancelupload_material;

    @BindView(R.id.et_video_title_upload_material)
    EditText et_video_title_upload_material;

    @BindView(R.id.et_cut_details)
    EditText et_cut_details;

    @BindView(R.id.tv_textlength_upload_material)
    TextView tv_textlength_upload_material;

    @BindView(R.id.tv_upload_material)
    View tv_upload_material;

    @BindView(R.id.rl_upload_failed_list_view)
    View rl_upload_failed_list_view;

    @BindView(R.id.rv_upload_failed_list)
    RecyclerView rv_upload_failed_list;

    @BindView(R.id.tv_upload_failed_list_retry)
    View tv_upload_failed_list_retry;

    @BindView(R.id.tv_upload_failed_list_skip)
    View tv_upload_failed_list_skip;
    //Data
    private UploadMaterialAdapter mUploadMaterialAdapter;

    private ImagePicker mImagePicker;
    /**
     * Empty until set from the intent or from the create response; it is sent as the material id
     * in the upload, edit and details requests.
     */
    private String mMaterialID = "";
    private List<MediaDataBean> mMaterialList;
    /**
     * Cached after the first successful readiness check, so later picks open the picker directly
     * without another request.
     */
    private boolean mHasUploadPermission = false;
    /**
     * In-flight flags, one per select type, so repeated taps while a readiness request is pending
     * are dropped; both network callbacks reset them.
     */
    private boolean mIsCheckingPermissionSelectPic = false;
    private boolean mIsCheckingPermissionSelectVideo = false;
    private int mFromValue;
    /**
     * Set once the create request returns an id; after that, upload taps skip creation and go
     * straight to the upload, reusing mMaterialID.
     */
    private boolean mCreateMaterialSuccess = false;
    /**
     * Videos added in this session; this class changes it only through setVideoCountAdd. A new
     * material needs it above zero before uploading.
     */
    private int mVideoCountAdd = 0;
    /**
     * Videos already on the server, counted in getMaterialDetails. Edit mode needs this plus
     * mVideoCountAdd to be above zero.
     */
    private int mVideoCountFromServer = 0;
    /**
     * Total duration in milliseconds, as the minute messages divide it by 1000 and then by 60;
     * checked against mMinTime and mMaxTime before uploading.
     */
    private int mTotalTime = 0;
    private int mMinTime = 0;
    private int mMaxTime = 0;
    /**
     * Details loaded in edit mode; editMaterialOnServer compares the typed title and the file
     * names against it.
     */
    private MaterialDetailsBean.DataBean mDataFromServer;
    /**
     * Items whose upload failed, filled by onUploadComplete and shown in the failed-list panel;
     * retry clears it.
     */
    private List<MediaDataBean> mMaterialListUploadFailed;
    private UploadMaterialAdapter mUploadMaterialAdapterFailed;

    //Life Cycles
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_upload_material;
    }

    @Override
    protected void setTranslucentStatusBar() {
        CommonTools.setTranslucentStatus(this, 0);
    }

    @Override
    public void initView(View view) {
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        if (Build.VERSION.SDK_INT >= 19) {
            view.setPadding(0, CommonTools.getStatusBarHeight(this), 0, 0);
        }
        if (CommonTools.shouldUpdateLocalConfig()) {
            CommonTools.initLocalConfig(this);
        }
        // Missing extras leave both limits at 0, so with no maxTime any positive total time fails
        // the maximum check on upload.
        mMinTime = getIntent().getIntExtra("minTime", 0);
        mMaxTime = getIntent().getIntExtra("maxTime", 0);
        String columnName = getIntent().getStringExtra("columnName");
        // A given column name fills the title field and locks it against editing.
        if (!TextUtils.isEmpty(columnName)) {
            et_video_title_upload_material.setText(columnName);
            et_video_title_upload_material.setEnabled(false);
        }

        mFromValue = getIntent().getIntExtra("from", FROM_OTHER);
        LogUtil.e("zhqw", "mFromValue : " + mFromValue);
        if (mFromValue == FROM_EDIT) {
            // The int id becomes a string, so an absent extra gives "-1", which the next check
            // treats as no id.
            mMaterialID = String.valueOf(getIntent().getIntExtra("materialID", -1));
            LogUtil.e("zhqw", "mFromValue : " + mMaterialID);
            if (!TextUtils.isEmpty(mMaterialID) && !TextUtils.equals("-1", mMaterialID)) {
                et_video_title_upload_material.setHint("");
                et_video_title_upload_material.setEnabled(false);
                // Appends the existing files to mMaterialList and fills the title and requirement
                // once the response arrives through mHandler.
                getMaterialDetails();
            }
        }
        // In cover mode the id is kept, and createMaterialOnServer sends it as existingMaterialId.
        if (mFromValue == FROM_UPLOAD_MATERIAL_COVER) {
            mMaterialID = String.valueOf(getIntent().getIntExtra("materialID", -1));
        }

        //上传
        OSSResumableUploadUtils.getInstance().init(this);
        OSSResumableUploadUtils.getInstance().setOnProgressChangeListener(mOnUploadingListener);
        iv_select_pic_upload_material.setOnClickListener(this);
        iv_select_video_upload_material.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_material_upload.setLayoutManager(linearLayoutManager);
        mUploadMaterialAdapter = new UploadMaterialAdapter(this);
        if (mFromValue == FROM_EDIT && !TextUtils.isEmpty(mMaterialID))
            mUploadMaterialAdapter.setMaterialID(mMaterialID);
        // An empty list is handed to the adapter; picks and server items are later appended to it,
        // and each append is followed by notifyDataSetChanged.
        mMaterialList = new ArrayList<>();
        mUploadMaterialAdapter.setList(mMaterialList);
        rv_material_upload.setAdapter(mUploadMaterialAdapter);
        mUploadMaterialAdapter.notifyDataSetChanged();
        rl_uploading_material.setOnClickListener(this);
        iv_cancelupload_material.setOnClickListener(this);
        findViewById(R.id.iv_back_upload_material).setOnClickListener(this);
        tv_upload_material.setOnClickListener(this);
        // Keeps the remaining-character label in step with the requirement field.
        et_cut_details.addTextChangedListener(new RequirementTextWatcher());
        rl_upload_failed_list_view.setOnClickListener(this);
        tv_upload_failed_list_retry.setOnClickListener(this);
        tv_upload_failed_list_skip.setOnClickListener(this);
        rv_upload_failed_list.setLayoutManager(new LinearLayoutManager(this));
        // A second adapter, built with the extra flag, serves the failed-upload list, which has
        // its own backing list.
        mUploadMaterialAdapterFailed = new UploadMaterialAdapter(this, true);
        mMaterialListUploadFailed = new ArrayList<>();
        mUploadMaterialAdapterFailed.setList(mMaterialListUploadFailed);
        rv_upload_failed_list.setAdapter(mUploadMaterialAdapterFailed);
        mUploadMaterialAdapterFailed.notifyDataSetChanged();
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_upload_material:
                finish();
                break;
            case R.id.tv_upload_material:
                // Checks run in this order: title, at least one video, then the duration range.
                // Each failure toasts and returns before the overlay is shown.
                if (mMaterialList.size() > 0) {
                    String cutDetails = et_cut_details.getText().toString().trim();
                    String videoTitle = et_video_title_upload_material.getText().toString().trim();
                    if (TextUtils.isEmpty(videoTitle)) {
                        CommonTools.showToast(this, "请输入栏目名称");
                        return;
                    }
                    if (mFromValue == FROM_EDIT) {
                        // Edit mode also counts server videos, so an edit that adds only pictures
                        // passes when the server already holds a video.
                        if (mVideoCountFromServer + mVideoCountAdd == 0) {
                            CommonTools.showToast(this, "素材目录中至少包含一个视频");
                            return;
                        }
                    } else {
                        if (mVideoCountAdd == 0) {
                            CommonTools.showToast(this, "素材目录中至少包含一个视频");
                            return;
                        }
                    }
                    // Worked example: with mMinTime 300000 and mTotalTime 240000, the toast says 5
                    // minutes. Integer division drops remainders, so a limit of 90000 would read
                    // as 1.
                    if (mTotalTime < mMinTime) {
                        CommonTools.showToast(this, "您上传的总时长，不能低于" + mMinTime / 1000 / 60 + "分钟，请继续添加素材");
                        rl_uploading_material.setVisibility(View.GONE);
                        return;
                    }
                    if (mTotalTime > mMaxTime) {
                        CommonTools.showToast(this, "您上传的总时长，不能超过" + mMaxTime / 1000 / 60 + "分钟，请适当删减素材");
                        rl_uploading_material.setVisibility(View.GONE);
                        return;
                    }

                    // The overlay shows progress. It is hidden again by
                    // SHOW_TOAST_AND_HIDE_LOADING, UPLOAD_COMPLETE, the cancel dialog or the
                    // failed-list path.
                    rl_uploading_material.setVisibility(View.VISIBLE);
                    if (mFromValue == FROM_EDIT) {
                        OSSResumableUploadUtils.getInstance().upload();
                    } else {
                        // A new material needs a server id first. createMaterialOnServer starts
                        // the upload itself once the id arrives, and later taps skip straight to
                        // upload.
                        if (!mCreateMaterialSuccess) {
                            createMaterialOnServer(videoTitle, cutDetails);
                        } else {
                            OSSResumableUploadUtils.getInstance().upload();
                        }
                    }
                } else {
                    CommonTools.showToast(this, "您还没有选择任何素材");
                }
                break;
            case R.id.iv_select_pic_upload_material:
                // Edit and cover modes skip the readiness check; other modes go through
                // checkMaterialPermission, which calls selectFile only after the check passes.
                if (mFromValue == FROM_EDIT || mFromValue == FROM_UPLOAD_MATERIAL_COVER) {
                    selectFile(SELECT_TYPE_PIC);
                } else {
                    checkMaterialPermission(SELECT_TYPE_PIC);
                }
                break;
            case R.id.iv_select_video_upload_material:
                // Video picks also skip the check once the material was created in this session.
                if (mFromValue == FROM_EDIT || mFromValue == FROM_UPLOAD_MATERIAL_COVER || mCreateMaterialSuccess) {
                    selectFile(SELECT_TYPE_VIDEO);
                } else {
                    checkMaterialPermission(SELECT_TYPE_VIDEO);
                }
                break;
            case R.id.iv_cancelupload_material:
                new AlertDialog.Builder(this).setMessage("确定要取消上传视频吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After cancelling, items whose paths are already in the completed list
                        // are marked complete, so the list shows which files got through.
                        OSSResumableUploadUtils.getInstance().cancelAllUploadTasks();
                        List<ResumableUploadBean> list = OSSResumableUploadUtils.getInstance().getCompletedUploadList();
                        for (ResumableUploadBean resumableUploadBean : list) {
                            for (MediaDataBean mediaDataBean : mMaterialList) {
                                if (resumableUploadBean.getPath().equals(mediaDataBean.getMediaPath())) {
                                    mediaDataBean.setComplete(true);
                                }
                            }
                        }
                        mUploadMaterialAdapter.notifyDataSetChanged();
                        rl_uploading_material.setVisibility(View.GONE);
                    }
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.tv_upload_failed_list_retry:
                rl_upload_failed_list_view.setVisibility(View.GONE);
                mMaterialListUploadFailed.clear();
                mUploadMaterialAdapterFailed.notifyDataSetChanged();
                // Re-runs the upload button's whole path, including validation, so a retry repeats
                // the same checks before uploading again.
                tv_upload_material.callOnClick();
                break;
            case R.id.tv_upload_failed_list_skip:
                // Skip finalizes with only the completed files, making the same call that
                // onUploadComplete makes when nothing failed.
                if (mFromValue == FROM_EDIT) {
                    editMaterialOnServer();
                } else {
                    uploadMaterialToServer(OSSResumableUploadUtils.getInstance().getCompletedUploadListJson());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the picker with room for at most 20 items in total; with 15 already listed, for
     * example, the picker allows 5. Video mode also passes the remaining duration, so with
     * mMaxTime 600000 and mTotalTime 450000 it receives 150000.
     */
    private void selectFile(int selectType) {
        // The picker is built once and reused; only its maximum count changes on each call.
        if (mImagePicker == null) {
            mImagePicker = new ImagePicker.Builder().pickType(ImagePickType.MUTIL)
                    .maxNum(20).needCamera(false).needVideo(true).doCrop(1, 1, 300, 300).displayer(new GlideImagePickerDisplayer()).build();
        }
        int sizeAvailable = 20 - mMaterialList.size();
        if (sizeAvailable > 0) {
            mImagePicker.getmOptions().setMaxNum(sizeAvailable);
            if (selectType == SELECT_TYPE_PIC) {
                mImagePicker.start(this, REQUEST_CODE, RESULT_CODE, 0, 0);
            } else if (selectType == SELECT_TYPE_VIDEO) {
                // MAX_VIDEO_TIME is a static field, so the value set here outlives this screen.
                ImageContants.MAX_VIDEO_TIME = mMaxTime;
                mImagePicker.start(this, REQUEST_CODE, RESULT_CODE, 1, mMaxTime - mTotalTime);
            }
        } else {
            CommonTools.showToast(this, "最多只能选择20个素材");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's RESULT_CODE with non-null data is handled; the request code is not
        // checked.
        if (resultCode == RESULT_CODE && data != null) {
            synchronized (UploadMaterialActivity.class) {
                List<MediaDataBean> selectMaterialList = data.getParcelableArrayListExtra("ImageBeans");
                LogUtil.e("zhqw", "获取到的图片数据===" + selectMaterialList.toString());
                Iterator<MediaDataBean> iterator = selectMaterialList.iterator();
                while (iterator.hasNext()) {
                    MediaDataBean mediaDataBean = iterator.next();
                    String displayName = mediaDataBean.getMediaDisplayName();
                    // An item without a name gets a placeholder built from "文件", the upload list
                    // size and a random int. If that throws, the plain prefix is used.
                    if (TextUtils.isEmpty(displayName)) {
                        try {
                            displayName = "文件" + OSSResumableUploadUtils.getInstance().getUploadList().size() + new Random(100).nextInt();
                        } catch (Exception e) {
                            displayName = "文件";
                        }
                    }
                    // The extension is cut at the last dot, so "clip.final.mp4" becomes
                    // "clip.final"; a name without a dot is kept whole.
                    int index = displayName.lastIndexOf(".");
                    if (index != -1) {
                        displayName = displayName.substring(0, index);
                        mediaDataBean.setMediaDisplayName(displayName);
                    } else {
                        mediaDataBean.setMediaDisplayName(displayName);
                    }
                    // A false return means the singleton refused the item, which the toast reports
                    // as a duplicate. Removing it from the selection keeps mMaterialList and the
                    // upload queue in step.
                    if (!OSSResumableUploadUtils.getInstance().addUploadTask(mediaDataBean)) {
                        iterator.remove();
                        CommonTools.showToast(this, "已自动为您去掉重复素材");
                    }
                }
                // Only accepted items are appended, and the adapter then redraws.
                mMaterialList.addAll(selectMaterialList);
                mUploadMaterialAdapter.notifyDataSetChanged();
            }
        }
    }


    //上传服务器
    private void createMaterialOnServer(String title, String remark) {
        // On success, the returned id is stored, mCreateMaterialSuccess is set and the upload
        // starts from the callback. Every failure path toasts through mHandler and hides the
        // overlay.
        String existingMaterialId = "";
        // existingMaterialId is the existing material id when one was given (cover mode), otherwise empty.
        if (!TextUtils.isEmpty(mMaterialID) && !"-1".equals(mMaterialID)) {
            existingMaterialId = mMaterialID;
        }
        HttpApi.createMaterial(UserInfoUtils.getUid(FZApplication.getContext()), title,
                remark, existingMaterialId, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // arg1 asks the handler to hide the overlay along with the toast, so the
                        // user can tap upload again.
                        Message msg = Message.obtain();
                        msg.what = SHOW_TOAST;
                        msg.arg1 = SHOW_TOAST_AND_HIDE_LOADING;
                        msg.obj = "网络异常,请稍后重试";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("zhqw", "UploadMaterialActivity createMaterialOnServer response: " + response);
                        Message msg = Message.obtain();
                        msg.what = SHOW_TOAST;
                        msg.arg1 = SHOW_TOAST_AND_HIDE_LOADING;
                        if (!TextUtils.isEmpty(response)) {
                            // A response is accepted only with status 1, non-null data and a
                            // non-empty material id; every other branch sends "网络异常" or the
                            // server's message.
                            CreateMaterialBean createMaterialBean = JSON.parseObject(response, CreateMaterialBean.class);
                            if (createMaterialBean != null) {
                                if (createMaterialBean.getStatus() == 1) {
                                    CreateMaterialBean.Data data = createMaterialBean.getData();
                                    if (data != null) {
                                        mMaterialID = data.getMaterialid();
                                        if (!TextUtils.isEmpty(mMaterialID)) {
                                            mCreateMaterialSuccess = true;
                                            // For a new material, the upload starts only here, so
                                            // files go up only after the server has returned an id
                                            // for them.
                                            OSSResumableUploadUtils.getInstance().upload();
                                        } else {
                                            msg.obj = "网络异常";
                                            mHandler.sendMessage(msg);
                                        }
                                    } else {
                                        msg.obj = "网络异常";
                                        mHandler.sendMessage(msg);
                                    }
                                } else {
                                    msg.obj = createMaterialBean.getMessage();
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                msg.obj = "网络异常";
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            msg.obj = "网络异常";
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Registers the completed uploads, given as the JSON from getCompletedUploadListJson, under
     * mMaterialID. Status 1 marks local items complete and sends UPLOAD_COMPLETE; any other
     * outcome toasts and hides the overlay.
     */
    private void uploadMaterialToServer(String jsonStr) {
        LogUtil.e("zhqw", "UploadMaterialActivity uploadMaterialToServer fileJson : " + jsonStr);
        OkHttpUtils.post().url(AdressApi.getUploadMaterial())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("materialid", mMaterialID)
                .addParams("fileJson", jsonStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("zhqw", "UploadMaterialActivity uploadMaterialToServer onError : " + e.getMessage());
                        Message msg = Message.obtain();
                        msg.what = SHOW_TOAST;
                        msg.arg1 = SHOW_TOAST_AND_HIDE_LOADING;
                        msg.obj = "网络异常";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("zhqw", "UploadMaterialActivity uploadMaterialToServer response : " + response);
                        Message msg = Message.obtain();
                        msg.what = SHOW_TOAST;
                        msg.arg1 = SHOW_TOAST_AND_HIDE_LOADING;
                        if (!TextUtils.isEmpty(response)) {
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            if (baseBean != null) {
                                if (baseBean.getStatus() == 1) {
                                    // Items are marked before UPLOAD_COMPLETE is sent, so the
                                    // handler's redraw already shows them as complete.
                                    updateLocalList();
                                    mHandler.sendEmptyMessage(UPLOAD_COMPLETE);
                                } else {
                                    msg.obj = baseBean.getMessage();
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                msg.obj = "网络异常";
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            msg.obj = "网络异常";
                            mHandler.sendMessage(msg);
                        }

                    }
                });
    }

    /**
     * Created on the thread that constructs the activity, so network and upload callbacks can hand
     * view updates to that thread through it. what picks the action, and for SHOW_TOAST, arg1
     * decides whether the overlay is hidden too.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_COMPLETE:
                    // Both events ask their listeners to refresh material data. The screen then
                    // finishes, and the toast uses the application context because the activity is
                    // closing.
                    EventBus.getDefault().post(new RefreshMaterialEvent());
                    EventBus.getDefault().post(new RefreshMaterialEvaluteEvent());
                    finish();
                    mUploadMaterialAdapter.notifyDataSetChanged();
                    rl_uploading_material.setVisibility(View.GONE);
                    CommonTools.showToast(FZApplication.getContext(), "上传完成");
                    break;
                case UPDATE_UPLOADING_PROGRESS:
                    // arg1 holds the percent from onProgress. The label shows the current index
                    // counted from one, so index 2 of 5 reads 3/5; it is left unchanged when the
                    // index is -1.
                    uploadpb_material.setProgress(msg.arg1);
                    ResumableUploadBean resumableUploadBean = (ResumableUploadBean) msg.obj;
                    int index = OSSResumableUploadUtils.getInstance().getCurrentUploadIndex();
                    if (index != -1) {
                        tv_upload_index.setText("正在上传" + (index + 1) + "/" + OSSResumableUploadUtils.getInstance().getUploadList().size());
                    }
                    break;
                case NOTIFY_DATA_SET_CHANGED:
                    // Runs after getMaterialDetails has stored mDataFromServer and appended its
                    // files, so the fields and the list update together.
                    et_video_title_upload_material.setText(mDataFromServer.getTitle());
                    et_cut_details.setText(mDataFromServer.getRequirement());
                    mUploadMaterialAdapter.notifyDataSetChanged();
                    break;
                case SHOW_TOAST:
                    if (UploadMaterialActivity.this == null || UploadMaterialActivity.this.isFinishing()) {
                        break;
                    }
                    String str = (String) msg.obj;
                    // Empty text skips the toast, but the hide flag is still honoured.
                    if (!TextUtils.isEmpty(str)) {
                        CommonTools.showToast(UploadMaterialActivity.this, str);
                    }
                    if (msg.arg1 == SHOW_TOAST_AND_HIDE_LOADING) {
                        rl_uploading_material.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Connects the upload singleton to this screen. Progress goes through mHandler, and
     * onUploadComplete chooses between the failed-list panel and the final server request.
     */
    private OSSResumableUploadUtils.OnUploadingListener mOnUploadingListener = new OSSResumableUploadUtils.OnUploadingListener() {
        @Override
        public void onProgress(ResumableUploadBean resumableUploadBean, long current, long total) {
            // The percent is computed in long before the cast, so large byte counts do not
            // overflow int; 512 of 2048 bytes gives 25.
            int progress = (int) (current * 100 / total);
            Message msg = Message.obtain();
            msg.what = UPDATE_UPLOADING_PROGRESS;
            msg.arg1 = progress;
            msg.obj = resumableUploadBean;
            mHandler.sendMessage(msg);
        }

        // Per-file success and failure are not acted on here; results are read from the
        // singleton's lists in onUploadComplete.
        @Override
        public void onSuccess(ResumableUploadBean resumableUploadBean) {
        }

        @Override
        public void onFailure(ResumableUploadBean resumableUploadBean) {
        }

        @Override
        public void onUploadComplete() {
            List<ResumableUploadBean> list = OSSResumableUploadUtils.getInstance().getUploadFailedList();
            // The failed panel appears only when the upload and completed counts differ and the
            // failed list is non-empty; otherwise the completed files go to the server.
            if (OSSResumableUploadUtils.getInstance().getUploadList().size() != OSSResumableUploadUtils.getInstance().getCompletedUploadList().size() && list.size() != 0) {
                for (ResumableUploadBean failedResumableUploadBean : list) {
                    for (MediaDataBean mediaDataBean : mMaterialList) {
                        // Failed items are matched by file id against the picker's image id, while
                        // completion elsewhere is matched by path.
                        if (failedResumableUploadBean.getFileID().equals(mediaDataBean.getImageId())) {
                            mMaterialListUploadFailed.add(mediaDataBean);
                        }
                    }
                }
                // Completed items are still marked, so the main list shows which ones succeeded
                // next to the failed list.
                updateLocalList();
                // View changes go through runOnUiThread here because this branch does not post to
                // mHandler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUploadMaterialAdapter.notifyDataSetChanged();
                        rl_uploading_material.setVisibility(View.GONE);
                        mUploadMaterialAdapterFailed.notifyDataSetChanged();
                        rl_upload_failed_list_view.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                if (mFromValue == FROM_EDIT) {
                    editMaterialOnServer();
                } else {
                    uploadMaterialToServer(OSSResumableUploadUtils.getInstance().getCompletedUploadListJson());
                }
            }
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Asks the server whether this user may add material before opening the picker. Status 1 sets
     * mHasUploadPermission and opens selectFile, so later calls skip the request. Any other status
     * toasts the server message, and an error only resets the in-flight flag, so a later tap
     * retries.
     */
    public void checkMaterialPermission(int selectType) {
        if (mHasUploadPermission) {
            selectFile(selectType);
            return;
        } else if (selectType == SELECT_TYPE_PIC) {
            if (mIsCheckingPermissionSelectPic) {
                return;
            }
            mIsCheckingPermissionSelectPic = true;
        } else {
            if (mIsCheckingPermissionSelectVideo) {
                return;
            }
            mIsCheckingPermissionSelectVideo = true;
        }
        // Only the user id, inside the URL, goes with this request.
        OkHttpUtils.post().url(AdressApi.getReadyMaterial(UserInfoUtils.getUid(FZApplication.getContext())))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (selectType == SELECT_TYPE_PIC) {
                    mIsCheckingPermissionSelectPic = false;
                } else {
                    mIsCheckingPermissionSelectVideo = false;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (selectType == SELECT_TYPE_PIC) {
                    mIsCheckingPermissionSelectPic = false;
                } else {
                    mIsCheckingPermissionSelectVideo = false;
                }
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getStatus() == 1) {
                            mHasUploadPermission = true;
                            selectFile(selectType);
                        } else {
                            CommonTools.showToast(FZApplication.getContext(), baseBean.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the remaining-character label on every callback. beforeTextChanged sees the old text
     * and the other two see the new text, so the final label matches the field; with 1200
     * characters it reads 300.
     */
    private class RequirementTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            setTextCount(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setTextCount(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            setTextCount(s);
        }

        private void setTextCount(CharSequence s) {
            tv_textlength_upload_material.setText(String.valueOf(REQUIREMENT_MAX_LENGTH - s.length()));
        }
    }

    /**
     * Loads an existing material for edit mode. Each file becomes a MediaDataBean in
     * mMaterialList, and each video adds to mVideoCountFromServer and, when its time parses, to
     * mTotalTime. The views then update through NOTIFY_DATA_SET_CHANGED.
     */
    private void getMaterialDetails() {
        HttpApi.materialinfo(UserInfoUtils.getUid(FZApplication.getContext()),
                mMaterialID, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = Message.obtain();
                        msg.what = SHOW_TOAST;
                        // Only a toast is sent; arg1 is not set, so the overlay's visibility is
                        // left as it is.
                        msg.obj = "网络异常,请稍后重试";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("zhqw", "UploadMaterialActivity getMaterialDetails response : " + response);
                        if (!TextUtils.isEmpty(response)) {
                            MaterialDetailsBean materialDetailsBean = JSON.parseObject(response, MaterialDetailsBean.class);
                            if (materialDetailsBean != null) {
                                if (materialDetailsBean.getStatus() == 1) {
                                    MaterialDetailsBean.DataBean data = materialDetailsBean.getData();
                                    if (data != null) {
                                        mDataFromServer = data;
                                        List<MaterialDetailsBean.DataBean.MaterialListBean> materialListBeans = data.getMaterialList();
                                        for (MaterialDetailsBean.DataBean.MaterialListBean materialListBean : materialListBeans) {
                                            mMaterialList.add(createFromMaterialListBean(materialListBean));
                                            if (MaterialDetailsAdapter.VIDEO.equals(materialListBean.getFiletype())) {
                                                mVideoCountFromServer++;
                                                try {
                                                    // A time that fails to parse still counts the video
                                                    // but adds nothing to the total.
                                                    mTotalTime += Integer.parseInt(materialListBean.getTime());
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                        mHandler.sendEmptyMessage(NOTIFY_DATA_SET_CHANGED);
                                    }
                                } else {
                                    Message msg = Message.obtain();
                                    msg.what = SHOW_TOAST;
                                    msg.obj = materialDetailsBean.getMessage();
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Without mDataFromServer (the details never loaded), the title and requirement go as typed
     * and no renames are sent. A rename goes only for a file whose server id matches and whose
     * name changed.
     */
    private void editMaterialOnServer() {
        // Sends the title, the requirement, the renames as JSON and the new uploads as JSON. The
        // response is handled the same way as in uploadMaterialToServer.
        String videoTitle = et_video_title_upload_material.getText().toString().trim();
        String cutDetails = et_cut_details.getText().toString().trim();
        if (mDataFromServer != null && cutDetails.equals(mDataFromServer.getRequirement())) {
        }
        // An unchanged title is sent as empty, while the requirement is sent as typed.
        if (mDataFromServer != null && videoTitle.equals(mDataFromServer.getTitle())) {
            videoTitle = "";
        }
        UploadListUtils uploadListUtils = new UploadListUtils();
        List<MaterialDetailsBean.DataBean.MaterialListBean> materialListBeans = mDataFromServer != null
                ? mDataFromServer.getMaterialList() : new ArrayList<MaterialDetailsBean.DataBean.MaterialListBean>();
        for (MediaDataBean mediaDataBean : mMaterialList) {
            for (MaterialDetailsBean.DataBean.MaterialListBean materialListBean : materialListBeans) {
                // Ids are compared through String.valueOf, so the two beans' id fields match by
                // text whatever their types.
                if (String.valueOf(mediaDataBean.getMaterialFileIDFromServer()).equals(String.valueOf(materialListBean.getMaterialfileid()))
                        && !mediaDataBean.getMediaDisplayName().equals(materialListBean.getFilename())) {
                    uploadListUtils.addEditMaterialBean(new EditMaterialBean(String.valueOf(mediaDataBean.getMaterialFileIDFromServer()), mediaDataBean.getMediaDisplayName()));
                }
            }
        }
        // New files are the completed uploads only, so after a skip the failed ones are left out
        // of the edit.
        String newFilesString = OSSResumableUploadUtils.getInstance().getCompletedUploadListJson();
        HttpApi.editMaterial(UserInfoUtils.getUid(FZApplication.getContext()), mMaterialID, videoTitle, cutDetails, uploadListUtils.toEditJson(), newFilesString, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("zhqw", "UploadMaterialActivity editMaterialOnServer onError : " + e.getMessage());
                Message msg = Message.obtain();
                msg.what = SHOW_TOAST;
                msg.arg1 = SHOW_TOAST_AND_HIDE_LOADING;
                msg.obj = "网络异常";
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("zhqw", "UploadMaterialActivity uploadMaterialToServer response : " + response);
                Message msg = Message.obtain();
                msg.what = SHOW_TOAST;
                msg.arg1 = SHOW_TOAST_AND_HIDE_LOADING;
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getStatus() == 1) {
                            updateLocalList();
                            mHandler.sendEmptyMessage(UPLOAD_COMPLETE);
                        } else {
                            msg.obj = baseBean.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.obj = "网络异常";
                        mHandler.sendMessage(msg);
                    }
                } else {
                    msg.obj = "网络异常";
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Marks each listed item whose path matches a completed upload as complete, and flags that
     * upload with setCompleteServer. Callers run it once the server has accepted the files, or
     * when the failed panel is about to show.
     */
    private void updateLocalList() {
        List<ResumableUploadBean> list = OSSResumableUploadUtils.getInstance().getCompletedUploadList();
        for (ResumableUploadBean resumableUploadBean : list) {
            for (MediaDataBean mediaDataBean : mMaterialList) {
                if (resumableUploadBean.getPath().equals(mediaDataBean.getMediaPath())) {
                    mediaDataBean.setComplete(true);
                    resumableUploadBean.setCompleteServer(true);
                }
            }
        }
    }

    /**
     * Builds a list item for a file already on the server. It starts complete and marked as from
     * the server, and carries the name, size, update time, cover, id and file url. A time that
     * fails to parse gives duration 0.
     */
    private MediaDataBean createFromMaterialListBean(MaterialDetailsBean.DataBean.MaterialListBean materialListBean) {
        MediaDataBean mediaDataBean = new MediaDataBean();
        mediaDataBean.setComplete(true);
        mediaDataBean.setFromServer(true);
        mediaDataBean.setMediaDisplayName(materialListBean.getFilename());
        mediaDataBean.setMediaSizeFromServer(materialListBean.getFilesize());
        mediaDataBean.setMediaLastModifiedFromServer(materialListBean.getUpdatetime());
        mediaDataBean.setCoverUrlFromServer(materialListBean.getCoverurl());
        mediaDataBean.setMaterialFileIDFromServer(materialListBean.getMaterialfileid());
        mediaDataBean.setFileUrlFromServer(materialListBean.getFileurl());
        String type = materialListBean.getFiletype();
        // Only filetype IMG maps to an image. Any other value, including VIDEO, maps to a video.
        if (MaterialDetailsAdapter.IMG.equals(type)) {
            mediaDataBean.setType(ImageContants.MEDIA_TYPE_IMAGE);
        } else {
            mediaDataBean.setType(ImageContants.MEDIA_TYPE_VIDEO);
        }
        int time = 0;
        try {
            time = Integer.parseInt(materialListBean.getTime());
        } catch (Exception e) {

        }
        mediaDataBean.setDuration(time);
        return mediaDataBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The upload singleton is reached through getInstance rather than owned by the activity,
        // so it is cleared here along with pending thread-pool tasks and the thumbnail loader.
        OSSResumableUploadUtils.getInstance().clear();
        ThreadPoolManager.getInstance().removeAllTask();
        VideoThumbnailLoader.getInstance().stop();
    }

    /**
     * Public accessors for the counts and the total that the upload button's checks read; this
     * class changes mVideoCountAdd only through its setter.
     */
    public int getVideoCountFromServer() {
        return mVideoCountFromServer;
    }

    public int getVideoCountAdd() {
        return mVideoCountAdd;
    }

    public void setVideoCountFromServer(int videoCountFromServer) {
        mVideoCountFromServer = videoCountFromServer;
    }

    public void setVideoCountAdd(int videoCountAdd) {
        mVideoCountAdd = videoCountAdd;
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(int totalTime) {
        mTotalTime = totalTime;
    }

    public int getMinTime() {
        return mMinTime;
    }
}
