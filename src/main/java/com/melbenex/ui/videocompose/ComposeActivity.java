/*
 * Builds and edits the ordered clip list for a themed video, then hands it to
 * VideoComposeUtils.mergeVideo. The list comes either from a serialized list in the launching
 * intent or from a JSON draft string under fenzhongxiujson, which restores the whole screen state.
 * Recording results arrive through EventBus and import or crop results through onActivityResult;
 * each edits mList and then refreshes the ComposeAdapter that shares that list. cacheList writes
 * mList and the screen fields back to the ACache draft key, and onBackPressed asks before clearing
 * that draft. initView registers with EventBus and onDestroy unregisters.
 */
package com.melbenex.ui.videocompose;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.quview.VideoThemeResultBean;
import com.melbenex.R;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.ui.material.MaterialCompleteVideoActivity;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ComposeActivity extends BaseActivity {

    /**
     * Request code passed to EasyPermissions for the storage request; 44 below is the one for the
     * camera and audio request.
     */
    private static final int RC_EXTERNAL_STORAGE = 124;
    private static final int RC_CAMERA_AUDIO = 125;
    @BindView(R.id.rv_file_compose)
    RecyclerView rv_file_compose;
    @BindView(R.id.rl_process_compose)
    View rl_process_compose;
    @BindView(R.id.ll_back)
    View ll_back;
    @BindView(R.id.tv_right)
    View tv_right;
    @BindView(R.id.ll_open_close)
    View ll_open_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.iv_open)
    ImageView iv_open;
    @BindView(R.id.tv_des_compose)
    TextView tv_des_compose;
    /**
     * Rows shown by the adapter, which receives this same instance, so every change here must be
     * followed by notifyDataSetChanged to appear on screen.
     */
    private List<ComposeMediaInfo> mList;
    private ComposeAdapter mComposeAdapter;
    /**
     * Insert index for new clips; -1 means insert just before the last row.
     */
    private int mCurrentClickPosition = -1;
    private String subjectid;
    /**
     * Background music path, set by a type "2" server item or restored from the draft.
     */
    private String mMusicPath = "";
    /**
     * Passed to the ComposeAdapter constructor: 0 by default, 1 when a type "7" item is added or a
     * non-free draft is restored.
     */
    private int mAdapterType = 0;
    /**
     * Default of 25 applies only when the intent has no bgmratio extra and no draft overrides it.
     */
    private int mBgmratio = 25;

    /**
     * A non-empty value makes initData restore from the draft instead of building from
     * resultListJson.
     */
    private String mDataJson = "";
    private String mThemeTitle = "";
    private SubjectDetailBean mExample;
    private String mDescription = "";
    private boolean mIsTextOpen = false;
    private ACache mACache;
    /**
     * Chooses which rows cacheList counts, hides tv_right, and makes onActivityResult save the
     * draft after every result.
     */
    private boolean mIsFree;
    private int mActivityId;
    private String mActivityName ="";

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_compose;
    }

    @Override
    protected void setTranslucentStatusBar() {
        CommonTools.setTranslucentStatus(this, R.color.imagepicker_text_white);
    }

    @Override
    public void initView(View view) {
        // The matching unregister is in onDestroy; without it the destroyed activity would keep
        // receiving events.
        EventBus.getDefault().register(this);
        optimizNavigationBar();
        // On API 19 and later the content is padded down by the status bar height so it is not
        // drawn under the translucent status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            view.setPadding(0, CommonTools.getStatusBarHeight(this), 0, 0);
        }
        findViewById(R.id.tv_complete_compose).setOnClickListener(this);
        rl_process_compose.setOnClickListener(this);

        // Must run before the description check below, because mDescription is only read from the
        // intent or draft inside initData.
        initData();
        LogUtil.e("zhqw","ComposeActivity mDescription : " + mDescription );
        // The literal string "null" is treated the same as a missing description.
        if(!TextUtils.isEmpty(mDescription) && !"null".equals(mDescription)){
            tv_des_compose.setText(mDescription);
            // getLineCount is only valid after layout, so this listener waits for the first layout
            // pass and removes itself so it runs once. Text longer than 4 lines is cut to 4 and
            // the expand toggle is shown.
            tv_des_compose.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    tv_des_compose.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    LogUtil.e("zhqw","ComposeActivity line : " + tv_des_compose.getLineCount() );
                    if(tv_des_compose.getLineCount() > 4){
                        tv_des_compose.setMaxLines(4);
                        ll_open_close.setVisibility(View.VISIBLE);
                    }else{
                        ll_open_close.setVisibility(View.GONE);
                    }
                }
            });
        }else{
            tv_des_compose.setVisibility(View.GONE);
            ll_open_close.setVisibility(View.GONE);
        }

        // An example whose URL ends in .mp3 has no video to preview, so the preview button is
        // hidden; initData may already have hidden it in free mode.
        if(mExample != null && !TextUtils.isEmpty(mExample.getFileurl()) && mExample.getFileurl().endsWith(".mp3")){
            tv_right.setVisibility(View.GONE);
        }else{
            tv_right.setOnClickListener(this);
        }
        ll_back.setOnClickListener(this);
        ll_open_close.setOnClickListener(this);

        checkStoragePermission();
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it starts the request
     * and returns false, even if the user grants them afterwards.
     */
    public boolean checkStoragePermission() {
        boolean ret = false;
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.dialog_imagepicker_permission_sdcard_message), RC_EXTERNAL_STORAGE, perms);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Same pattern as the storage check, for camera, external storage writing and audio recording.
     */
    public boolean checkCameraAndAudioPermission() {
        boolean ret = false;
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "应用需要获取相机和录音权限,否则无法录制!", RC_CAMERA_AUDIO, perms);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Reads the intent extras first and then fills mList from exactly one source. When a draft is
     * present, its values replace the ones taken from the intent.
     */
    private void initData() {
        try {
            mACache  = ACache.get(this);
            mList = new ArrayList<>();

            mIsFree = getIntent().getBooleanExtra("isfree", false);
            //活动的id和名称
            mActivityId = getIntent().getIntExtra("activityid",-1);
            mActivityName = getIntent().getStringExtra("activityname");
            //视频拍摄的id
            subjectid = getIntent().getStringExtra("subjectid");
            //BGM音量
            mBgmratio = getIntent().getIntExtra("bgmratio",25);
            mDataJson = getIntent().getStringExtra("fenzhongxiujson");
            mThemeTitle = getIntent().getStringExtra("themetitle");
            mDescription =  getIntent().getStringExtra("description");
            mExample = (SubjectDetailBean) getIntent().getSerializableExtra("example");
        }catch (Exception e){
            CommonTools.showToast(this,"数据异常");
            finish();
        }

        // An empty mDataJson means a fresh start: each server item in resultListJson goes through
        // addVideo in order.
        if(TextUtils.isEmpty(mDataJson)){
            //没有缓存
            List<SubjectDetailBean> resultListJson = null;
            try{
                resultListJson  = (List<SubjectDetailBean>) getIntent().getSerializableExtra("resultListJson");
            }catch (Exception e){
                CommonTools.showToast(this,"数据异常");
                finish();
            }
            if (resultListJson != null && resultListJson.size() > 0) {
                for (SubjectDetailBean item : resultListJson) {
                    LogUtil.e("zhqw","ComposeActivity :item : " + item.toString());

                    addVideo(item);
                    LogUtil.e("zhqw","ComposeActivity mList.size() : " + mList.size());

                }
            }
        }else{
            LogUtil.e("zhqw","ComposeActivity initData mDataJson : " + mDataJson);
            //有缓存
            ComposeMediaInfoJson composeMediaInfoParcelable = JSON.parseObject(mDataJson, ComposeMediaInfoJson.class);
            if(composeMediaInfoParcelable != null){
                subjectid = composeMediaInfoParcelable.getSubjectid();
                mBgmratio = composeMediaInfoParcelable.getBgmratio();
                mMusicPath = composeMediaInfoParcelable.getMusicpath();
                mThemeTitle = composeMediaInfoParcelable.getThemetitle();
                mExample = composeMediaInfoParcelable.getExample();
                mDescription = composeMediaInfoParcelable.getDescription();
                mActivityId = composeMediaInfoParcelable.getActivityId();
                mActivityName = composeMediaInfoParcelable.getActivityName();
                mIsFree = composeMediaInfoParcelable.isFree();
                if(mIsFree){
                    mAdapterType = 0;
                }else{
                    mAdapterType = 1;
                }
                mList.addAll(composeMediaInfoParcelable.getList());
            }else{
                // A draft that does not parse is cleared so the next launch does not hit the same
                // failure, and the screen closes.
                Toast.makeText(this,"数据异常",Toast.LENGTH_SHORT).show();
                mACache.put("fenzhongxiujson","");
                finish();
            }
        }

        tv_title.setText(mThemeTitle);

        // Must come after mList and mAdapterType are final, since the adapter constructor takes
        // both.
        initRecyclerView();

        if(mIsFree){
            tv_right.setVisibility(View.GONE);
        }
    }


    /**
     * Maps the server type string to a row type: "0" becomes 1, "1" becomes 4, "3" becomes 3, and
     * "7" becomes 5 with music and lyric paths and also sets mAdapterType to 1. "2" adds no row
     * and only records mMusicPath, and any other type adds nothing. For example, an item of type
     * "7" with filetime "30" gives a type-5 row with duration 30.
     */
    private void addVideo(SubjectDetailBean item) {
        String filePath = item.getLocalPath();
        String fileCover = item.getFilecover();
        String mimeType = "video/mp4";
        String description = item.getFilename();
        long startTime = 0;
        // filetime must be a decimal integer string; Integer.parseInt throws on anything else,
        // including null.
        int  duration = Integer.parseInt(item.getFiletime());
        int resolution = 0;
        long createTime = 1510754154;
        boolean isSelected = false;
        int  rotation = 0;
        int itemType = 0;
        boolean animFlag = true;
        String musicPath = "";
        String lrcPath = "";
        int detailId = item.getDetailid();
        String fileName = item.getFilename();
        String fileTypeOnSever = item.getType();

        if("0".equals(fileTypeOnSever)){
            itemType = 1;
            mList.add(new ComposeMediaInfo(filePath, fileCover, mimeType, description, startTime, duration, resolution, createTime, isSelected, rotation, itemType,animFlag,musicPath,lrcPath,detailId,fileName));
        }
        if("1".equals(fileTypeOnSever)){
            itemType = 4;
            mList.add(new ComposeMediaInfo(filePath, fileCover, mimeType, description, startTime, duration, resolution, createTime, isSelected, rotation, itemType,animFlag,musicPath,lrcPath,detailId,fileName));

        }
        if("2".equals(fileTypeOnSever)){
            //音乐
            mMusicPath = filePath;
        }
        if("3".equals(fileTypeOnSever)){
            itemType = 3;
            mList.add(new ComposeMediaInfo(filePath, fileCover, mimeType, description, startTime, duration, resolution, createTime, isSelected, rotation, itemType,animFlag,musicPath,lrcPath,detailId,fileName));

        }
        if("7".equals(fileTypeOnSever)){
            mAdapterType = 1;
            itemType = 5;
            musicPath = item.getLocalMusic();
            lrcPath = item.getLocalLrc();
            mList.add(new ComposeMediaInfo(filePath, fileCover, mimeType, description, startTime, duration, resolution, createTime, isSelected, rotation, itemType,animFlag,musicPath,lrcPath,detailId,fileName));
        }
    }


    private void initRecyclerView() {
        mComposeAdapter = new ComposeAdapter(this, mList,mAdapterType,mIsFree);
        rv_file_compose.setHasFixedSize(true);
        rv_file_compose.setAdapter(mComposeAdapter);
        rv_file_compose.setLayoutManager(new LinearLayoutManager(this));

        // The touch helper moves rows through MyItemTouchCallback, but drags only start from the
        // long-press listener below.
        ItemTouchHelper.Callback callback = new MyItemTouchCallback(mComposeAdapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv_file_compose);

        rv_file_compose.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_file_compose){
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // The first and last rows stay in place. With 5 rows, only positions 1 to 3 can be
                // dragged.
                if (vh.getLayoutPosition() != mList.size() -1  && vh.getLayoutPosition() != 0) {
                    itemTouchHelper.startDrag(vh);
                    VibratorUtil.Vibrate(ComposeActivity.this,70);
                }
            }
        });

        mComposeAdapter.notifyDataSetChanged();

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The example is played only when its URL is non-empty, not "null" and not an
                // .mp3.
                if(mExample != null && !TextUtils.isEmpty(mExample.getFileurl()) && !"null".equals(mExample.getFileurl()) && !mExample.getFileurl().endsWith(".mp3")){
                    Intent intent = new Intent(this,MaterialCompleteVideoActivity.class);
                    intent.putExtra("video_name", " ");//可以传个标题过来
                    intent.putExtra("video_url", mExample.getFileurl());
                    intent.putExtra("video_img", mExample.getFilecover());
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"暂无示例",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_open_close:
                // Switches between 4 and 100 visible lines and flips the label and icon, then
                // inverts mIsTextOpen.
                if(mIsTextOpen){
                    tv_open.setText("展开");
                    iv_open.setImageResource(R.drawable.common_btn_open);
                    tv_des_compose.setMaxLines(4);
                }else{
                    tv_open.setText("收起");
                    iv_open.setImageResource(R.drawable.common_btn_close);
                    tv_des_compose.setMaxLines(100);

                }
                mIsTextOpen = !mIsTextOpen;
                break;
            case R.id.tv_complete_compose:
                // The progress overlay is shown before validation; each branch that does not merge
                // hides it again, and after a merge it stays until a HideLoading event or onStop.
                rl_process_compose.setVisibility(View.VISIBLE);
                LogUtil.e("zhqw","ComposeActivity mlist : " +  mList.toString());
                int tempKongItemWeiwan = 0 ;
                // Counts rows with no file. For example, 3 rows with one empty path gives a count
                // of 1, so the toast reports 1 and nothing is merged.
                for (ComposeMediaInfo composeMediaInfo : mList) {
                    if(TextUtils.isEmpty(composeMediaInfo.getFilePath())  || "null".equals(composeMediaInfo.getFilePath()) ){
                        tempKongItemWeiwan ++;
                    }
                }

                if(tempKongItemWeiwan == 0){
                    if(mList.size() > 0){
                        // The overload with a trailing true is used only when the theme title
                        // equals that literal.
                        if ("自由拍".equals(mThemeTitle)) {
                            VideoComposeUtils.mergeVideo(this,mList,subjectid,mMusicPath,mBgmratio,mActivityId,mActivityName,true);
                        }else{
                            VideoComposeUtils.mergeVideo(this,mList,subjectid,mMusicPath,mBgmratio,mActivityId,mActivityName);
                        }

                    }else{
                        rl_process_compose.setVisibility(View.GONE);
                        CommonTools.showToast(this,"您还没有选择任何文件");
                    }
                }else{
                    //仍然还有没填充的视频项
                    rl_process_compose.setVisibility(View.GONE);
                    CommonTools.showToast(this,"亲，你还有" +tempKongItemWeiwan+"段视频还没录完哦");

                }
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks only the result code, not the request code. Each returned MediaInfo becomes a
        // type-2 row, and the whole block is inserted at one index.
        if (resultCode == 2000 && data != null) {
            ArrayList<MediaInfo> list = data.getParcelableArrayListExtra("list");
            LogUtil.e("zhqw","ComposeActivity onActivityResult : " +  list.toString());
            ArrayList<ComposeMediaInfo> tempList = new ArrayList<>();
            if(list != null && list.size() > 0){
                for (MediaInfo mediaInfo : list) {
                    tempList.add(new ComposeMediaInfo(mediaInfo,2));
                }
                LogUtil.e("zhqw","ComposeActivity onActivityResult mCurrentClickPosition " +  mCurrentClickPosition);

                if(mCurrentClickPosition != -1){
                    mList.addAll(mCurrentClickPosition,tempList);
                }else{
                    // With 4 rows and no click position, two imports land at indexes 3 and 4, and
                    // the old last row moves to index 5.
                    mList.addAll(mList.size() - 1, tempList);
                }

                mComposeAdapter.notifyDataSetChanged();

            }
        }

        // Crop result: only the first type-2 row whose path equals the returned path gets the new
        // duration (cast to int), start and end times and the cropped flag.
        if (requestCode == 20001 ) {
            if (resultCode == 20002 && data != null) {
                long startTime = data.getLongExtra("starttime", 0);
                long endTime = data.getLongExtra("endtime", 0);
                long duration = data.getLongExtra("duration", 0);
                String filepath = data.getStringExtra("filepath");
                LogUtil.e("zhqw","ComposeActivity onActivityResult startTime : "+ startTime + "  endTime : " + endTime + " ; duration : " + duration  );
                for (ComposeMediaInfo composeMediaInfo : mList) {
                    if (composeMediaInfo.getItemType() == 2 && filepath.equals(composeMediaInfo.getFilePath())) {
                        composeMediaInfo.setDuration((int) duration);
                        composeMediaInfo.setStartTime(startTime);
                        composeMediaInfo.setEndTime(endTime);
                        composeMediaInfo.setCropped(true);
                        break;
                    }
                }

                mComposeAdapter.notifyDataSetChanged();

            }
        }

        // In free mode every activity result, including unrelated ones, saves the draft.
        if(mIsFree){
            cacheList();
        }

    }

    /**
     * -1 restores the default of inserting before the last row.
     */
    public void setCurrentClickPosition(int currentClickPosition) {
        this.mCurrentClickPosition = currentClickPosition;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the overlay so it is not still showing when the user comes back to the screen.
        rl_process_compose.setVisibility(View.GONE);
    }

    public void onEventMainThread(String event) {
        if ("HideLoading".equals(event)) {

            // The null check guards against the event arriving while the overlay field is empty.
            if (rl_process_compose != null) {
                rl_process_compose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the UI thread. from == 1 inserts a new recorded clip as type 2, with the duration
     * divided by 1000 (15000 becomes 15). from == -1 sets the file of the first row whose detailid
     * matches. Each branch saves the draft, then refreshes the adapter on the UI thread. Other
     * values of from do nothing.
     */
    public void onEventMainThread(final VideoThemeResultBean videoThemeResultBean) {

        LogUtil.e("zhqw","ComposeActivity onEventMainThread videoThemeResultBean : " +  videoThemeResultBean.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int from = videoThemeResultBean.getFrom();
                if(from == 1){
                    ComposeMediaInfo composeMediaInfo = new ComposeMediaInfo(videoThemeResultBean.getVideo_path(),"","video/mp4","",0,(int) videoThemeResultBean.getDuration() /1000,0 ,1510754154,false,0,2,true,"","",-1,String.valueOf(System.currentTimeMillis()));
                    if(mCurrentClickPosition != -1){
                        mList.add(mCurrentClickPosition,composeMediaInfo);
                    }else{
                        mList.add(mList.size() - 1, composeMediaInfo);
                    }
                    cacheList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mComposeAdapter.notifyDataSetChanged();
                        }
                    });
                }else if(from == -1){
                    if(videoThemeResultBean.getDuration() == Integer.MAX_VALUE){
                        //时长无效且文件过小时丢弃该结果
                        try{
                            File file = new File(videoThemeResultBean.getVideo_path());
                            if(file.length() < 2028){
                                return;
                            }
                        }catch (Exception e){
                            return;
                        }
                    }
                    // Only the first row with a matching detailid is updated. Rows added from
                    // recordings carry detailid -1, so a result with detailid -1 would fill the
                    // first of those.
                    int detailid = videoThemeResultBean.getDetailid();
                    for (ComposeMediaInfo composeMediaInfo : mList) {
                        if( composeMediaInfo.getDetailid() == detailid){
                            composeMediaInfo.setFilePath(videoThemeResultBean.getVideo_path());
                            break;
                        }
                    }
                    cacheList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mComposeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Saves mList and the screen state as a draft, or clears the draft when nothing is recorded
     * yet. Only type-2 rows count in free mode, and only type-5 rows otherwise. unrecordedItemCount
     * counts the counted rows that still have no file.
     */
    public void cacheList(){
        int warnItemCount = 0;
        int unrecordedItemCount = 0;
        for (ComposeMediaInfo composeMediaInfo : mList) {
            if(mIsFree){
                if(composeMediaInfo.getItemType() == 2){
                    warnItemCount++;
                    if(TextUtils.isEmpty(composeMediaInfo.getFilePath()) || "null".equals(composeMediaInfo.getFilePath()) ){
                        unrecordedItemCount ++;
                    }
                }
            }else{
                if(composeMediaInfo.getItemType() == 5){
                    warnItemCount++;
                    if(TextUtils.isEmpty(composeMediaInfo.getFilePath()) || "null".equals(composeMediaInfo.getFilePath()) ){
                        unrecordedItemCount ++;
                    }
                }
            }

        }

        // Equal counts include the case of 0 and 0, so a list with no counted rows at all also
        // clears the draft. Three type-5 rows with one recorded gives 3 and 2, so the draft is
        // saved.
        if(warnItemCount == unrecordedItemCount ){
            mACache.put("fenzhongxiujson","");
        }else{
            ComposeMediaInfoJson composeMediaInfoParcelable = new ComposeMediaInfoJson(mList,mBgmratio,subjectid,mMusicPath,mThemeTitle,mExample,mDescription,mActivityId,mActivityName,mIsFree);

            LogUtil.e("zhqw","ComposeActivity fengzhognxiujson : " +  composeMediaInfoParcelable.toString());
            // The stored string is what initData later reads back with JSON.parseObject into
            // ComposeMediaInfoJson.
            mACache.put("fenzhongxiujson",composeMediaInfoParcelable.toString());
        }
    }

    @Override
    public void onBackPressed() {
        String fengzhognxiujson = mACache.getAsString("fenzhongxiujson");
        // Any non-empty draft triggers the dialog. "Yes" clears the draft and finishes; "no" has a
        // null listener, so the dialog closes and the screen stays open.
        if(!TextUtils.isEmpty(fengzhognxiujson)){
            new AlertDialog.Builder(this).setMessage("亲，是否要删除未完成的视频?").setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mACache.put("fenzhongxiujson","");
                    ComposeActivity.this.finish();
                }
            }).setNegativeButton("否",null).show();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
